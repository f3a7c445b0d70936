/*
 * Records facts about the data ranges it visits: whether a datatype is built in, the literals of
 * an enumeration and the facets of a datatype restriction, and returns a datatype's IRI fragment
 * where there is one. Each visit replaces only the fields it touches, so the others keep values
 * from earlier visits.
 */
package org.coode.owl22rdb.visitor;

import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLDataComplementOf;
import org.semanticweb.owlapi.model.OWLDataIntersectionOf;
import org.semanticweb.owlapi.model.OWLDataOneOf;
import org.semanticweb.owlapi.model.OWLDataRangeVisitorEx;
import org.semanticweb.owlapi.model.OWLDataUnionOf;
import org.semanticweb.owlapi.model.OWLDatatype;
import org.semanticweb.owlapi.model.OWLDatatypeRestriction;
import org.semanticweb.owlapi.model.OWLFacetRestriction;
import org.semanticweb.owlapi.model.OWLLiteral;

/**
 * Collects datatype name, enumerated values and facet restrictions
 * of the visited data ranges.
 */
public class OWLRdbDataRangeVisitor implements OWLDataRangeVisitorEx<Object> 
{
	
	private boolean builtin = false;
	private Set<OWLLiteral> dataOneOfValues = new HashSet<OWLLiteral>();
	private Set<OWLFacetRestriction> facetRestrictions = new HashSet<OWLFacetRestriction>();
	
	
	public OWLRdbDataRangeVisitor()
	{
				
	}
	
    public Object visit(OWLDatatype arg0)
    {
    	 this.builtin = arg0.isBuiltIn();
    	 return arg0.getIRI().getFragment();
    }

    public Object visit(OWLDataOneOf arg0) {
         // The set from getValues replaces the initial empty set; an empty string is returned
         // rather than the null returned for complement, intersection and union.
         this.dataOneOfValues = arg0.getValues();
         return "";
    }

    public Object visit(OWLDataComplementOf arg0) {
        return null;
    }

    public Object visit(OWLDataIntersectionOf arg0) {
        return null;
    }

    public Object visit(OWLDataUnionOf arg0) {
        return null;
    }

    public Object visit(OWLDatatypeRestriction arg0) 
    {
       // Facets are stored and the base datatype's fragment returned, but builtin is not updated;
       // for integer restricted by minInclusive 0 the result is "integer" with one facet.
       this.facetRestrictions = arg0.getFacetRestrictions();
       return arg0.getDatatype().getIRI().getFragment();
    }
    
	/**
	 * @return the builtin
	 */
	public boolean isBuiltin() {
		return builtin;
	}
	/**
	 * @return the dataOneOfValues
	 */
	public Set<OWLLiteral> getDataOneOfValues() {
		return dataOneOfValues;
	}
	/**
	 * @return the facetRestrictions
	 */
	public Set<OWLFacetRestriction> getFacetRestrictions() {
		return facetRestrictions;
	}
    
}
