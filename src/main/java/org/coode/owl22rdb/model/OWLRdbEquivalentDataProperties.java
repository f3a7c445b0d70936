/*
 * Pairs one data property with a shared OWLRdbUnitedGroups row, in the same shape as the class
 * pairings; the rows sharing a group give that group's members.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbEquivalentDataProperties extends OWLRdbObject implements Serializable{

	private static final long serialVersionUID = -1038648554552189097L;

	/**
	 * Both links are plain many-to-one without cascade, so the property and group rows are
	 * persisted separately.
	 */
	@ManyToOne
	private OWLRdbDataProperty equivalentDataProperty;
	
	@ManyToOne
	private OWLRdbUnitedGroups equivalentDataGroup;

	public OWLRdbDataProperty getEquivalentDataProperty() {
		return equivalentDataProperty;
	}

	public void setEquivalentDataProperty(
			OWLRdbDataProperty equivalentDataProperty) {
		this.equivalentDataProperty = equivalentDataProperty;
	}

	public OWLRdbUnitedGroups getEquivalentDataGroup() {
		return equivalentDataGroup;
	}

	public void setEquivalentDataGroup(OWLRdbUnitedGroups equivalentDataGroup) {
		this.equivalentDataGroup = equivalentDataGroup;
	}
	
	
}
