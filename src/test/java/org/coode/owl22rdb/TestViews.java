package org.coode.owl22rdb;

import static org.junit.Assert.fail;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.protege.editor.owl.OWLEditorKit;
import org.protege.editor.owl.model.OWLModelManager;
import org.protege.editor.owl.model.hierarchy.OWLHierarchyManagerImpl;
import org.protege.owlapi.apibinding.ProtegeOWLManager;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

/**
 * Builds the view over an ontology file the way Protege hands it one (the editor's model manager
 * is mocked, its hierarchies are Protege's own), finds its components, and answers its modal
 * dialogs with OK while keeping what they showed.
 */
public class TestViews {

    public static final File EXAMPLE = new File("example/university.owl");

    /** What each answered dialog showed: its message, a String or a panel. */
    public static final List<Object> dialogs = Collections.synchronizedList(new ArrayList<Object>());

    static {
        Thread answerer = new Thread("dialog-answerer") {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(100);
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                for (Window window : Window.getWindows()) {
                                    JOptionPane pane = window instanceof JDialog && window.isShowing()
                                            ? find((JDialog) window, JOptionPane.class) : null;
                                    if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                                        dialogs.add(pane.getMessage());
                                        pane.setValue(JOptionPane.OK_OPTION);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        };
        answerer.setDaemon(true);
        answerer.start();
    }

    public static OWL2RdbViewComponent view(File ontologyFile) throws Exception {
        OWLOntologyManager manager = ProtegeOWLManager.createOWLOntologyManager();
        OWLOntology ontology = manager.loadOntologyFromOntologyDocument(ontologyFile);
        final OWLModelManager modelManager = mock(OWLModelManager.class, RETURNS_DEEP_STUBS);
        when(modelManager.getActiveOntology()).thenReturn(ontology);
        when(modelManager.getActiveOntologies()).thenReturn(Collections.singleton(ontology));
        when(modelManager.getOntologies()).thenReturn(Collections.singleton(ontology));
        when(modelManager.getOWLOntologyManager()).thenReturn(manager);
        OWLHierarchyManagerImpl hierarchies = new OWLHierarchyManagerImpl(modelManager);
        when(modelManager.getOWLHierarchyManager()).thenReturn(hierarchies);
        final OWLEditorKit editorKit = mock(OWLEditorKit.class);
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
        dialogs.clear();
        return view;
    }

    /** The first component of the type in the container's tree, or null. */
    public static <T> T find(Container container, Class<T> type) {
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
        for (int i = 0; i < 600; i++) {
            synchronized (dialogs) {
                for (Object message : dialogs) {
                    if (String.valueOf(message).startsWith(text)) {
                        return new ArrayList<Object>(dialogs);
                    }
                }
            }
            Thread.sleep(100);
        }
        fail("no dialog " + text + " among " + dialogs);
        return null;
    }
}
