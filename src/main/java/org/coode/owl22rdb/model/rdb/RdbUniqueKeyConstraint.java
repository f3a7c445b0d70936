/*
 * Names a unique key and collects the columns it spans. Columns go one by one into a hash set that
 * starts empty.
 */
package org.coode.owl22rdb.model.rdb;

import java.io.Serializable;
import java.util.HashSet;

/**
 * A class representing a database unique key constraint
 */
public class RdbUniqueKeyConstraint extends RdbSimpleObject implements Serializable {

	private static final long serialVersionUID = -2434962391893082542L;

	/**
	 * Adding the same column object twice keeps one entry, and the order in which columns were
	 * added is not kept.
	 */
	private HashSet<RdbColumn> columns;

    public RdbUniqueKeyConstraint(String name, String transformedFrom) {
        super(name, transformedFrom);
        this.columns = new HashSet<>();
    }

	public HashSet<RdbColumn> getColumns() {
		return this.columns;
	}

	public void setColumns(HashSet<RdbColumn> columns) {
		this.columns = columns;
	}

	public void addColumn(RdbColumn column){
		this.columns.add(column);
	}
}
