/*
 * Records one pairing of a class with a shared group row. All rows that point at the same
 * OWLRdbUnitedGroups together list that group's members.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbDisjointUnion extends OWLRdbObject implements Serializable{

	private static final long serialVersionUID = 4382594106479636876L;

	/**
	 * Neither link cascades, so the class and the group must be persisted on their own before or
	 * with this row.
	 */
	@ManyToOne
	private OWLRdbClass disjointUnionClass;
	
	@ManyToOne
	private OWLRdbUnitedGroups disjointUnionGroup;

	public OWLRdbClass getDisjointUnionClass() {
		return disjointUnionClass;
	}

	public void setDisjointUnionClass(OWLRdbClass disjointUnionClass) {
		this.disjointUnionClass = disjointUnionClass;
	}

	public OWLRdbUnitedGroups getDisjointUnionGroup() {
		return disjointUnionGroup;
	}

	public void setDisjointUnionGroup(OWLRdbUnitedGroups disjointUnionGroup) {
		this.disjointUnionGroup = disjointUnionGroup;
	}
}
