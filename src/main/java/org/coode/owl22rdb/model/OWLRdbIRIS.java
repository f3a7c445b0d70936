/*
 * Entity holding one IRI as a string; ontology headers reference these rows for their ontology,
 * version and prefix IRIs.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;

@Entity
public class OWLRdbIRIS extends OWLRdbObject implements Serializable {

	private static final long serialVersionUID = -3832690249871639014L;

	private String iriDefinition;

	public String getIriDefinition() {
		return iriDefinition;
	}

	public void setIriDefinition(String iriDefinition) {
		this.iriDefinition = iriDefinition;
	}
	
}
