package org.coode.owl22rdb.utils;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLOntology;

/**
 * One individual's row in a class table: its id and the column values in the order they were
 * put, each marked as a number or as text.
 */
public class OWLRdbIndividual
{
    private OWLNamedIndividual individual;
    private String individualId;
    /**
     * Insertion order is kept, and insertRow relies on it for both the column list and the value
     * list of the INSERT.
     */
    private LinkedHashMap<String, String> columns = new LinkedHashMap<String, String>();
    private Set<String> numberColumns = new HashSet<String>();

    public OWLRdbIndividual(OWLNamedIndividual individual, String individualId)
    {
        this.individual = individual;
        this.individualId = individualId;
    }

    public OWLNamedIndividual getIndividual()
    {
        return individual;
    }

    public String getIndividualId()
    {
        return individualId;
    }

    public String getIndividualName(OWLOntology ont)
    {
        return OWLRdbLabel.labelFor(individual, ont);
    }

    public void putColumn(String column, String value, boolean isNumber)
    {
        // Putting a column again replaces its value but keeps its first position. The number mark
        // is only ever added, never removed.
        columns.put(column, value);
        if (isNumber)
        {
            numberColumns.add(column);
        }
    }

    public LinkedHashMap<String, String> getColumns()
    {
        return columns;
    }

    /**
     * False for a column that was never put.
     */
    public boolean isNumber(String column)
    {
        return numberColumns.contains(column);
    }
}
