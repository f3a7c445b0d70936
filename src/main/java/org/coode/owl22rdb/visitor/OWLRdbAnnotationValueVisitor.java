/*
 * Turns an annotation value into a kind tag and a text form, read through getiAm and getMyValue
 * after accept; each visit overwrites both, and both are null before the first visit.
 */
package org.coode.owl22rdb.visitor;

import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotationValueVisitor;
import org.semanticweb.owlapi.model.OWLAnonymousIndividual;
import org.semanticweb.owlapi.model.OWLLiteral;

public class OWLRdbAnnotationValueVisitor implements OWLAnnotationValueVisitor 
{
	private String iAm;

	private String myValue;
	
	/**
	 * default constructor
	 */
	public OWLRdbAnnotationValueVisitor()
	{
		
	}
	
	
	public void visit(IRI iri) 
	{
		
		this.iAm = "IRI";
		this.myValue = iri.getFragment();
	}

	public void visit(OWLAnonymousIndividual individual) 
	{
		this.iAm = "OWLAnonymousIndividual";
		// An anonymous individual has no IRI to show, so a fixed placeholder is stored.
		this.myValue = "undefined";
	}

	public void visit(OWLLiteral literal) 
	{
		this.iAm = "OWLLiteral";
		// getLiteral gives the lexical text alone, without datatype or language tag.
		this.myValue = literal.getLiteral();
	}


	/**
	 * @return the iAm
	 */
	public String getiAm() {
		return iAm;
	}


	/**
	 * @param iAm the iAm to set
	 */
	public void setiAm(String iAm) {
		this.iAm = iAm;
	}


	/**
	 * @return the myValue
	 */
	public String getMyValue() {
		return myValue;
	}


	/**
	 * @param myValue the myValue to set
	 */
	public void setMyValue(String myValue) {
		this.myValue = myValue;
	}

	
	
}
