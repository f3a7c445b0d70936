/*
 * JPA entity linking one OWLRdbDataProperty to an OWLRdbUnitedGroups row, one row per member;
 * properties whose rows share a group row form one disjoint set.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbDisjointDataProperties extends OWLRdbObject implements Serializable{
	
	private static final long serialVersionUID = -7424652598080957922L;
	
	/**
	 * Neither link cascades, so the property and the group row must both be persisted separately
	 * before this row.
	 */
	@ManyToOne
	private OWLRdbDataProperty disjointDataProperty;
	
	@ManyToOne
	private OWLRdbUnitedGroups disjointDataGroup;

	public OWLRdbDataProperty getDisjointDataProperty() {
		return disjointDataProperty;
	}

	public void setDisjointDataProperty(OWLRdbDataProperty disjointDataProperty) {
		this.disjointDataProperty = disjointDataProperty;
	}

	public OWLRdbUnitedGroups getDisjointDataGroup() {
		return disjointDataGroup;
	}

	public void setDisjointDataGroup(OWLRdbUnitedGroups disjointDataGroup) {
		this.disjointDataGroup = disjointDataGroup;
	}	
}
