/*
 * Common base entity for the model rows: it supplies the generated id and an optional annotations
 * link. No @Inheritance is given, so JPA's default single-table mapping covers the subclasses.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbObject implements Serializable {

	private static final long serialVersionUID = 1243913308129256064L;
	
	/**
	 * Primitive long, so it reads 0 until the provider assigns a value on persist.
	 */
	@Id
	@GeneratedValue
	private long objectId;

	/**
	 * Cascades all operations, so the annotations are saved and removed together with the object.
	 */
	@ManyToOne(cascade = CascadeType.ALL)
	private OWLRdbAnnotations annotations;
	
	/**
	 * Protected, so only subclasses, and the JPA provider by reflection, create instances.
	 */
	protected OWLRdbObject() {
		
	}

	public long getObjectId() {
		return objectId;
	}

	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}

	public OWLRdbAnnotations getAnnotations() {
		return annotations;
	}

	public void setAnnotations(OWLRdbAnnotations annotations) {
		this.annotations = annotations;
	}
		
}
