package org.coode.owl22rdb.model.rdb;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A class representing a database primary key constraint
 */
public class RdbPrimaryKeyConstraint extends RdbSimpleObject implements Serializable {

	private static final long serialVersionUID = 2279304846297771946L;

	/**
	 * Names of the key's columns, in the order they were added.
	 */
	private ArrayList<String> columns;

	public RdbPrimaryKeyConstraint(String name, String transformedFrom) {
		super(name, transformedFrom);
		this.columns = new ArrayList<>();
	}

	/**
	 * Returns the live list, so changes made through it change this key's columns.
	 */
	public ArrayList<String> getColumns() {
		return this.columns;
	}

	/**
	 * Replaces the list object itself, so later addColumn calls append to the list passed in.
	 */
	public void setColumns(ArrayList<String> columns) {
		this.columns = columns;
	}

	public void addColumn(String columnName){
		this.columns.add(columnName);
	}
}
