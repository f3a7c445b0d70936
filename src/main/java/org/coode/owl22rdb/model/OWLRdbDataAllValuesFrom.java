/*
 * JPA entity recording a universal restriction that pairs a data property with a data range.
 * OWLRdbDataProperty.addDataAllValuesFrom builds these from the property's current range, and this
 * row's restrictedDataProperty owns the link back to that property's dataAllValuesFrom set.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbDataAllValuesFrom extends OWLRdbObject implements Serializable{

	private static final long serialVersionUID = 677625312424125612L;
	
	@ManyToOne
	private OWLRdbDataProperty restrictedDataProperty;

	@ManyToOne
	private OWLRdbDataRange restrictedDataRange;
	
	
	public OWLRdbDataAllValuesFrom(){
	}
	
	
	/**
	 * Range comes first and property second, the reverse of the field order; the range may be null
	 * when the property has none yet.
	 */
	public OWLRdbDataAllValuesFrom(OWLRdbDataRange range, OWLRdbDataProperty property){
		this.restrictedDataProperty = property;
		this.restrictedDataRange = range;
	}

	
	public OWLRdbDataProperty getRestrictedDataProperty() {
		return restrictedDataProperty;
	}

	public void setRestrictedDataProperty(OWLRdbDataProperty restrictedDataProperty) {
		this.restrictedDataProperty = restrictedDataProperty;
	}

	public OWLRdbDataRange getRestrictedDataRange() {
		return restrictedDataRange;
	}

	public void setRestrictedDataRange(OWLRdbDataRange restrictedDataRange) {
		this.restrictedDataRange = restrictedDataRange;
	}

}
