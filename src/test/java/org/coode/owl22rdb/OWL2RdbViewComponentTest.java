/*
 * Drives the view that TestViews builds over the example ontology and checks its layout and its
 * actions label, then checks the ActionsLog count directly. The first test finds the titled panes
 * and the notification labels, clicks the script button, and waits until the answerer thread has
 * recorded the actions dialog. It then polls the label until it shows that count, presses the
 * label, and reads the HTML of the panel dialog the press opens. The second test reads the count
 * through the static getActionCount while logging through an instance, so both asserts expect the
 * count to follow the calls made on that instance.
 */
package org.coode.owl22rdb;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import org.coode.owl22rdb.utils.ActionNotificationLabel;
import org.coode.owl22rdb.utils.ActionsLog;
import org.junit.Test;
import org.protege.editor.core.ui.error.ErrorNotificationLabel;
import org.protege.editor.core.ui.progress.BackgroundTaskLabel;

public class OWL2RdbViewComponentTest {

    /** The view lays out its panes, buttons and labels; the actions label counts and lists a run's actions. */
    @Test
    public void theViewShowsItsButtonsAndTheActionsOfARun() throws Exception {
        OWL2RdbViewComponent view = TestViews.view(TestViews.EXAMPLE);
        List<String> titles = new ArrayList<String>();
        collectTitles(view, titles);
        // Only borders that are a CompoundBorder with a TitledBorder outside are counted, so the
        // list holds the two titled panes in tree order.
        assertEquals(asList("SQL View", "Transformation Report"), titles);
        assertNotNull(TestViews.find(view, BackgroundTaskLabel.class));
        assertNotNull(TestViews.find(view, ErrorNotificationLabel.class));
        final ActionNotificationLabel label = TestViews.find(view, ActionNotificationLabel.class);
        // Before any run the label reads zero, which also fixes the exact text format compared
        // against later.
        assertEquals("Actions: 0", label.getText());

        TestViews.click(view, "Show transformation script");
        // The click runs on the event thread and the dialog is answered by the TestViews
        // background thread, so this waits for that dialog's message to be recorded.
        TestViews.awaitDialog("Some actions where logged");
        // The count is read only after the dialog is recorded, so it covers the whole run.
        int count = ActionsLog.getActionCount();
        assertTrue(count > 10);
        // The label may change after the dialog appears, so this polls every 100 ms for up to 50
        // tries, about five seconds, before the assert below reports the last text.
        for (int i = 0; i < 50 && !label.getText().equals("Actions: " + count); i++) {
            Thread.sleep(100);
        }
        assertEquals("Actions: " + count, label.getText());

        // The press is posted with invokeLater, so this thread goes on to wait for the dialog the
        // press opens instead of waiting for the handler to return.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
            }
        });
        // A JPanel message matches because its toString begins with the class name. Index 1 is
        // used because dialogs keeps every answered message since the view was built: the actions
        // dialog comes first and the label's panel second.
        Object shown = TestViews.awaitDialog("javax.swing.JPanel").get(1);
        String actions = TestViews.find((JPanel) shown, JEditorPane.class).getText();
        // The editor pane holds HTML, so the expected messages include their tags, and on failure
        // the assert message prints the whole text.
        assertTrue(actions, actions.contains("<b>SUMMARY</b>: 7 OWLClasses of 7 transformed"));
        assertTrue(actions, actions.contains("<b>WARNING</b>: <i>Group</i> is reserved word"));
    }

    /**
     * Walks the whole tree depth first and keeps descending into children even after a title is
     * found.
     */
    private static void collectTitles(Container container, List<String> titles) {
        for (Component child : container.getComponents()) {
            if (child instanceof JComponent && ((JComponent) child).getBorder() instanceof CompoundBorder) {
                Object outside = ((CompoundBorder) ((JComponent) child).getBorder()).getOutsideBorder();
                if (outside instanceof TitledBorder) {
                    titles.add(((TitledBorder) outside).getTitle());
                }
            }
            if (child instanceof Container) {
                collectTitles((Container) child, titles);
            }
        }
    }

    @Test
    public void theActionCountIsSinceTheLastClear() {
        ActionsLog log = new ActionsLog();
        // Clearing first makes the expected counts start from zero, whatever an earlier test
        // logged.
        log.clear();
        log.logAction("one");
        log.logAction("two", "WARNING");
        assertEquals(2, ActionsLog.getActionCount());
        // Entries are in logging order, so index 1 is the entry logged with the explicit WARNING
        // level.
        assertEquals("WARNING", log.getEntries().get(1).getLevel());
        log.clear();
        // After the second clear, both the static count and this instance's entries are empty.
        assertEquals(0, ActionsLog.getActionCount());
        assertTrue(log.getEntries().isEmpty());
    }
}
