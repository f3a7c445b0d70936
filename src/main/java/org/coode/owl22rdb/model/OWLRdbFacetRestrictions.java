/*
 * Stores one facet restriction on a data range: the range it applies to, the facet used, and that
 * facet's value as text.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbFacetRestrictions extends OWLRdbObject implements Serializable {

	private static final long serialVersionUID = -6765124942961598338L;
	
	@ManyToOne
	private OWLRdbDataRange restrictedDataRange;
	
	/**
	 * Unlike the range link, this one cascades all operations. Persisting, merging or removing the
	 * restriction does the same to the facet row, even when other restrictions also point at it.
	 */
	@ManyToOne(cascade = CascadeType.ALL)
	private OWLRdbFacets constrainingFacet;
	
	/**
	 * Kept as a plain string; no parsing or type check happens here.
	 */
	private String constrainingValue;

	public OWLRdbDataRange getRestrictedDataRange() {
		return restrictedDataRange;
	}

	public void setRestrictedDataRange(OWLRdbDataRange restrictedDataRange) {
		this.restrictedDataRange = restrictedDataRange;
	}

	public OWLRdbFacets getConstrainingFacet() {
		return constrainingFacet;
	}

	public void setConstrainingFacet(OWLRdbFacets constrainingFacet) {
		this.constrainingFacet = constrainingFacet;
	}

	public String getConstrainingValue() {
		return constrainingValue;
	}

	public void setConstrainingValue(String constrainingValue) {
		this.constrainingValue = constrainingValue;
	}	
	
}
