/*
 * Entity holding one set of cardinality bounds for an object property as three ints. It also gives
 * a weighted sum, which OWLRdbObjectProperty.getCardinality totals across all of a property's
 * rows.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbObjectCardinality extends OWLRdbObject implements Serializable{

	private static final long serialVersionUID = 6598095256240108484L;
	
	@ManyToOne
	private OWLRdbObjectProperty restrictedObjectProperty;
	
	private int objectMaxCardinality;
	
	private int objectMinCardinality;
	
	private int objectExactCardinality;
	
	/**
	 * Leaves all three bounds at 0, so getCardinality returns 0 until they are set.
	 */
	public OWLRdbObjectCardinality() {
		
	}
	
	/**
	 * Parameters arrive as min, max, exact, the order addObjectPropertyCardinality passes them in;
	 * swapping call arguments would store the wrong bound without any error.
	 */
	public OWLRdbObjectCardinality(
			OWLRdbObjectProperty restrictedObjectProperty, int objectMinCardinality,
			int objectMaxCardinality, int objectExactCardinality) {
		super();
		this.objectExactCardinality = objectExactCardinality;
		this.objectMinCardinality = objectMinCardinality;
		this.objectMaxCardinality = objectMaxCardinality;
		this.restrictedObjectProperty = restrictedObjectProperty;
	}

	public OWLRdbObjectProperty getRestrictedObjectProperty() {
		return restrictedObjectProperty;
	}

	public void setRestrictedObjectProperty(
			OWLRdbObjectProperty restrictedObjectProperty) {
		this.restrictedObjectProperty = restrictedObjectProperty;
	}

	public int getObjectMaxCardinality() {
		return objectMaxCardinality;
	}

	public void setObjectMaxCardinality(int objectMaxCardinality) {
		this.objectMaxCardinality = objectMaxCardinality;
	}

	public int getObjectMinCardinality() {
		return objectMinCardinality;
	}

	public void setObjectMinCardinality(int objectMinCardinality) {
		this.objectMinCardinality = objectMinCardinality;
	}

	public int getObjectExactCardinality() {
		return objectExactCardinality;
	}

	public void setObjectExactCardinality(int objectExactCardinality) {
		this.objectExactCardinality = objectExactCardinality;
	}
	
	/**
	 * Counts the minimum twice. With min 1, max 3 and exact 0 the result is 3 + 2 + 0 = 5. The sum
	 * is plain int arithmetic, so very large bounds wrap around.
	 */
	public int getCardinality() {
		return objectMaxCardinality +  (objectMinCardinality * 2) + objectExactCardinality;
	}
	
}
