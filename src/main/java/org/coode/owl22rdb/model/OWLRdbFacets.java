/*
 * Entity holding one facet's definition as a string; restrictions point at it and cascade their
 * operations onto it.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;

@Entity
public class OWLRdbFacets extends OWLRdbObject implements Serializable {

	private static final long serialVersionUID = 3161356111466598215L;

	private String facetDefinition;

	public String getFacetDefinition() {
		return facetDefinition;
	}

	public void setFacetDefinition(String facetDefinition) {
		this.facetDefinition = facetDefinition;
	}
}
