/*
 * Turns the model managers' view of an ontology into SQL Server statements kept as SqlLine lists.
 * generateDDL runs its steps in a fixed order: class tables parent first, then a column or link
 * table per chosen object property, then a column or link table per data property. After those
 * come UNIQUE keys, one INSERT per individual, and finally UPDATEs and link-table INSERTs for the
 * property assertions. The data-property step records each property's domain, its type and whether
 * it became a column, and the assertion step reads those maps, so the steps cannot be reordered.
 * Warnings and per-step counts go to the actions log.
 */
package org.coode.owl22rdb.utils.sql;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.WordUtils;
import org.coode.owl22rdb.OWL2RdbViewComponent;
import org.coode.owl22rdb.model.OWLRdbMetamodelManager;
import org.coode.owl22rdb.model.OWLRdbObjectProperty;
import org.coode.owl22rdb.model.rdb.RdbDataType;
import org.coode.owl22rdb.utils.ActionsLog;
import org.coode.owl22rdb.utils.OWLRdbIndividual;
import org.coode.owl22rdb.utils.OWLRdbLabel;
import org.coode.owl22rdb.utils.OWLRdbModelManager;
import org.coode.owl22rdb.visitor.OWLRdbDataRangeVisitor;
import org.semanticweb.owlapi.model.AxiomType;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLDataPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLDataRange;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLException;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLObjectPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLOntology;

/**
 * Builds the transformation script from the view's model managers: the tables of the classes,
 * object properties and data properties, the unique keys, and the rows of the individuals with
 * their property values.
 *
 * The view prints every line on its own and runs a list as the lines joined with no separator,
 * so each line carries its own leading space and each statement ends with ";".
 */
public class SqlFormations
{
    /** Text columns and NVARCHAR data properties; short enough to be part of a key. */
    private static final String TEXT_TYPE = "NVARCHAR(255)";

    /**
     * Output lists read by the caller after generateDDL: ddlSqlLines gets CREATE TABLE and ALTER
     * TABLE ADD statements, ddlSqlUKLines gets the UNIQUE constraints, dmlClasSqlLines gets the
     * row INSERTs, and the two other dml lists get the assertion statements.
     */
    public ArrayList<SqlLine> ddlSqlLines = new ArrayList<SqlLine>();
    public ArrayList<SqlLine> ddlSqlUKLines = new ArrayList<SqlLine>();
    public ArrayList<SqlLine> dmlClasSqlLines = new ArrayList<SqlLine>();
    public ArrayList<SqlLine> dmlOpropSqlLines = new ArrayList<SqlLine>();
    public ArrayList<SqlLine> dmlDpropSqlLines = new ArrayList<SqlLine>();
    public ArrayList<SqlLine> postProccessddlSqlLines = new ArrayList<SqlLine>();

    private OWL2RdbViewComponent view;
    private ActionsLog actionsLog;
    private OWLRdbModelManager oM;
    private OWLRdbMetamodelManager oMm;
    private OWLOntology ontology;

    /** Domain class and column type of each transformed data property. */
    private HashMap<OWLDataProperty, OWLClass> dataPropertyDomains = new HashMap<OWLDataProperty, OWLClass>();
    /**
     * Read through addDataPropertyAssertions by literal(), which decides from it how a value is
     * written.
     */
    private HashMap<OWLDataProperty, RdbDataType> dataPropertyTypes = new HashMap<OWLDataProperty, RdbDataType>();
    /** Data properties that became a column of their domain table rather than a table. */
    private Set<OWLDataProperty> dataPropertyColumns = new HashSet<OWLDataProperty>();

    public SqlFormations(OWL2RdbViewComponent view)
    {
        this.view = view;
        // Taken once here; the warnings and summaries of every step go to it.
        this.actionsLog = OWL2RdbViewComponent.getActionLog();
    }

    /**
     * Fills all six lists from the view's model managers as they are now; the metamodel must be
     * filled first.
     */
    public void generateDDL() throws OWLException
    {
        // The managers are read again at each call, and every private helper relies on these
        // fields having been set here first.
        oM = view.oM;
        oMm = view.oMm;
        ontology = view.getOntology();

        // class tables, parents before children
        ArrayList<OWLClass> classes = oM.sortClassesByHierarchy();
        // Classes whose table has been written; getOneSuperClass and createClassIndividuals
        // receive it, and its size is the class count in the summary.
        Set<OWLClass> made = new HashSet<OWLClass>();
        for (OWLClass clas : classes)
        {
            addClassTable(clas, made);
        }
        // E.g. 5 tables from 7 classes in the signature log "5 OWLClasses of 7 transformed" at
        // SUMMARY level.
        summary(made.size() + " OWLClasses of " + ontology.getClassesInSignature().size());

        // object properties, one of each inverse pair
        int directCount = oM.createDirectObjectPropertyList();
        for (Map.Entry<OWLObjectProperty, OWLRdbObjectProperty> ent : oM.directObjProperties.entrySet())
        {
            addObjectProperty(ent.getKey(), ent.getValue());
        }
        summary(directCount + " OWLObjectProperties of " + ontology.getObjectPropertiesInSignature().size());

        // data properties
        oM.setRestrictedDataProperties();
        ArrayList<OWLDataProperty> dataProperties = oM.getDataPropertiesByHierarchy();
        for (OWLDataProperty property : dataProperties)
        {
            addDataProperty(property);
        }
        // Properties skipped for having no domain class are not in dataPropertyDomains, so this
        // count covers only those that got a column or a table.
        summary(dataPropertyDomains.size() + " OWLDataProperties of " + dataProperties.size());

        // Built after the property steps because a key may name a column that those steps add.
        addUniqueKeys(classes);

        // individuals, parents' tables first
        oM.createClassIndividuals(made);
        // Uses the same parent-first order as the tables: a child's key is also a foreign key to
        // its parent's key, so the parent row must be inserted first.
        for (OWLClass clas : classes)
        {
            String table = OWLRdbLabel.labelFor(clas, ontology);
            if (oM.individualsBox.containsKey(table))
            {
                for (OWLRdbIndividual row : oM.individualsBox.get(table))
                {
                    insertRow(table, row);
                }
            }
        }

        // Run last because each statement refers to ids of rows inserted above, found through
        // findRow.
        addObjectPropertyAssertions();
        addDataPropertyAssertions();
    }

    private void addClassTable(OWLClass clas, Set<OWLClass> made)
    {
        String table = OWLRdbLabel.labelFor(clas, ontology);
        warning(OWLRdbLabel.getNameSubstitutionWarning(clas, ontology));
        // E.g. class Student under Person gives key studentId and FK_Person_Student FOREIGN KEY
        // (studentId) REFERENCES Person (personId), so the child shares its parent's id.
        String key = table.toLowerCase() + "Id";
        String foreignKey = null;

        add(ddlSqlLines, "CREATE TABLE " + table + " (");
        add(ddlSqlLines, " " + key + " INT NOT NULL");
        if (oM.hasSuperClass(clas))
        {
            OWLClass superClass = oM.getOneSuperClass(clas, made);
            String superTable = OWLRdbLabel.labelFor(superClass, ontology);
            // only the relation to this parent becomes a foreign key
            warning(oM.checkMultipleParentsWarning(clas, Collections.singleton(superClass)));
            foreignKey = " , CONSTRAINT FK_" + superTable + "_" + table + " FOREIGN KEY (" + key + ") REFERENCES "
                    + superTable + " (" + superTable.toLowerCase() + "Id)";
        }
        else
        {
            // Only root tables get the name and annotations columns; subclass rows reach them
            // through the shared id.
            add(ddlSqlLines, " , " + table.toLowerCase() + "Name " + TEXT_TYPE + " NULL");
            add(ddlSqlLines, " , annotations INT NULL");
        }
        add(ddlSqlLines, " , CONSTRAINT PK_" + key + " PRIMARY KEY (" + key + ")");
        // The foreign key line is held back so that it follows the primary key line in the table
        // body.
        if (foreignKey != null)
        {
            add(ddlSqlLines, foreignKey);
        }
        add(ddlSqlLines, " );");
        made.add(clas);
    }

    /**
     * As OWLRdbModelManager.transformObjectPropertiesModel decides: a property that is not part of
     * a key of its domain, not functional and without cardinality 1 needs a link table (or, when
     * inverse functional, a column in the range table).
     */
    private boolean isManyToMany(OWLObjectProperty property, OWLRdbObjectProperty rdbProperty)
    {
        // The domain's OWLClass is looked up from the relational domain through the metamodel map,
        // because isInKey takes the class.
        OWLClass domainClass = oMm.getRdbOWLClasses().get(rdbProperty.getObjectPropertyDomain());
        return !oMm.isInKey(property, domainClass) && !property.isFunctional(ontology) && rdbProperty.getCardinality() != 1;
    }

    /** The column of the range table that an inverse functional property becomes. */
    private String rangeColumnName(OWLRdbObjectProperty rdbProperty)
    {
        OWLRdbObjectProperty inverse = rdbProperty.getInverseObjectProperty();
        // E.g. hasMember with no recorded inverse becomes the column inverseOf_hasMember of the
        // range table.
        return inverse != null ? inverse.getObjectPropertyName() : "inverseOf_" + rdbProperty.getObjectPropertyName();
    }

    /** A key column of a link table; the ends are numbered when both are the same class. */
    private String linkColumnName(String table, String otherTable, String suffix)
    {
        // E.g. (Person, Team, "1") gives personId, while (Person, Person, "1") gives person1Id,
        // which keeps the two columns of a self-link apart.
        return table.toLowerCase() + (table.equals(otherTable) ? suffix : "") + "Id";
    }

    private void addObjectProperty(OWLObjectProperty property, OWLRdbObjectProperty rdbProperty)
    {
        String domain = rdbProperty.getObjectPropertyDomain().getClassName();
        String range = rdbProperty.getObjectPropertyRange().getClassName();
        String name = rdbProperty.getObjectPropertyName();
        // This must pick the same case as addObjectPropertyAssertions, which writes to the column
        // or table made here.
        if (!isManyToMany(property, rdbProperty))
        {
            addForeignKeyColumn(domain, name, range);
        }
        else if (rdbProperty.isInverseFunctionalObjectProperty())
        {
            // The column sits in the range table and points back at the domain table.
            addForeignKeyColumn(range, rangeColumnName(rdbProperty), domain);
        }
        else
        {
            addLinkTable(name, domain, linkColumnName(domain, range, "1"), range, linkColumnName(range, domain, "2"), "INT");
        }
    }

    private void addForeignKeyColumn(String table, String column, String foreignTable)
    {
        // E.g. (Person, worksFor, Company) yields "ALTER TABLE Person ADD worksFor INT NULL;" and
        // a constraint FK_Person_worksFor_Company referencing Company (companyId). The column is
        // nullable because rows are inserted before the assertions set it.
        add(ddlSqlLines, "ALTER TABLE " + table + " ADD " + column + " INT NULL;");
        add(ddlSqlLines, "ALTER TABLE " + table + " ADD CONSTRAINT FK_" + table + "_" + column + "_" + foreignTable
                + " FOREIGN KEY (" + column + ") REFERENCES " + foreignTable + " (" + foreignTable.toLowerCase() + "Id);");
    }

    /**
     * A table named after a property, keyed by both of its columns; the first refers to the
     * domain table, the second to the range table when there is one.
     */
    private void addLinkTable(String name, String domain, String domainColumn, String range, String rangeColumn,
            String rangeType)
    {
        // When range is null, equals returns false, so a data-property table gets no numeric
        // suffixes.
        boolean same = domain.equals(range);
        add(ddlSqlLines, "CREATE TABLE " + name + " (");
        add(ddlSqlLines, " " + domainColumn + " INT NOT NULL");
        add(ddlSqlLines, " , " + rangeColumn + " " + rangeType + " NOT NULL");
        // E.g. domain Person and property hasFriend give PK_personHasFriend; WordUtils.capitalize
        // upper-cases the first letter of each whitespace-separated word.
        add(ddlSqlLines, " , CONSTRAINT PK_" + domain.toLowerCase() + WordUtils.capitalize(name) + " PRIMARY KEY ("
                + domainColumn + ", " + rangeColumn + ")");
        add(ddlSqlLines, " , CONSTRAINT FK_" + name + "_" + domain + (same ? "1" : "") + " FOREIGN KEY ("
                + domainColumn + ") REFERENCES " + domain + " (" + domain.toLowerCase() + "Id)");
        // A null range means the second column holds values rather than ids, so it gets no foreign
        // key.
        if (range != null)
        {
            add(ddlSqlLines, " , CONSTRAINT FK_" + name + "_" + range + (same ? "2" : "") + " FOREIGN KEY ("
                    + rangeColumn + ") REFERENCES " + range + " (" + range.toLowerCase() + "Id)");
        }
        add(ddlSqlLines, " );");
    }

    /** The first named domain of the property that has a table, or null. */
    private OWLClass getDomainClass(OWLDataProperty property)
    {
        for (OWLClassExpression domain : property.getDomains(ontology))
        {
            // Anonymous expressions and owl:Thing are skipped; with several named domains, the
            // set's iteration order decides which one wins.
            if (!domain.isAnonymous() && !domain.isOWLThing())
            {
                return domain.asOWLClass();
            }
        }
        return null;
    }

    /** The RdbDataType of the property's range datatype, DEFAULT when none matches. */
    private RdbDataType getDataType(OWLDataProperty property)
    {
        for (OWLDataRange range : property.getRanges(ontology))
        {
            // The visitor's result is compared with each enum constant's OWL datatype in
            // declaration order; the first match for the first matching range wins.
            Object dataType = range.accept(new OWLRdbDataRangeVisitor());
            for (RdbDataType type : RdbDataType.values())
            {
                if (type.getOwlDataType() != null && type.getOwlDataType().equals(dataType))
                {
                    return type;
                }
            }
        }
        return RdbDataType.DEFAULT;
    }

    /** Column type of a data property; DEFAULT has no SQL type of its own and is kept as text. */
    private String getSqlType(RdbDataType type)
    {
        // NVARCHAR and DEFAULT both become TEXT_TYPE so the column has a bounded length; every
        // other type uses its key as the SQL type.
        return (type == RdbDataType.NVARCHAR || type == RdbDataType.DEFAULT) ? TEXT_TYPE : type.getKey();
    }

    /**
     * A data property with a single value per individual (functional, restricted to cardinality 1
     * or part of a key of its domain) becomes a column of the domain table.
     */
    private boolean isSingleValued(OWLDataProperty property, OWLClass domain)
    {
        HashMap<String, String> restriction = oM.restrictedDataProperties.get(property);
        // The restriction map holds strings: e.g. cardinality "1" with maxCardinality "true"
        // counts, but cardinality "1" with neither flag set does not.
        boolean cardinalityOne = restriction != null && "1".equals(restriction.get("cardinality"))
                && ("true".equals(restriction.get("maxCardinality")) || "true".equals(restriction.get("exactCardinality")));
        return property.isFunctional(ontology) || cardinalityOne || oMm.isInKey(property, domain);
    }

    private void addDataProperty(OWLDataProperty property)
    {
        String name = OWLRdbLabel.labelFor(property, ontology);
        OWLClass domain = getDomainClass(property);
        // Nothing is recorded for such a property, so its assertions are skipped later.
        if (domain == null)
        {
            warning("Data property <b><i>" + name + "</i></b>" + OWLRdbLabel.getReasonText("it has no domain class"));
            return;
        }
        RdbDataType type = getDataType(property);
        String table = OWLRdbLabel.labelFor(domain, ontology);
        if (isSingleValued(property, domain))
        {
            // E.g. a functional age property with domain Person adds a nullable age column to
            // Person; the value arrives later by UPDATE.
            add(ddlSqlLines, "ALTER TABLE " + table + " ADD " + name + " " + getSqlType(type) + " NULL;");
            dataPropertyColumns.add(property);
        }
        else
        {
            // Several values per individual: a table named after the property, keyed by personId
            // (for domain Person) together with a value column that has the same name and type a
            // column would have.
            addLinkTable(name, table, table.toLowerCase() + "Id", null, name, getSqlType(type));
        }
        // Recorded in both cases; addDataPropertyAssertions reads these maps to find the table and
        // format the value.
        dataPropertyDomains.put(property, domain);
        dataPropertyTypes.put(property, type);
    }

    private void addUniqueKeys(ArrayList<OWLClass> classes)
    {
        int count = 0;
        for (OWLClass clas : classes)
        {
            HashMap<String, HashSet<OWLEntity>> keys = oMm.getKeys(clas);
            // A null map means the class has no key; otherwise each constraint name maps to the
            // entities it covers.
            if (keys == null)
            {
                continue;
            }
            String table = OWLRdbLabel.labelFor(clas, ontology);
            for (Map.Entry<String, HashSet<OWLEntity>> key : keys.entrySet())
            {
                StringBuilder columns = new StringBuilder();
                for (OWLEntity entity : key.getValue())
                {
                    // E.g. key UK1 on Person over ssn and name gives "ALTER TABLE Person ADD
                    // CONSTRAINT UK1_Person UNIQUE (ssn, name);", with the columns in the set's
                    // iteration order.
                    columns.append(columns.length() == 0 ? "" : ", ").append(OWLRdbLabel.labelFor(entity, ontology));
                }
                add(ddlSqlUKLines, "ALTER TABLE " + table + " ADD CONSTRAINT " + key.getKey() + "_" + table
                        + " UNIQUE (" + columns + ");");
                count++;
            }
        }
        summary(count + " OWLHasKey axioms of " + ontology.getAxiomCount(AxiomType.HAS_KEY));
    }

    private void insertRow(String table, OWLRdbIndividual row)
    {
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> column : row.getColumns().entrySet())
        {
            // One separator feeds both builders, which keeps names and values aligned.
            String separator = columns.length() == 0 ? "" : ", ";
            columns.append(separator).append(column.getKey());
            // E.g. personId 3 marked as a number and personName Ann give "INSERT INTO Person
            // (personId, personName) VALUES (3, N'Ann');".
            values.append(separator).append(row.isNumber(column.getKey()) ? column.getValue() : text(column.getValue()));
        }
        add(dmlClasSqlLines, "INSERT INTO " + table + " (" + columns + ") VALUES (" + values + ");");
    }

    /** The individual's row in the table, or null with a warning. */
    private OWLRdbIndividual findRow(String table, OWLIndividual individual)
    {
        OWLRdbIndividual row = oM.findIndivId(table, individual);
        if (row == null)
        {
            // The warning names the individual and the table, and the caller then skips the
            // assertion.
            warning("Individual <b><i>" + OWLRdbLabel.labelFor(individual, ontology) + "</i></b>"
                    + OWLRdbLabel.getReasonText("it has no row in table <i>" + table + "</i>"));
        }
        return row;
    }

    private void addObjectPropertyAssertions()
    {
        int count = 0;
        Set<OWLObjectPropertyAssertionAxiom> axioms = ontology.getAxioms(AxiomType.OBJECT_PROPERTY_ASSERTION);
        for (OWLObjectPropertyAssertionAxiom axiom : axioms)
        {
            // Only named properties can be keys of directObjProperties, so property expressions
            // are skipped.
            if (axiom.getProperty().isAnonymous())
            {
                continue;
            }
            OWLObjectProperty property = axiom.getProperty().asOWLObjectProperty();
            OWLIndividual subject = axiom.getSubject();
            OWLIndividual object = axiom.getObject();
            if (!oM.directObjProperties.containsKey(property))
            {
                // the other property of an inverse pair: through the chosen one, ends swapped
                OWLRdbObjectProperty asserted = oMm.findKey(oMm.getRdbOWLObjectProperties(), property);
                // With no known property or no inverse, there is nothing to route the assertion
                // through, so it is dropped.
                if (asserted == null || asserted.getInverseObjectProperty() == null)
                {
                    continue;
                }
                // getRdbOWLObjectProperties maps relational properties to OWL ones; findKey above
                // looked it up in the other direction.
                property = oMm.getRdbOWLObjectProperties().get(asserted.getInverseObjectProperty());
                subject = axiom.getObject();
                object = axiom.getSubject();
                // If the inverse is not the chosen property either, the assertion is dropped.
                if (!oM.directObjProperties.containsKey(property))
                {
                    continue;
                }
            }
            OWLRdbObjectProperty rdbProperty = oM.directObjProperties.get(property);
            String domain = rdbProperty.getObjectPropertyDomain().getClassName();
            String range = rdbProperty.getObjectPropertyRange().getClassName();
            String name = rdbProperty.getObjectPropertyName();
            OWLRdbIndividual subjectRow = findRow(domain, subject);
            OWLRdbIndividual objectRow = findRow(range, object);
            // findRow has already warned about the missing rows; these assertions are not counted.
            if (subjectRow == null || objectRow == null)
            {
                continue;
            }
            String subjectId = subjectRow.getIndividualId();
            String objectId = objectRow.getIndividualId();
            if (!isManyToMany(property, rdbProperty))
            {
                // E.g. worksFor(Ann with id 3, Acme with id 7) gives "UPDATE Person SET worksFor =
                // 7 WHERE personId = 3;".
                update(dmlOpropSqlLines, domain, name, objectId, subjectId);
            }
            else if (rdbProperty.isInverseFunctionalObjectProperty())
            {
                // The range row holds the link, so the object's row is updated with the subject's
                // id.
                update(dmlOpropSqlLines, range, rangeColumnName(rdbProperty), subjectId, objectId);
            }
            else
            {
                insertOnce(dmlOpropSqlLines, "INSERT INTO " + name + " (" + linkColumnName(domain, range, "1") + ", "
                        + linkColumnName(range, domain, "2") + ") VALUES (" + subjectId + ", " + objectId + ");");
            }
            // Link rows dropped as duplicates by insertOnce still count.
            count++;
        }
        summary(count + " OWLObjectPropertyAssertions of " + axioms.size());
    }

    private void addDataPropertyAssertions()
    {
        int count = 0;
        Set<OWLDataPropertyAssertionAxiom> axioms = ontology.getAxioms(AxiomType.DATA_PROPERTY_ASSERTION);
        for (OWLDataPropertyAssertionAxiom axiom : axioms)
        {
            OWLDataProperty property = axiom.getProperty().asOWLDataProperty();
            // Properties without a domain class got no column or table, so they are skipped.
            if (!dataPropertyDomains.containsKey(property))
            {
                continue;
            }
            String table = OWLRdbLabel.labelFor(dataPropertyDomains.get(property), ontology);
            OWLRdbIndividual row = findRow(table, axiom.getSubject());
            if (row == null)
            {
                continue;
            }
            String name = OWLRdbLabel.labelFor(property, ontology);
            // The literal's lexical form is written to suit the column type recorded in
            // addDataProperty.
            String value = literal(axiom.getObject().getLiteral(), dataPropertyTypes.get(property));
            if (dataPropertyColumns.contains(property))
            {
                // E.g. age 42 for the individual with id 3 gives "UPDATE Person SET age = 42 WHERE
                // personId = 3;".
                update(dmlDpropSqlLines, table, name, value, row.getIndividualId());
            }
            else
            {
                insertOnce(dmlDpropSqlLines, "INSERT INTO " + name + " (" + table.toLowerCase() + "Id, " + name
                        + ") VALUES (" + row.getIndividualId() + ", " + value + ");");
            }
            count++;
        }
        summary(count + " OWLDataPropertyAssertions of " + axioms.size());
    }

    private void update(ArrayList<SqlLine> lines, String table, String column, String value, String id)
    {
        add(lines, "UPDATE " + table + " SET " + column + " = " + value + " WHERE " + table.toLowerCase() + "Id = " + id + ";");
    }

    /** Two assertions can give the same row, e.g. one made with each property of an inverse pair. */
    private void insertOnce(ArrayList<SqlLine> lines, String statement)
    {
        // Compares the exact text against every line so far, so the cost grows with the list, and
        // statements that differ only in spacing are both kept.
        for (SqlLine line : lines)
        {
            if (line.getLine().equals(statement))
            {
                return;
            }
        }
        add(lines, statement);
    }

    /** A literal that a column of the type takes: numbers bare, booleans as 1 or 0, the rest text. */
    private String literal(String value, RdbDataType type)
    {
        switch (type)
        {
            case BIT:
                // Only true or 1, after trimming, give 1; false and anything else give 0.
                return ("true".equals(value.trim()) || "1".equals(value.trim())) ? "1" : "0";
            case INT:
            case REAL:
            case BINARY:
                // Accepts an optional sign, digits with an optional fraction and an optional
                // exponent: 3.5e2 stays bare, while 12abc goes on to the default branch and
                // becomes N'12abc'.
                if (value.trim().matches("[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?"))
                {
                    return value.trim();
                }
                // not a number: as text
            default:
                return text(value);
        }
    }

    private String text(String value)
    {
        // Single quotes are doubled and the N prefix marks a Unicode literal, so O'Neil becomes
        // N'O''Neil'.
        return "N'" + value.replace("'", "''") + "'";
    }

    private void add(ArrayList<SqlLine> lines, String text)
    {
        SqlLine line = new SqlLine();
        line.setLine(text);
        lines.add(line);
    }

    private void warning(String message)
    {
        // Null means there is nothing to warn about, so helpers that return null can be passed
        // straight in.
        if (message != null)
        {
            actionsLog.logAction(message, "WARNING");
        }
    }

    private void summary(String message)
    {
        actionsLog.logAction(message + " transformed", "SUMMARY");
    }
}
