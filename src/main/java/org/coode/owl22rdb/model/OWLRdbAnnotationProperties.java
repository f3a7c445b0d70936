/*
 * JPA entity for an annotation property: its name, its domain and range as IRI entities, and a
 * parent-child hierarchy of properties. The hierarchy is stored through superAnnotationProperty,
 * and childProperties is the inverse view of that column. addChildProperties sets both sides in
 * one call so that the in-memory graph matches what is saved.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.semanticweb.owlapi.model.OWLAnnotationProperty;

@Entity
public class OWLRdbAnnotationProperties extends OWLRdbObject implements Serializable{
	
	private static final long serialVersionUID = -2819920361174812569L;
	private String annotationPropertyName;
	/**
	 * Cascade ALL, so persisting, merging or removing this property carries over to its domain IRI
	 * entity; the range below is mapped the same way.
	 */
	@ManyToOne(cascade = CascadeType.ALL)
	private OWLRdbIRIS annotationPropertyDomain;
	@ManyToOne(cascade = CascadeType.ALL)
	private OWLRdbIRIS annotationPropertyRange;
	@ManyToOne
	private OWLRdbAnnotationProperties superAnnotationProperty;
	/**
	 * Inverse side with no cascade, so children are not saved by saving the parent; each child
	 * must be persisted on its own.
	 */
	@OneToMany(mappedBy = "superAnnotationProperty")
	private Set<OWLRdbAnnotationProperties> childProperties = new HashSet<OWLRdbAnnotationProperties>();

	public OWLRdbAnnotationProperties() {
	}

	
	
	/**
	 * Takes only the IRI fragment as the name, for example an IRI ending in "#label" gives
	 * "label"; domain, range and parent stay null.
	 */
	public OWLRdbAnnotationProperties(OWLAnnotationProperty anop) {
		this.annotationPropertyName = anop.getIRI().getFragment();
	}



	public String getAnnotationPropertyName() {
		return annotationPropertyName;
	}



	public void setAnnotationPropertyName(String annotationPropertyName) {
		this.annotationPropertyName = annotationPropertyName;
	}



	public OWLRdbIRIS getAnnotationPropertyDomain() {
		return annotationPropertyDomain;
	}



	public void setAnnotationPropertyDomain(OWLRdbIRIS annotationPropertyDomain) {
		this.annotationPropertyDomain = annotationPropertyDomain;
	}



	public OWLRdbIRIS getAnnotationPropertyRange() {
		return annotationPropertyRange;
	}



	public void setAnnotationPropertyRange(OWLRdbIRIS annotationPropertyRange) {
		this.annotationPropertyRange = annotationPropertyRange;
	}



	public OWLRdbAnnotationProperties getSuperAnnotationProperty() {
		return superAnnotationProperty;
	}



	public void setSuperAnnotationProperty(OWLRdbAnnotationProperties superAnnotationProperty) {
		this.superAnnotationProperty = superAnnotationProperty;
	}



	public Set<OWLRdbAnnotationProperties> getChildProperties() {
		return childProperties;
	}



	public void setChildProperties(Set<OWLRdbAnnotationProperties> childProperties) {
		this.childProperties = childProperties;
	}



	/**
	 * Sets the child's parent first because the database link is written only from
	 * superAnnotationProperty; adding to the set alone would leave the child unlinked when saved.
	 */
	public void addChildProperties(OWLRdbAnnotationProperties anop) {
		anop.setSuperAnnotationProperty(this);
		childProperties.add(anop);		
	}

}
