/*
 * Holds one table column of the relational model: besides the name and transformedFrom values
 * passed to the base class, it carries the column's data type and two independent flags telling
 * whether the column belongs to a primary key and to a foreign key.
 */
package org.coode.owl22rdb.model.rdb;

import java.io.Serializable;

/**
 * A class representing a database table column
 */
public class RdbColumn extends RdbSimpleObject implements Serializable {

	private static final long serialVersionUID = -5032245587810432153L;

	private RdbDataType dataType;
	private boolean primaryKey;
	private boolean foreignKey;

	public RdbColumn(String name, String transformedFrom, RdbDataType dataType) {
		super(name, transformedFrom);
		this.dataType = dataType;
	}

	public RdbDataType getDataType() {
		return this.dataType;
	}

	public void setDataType(RdbDataType dataType) {
		this.dataType = dataType;
	}

	public boolean isPrimaryKey() {
		return this.primaryKey;
	}

	public void setPrimaryKey(boolean primaryKey) {
		this.primaryKey = primaryKey;
	}

	public boolean isForeignKey() {
		return this.foreignKey;
	}

	public void setForeignKey(boolean foreignKey) {
		this.foreignKey = foreignKey;
	}
}
