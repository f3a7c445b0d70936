package org.coode.owl22rdb.visitor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotationPropertyDomainAxiom;
import org.semanticweb.owlapi.model.OWLAnnotationPropertyRangeAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDisjointUnionAxiom;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLObjectPropertyExpression;
import org.semanticweb.owlapi.model.OWLSubPropertyChainOfAxiom;
import org.semanticweb.owlapi.util.OWLAxiomVisitorAdapter;

/**
 * Collects the details of the visited axioms: the classes of a disjoint union, the compound
 * property and the components of a property chain, the domain and range of an annotation
 * property.
 */
public class OWLRdbAxiomVisitor extends OWLAxiomVisitorAdapter
{
	/**
	 * Both fields only grow: no visit clears them, so a reused visitor reports the classes of
	 * every disjoint union it has seen.
	 */
	private boolean disjointUnionOf = false;
	private Set<OWLClass> objectOfCollection = new HashSet<OWLClass>();
	private OWLObjectProperty chainCompoudProperty = null;
	/**
	 * Null until a chain axiom is visited; each chain visit then replaces the list.
	 */
	private List<OWLObjectProperty> chainComponents = null;
	private IRI annotationPropertyDomain = null;
	private IRI annotationPropertyRange = null;

	public OWLRdbAxiomVisitor()
	{
	}

	public void visit(OWLDisjointUnionAxiom axiom)
	{
		this.disjointUnionOf = true;
		// The united class and the named classes of the union
		this.objectOfCollection.addAll(axiom.getClassesInSignature());
	}

	public void visit(OWLSubPropertyChainOfAxiom axiom)
	{
		// With an inverse as super property the field is left as it was: null, or the property of
		// an earlier chain.
		if (!axiom.getSuperProperty().isAnonymous()) {
			this.chainCompoudProperty = axiom.getSuperProperty().asOWLObjectProperty();
		}
		// Components in chain order; inverse expressions are left out
		this.chainComponents = new ArrayList<OWLObjectProperty>();
		for (OWLObjectPropertyExpression component : axiom.getPropertyChain()) {
			if (!component.isAnonymous()) {
				this.chainComponents.add(component.asOWLObjectProperty());
			}
		}
	}

	public void visit(OWLAnnotationPropertyDomainAxiom axiom)
	{
		// Domain and range are plain IRIs; the last visited axiom of each kind wins.
		this.annotationPropertyDomain = axiom.getDomain();
	}

	public void visit(OWLAnnotationPropertyRangeAxiom axiom)
	{
		this.annotationPropertyRange = axiom.getRange();
	}

	public boolean isDisjointUnionOf() {
		return disjointUnionOf;
	}

	public Set<OWLClass> getObjectOfCollection() {
		return objectOfCollection;
	}

	public OWLObjectProperty getChainCompoudProperty() {
		return chainCompoudProperty;
	}

	public List<OWLObjectProperty> getChainComponents() {
		return chainComponents;
	}

	public IRI getAnnotationPropertyDomain() {
		return annotationPropertyDomain;
	}

	public IRI getAnnotationPropertyRange() {
		return annotationPropertyRange;
	}
}
