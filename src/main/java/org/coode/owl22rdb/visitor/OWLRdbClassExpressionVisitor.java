/*
 * Gathers, across the class expressions it visits, which kind of restriction was seen, its
 * cardinality, the filler class and the individual of a has-value restriction. Object restrictions
 * go through visitR or visitOcr, which set a flag and then keep the last class found in the
 * restriction's signature; intersections, unions and complements only add their classes to a
 * shared set. Flags and the set are only ever set or added to, never cleared, so one instance used
 * for several expressions reports everything it saw; callers read the getters after accept.
 */
package org.coode.owl22rdb.visitor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx;
import org.semanticweb.owlapi.model.OWLDataAllValuesFrom;
import org.semanticweb.owlapi.model.OWLDataExactCardinality;
import org.semanticweb.owlapi.model.OWLDataHasValue;
import org.semanticweb.owlapi.model.OWLDataMaxCardinality;
import org.semanticweb.owlapi.model.OWLDataMinCardinality;
import org.semanticweb.owlapi.model.OWLDataSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectAllValuesFrom;
import org.semanticweb.owlapi.model.OWLObjectCardinalityRestriction;
import org.semanticweb.owlapi.model.OWLObjectComplementOf;
import org.semanticweb.owlapi.model.OWLObjectExactCardinality;
import org.semanticweb.owlapi.model.OWLObjectHasSelf;
import org.semanticweb.owlapi.model.OWLObjectHasValue;
import org.semanticweb.owlapi.model.OWLObjectIntersectionOf;
import org.semanticweb.owlapi.model.OWLObjectMaxCardinality;
import org.semanticweb.owlapi.model.OWLObjectMinCardinality;
import org.semanticweb.owlapi.model.OWLObjectOneOf;
import org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLObjectUnionOf;
import org.semanticweb.owlapi.model.OWLRestriction;

/**
 * Collects restriction kind, cardinality and restricted classes
 * of the visited class expressions.
 */
public class OWLRdbClassExpressionVisitor implements OWLClassExpressionVisitorEx<Object> 
{
	/**
	 * Holds the number of the last object cardinality restriction visited; data cardinalities
	 * return their number but leave this at its previous value, zero if none.
	 */
	private int cardinality = 0;
	private boolean isMaxCardinality = false;
	private boolean isMinCardinality = false;
	private boolean isExactCardinality = false;
	private boolean isSomeValuesFrom = false;
	private boolean isAllValuesFrom = false;
	private boolean isHasValue = false;
	private boolean isHasSelf = false;
	/**
	 * Empty until a has-value restriction names an individual; it then keeps the last name found.
	 */
	private String individualName = "";
	/**
	 * Set by a direct class visit or by the restriction loops; stays null, or at an earlier class,
	 * when a restriction's signature holds no class.
	 */
	private OWLClass restrictedClass = null;
	
	
	
	/**
	 * True once any intersection, union or complement has been visited.
	 */
	private boolean objectOf = false;
	/**
	 * Accumulates the classes of every visited intersection, union and complement; being a set, a
	 * class seen twice is stored once.
	 */
	private Set<OWLClass> objectOfCollection = new HashSet<OWLClass>();


	/**
	 * A named class acts as its own filler: it becomes the restricted class and its fragment is
	 * returned.
	 */
	public Object visit(OWLClass arg0) 
	{
		this.restrictedClass = arg0;
		return arg0.getIRI().getFragment();	
	}
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLObjectIntersectionOf)
	 */
	public Object visit(OWLObjectIntersectionOf arg0) 
	 {
		  this.objectOf = true;
		  
		  // The signature includes classes nested anywhere inside, so for A and (B or C) all three
		  // classes are added.
		  this.objectOfCollection.addAll(arg0.getClassesInSignature());
	      return null;
	}
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLObjectUnionOf)
	 */
	public Object visit(OWLObjectUnionOf arg0) 
	{
	      this.objectOf = true;
	      
	      this.objectOfCollection.addAll(arg0.getClassesInSignature());
	      return null;
	}
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLObjectComplementOf)
	 */
	public Object visit(OWLObjectComplementOf arg0) 
	{
		 this.objectOf = true;
		 
		 this.objectOfCollection.addAll(arg0.getClassesInSignature());
	      return null;
	}
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom)
	 */
	public Object visit(OWLObjectSomeValuesFrom arg0) 
	{
	      return visitR(arg0);
	}
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLObjectAllValuesFrom)
	 */
	public Object visit(OWLObjectAllValuesFrom arg0)
	{
	      return visitR(arg0);
	  }
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLObjectHasValue)
	 */
	public Object visit(OWLObjectHasValue arg0)
	{
	      return visitR(arg0);
	}
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLObjectMinCardinality)
	 */
	public Object visit(OWLObjectMinCardinality arg0) 
	{
	      return visitOcr(arg0);
	}
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLObjectExactCardinality)
	 */
	public Object visit(OWLObjectExactCardinality arg0) {
	      return visitOcr(arg0);
	}
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLObjectMaxCardinality)
	 */
	public Object visit(OWLObjectMaxCardinality arg0) 
	{	      
		 return visitOcr(arg0);
	}
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLObjectHasSelf)
	 */
	public Object visit(OWLObjectHasSelf arg0)
	{
	      return visitR(arg0);
	}
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLObjectOneOf)
	 */
	public Object visit(OWLObjectOneOf arg0) 
	{
	      // Enumerations and the data restrictions below return null and record nothing, so no
	      // flag shows they were visited.
	      return null;
	}
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLDataSomeValuesFrom)
	 */
	public Object visit(OWLDataSomeValuesFrom arg0) 
	{
	      return null;
	}
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLDataAllValuesFrom)
	 */
	public Object visit(OWLDataAllValuesFrom arg0) 
	{
	      return null;
	}
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLDataHasValue)
	 */
	public Object visit(OWLDataHasValue arg0)
	{
	      return null;
	}
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLDataMinCardinality)
	 */
	public Object visit(OWLDataMinCardinality arg0) {
	      // The cardinality is returned boxed as an Integer, and no field changes.
	      return arg0.getCardinality();
	}
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLDataExactCardinality)
	 */
	public Object visit(OWLDataExactCardinality arg0) {
	      return arg0.getCardinality();
	}
	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLDataMaxCardinality)
	 */
	public Object visit(OWLDataMaxCardinality arg0) 
	{
	      return arg0.getCardinality();
	}
	
	/**
	 * visits OWLCardinalityRestriction
	 */
	public Object visitOcr(OWLObjectCardinalityRestriction arg0)
	{
		// Stays empty when the restriction's signature holds no class.
		String name = "";
		
		
		// Only one branch runs per call, setting one flag and the cardinality; flags set by
		// earlier calls stay set.
		if (arg0 instanceof OWLObjectMaxCardinality)
		{
		  this.isMaxCardinality = true;
		  this.cardinality = arg0.getCardinality();
		}
		else if (arg0 instanceof OWLObjectMinCardinality)
		{
		  this.isMinCardinality = true;
		  this.cardinality = arg0.getCardinality();
		}
		else if (arg0 instanceof OWLObjectExactCardinality)
		{
		  this.isExactCardinality = true;
		  this.cardinality = arg0.getCardinality();
		}

		 
		
		// The signature set includes classes nested anywhere in the filler and the loop keeps the
		// last one, so with several classes the returned name and restrictedClass depend on the
		// set's iteration order. For ObjectMinCardinality(2 hasPart Wheel) the call sets
		// isMinCardinality, cardinality 2 and returns "Wheel".
		Iterator<OWLClass> OWLC = arg0.getClassesInSignature().iterator();
		  
		while(OWLC.hasNext())
		{
		 OWLClass cl = OWLC.next();
		 name = cl.getIRI().getFragment();
		 this.restrictedClass = cl;
		}   
		
        return name;
		
	}
	
	/**
	 * visits restriction
	 */
	public Object visitR(OWLRestriction arg0)
	{
		String name = "";
		
		// Sets the flag for the restriction kind; a restriction of another type sets none but
		// still runs the class loop below.
		if (arg0 instanceof OWLObjectSomeValuesFrom)
		{
		  this.isSomeValuesFrom = true;
		}
		else if (arg0 instanceof OWLObjectAllValuesFrom)
		{
		  this.isAllValuesFrom = true;
		}
		else if (arg0 instanceof OWLObjectHasValue)
		{
		  this.isHasValue = true;
		  
		  // Only named individuals appear here, so an anonymous value leaves individualName as it
		  // was; with several, the last one wins.
		  Iterator<OWLNamedIndividual> oi = ((OWLObjectHasValue)arg0).getIndividualsInSignature().iterator();
		  while(oi.hasNext())
		  {
			  OWLNamedIndividual ind = oi.next();
			  this.individualName = ind.getIRI().getFragment();
		  }
		  
		}
		else if (arg0 instanceof OWLObjectHasSelf)
		{
		  this.isHasSelf = true;
		}

		 
		
		// Same last-class-wins loop as in visitOcr; for ObjectSomeValuesFrom(hasPart Wheel) it
		// returns "Wheel" and sets isSomeValuesFrom.
		Iterator<OWLClass> OWLC = arg0.getClassesInSignature().iterator();
		  
		while(OWLC.hasNext())
		{
		 OWLClass cl = OWLC.next();
		 name = cl.getIRI().getFragment();
		 this.restrictedClass = cl;
		}   
		
        return name;
		
	}
	
	/**
	 * @return the cardinality
	 */
	public int getCardinality() {
		return cardinality;
	}
	/**
	 * @return the isSomeValuesFrom
	 */
	public boolean isSomeValuesFrom() {
		return isSomeValuesFrom;
	}
	/**
	 * @return the isAllValuesFrom
	 */
	public boolean isAllValuesFrom() {
		return isAllValuesFrom;
	}
	/**
	 * @return the isHasValue
	 */
	public boolean isHasValue() {
		return isHasValue;
	}
	/**
	 * @return the isMaxCardinality
	 */
	public boolean isMaxCardinality() {
		return isMaxCardinality;
	}
	/**
	 * @return the isMinCardinality
	 */
	public boolean isMinCardinality() {
		return isMinCardinality;
	}
	/**
	 * @return the isExactCardinality
	 */
	public boolean isExactCardinality() {
		return isExactCardinality;
	}
	/**
	 * @return the isHasSelf
	 */
	public boolean isHasSelf() {
		return isHasSelf;
	}
	/**
	 * @return the individualName
	 */
	public String getIndividualName() {
		return individualName;
	}
	/**
	 * @return the restrictedClass
	 */
	public OWLClass getRestrictedClass() {
		return restrictedClass;
	}
	/**
	 * Returns existance of OWLclass as object of the expression
	 * 
	 * @return the objectOfCollection
	 */
	public Set<OWLClass> getObjectOfCollection() {
		// Returns the visitor's own set, not a copy, so changes made by the caller show up in
		// later reads.
		return objectOfCollection;
	}
	
	public boolean isObjectOf() {
		return objectOf;
	}
	
	
}
