/*
 * Entity for one object property: its name, domain and range classes, super and inverse
 * properties, characteristic flags, and the restriction rows that point back at it. The four
 * restriction sets and the child set are the inverse side of links held by the rows they contain.
 * The add methods therefore build each row with this property as its owner and then add it to the
 * matching set, so both sides agree in memory. Only the name constructor creates the sets, and
 * their cascade saves and removes those rows with the property.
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
public class OWLRdbObjectProperty extends OWLRdbObject implements Serializable{

	private static final long serialVersionUID = -4189093354972152624L;
	
	/**
	 * Domain and range do not cascade; the referenced classes must be persisted on their own.
	 */
	@ManyToOne
	private OWLRdbClass objectPropertyDomain;
	
	@ManyToOne
	private OWLRdbClass objectPropertyRange;
	
	/**
	 * Because of mappedBy, the foreign key lives in each cardinality row. A row added here without
	 * its restrictedObjectProperty set stores no link; the add methods set both.
	 */
	@OneToMany(mappedBy="restrictedObjectProperty", cascade = CascadeType.ALL)
	private Set<OWLRdbObjectCardinality> objectPropertyCardinality;
	
	@OneToMany(mappedBy="restrictedObjectProperty", cascade = CascadeType.ALL)
	private Set<OWLRdbObjectSomeValuesFrom> objectSomeValuesFrom;
	
	@OneToMany(mappedBy="restrictedObjectProperty", cascade = CascadeType.ALL)
	private Set<OWLRdbObjectAllValuesFrom> objectAllValuesFrom;
	
	@OneToMany(mappedBy="restrictedObjectProperty", cascade = CascadeType.ALL)
	private Set<OWLRdbObjectHasValue> objectHasValue;
	
	private String objectPropertyName;
	
	/**
	 * A property has at most one parent. JPA writes this field, not the parent's child set, so
	 * this is the side that must be set for the link to be saved.
	 */
	@ManyToOne
	private OWLRdbObjectProperty superObjectProperty;
	
	/**
	 * Plain many-to-one with no back reference, so setting an inverse on one property leaves the
	 * other property's inverse untouched.
	 */
	@ManyToOne
	private OWLRdbObjectProperty inverseObjectProperty;
	
	/**
	 * These eight flags default to false and are stored independently, with no check between them.
	 */
	private boolean functionalObjectProperty;
	
	private boolean inverseFunctionalObjectProperty;
	
	private boolean symmetricObjectProperty;
	
	private boolean asymmetricObjectProperty;
	
	private boolean transitiveObjectProperty;
	
	private boolean reflexiveObjectProperty;
	
	private boolean irreflexiveObjectProperty;
	
	private boolean objectHasSelf;
	
	/**
	 * Inverse of superObjectProperty. With cascade ALL, removing a property also removes every
	 * child in this set, and in turn their own children.
	 */
	@OneToMany(mappedBy="superObjectProperty", cascade = CascadeType.ALL)
	private Set<OWLRdbObjectProperty> childObjectProperties;
	
	/**
	 * Leaves all five sets null for JPA's use. On such an instance the add methods and
	 * getCardinality throw NullPointerException until the sets are assigned or loaded.
	 */
	public OWLRdbObjectProperty() {
		
	}

	/**
	 * Starts every collection empty so the add methods and getCardinality can run straight away;
	 * domain, range, parent, inverse and flags stay unset.
	 */
	public OWLRdbObjectProperty(String objectPropertyName) {
		this.objectPropertyName = objectPropertyName;
		this.childObjectProperties = new HashSet<OWLRdbObjectProperty>();
		this.objectPropertyCardinality = new HashSet<OWLRdbObjectCardinality>();
		this.objectSomeValuesFrom = new HashSet<OWLRdbObjectSomeValuesFrom>();
		this.objectAllValuesFrom = new HashSet<OWLRdbObjectAllValuesFrom>();
		this.objectHasValue = new HashSet<OWLRdbObjectHasValue>();
	}
	
	public OWLRdbClass getObjectPropertyDomain() {
		return objectPropertyDomain;
	}

	public void setObjectPropertyDomain(OWLRdbClass objectPropertyDomain) {
		this.objectPropertyDomain = objectPropertyDomain;
	}

	public OWLRdbClass getObjectPropertyRange() {
		return objectPropertyRange;
	}

	public void setObjectPropertyRange(OWLRdbClass objectPropertyRange) {
		this.objectPropertyRange = objectPropertyRange;
	}

	public Set<OWLRdbObjectCardinality> getObjectPropertyCardinality() {
		return objectPropertyCardinality;
	}

	public void setObjectPropertyCardinality(
			Set<OWLRdbObjectCardinality> objectPropertyCardinality) {
		this.objectPropertyCardinality = objectPropertyCardinality;
	}

	public Set<OWLRdbObjectSomeValuesFrom> getObjectSomeValuesFrom() {
		return objectSomeValuesFrom;
	}

	public void setObjectSomeValuesFrom(
			Set<OWLRdbObjectSomeValuesFrom> objectSomeValuesFrom) {
		this.objectSomeValuesFrom = objectSomeValuesFrom;
	}

	public Set<OWLRdbObjectAllValuesFrom> getObjectAllValuesFrom() {
		return objectAllValuesFrom;
	}

	public void setObjectAllValuesFrom(
			Set<OWLRdbObjectAllValuesFrom> objectAllValuesFrom) {
		this.objectAllValuesFrom = objectAllValuesFrom;
	}

	public Set<OWLRdbObjectHasValue> getObjectHasValue() {
		return objectHasValue;
	}

	public void setObjectHasValue(Set<OWLRdbObjectHasValue> objectHasValue) {
		this.objectHasValue = objectHasValue;
	}

	public String getObjectPropertyName() {
		return objectPropertyName;
	}

	public void setObjectPropertyName(String objectPropertyName) {
		this.objectPropertyName = objectPropertyName;
	}

	public OWLRdbObjectProperty getSuperObjectProperty() {
		return superObjectProperty;
	}

	public void setSuperObjectProperty(OWLRdbObjectProperty superObjectProperty) {
		this.superObjectProperty = superObjectProperty;
	}

	public OWLRdbObjectProperty getInverseObjectProperty() {
		return inverseObjectProperty;
	}

	public void setInverseObjectProperty(OWLRdbObjectProperty inverseObjectProperty) {
		this.inverseObjectProperty = inverseObjectProperty;
	}

	public boolean isFunctionalObjectProperty() {
		return functionalObjectProperty;
	}

	public void setFunctionalObjectProperty(boolean functionalObjectProperty) {
		this.functionalObjectProperty = functionalObjectProperty;
	}

	public boolean isInverseFunctionalObjectProperty() {
		return inverseFunctionalObjectProperty;
	}

	public void setInverseFunctionalObjectProperty(
			boolean inverseFunctionalObjectProperty) {
		this.inverseFunctionalObjectProperty = inverseFunctionalObjectProperty;
	}

	public boolean isSymmetricObjectProperty() {
		return symmetricObjectProperty;
	}

	public void setSymmetricObjectProperty(boolean symmetricObjectProperty) {
		this.symmetricObjectProperty = symmetricObjectProperty;
	}

	public boolean isAsymmetricObjectProperty() {
		return asymmetricObjectProperty;
	}

	public void setAsymmetricObjectProperty(boolean asymmetricObjectProperty) {
		this.asymmetricObjectProperty = asymmetricObjectProperty;
	}

	public boolean isTransitiveObjectProperty() {
		return transitiveObjectProperty;
	}

	public void setTransitiveObjectProperty(boolean transitiveObjectProperty) {
		this.transitiveObjectProperty = transitiveObjectProperty;
	}

	public boolean isReflexiveObjectProperty() {
		return reflexiveObjectProperty;
	}

	public void setReflexiveObjectProperty(boolean reflexiveObjectProperty) {
		this.reflexiveObjectProperty = reflexiveObjectProperty;
	}

	public boolean isIrreflexiveObjectProperty() {
		return irreflexiveObjectProperty;
	}

	public void setIrreflexiveObjectProperty(boolean irreflexiveObjectProperty) {
		this.irreflexiveObjectProperty = irreflexiveObjectProperty;
	}

	public boolean isObjectHasSelf() {
		return objectHasSelf;
	}

	public void setObjectHasSelf(boolean objectHasSelf) {
		this.objectHasSelf = objectHasSelf;
	}

	public Set<OWLRdbObjectProperty> getChildObjectProperties() {
		return childObjectProperties;
	}

	public void setChildObjectProperties(
			Set<OWLRdbObjectProperty> childObjectProperties) {
		this.childObjectProperties = childObjectProperties;
	}
	
	/**
	 * Adds a new existential restriction row. It uses this property's range; if that is null it
	 * falls back to the inverse property's domain, and if that is missing too it uses null. For
	 * example, with no own range and an inverse whose domain is class A, the row's range is A.
	 * Neither the row class nor OWLRdbObject overrides equals, so each call adds another element.
	 */
	public void addObjectSomeValuesFrom() {
		OWLRdbClass restrictedRangeClass = objectPropertyRange;
		// Without an own range, use the domain of the inverse property
		if (restrictedRangeClass == null) {
			if (this.inverseObjectProperty != null && this.inverseObjectProperty.getObjectPropertyDomain() != null) {
				restrictedRangeClass = this.inverseObjectProperty.getObjectPropertyDomain();
			}
		}
		objectSomeValuesFrom.add(new OWLRdbObjectSomeValuesFrom(this, restrictedRangeClass));
	}
	
	/**
	 * Uses the same range choice as addObjectSomeValuesFrom for a universal restriction row;
	 * repeated calls likewise add separate rows.
	 */
	public void addObjectAllValuesFrom() {
		OWLRdbClass restrictedRangeClass = objectPropertyRange;
		// Without an own range, use the domain of the inverse property
		if (restrictedRangeClass == null) {
			if (this.inverseObjectProperty != null && this.inverseObjectProperty.getObjectPropertyDomain() != null) {
				restrictedRangeClass = this.inverseObjectProperty.getObjectPropertyDomain();
			}
		}
		objectAllValuesFrom.add(new OWLRdbObjectAllValuesFrom(this, restrictedRangeClass));
	}
	
	/**
	 * Arguments pass through in min, max, exact order, matching the OWLRdbObjectCardinality
	 * constructor; each call adds a new row.
	 */
	public void addObjectPropertyCardinality(int min, int max, int exact) {
		objectPropertyCardinality.add(new OWLRdbObjectCardinality(this, min, max, exact));
	}
	
	/**
	 * Builds a row naming the individual and linking back to this property; duplicate names
	 * produce separate rows.
	 */
	public void addObjectHasValue(String individualName) {
		objectHasValue.add(new OWLRdbObjectHasValue(this, individualName));
	}
	
	/**
	 * Adds up the weighted value (max + 2 × min + exact) of every cardinality row. Rows (min 1,
	 * max 0, exact 0) and (min 0, max 0, exact 3) give 2 + 3 = 5; an empty set gives 0.
	 */
	public int getCardinality() {
		int ret = 0;
		for (OWLRdbObjectCardinality c : objectPropertyCardinality) {
			ret = ret + c.getCardinality();
		}
		return ret;
	}
}
