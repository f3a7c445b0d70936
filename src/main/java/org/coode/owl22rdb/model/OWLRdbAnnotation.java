/*
 * JPA entity holding one annotation as a string value, linked many-to-one to the annotation
 * property that names it and to the OWLRdbAnnotations group that owns it.
 * OWLRdbAnnotations.addRdbAnnotations fills the group link through setAnnotationOf.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbAnnotation extends OWLRdbObject implements Serializable{
	
	
	private static final long serialVersionUID = 6830846009290706990L;
	@ManyToOne
	private OWLRdbAnnotationProperties annotationProperty;
	/**
	 * Owning side of OWLRdbAnnotations.rdbAnnotations (mappedBy "annotationOf"), so only this
	 * field decides which group the stored row belongs to.
	 */
	@ManyToOne
	private OWLRdbAnnotations annotationOf;
	private String annotationValue;

	public OWLRdbAnnotation() {
	}

	

	public OWLRdbAnnotationProperties getAnnotationProperty() {
		return annotationProperty;
	}

	public void setAnnotationProperty(OWLRdbAnnotationProperties annotationProperty) {
		this.annotationProperty = annotationProperty;
	}



	public OWLRdbAnnotations getAnnotationOf() {
		return annotationOf;
	}



	public void setAnnotationOf(OWLRdbAnnotations annotationOf) {
		this.annotationOf = annotationOf;
	}



	public String getAnnotationValue() {
		return annotationValue;
	}



	public void setAnnotationValue(String annotationValue) {
		this.annotationValue = annotationValue;
	}

}
