/*
 * Records what kind of annotation object was last visited as a text tag, and for annotations also
 * keeps the property and the text of the value. Each visit overwrites the tag, but property and
 * value are set only by the annotation visit, so after another kind of object they still hold the
 * last annotation's data, or null if none was seen. Annotation values are resolved by a fresh
 * OWLRdbAnnotationValueVisitor, whose tag and value text are folded into this visitor's tag.
 */
package org.coode.owl22rdb.visitor;

import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotation;
import org.semanticweb.owlapi.model.OWLAnnotationAssertionAxiom;
import org.semanticweb.owlapi.model.OWLAnnotationObjectVisitor;
import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLAnnotationPropertyDomainAxiom;
import org.semanticweb.owlapi.model.OWLAnnotationPropertyRangeAxiom;
import org.semanticweb.owlapi.model.OWLAnonymousIndividual;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLSubAnnotationPropertyOfAxiom;

/**
 * Records what kind of annotation object was visited and, for annotations,
 * their property and value.
 */
public class OWLRdbAnnotationObjectVisitor implements OWLAnnotationObjectVisitor
{

	/**
	 * Human-readable description of the last visited object; null before any visit.
	 */
	private String iAm;
	private OWLAnnotationProperty property;
	private String value;
	
	
	/**
	 * assertionAxiom 
	 * 
	 * Method visits OWLAnnotationAssertionAxiom
	 * 
	 */
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLAnnotationObjectVisitor#visit(org.semanticweb.owlapi.model.OWLAnnotationAssertionAxiom)
	 */
	public void visit(OWLAnnotationAssertionAxiom assertionAxiom) 
	{
		// Only the tag is set; the axiom's subject, property and value are not read.
		this.iAm = "OWLAnnotationAssertionAxiom";
	}
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLAnnotationObjectVisitor#visit(org.semanticweb.owlapi.model.OWLSubAnnotationPropertyOfAxiom)
	 */
	public void visit(OWLSubAnnotationPropertyOfAxiom arg0)
	{
		this.iAm = "OWLSubAnnotationPropertyOfAxiom";
	}

	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLAnnotationObjectVisitor#visit(org.semanticweb.owlapi.model.OWLAnnotationPropertyDomainAxiom)
	 */
	public void visit(OWLAnnotationPropertyDomainAxiom arg0) 
	{
		this.iAm = "OWLAnnotationPropertyDomainAxiom";
	}

	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLAnnotationObjectVisitor#visit(org.semanticweb.owlapi.model.OWLAnnotationPropertyRangeAxiom)
	 */
	public void visit(OWLAnnotationPropertyRangeAxiom arg0)
	{
		this.iAm = "OWLAnnotationPropertyRangeAxiom";
	}

	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLAnnotationObjectVisitor#visit(org.semanticweb.owlapi.model.IRI)
	 */
	public void visit(IRI arg0) 
	{
		this.iAm = "IRI";
	}

	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLAnnotationObjectVisitor#visit(org.semanticweb.owlapi.model.OWLAnonymousIndividual)
	 */
	public void visit(OWLAnonymousIndividual arg0) 
	{
		// This tag has no OWL prefix, unlike the one the value visitor uses for anonymous
		// individuals, so code comparing tags must use this exact text.
		this.iAm = "AnonymousIndividual";
		
	}

	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLAnnotationObjectVisitor#visit(org.semanticweb.owlapi.model.OWLLiteral)
	 */
	public void visit(OWLLiteral arg0) 
	{
		this.iAm = "OWLLiteral";
	}
	
	/**
	 * Annotation
	 * 
	 * external call by visitor pattern
	 */
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLAnnotationObjectVisitor#visit(org.semanticweb.owlapi.model.OWLAnnotation)
	 */
	public void visit(OWLAnnotation arg0) 
	{
		// A new value visitor per call keeps the value of an earlier annotation from leaking into
		// this one.
		OWLRdbAnnotationValueVisitor vi = new OWLRdbAnnotationValueVisitor();
		
		arg0.getValue().accept(vi);
		
		OWLAnnotationProperty annotationProperty = arg0.getProperty();
		this.property = annotationProperty;
		// The value is the IRI fragment, the literal's lexical text, or "undefined" for an
		// anonymous individual.
		this.value = vi.getMyValue();
		
		// For property fragment comment and literal Hello this gives "OWLAnnotation, my property
		// is : comment and my value is defined as: OWLLiteral of value: Hello".
		this.iAm = "OWLAnnotation, my property is : " + annotationProperty.getIRI().getFragment() + " and my value is defined as: " + vi.getiAm() + " of value: " + vi.getMyValue();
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
	public OWLAnnotationProperty getProperty() {
		return property;
	}
	public void setProperty(OWLAnnotationProperty property) {
		this.property = property;
	}
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	

}
