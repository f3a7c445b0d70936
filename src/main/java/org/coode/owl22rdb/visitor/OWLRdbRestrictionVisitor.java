package org.coode.owl22rdb.visitor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataAllValuesFrom;
import org.semanticweb.owlapi.model.OWLDataCardinalityRestriction;
import org.semanticweb.owlapi.model.OWLDataExactCardinality;
import org.semanticweb.owlapi.model.OWLDataHasValue;
import org.semanticweb.owlapi.model.OWLDataMaxCardinality;
import org.semanticweb.owlapi.model.OWLDataMinCardinality;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLDataSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectAllValuesFrom;
import org.semanticweb.owlapi.model.OWLObjectCardinalityRestriction;
import org.semanticweb.owlapi.model.OWLObjectExactCardinality;
import org.semanticweb.owlapi.model.OWLObjectHasSelf;
import org.semanticweb.owlapi.model.OWLObjectHasValue;
import org.semanticweb.owlapi.model.OWLObjectMaxCardinality;
import org.semanticweb.owlapi.model.OWLObjectMinCardinality;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLPropertyRange;
import org.semanticweb.owlapi.model.OWLRestriction;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;
import org.semanticweb.owlapi.util.OWLClassExpressionVisitorAdapter;

/**
 * Rdb Restriction Visitor.
 * This visitor is invoked on a class expression and extracts the relevant details
 * of the restrictions that relate to specific properties.
 * These details are discovered when examining the restriction object in the visit
 * methods. For each object or data property in the signature of the restriction,
 * the details are stored in the Hash Map of properties associated with their
 * hash map of restriction details.
 * 
 * restrictedDataProperties and restrictedObjectProperties are the collection of property
 * details found in this visitor processing.
 * 
 * hasDValues and hasOValues are collections of the properties and their associated
 * hasValue fillers. If the property has a data/object hasValue filler then the
 * property will have an entry in one of these maps.
 *
 */
public class OWLRdbRestrictionVisitor extends OWLClassExpressionVisitorAdapter {
    /**
     * Flag controls whether superclasses should be processed
     */
    private boolean processInherited = true;
    private boolean isSomeValuesFrom = false;
    private boolean isAllValuesFrom = false;
    private boolean isHasValue = false;
    private boolean isMaxCardinality = false;
    private boolean isMinCardinality = false;
    private boolean isExactCardinality = false;
    private boolean isHasSelf = false;

    /**
     * List of processed classes - avoids processing the same class more than once
     */
    private Set<OWLClass> processedClasses = new HashSet<OWLClass>();
    /**
     * HashMap of restrictionDetails for data properties
     * the details of the last restriction visited on a particular data property are
     * stored in a hashmap with key = property and value = details
     */
    private HashMap<OWLDataProperty, HashMap<String, String>> restrictedDataProperties;
    /**
     * HashMap of restrictionDetails for object properties
     * the details of the last restriction visited on a particular object property are
     * stored in a hashmap with key = object property and value = details
     */
    private HashMap<OWLObjectProperty, HashMap<String, String>> restrictedObjectProperties;
    /**
     * HashMap of values for restrictions on data properties
     * that have a hasValue filler - keyed by property
     */
    private HashMap<OWLDataProperty, Set<String>> hasDValues;
    /**
     * HashMap of values for restrictions on object properties
     * that have a hasValue filler - keyed by property
     */
    private HashMap<OWLObjectProperty, Set<String>> hasOValues;
    // details of data restriction
    private OWLPropertyRange dataPropertyFiller;
    private int cardinality;
    private String hasValue;
    private OWLOntology ont;


    /**
     * Constructor
     * @param ont Ontology
     * @param processInherit flag indicates whether superclasses should be processed                
     */
    public OWLRdbRestrictionVisitor(final OWLOntology ont, boolean processInherit) {
        // Anonymous class expressions other than restrictions fall through to the adapter's
        // default visit methods. Only the overrides below record anything.
        super();
        this.processInherited = processInherit;
        restrictedDataProperties = new HashMap<OWLDataProperty, HashMap<String, String>>();
        restrictedObjectProperties = new HashMap<OWLObjectProperty, HashMap<String, String>>();
        hasDValues = new HashMap<OWLDataProperty, Set<String>>();
        hasOValues = new HashMap<OWLObjectProperty, Set<String>>();
        cardinality = 0;
        this.ont = ont;
    }

    /**
     * is some values from restriction
     */
    public boolean isSomeValuesFrom() {
        return isSomeValuesFrom;
    }
    /**
     * is all values from restriction
     */
    public boolean isAllValuesFrom() {
        return isAllValuesFrom;
    }

    /**
     * is max cardinality restriction
     */
    public boolean isMaxCardinality() {
        return isMaxCardinality;
    }        
    /**
     * is min cardinality restriction
     */       
    public boolean isMinCardinality() {
        return isMinCardinality;
    }
    /**
     * is exact cardinality restriction
     */
    public boolean isExactCardinality() {
        return isExactCardinality;
    }
    /**
     * is hasValue restriction
     */
    public boolean isHasValue() {
        return isHasValue;
    }
    /**
     * value used in hasValue restriction
     */
    public String getHasValue() {
        // The last hasValue seen by either visitDR or visitOR. It is the literal text for data
        // restrictions and the individual's IRI fragment for object restrictions.
        return hasValue;
    }
    /**
     * returns list of object properties and details of the restrictions
     */
    public HashMap<OWLObjectProperty, HashMap<String, String>> getRestrictedObjectProperties() {
        return restrictedObjectProperties;
    }
    /**
     * returns list of data properties and details of the restrictions
     */
    public HashMap<OWLDataProperty, HashMap<String, String>> getRestrictedDataProperties() {
        return restrictedDataProperties;
    }
    /**
     * sets list of data properties
     */
    public void setRestrictedDataProperties(HashMap<OWLDataProperty, HashMap<String, String>> restrictedDataProperties) {
        // Replaces the map that later visits write into. Entries go into whichever map was set
        // last.
        this.restrictedDataProperties = restrictedDataProperties;
    }
    /**
     * returns the filler on the restriction
     * this could be a data range or class 
     */
    public OWLPropertyRange getDataPropertyFiller() {
        return dataPropertyFiller;
    }
    /**
     * sets the data restriction filler
     */
    public void setDataPropertyFiller(OWLPropertyRange dataPropertyFiller) {
        this.dataPropertyFiller = dataPropertyFiller;
    }
    /**
     * gets the cardinality value in a class restriction
     */
    public int getCardinality() {
        // Reflects only the most recent cardinality restriction visited. It is 0 after
        // construction, after reset, and after a cardinality restriction of an unmatched kind.
        return cardinality;
    }
    /**
     * sets the cardinality value in a class restriction
     */
    public void setCardinality(int cardinality) {
        this.cardinality = cardinality;
    }
    /**
     * gets the list of data property details 
     * that have a has value restriction relating to this class
     */        
    public HashMap<OWLDataProperty, Set<String>> getHasDValues() {
        return hasDValues;
    }
    /**
     * returns list of hasValue details relating to object properties
     */
    public HashMap<OWLObjectProperty, Set<String>> getHasOValues() {
        return hasOValues;
    }

    /**
     * Visit a named class.
     */
    public void visit(final OWLClass desc) {
        // Only recurses when inheritance is enabled. Superclass expressions from each SubClassOf
        // axiom are visited with this same visitor, so restrictions found on ancestors are added
        // into the same maps as those on the starting class.
        if (processInherited) {
            // Guards against cycles in the subclass graph (A subClassOf B, B subClassOf A) and
            // against visiting a shared ancestor twice. The class is marked before its
            // superclasses are visited so a cycle stops at the second encounter.
            if (!this.processedClasses.contains(desc)) {
                this.processedClasses.add(desc);
                for (OWLSubClassOfAxiom ax : ont.getSubClassAxiomsForSubClass(desc)) {
                    ax.getSuperClass().accept(this);
                }
            }
        }
    }
    /**
     * Reset all the control details
     */
    public void reset () {
        // Clears the visited set so the next class expression can revisit ancestors. The four
        // result maps and the restriction flags are left as they are, so results from earlier
        // visits carry over unless the caller replaces the maps.
        this.processedClasses.clear();
        this.cardinality = 0;
    }

    /**
     * Visit data range restrictions that relate to a data property
     * these cater for hasValue (a=5), some/all properties (a=datatype)
     */
    public void visitDR(final OWLRestriction restriction) {
        // The flags are per-restriction state and must be cleared first. Otherwise a flag set by a
        // previous visit would leak into this restriction's details.
        isSomeValuesFrom = false;
        isAllValuesFrom = false;
        isHasValue = false;

        if (restriction instanceof OWLDataSomeValuesFrom) {
            isSomeValuesFrom = true;
        } else
        if (restriction instanceof OWLDataAllValuesFrom) {
            isAllValuesFrom = true;
        } else
        if (restriction instanceof OWLDataHasValue) {
            isHasValue = true;
            final OWLDataHasValue val = (OWLDataHasValue) restriction;
            // Only the lexical form of the literal is kept. The datatype and language tag are
            // dropped, so "5"^^xsd:int and "5"^^xsd:string give the same string.
            hasValue = val.getValue().getLiteral();
        }
        for (OWLDataProperty prop : restriction.getDataPropertiesInSignature()) {
            // A fresh details map replaces any earlier entry for this property. Only the last
            // restriction visited on a property is kept in restrictedDataProperties, while
            // hasDValues keeps every value.
            final HashMap<String,String> details = new HashMap<String, String>();
            // Non-cardinality restrictions record cardinality "0", so every entry has a
            // cardinality key that can be parsed as an integer.
            details.put("cardinality", "0");
            this.restrictedDataProperties.put(prop, details);
            
            if (isSomeValuesFrom) details.put("someValuesFrom", Boolean.toString(isSomeValuesFrom));
            if (isAllValuesFrom) details.put("allValuesFrom", Boolean.toString(isAllValuesFrom));
            if (isHasValue) {
                // Accumulates rather than replaces: several hasValue restrictions on the same
                // property, for example from the class and from a superclass, all end up in one
                // set. Duplicate literals collapse because the set is a HashSet.
                Set<String> values = null;
                if (hasDValues.containsKey(prop)) {
                    values = hasDValues.get(prop);
                    values.add(hasValue);
                }
                else {
                    values = new HashSet<String>();
                    values.add(hasValue);
                    hasDValues.put(prop, values);
                }
            }
        }
    }

    /**
     * Visit object range restrictions that relate to a object property
     * these cater for hasValue (obj=indiv), some/all properties (a=class/union etc)
     */
    public void visitOR(final OWLRestriction restriction) {
        isSomeValuesFrom = false;
        isAllValuesFrom = false;
        isHasValue = false;
        // isHasSelf is reset only here. visitDR does not touch it, because data restrictions have
        // no self form.
        isHasSelf = false;

        if (restriction instanceof OWLObjectSomeValuesFrom) {
            isSomeValuesFrom = true;
        } else
        if (restriction instanceof OWLObjectAllValuesFrom) {
            isAllValuesFrom = true;
        } else
        if (restriction instanceof OWLObjectHasValue) {
            isHasValue = true;
            // Takes the IRI fragment of each named individual in the signature. When more than one
            // is found, the last one iterated wins. When none is found, hasValue keeps the value
            // from the previous visit.
            for (OWLNamedIndividual ind : restriction.getIndividualsInSignature()) {
                hasValue = ind.getIRI().getFragment();
            }
        } else
        if (restriction instanceof OWLObjectHasSelf) {
            isHasSelf = true;
        }
        // Same replace-then-accumulate rule as for data properties. restrictedObjectProperties
        // holds the last restriction per property, and hasOValues collects all hasValue
        // individuals.
        for (OWLObjectProperty prop : restriction.getObjectPropertiesInSignature()) {
            final HashMap <String, String> details = new HashMap<String, String> ();
            // Recorded as "0" so every object entry carries a cardinality key, matching the data
            // property entries.
            details.put("cardinality", "0");
            this.restrictedObjectProperties.put(prop, details);
            
            if (isSomeValuesFrom) details.put("someValuesFrom", Boolean.toString(isSomeValuesFrom));
            if (isAllValuesFrom) details.put("allValuesFrom", Boolean.toString(isAllValuesFrom));
            if (isHasSelf) details.put("isHasSelf", Boolean.toString(isHasSelf));
            if (isHasValue) {
                Set<String> values = null;
                if (hasOValues.containsKey(prop)) {
                    values = hasOValues.get(prop);
                    values.add(hasValue);
                }
                else {
                    values = new HashSet<String>();
                    values.add(hasValue);
                    hasOValues.put(prop, values);
                }
            }
        }
    }

    /**
     * Visit data cardinality restrictions that relate to a data property
     */
    public void visitDOcr(final OWLDataCardinalityRestriction restriction) {
        // The cardinality fields are reset on every visit, so after a visit they describe only the
        // last cardinality restriction seen.
        this.cardinality = 0;
        this.isMaxCardinality = false;
        this.isMinCardinality = false;
        this.isExactCardinality = false;
        if (restriction instanceof OWLDataMaxCardinality) {
            this.isMaxCardinality = true;
            this.cardinality = restriction.getCardinality();
        } else
        if (restriction instanceof OWLDataMinCardinality) {
            this.isMinCardinality = true;
            this.cardinality = restriction.getCardinality();
        } else
        if (restriction instanceof OWLDataExactCardinality) {
            this.isExactCardinality = true;
            this.cardinality = restriction.getCardinality();
        }
        // Unlike visitDR, all three cardinality flags are always written, so an entry from this
        // method always has the maxCardinality, minCardinality and exactCardinality keys, each
        // holding "true" or "false".
        for (OWLDataProperty prop : restriction.getDataPropertiesInSignature()) {
            final HashMap<String, String> details = new HashMap<String, String>();
            details.put("cardinality", Integer.toString(cardinality));
            details.put("maxCardinality", Boolean.toString(this.isMaxCardinality));
            details.put("minCardinality", Boolean.toString(this.isMinCardinality));
            details.put("exactCardinality", Boolean.toString(this.isExactCardinality));
            this.restrictedDataProperties.put(prop,details);
        }
    }

    /**
     * Visit object cardinality restrictions that relate to a object property
     */
    public void visitOOcr(final OWLObjectCardinalityRestriction restriction) {
        this.cardinality = 0;
        this.isMaxCardinality = false;
        this.isMinCardinality = false;
        this.isExactCardinality = false;
        if (restriction instanceof OWLObjectMaxCardinality) {
            this.isMaxCardinality = true;
            this.cardinality = restriction.getCardinality();
        } else
        if (restriction instanceof OWLObjectMinCardinality) {
            this.isMinCardinality = true;
            this.cardinality = restriction.getCardinality();
        } else
        if (restriction instanceof OWLObjectExactCardinality) {
            this.isExactCardinality = true;
            this.cardinality = restriction.getCardinality();
        }
        // Overwrites any earlier details for the property, including someValuesFrom or
        // allValuesFrom entries written by visitOR.
        for (OWLObjectProperty prop : restriction.getObjectPropertiesInSignature()) {
            final HashMap<String, String> details = new HashMap<String, String>();
            details.put("cardinality", Integer.toString(cardinality));
            details.put("maxCardinality", Boolean.toString(this.isMaxCardinality));
            details.put("minCardinality", Boolean.toString(this.isMinCardinality));
            details.put("exactCardinality", Boolean.toString(this.isExactCardinality));
            this.restrictedObjectProperties.put(prop,details);
        }
    }

    /**
     * Specific visitor methods
     */
    public void visit(OWLDataAllValuesFrom desc) {
        visitDR(desc);
    }
    
    public void visit(OWLDataSomeValuesFrom desc) {
        visitDR(desc);
    }
    
    public void visit(OWLDataHasValue desc) {
        visitDR(desc);
    }
    
    public void visit(OWLDataExactCardinality desc) {
        visitDOcr(desc);
    }
    
    public void visit(OWLDataMaxCardinality desc) {
        visitDOcr(desc);
    }
    
    public void visit(OWLDataMinCardinality desc) {
        visitDOcr(desc);
    }
    
    /**
     * Catch-all for data cardinality restrictions. If none of the three subtypes match, all flags
     * are false and the cardinality is 0.
     */
    public void visit(OWLDataCardinalityRestriction desc) {
        visitDOcr(desc);
    }
    
    public void visit(OWLObjectSomeValuesFrom desc) {
        visitOR(desc);
    }
    
    public void visit(OWLObjectAllValuesFrom desc) {
        visitOR(desc);
    }
    
    public void visit(OWLObjectHasValue desc) {
        visitOR(desc);
    }
    
    public void visit(OWLObjectHasSelf desc) {
        visitOR(desc);
    }    
    
    public void visit(OWLObjectMinCardinality desc) {
        visitOOcr(desc);
    }
    
    public void visit(OWLObjectExactCardinality desc) {
        visitOOcr(desc);
    }
    
    public void visit(OWLObjectMaxCardinality desc) {
        visitOOcr(desc);
    }   
}
