/*
 * JPA entity that places one individual into a group of individuals declared the same. It records
 * the individual as a class reference plus a row id string. It points back to the owning
 * OWLRdbUnitedGroups, whose sameIndividuals collection maps onto this side.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class OWLRdbSameIndividuals extends OWLRdbObject implements Serializable {

    private static final long serialVersionUID = 2264047857881912114L;

    @ManyToOne
    private OWLRdbClass classOfIndividual;

    /**
     * Owning side of the group's mappedBy sameIndividualsGroup relation, so this field's value
     * decides the stored link.
     */
    @ManyToOne
    private OWLRdbUnitedGroups sameIndividualsGroup;

    /**
     * Compared with Objects.equals together with the class reference when the group checks for an
     * existing member.
     */
    private String individualRowId;

    public OWLRdbClass getClassOfIndividual() {
        return classOfIndividual;
    }

    public void setClassOfIndividual(OWLRdbClass classOfIndividual) {
        this.classOfIndividual = classOfIndividual;
    }

    public OWLRdbUnitedGroups getSameIndividualsGroup() {
        return sameIndividualsGroup;
    }

    public void setSameIndividualsGroup(OWLRdbUnitedGroups sameIndividualsGroup) {
        this.sameIndividualsGroup = sameIndividualsGroup;
    }

    public String getIndividualRowId() {
        return individualRowId;
    }

    public void setIndividualRowId(String individualRowId) {
        this.individualRowId = individualRowId;
    }
}
