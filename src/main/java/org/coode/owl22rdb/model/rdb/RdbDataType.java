/*
 * Maps each column data type to a lower-case OWL datatype name, while DEFAULT maps to null.
 */
package org.coode.owl22rdb.model.rdb;

import java.io.Serializable;

/**
 * A class representing a column data type
 */
public enum RdbDataType implements Serializable{

	NVARCHAR("string"),
	INT("integer"),
	BINARY("byte"),
	REAL("float"),
	BIT("boolean"),
	DEFAULT(null);

	private String owlDataType;

	RdbDataType(String owlDataType) {
		this.owlDataType = owlDataType;
	}

	/**
	 * Returns the constant's name, such as "NVARCHAR", because toString is not overridden.
	 */
	public String getKey(){
		return this.toString();
	}

	public String getOwlDataType() {
		return this.owlDataType;
	}

}
