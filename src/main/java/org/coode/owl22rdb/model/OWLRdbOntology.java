/*
 * Entity for an ontology header that links to separate IRI rows for the ontology, its version and
 * its prefix.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;

/**
 * Ontology header pointing to its IRIs.
 */
@Entity
public class OWLRdbOntology extends OWLRdbObject implements Serializable{

	private static final long serialVersionUID = 7816138664602345864L;
	
	/**
	 * All three IRI links cascade every operation, so saving or removing the ontology saves or
	 * removes the IRI rows with it. Links left unset stay null.
	 */
	@ManyToOne(cascade = CascadeType.ALL)
	private OWLRdbIRIS ontologyIRI;
	
	@ManyToOne(cascade = CascadeType.ALL)
	private OWLRdbIRIS versionIRI;
	
	@ManyToOne(cascade = CascadeType.ALL)
	private OWLRdbIRIS prefixIRI;

	public OWLRdbIRIS getOntologyIRI() {
		return ontologyIRI;
	}

	public void setOntologyIRI(OWLRdbIRIS ontologyIRI) {
		this.ontologyIRI = ontologyIRI;
	}

	public OWLRdbIRIS getVersionIRI() {
		return versionIRI;
	}

	public void setVersionIRI(OWLRdbIRIS versionIRI) {
		this.versionIRI = versionIRI;
	}

	public OWLRdbIRIS getPrefixIRI() {
		return prefixIRI;
	}

	public void setPrefixIRI(OWLRdbIRIS prefixIRI) {
		this.prefixIRI = prefixIRI;
	}	
}
