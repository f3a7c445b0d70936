/*
 * JPA entity linking one OWLRdbClass to an OWLRdbUnitedGroups row, one row per member; classes
 * whose rows share a group row form one disjoint set.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbDisjointClasses extends OWLRdbObject implements Serializable{

	
	private static final long serialVersionUID = 5473474421422350689L;
	
	/**
	 * Neither link cascades, so the class and the group row must both be persisted separately
	 * before this row.
	 */
	@ManyToOne
	private OWLRdbClass disjointClass;
	
	@ManyToOne
	private OWLRdbUnitedGroups disjointClassesGroup;
	
	public OWLRdbDisjointClasses() {
		super();
	}



	public OWLRdbClass getDisjointClass() {
		return disjointClass;
	}



	public void setDisjointClass(OWLRdbClass disjointClass) {
		this.disjointClass = disjointClass;
	}



	public OWLRdbUnitedGroups getDisjointClassesGroup() {
		return disjointClassesGroup;
	}



	public void setDisjointClassesGroup(OWLRdbUnitedGroups disjointClassesGroup) {
		this.disjointClassesGroup = disjointClassesGroup;
	}




	
	
}
