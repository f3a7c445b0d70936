/*
 * JPA entity for a single group of OWL entities that are related pairwise, such as disjoint or
 * equivalent classes, properties or individuals. Each kind of group has its own set of link
 * entities. For the class and property kinds, the addAll methods wrap each plain entity in a new
 * link object. For individuals, they take ready-made link objects. Every add also sets the link's
 * back-reference to this group, because the link side owns the mapping. The exists methods are
 * linear scans that tell whether a member is already present in one kind of set.
 */
package org.coode.owl22rdb.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

@Entity
public class OWLRdbUnitedGroups extends OWLRdbObject implements Serializable {

    private static final long serialVersionUID = 6014557745560826472L;

    /**
     * Each set is the inverse side (mappedBy) of a field on the link entity, so only the link's
     * group reference is stored. With CascadeType.ALL, persisting or removing this group does the
     * same to every link in the set. Each set starts empty rather than null, so the add and exists
     * methods work on a fresh group.
     */
    @OneToMany(mappedBy = "disjointClassesGroup", cascade = CascadeType.ALL)
    private Set<OWLRdbDisjointClasses> disjointClasses = new HashSet<OWLRdbDisjointClasses>();

    @OneToMany(mappedBy = "equivalentClassesGroup", cascade = CascadeType.ALL)
    private Set<OWLRdbEquivalentClasses> equivalentClasses = new HashSet<OWLRdbEquivalentClasses>();

    @OneToMany(mappedBy = "disjointUnionGroup", cascade = CascadeType.ALL)
    private Set<OWLRdbDisjointUnion> disjointUnionOfClasses = new HashSet<OWLRdbDisjointUnion>();

    @OneToMany(mappedBy = "disjointObjectGroup", cascade = CascadeType.ALL)
    private Set<OWLRdbDisjointObjectProperties> disjointObjectProperties = new HashSet<OWLRdbDisjointObjectProperties>();

    @OneToMany(mappedBy = "equivalentObjectGroup", cascade = CascadeType.ALL)
    private Set<OWLRdbEquivalentObjectProperties> equivalentObjectProperties = new HashSet<OWLRdbEquivalentObjectProperties>();

    @OneToMany(mappedBy = "disjointDataGroup", cascade = CascadeType.ALL)
    private Set<OWLRdbDisjointDataProperties> disjointDataProperties = new HashSet<OWLRdbDisjointDataProperties>();

    @OneToMany(mappedBy = "equivalentDataGroup", cascade = CascadeType.ALL)
    private Set<OWLRdbEquivalentDataProperties> equivalentDataProperties = new HashSet<OWLRdbEquivalentDataProperties>();

    /**
     * Unlike the class and property sets, the two individual sets hold link objects built by the
     * caller rather than by this class.
     */
    @OneToMany(mappedBy = "differentIndividualsGroup", cascade = CascadeType.ALL)
    private Set<OWLRdbDifferentIndividuals> differentIndividuals = new HashSet<OWLRdbDifferentIndividuals>();

    @OneToMany(mappedBy = "sameIndividualsGroup", cascade = CascadeType.ALL)
    private Set<OWLRdbSameIndividuals> sameIndividuals = new HashSet<OWLRdbSameIndividuals>();

    /**
     * Getters hand back the same Set object held in the field, so a caller's additions or removals
     * change the group's collection directly.
     */
    public Set<OWLRdbDisjointClasses> getDisjointClasses() {
        return disjointClasses;
    }

    /**
     * Setters replace the whole collection; the links in the new set keep whatever group reference
     * they already carry, since nothing here resets it.
     */
    public void setDisjointClasses(Set<OWLRdbDisjointClasses> disjointClasses) {
        this.disjointClasses = disjointClasses;
    }

    public Set<OWLRdbEquivalentClasses> getEquivalentClasses() {
        return equivalentClasses;
    }

    public void setEquivalentClasses(Set<OWLRdbEquivalentClasses> equivalentClasses) {
        this.equivalentClasses = equivalentClasses;
    }

    public Set<OWLRdbDisjointUnion> getDisjointUnionOfClasses() {
        return disjointUnionOfClasses;
    }

    public void setDisjointUnionOfClasses(Set<OWLRdbDisjointUnion> disjointUnionOfClasses) {
        this.disjointUnionOfClasses = disjointUnionOfClasses;
    }

    public Set<OWLRdbDisjointObjectProperties> getDisjointObjectProperties() {
        return disjointObjectProperties;
    }

    public void setDisjointObjectProperties(Set<OWLRdbDisjointObjectProperties> disjointObjectProperties) {
        this.disjointObjectProperties = disjointObjectProperties;
    }

    public Set<OWLRdbEquivalentObjectProperties> getEquivalentObjectProperties() {
        return equivalentObjectProperties;
    }

    public void setEquivalentObjectProperties(Set<OWLRdbEquivalentObjectProperties> equivalentObjectProperties) {
        this.equivalentObjectProperties = equivalentObjectProperties;
    }

    public Set<OWLRdbDisjointDataProperties> getDisjointDataProperties() {
        return disjointDataProperties;
    }

    public void setDisjointDataProperties(Set<OWLRdbDisjointDataProperties> disjointDataProperties) {
        this.disjointDataProperties = disjointDataProperties;
    }

    public Set<OWLRdbEquivalentDataProperties> getEquivalentDataProperties() {
        return equivalentDataProperties;
    }

    public void setEquivalentDataProperties(Set<OWLRdbEquivalentDataProperties> equivalentDataProperties) {
        this.equivalentDataProperties = equivalentDataProperties;
    }

    public Set<OWLRdbDifferentIndividuals> getDifferentIndividuals() {
        return differentIndividuals;
    }

    public void setDifferentIndividuals(Set<OWLRdbDifferentIndividuals> differentIndividuals) {
        this.differentIndividuals = differentIndividuals;
    }

    public Set<OWLRdbSameIndividuals> getSameIndividuals() {
        return sameIndividuals;
    }

    public void setSameIndividuals(Set<OWLRdbSameIndividuals> sameIndividuals) {
        this.sameIndividuals = sameIndividuals;
    }

    /**
     * Builds one new link per class, points it at this group and adds it to the set. Membership is
     * not checked first; existsDisjointClass is the separate query for that. A null set throws
     * NullPointerException from the loop, while an empty set adds nothing.
     */
    public void addAllDisjointClasses(Set<OWLRdbClass> dClasses) {
        for (OWLRdbClass clas : dClasses) {
            OWLRdbDisjointClasses cl = new OWLRdbDisjointClasses();
            cl.setDisjointClass(clas);
            cl.setDisjointClassesGroup(this);
            disjointClasses.add(cl);
        }
    }

    /**
     * Matches by reference identity, not equals, so only the same OWLRdbClass instance counts.
     * Example: with links for classes A and B, passing A returns true at the first match, and
     * passing C scans both and returns false. An empty set returns false.
     */
    public boolean existsDisjointClass(OWLRdbClass clas) {
        for (OWLRdbDisjointClasses cl : disjointClasses) {
            if (cl.getDisjointClass() == clas) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern as addAllDisjointClasses: a new equivalence link per class, with its
     * back-reference set to this group.
     */
    public void addAllEquivalentClasses(Set<OWLRdbClass> dClasses) {
        for (OWLRdbClass clas : dClasses) {
            OWLRdbEquivalentClasses cl = new OWLRdbEquivalentClasses();
            cl.setEquivalentClass(clas);
            cl.setEquivalentClassesGroup(this);
            equivalentClasses.add(cl);
        }
    }

    /**
     * Reference-identity scan over the equivalence links; returns false when none match or the set
     * is empty.
     */
    public boolean existsEquivalentClass(OWLRdbClass clas) {
        for (OWLRdbEquivalentClasses cl : equivalentClasses) {
            if (cl.getEquivalentClass() == clas) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps each class in a disjoint-union link owned by this group.
     */
    public void addAllDisjointUnionOfClasses(Set<OWLRdbClass> dClasses) {
        for (OWLRdbClass clas : dClasses) {
            OWLRdbDisjointUnion cl = new OWLRdbDisjointUnion();
            cl.setDisjointUnionClass(clas);
            cl.setDisjointUnionGroup(this);
            disjointUnionOfClasses.add(cl);
        }
    }

    /**
     * Returns true only if the same class instance already appears in a disjoint-union link.
     */
    public boolean existsDisjointUnionOf(OWLRdbClass clas) {
        for (OWLRdbDisjointUnion cl : disjointUnionOfClasses) {
            if (cl.getDisjointUnionClass() == clas) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps each object property in a disjointness link whose back-reference is this group.
     */
    public void addAllDisjointObjectProperties(Set<OWLRdbObjectProperty> dProperties) {
        for (OWLRdbObjectProperty property : dProperties) {
            OWLRdbDisjointObjectProperties cl = new OWLRdbDisjointObjectProperties();
            cl.setDisjointObjectProperty(property);
            cl.setDisjointObjectGroup(this);
            disjointObjectProperties.add(cl);
        }
    }

    /**
     * Reference comparison of property instances; returns false for an empty set.
     */
    public boolean existsDisjointObjectProperty(OWLRdbObjectProperty property) {
        for (OWLRdbDisjointObjectProperties cl : disjointObjectProperties) {
            if (cl.getDisjointObjectProperty() == property) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps each object property in an equivalence link owned by this group.
     */
    public void addAllEquivalentObjectProperties(Set<OWLRdbObjectProperty> dProperties) {
        for (OWLRdbObjectProperty property : dProperties) {
            OWLRdbEquivalentObjectProperties cl = new OWLRdbEquivalentObjectProperties();
            cl.setEquivalentObjectProperty(property);
            cl.setEquivalentObjectGroup(this);
            equivalentObjectProperties.add(cl);
        }
    }

    public boolean existsEquivalentObjectProperty(OWLRdbObjectProperty property) {
        for (OWLRdbEquivalentObjectProperties cl : equivalentObjectProperties) {
            if (cl.getEquivalentObjectProperty() == property) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps each data property in a disjointness link owned by this group.
     */
    public void addAllDisjointDataProperties(Set<OWLRdbDataProperty> dProperties) {
        for (OWLRdbDataProperty property : dProperties) {
            OWLRdbDisjointDataProperties cl = new OWLRdbDisjointDataProperties();
            cl.setDisjointDataProperty(property);
            cl.setDisjointDataGroup(this);
            disjointDataProperties.add(cl);
        }
    }

    public boolean existsDisjointDataProperty(OWLRdbDataProperty property) {
        for (OWLRdbDisjointDataProperties cl : disjointDataProperties) {
            if (cl.getDisjointDataProperty() == property) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps each data property in an equivalence link owned by this group.
     */
    public void addAllEquivalentDataProperties(Set<OWLRdbDataProperty> dProperties) {
        for (OWLRdbDataProperty property : dProperties) {
            OWLRdbEquivalentDataProperties cl = new OWLRdbEquivalentDataProperties();
            cl.setEquivalentDataProperty(property);
            cl.setEquivalentDataGroup(this);
            equivalentDataProperties.add(cl);
        }
    }

    public boolean existsEquivalentDataProperty(OWLRdbDataProperty property) {
        for (OWLRdbEquivalentDataProperties cl : equivalentDataProperties) {
            if (cl.getEquivalentDataProperty() == property) {
                return true;
            }
        }
        return false;
    }

    /**
     * The caller's link objects are reused as they are; only their group reference is overwritten.
     * A link that already belonged to another group is therefore moved here on the owning side.
     */
    public void addAllDifferentIndividuals(Set<OWLRdbDifferentIndividuals> individuals) {
        for (OWLRdbDifferentIndividuals individual : individuals) {
            individual.setDifferentIndividualsGroup(this);
            this.differentIndividuals.add(individual);
        }
    }

    /**
     * Two links count as the same member when their class is the same instance and their row ids
     * are equal by Objects.equals, so two null row ids also match. Passing a null individual
     * throws NullPointerException on the first loop iteration, but not when the set is empty.
     */
    public boolean existsOWLRdbDifferentIndividuals(OWLRdbDifferentIndividuals individual) {
        for (OWLRdbDifferentIndividuals cl : differentIndividuals) {
            if (cl.getClassOfIndividual() == individual.getClassOfIndividual() && Objects.equals(cl.getIndividualRowId(), individual.getIndividualRowId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors addAllDifferentIndividuals for the same-individuals set: it sets each link's group
     * to this one, then adds it.
     */
    public void addAllSameIndividuals(Set<OWLRdbSameIndividuals> individuals) {
        for (OWLRdbSameIndividuals individual : individuals) {
            individual.setSameIndividualsGroup(this);
            this.sameIndividuals.add(individual);
        }
    }

    /**
     * Same matching rule as existsOWLRdbDifferentIndividuals: the class must be the identical
     * instance, and the row ids are compared null-safely.
     */
    public boolean existsOWLRdbSameIndividuals(OWLRdbSameIndividuals individual) {
        for (OWLRdbSameIndividuals cl : sameIndividuals) {
            if (cl.getClassOfIndividual() == individual.getClassOfIndividual() && Objects.equals(cl.getIndividualRowId(), individual.getIndividualRowId())) {
                return true;
            }
        }
        return false;
    }
}
