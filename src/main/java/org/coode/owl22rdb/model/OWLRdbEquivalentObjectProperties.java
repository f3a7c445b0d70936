/*
 * Pairs one object property with a shared OWLRdbUnitedGroups row; the rows sharing a group list
 * its member properties.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbEquivalentObjectProperties extends OWLRdbObject implements Serializable{

	private static final long serialVersionUID = 993418907129900170L;

	/**
	 * Neither reference cascades. Because the relation is many-to-one from this row, one property
	 * may appear in many groups.
	 */
	@ManyToOne
	private OWLRdbObjectProperty equivalentObjectProperty;
	
	@ManyToOne
	private OWLRdbUnitedGroups equivalentObjectGroup;

	public OWLRdbObjectProperty getEquivalentObjectProperty() {
		return equivalentObjectProperty;
	}

	public void setEquivalentObjectProperty(
			OWLRdbObjectProperty equivalentObjectProperty) {
		this.equivalentObjectProperty = equivalentObjectProperty;
	}

	public OWLRdbUnitedGroups getEquivalentObjectGroup() {
		return equivalentObjectGroup;
	}

	public void setEquivalentObjectGroup(OWLRdbUnitedGroups equivalentObjectGroup) {
		this.equivalentObjectGroup = equivalentObjectGroup;
	}
	
	
}
