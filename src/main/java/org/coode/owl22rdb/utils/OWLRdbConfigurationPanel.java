/*
 * Edits an OWLRdbConfiguration in a confirm dialog. The form is filled from the settings passed
 * in, and on OK a new configuration is built from the fields. The object passed in is therefore
 * never modified, and a caller must use the returned value.
 */
package org.coode.owl22rdb.utils;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.protege.editor.owl.OWLEditorKit;

/**
 * Modal dialog over the editor's window that asks for the database connection settings.
 */
public class OWLRdbConfigurationPanel extends JPanel
{
    private static final long serialVersionUID = -6283346526432335118L;

    private JTextField connectionUrlField = new JTextField(40);
    private JTextField databaseNameField = new JTextField(40);
    private JCheckBox nativeAuthCheckBox = new JCheckBox("Native (Windows) authentication");
    private JTextField userNameField = new JTextField(40);
    private JPasswordField passwordField = new JPasswordField(40);

    public OWLRdbConfigurationPanel()
    {
        // Zero rows with two columns lets the grid grow as pairs are added, so each label and the
        // field after it form one row.
        super(new GridLayout(0, 2, 5, 5));
        add(new JLabel("Connection URL"));
        add(connectionUrlField);
        add(new JLabel("Database name"));
        add(databaseNameField);
        add(new JLabel("Authentication"));
        add(nativeAuthCheckBox);
        add(new JLabel("User name"));
        add(userNameField);
        add(new JLabel("Password"));
        add(passwordField);
    }

    /**
     * Shows the settings passed in and returns what the user confirms; on cancel the settings
     * passed in are returned unchanged.
     */
    public OWLRdbConfiguration showDialog(OWLEditorKit editorKit, OWLRdbConfiguration conf)
    {
        // The fields are reset from conf on every call, so edits made in a cancelled dialog do not
        // carry over when the same panel is shown again.
        connectionUrlField.setText(conf.getConnectionUrl());
        databaseNameField.setText(conf.getDatabaseName());
        nativeAuthCheckBox.setSelected(conf.isNativeAuth());
        userNameField.setText(conf.getUserName());
        passwordField.setText(conf.getPassword());
        // Blocks until the dialog closes; closing it with the window button also counts as cancel,
        // since only OK_OPTION is accepted.
        int ret = JOptionPane.showConfirmDialog(editorKit.getWorkspace(), this, "Database connection",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (ret != JOptionPane.OK_OPTION)
        {
            return conf;
        }
        OWLRdbConfiguration result = new OWLRdbConfiguration();
        result.setConnectionUrl(connectionUrlField.getText());
        result.setDatabaseName(databaseNameField.getText());
        result.setNativeAuth(nativeAuthCheckBox.isSelected());
        result.setUserName(userNameField.getText());
        // getPassword returns a char array, which is turned into the String the configuration
        // stores.
        result.setPassword(new String(passwordField.getPassword()));
        return result;
    }
}
