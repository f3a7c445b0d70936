/*
 * Holds a named database as an ordered list of tables. Tables are appended one at a time and
 * looked up by table name.
 */
package org.coode.owl22rdb.model.rdb;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A class representing a relational database
 */

public class RdbDatabase extends RdbSimpleObject implements Serializable {

	private static final long serialVersionUID = 3252645778251297107L;
	
	private ArrayList<RdbTable> tables;
	
	public RdbDatabase() {
		super();
		this.tables = new ArrayList<RdbTable>();
	}

	public RdbDatabase(String name, String transformedFrom){
		super(name, transformedFrom);
		this.tables = new ArrayList<RdbTable>();
	}

	public ArrayList<RdbTable> getTables() {
		return tables;
	}

	/**
	 * Replaces the list outright, so later addTable calls append to the list passed in here.
	 */
	public void setTables(ArrayList<RdbTable> tables) {
		this.tables = tables;
	}
	
	public void addTable(RdbTable table){
		this.tables.add(table);
	}
	
	/**
	 * Scans in insertion order and returns the first table whose name equals tableName, so with
	 * duplicate names the earliest added wins. It returns null when nothing matches.
	 */
	public RdbTable getTable(String tableName){
		for (RdbTable table : this.tables)
			if (table.getName().equals(tableName))
				return table;
		return null;
	}
}
