/*
 * Pairs one class with a shared OWLRdbUnitedGroups row; every row pointing at the same group names
 * one member of that set of classes.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbEquivalentClasses extends   OWLRdbObject implements Serializable{

	private static final long serialVersionUID = -6039540173274809659L;

	/**
	 * No cascade on either link, so saving this row does not save the class or the group.
	 */
	@ManyToOne
	private OWLRdbClass equivalentClass;
	
	@ManyToOne
	private OWLRdbUnitedGroups equivalentClassesGroup;

	public OWLRdbClass getEquivalentClass() {
		return equivalentClass;
	}

	public void setEquivalentClass(OWLRdbClass equivalentClass) {
		this.equivalentClass = equivalentClass;
	}

	public OWLRdbUnitedGroups getEquivalentClassesGroup() {
		return equivalentClassesGroup;
	}

	public void setEquivalentClassesGroup(
			OWLRdbUnitedGroups equivalentClassesGroup) {
		this.equivalentClassesGroup = equivalentClassesGroup;
	}	
}
