/*
 * Test support that loads an ontology with the OWL API and wraps it in a mocked Protege model
 * manager whose hierarchy manager is Protege's real implementation. It builds the view over that
 * manager by overriding the view's two accessors. A daemon thread, started when the class loads,
 * answers each showing option pane with OK and records its message in the shared dialogs list,
 * which awaitDialog polls. view clears that list, so each test sees only the dialogs it triggers.
 * Other helpers find components, click buttons by their text, run generated SQL on a named H2
 * in-memory database in SQL Server mode, and flatten query rows and log entries into strings.
 */
package org.coode.owl22rdb;

import static org.junit.Assert.fail;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.coode.owl22rdb.utils.ActionsLog;
import org.coode.owl22rdb.utils.sql.SqlFormations;
import org.coode.owl22rdb.utils.sql.SqlLine;
import org.protege.editor.owl.OWLEditorKit;
import org.protege.editor.owl.model.OWLModelManager;
import org.protege.editor.owl.model.hierarchy.OWLHierarchyManagerImpl;
import org.protege.owlapi.apibinding.ProtegeOWLManager;
import org.semanticweb.owlapi.io.FileDocumentSource;
import org.semanticweb.owlapi.io.OWLOntologyDocumentSource;
import org.semanticweb.owlapi.io.StringDocumentSource;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

/**
 * Builds the view over an ontology file the way Protege hands it one (the editor's model manager
 * is mocked, its hierarchies are Protege's own), finds its components, and answers its modal
 * dialogs with OK while keeping what they showed.
 */
public class TestViews {

    /**
     * A relative path, resolved against the directory the tests run in.
     */
    public static final File EXAMPLE = new File("example/university.owl");

    /** What each answered dialog showed: its message, a String or a panel. */
    public static final List<Object> dialogs = Collections.synchronizedList(new ArrayList<Object>());

    static {
        // Polls every 100 ms. The sleep is spent off the event thread so dialogs can open between
        // polls, and the windows are inspected inside invokeAndWait because Swing components are
        // read and changed on the event thread.
        Thread answerer = new Thread("dialog-answerer") {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(100);
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                for (Window window : Window.getWindows()) {
                                    // Only showing dialogs that contain an option pane are
                                    // considered; every other window is skipped.
                                    JOptionPane pane = window instanceof JDialog && window.isShowing()
                                            ? find((JDialog) window, JOptionPane.class) : null;
                                    // A pane still holding UNINITIALIZED_VALUE has not been
                                    // answered, so a dialog that is closing is not recorded a
                                    // second time.
                                    if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                                        dialogs.add(pane.getMessage());
                                        // Setting the value makes the option pane's dialog close
                                        // as if OK were pressed, so the code that showed it
                                        // continues.
                                        pane.setValue(JOptionPane.OK_OPTION);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any exception, including an interrupt during the sleep, ends the loop
                        // and the thread.
                        return;
                    }
                }
            }
        };
        // As a daemon, the thread does not keep the JVM running once the tests finish.
        answerer.setDaemon(true);
        answerer.start();
    }

    public static OWL2RdbViewComponent view(File ontologyFile) throws Exception {
        // The OWL API picks the parser from the file's content.
        return view(new FileDocumentSource(ontologyFile));
    }

    /** A view over an ontology in functional syntax whose default prefix is http://t#. */
    public static OWL2RdbViewComponent view(String axioms) throws Exception {
        return view(new StringDocumentSource("Prefix(:=<http://t#>) Prefix(xsd:=<http://www.w3.org/2001/XMLSchema#>) "
                + "Ontology(<http://t> " + axioms + ")"));
    }

    private static OWL2RdbViewComponent view(OWLOntologyDocumentSource source) throws Exception {
        // Each view gets a fresh OWL manager, so loading the same ontology IRI again in a later
        // call does not clash with an earlier load.
        OWLOntologyManager manager = ProtegeOWLManager.createOWLOntologyManager();
        OWLOntology ontology = manager.loadOntologyFromOntologyDocument(source);
        // Deep stubs let the view chain calls through the model manager without each one being set
        // up; the stubs below fix the answers the view's data depends on.
        final OWLModelManager modelManager = mock(OWLModelManager.class, RETURNS_DEEP_STUBS);
        when(modelManager.getActiveOntology()).thenReturn(ontology);
        when(modelManager.getActiveOntologies()).thenReturn(Collections.singleton(ontology));
        when(modelManager.getOntologies()).thenReturn(Collections.singleton(ontology));
        when(modelManager.getOWLOntologyManager()).thenReturn(manager);
        // The real hierarchy manager is built over the mock and reads the ontologies through the
        // stubs set above it, which is why they come first.
        OWLHierarchyManagerImpl hierarchies = new OWLHierarchyManagerImpl(modelManager);
        when(modelManager.getOWLHierarchyManager()).thenReturn(hierarchies);
        final OWLEditorKit editorKit = mock(OWLEditorKit.class);
        // Only these two accessors are overridden, so everything else runs the view's own code.
        OWL2RdbViewComponent view = new OWL2RdbViewComponent() {
            private static final long serialVersionUID = 1L;

            public OWLModelManager getOWLModelManager() {
                return modelManager;
            }

            public OWLEditorKit getOWLEditorKit() {
                return editorKit;
            }
        };
        view.initialiseOWLView();
        // Clearing after initialisation drops any dialog it showed, so awaitDialog sees only what
        // the test triggers.
        dialogs.clear();
        return view;
    }

    /** The script of the view's active ontology, made as the view makes it. */
    public static SqlFormations script(OWL2RdbViewComponent view) throws Exception {
        SqlFormations sql = new SqlFormations(view);
        // Both logs are cleared before the model is filled, so they hold only this run's entries;
        // the DDL is generated after the fill, from the filled model.
        OWL2RdbViewComponent.getActionLog().clear();
        OWL2RdbViewComponent.getErrorLog().clear();
        view.oMm.fillOWLRdbModel(OWL2RdbViewComponent.getActionLog(), OWL2RdbViewComponent.getErrorLog());
        sql.generateDDL();
        return sql;
    }

    /** The lines as the view shows them, one a line. */
    public static String text(List<SqlLine> lines) {
        StringBuilder text = new StringBuilder();
        for (SqlLine line : lines) {
            // Every line ends with a newline, including the last.
            text.append(line.getLine()).append('\n');
        }
        return text.toString();
    }

    /** An empty database of the SQL Server stand-in. */
    public static Connection database(String name) throws SQLException {
        // H2 creates the named in-memory database on first connection, so it is empty unless a run
        // has already written to it.
        Connection connection = DriverManager.getConnection(url(name), "sa", "");
        // With auto-commit off, statements executed through run are seen by other connections only
        // after its commit.
        connection.setAutoCommit(false);
        return connection;
    }

    public static String url(String name) {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
        // so a database the view filled can be opened again by name. MODE=MSSQLServer makes H2
        // accept SQL Server syntax.
        return "jdbc:h2:mem:" + name + ";MODE=MSSQLServer;IGNORE_UNKNOWN_SETTINGS=TRUE;DB_CLOSE_DELAY=-1";
    }

    /** Runs the lists as doInHibernate runs them: each joined with no separator, as one statement. */
    @SafeVarargs
    public static void run(Connection connection, List<SqlLine>... lists) throws SQLException {
        // Lines are concatenated with no space or newline, so each line must carry its own
        // separators, and a whole list runs as one statement.
        for (List<SqlLine> lines : lists) {
            StringBuilder statement = new StringBuilder();
            for (SqlLine line : lines) {
                statement.append(line.getLine());
            }
            // An empty list runs nothing.
            if (statement.length() > 0) {
                connection.prepareStatement(statement.toString()).execute();
            }
        }
        // One commit covers all the lists; if a statement throws, the commit is never reached and
        // the earlier lists stay uncommitted.
        connection.commit();
    }

    /** What the actions log holds, each entry as "LEVEL message". */
    public static String actions() {
        StringBuilder text = new StringBuilder();
        // Entries come out in the log's order, one per line.
        for (ActionsLog.ActionsLogEntry entry : OWL2RdbViewComponent.getActionLog().getEntries()) {
            text.append(entry.getLevel()).append(' ').append(entry.getMessage()).append('\n');
        }
        return text.toString();
    }

    /** Each row's values joined with "|". */
    public static List<String> rows(Connection connection, String query, Object... parameters) throws SQLException {
        // Parameters are bound by position, starting at 1, in the order given.
        PreparedStatement statement = connection.prepareStatement(query);
        for (int i = 0; i < parameters.length; i++) {
            statement.setObject(i + 1, parameters[i]);
        }
        ResultSet result = statement.executeQuery();
        List<String> rows = new ArrayList<String>();
        while (result.next()) {
            StringBuilder row = new StringBuilder();
            // Columns are joined in order and SQL NULL appends as null; a row of 1 and memberOf
            // gives 1|memberOf.
            for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
                row.append(i > 1 ? "|" : "").append(result.getObject(i));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /** The first component of the type in the container's tree, or null. */
    public static <T> T find(Container container, Class<T> type) {
        // Depth first: each child is checked before its own subtree, and the first match in that
        // order is returned.
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Finds the first button in tree order whose text equals the given text and clicks it on the
     * event thread, returning only after its listeners have run.
     */
    public static void click(Container container, String text) throws Exception {
        List<AbstractButton> buttons = new ArrayList<AbstractButton>();
        collect(container, buttons);
        for (final AbstractButton button : buttons) {
            if (text.equals(button.getText())) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        button.doClick();
                    }
                });
                return;
            }
        }
        // If no button carries the text, the test fails.
        fail("no button " + text);
    }

    private static void collect(Container container, List<AbstractButton> buttons) {
        for (Component child : container.getComponents()) {
            if (child instanceof AbstractButton) {
                buttons.add((AbstractButton) child);
            }
            if (child instanceof Container) {
                collect((Container) child, buttons);
            }
        }
    }

    /** Waits for a dialog whose message starts with the text and returns all dialogs shown. */
    public static List<Object> awaitDialog(String text) throws InterruptedException {
        // Up to 600 tries of 100 ms, about a minute, before the test fails and lists every
        // recorded dialog.
        for (int i = 0; i < 600; i++) {
            // Iterating a synchronized list needs its lock, because the answerer thread may add to
            // it at the same time.
            synchronized (dialogs) {
                for (Object message : dialogs) {
                    // String.valueOf lets panel messages match by their toString, which begins
                    // with the class name.
                    if (String.valueOf(message).startsWith(text)) {
                        // Returns a copy of every dialog recorded so far, in the order they were
                        // answered, not only the one that matched.
                        return new ArrayList<Object>(dialogs);
                    }
                }
            }
            Thread.sleep(100);
        }
        fail("no dialog " + text + " among " + dialogs);
        // Never reached, because fail throws; Java still requires a return here.
        return null;
    }
}
