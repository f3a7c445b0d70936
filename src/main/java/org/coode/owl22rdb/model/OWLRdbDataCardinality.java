/*
 * JPA entity holding min, max and exact cardinality counts for one data property, all three in a
 * single row. OWLRdbDataProperty.addDataPropertyCardinality creates these rows and passes itself
 * as restrictedDataProperty. That field is the owning column of the property's
 * dataPropertyCardinality set.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbDataCardinality extends OWLRdbObject implements Serializable {
	private static final long serialVersionUID = -3748932650650593619L;
	@ManyToOne
	private OWLRdbDataProperty restrictedDataProperty;
	/**
	 * Primitive ints, so any bound not given is stored as 0 rather than null.
	 */
	private int dataMaxCardinality;
	private int dataMinCardinality;
	private int dataExactCardinality;

	
	public OWLRdbDataCardinality(){
	}
	
	
	
	   
	/**
	 * Parameters run min, max, exact while the fields are assigned exact first; for example (p, 1,
	 * 3, 0) gives min 1, max 3, exact 0.
	 */
	public OWLRdbDataCardinality(
			OWLRdbDataProperty restrictedDataProperty,
			int dataMinCardinality, int dataMaxCardinality,
			int dataExactCardinality) {
		this.dataExactCardinality = dataExactCardinality;
		this.dataMinCardinality = dataMinCardinality;
		this.dataMaxCardinality = dataMaxCardinality;
		this.restrictedDataProperty = restrictedDataProperty;
	}



	public OWLRdbDataProperty getRestrictedDataProperty() {
		return restrictedDataProperty;
	}

	public void setRestrictedDataProperty(OWLRdbDataProperty restrictedDataProperty) {
		this.restrictedDataProperty = restrictedDataProperty;
	}

	public int getDataMaxCardinality() {
		return dataMaxCardinality;
	}

	public void setDataMaxCardinality(int dataMaxCardinality) {
		this.dataMaxCardinality = dataMaxCardinality;
	}

	public int getDataMinCardinality() {
		return dataMinCardinality;
	}

	public void setDataMinCardinality(int dataMinCardinality) {
		this.dataMinCardinality = dataMinCardinality;
	}

	public int getDataExactCardinality() {
		return dataExactCardinality;
	}

	public void setDataExactCardinality(int dataExactCardinality) {
		this.dataExactCardinality = dataExactCardinality;
	}
	
}
