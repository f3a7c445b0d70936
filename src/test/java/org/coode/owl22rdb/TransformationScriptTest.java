package org.coode.owl22rdb;

import static java.util.Arrays.asList;
import static org.coode.owl22rdb.TestViews.actions;
import static org.coode.owl22rdb.TestViews.rows;
import static org.coode.owl22rdb.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTextArea;

import org.coode.owl22rdb.model.OWLRdbAnnotationProperties;
import org.coode.owl22rdb.model.OWLRdbDataProperty;
import org.coode.owl22rdb.model.OWLRdbMetamodelManager;
import org.coode.owl22rdb.model.OWLRdbObjectPropertyChains;
import org.coode.owl22rdb.model.rdb.RdbColumn;
import org.coode.owl22rdb.model.rdb.RdbTable;
import org.coode.owl22rdb.utils.sql.SqlFormations;
import org.coode.owl22rdb.visitor.OWLRdbClassExpressionVisitor;
import org.coode.owl22rdb.visitor.OWLRdbRestrictionVisitor;
import org.junit.Test;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntology;

public class TransformationScriptTest {

    /** The button prints every section, and what it printed runs on the stand-in in doInHibernate's order. */
    @Test
    public void showTransformationScriptPrintsAScriptThatRuns() throws Exception {
        OWL2RdbViewComponent view = TestViews.view(TestViews.EXAMPLE);
        TestViews.click(view, "Show transformation script");
        // The click opens a dialog whose title carries this exact text, and the script is read
        // from its text area only once that dialog is showing.
        TestViews.awaitDialog("Some actions where logged");
        String shown = TestViews.find(view, JTextArea.class).getText();
        assertTrue(shown.contains("CREATE TABLE Person (\n personId INT NOT NULL\n"));
        // Every class of the example is counted as transformed, seven out of seven, so no class
        // was dropped.
        assertTrue(actions().contains("SUMMARY 7 OWLClasses of 7 transformed"));

        Connection db = TestViews.database("shown");
        for (String section : asList("DDL SECTION", "INSERT INDIVIDUALS", "SET INDIVIDUAL OBJECT PROPERTIES",
                "SET INDIVIDUAL DATA PROPERTIES", "SET UNIQUE KEYS SECTION")) {
            // the section's lines joined with no separator, as the view runs them
            String statement = shown.split("\\Q" + section + "\\E[^\n]*\n")[1].split("/\\* \\*")[0].replace("\n", "");
            // Sections are taken in list order, so tables exist before rows are inserted and rows
            // exist before updates and unique keys.
            db.prepareStatement(statement).execute();
        }
        // The post-process section is only checked for presence and is not run.
        assertTrue(shown.contains("POST PROCESS SECTION"));
        assertEquals(asList("alice", "bob", "carol", "dave"), rows(db, "SELECT personName FROM Person ORDER BY personName"));
        // Only one individual has a PhDStudent row, and it joins to its Person row through the
        // shared key.
        assertEquals(asList("alice"), rows(db, "SELECT p.personName FROM PhDStudent s JOIN Person p ON p.personId = s.phdstudentId"));
        assertEquals(asList("alice|1001", "carol|1003", "dave|1002"), rows(db,
                "SELECT p.personName, s.studentNumber FROM Student s JOIN Person p ON p.personId = s.studentId ORDER BY 1"));
        assertEquals(asList("alice|logic101", "dave|databases", "dave|logic101"), rows(db, "SELECT p.personName, c.courseName"
                + " FROM attends a JOIN Person p ON p.personId = a.studentId JOIN Course c ON c.courseId = a.courseId ORDER BY 1, 2"));
    }

    @Test
    public void classTablesFollowTheHierarchy() throws Exception {
        OWL2RdbViewComponent view = TestViews.view(TestViews.EXAMPLE);
        String ddl = text(TestViews.script(view).ddlSqlLines);
        // a root class gets the name and annotations columns, a subclass a key that refers to its parent
        assertTrue(ddl.contains("CREATE TABLE Person (\n personId INT NOT NULL\n , personName NVARCHAR(255) NULL\n"
                + " , annotations INT NULL\n , CONSTRAINT PK_personId PRIMARY KEY (personId)\n );\n"));
        assertTrue(ddl.contains("CREATE TABLE Student (\n studentId INT NOT NULL\n , CONSTRAINT PK_studentId PRIMARY KEY (studentId)\n"
                + " , CONSTRAINT FK_Person_Student FOREIGN KEY (studentId) REFERENCES Person (personId)\n );\n"));
        // Student must be created first because PhDStudent's foreign key refers to it.
        assertTrue(ddl.indexOf("CREATE TABLE Student") < ddl.indexOf("CREATE TABLE PhDStudent"));
        // two parents: one foreign key, the other relation is reported
        assertEquals(1, ddl.split("FOREIGN KEY \\(teachingassistantId\\)").length - 1);
        assertTrue(actions().contains("WARNING <i>TeachingAssistant</i> has multiple parents"));
        // a reserved word is suffixed
        assertTrue(ddl.contains("CREATE TABLE Group_ (\n group_Id INT NOT NULL\n"));
        assertTrue(actions().contains("WARNING <i>Group</i> is reserved word in database and is suffixed with _"));
    }

    /** Classes that share a fragment get tables of their own: the first by IRI keeps the name, the next is numbered. */
    @Test
    public void classesSharingAFragmentGetTablesOfTheirOwn() throws Exception {
        OWL2RdbViewComponent view = TestViews.view("Declaration(Class(:A)) Declaration(Class(<http://u#A>))"
                + " ClassAssertion(:A :a) ClassAssertion(<http://u#A> :b)");
        SqlFormations sql = TestViews.script(view);
        String ddl = text(sql.ddlSqlLines);
        assertTrue(ddl, ddl.contains("CREATE TABLE A (\n aId INT NOT NULL\n"));
        assertTrue(ddl, ddl.contains("CREATE TABLE A_1 (\n a_1Id INT NOT NULL\n"));
        Connection db = TestViews.database("fragments");
        // The class inserts run after the DDL so that both tables exist.
        TestViews.run(db, sql.ddlSqlLines, sql.dmlClasSqlLines);
        assertEquals(asList("a"), rows(db, "SELECT aName FROM A"));
        assertEquals(asList("b"), rows(db, "SELECT a_1Name FROM A_1"));
    }

    /** A domain that is no plain class is passed over, and a data property's range is read once, domain or not. */
    @Test
    public void domainsAndRangesReachTheMetamodel() throws Exception {
        OWL2RdbViewComponent view = TestViews.view("Declaration(Class(:A)) Declaration(Class(:B)) Declaration(ObjectProperty(:p))"
                + " FunctionalObjectProperty(:p) ObjectPropertyDomain(:p ObjectUnionOf(:A :B)) ObjectPropertyDomain(:p :A)"
                + " ObjectPropertyRange(:p :B) Declaration(DataProperty(:d)) FunctionalDataProperty(:d)"
                + " DataPropertyDomain(:d ObjectUnionOf(:A :B)) DataPropertyDomain(:d :B)"
                + " Declaration(DataProperty(:n)) DataPropertyRange(:n xsd:string) Declaration(DataProperty(:e))"
                + " DataPropertyDomain(:e :A) DataPropertyDomain(:e :B) DataPropertyRange(:e DataOneOf(\"x\" \"y\"))");
        String ddl = text(TestViews.script(view).ddlSqlLines);
        // An empty error log shows that the union domains were passed over without any error being
        // recorded.
        assertEquals(0, OWL2RdbViewComponent.getErrorLog().getEntries().size());
        // Of p's two domains only the plain class A gives it a column, and B takes the range, so p
        // is a nullable INT reference on A.
        assertTrue(ddl, ddl.contains("ALTER TABLE A ADD p INT NULL;"));
        assertTrue(ddl, ddl.contains("ALTER TABLE B ADD d NVARCHAR(255) NULL;"));
        List<String> ranges = new ArrayList<String>();
        for (OWLRdbDataProperty property : view.oMm.getRdbOWLRootDataProperty().getChildDataProperties()) {
            // A missing range is shown as "-"; otherwise the size of its DataOneOf list is shown,
            // so xsd:string on n gives 0 and the two-value enumeration on e gives 2.
            ranges.add(property.getDataPropertyName() + " " + (property.getDataPropertyRange() == null ? "-"
                    : property.getDataPropertyRange().getDataOneOfObj().size()));
        }
        // Sorting makes the comparison independent of the order in which the child properties come
        // back.
        Collections.sort(ranges);
        assertEquals(asList("d -", "e 2", "n 0"), ranges);
    }

    /** A minimum cardinality is recorded as declared, by both visitors. */
    @Test
    public void minimumCardinalitiesAreRecordedAsDeclared() throws Exception {
        OWL2RdbViewComponent view = TestViews.view("Declaration(Class(:A)) Declaration(ObjectProperty(:p))"
                + " Declaration(DataProperty(:d)) SubClassOf(:A ObjectMinCardinality(2 :p)) SubClassOf(:A DataMinCardinality(3 :d))");
        OWLOntology ontology = view.getOntology();
        OWLDataFactory factory = ontology.getOWLOntologyManager().getOWLDataFactory();
        OWLObjectProperty p = factory.getOWLObjectProperty(IRI.create("http://t#p"));
        OWLRdbRestrictionVisitor restrictions = new OWLRdbRestrictionVisitor(ontology, true);
        // Every class in the signature is visited, so A's two SubClassOf restrictions are
        // collected.
        for (OWLClass clas : ontology.getClassesInSignature()) {
            clas.accept(restrictions);
        }
        // The restriction maps store their attributes as strings, so the cardinality 2 is read
        // back as "2".
        assertEquals("2", restrictions.getRestrictedObjectProperties().get(p).get("cardinality"));
        assertEquals("3", restrictions.getRestrictedDataProperties()
                .get(factory.getOWLDataProperty(IRI.create("http://t#d"))).get("cardinality"));
        // This visitor is applied directly to a new expression rather than to the ontology, and it
        // returns the cardinality as an int.
        OWLRdbClassExpressionVisitor expression = new OWLRdbClassExpressionVisitor();
        factory.getOWLObjectMinCardinality(3, p).accept(expression);
        assertEquals(3, expression.getCardinality());
    }

    @Test
    public void objectPropertiesAreTheTablesAndColumnsOfTheReport() throws Exception {
        OWL2RdbViewComponent view = TestViews.view(TestViews.EXAMPLE);
        String ddl = text(TestViews.script(view).ddlSqlLines);
        // A single-valued object property becomes a nullable column on its domain table, plus a
        // foreign key to the range table, here the suffixed Group_ with its key group_Id.
        assertTrue(ddl.contains("ALTER TABLE Person ADD memberOf INT NULL;\nALTER TABLE Person ADD CONSTRAINT FK_Person_memberOf_Group_"
                + " FOREIGN KEY (memberOf) REFERENCES Group_ (group_Id);\n"));
        assertTrue(ddl.contains("ALTER TABLE PhDStudent ADD inverseOf_supervises INT NULL;"));
        // A property between two Persons becomes its own join table with a two-column primary key
        // and a foreign key to Person from each column.
        assertTrue(ddl.contains("CREATE TABLE knows (\n person1Id INT NOT NULL\n , person2Id INT NOT NULL\n"
                + " , CONSTRAINT PK_personKnows PRIMARY KEY (person1Id, person2Id)\n"
                + " , CONSTRAINT FK_knows_Person1 FOREIGN KEY (person1Id) REFERENCES Person (personId)\n"
                + " , CONSTRAINT FK_knows_Person2 FOREIGN KEY (person2Id) REFERENCES Person (personId)\n );\n"));
        // one property of each inverse pair
        assertTrue(ddl.contains("CREATE TABLE taughtBy ("));
        assertFalse(ddl.contains("teaches") || ddl.contains("hasMember"));
        assertTrue(actions().contains("WARNING Object property <b><i>likes</b></i> is skipped reason: it has no domain or range"));

        // The transformation fills rdbDatabaseModel, which is then checked table by table against
        // the generated DDL.
        view.oM.executeTransformation(view.oMm);
        for (RdbTable table : view.oM.rdbDatabaseModel.getTables()) {
            assertTrue(table.getName(), ddl.contains("CREATE TABLE " + table.getName() + " ("));
            for (RdbColumn column : table.getColumns()) {
                // Primary-key columns and the annotations column are declared inside CREATE TABLE,
                // as the Person table shows, so only the other foreign-key columns are expected as
                // ALTER TABLE ADD lines.
                if (column.isForeignKey() && !column.isPrimaryKey() && !column.getName().equals("annotations")) {
                    assertTrue(column.getName(), ddl.contains("ALTER TABLE " + table.getName() + " ADD " + column.getName() + " INT NULL;"));
                }
            }
        }
    }

    @Test
    public void dataPropertiesAreColumnsWhenSingleValuedAndTablesOtherwise() throws Exception {
        OWL2RdbViewComponent view = TestViews.view(TestViews.EXAMPLE);
        SqlFormations sql = TestViews.script(view);
        String ddl = text(sql.ddlSqlLines);
        assertTrue(ddl.contains("ALTER TABLE Person ADD name NVARCHAR(255) NULL;"));
        assertTrue(ddl.contains("ALTER TABLE Course ADD title NVARCHAR(255) NULL;"));
        assertTrue(ddl.contains("ALTER TABLE Student ADD studentNumber INT NULL;"));
        assertTrue(ddl.contains("ALTER TABLE Student ADD enrolled BIT NULL;"));
        // A multi-valued property such as score gets a table keyed on the owner and the value
        // together, and its foreign key points to Student.
        assertTrue(ddl.contains("CREATE TABLE score (\n studentId INT NOT NULL\n , score INT NOT NULL\n"
                + " , CONSTRAINT PK_studentScore PRIMARY KEY (studentId, score)\n"
                + " , CONSTRAINT FK_score_Student FOREIGN KEY (studentId) REFERENCES Student (studentId)\n );\n"));
        assertTrue(ddl.contains("CREATE TABLE email ("));
        assertFalse(ddl.contains("nickname"));
        assertTrue(actions().contains("WARNING Data property <b><i>nickname</i></b> is skipped reason: it has no domain class"));
        String dml = text(sql.dmlDpropSqlLines);
        // Text values are written as N'...' literals with each single quote doubled, so O'Neil
        // appears as O''Neil.
        assertTrue(dml.contains("UPDATE Person SET name = N'Alice O''Neil' WHERE personId = "));
        // A boolean value is written as 1, and the key value is matched only as digits.
        assertTrue(dml.matches("(?s).*UPDATE Student SET enrolled = 1 WHERE studentId = \\d+;.*"));
        assertTrue(dml.matches("(?s).*INSERT INTO score \\(studentId, score\\) VALUES \\(\\d+, 90\\);.*"));
        // The unique-key section holds exactly one line, which is added after the data has been
        // loaded.
        assertEquals("ALTER TABLE Student ADD CONSTRAINT UK1_Student UNIQUE (studentNumber);\n", text(sql.ddlSqlUKLines));
    }

    /** A value that is no number is written as text, never as SQL. */
    @Test
    public void literalsAreWhatTheColumnTakes() throws Exception {
        OWL2RdbViewComponent view = TestViews.view("Declaration(Class(:A)) FunctionalDataProperty(:n) DataPropertyDomain(:n :A)"
                + " DataPropertyRange(:n xsd:integer) ClassAssertion(:A :a) DataPropertyAssertion(:n :a \"1; DROP TABLE A\"^^xsd:integer)");
        // The integer-typed value holds a semicolon, so it is written as an N'...' literal and not
        // as bare SQL. The key is 1 because a is the only individual of A.
        assertEquals("UPDATE A SET n = N'1; DROP TABLE A' WHERE aId = 1;\n", text(TestViews.script(view).dmlDpropSqlLines));
    }

    /** Run in doInHibernate's order; inverse assertions go through the chosen property, once. */
    @Test
    public void individualsAndTheirValuesReachTheirRows() throws Exception {
        OWL2RdbViewComponent view = TestViews.view(TestViews.EXAMPLE);
        SqlFormations sql = TestViews.script(view);
        String individuals = text(sql.dmlClasSqlLines);
        // Parent rows are inserted before subclass rows, so the subclass foreign keys find their
        // targets.
        assertTrue(individuals.indexOf("INSERT INTO Person ") < individuals.indexOf("INSERT INTO Student "));
        assertFalse(individuals.contains("eve"));
        // The individual with no class assertion produces two warnings: one for the missing
        // assertion and one when its Student row is not found. The markup of each message is
        // matched exactly.
        assertTrue(actions().contains("WARNING Individual <b><i>eve</b></i> is skipped reason: has no ClassAssertionAxioms"));
        assertTrue(actions().contains("WARNING Individual <b><i>eve</i></b> is skipped reason: it has no row in table <i>Student</i>"));

        Connection db = TestViews.database("ordered");
        // The sections run in this order, so every reference resolves when it is set.
        TestViews.run(db, sql.ddlSqlLines, sql.dmlClasSqlLines, sql.dmlOpropSqlLines, sql.dmlDpropSqlLines, sql.ddlSqlUKLines);
        assertEquals(asList("alice|logicGroup", "bob|logicGroup"), rows(db,
                "SELECT p.personName, g.group_Name FROM Person p JOIN Group_ g ON g.group_Id = p.memberOf ORDER BY 1"));
        // The check only requires this pair to be present in taughtBy; other rows may also exist.
        assertTrue(rows(db, "SELECT c.courseName, p.personName FROM taughtBy t JOIN Course c ON c.courseId = t.courseId"
                + " JOIN Person p ON p.personId = t.employeeId").contains("logic101|bob"));
        // The inverse assertion is stored once, through the inverseOf_supervises column, so a
        // single row joins each student to their supervisor.
        assertEquals(asList("alice|bob"), rows(db, "SELECT p.personName, e.personName FROM PhDStudent s"
                + " JOIN Person p ON p.personId = s.phdstudentId JOIN Person e ON e.personId = s.inverseOf_supervises"));
        assertEquals(asList("a.oneil@example.org", "alice@example.org"), rows(db,
                "SELECT e.email FROM email e JOIN Person p ON p.personId = e.personId WHERE p.personName = ? ORDER BY 1", "alice"));
        assertNotNull(rows(db, "SELECT title FROM Course WHERE courseName = ?", "logic101").get(0));
    }

    /** The axiom visitor's details: a disjoint union's classes, a chain's components in order, an annotation range. */
    @Test
    public void axiomDetailsReachTheMetamodel() throws Exception {
        OWL2RdbViewComponent view = TestViews.view("DisjointUnion(:A :B :C) SubObjectPropertyOf(ObjectPropertyChain(:p :q) :r)"
                + " Declaration(ObjectProperty(:p)) Declaration(ObjectProperty(:q)) Declaration(ObjectProperty(:r))"
                + " Declaration(AnnotationProperty(:s)) AnnotationPropertyRange(:s xsd:string)");
        TestViews.script(view);
        OWLRdbMetamodelManager model = view.oMm;
        // The disjoint union is recorded as one group whose kind is the string disjointUnionOf.
        assertEquals(asList("disjointUnionOf"), new ArrayList<String>(model.getRdbOWLUnitedGroups().values()));
        assertEquals(3, model.getRdbOWLUnitedGroups().keySet().iterator().next().getDisjointUnionOfClasses().size());
        List<String> chain = new ArrayList<String>();
        for (OWLRdbObjectPropertyChains link : model.getRdbOWLObjectPropertyChains()) {
            // Each link is rendered as sequence number, component name and compound name, so p at
            // position 1 of r gives "1pr" and q at position 2 gives "2qr".
            chain.add(link.getChainSequence() + link.getComponentObjectProperty().getObjectPropertyName()
                    + link.getCompoundObjectProperty().getObjectPropertyName());
        }
        Collections.sort(chain);
        assertEquals(asList("1pr", "2qr"), chain);
        List<String> withRange = new ArrayList<String>();
        for (OWLRdbAnnotationProperties property : model.getRdbOWLAnnotationProperties().values()) {
            // Only s declares a range, so any annotation property without one is skipped here.
            if (property.getAnnotationPropertyRange() != null) {
                withRange.add(property.getAnnotationPropertyName() + " " + property.getAnnotationPropertyRange().getIriDefinition());
            }
        }
        assertEquals(asList("s http://www.w3.org/2001/XMLSchema#string"), withRange);
    }
}
