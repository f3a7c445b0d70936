/*
 * JPA entity for a data range: a datatype name plus optional enumerated literals (OWLRdbDataOneOf)
 * and facet restrictions, each kept in a set that is cascaded from the range. The boolean flags
 * dataOneOf and facetRestrictions record whether either set has been used. Each add method sets
 * the child's back reference, adds the child and raises the matching flag in one step.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

@Entity
public class OWLRdbDataRange extends OWLRdbObject implements Serializable{

	private static final long serialVersionUID = -3627754817810480141L;
	private String dataType;
	
	@OneToMany(mappedBy="restrictedDataRange", cascade = CascadeType.ALL)
	private Set<OWLRdbDataOneOf> dataOneOfObj = new HashSet<OWLRdbDataOneOf>();
	/**
	 * Stored apart from the set, so replacing the set through setDataOneOfObj leaves it unchanged;
	 * once addDataOneOfObj has run it stays true unless set back by hand.
	 */
	private boolean dataOneOf;
	
	@OneToMany(mappedBy = "restrictedDataRange", cascade = CascadeType.ALL)
	private Set<OWLRdbFacetRestrictions> facetRestrictionsObj = new HashSet<OWLRdbFacetRestrictions>();
	private boolean facetRestrictions;
	
	
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public boolean isDataOneOf() {
		return dataOneOf;
	}

	public void setDataOneOf(boolean dataOneOf) {
		this.dataOneOf = dataOneOf;
	}
	public boolean isFacetRestrictions() {
		return facetRestrictions;
	}
	public void setFacetRestrictions(boolean facetRestrictions) {
		this.facetRestrictions = facetRestrictions;
	}
	
	public Set<OWLRdbDataOneOf> getDataOneOfObj() {
		return dataOneOfObj;
	}
	public void setDataOneOfObj(Set<OWLRdbDataOneOf> dataOneOfObj) {
		this.dataOneOfObj = dataOneOfObj;
	}
	public Set<OWLRdbFacetRestrictions> getFacetRestrictionsObj() {
		return facetRestrictionsObj;
	}
	public void setFacetRestrictionsObj(
			Set<OWLRdbFacetRestrictions> facetRestrictionsObj) {
		this.facetRestrictionsObj = facetRestrictionsObj;
	}
	
	/**
	 * Sets the back reference first because restrictedDataRange on the literal owns the stored
	 * link.
	 */
	public void addDataOneOfObj(OWLRdbDataOneOf dataOneOf){
		dataOneOf.setRestrictedDataRange(this);
		dataOneOfObj.add(dataOneOf);
		setDataOneOf(true);
	}

	/**
	 * Runs the same three steps as addDataOneOfObj, applied to facet restrictions and the
	 * facetRestrictions flag.
	 */
	public void addFacetRestrictionsObj(
			OWLRdbFacetRestrictions facetRestriction) {
		facetRestriction.setRestrictedDataRange(this);
		this.facetRestrictionsObj.add(facetRestriction);
		setFacetRestrictions(true);
	}
	
}
