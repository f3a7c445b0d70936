/*
 * Entity tying an object property to an individual that is stored by name only, not as a reference
 * to another row. The property's addObjectHasValue builds these and adds them to its own set.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

/**
 * Restricts an object property to one named individual.
 */
@Entity
public class OWLRdbObjectHasValue extends OWLRdbObject implements Serializable{

	private static final long serialVersionUID = -6738875751798668291L;

	/**
	 * Owning side of the property's objectHasValue collection, so this field holds the stored
	 * link.
	 */
	@ManyToOne
	private OWLRdbObjectProperty restrictedObjectProperty;
	
	private String individualName;

	public OWLRdbObjectHasValue() {
	}

	/**
	 * Neither argument is checked; a null name is stored as is.
	 */
	public OWLRdbObjectHasValue(
			OWLRdbObjectProperty restrictedObjectProperty, String individualName) {
		super();
		this.restrictedObjectProperty = restrictedObjectProperty;
		this.individualName = individualName;
	}
	
	public OWLRdbObjectProperty getRestrictedObjectProperty() {
		return restrictedObjectProperty;
	}

	public void setRestrictedObjectProperty(
			OWLRdbObjectProperty restrictedObjectProperty) {
		this.restrictedObjectProperty = restrictedObjectProperty;
	}

	public String getIndividualName() {
		return individualName;
	}

	public void setIndividualName(String individualName) {
		this.individualName = individualName;
	}
	
}
