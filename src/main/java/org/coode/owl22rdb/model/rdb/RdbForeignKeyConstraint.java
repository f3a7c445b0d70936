package org.coode.owl22rdb.model.rdb;

import java.io.Serializable;

/**
 * A class representing a database foreign key constraint: a column of the owning table that
 * refers to a column of the foreign table
 */
public class RdbForeignKeyConstraint extends RdbSimpleObject implements Serializable {

	private static final long serialVersionUID = -8317512389520985520L;

	/**
	 * All three are plain names rather than references to other model objects, and all are null
	 * until set because the constructor takes only the name and source subject.
	 */
	private String foreignTable;
	private String sourceColumn;
	private String targetColumn;

	public RdbForeignKeyConstraint(String name, String transformedFrom) {
		super(name, transformedFrom);
	}

	public String getForeignTable() {
		return this.foreignTable;
	}

	public void setForeignTable(String foreignTable) {
		this.foreignTable = foreignTable;
	}

	public String getSourceColumn() {
		return this.sourceColumn;
	}

	public void setSourceColumn(String sourceColumn) {
		this.sourceColumn = sourceColumn;
	}

	public String getTargetColumn() {
		return this.targetColumn;
	}

	public void setTargetColumn(String targetColumn) {
		this.targetColumn = targetColumn;
	}
}
