/*
 * Describes one table: its columns in insertion order, an optional primary key, and sets of
 * foreign and unique key constraints. The constructor starts all three collections empty but
 * assigns no primary key. Each add method writes into whatever collection the field holds at that
 * moment, so calling a setter redirects later adds.
 */
package org.coode.owl22rdb.model.rdb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * A class representing a database table
 */
public class RdbTable extends RdbSimpleObject implements Serializable {

	private static final long serialVersionUID = 6087185333895710328L;

	private ArrayList<RdbColumn> columns;
    /**
     * Null until setPrimaryKey is called, since the constructor never assigns it.
     */
    private RdbPrimaryKeyConstraint primaryKey;
    /**
     * As a hash set, this keeps a constraint object added twice only once and keeps no insertion
     * order.
     */
    private HashSet<RdbForeignKeyConstraint> foreignKeys;
    private HashSet<RdbUniqueKeyConstraint> uniqueKeys;

    public RdbTable(String name, String transformedFrom) {
        super(name, transformedFrom);
        this.columns = new ArrayList<>();
        this.foreignKeys = new HashSet<>();
        this.uniqueKeys = new HashSet<>();
    }
    
    /**
     * Returns the field itself rather than a copy, so changes made by callers alter this table
     * directly.
     */
    public ArrayList<RdbColumn> getColumns() {
		return this.columns;
	}
    
    public void setColumns(ArrayList<RdbColumn> columns) {
		this.columns = columns;
	}
    
	public HashSet<RdbForeignKeyConstraint> getForeignKeys() {
		return this.foreignKeys;
	}
	
	public void setForeignKeys(HashSet<RdbForeignKeyConstraint> foreignKeys) {
		this.foreignKeys = foreignKeys;
	}

	public HashSet<RdbUniqueKeyConstraint> getUniqueKeys() {
		return this.uniqueKeys;
	}

	public void setUniqueKeys(HashSet<RdbUniqueKeyConstraint> uniqueKeys) {
		this.uniqueKeys = uniqueKeys;
	}
    
    public RdbPrimaryKeyConstraint getPrimaryKey() {
		return this.primaryKey;
	}
    
    public void setPrimaryKey(RdbPrimaryKeyConstraint primaryKey) {
		this.primaryKey = primaryKey;
	}
    
	public void addColumn(RdbColumn column){
		this.columns.add(column);
	}
	
	public void addForeignKey(RdbForeignKeyConstraint foreignKey){
		this.foreignKeys.add(foreignKey);
	}

	public void addUniqueKey(RdbUniqueKeyConstraint uniqueKey){
		this.uniqueKeys.add(uniqueKey);
	}

}
