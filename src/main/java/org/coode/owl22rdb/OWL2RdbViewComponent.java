/*
 * Turns the ontology that is active in Protégé into a relational schema and data through three
 * actions, each run on its own low-priority worker thread. Script generation rebuilds the model
 * managers, fills the metamodel, has SqlFormations produce DDL and DML line lists, and prints them
 * in the SQL view. The RDB transform asks for connection settings, saves the metamodel objects
 * through a Hibernate session, and then executes the joined scripts over a raw JDBC connection.
 * The report serializes the model manager's database model to XML with XStream, writes a copy to
 * disk and renders it through an XSLT stylesheet. The error log, action log and background task
 * manager are static, so every instance shares them; each run clears both logs first, and the
 * notification labels read them.
 */
package org.coode.owl22rdb;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.coode.owl22rdb.model.OWLRdbAnnotationProperties;
import org.coode.owl22rdb.model.OWLRdbAnnotations;
import org.coode.owl22rdb.model.OWLRdbMetamodelManager;
import org.coode.owl22rdb.model.OWLRdbObjectPropertyChains;
import org.coode.owl22rdb.model.OWLRdbUnitedGroups;
import org.coode.owl22rdb.utils.ActionNotificationLabel;
import org.coode.owl22rdb.utils.ActionsLog;
import org.coode.owl22rdb.utils.CustomSubjectConverter;
import org.coode.owl22rdb.utils.OWLRdbConfiguration;
import org.coode.owl22rdb.utils.OWLRdbConfigurationPanel;
import org.coode.owl22rdb.utils.OWLRdbModelManager;
import org.coode.owl22rdb.utils.SendActionReportHandler;
import org.coode.owl22rdb.utils.sql.SqlFormations;
import org.coode.owl22rdb.utils.sql.SqlLine;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.connection.ConnectionProvider;
import org.hibernate.engine.SessionFactoryImplementor;
import org.protege.editor.core.ui.error.ErrorLog;
import org.protege.editor.core.ui.error.ErrorNotificationLabel;
import org.protege.editor.core.ui.error.SendErrorReportHandler;
import org.protege.editor.core.ui.progress.BackgroundTask;
import org.protege.editor.core.ui.progress.BackgroundTaskLabel;
import org.protege.editor.core.ui.progress.BackgroundTaskManager;
import org.protege.editor.core.ui.split.ViewSplitPane;
import org.protege.editor.core.ui.util.ComponentFactory;
import org.protege.editor.core.ui.view.ViewBanner;
import org.protege.editor.owl.model.event.EventType;
import org.protege.editor.owl.model.event.OWLModelManagerChangeEvent;
import org.protege.editor.owl.model.event.OWLModelManagerListener;
import org.protege.editor.owl.model.hierarchy.OWLHierarchyManager;
import org.protege.editor.owl.model.inference.OWLReasonerManager;
import org.protege.editor.owl.ui.view.AbstractOWLViewComponent;
import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyStorageException;
import org.semanticweb.owlapi.reasoner.OWLReasonerFactory;

/**
 * Serves as the send handler for both notification labels; both handler methods return true and do
 * nothing else.
 */
public class OWL2RdbViewComponent extends AbstractOWLViewComponent implements SendErrorReportHandler, SendActionReportHandler {
    private static final long serialVersionUID = 8268241587271333587L;
    private static int INDENT = 4;
    /**
     * Passed to the metamodel manager and also used by the JVM-wide uncaught exception handler.
     */
    private static final Logger log = Logger.getLogger(OWL2RdbViewComponent.class);
    private OWLModelManagerListener listener;
    private SqlFormations sqlFmt;
    /**
     * Replaced with a new instance at the start of every script or transform run; the report uses
     * whichever instance is current.
     */
    public OWLRdbModelManager oM;
    /**
     * Rebuilt together with oM on each run and bound to it, so the two must always be replaced as
     * a pair.
     */
    public OWLRdbMetamodelManager oMm;
    private OWLReasonerFactory reasonerFactory;
    private ViewBanner _header;
    private JButton btnSaveToFile;
    private JButton btnDoInHibernate;
    private JButton btnShowTransformationReport;
    private JButton btnGenerateRDBScript;
    private JTextArea mainArea;
    private JTextPane reportArea;
    /**
     * Handed back to the settings dialog on each call, and the dialog's result replaces it, so
     * settings persist between runs of this view.
     */
    private OWLRdbConfiguration conf;
    private ErrorNotificationLabel errorNotificationLabel;
    private ActionNotificationLabel actionNotificationLabel;
    private BackgroundTaskLabel backgroundTaskLabel;
    /**
     * Replaced by setupExceptionHandler, so a label built before that call would point to a
     * different log.
     */
    private static ErrorLog errorLog = new ErrorLog();
    private static ActionsLog actionLog = new ActionsLog();
    private static BackgroundTaskManager backgroundTaskManager = new BackgroundTaskManager();
    /**
     * Read by the hierarchy listener, which logs only while this is true and the view is showing.
     */
    private boolean requiresRefresh = false;
    /**
     * Filled by appendSQLLines; every run replaces these buffers with empty ones before refilling
     * them.
     */
    StringBuffer ddlStatement = new StringBuffer();
    StringBuffer dmlStatementClas = new StringBuffer();
    StringBuffer dmlStatementOProp = new StringBuffer();
    StringBuffer dmlStatementDProp = new StringBuffer();

    /**
     * Order matters: the exception handler installs its fresh ErrorLog before the error label is
     * built, so the label shows the log that uncaught exceptions go to. The three labels must
     * exist before createButtonsPannel adds them to the panel.
     */
    protected void initialiseOWLView() throws Exception {
        conf = new OWLRdbConfiguration();
        setupExceptionHandler();
        oM = new OWLRdbModelManager(this);
        oMm = new OWLRdbMetamodelManager(log, getOWLModelManager(), oM);
        errorNotificationLabel = new ErrorNotificationLabel(getErrorLog(), this);
        actionNotificationLabel = new ActionNotificationLabel(getActionLog(), this);
        backgroundTaskLabel = new BackgroundTaskLabel(getBackgroundTaskManager());
        OWLReasonerManager reasonerManager = getOWLModelManager().getOWLReasonerManager();
        reasonerFactory = reasonerManager.getCurrentReasonerFactory().getReasonerFactory();
        setLayout(new BorderLayout(10, 10));
        JComponent editorPanel = createQueryPanel();
        JComponent reportPanel = createReportPanel();
        JComponent buttonsPanel = createButtonsPannel();
        // Buttons sit above a horizontal split with the SQL view on the left and the report on the
        // right; a resize weight of 0.5 shares extra width equally between the two.
        ViewSplitPane splitter1 = new ViewSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitter1.setResizeWeight(0.5);
        splitter1.add(editorPanel, JSplitPane.LEFT);
        splitter1.add(reportPanel, JSplitPane.RIGHT);
        ViewSplitPane splitter2 = new ViewSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitter1.setOneTouchExpandable(true);
        splitter2.setOneTouchExpandable(true);
        splitter2.add(buttonsPanel, JSplitPane.TOP);
        splitter2.add(splitter1, JSplitPane.BOTTOM);
        add(splitter2, BorderLayout.CENTER);
        // Records an action each time the ontology is classified; disposeOWLView removes it.
        listener = new OWLModelManagerListener() {
            @SuppressWarnings("deprecation")
            public void handleChange(OWLModelManagerChangeEvent event) {
                if (event.isType(EventType.ONTOLOGY_CLASSIFIED)) {
                    actionLog.logAction("Ontology change Event");
                }
            }
        };
        getOWLModelManager().addListener(listener);
        addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent event) {
                if (requiresRefresh && isShowing()) {
                    actionLog.logAction("Ontology hierarchy change Event");
                }
            }
        });
    }

    /**
     * The default handler is JVM-wide, so it covers every thread that has no handler of its own,
     * including the worker threads started here. Each failure is recorded both in the error log
     * shown by the label and as a log4j warning.
     */
    private static void setupExceptionHandler() {
        errorLog = new ErrorLog();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                errorLog.uncaughtException(t, e);
                log.warn("Uncaught Exception in thread " + t.getName(), e);
            }
        });
    }

    protected void createSqlHeader() {
        _header = new ViewBanner(
                "OWL transformacija \u00e1 RDB",
                Color.GREEN
        );
    }

    /**
     * The pane uses the HTML content type, so the markup produced by the XSLT transform is
     * rendered rather than shown as text; it is read-only.
     */
    private JComponent createReportPanel() {
        JPanel editorPanel = new JPanel(new BorderLayout());
        reportArea = new JTextPane();
        JScrollPane pane = new JScrollPane(reportArea);
        pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        reportArea.setFont(new Font("Courier New", Font.PLAIN, 12));
        reportArea.setContentType("text/html");
        reportArea.setEditable(false);
        editorPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(
                        BorderFactory.createLineBorder(Color.LIGHT_GRAY), "Transformation Report"),
                BorderFactory.createEmptyBorder(3, 3, 3, 3)
        ));
        editorPanel.add(ComponentFactory.createScrollPane(reportArea), BorderLayout.CENTER);
        return editorPanel;
    }

    /**
     * Only three of the created buttons are placed, followed by the task, error and action labels.
     * Each button calls a method that starts its own worker thread and returns immediately.
     */
    private JComponent createButtonsPannel() {
        JPanel buttonHolder = new JPanel(new FlowLayout(FlowLayout.LEFT));
        btnSaveToFile = new JButton(new AbstractAction("Save to SQL file") {
            private static final long serialVersionUID = -1833321282125901561L;

            // Only records an action, and only when promptForSqlFile returns a file.
            public void actionPerformed(ActionEvent e) {
                File file = oM.promptForSqlFile();
                if (file != null) {
                    actionLog.logAction("btnSaveToFile");
                }
            }
        });
        btnGenerateRDBScript = new JButton(new AbstractAction("Show transformation script") {
            private static final long serialVersionUID = -1833321282125901561L;

            public void actionPerformed(ActionEvent e) {
                showSqlGeneration();
            }
        });
        btnDoInHibernate = new JButton(new AbstractAction("Transform to RDB") {
            private static final long serialVersionUID = -1833321282125901561L;

            public void actionPerformed(ActionEvent e) {
                // Catches failures in doInHibernate's setup on the event thread; failures inside
                // its worker are handled there.
                try {
                    doInHibernate();
                } catch (Exception ex) {
                    errorLog.logError(ex);
                }
            }
        });
        btnShowTransformationReport = new JButton(new AbstractAction("Show transformation report") {
            private static final long serialVersionUID = -1833321282125901561L;

            public void actionPerformed(ActionEvent e) {
                showTransformationReport();
            }
        });
        buttonHolder.add(btnGenerateRDBScript);
        buttonHolder.add(btnDoInHibernate);
        buttonHolder.add(btnShowTransformationReport);
        buttonHolder.add(backgroundTaskLabel);
        buttonHolder.add(errorNotificationLabel);
        buttonHolder.add(actionNotificationLabel);
        return buttonHolder;
    }

    /**
     * Editable text area that wraps long lines at word boundaries, so long SQL statements stay
     * readable without horizontal scrolling.
     */
    private JComponent createQueryPanel() {
        JPanel editorPanel = new JPanel(new BorderLayout());
        mainArea = new JTextArea();
        JScrollPane pane = new JScrollPane(mainArea);
        pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        mainArea.setLineWrap(true);
        mainArea.setWrapStyleWord(true);
        mainArea.setFont(new Font("Courier New", Font.PLAIN, 12));
        editorPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(
                        BorderFactory.createLineBorder(Color.LIGHT_GRAY), "SQL View"),
                BorderFactory.createEmptyBorder(3, 3, 3, 3)
        ));
        editorPanel.add(ComponentFactory.createScrollPane(mainArea), BorderLayout.CENTER);
        return editorPanel;
    }

    /**
     * Only the model listener is removed; the hierarchy listener and the JVM-wide exception
     * handler remain installed.
     */
    protected void disposeOWLView() {
        getOWLModelManager().removeListener(listener);
    }

    /**
     * The buffer receives the lines joined with no separator, while the view gets one row per
     * line. For example, lines "A;" and "B;" give "A;B;" in the buffer and two rows in the view.
     * An empty list changes neither.
     */
    private void appendSQLLines(ArrayList<SqlLine> sqlLines, StringBuffer appender, boolean output) {
        for (SqlLine line : sqlLines) {
            appender.append(line.getLine());
            if (output)
                mainArea.append(line.getLine() + "\n");
        }
    }

    @SuppressWarnings("deprecation")
    private void showSqlGeneration() {
        // Fresh SqlFormations and managers make each run start from an empty model instead of
        // adding to the previous one.
        mainArea.setText(null);
        SqlFormations sql = new SqlFormations(this);
        oM = new OWLRdbModelManager(this);
        oMm = new OWLRdbMetamodelManager(log, getOWLModelManager(), oM);
        // The task is started on the calling thread and ended by the worker once it finishes,
        // whether it succeeded or failed.
        final BackgroundTask executeTransform = getBackgroundTaskManager().startTask("Execute transformation");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                actionLog.clear();
                errorLog.clear();
                try {
                    //construction of object model
                    oMm.fillOWLRdbModel(actionLog, errorLog);
                    //construction of sql scripts
                    sql.generateDDL();
                    // New buffers stop SQL from an earlier run from being appended twice.
                    ddlStatement = new StringBuffer();
                    dmlStatementClas = new StringBuffer();
                    dmlStatementOProp = new StringBuffer();
                    dmlStatementDProp = new StringBuffer();
                    // Sections are printed in the order DDL, unique keys, individuals, object
                    // properties, data properties, then post-processing; the unique keys appear
                    // second here although doInHibernate runs them after the DML.
                    mainArea.append("/* **************DDL SECTION************************* */" + "\n");
                    mainArea.append(" " + "\n");
                    appendSQLLines(sql.ddlSqlLines, ddlStatement, true);
                    mainArea.append("/* **************SET UNIQUE KEYS SECTION************************* */" + "\n");
                    mainArea.append(" " + "\n");
                    appendSQLLines(sql.ddlSqlUKLines, ddlStatement, true);
                    mainArea.append("/* **************DML SECTION************************* */" + "\n");
                    mainArea.append("/* **************INSERT INDIVIDUALS****************** */" + "\n");
                    mainArea.append(" " + "\n");
                    appendSQLLines(sql.dmlClasSqlLines, dmlStatementClas, true);
                    mainArea.append("/* **************SET INDIVIDUAL OBJECT PROPERTIES*********** */" + "\n");
                    mainArea.append(" " + "\n");
                    appendSQLLines(sql.dmlOpropSqlLines, dmlStatementOProp, true);
                    mainArea.append("/* **************SET INDIVIDUAL DATA PROPERTIES*********** */" + "\n");
                    mainArea.append(" " + "\n");
                    appendSQLLines(sql.dmlDpropSqlLines, dmlStatementDProp, true);
                    mainArea.append("/* **************POST PROCESS SECTION**************** */" + "\n");
                    mainArea.append(" " + "\n");
                    // Post-process lines appear only in the view; they go into no buffer, and
                    // doInHibernate does not execute them.
                    for (SqlLine line : sql.postProccessddlSqlLines) {
                        mainArea.append(line.getLine() + "\n");
                    }
                } catch (Exception e) {
                    errorLog.logError(e);
                    JOptionPane.showMessageDialog(null, "Some errors occured while executing transformation - look at the error log");
                }
                // This is checked after the try block, so it is shown on success and after a
                // failure alike.
                if (ActionsLog.getActionCount() != 0)
                    JOptionPane.showMessageDialog(null, "Some actions where logged while executing transformation - look at the actions log");
                getBackgroundTaskManager().endTask(executeTransform);
            }
        };
        // The method returns as soon as the thread starts; results appear only in the view and in
        // the logs.
        Thread t = new Thread(runnable, "Execute-transformation");
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    /**
     * Opens the configuration dialog with the current settings and keeps the result for
     * doInHibernate, which passes it back into the dialog.
     */
    private void showSettingsPanel() {
        OWLRdbConfigurationPanel pnl = new OWLRdbConfigurationPanel();
        conf = pnl.showDialog(getOWLEditorKit(), conf);
    }

    /**
     * The declared checked exceptions cover only the setup before the thread starts; everything
     * that runs inside the worker is caught there.
     */
    @SuppressWarnings("deprecation")
    public void doInHibernate() throws OWLOntologyCreationException,
            OWLOntologyStorageException {
        mainArea.setText(null);
        SqlFormations sql = new SqlFormations(this);
        oM = new OWLRdbModelManager(this);
        oMm = new OWLRdbMetamodelManager(log, getOWLModelManager(),oM);
        final BackgroundTask transformToRdb = getBackgroundTaskManager().startTask("Transform to RDB");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {


                OWLRdbConfigurationPanel pnl = new OWLRdbConfigurationPanel();
                Session session = null;
                Transaction tx = null;
                SessionFactory sessionFactory = null;
                Connection conn = null;
                PreparedStatement ps0 = null;
                PreparedStatement ps1 = null;
                PreparedStatement ps2 = null;
                PreparedStatement ps3 = null;
                PreparedStatement ps4 = null;

                actionLog.clear();
                errorLog.clear();
                try {
                    // definition of hibernate configurations
                    conf = pnl.showDialog(getOWLEditorKit(), conf);
                    // For a connection URL U and a database name D, native authentication gives
                    // "U;databaseName=D;integratedSecurity=true;". Otherwise the result is
                    // "U;databaseName=D;user=...;password=...;" built from the configured name and
                    // password.
                    String conUrl = conf.getConnectionUrl();
                    conUrl = conUrl + ";databaseName=" + conf.getDatabaseName();
                    if (conf.isNativeAuth()) {
                        conUrl = conUrl + ";integratedSecurity=true;";
                    } else {
                        conUrl = conUrl + ";user=" + conf.getUserName() + ";password=" + conf.getPassword() + ";";
                    }
                    // These log4j levels are global: Hibernate itself logs only errors, while
                    // schema-tool and SQL output are logged in full, and the settings persist
                    // after this run.
                    Logger.getLogger("org.hibernate").setLevel(Level.ERROR);
                    Logger.getLogger("org.hibernate.tool.hbm2ddl").setLevel(Level.ALL);
                    Logger.getLogger("org.hibernate.SQL").setLevel(Level.ALL);
                    // build object model
                    oMm.fillOWLRdbModel(actionLog, errorLog);
                    // generate DDL
                    sql.generateDDL();
                    // Same-individual and different-individual data is filled after the scripts
                    // have already been generated.
                    oMm.fillOWLDifferentIndividuals();
                    oMm.fillOWLSameIndividuals();
                    actionLog.logAction("Saving transformation to RDB", "INFO_LEVEL1");
                    //Get DDL
                    ddlStatement = new StringBuffer();
                    // Unique-key lines are kept apart here so they can run after the data inserts,
                    // whereas showSqlGeneration puts them into the DDL buffer.
                    StringBuffer ddlStatementUK = new StringBuffer();
                    dmlStatementClas = new StringBuffer();
                    dmlStatementOProp = new StringBuffer();
                    dmlStatementDProp = new StringBuffer();
                    appendSQLLines(sql.ddlSqlLines, ddlStatement, false);
                    appendSQLLines(sql.ddlSqlUKLines, ddlStatementUK, false);
                    appendSQLLines(sql.dmlClasSqlLines, dmlStatementClas, false);
                    appendSQLLines(sql.dmlOpropSqlLines, dmlStatementOProp, false);
                    appendSQLLines(sql.dmlDpropSqlLines, dmlStatementDProp, false);
                    // If the driver class is missing, the ClassNotFoundException falls through to
                    // the generic handler below.
                    Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
                    // configure() reads hibernate.cfg.xml from the classpath; the driver, URL and
                    // dialect set afterwards override any values given there.
                    Configuration hConf = new Configuration()
                            .configure()
                            .setProperty("hibernate.connection.driver_class", "com.microsoft.sqlserver.jdbc.SQLServerDriver")
                            .setProperty("hibernate.connection.url", conUrl)
                            .setProperty("hibernate.dialect", "org.hibernate.dialect.SQLServerDialect");
                    sessionFactory = hConf.buildSessionFactory();
                    actionLog.logAction("Synchronizing metadata structure", "INFO_LEVEL2");
                    // The scripts use this raw connection from Hibernate's own provider, which is
                    // separate from the session; its transactions are committed and rolled back by
                    // hand below.
                    SessionFactoryImplementor impl = (SessionFactoryImplementor) sessionFactory;
                    ConnectionProvider cp = impl.getConnectionProvider();
                    conn = cp.getConnection();
                    session = sessionFactory.openSession();
                    // All metamodel objects are saved in a single session transaction, ending with
                    // the ontology object.
                    tx = session.beginTransaction();
                    actionLog.logAction("Saving matadata", "INFO_LEVEL2");
                    for (Map.Entry<OWLAnnotationProperty, OWLRdbAnnotationProperties> ent : oMm.getRdbOWLAnnotationProperties().entrySet()) {
                        session.save(ent.getValue());
                    }
                    session.save(oMm.getRdbOWLRootClass());
                    session.save(oMm.getRdbOWLRootObjectProperty());
                    session.save(oMm.getRdbOWLRootDataProperty());
                    for (Map.Entry<OWLEntity, OWLRdbAnnotations> ent : oMm.getRdbOWLEntityAnnotations().entrySet()) {
                        session.save(ent.getValue());
                    }
                    for (OWLRdbObjectPropertyChains ent : oMm.getRdbOWLObjectPropertyChains()) {
                        session.save(ent);
                    }
                    // Only the map keys, the group objects, are saved; the string values are not
                    // stored.
                    for (Map.Entry<OWLRdbUnitedGroups, String> ent : oMm.getRdbOWLUnitedGroups().entrySet()) {
                        session.save(ent.getKey());
                    }
                    session.save(oMm.getRdbOWLOntology());
                    // The metamodel is committed before any script runs, so it stays saved even if
                    // the DDL or DML fails later.
                    tx.commit();
                    actionLog.logAction("Executing DDL script", "INFO_LEVEL2");
                    // The whole DDL buffer goes to the driver as a single statement and is
                    // committed on its own, so created tables remain even if the DML fails.
                    ps0 = conn.prepareStatement(ddlStatement.toString());
                    ps0.execute();
                    conn.commit();
                    ps0.close();
                    actionLog.logAction("Executing DML script", "INFO_LEVEL2");
                    ps1 = conn.prepareStatement(dmlStatementClas.toString());
                    ps1.execute();
                    ps2 = conn.prepareStatement(dmlStatementOProp.toString());
                    ps2.execute();
                    ps3 = conn.prepareStatement(dmlStatementDProp.toString());
                    ps3.execute();
                    actionLog.logAction("Adding UK constraints", "INFO_LEVEL2");
                    // Unique keys are added only after the data is in place; if the inserted rows
                    // break a key, this statement fails and the shared commit below is skipped.
                    ps4 = conn.prepareStatement(ddlStatementUK.toString());
                    ps4.execute();
                    // Class, object property and data property inserts and the unique keys share
                    // this one commit; a failure in any of them skips it, and the work is rolled
                    // back when the connection is closed below.
                    conn.commit();
                    ps1.close();
                    ps2.close();
                    ps3.close();
                    ps4.close();
                    actionLog.logAction("Transformation successfully saved to RDB", "INFO_LEVEL1");
                } catch (SQLException e) {
                    // Walks the chained exceptions, so a failure that carries two further chained
                    // exceptions adds three entries to the error log.
                    SQLException e1 = e;
                    errorLog.logError(e1);
                    while ((e1 = e1.getNextException())!=null){
                        errorLog.logError(e1);
                    }
                    JOptionPane.showMessageDialog(null, "Some errors occured while executing transformation to RDB - look at the error log");
                    getBackgroundTaskManager().endTask(transformToRdb);
                } catch (Exception e) {
                    // Any other failure, including one from the settings dialog or from model
                    // building, adds one error entry and shows the same message.
                    errorLog.logError(e);
                    JOptionPane.showMessageDialog(null, "Some errors occured while executing transformation to RDB - look at the error log");
                    getBackgroundTaskManager().endTask(transformToRdb);
                } finally {
                    // the session is not yet open if the failure happened before openSession();
                    // saves that failed before the commit are not flushed again
                    if (session != null) {
                        if (tx != null && tx.wasCommitted())
                            session.flush();
                        session.close();
                    }
                    // the raw connection, with its statements, and the factory's pool are released
                    try {
                        if (conn != null) {
                            // After a successful commit this rollback has nothing left to undo;
                            // after a failure it discards the uncommitted DML and unique-key work.
                            conn.rollback();
                            conn.close();
                        }
                    } catch (SQLException e) {
                        errorLog.logError(e);
                    }
                    // Every run builds its own session factory, so closing it here releases that
                    // factory's connections.
                    if (sessionFactory != null)
                        sessionFactory.close();
                    getBackgroundTaskManager().endTask(transformToRdb);
                }
                // The success message needs at least one logged action and an empty error log, so
                // an error logged during cleanup in the finally block also suppresses it.
                if ((ActionsLog.getActionCount() != 0) && (getErrorLog().getEntries().size() == 0))
                    JOptionPane.showMessageDialog(null, "Successfully saved - look at the actions log for more detailed information ");
                getBackgroundTaskManager().endTask(transformToRdb);
            }
        };
        Thread t = new Thread(runnable, "Transform_to_RDB");
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    /**
     * Does not rebuild the managers, so the report reflects the model left by the last script or
     * transform run, or the managers created in initialiseOWLView if there was none.
     */
    public void showTransformationReport() {
        final BackgroundTask generateReport = getBackgroundTaskManager().startTask("Generate transformation report");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    oM.executeTransformation(oMm);
                    // writeToFile closes this stream, but closing a ByteArrayOutputStream has no
                    // effect, so toByteArray still returns the full XML afterwards.
                    ByteArrayOutputStream output1 = convertToXml(oM.rdbDatabaseModel);
                    writeToFile(output1,"rdbDatabaseModel");
                    InputStream input = new ByteArrayInputStream(output1.toByteArray());
                    processXSLTTransform(input);
                } catch (Exception e) {
                    errorLog.logError(e);
                    JOptionPane.showMessageDialog(null, "Some errors occured while generating report - look at the error log");
                }
                getBackgroundTaskManager().endTask(generateReport);
            }
        };
        Thread t = new Thread(runnable, "Generate-report");
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    /**
     * Serializes with a DOM driver set to UTF-8 and with the custom converter registered. Any
     * occurrence of the text "format exception" anywhere in the XML aborts the call with a
     * RuntimeException. The returned stream stays readable after close.
     */
    public ByteArrayOutputStream convertToXml(Object data) throws Exception {
        XStream xstream = new XStream(new DomDriver("UTF-8"));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        xstream.registerConverter(new CustomSubjectConverter(xstream.getMapper()));
        xstream.toXML(data, bos);
        if (bos.toString().contains("format exception"))
            throw new RuntimeException("Exception while converting object to xml.");
        try {
            bos.close();
        } catch (Exception e) {
            System.out.print(e.getCause());
        }
        return bos;
    }

    public void writeToFile(ByteArrayOutputStream output, String fileName) throws Exception {
        // The file goes to the root of drive C, or to the user's home where drive C cannot be
        // written, named after fileName with an .xml extension.
        File f = new File(Files.isWritable(new File("C:/").toPath()) ? "C:/" : System.getProperty("user.home"), fileName + ".xml");
        // FileOutputStream truncates an existing file, so each report replaces the previous copy;
        // for example, "rdbDatabaseModel" is written as rdbDatabaseModel.xml.
        FileOutputStream fop = new FileOutputStream(f);
        if (f.exists()) {
            output.writeTo(fop);
            fop.flush();
            fop.close();
            output.close();
        }
        else{
            System.out.println("Error creating a file");
        }
    }

    /**
     * Applies the stylesheet to the XML input, shows the result in the HTML report pane, and
     * returns the same in-memory buffer to the caller.
     */
    public OutputStream processXSLTTransform(InputStream input)
            throws TransformerException, TransformerConfigurationException, FileNotFoundException, IOException {
        TransformerFactory tFactory = TransformerFactory.newInstance();
        // The stylesheet ships at the root of the plugin's bundle.
        Transformer transformer = tFactory.newTransformer(new StreamSource(getClass().getResourceAsStream("/summary.xslt")));
        OutputStream output = new ByteArrayOutputStream();
        transformer.transform(new StreamSource(input), new StreamResult(output));
        reportArea.setText(output.toString());
        return output;
    }

    /**
     * Reads the active ontology at call time, so each run uses whichever ontology is active when
     * that run builds its model.
     */
    public OWLOntology getOntology() {
        return getOWLModelManager().getActiveOntology();
    }

    public OWLHierarchyManager getOwlHManager() {
        return getOWLModelManager().getOWLHierarchyManager();
    }

    /**
     * Returns the settings from the most recent dialog, or the defaults set in initialiseOWLView
     * if no dialog has been shown yet.
     */
    public OWLRdbConfiguration getConf() {
        return conf;
    }

    /**
     * Called by the error label; returns true without sending anything.
     */
    public boolean sendErrorReport(ErrorLog errorLog) {
        return true;
    }

    @Override
    public boolean sendActionReport(ActionsLog actionLog) {
        return true;
    }

    /**
     * Static accessors expose the logs and the task manager shared by every instance; the labels
     * are built on these same objects.
     */
    public static ErrorLog getErrorLog() {
        return errorLog;
    }

    public static ActionsLog getActionLog() {
        return actionLog;
    }

    public static BackgroundTaskManager getBackgroundTaskManager() {
        return backgroundTaskManager;
    }
}
