/*
 * JPA entity grouping OWLRdbAnnotation rows, with persist, merge and remove cascading from the
 * group to its members.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

@Entity
public class OWLRdbAnnotations extends OWLRdbObject implements Serializable{
	private static final long serialVersionUID = -7892837204993815596L;

	@OneToMany(mappedBy="annotationOf", cascade = CascadeType.ALL)
	private Set<OWLRdbAnnotation> rdbAnnotations = new HashSet<OWLRdbAnnotation>();

	public Set<OWLRdbAnnotation> getRdbAnnotations() {
		return rdbAnnotations;
	}

	public void setRdbAnnotations(Set<OWLRdbAnnotation> annotations) {
		this.rdbAnnotations = annotations;
	}
	
	/**
	 * Sets the back reference before adding, since annotationOf on the member is the stored link;
	 * adding to the set alone would leave that column null.
	 */
	public void addRdbAnnotations(OWLRdbAnnotation an){
		an.setAnnotationOf(this);
		rdbAnnotations.add(an);
	}
		
	
}
