/*
 * JPA entity linking one OWLRdbObjectProperty to an OWLRdbUnitedGroups row, one row per member;
 * object properties whose rows share a group row form one disjoint set.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbDisjointObjectProperties extends OWLRdbObject implements Serializable{
	
	private static final long serialVersionUID = 5947988230125708890L;
	
	/**
	 * Neither link cascades, so the object property and the group row must both be persisted
	 * separately before this row is saved.
	 */
	@ManyToOne
	private OWLRdbObjectProperty disjointObjectProperty;
	
	@ManyToOne
	private OWLRdbUnitedGroups disjointObjectGroup;

	public OWLRdbObjectProperty getDisjointObjectProperty() {
		return disjointObjectProperty;
	}

	public void setDisjointObjectProperty(OWLRdbObjectProperty disjointObjectProperty) {
		this.disjointObjectProperty = disjointObjectProperty;
	}

	public OWLRdbUnitedGroups getDisjointObjectGroup() {
		return disjointObjectGroup;
	}

	public void setDisjointObjectGroup(OWLRdbUnitedGroups disjointObjectGroup) {
		this.disjointObjectGroup = disjointObjectGroup;
	}
	

}
