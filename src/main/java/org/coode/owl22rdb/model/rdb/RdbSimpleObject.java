/*
 * Base for the named database objects, holding a name and a transformedFrom string. Subclasses in
 * this package pass both through the two-argument constructor.
 */
package org.coode.owl22rdb.model.rdb;

import java.io.Serializable;

/**
 * A simple class for database objects with a name
 */
public class RdbSimpleObject implements Serializable {
	
	private static final long serialVersionUID = 486040881556617375L;
	
	private String name;
	private String transformedFrom;
	
	/**
	 * Leaves both fields null until the setters are called.
	 */
	public RdbSimpleObject() {
	}

	public RdbSimpleObject(String name, String transformedFrom){
		this.name = name;
		this.transformedFrom = transformedFrom;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTransformedFrom() {
		return this.transformedFrom;
	}

	public void setTransformedFrom(String transformedFrom) {
		this.transformedFrom = transformedFrom;
	}
}
