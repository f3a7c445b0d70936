/*
 * JPA entity storing one literal of an enumerated data range as a string.
 * OWLRdbDataRange.addDataOneOfObj sets restrictedDataRange, which is the owning column of the
 * range's dataOneOfObj set, and flags the range as enumerated.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbDataOneOf extends OWLRdbObject implements Serializable{
	
	private static final long serialVersionUID = -1944540661441660234L;
	
	@ManyToOne
	private OWLRdbDataRange restrictedDataRange;
	private String literalValue;

	
	public OWLRdbDataRange getRestrictedDataRange() {
		return restrictedDataRange;
	}
	public void setRestrictedDataRange(OWLRdbDataRange restrictedDataRange) {
		this.restrictedDataRange = restrictedDataRange;
	}
	public String getLiteralValue() {
		return literalValue;
	}
	public void setLiteralValue(String literalValue) {
		this.literalValue = literalValue;
	}
	
	
}
