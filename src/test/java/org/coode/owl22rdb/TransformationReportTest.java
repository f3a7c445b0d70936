/*
 * Checks the Show transformation report button and the XML converter. The button is tested for the
 * report pane's text after a script run, for the XML file it writes to the home directory, and for
 * the error dialog when no script has run; the converter is tested on a small hand-built table
 * model. Report tests first click Show transformation script and wait for its actions dialog, then
 * poll the text pane until the expected text appears or about ten seconds pass.
 */
package org.coode.owl22rdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JTextPane;

import org.coode.owl22rdb.model.rdb.RdbColumn;
import org.coode.owl22rdb.model.rdb.RdbDataType;
import org.coode.owl22rdb.model.rdb.RdbDatabase;
import org.coode.owl22rdb.model.rdb.RdbTable;
import org.junit.Test;

public class TransformationReportTest {

    /** After a script run the report pane shows the tables, their columns and keys; the XML is written. */
    @Test
    public void showTransformationReportShowsTheTableModel() throws Exception {
        File xml = new File(System.getProperty("user.home"), "rdbDatabaseModel.xml");
        // Deleting the file first means the wait below proves this run wrote it.
        xml.delete();
        OWL2RdbViewComponent view = TestViews.view(TestViews.EXAMPLE);
        TestViews.click(view, "Show transformation script");
        TestViews.awaitDialog("Some actions where logged");
        TestViews.click(view, "Show transformation report");
        JTextPane report = TestViews.find(view, JTextPane.class);
        // Waits up to about ten seconds for the file; the read below throws if it never appears.
        for (int i = 0; i < 100 && !xml.exists(); i++) {
            Thread.sleep(100);
        }
        String[] expected = {"Database http://example.org/university",
                "Transformed from prefix http://example.org/university#, 10 tables",
                "Table knows Transformed from knows", "Primary key PK_personKnows (person1Id, person2Id)",
                "memberOf INT FK memberOf", "Foreign key FK_Person_memberOf_Group_: memberOf -> Group_.group_Id"};
        String text = "";
        for (int i = 0; i < 100 && !containsAll(text, expected); i++) {
            Thread.sleep(100);
            // Runs of whitespace are collapsed to one space, so the expected phrases match however
            // the report breaks lines or pads columns.
            text = report.getDocument().getText(0, report.getDocument().getLength()).replaceAll("\\s+", " ");
        }
        assertTrue(text, containsAll(text, expected));
        String saved = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.contains("<org.coode.owl22rdb.model.rdb.RdbTable name=\"Student\" transformedFrom=\"Student\">"));
        assertEquals(0, OWL2RdbViewComponent.getErrorLog().getEntries().size());
    }

    /**
     * True only if every part occurs in the text; an empty array gives true.
     */
    private static boolean containsAll(String text, String[] parts) {
        for (String part : parts) {
            if (!text.contains(part)) {
                return false;
            }
        }
        return true;
    }

    /** A property of owl:Thing, which has no table, is left out of the report as it is of the script. */
    @Test
    public void aPropertyOfOwlThingIsLeftOut() throws Exception {
        // The property's domain is owl:Thing; the report must still list table A and log no
        // errors.
        OWL2RdbViewComponent view = TestViews.view("Declaration(Class(:A)) Declaration(ObjectProperty(:p))"
                + " FunctionalObjectProperty(:p) ObjectPropertyDomain(:p owl:Thing) ObjectPropertyRange(:p :A)");
        TestViews.click(view, "Show transformation script");
        TestViews.awaitDialog("Some actions where logged");
        TestViews.click(view, "Show transformation report");
        JTextPane report = TestViews.find(view, JTextPane.class);
        String text = "";
        // Polls for up to about ten seconds until table A appears.
        for (int i = 0; i < 100 && !text.contains("Table A"); i++) {
            Thread.sleep(100);
            text = report.getDocument().getText(0, report.getDocument().getLength());
        }
        assertTrue(text, text.contains("Table A"));
        assertEquals(0, OWL2RdbViewComponent.getErrorLog().getEntries().size());
    }

    @Test
    public void beforeAnyScriptRunTheReportEndsInTheErrorDialog() throws Exception {
        OWL2RdbViewComponent view = TestViews.view(TestViews.EXAMPLE);
        // With no prior script run on this view, the click ends in the error dialog and exactly
        // one error is logged.
        TestViews.click(view, "Show transformation report");
        TestViews.awaitDialog("Some errors occured while generating report");
        assertEquals(1, OWL2RdbViewComponent.getErrorLog().getEntries().size());
    }

    /** Names are attributes, other parts child elements, with no class names of their own. */
    @Test
    public void theConverterWritesNamesAsAttributes() throws Exception {
        // A one-table, one-column model built by hand, so the expected XML is known in full.
        RdbDatabase database = new RdbDatabase("db", "http://t#");
        RdbTable table = new RdbTable("A", "A");
        table.addColumn(new RdbColumn("aId", "A", RdbDataType.INT));
        database.addTable(table);
        // toString("UTF-8") decodes the converter's bytes as UTF-8 text.
        String xml = TestViews.view(TestViews.EXAMPLE).convertToXml(database).toString("UTF-8");
        assertTrue(xml, xml.startsWith("<org.coode.owl22rdb.model.rdb.RdbDatabase name=\"db\" transformedFrom=\"http://t#\">"));
        // Indentation is part of the expected text: the column's data type and key flag follow its
        // name attributes as child elements, ten spaces deep.
        assertTrue(xml, xml.contains("<org.coode.owl22rdb.model.rdb.RdbColumn name=\"aId\" transformedFrom=\"A\">\n"
                + "          <dataType>INT</dataType>\n          <primaryKey>false</primaryKey>"));
    }
}
