package org.coode.owl22rdb.utils;

import java.util.HashMap;

import org.coode.owl22rdb.utils.sql.ReservedWords;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntology;

/**
 * Builds the table and column names used for OWL entities; every labelFor overload returns the IRI
 * fragment, sometimes suffixed with "_" (and, for classes sharing a fragment, with "_n").
 */
public class OWLRdbLabel
{
    private static HashMap<String , Integer> dubletClassNames = null;

    /**
     * OWLClass to unique label construction,
     * database table name construction
     */
    public static String labelFor(OWLClass clazz, OWLOntology ont)
    {
        if (clazz != null)
        {
            Integer repeats = 0;
            // repeats counts the classes of the ontology with the same fragment and a lower IRI, so
            // the first keeps the bare IRI fragment and the others are suffixed with "_n".
            String fragment = clazz.getIRI().getFragment();
            for (OWLClass other : ont.getClassesInSignature())
            {
                if (fragment != null && fragment.equals(other.getIRI().getFragment()) && other.compareTo(clazz) < 0)
                {
                    repeats++;
                }
            }
            String className = fragment + ((repeats == 0) ? ("") : ("_" + repeats));
 
            // A fragment matching a reserved word gets a trailing underscore, e.g. "Order" becomes
            // "Order_".
            return (ReservedWords.isAnyOfReserved(className)) ? (className + "_") : (className);
        }
        else
        {
            return "NullClass";
        }
    }
    
    /**
     * OWLNamedIndividual to unique label construction,
     * database table name construction
     */
    public static String labelFor(OWLNamedIndividual ind, OWLOntology ont)
    {
        // Only named individuals get their fragment; the result is never suffixed, unlike the
        // OWLIndividual overload.
        if (ind.isNamed())
        {
           return ind.getIRI().getFragment();
        }
        else
        {
            return "Anonymous";
        }
    }
    
    /**
     * OWLIndividual to unique label construction,
     * database table name construction
     */
    public static String labelFor(OWLIndividual ind, OWLOntology ont)
    {
        // An anonymous individual has no IRI, so a fixed placeholder label is returned instead.
        if (ind.isNamed())
        {
            OWLNamedIndividual nmI = (OWLNamedIndividual)ind;
           return (ReservedWords.isAnyOfReserved(nmI.getIRI().getFragment())) ? (nmI.getIRI().getFragment() + "_") : (nmI.getIRI().getFragment());
        }
        else
        {
            return "Anonymous";
        }
    }

    public static String labelFor(OWLObjectProperty objp, OWLOntology ont)
    {
        return objp.getIRI().getFragment();
    }

    public static String labelFor(OWLDataProperty objp, OWLOntology ont)
    {
        return objp.getIRI().getFragment();
    }

    /**
     * Dispatches on entity kind; any other kind, such as a datatype or annotation property, yields
     * the empty string.
     */
    public static String labelFor(OWLEntity ent, OWLOntology ont)
    {
        if (ent.isOWLClass())
        {
            return labelFor(ent.asOWLClass(), ont);
        }
        else if(ent.isOWLObjectProperty())
        {
            return labelFor(ent.asOWLObjectProperty(), ont);
        }
        else if(ent.isOWLDataProperty())
        {
            return labelFor(ent.asOWLDataProperty(), ont);
        }
        else if(ent.isOWLNamedIndividual())
        {

             // Named individuals go to the overload that never appends the reserved-word suffix.
             return labelFor(ent.asOWLNamedIndividual(), ont);
        }

        return "";
    }

    public static String getReasonText(String reason)
    {
        return (" is skipped reason: " + reason);
    }

    /**
     * OWLClass to unique label construction,
     * database table name construction
     *
     * extended version
     */
    public static String labelFor(OWLClass clazz, OWLOntology ont, boolean substitution)
    {
        if (clazz != null)
        {
           // Unlike the two-argument overload, this one never appends the reserved-word suffix, so
           // callers can test the raw name.
           return (clazz.getIRI() != null) ? (clazz.getIRI().getFragment()) : ("UnknownClass");
        }
        else
        {
            return "NullClass";
        }
    }

    /**
     * Returns an HTML fragment for display, or null when the class name needs no suffix.
     */
    public static String getNameSubstitutionWarning(OWLClass clazz , OWLOntology ont)
    {
        String className = OWLRdbLabel.labelFor(clazz, ont, false);

        if (ReservedWords.isAnyOfReserved(className))
        {
            return ("<i>" + className + "</i> is reserved word in database and is suffixed with _") ;
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the empty string rather than null when there is no duplicate, and also while the
     * duplicate map is unset.
     */
    public static String getDoubletNameSubstitutionWarning(OWLClass clazz , OWLOntology ont)
    {
        Integer repeats = (OWLRdbLabel.dubletClassNames != null) ? OWLRdbLabel.dubletClassNames.get(clazz.getIRI().getFragment()) : null;
        String className = clazz.getIRI().getFragment();
        
        return (repeats != null && repeats != 0) ? (" <font color=\"blue\"> warning " + className +" is repeats in ontology structure other occurances are suffixed with _n</font> ") : ("");
    }
}
