/*
 * Entity for one universal restriction: an object property and the class its values are limited
 * to. OWLRdbObjectProperty.addObjectAllValuesFrom builds these rows and also adds them to that
 * property's set.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbObjectAllValuesFrom extends OWLRdbObject implements Serializable {

	private static final long serialVersionUID = 3614693742471223232L;

	/**
	 * Owning side of the property's objectAllValuesFrom collection; only this field decides the
	 * stored foreign key.
	 */
	@ManyToOne
	private OWLRdbObjectProperty restrictedObjectProperty;
	
	@ManyToOne
	private OWLRdbClass restrictedRangeClass;

	public OWLRdbObjectAllValuesFrom() {
	}

	/**
	 * The range class may be null when neither the property's range nor its inverse's domain
	 * supplies one.
	 */
	public OWLRdbObjectAllValuesFrom(
			OWLRdbObjectProperty restrictedObjectProperty,
			OWLRdbClass restrictedRangeClass) {
		super();
		this.restrictedObjectProperty = restrictedObjectProperty;
		this.restrictedRangeClass = restrictedRangeClass;
	}


	public OWLRdbObjectProperty getRestrictedObjectProperty() {
		return restrictedObjectProperty;
	}

	public void setRestrictedObjectProperty(
			OWLRdbObjectProperty restrictedObjectProperty) {
		this.restrictedObjectProperty = restrictedObjectProperty;
	}

	public OWLRdbClass getRestrictedRangeClass() {
		return restrictedRangeClass;
	}

	public void setRestrictedRangeClass(OWLRdbClass restrictedRangeClass) {
		this.restrictedRangeClass = restrictedRangeClass;
	}	
	
}
