/*
 * Entity linking a compound object property to one component property, with a sequence number that
 * orders the components. Each new instance takes its number from a class-wide counter, so
 * components created one after another get rising numbers.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbObjectPropertyChains extends OWLRdbObject implements Serializable{

	private static final long serialVersionUID = -1358897073743653156L;
	
	/**
	 * Static, so it is not persisted. It starts at 1 in each JVM run, and because it is public any
	 * code can reset it. Three chains built in a fresh run get 1, 2 and 3, leaving it at 4.
	 */
	public static int sequence = 1;

	@ManyToOne
	private OWLRdbObjectProperty compoundObjectProperty;
	
	@ManyToOne
	private OWLRdbObjectProperty componentObjectProperty;
	
	// Each new instance takes the next value of the shared counter
	private int chainSequence = sequence++;

	public OWLRdbObjectProperty getCompoundObjectProperty() {
		return compoundObjectProperty;
	}

	public void setCompoundObjectProperty(
			OWLRdbObjectProperty compoundObjectProperty) {
		this.compoundObjectProperty = compoundObjectProperty;
	}

	public OWLRdbObjectProperty getComponentObjectProperty() {
		return componentObjectProperty;
	}

	public void setComponentObjectProperty(
			OWLRdbObjectProperty componentObjectProperty) {
		this.componentObjectProperty = componentObjectProperty;
	}
	
	public int getChainSequence() {
		return chainSequence;
	}

	/**
	 * Overwrites the number taken from the counter. Instances JPA builds on load also draw from
	 * the counter, so it advances even when no new chain is made.
	 */
	public void setChainSequence(int chainSequence) {
		this.chainSequence = chainSequence;
	}
}
