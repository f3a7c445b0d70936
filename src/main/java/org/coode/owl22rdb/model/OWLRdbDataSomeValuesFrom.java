/*
 * JPA entity pairing a data property with a data range for an existential restriction, built the
 * same way as OWLRdbDataAllValuesFrom. OWLRdbDataProperty.addDataSomeValuesFrom creates it from
 * the property's current range, and restrictedDataProperty owns the link to that property's
 * dataSomeValuesFrom set.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbDataSomeValuesFrom extends OWLRdbObject implements Serializable{
	private static final long serialVersionUID = -6704183674527084217L;

	@ManyToOne
	private OWLRdbDataProperty restrictedDataProperty;

	@ManyToOne
	private OWLRdbDataRange restrictedDataRange;
	
	public OWLRdbDataSomeValuesFrom(){		
	}
	
	/**
	 * Range comes first and property second; the range is null if the property had none when the
	 * row was made.
	 */
	public OWLRdbDataSomeValuesFrom(OWLRdbDataRange range, OWLRdbDataProperty property){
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
