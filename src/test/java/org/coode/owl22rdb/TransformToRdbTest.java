/*
 * End-to-end checks of the Transform to RDB button against named H2 in-memory databases. Each test
 * points the view's connection URL at its own database, clicks the button, and waits for the
 * result dialog that TestViews records. It then inspects the saved metamodel and the generated
 * tables with plain SQL, or loads them back through a Hibernate session factory set to the same
 * URL. The last test shows that after a failed connection, a second click succeeds once the URL
 * points at a reachable database.
 */
package org.coode.owl22rdb;

import static java.util.Arrays.asList;
import static org.coode.owl22rdb.TestViews.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.List;

import org.coode.owl22rdb.model.OWLRdbObjectAllValuesFrom;
import org.coode.owl22rdb.model.OWLRdbObjectHasValue;
import org.coode.owl22rdb.model.OWLRdbObjectSomeValuesFrom;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.Test;

public class TransformToRdbTest {

    /** Hibernate saves the whole metamodel and the script fills its tables, on the stand-in. */
    @Test
    public void transformToRdbSavesTheMetamodelAndRunsTheScript() throws Exception {
        OWL2RdbViewComponent view = TestViews.view(TestViews.EXAMPLE);
        // Each test uses its own database name, so rows from another test's run do not mix into
        // the counts.
        view.getConf().setConnectionUrl(TestViews.url("transformed"));
        TestViews.click(view, "Transform to RDB");
        List<Object> dialogs = TestViews.awaitDialog("Successfully saved");
        // The success panel is the first recorded dialog, because view cleared the list after
        // building.
        assertTrue(dialogs.get(0) instanceof javax.swing.JPanel);
        assertEquals(0, OWL2RdbViewComponent.getErrorLog().getEntries().size());

        // A second connection to the in-memory database the run wrote, which DB_CLOSE_DELAY=-1
        // keeps alive.
        Connection db = TestViews.database("transformed");
        // the run's own connections are closed: only this one is left
        assertEquals(asList("1"), rows(db, "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS"));
        // 7 classes, owl:Thing and a second node for the class with two parents; the top
        // properties; the ontology's IRI and prefix and the annotation property's range
        assertEquals(asList("OWLRdbAnnotation|4", "OWLRdbAnnotationProperties|3", "OWLRdbAnnotations|4", "OWLRdbClass|9",
                "OWLRdbDataCardinality|1", "OWLRdbDataProperty|8", "OWLRdbDataRange|3", "OWLRdbDifferentIndividuals|2",
                "OWLRdbDisjointClasses|2", "OWLRdbIRIS|3", "OWLRdbObjectProperty|9", "OWLRdbObjectPropertyChains|2",
                "OWLRdbOntology|1", "OWLRdbUnitedGroups|2"),
                rows(db, "SELECT DTYPE, COUNT(*) FROM OWLRdbObject GROUP BY DTYPE ORDER BY DTYPE"));
        // superClass_objectId links a class row to its parent row in the same table; the class
        // name is bound as a parameter.
        assertEquals(asList("PhDStudent|Student"), rows(db, "SELECT c.className, p.className FROM OWLRdbObject c"
                + " JOIN OWLRdbObject p ON p.objectId = c.superClass_objectId WHERE c.className = ?", "PhDStudent"));
        assertEquals(asList("http://example.org/university"), rows(db, "SELECT i.iriDefinition FROM OWLRdbObject o"
                + " JOIN OWLRdbObject i ON i.objectId = o.ontologyIRI_objectId WHERE o.DTYPE = ?", "OWLRdbOntology"));
        // chainSequence numbers the components and ORDER BY 1 sorts on it, so memberOf comes first
        // and hasMember second.
        assertEquals(asList("1|memberOf", "2|hasMember"), rows(db, "SELECT c.chainSequence, p.objectPropertyName FROM OWLRdbObject c"
                + " JOIN OWLRdbObject p ON p.objectId = c.componentObjectProperty_objectId WHERE c.DTYPE = ? ORDER BY 1",
                "OWLRdbObjectPropertyChains"));

        // From here on, the checks read the tables that the generated script created and filled.
        assertEquals(asList("4"), rows(db, "SELECT COUNT(*) FROM Person"));
        // memberOf is a column on Person that the join follows to group_Id in Group_.
        assertEquals(asList("alice|logicGroup", "bob|logicGroup"), rows(db,
                "SELECT p.personName, g.group_Name FROM Person p JOIN Group_ g ON g.group_Id = p.memberOf ORDER BY 1"));
        // Scores sit in their own table keyed by studentId, so one person can have several; ORDER
        // BY 2 sorts by score.
        assertEquals(asList("dave|85", "dave|90"), rows(db,
                "SELECT p.personName, s.score FROM score s JOIN Person p ON p.personId = s.studentId ORDER BY 2"));
        // Exactly one UNIQUE constraint is expected in the whole database.
        assertEquals(asList("UK1_STUDENT"), rows(db, "SELECT CONSTRAINT_NAME FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS"
                + " WHERE CONSTRAINT_TYPE = ?", "UNIQUE"));
    }

    /** The restrictions a run saved load back through Hibernate. */
    @Test
    public void savedRestrictionsLoadBack() throws Exception {
        // Three restrictions on :A, one of each kind, each over its own property so the loaded
        // rows can be told apart.
        OWL2RdbViewComponent view = TestViews.view("Declaration(Class(:A)) Declaration(Class(:B)) Declaration(NamedIndividual(:b))"
                + " Declaration(ObjectProperty(:p)) Declaration(ObjectProperty(:q)) Declaration(ObjectProperty(:r))"
                + " SubClassOf(:A ObjectSomeValuesFrom(:p :B)) SubClassOf(:A ObjectAllValuesFrom(:q :B))"
                + " SubClassOf(:A ObjectHasValue(:r :b)) ClassAssertion(:B :b)");
        view.getConf().setConnectionUrl(TestViews.url("restrictions"));
        TestViews.click(view, "Transform to RDB");
        TestViews.awaitDialog("Successfully saved");

        // configure() reads the Hibernate configuration from the classpath; the URL, user and
        // dialect are then set so the factory reaches the database the run wrote.
        SessionFactory factory = new Configuration().configure()
                .setProperty("hibernate.connection.url", TestViews.url("restrictions"))
                .setProperty("hibernate.connection.username", "sa")
                .setProperty("hibernate.dialect", "org.hibernate.dialect.SQLServerDialect").buildSessionFactory();
        Session session = factory.openSession();
        // Each query asks for an entity by name, and each list must hold at least one row, since
        // element 0 is read.
        List<?> some = session.createQuery("from OWLRdbObjectSomeValuesFrom").list();
        List<?> all = session.createQuery("from OWLRdbObjectAllValuesFrom").list();
        List<?> hasValue = session.createQuery("from OWLRdbObjectHasValue").list();
        assertEquals("p", ((OWLRdbObjectSomeValuesFrom) some.get(0)).getRestrictedObjectProperty().getObjectPropertyName());
        assertEquals("q", ((OWLRdbObjectAllValuesFrom) all.get(0)).getRestrictedObjectProperty().getObjectPropertyName());
        assertEquals("b", ((OWLRdbObjectHasValue) hasValue.get(0)).getIndividualName());
        session.close();
        factory.close();
    }

    /** With no database at the URL the run ends in the error dialog and the view takes another try. */
    @Test
    public void aFailedConnectionIsReportedAndTheViewStaysUsable() throws Exception {
        OWL2RdbViewComponent view = TestViews.view(TestViews.EXAMPLE);
        // Nothing is expected to listen on port 1 of localhost, so the run's connection fails.
        view.getConf().setConnectionUrl("jdbc:h2:tcp://localhost:1/owl2rdb;MODE=MSSQLServer");
        TestViews.click(view, "Transform to RDB");
        TestViews.awaitDialog("Some errors occured while executing transformation to RDB");
        // The failed run leaves at least one entry in the error log.
        assertTrue(OWL2RdbViewComponent.getErrorLog().getEntries().size() > 0);

        view.getConf().setConnectionUrl(TestViews.url("retried"));
        // Clearing the shared list drops the first run's error dialog, so the next wait sees only
        // the retry's dialogs.
        TestViews.dialogs.clear();
        TestViews.click(view, "Transform to RDB");
        TestViews.awaitDialog("Successfully saved");
        // Two rows in Course show that the retry ran the script as well as saving the metamodel.
        assertEquals(asList("2"), rows(TestViews.database("retried"), "SELECT COUNT(*) FROM Course"));
    }
}
