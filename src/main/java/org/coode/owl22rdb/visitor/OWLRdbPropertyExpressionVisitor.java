/*
 * Keeps the object or data property it last visited, read back through getters after accept.
 * Visiting an object property also sets hasInverse and inverseObjectProperty; an inverse
 * expression is accepted but records nothing, and no visit clears values set earlier.
 */
package org.coode.owl22rdb.visitor;

import java.util.Iterator;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLObjectInverseOf;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLPropertyExpressionVisitorEx;

/**
 * Remembers the visited object or data property.
 */
public class OWLRdbPropertyExpressionVisitor implements OWLPropertyExpressionVisitorEx<Object> 
{
	private boolean hasInverse = false;
	private OWLObjectProperty inverseObjectProperty = null;
	private OWLObjectProperty objectProperty = null;
	private OWLDataProperty dataProperty = null;
	
	
	public OWLRdbPropertyExpressionVisitor()
	{		
	}

	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLPropertyExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLObjectProperty)
	 */
	public Object visit(OWLObjectProperty arg0)
	{
		// hasInverse is set on every object-property visit, and nothing else in this class changes
		// it.
		this.hasInverse = true;
		this.objectProperty = arg0;
		// The loop leaves inverseObjectProperty at the last object property in the visited
		// property's own signature, read from arg0 and not from an ontology.
		Set<OWLObjectProperty> objProps = arg0.getObjectPropertiesInSignature();
		Iterator<OWLObjectProperty> iObjProp = objProps.iterator();
		while(iObjProp.hasNext())
		{
			inverseObjectProperty = iObjProp.next();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLPropertyExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLDataProperty)
	 */
	public Object visit(OWLDataProperty arg0)
	{
		// Only dataProperty changes; objectProperty and the inverse fields keep their earlier
		// values.
		this.dataProperty = arg0;
		return null;
	}

	/* (non-Javadoc)
	 * @see org.semanticweb.owlapi.model.OWLPropertyExpressionVisitorEx#visit(org.semanticweb.owlapi.model.OWLObjectInverseOf)
	 */
	public Object visit(OWLObjectInverseOf arg0)
	{
		return null;
	}

	/**
	 * @return the hasInverse
	 */
	public boolean isHasInverse() {
		return hasInverse;
	}

	/**
	 * @return the inverseObjectProperty
	 */
	public OWLObjectProperty getInverseObjectProperty() {
		return inverseObjectProperty;
	}

	/**
	 * @return the objectProperty
	 */
	public OWLObjectProperty getObjectProperty() {
		return objectProperty;
	}

	/**
	 * @return the dataProperty
	 */
	public OWLDataProperty getDataProperty() {
		return dataProperty;
	}

}
