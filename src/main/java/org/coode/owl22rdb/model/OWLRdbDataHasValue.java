/*
 * JPA entity storing one literal value, as a string, for a data property.
 * OWLRdbDataProperty.addDataHasValue creates it with itself as restrictedDataProperty, which owns
 * the link to that property's dataHasValue set.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbDataHasValue extends OWLRdbObject implements Serializable {

	private static final long serialVersionUID = -8777202042766507743L;

	@ManyToOne
	private OWLRdbDataProperty restrictedDataProperty;
	private String dataValue;

	public OWLRdbDataHasValue() {

	}
	
	/**
	 * The value is stored exactly as given, with no parsing or check; a null is kept as null.
	 */
	public OWLRdbDataHasValue(OWLRdbDataProperty property, String value) {
		this.restrictedDataProperty = property;
		this.dataValue = value;
	}

	public OWLRdbDataProperty getRestrictedDataProperty() {
		return restrictedDataProperty;
	}

	public void setRestrictedDataProperty(OWLRdbDataProperty restrictedDataProperty) {
		this.restrictedDataProperty = restrictedDataProperty;
	}

	public String getDataValue() {
		return dataValue;
	}

	public void setDataValue(String dataValue) {
		this.dataValue = dataValue;
	}

}
