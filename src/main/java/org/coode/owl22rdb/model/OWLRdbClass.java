/*
 * JPA entity for a named class in a tree. superClass holds the stored parent column, and
 * childClasses is its inverse view. No helper keeps both sides in step, so callers must set
 * superClass on the child for the link to be saved.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class OWLRdbClass extends OWLRdbObject implements Serializable{
	
	private static final long serialVersionUID = -4956639107888345827L;

	private String className;

	@ManyToOne
	private OWLRdbClass superClass;

	/**
	 * Cascade ALL, so removing a class also removes its subclasses in turn, and persisting a class
	 * persists any children in this set.
	 */
	@OneToMany(mappedBy = "superClass", cascade = CascadeType.ALL)
	private Set<OWLRdbClass> childClasses;

	/**
	 * Leaves childClasses null until a setter or the persistence provider fills it; only the
	 * String constructor creates an empty set.
	 */
	public OWLRdbClass(){
	}
	
	public OWLRdbClass(String className) {
		this.className = className;
		this.childClasses = new HashSet<OWLRdbClass>();
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public OWLRdbClass getSuperClass() {
		return superClass;
	}

	public void setSuperClass(OWLRdbClass superClass) {
		this.superClass = superClass;
	}

	public Set<OWLRdbClass> getChildClasses() {
		return childClasses;
	}

	public void setChildClasses(Set<OWLRdbClass> childClasses) {
		this.childClasses = childClasses;
	}

}
