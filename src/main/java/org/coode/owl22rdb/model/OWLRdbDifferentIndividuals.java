/*
 * JPA entity for one member of a group of different individuals. It stores the individual's class,
 * a row id kept as a string, and a link to a shared OWLRdbUnitedGroups row. Rows that point to the
 * same group row make up one group.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbDifferentIndividuals extends OWLRdbObject implements Serializable {

	private static final long serialVersionUID = 2264047857881912114L;
	
	@ManyToOne
	private OWLRdbClass classOfIndividual;
	/**
	 * Plain string rather than an entity reference, so the mapping itself does not check that it
	 * matches any existing row.
	 */
	private String individualRowId;

	@ManyToOne
	private OWLRdbUnitedGroups differentIndividualsGroup;

	
	public OWLRdbDifferentIndividuals() {
		super();
	}


	public OWLRdbClass getClassOfIndividual() {
		return classOfIndividual;
	}


	public void setClassOfIndividual(OWLRdbClass classOfIndividual) {
		this.classOfIndividual = classOfIndividual;
	}


	public OWLRdbUnitedGroups getDifferentIndividualsGroup() {
		return differentIndividualsGroup;
	}


	public void setDifferentIndividualsGroup(OWLRdbUnitedGroups differentIndividualsGroup) {
		this.differentIndividualsGroup = differentIndividualsGroup;
	}


	public String getIndividualRowId() {
		return individualRowId;
	}


	public void setIndividualRowId(String individualRowId) {
		this.individualRowId = individualRowId;
	}
	
	


	

	
}
