/*
 * JPA entity for a data property that also acts as the hub for its restrictions: a domain class, a
 * range, parent and child properties, and cardinality, all-values-from, some-values-from and
 * has-value rows, plus a functional flag. Each restriction entity points back through
 * restrictedDataProperty. The add methods build restriction rows with this property as that
 * reference, so the link is stored. Cascade ALL on those sets means persisting or removing a
 * property carries over to all its restriction rows and its child properties.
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
public class OWLRdbDataProperty extends OWLRdbObject implements Serializable{
	
	private static final long serialVersionUID = -2202842292003321567L;
	
	/**
	 * No cascade here, so the domain OWLRdbClass must already be managed or be persisted
	 * separately.
	 */
	@ManyToOne
	private OWLRdbClass dataPropertyDomain;
	
	/**
	 * The range does cascade, so saving the property also saves a new OWLRdbDataRange attached to
	 * it.
	 */
	@ManyToOne(cascade = CascadeType.ALL)
	private OWLRdbDataRange dataPropertyRange;
	

	private String dataPropertyName;
	
	@ManyToOne
	private OWLRdbDataProperty superDataProperty;

	@OneToMany(mappedBy = "superDataProperty", cascade = CascadeType.ALL)
	private Set<OWLRdbDataProperty> childDataProperties;
	
	@OneToMany(mappedBy="restrictedDataProperty", cascade = CascadeType.ALL)
	private Set<OWLRdbDataCardinality> dataPropertyCardinality;
	
	@OneToMany(mappedBy="restrictedDataProperty", cascade = CascadeType.ALL)
	private Set<OWLRdbDataAllValuesFrom> dataAllValuesFrom;
	
	@OneToMany(mappedBy="restrictedDataProperty", cascade = CascadeType.ALL)
	private Set<OWLRdbDataSomeValuesFrom> dataSomeValuesFrom;
	
	@OneToMany(mappedBy = "restrictedDataProperty", cascade = CascadeType.ALL)
	private Set<OWLRdbDataHasValue> dataHasValue;
	
	private boolean functionalDataProperty;
	
	

	/**
	 * Creates all five sets empty so the add methods work right away; the name stays null with
	 * this constructor.
	 */
	public OWLRdbDataProperty() {
		this.childDataProperties = new HashSet<OWLRdbDataProperty>();
		this.dataPropertyCardinality = new HashSet<OWLRdbDataCardinality>();
		this.dataAllValuesFrom = new HashSet<OWLRdbDataAllValuesFrom>();
		this.dataSomeValuesFrom = new HashSet<OWLRdbDataSomeValuesFrom>();		
		this.dataHasValue = new HashSet<OWLRdbDataHasValue>();
	}
	
	public OWLRdbDataProperty(String propertyName) {
		this.dataPropertyName = propertyName;
		this.childDataProperties = new HashSet<OWLRdbDataProperty>();
		this.dataPropertyCardinality = new HashSet<OWLRdbDataCardinality>();
		this.dataAllValuesFrom = new HashSet<OWLRdbDataAllValuesFrom>();
		this.dataSomeValuesFrom = new HashSet<OWLRdbDataSomeValuesFrom>();
		this.dataHasValue = new HashSet<OWLRdbDataHasValue>();
	}

	public OWLRdbClass getDataPropertyDomain() {
		return dataPropertyDomain;
	}

	public void setDataPropertyDomain(OWLRdbClass dataPropertyDomain) {
		this.dataPropertyDomain = dataPropertyDomain;
	}

	public OWLRdbDataRange getDataPropertyRange() {
		return dataPropertyRange;
	}

	public void setDataPropertyRange(OWLRdbDataRange dataPropertyRange) {
		this.dataPropertyRange = dataPropertyRange;
	}

	public String getDataPropertyName() {
		return dataPropertyName;
	}

	public void setDataPropertyName(String dataPropertyName) {
		this.dataPropertyName = dataPropertyName;
	}

	public OWLRdbDataProperty getSuperDataProperty() {
		return superDataProperty;
	}

	public void setSuperDataProperty(OWLRdbDataProperty superDataProperty) {
		this.superDataProperty = superDataProperty;
	}

	public boolean isFunctionalDataProperty() {
		return functionalDataProperty;
	}

	public void setFunctionalDataProperty(boolean functionalDataProperty) {
		this.functionalDataProperty = functionalDataProperty;
	}

	public Set<OWLRdbDataProperty> getChildDataProperties() {
		return childDataProperties;
	}

	public void setChildDataProperties(Set<OWLRdbDataProperty> childDataProperties) {
		this.childDataProperties = childDataProperties;
	}
	
	/**
	 * Sets the parent first because superDataProperty is the owning column; the set entry alone
	 * would not be saved.
	 */
	public void addChildDataProperty(OWLRdbDataProperty property) {
		property.setSuperDataProperty(this);
		this.childDataProperties.add(property);
	}

	public Set<OWLRdbDataCardinality> getDataPropertyCardinality() {
		return dataPropertyCardinality;
	}

	public void setDataPropertyCardinality(Set<OWLRdbDataCardinality> dataPropertyCardinality) {
		this.dataPropertyCardinality = dataPropertyCardinality;
	}

	public Set<OWLRdbDataAllValuesFrom> getDataAllValuesFrom() {
		return dataAllValuesFrom;
	}

	public void setDataAllValuesFrom(Set<OWLRdbDataAllValuesFrom> dataAllValuesFrom) {
		this.dataAllValuesFrom = dataAllValuesFrom;
	}

	public Set<OWLRdbDataSomeValuesFrom> getDataSomeValuesFrom() {
		return dataSomeValuesFrom;
	}

	public void setDataSomeValuesFrom(Set<OWLRdbDataSomeValuesFrom> dataSomeValuesFrom) {
		this.dataSomeValuesFrom = dataSomeValuesFrom;
	}
	
	public Set<OWLRdbDataHasValue> getDataHasValue() {
		return dataHasValue;
	}

	public void setDataHasValue(Set<OWLRdbDataHasValue> dataHasValue) {
		this.dataHasValue = dataHasValue;
	}
	
	
	/**
	 * Arguments pass through in the OWLRdbDataCardinality constructor's order of min, max, exact,
	 * and each call adds a new row; for example (0, 1, 0) gives min 0, max 1, exact 0.
	 */
	public void addDataPropertyCardinality(int min, int max, int exact) {
		this.dataPropertyCardinality.add(new OWLRdbDataCardinality(this, min, max, exact));
	}
	
	/**
	 * Captures the range held at call time, so setDataPropertyRange must come first. With no range
	 * set, the row gets a null range, and a later setDataPropertyRange does not change rows
	 * already added.
	 */
	public void addDataAllValuesFrom() {
		this.dataAllValuesFrom.add(new OWLRdbDataAllValuesFrom(this.dataPropertyRange,this));
	}
	
	/**
	 * Follows the same order rule as addDataAllValuesFrom: set the range before calling, because
	 * it is read at call time.
	 */
	public void addDataSomeValuesFrom() {
		this.dataSomeValuesFrom.add(new OWLRdbDataSomeValuesFrom(this.dataPropertyRange,this));
	}
	
	/**
	 * Each call builds a new OWLRdbDataHasValue holding the value as given, linked back to this
	 * property.
	 */
	public void addDataHasValue(String value) {
		this.dataHasValue.add(new OWLRdbDataHasValue(this, value));
	}


}
