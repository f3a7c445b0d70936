/*
 * Keeps the last named individual visited and its IRI fragment; only the named individual has a
 * getter.
 */
package org.coode.owl22rdb.visitor;

import org.semanticweb.owlapi.model.OWLAnonymousIndividual;
import org.semanticweb.owlapi.model.OWLIndividualVisitor;
import org.semanticweb.owlapi.model.OWLNamedIndividual;

/**
 * Remembers the last visited named individual.
 */
public class OWLRdbIndividualVisitor implements OWLIndividualVisitor 
{
	private String individualName;
	private OWLNamedIndividual namedIndividual;
		
	
	public OWLRdbIndividualVisitor()
	{
		
	}
	
	
	public void visit(OWLNamedIndividual arg0)
	{
		this.namedIndividual = arg0;
		this.individualName = arg0.getIRI().getFragment();
	}
	
	/**
	 * namedIndividual is left untouched, so after an anonymous visit the getter still returns any
	 * earlier named individual, or null.
	 */
	public void visit(OWLAnonymousIndividual arg0) 
	{
		this.individualName = "Anonymous";
	}


	/**
	 * @return the namedIndividual
	 */
	public OWLNamedIndividual getNamedIndividual() 
	{
		return namedIndividual;
	}
	
	

}
