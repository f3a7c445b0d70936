/*
 * Entity for one existential restriction: an object property and the class its values come from.
 * OWLRdbObjectProperty.addObjectSomeValuesFrom builds these, choosing the property's range or its
 * inverse's domain, and adds them to its own set.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbObjectSomeValuesFrom extends OWLRdbObject implements Serializable {

	private static final long serialVersionUID = 3357844102509159766L;
	

	/**
	 * Owning side of the property's objectSomeValuesFrom collection; the stored link comes from
	 * this field.
	 */
	@ManyToOne
	private OWLRdbObjectProperty restrictedObjectProperty;
	
	@ManyToOne
	private OWLRdbClass restrictedRangeClass;

	/**
	 * Needed by JPA to build instances on load; leaves both links null.
	 */
	public OWLRdbObjectSomeValuesFrom() {
	}

	/**
	 * The range class may be null.
	 */
	public OWLRdbObjectSomeValuesFrom(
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
