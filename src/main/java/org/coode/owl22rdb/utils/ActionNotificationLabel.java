/*
 * Shows a clickable count of logged actions and, on a click, a dialog listing them. The label
 * listens to the ActionsLog and refreshes its text on the Swing event thread after each change. A
 * press rebuilds the HTML list from a copy of the entries and opens a resizable modal dialog. Its
 * button hands the log to the report handler and clears the log only when that call succeeds.
 */
package org.coode.owl22rdb.utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The counterpart of Protege's ErrorNotificationLabel for the actions log: it shows how many
 * actions are logged, and a click shows them with their levels.
 */
public class ActionNotificationLabel extends JLabel {
    private static final long serialVersionUID = 4620167312453271655L;

    private ActionsLog actionsLog;

    private SendActionReportHandler handler;

    private JEditorPane actionsPane = new JEditorPane("text/html", "");

    public ActionNotificationLabel(ActionsLog actionsLog, SendActionReportHandler handler) {
        this.actionsLog = actionsLog;
        this.handler = handler;
        setToolTipText("Click to view the logged actions");
        actionsPane.setEditable(false);
        // The log notifies listeners on whichever thread logged the action, so the text update is
        // posted to the event dispatch thread instead of touching the label directly.
        actionsLog.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        updateCount();
                    }
                });
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                showActions();
            }
        });
        updateCount();
    }

    private void updateCount() {
        // The count comes from the static counter in ActionsLog, not from this label's own log
        // instance.
        setText("Actions: " + ActionsLog.getActionCount());
    }

    private void fillLog() {
        StringBuilder html = new StringBuilder("<html><body>");
        for (ActionsLog.ActionsLogEntry entry : actionsLog.getEntries()) {
            // Level and message are appended as they are, so HTML inside a message is rendered by
            // the pane.
            html.append("<b>").append(entry.getLevel()).append("</b>: ").append(entry.getMessage()).append("<br>");
        }
        actionsPane.setText(html.append("</body></html>").toString());
    }

    private void showActions() {
        fillLog();
        JPanel panel = new JPanel(new BorderLayout(7, 7));
        JScrollPane scrollPane = new JScrollPane(actionsPane);
        scrollPane.setPreferredSize(new Dimension(800, 600));
        panel.add(scrollPane, BorderLayout.CENTER);
        panel.add(new JButton(new AbstractAction("Clear Actions") {
            private static final long serialVersionUID = -3158367725180375544L;

            public void actionPerformed(ActionEvent e) {
                // With no handler, or when sending returns false, the log and the pane stay as
                // they were.
                if (handler != null && handler.sendActionReport(actionsLog)) {
                    actionsLog.clear();
                    fillLog();
                }
            }
        }), BorderLayout.SOUTH);
        JOptionPane optionPane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION);
        JDialog dlg = optionPane.createDialog(SwingUtilities.getAncestorOfClass(Frame.class, this), "Actions");
        dlg.setResizable(true);
        dlg.setVisible(true);
    }
}
