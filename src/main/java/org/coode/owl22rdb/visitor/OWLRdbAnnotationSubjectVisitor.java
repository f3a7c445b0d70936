/*
 * Maps an annotation subject to a string naming its kind, either "IRI" or
 * "OWLAnonymousIndividual"; it holds no state, so one instance can serve many visits.
 */
package org.coode.owl22rdb.visitor;

import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotationSubjectVisitorEx;
import org.semanticweb.owlapi.model.OWLAnonymousIndividual;

/**
 * Returns the kind of the visited annotation subject.
 */
public class OWLRdbAnnotationSubjectVisitor implements OWLAnnotationSubjectVisitorEx<Object> 
{
	
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLAnnotationSubjectVisitorEx#visit(org.semanticweb.owlapi.model.IRI)
	 */
	public Object visit(IRI arg0) 
	{
		// The IRI itself is not inspected, only its kind.
		return "IRI";
	}

	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLAnnotationSubjectVisitorEx#visit(org.semanticweb.owlapi.model.OWLAnonymousIndividual)
	 */
	public Object visit(OWLAnonymousIndividual arg0) 
	{
		return "OWLAnonymousIndividual";
	}

	

}
