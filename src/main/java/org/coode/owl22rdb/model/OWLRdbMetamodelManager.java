/*
 * Builds an in-memory relational metamodel from the ontology currently active in a Protégé
 * OWLModelManager, and keeps the lookups between OWL objects and the OWLRdb objects that stand for
 * them. fillOWLRdbModel drives the work in a fixed sequence: ontology IRIs, the annotation
 * property tree, HasKey sets, class and property trees, restriction analysis, property
 * characteristics, annotations, and last the disjoint, equivalent and disjoint-union groups. Later
 * passes read the maps filled by earlier ones, so most of their lookups come back empty if that
 * order changes. All results live in this object's fields, and the getters hand them out as the
 * live maps.
 */
package org.coode.owl22rdb.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.coode.owl22rdb.utils.ActionsLog;
import org.coode.owl22rdb.utils.OWLRdbIndividual;
import org.coode.owl22rdb.utils.OWLRdbLabel;
import org.coode.owl22rdb.utils.OWLRdbModelManager;
import org.coode.owl22rdb.visitor.OWLRdbAnnotationObjectVisitor;
import org.coode.owl22rdb.visitor.OWLRdbAxiomVisitor;
import org.coode.owl22rdb.visitor.OWLRdbClassExpressionVisitor;
import org.coode.owl22rdb.visitor.OWLRdbDataRangeVisitor;
import org.coode.owl22rdb.visitor.OWLRdbPropertyExpressionVisitor;
import org.coode.owl22rdb.visitor.OWLRdbRestrictionVisitor;
import org.protege.editor.core.ui.error.ErrorLog;
import org.protege.editor.owl.model.OWLModelManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotation;
import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLDataPropertyExpression;
import org.semanticweb.owlapi.model.OWLDataRange;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLException;
import org.semanticweb.owlapi.model.OWLFacetRestriction;
import org.semanticweb.owlapi.model.OWLHasKeyAxiom;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLObjectPropertyExpression;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyFormat;
import org.semanticweb.owlapi.model.OWLOntologyID;
import org.semanticweb.owlapi.vocab.OWLFacet;
import org.semanticweb.owlapi.vocab.PrefixOWLOntologyFormat;

/**
 * One instance holds the state of one conversion run. None of the fill methods clear the maps
 * first, so calling fillOWLRdbModel twice on the same instance adds to the maps the first run
 * built, while the root fields and the ontology node are replaced.
 */
public class OWLRdbMetamodelManager {
    /**
     * Supplies the active ontology and the class, object property, data property and annotation
     * property hierarchy providers. Every pass except the restriction visitor asks it for the
     * active ontology again at the time it runs.
     */
    private OWLModelManager owlModelManager;

    /**
     * Used here only when building same-individual and different-individual entries, to find an
     * individual's class and its stored row.
     */
    private OWLRdbModelManager owlRdbModelManager;
    
    Logger log;
    
    //OWL / RDB
    private HashMap<OWLRdbClass, OWLClass> rdbOWLClasses;
    /**
     * Like rdbOWLClasses, this map goes from the RDB node to the OWL object. Finding the node for
     * an OWL object property therefore needs the linear findKey scan rather than get.
     */
    private HashMap<OWLRdbObjectProperty, OWLObjectProperty> rdbOWLObjectProperties;
    /**
     * Unlike the class and object property maps, this one is keyed by the OWL data property.
     * Lookups use get, and a property visited twice keeps only its last node.
     */
    private HashMap<OWLDataProperty, OWLRdbDataProperty> rdbOWLDataProperties;
    /**
     * Filled from the annotation property hierarchy before any annotation is converted.
     * getOWLRdbAnnotationProperty reads it, so an annotation whose property is missing here ends
     * up with a null property.
     */
    private HashMap<OWLAnnotationProperty, OWLRdbAnnotationProperties> rdbOWLAnnotationProperties;
    /**
     * Holds every converted annotation, keyed by the OWL annotation, and
     * fillOWLAnnotationAnnotations walks it to pick up annotations on annotations. Equal
     * annotations on two entities share one key, so the node converted later replaces the earlier
     * one.
     */
    private HashMap<OWLAnnotation, OWLRdbAnnotation> rdbOWLAnnotations;
    /**
     * Holds one node per distinct data range across all data properties. A range used by several
     * properties is converted once and updated on each later use.
     */
    private HashMap<OWLDataRange, OWLRdbDataRange> rdbOWLDataRange;
    /**
     * Holds the annotations of entities that have no RDB node of their own. In this file only the
     * individual pass stores entries here.
     */
    private HashMap<OWLEntity, OWLRdbAnnotations> rdbOWLEntityAnnotations;
    /**
     * For each class, maps a generated key name such as UK1 to the set of properties named in one
     * HasKey axiom.
     */
    private HashMap<OWLClass, HashMap<String,HashSet<OWLEntity>>> rdbOWLKeyEntities;
    /**
     * Holds one entry per component of a property chain, each linking a component property to its
     * compound property.
     */
    private HashSet<OWLRdbObjectPropertyChains> rdbOWLObjectPropertyChains; 
    /**
     * Maps each group to a tag naming its kind: disjoint, equivalent, disjointUnionOf, disjointOb,
     * equivalentOb, disjointDat, equivalentDat, differentInd or sameInd. The exists checks filter
     * groups by this tag before testing membership.
     */
    private HashMap<OWLRdbUnitedGroups, String> rdbOWLUnitedGroups;
    /**
     * Holds one facet node per OWL facet, shared by every facet restriction that uses that facet.
     */
    private HashMap<OWLFacet, OWLRdbFacets> rdbOWLFacets;
    /**
     * Looked up before an IRI node is built, so that an IRI already present reuses its existing
     * node.
     */
    private HashMap<IRI, OWLRdbIRIS> rdbOWLIRIS;
    /**
     * Set by fillOWLClasses to the node of each hierarchy root in turn, and null until then.
     * Top-level classes met with no parent are attached under whichever root it holds at that
     * moment.
     */
    private OWLRdbClass rdbOWLRootClass;
    /**
     * Set by fillOWLObjectProperties in the same way as the root class. Top-level object
     * properties attach under it.
     */
    private OWLRdbObjectProperty rdbOWLRootObjectProperty;
    /**
     * Set by fillOWLDataProperties. Top-level data properties are added as its children.
     */
    private OWLRdbDataProperty rdbOWLRootDataProperty;
    /**
     * Starts as an empty ontology node, and fillOWLOntology replaces it whole.
     */
    private OWLRdbOntology rdbOWLOntology;
    /**
     * Collects restriction data for all classes in analyzeOWLRestrictions. The object and data
     * property analyses read its maps afterwards.
     */
    private OWLRdbRestrictionVisitor visitorRes;

	

/**
 * Creates OWLRdbMetamodelManager object, which manages the OWL <-> RDB metamodel
 * @param logn - logger
 * @param manager - OWLModelManager object
 * @param rmanager - OWLRdbModelManager object
 */
    public OWLRdbMetamodelManager(Logger logn,OWLModelManager manager,OWLRdbModelManager rmanager){
        log = logn;
        owlModelManager = manager;        
        owlRdbModelManager = rmanager;
        
        // All maps start empty. The root fields stay null until the matching fill method runs, and
        // the hierarchy walks dereference them when they are called with a null parent.
        rdbOWLClasses = new HashMap<OWLRdbClass, OWLClass>();
        rdbOWLObjectProperties = new HashMap<OWLRdbObjectProperty, OWLObjectProperty>();
        rdbOWLDataProperties = new HashMap<OWLDataProperty, OWLRdbDataProperty>();
        rdbOWLAnnotationProperties = new HashMap<OWLAnnotationProperty, OWLRdbAnnotationProperties>();
        rdbOWLAnnotations = new HashMap<OWLAnnotation, OWLRdbAnnotation>();
        rdbOWLEntityAnnotations = new HashMap<OWLEntity, OWLRdbAnnotations>();
        rdbOWLKeyEntities = new HashMap<OWLClass, HashMap<String, HashSet<OWLEntity>>>();
        rdbOWLObjectPropertyChains = new HashSet<OWLRdbObjectPropertyChains>();
        rdbOWLUnitedGroups = new HashMap<OWLRdbUnitedGroups, String>();
        rdbOWLDataRange = new HashMap<OWLDataRange, OWLRdbDataRange>();
        rdbOWLFacets = new HashMap<OWLFacet, OWLRdbFacets>();
        rdbOWLIRIS = new HashMap<IRI, OWLRdbIRIS>();
        rdbOWLOntology = new OWLRdbOntology();
        
        // The restriction visitor is bound to the ontology that is active now. If the active
        // ontology changes later, this visitor still reads the old one, while the other passes
        // read the new one.
        visitorRes = new OWLRdbRestrictionVisitor(owlModelManager.getActiveOntology(),true);
    }

    /**
     * Method for recursive filling of the owl classes model
     * @param clazz - owl class
     * @param level - current size of hierarchy (initialy = 0)
     * @param oldlevel - size of hierarchy in the same level (initialy = 0)
     * @param parentcl - parent RDBowl class
     * @throws org.semanticweb.owlapi.model.OWLException
     */
    public void getOWLClassesHierarchyModel(OWLClass clazz, int level, int oldlevel, OWLRdbClass parentcl) throws OWLException{
        // Stays null when clazz is owl:Thing, so Thing's children are then passed a null parent
        // and attach to rdbOWLRootClass.
        OWLRdbClass childcl = null;
            if(!clazz.isOWLThing()){
                childcl = new OWLRdbClass(OWLRdbLabel.labelFor(clazz, owlModelManager.getActiveOntology()));
                // A null parent means the class is top level, so the new node goes under
                // rdbOWLRootClass, which fillOWLClasses must already have set.
                if(parentcl != null){
                    childcl.setSuperClass(parentcl);
                    parentcl.getChildClasses().add(childcl);
                }
                else{
                    childcl.setSuperClass(rdbOWLRootClass);
                    rdbOWLRootClass.getChildClasses().add(childcl);
                }
                // The RDB node is the key. A class that appears under two parents is walked once
                // per parent and gets a separate node each time.
                rdbOWLClasses.put(childcl, clazz);
            }

        // The children come from Protégé's class hierarchy provider, not from the ontology axioms
        // directly, so the tree follows whatever that provider reports.
        Iterator it = owlModelManager.getOWLHierarchyManager().getOWLClassHierarchyProvider().getChildren(clazz).iterator();
            while(it.hasNext()){
                OWLClass child =(OWLClass) it.next();
                // Skips a class listed as its own child, which would otherwise recurse without
                // end. Longer cycles are not checked here.
                if(!child.equals(clazz)){
                    // level and oldlevel are only handed on; nothing else in the method reads
                    // them. The post-increment passes the current level and then bumps the local
                    // copy. For example, a call with level 0 and three children passes them 0, 1
                    // and 2, each with oldlevel equal to the value passed.
                    oldlevel = level;
                    getOWLClassesHierarchyModel(child,level++,oldlevel,childcl);
                }
            }
    }

    /**
     * Method for recursive filling of the owl object property hierarchy model
     * @param objPr - owl object property
     * @param level - current size of hierarchy (initialy = 0)
     * @param oldlevel - size of hierarchy in the same level (initialy = 0)
     * @param parentcl - parent RDB object property
     * @throws org.semanticweb.owlapi.model.OWLException
     */
    public void getOWLObjectPropertiesHierarchyModel(OWLObjectProperty objPr, int level, int oldlevel,OWLRdbObjectProperty parentcl) throws OWLException{
        OWLRdbObjectProperty childob = null;
        // owl:topObjectProperty gets no node of its own. Its children are then passed a null
        // parent and land under rdbOWLRootObjectProperty.
        if(!objPr.isOWLTopObjectProperty()){
            childob = new OWLRdbObjectProperty(OWLRdbLabel.labelFor(objPr, owlModelManager.getActiveOntology()));
            // The child is linked both ways: its super property is set, and it is added to the
            // parent's child list.
            if(parentcl != null){
                childob.setSuperObjectProperty(parentcl);
                parentcl.getChildObjectProperties().add(childob);
            }
            else{
                childob.setSuperObjectProperty(rdbOWLRootObjectProperty);
                rdbOWLRootObjectProperty.getChildObjectProperties().add(childob);
            }
            // Keyed by the node, so lookups from the OWL side go through findKey.
            rdbOWLObjectProperties.put(childob, objPr);
        } 
        
        Iterator it = owlModelManager.getOWLHierarchyManager().getOWLObjectPropertyHierarchyProvider().getChildren(objPr).iterator();
        while(it.hasNext()){
            OWLObjectProperty child =(OWLObjectProperty) it.next();
            // Uses the same self-child guard and the same level passing as the class walk.
            if(!child.equals(objPr)){
                oldlevel = level;
                getOWLObjectPropertiesHierarchyModel(child,level++,oldlevel,childob);
            }
        }
    }

    /**
     * Method for recursive filling of the owl data property hierarchy model
     * @param dataPr - owl data property
     * @param level - current size of hierarchy (initialy = 0)
     * @param oldlevel - size of hierarchy in the same level (initialy = 0)
     * @param parentcl - parent RDB data property
     * @throws org.semanticweb.owlapi.model.OWLException
     */
    public void getOWLDataPropertiesHierarchyModel(OWLDataProperty dataPr, int level, int oldlevel,OWLRdbDataProperty parentcl) throws OWLException{
        OWLRdbDataProperty childob = null;
        // owl:topDataProperty gets no node of its own, so the null parent below it places its
        // children under rdbOWLRootDataProperty.
        if(!dataPr.isOWLTopDataProperty()){
            childob = new OWLRdbDataProperty(OWLRdbLabel.labelFor(dataPr, owlModelManager.getActiveOntology()));
            // Unlike the class and object property walks, this method sets no super link on the
            // child itself. It only calls addChildDataProperty on the parent.
            if(parentcl != null)
                parentcl.addChildDataProperty(childob);
            else
                rdbOWLRootDataProperty.addChildDataProperty(childob);
            // Keyed by the OWL property, so a property reached through two parents keeps only the
            // node from its last visit in this map.
            rdbOWLDataProperties.put(dataPr,childob);
        }
        
        Iterator it = owlModelManager.getOWLHierarchyManager().getOWLDataPropertyHierarchyProvider().getChildren(dataPr).iterator();
        while(it.hasNext()){
            OWLDataProperty child =(OWLDataProperty) it.next();
            if(!child.equals(dataPr)){
                oldlevel = level;
                getOWLDataPropertiesHierarchyModel(child,level++,oldlevel,childob);
            }
        }
    }

    /**
     * Method for filling annotation  property hierarchy model
     * @param property
     * @param level
     * @param oldlevel
     * @param parentProp
     * @throws OWLException
     */
    public void fillOWLAnnotationPropertyHierarchyModel(OWLAnnotationProperty property, int level, int oldlevel,OWLRdbAnnotationProperties parentProp) throws OWLException{
        // Works in two modes. With a parent, a fresh node is built and registered. With a null
        // parent, the node must already be in the map, because fillAnnotationProperties puts it
        // there just before the call.
        OWLRdbAnnotationProperties childpr = null;
        if(parentProp != null){
            childpr = new OWLRdbAnnotationProperties(property); 
            parentProp.addChildProperties(childpr);
            // There is no check for an existing entry. A property under two parents is linked
            // under both, and the map keeps the node built last.
            rdbOWLAnnotationProperties.put(property, childpr);
        }
        else {
            // Yields null if the property is not registered. Its children are then passed a null
            // parent as well and are looked up the same way.
            childpr = rdbOWLAnnotationProperties.get(property);
        }
        // The children come from the annotation property hierarchy provider. A child listed as
        // itself is skipped, as in the class walk.
        Iterator it = owlModelManager.getOWLHierarchyManager().getOWLAnnotationPropertyHierarchyProvider().getChildren(property).iterator();
        while(it.hasNext()){
            OWLAnnotationProperty child = (OWLAnnotationProperty) it.next();
            if(!child.equals(property)){
                oldlevel = level;
                fillOWLAnnotationPropertyHierarchyModel(child,level++,oldlevel,childpr);
            }
        }
    }

    /**
     * Method for filling rdb model of owlontology
     * @throws OWLException
     */
    public void fillOWLOntology() throws OWLException{
        // Builds a fresh ontology node and stores it in rdbOWLOntology only at the end, so an
        // exception partway through leaves the previous value in place.
        OWLOntology onto = owlModelManager.getActiveOntology();
        OWLRdbOntology rdbOnto = new OWLRdbOntology();
        
        OWLOntologyID oID = onto.getOntologyID();
        // The format comes from the ontology's own manager, and the default prefix is read through
        // its prefix view.
        OWLOntologyFormat fo = onto.getOWLOntologyManager().getOntologyFormat(onto);

        PrefixOWLOntologyFormat p = fo.asPrefixOWLOntologyFormat();
        String dp = p.getDefaultPrefix();

        IRI owlOntoIRI = oID.getOntologyIRI();
        // An anonymous ontology has no ontology IRI and leaves it unset. The version IRI below is
        // handled the same way.
        if(owlOntoIRI != null){
            OWLRdbIRIS rdbIris ;
            if(rdbOWLIRIS.containsKey(owlOntoIRI))
                rdbIris = rdbOWLIRIS.get(owlOntoIRI);
            else{
                rdbIris = new OWLRdbIRIS();
                // The IRI text is rebuilt by joining the IRI's start and its fragment.
                rdbIris.setIriDefinition(owlOntoIRI.getStart()+owlOntoIRI.getFragment());
            }
            rdbOnto.setOntologyIRI(rdbIris);
        }
        
        IRI owlVersionIRI = oID.getVersionIRI();
        if(owlVersionIRI != null){
            OWLRdbIRIS rdbIris ;
            if(rdbOWLIRIS.containsKey(owlVersionIRI))
                rdbIris = rdbOWLIRIS.get(owlVersionIRI);
            else{
                rdbIris = new OWLRdbIRIS();
                rdbIris.setIriDefinition(owlVersionIRI.getStart()+owlVersionIRI.getFragment());
            }
            rdbOnto.setVersionIRI(rdbIris);
        }
        
        // The default prefix always gets a new IRI node, without the rdbOWLIRIS lookup used for
        // the two IRIs above.
        if(dp != null ){
            OWLRdbIRIS rdbIris = new OWLRdbIRIS();
            rdbIris.setIriDefinition(dp);
            rdbOnto.setPrefixIRI(rdbIris);
        }
        
        rdbOWLOntology = rdbOnto;
    }

    /**
     * Method for filling rdb class model
     * @throws OWLException
     */
    public void fillOWLClasses() throws OWLException{
        // Each root from the class hierarchy provider becomes rdbOWLRootClass in turn. It is
        // registered before its subtree is walked with a null parent, so top-level children attach
        // to this root. With several roots, the field keeps the last one.
        Iterator it = owlModelManager.getOWLHierarchyManager().getOWLClassHierarchyProvider().getRoots().iterator();
        while(it.hasNext()){
            OWLClass root = (OWLClass) it.next();
            rdbOWLRootClass = new OWLRdbClass(OWLRdbLabel.labelFor(root, owlModelManager.getActiveOntology()));
            rdbOWLClasses.put(rdbOWLRootClass,root);
            getOWLClassesHierarchyModel(root, 0, 0,null);
        }
    }

    /**
     * Method for filling rdb object property model
     * @throws OWLException
     */
    public void fillOWLObjectProperties() throws OWLException{
        // Handles object property roots the same way the class roots are handled. Each root
        // becomes rdbOWLRootObjectProperty while its subtree is walked.
        Iterator it = owlModelManager.getOWLHierarchyManager().getOWLObjectPropertyHierarchyProvider().getRoots().iterator();
        while(it.hasNext()){
            OWLObjectProperty root = (OWLObjectProperty) it.next();
            rdbOWLRootObjectProperty = new OWLRdbObjectProperty(OWLRdbLabel.labelFor(root, owlModelManager.getActiveOntology()));
            rdbOWLObjectProperties.put(rdbOWLRootObjectProperty,root);
            getOWLObjectPropertiesHierarchyModel(root, 0, 0,null);
        }
    }

    /**
     * Method for filling rdb data property model
     * @throws OWLException
     */
    public void fillOWLDataProperties() throws OWLException{
        // Handles data property roots the same way. Since the map is keyed by the OWL property,
        // the walk below the root may replace the root's map entry if the provider lists the root
        // again.
        Iterator it = owlModelManager.getOWLHierarchyManager().getOWLDataPropertyHierarchyProvider().getRoots().iterator();
        while(it.hasNext()){
            OWLDataProperty root = (OWLDataProperty) it.next();
            rdbOWLRootDataProperty = new OWLRdbDataProperty(OWLRdbLabel.labelFor(root, owlModelManager.getActiveOntology()));
            rdbOWLDataProperties.put(root, rdbOWLRootDataProperty);
            getOWLDataPropertiesHierarchyModel(root, 0, 0,null);
        }
    }

    /**
     * Method for filling disjontoClasses to separate united groups
     * @throws OWLException
     */
    public void fillOWLDisjointClasses() throws OWLException{
        // Needs fillOWLClasses to have run. Only classes with a node take part, and disjoint
        // partners without a node are dropped by the null checks.
        Iterator iterator = rdbOWLClasses.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLRdbClass,OWLClass> ent = (Map.Entry<OWLRdbClass,OWLClass>) iterator.next();

            Set<OWLRdbClass> disjointClasses = new HashSet<OWLRdbClass>();
            // The disjoint expressions come from this class's DisjointClasses axioms in the active
            // ontology.
            Set<OWLClassExpression> set = ent.getValue().getDisjointClasses(owlModelManager.getActiveOntology());
            Iterator it1 = set.iterator();
            while(it1.hasNext()){
                OWLClassExpression exp = (OWLClassExpression) it1.next();
                // A new visitor is made for each expression, so state from one expression does not
                // carry over to the next.
                OWLRdbClassExpressionVisitor visitor = new OWLRdbClassExpressionVisitor();
                exp.accept(visitor);
                
                // Two shapes are handled: a single named class, reported as the restricted class,
                // or a collection that the visitor reports as objectOf. Any other expression adds
                // nothing.
                if(visitor.getRestrictedClass() != null){
                    OWLRdbClass dCl = findKey(rdbOWLClasses, visitor.getRestrictedClass());
                    if(dCl != null)
                      disjointClasses.add(dCl);
                }
                else if(visitor.isObjectOf()){
                    Iterator cit = visitor.getObjectOfCollection().iterator();
                    while(cit.hasNext()){
                        OWLClass owlClass = (OWLClass) cit.next();
                        OWLRdbClass dCl = findKey(rdbOWLClasses, owlClass);
                        if(dCl != null)
                           disjointClasses.add(dCl);
                    }
                }
                    
            }
            
            // The class joins its own group only when at least one partner was found, so a class
            // with no mapped partners yields no group.
            if(disjointClasses.size() > 0){
                disjointClasses.add(ent.getKey());

                // For example, A disjoint with B gives the set {A, B}. When B is processed later
                // it gives {B, A}, which an existing disjoint group already covers, so no second
                // group is made.
                if(!this.existsRdbOWLDisjointClassesUnitedGroup(disjointClasses)){
                    OWLRdbUnitedGroups group = new OWLRdbUnitedGroups();
                    group.addAllDisjointClasses(disjointClasses);
                    rdbOWLUnitedGroups.put(group, "disjoint");
                }
            }
        }
    }

    /**
     * Method for checking united group objects in rdbOwlUniteGroups
     * @param dClasses
     * @return true - if it is already exists or false - if not exists
     */
    public boolean existsRdbOWLDisjointClassesUnitedGroup(Set<OWLRdbClass> dClasses){
        // Returns true as soon as one group tagged disjoint contains every class in the set. This
        // is containment, not equality: a group {A, B, C} covers {A, B} but not {A, D}. With no
        // tagged group it returns false, so a larger set checked after a smaller one still gets
        // its own group.
        boolean match = false;
        Iterator iterator = rdbOWLUnitedGroups.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLRdbUnitedGroups,String> groups = (Map.Entry<OWLRdbUnitedGroups,String>) iterator.next();
            if(groups.getValue().equals("disjoint"))
            {
                // match is reset to true for each tagged group and cleared at the first class that
                // group lacks.
                match = true;
                Iterator it = dClasses.iterator();
                while(it.hasNext()){
                    OWLRdbClass clas = (OWLRdbClass) it.next();
                    if(!groups.getKey().existsDisjointClass(clas))
                    {
                        match = false;
                        break;
                    }
                }
                if(match)
                    break;
            }
        }
        return match;
    }

    /**
     * Method for filling equivalentClasses to separate united groups
     * @throws OWLException
     */
    public void fillOWLEquivalentClasses() throws OWLException{
        // Follows the same flow as fillOWLDisjointClasses, but over equivalent-class axioms and
        // with the tag equivalent.
        Iterator iterator = rdbOWLClasses.entrySet().iterator();
        
        while(iterator.hasNext()){
            Map.Entry<OWLRdbClass,OWLClass> ent = (Map.Entry<OWLRdbClass,OWLClass>) iterator.next();
            
            Set<OWLRdbClass> equivalentClasses = new HashSet<OWLRdbClass>();
            
            // Only named classes and objectOf collections found in the equivalent expressions are
            // kept. Other class expressions contribute nothing.
            Set<OWLClassExpression> set = ent.getValue().getEquivalentClasses(owlModelManager.getActiveOntology());
            Iterator it1 = set.iterator();
            while(it1.hasNext()){
                OWLClassExpression exp = (OWLClassExpression) it1.next();
                OWLRdbClassExpressionVisitor visitor = new OWLRdbClassExpressionVisitor();
                exp.accept(visitor);
                
                if(visitor.getRestrictedClass() != null){
                    OWLRdbClass dCl = findKey(rdbOWLClasses, visitor.getRestrictedClass());
                    if(dCl != null)
                      equivalentClasses.add(dCl);
                }
                else if(visitor.isObjectOf()){
                    Iterator cit = visitor.getObjectOfCollection().iterator();
                    while(cit.hasNext()){
                        OWLClass owlClass = (OWLClass) cit.next();
                        OWLRdbClass dCl = findKey(rdbOWLClasses, owlClass);
                        if(dCl != null)
                           equivalentClasses.add(dCl);
                    }
                }
                    
            }
            
            if(equivalentClasses.size() > 0){
                equivalentClasses.add(ent.getKey());

                if(!this.existsRdbOWLEquivalentClassesUnitedGroup(equivalentClasses)){
                    OWLRdbUnitedGroups group = new OWLRdbUnitedGroups();
                    group.addAllEquivalentClasses(equivalentClasses);
                    rdbOWLUnitedGroups.put(group, "equivalent");
                }
            }
        }
    }

    /**
     * Method for checking united group objects in rdbOwlUniteGroups
     * @param dClasses
     * @return true - if it is already exists or false - if not exists
     */
    public boolean existsRdbOWLEquivalentClassesUnitedGroup(Set<OWLRdbClass> dClasses){
        // Runs the same containment test as the disjoint check, over groups tagged equivalent and
        // using existsEquivalentClass.
        boolean match = false;
        Iterator iterator = rdbOWLUnitedGroups.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLRdbUnitedGroups,String> groups = (Map.Entry<OWLRdbUnitedGroups,String>) iterator.next();
            if(groups.getValue().equals("equivalent"))
            {
                match = true;
                Iterator it = dClasses.iterator();
                while(it.hasNext()){
                    OWLRdbClass clas = (OWLRdbClass) it.next();
                    if(!groups.getKey().existsEquivalentClass(clas))
                    {
                        match = false;
                        break;
                    }
                }
                if(match)
                    break;
            }
        }
        return match;
    }

    /**
     * Method for filling DisjontUnionOf for separate united groups
     * @throws OWLException
     */
    public void fillOWLDisjointUnionOf() throws OWLException{
        // Disjoint unions are found by visiting every axiom that mentions the class, not through a
        // dedicated accessor.
        Iterator iterator = rdbOWLClasses.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLRdbClass,OWLClass> ent = (Map.Entry<OWLRdbClass,OWLClass>) iterator.next();
            
            Set<OWLRdbClass> disjointUnionOfClasses = new HashSet<OWLRdbClass>();
            Set<OWLAxiom> axioms = ent.getValue().getReferencingAxioms(owlModelManager.getActiveOntology());
            Iterator ait = axioms.iterator();
            while(ait.hasNext()){
               OWLAxiom ax =(OWLAxiom) ait.next();
               OWLRdbAxiomVisitor visitor = new OWLRdbAxiomVisitor();
               ax.accept(visitor);
               // Only axioms the visitor flags as a disjoint union add members. The class itself
               // is added after the loop, whether it is the union's named class or one of its
               // parts.
               if(visitor.isDisjointUnionOf()){
                    Iterator cit = visitor.getObjectOfCollection().iterator();
                    while(cit.hasNext()){
                        OWLClass owlClass = (OWLClass) cit.next();
                        OWLRdbClass dCl = findKey(rdbOWLClasses, owlClass);
                        if(dCl != null)
                           disjointUnionOfClasses.add(dCl);
                    } 
               }
            }
            if(disjointUnionOfClasses.size() > 0){
                disjointUnionOfClasses.add(ent.getKey());

                // A union seen from each of its member classes yields the same set, so only the
                // first one processed creates a group.
                if(!this.existsRdbOWLDisjointUnionClassesUnitedGroup(disjointUnionOfClasses)){
                    OWLRdbUnitedGroups group = new OWLRdbUnitedGroups();
                    group.addAllDisjointUnionOfClasses(disjointUnionOfClasses);
                    rdbOWLUnitedGroups.put(group, "disjointUnionOf");
                }
            }
        }
    }

    /**
     * Method for checking united group objects in rdbOwlUniteGroups for DisjontUnionOf classes
     * @param dClasses
     * @return true - if it is already exists or false - if not exists
     */
    public boolean existsRdbOWLDisjointUnionClassesUnitedGroup(Set<OWLRdbClass> dClasses){
        // Runs the containment test over groups tagged disjointUnionOf, using
        // existsDisjointUnionOf.
        boolean match = false;
        Iterator iterator = rdbOWLUnitedGroups.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLRdbUnitedGroups,String> groups = (Map.Entry<OWLRdbUnitedGroups,String>) iterator.next();
            if(groups.getValue().equals("disjointUnionOf"))
            {
                match = true;
                Iterator it = dClasses.iterator();
                while(it.hasNext()){
                    OWLRdbClass clas = (OWLRdbClass) it.next();
                    if(!groups.getKey().existsDisjointUnionOf(clas))
                    {
                        match = false;
                        break;
                    }
                }
                if(match)
                    break;
            }
        }
        return match;
    }

    /**
     * Method for filling disjontoObjectProperties to separate united groups
     * @throws OWLException
     */
    public void fillOWLDisjointObjectProperties() throws OWLException{
        // Works over object properties that have nodes. Only partner properties that the visitor
        // resolves to a named property with a node are kept.
        Iterator iterator = rdbOWLObjectProperties.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLRdbObjectProperty,OWLObjectProperty> ent = (Map.Entry<OWLRdbObjectProperty,OWLObjectProperty>) iterator.next();
            
            Set<OWLRdbObjectProperty> disjointObjectProperties = new HashSet<OWLRdbObjectProperty>();
            Set<OWLObjectPropertyExpression> set = ent.getValue().getDisjointProperties(owlModelManager.getActiveOntology());
            Iterator it1 = set.iterator();
            while(it1.hasNext()){
                OWLObjectPropertyExpression exp = (OWLObjectPropertyExpression) it1.next();
                OWLRdbPropertyExpressionVisitor  visitor = new OWLRdbPropertyExpressionVisitor();
                exp.accept(visitor);
                
                // A null here means the visitor found no named object property in the expression,
                // and the expression is skipped.
                if(visitor.getObjectProperty() != null){
                    OWLRdbObjectProperty dOb = findKey(rdbOWLObjectProperties, visitor.getObjectProperty());
                    if(dOb != null)
                      disjointObjectProperties.add(dOb);
                }                
            }
            
            if(disjointObjectProperties.size() > 0){
                disjointObjectProperties.add(ent.getKey());

                if(!this.existsRdbOWLDisjointObjectPropertiesUnitedGroup(disjointObjectProperties)){
                    OWLRdbUnitedGroups group = new OWLRdbUnitedGroups();
                    group.addAllDisjointObjectProperties(disjointObjectProperties);
                    rdbOWLUnitedGroups.put(group, "disjointOb");
                }
            }
        }
    }

    /**
     * Method for checking united group objects in rdbOwlUniteGroups
     * @param dProperties
     * @return true - if it is already exists or false - if not exists
     */
    public boolean existsRdbOWLDisjointObjectPropertiesUnitedGroup(Set<OWLRdbObjectProperty> dProperties){
        // Runs the same subset test as for classes, over groups tagged disjointOb.
        boolean match = false;
        Iterator iterator = rdbOWLUnitedGroups.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLRdbUnitedGroups,String> groups = (Map.Entry<OWLRdbUnitedGroups,String>) iterator.next();
           if(groups.getValue().equals("disjointOb"))
            {
                match = true;
                Iterator it = dProperties.iterator();
                while(it.hasNext()){
                    OWLRdbObjectProperty property = (OWLRdbObjectProperty) it.next();
                    if(!groups.getKey().existsDisjointObjectProperty(property))
                    {
                        match = false;
                        break;
                    }
                }
                if(match)
                    break;
            }
        }
        return match;
    }

    /**
     * Method for filling equivalentObjectProperties to separate united  groups
     * @throws OWLException
     */
    public void fillOWLEquivalentObjectProperties() throws OWLException{
        // Mirrors fillOWLDisjointObjectProperties for equivalent object properties, with the tag
        // equivalentOb.
        Iterator iterator = rdbOWLObjectProperties.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLRdbObjectProperty,OWLObjectProperty> ent = (Map.Entry<OWLRdbObjectProperty,OWLObjectProperty>) iterator.next();
            
            Set<OWLRdbObjectProperty> equivalentObjectProperties = new HashSet<OWLRdbObjectProperty>();
            Set<OWLObjectPropertyExpression> set = ent.getValue().getEquivalentProperties(owlModelManager.getActiveOntology());
            Iterator it1 = set.iterator();
            while(it1.hasNext()){
                OWLObjectPropertyExpression exp = (OWLObjectPropertyExpression) it1.next();
                OWLRdbPropertyExpressionVisitor  visitor = new OWLRdbPropertyExpressionVisitor();
                exp.accept(visitor);
                
                if(visitor.getObjectProperty() != null){
                    OWLRdbObjectProperty dOb = findKey(rdbOWLObjectProperties, visitor.getObjectProperty());
                    if(dOb != null)
                      equivalentObjectProperties.add(dOb);
                }                
            }
            
            if(equivalentObjectProperties.size() > 0){
                equivalentObjectProperties.add(ent.getKey());

                if(!this.existsRdbOWLEquivalentObjectPropertiesUnitedGroup(equivalentObjectProperties)){
                    OWLRdbUnitedGroups group = new OWLRdbUnitedGroups();
                    group.addAllEquivalentObjectProperties(equivalentObjectProperties);
                    rdbOWLUnitedGroups.put(group, "equivalentOb");
                }
            }
        }
    }

    /**
     * Method for checking united group objects in rdbOwlUniteGroups
     * @param dProperties
     * @return true - if it is already exists or false - if not exists
     */
    public boolean existsRdbOWLEquivalentObjectPropertiesUnitedGroup(Set<OWLRdbObjectProperty> dProperties){
        // Runs the subset test over groups tagged equivalentOb, using
        // existsEquivalentObjectProperty.
        boolean match = false;
        Iterator iterator = rdbOWLUnitedGroups.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLRdbUnitedGroups,String> groups = (Map.Entry<OWLRdbUnitedGroups,String>) iterator.next();
           if(groups.getValue().equals("equivalentOb"))
            {
                match = true;
                Iterator it = dProperties.iterator();
                while(it.hasNext()){
                    OWLRdbObjectProperty property = (OWLRdbObjectProperty) it.next();
                    if(!groups.getKey().existsEquivalentObjectProperty(property))
                    {
                        match = false;
                        break;
                    }
                }
                if(match)
                    break;
            }
        }
        return match;
    }

    /**
     * Method for filling disjontoDataProperties to seprate united groups
     * @throws OWLException
     */
    public void fillOWLDisjointDataProperties() throws OWLException{
        // Iterates the data property map, which is keyed by the OWL property, so partners are
        // found with get instead of findKey and the property's own node is the entry value.
        Iterator iterator = rdbOWLDataProperties.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLDataProperty,OWLRdbDataProperty> ent = (Map.Entry<OWLDataProperty,OWLRdbDataProperty>) iterator.next();

            Set<OWLRdbDataProperty> disjointDataProperties = new HashSet<OWLRdbDataProperty>();
            Set<OWLDataPropertyExpression> set = ent.getKey().getDisjointProperties(owlModelManager.getActiveOntology());
            Iterator it1 = set.iterator();
            while(it1.hasNext()){
                OWLDataPropertyExpression exp = (OWLDataPropertyExpression) it1.next();
                OWLRdbPropertyExpressionVisitor  visitor = new OWLRdbPropertyExpressionVisitor();
                exp.accept(visitor);
                
                if(visitor.getDataProperty() != null){
                    OWLRdbDataProperty dOb = rdbOWLDataProperties.get(visitor.getDataProperty());
                    if(dOb != null)
                      disjointDataProperties.add(dOb);
                }                
            }
            if(disjointDataProperties.size() > 0){
                disjointDataProperties.add(ent.getValue());

                if(!this.existsRdbOWLDisjointDataPropertiesUnitedGroup(disjointDataProperties)){
                    OWLRdbUnitedGroups group = new OWLRdbUnitedGroups();
                    group.addAllDisjointDataProperties(disjointDataProperties);
                    rdbOWLUnitedGroups.put(group, "disjointDat");
                }
            }
        }
    }

    /**
     * Method for checking united groups in rdbOwlUnitedGroups
     * @param dProperties
     * @return if is exist return true else false
     */
    public boolean existsRdbOWLDisjointDataPropertiesUnitedGroup(Set<OWLRdbDataProperty> dProperties){
        // Runs the subset test over groups tagged disjointDat.
        boolean match = false;
            Iterator iterator = rdbOWLUnitedGroups.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<OWLRdbUnitedGroups,String> groups = (Map.Entry<OWLRdbUnitedGroups,String>) iterator.next();
                if(groups.getValue().equals("disjointDat"))
                {
                    match = true;
                    Iterator it = dProperties.iterator();
                    while(it.hasNext()){
                        OWLRdbDataProperty property = (OWLRdbDataProperty) it.next();
                        if(!groups.getKey().existsDisjointDataProperty(property))
                        {
                            match = false;
                            break;
                        }
                    }
                    if(match)
                        break;
                }
        }
        return match;
    }

    /**
     * Method for filling equivalentDataProperties to separate united groups
     * @throws OWLException
     */
    public void fillOWLEquivalentDataProperties() throws OWLException{
        // Mirrors fillOWLDisjointDataProperties for equivalent data properties, with the tag
        // equivalentDat.
        Iterator iterator = rdbOWLDataProperties.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLDataProperty,OWLRdbDataProperty> ent = (Map.Entry<OWLDataProperty,OWLRdbDataProperty>) iterator.next();
            
            Set<OWLRdbDataProperty> equivalentDataProperties = new HashSet<OWLRdbDataProperty>();
            Set<OWLDataPropertyExpression> set = ent.getKey().getEquivalentProperties(owlModelManager.getActiveOntology());
            Iterator it1 = set.iterator();
            while(it1.hasNext()){
                OWLDataPropertyExpression exp = (OWLDataPropertyExpression) it1.next();
                OWLRdbPropertyExpressionVisitor  visitor = new OWLRdbPropertyExpressionVisitor();
                exp.accept(visitor);
                
                if(visitor.getDataProperty() != null){
                    OWLRdbDataProperty dOb = rdbOWLDataProperties.get(visitor.getDataProperty());
                    if(dOb != null)
                      equivalentDataProperties.add(dOb);
                }                
            }
            if(equivalentDataProperties.size() > 0){
                equivalentDataProperties.add(ent.getValue());

                if(!this.existsRdbOWLEquivalentDataPropertiesUnitedGroup(equivalentDataProperties)){
                    OWLRdbUnitedGroups group = new OWLRdbUnitedGroups();
                    group.addAllEquivalentDataProperties(equivalentDataProperties);
                    rdbOWLUnitedGroups.put(group, "equivalentDat");
                }
            }
        }
    }

    /**
     * Method for checking united groups in rdbOwlUnitedGroups
     * @param dProperties
     * @return if is exist return true else false
     */
    public boolean existsRdbOWLEquivalentDataPropertiesUnitedGroup(Set<OWLRdbDataProperty> dProperties){
        // Runs the subset test over groups tagged equivalentDat, using
        // existsEquivalentDataProperty.
        boolean match = false;
            Iterator iterator = rdbOWLUnitedGroups.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<OWLRdbUnitedGroups,String> groups = (Map.Entry<OWLRdbUnitedGroups,String>) iterator.next();
                if(groups.getValue().equals("equivalentDat"))
                {
                    match = true;
                    Iterator it = dProperties.iterator();
                    while(it.hasNext()){
                        OWLRdbDataProperty property = (OWLRdbDataProperty) it.next();
                        if(!groups.getKey().existsEquivalentDataProperty(property))
                        {
                            match = false;
                            break;
                        }
                    }
                    if(match)
                        break;
                }
        }
        return match;
    }

    /**
     * Method for creating different individual for inividual
     * @param ind
     * @return
     */
    private OWLRdbDifferentIndividuals createDifferentIndividual(OWLIndividual ind){
        // Returns null when owlRdbModelManager gives the individual no class, and the caller then
        // leaves it out of the group. The row id stays unset if findIndivId finds nothing.
        OWLRdbDifferentIndividuals diffInd = new OWLRdbDifferentIndividuals();
            OWLClass cls = owlRdbModelManager.getIndividualClass(ind);
            if(cls != null)
            {
                // The class must have a node in rdbOWLClasses, since that node's class name is
                // read two lines below.
                OWLRdbClass rdbCls = this.findKey(getRdbOWLClasses(), cls);
                diffInd.setClassOfIndividual(rdbCls);

                OWLRdbIndividual rdbInd = owlRdbModelManager.findIndivId(rdbCls.getClassName(), ind);
                if(rdbInd != null)
                    diffInd.setIndividualRowId(rdbInd.getIndividualId());
            }
            else
                return null;
        return diffInd;
    }

    /**
     * Method for filling different individual
     */
    public void fillOWLDifferentIndividuals() {
        // Runs over every named individual in the active ontology's signature. It needs the class
        // map and the individuals that owlRdbModelManager knows.
        Iterator iterator = owlModelManager.getActiveOntology().getIndividualsInSignature().iterator();
        while(iterator.hasNext()){
            OWLNamedIndividual ind = (OWLNamedIndividual) iterator.next();
            
            Set<OWLRdbDifferentIndividuals> differentIndividuals = new HashSet<OWLRdbDifferentIndividuals>();
            Set<OWLIndividual> set = ind.getDifferentIndividuals(owlModelManager.getActiveOntology());
            Iterator it1 = set.iterator();
            while(it1.hasNext()){
                OWLIndividual ind1 = (OWLIndividual) it1.next();
                OWLRdbDifferentIndividuals diffInd = this.createDifferentIndividual(ind1);
                if(diffInd !=  null)
                    differentIndividuals.add(diffInd);
            }
            if(differentIndividuals.size() > 0){
                // The individual itself is added only when it has at least one mapped different
                // individual. If it has no class, it is left out and the group holds only the
                // others.
                OWLRdbDifferentIndividuals diffInd = this.createDifferentIndividual(ind);
                if(diffInd !=  null)
                    differentIndividuals.add(diffInd);
                
                // Two individuals that state each other as different would otherwise give two
                // groups; the subset test keeps only the first.
                if(!this.existsRdbOWLDifferentIndividualsUnitedGroup(differentIndividuals)){
                    OWLRdbUnitedGroups group = new OWLRdbUnitedGroups();
                    group.addAllDifferentIndividuals(differentIndividuals);
                    rdbOWLUnitedGroups.put(group, "differentInd");
                }
            }
        }
    }

    /**
     * Method for checking united group objects in rdbOwlUniteGroups
     * @param dIndividuals
     * @return true - if it is already exists or false - if not exists
     */
    public boolean existsRdbOWLDifferentIndividualsUnitedGroup(Set<OWLRdbDifferentIndividuals> dIndividuals){
        // Runs the subset test over groups tagged differentInd, using
        // existsOWLRdbDifferentIndividuals.
        boolean match = false;
            Iterator iterator = rdbOWLUnitedGroups.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<OWLRdbUnitedGroups,String> groups = (Map.Entry<OWLRdbUnitedGroups,String>) iterator.next();
               if(groups.getValue().equals("differentInd"))
                {
                    match = true;
                    Iterator it = dIndividuals.iterator();
                    while(it.hasNext()){
                        OWLRdbDifferentIndividuals individual = (OWLRdbDifferentIndividuals) it.next();
                        if(!groups.getKey().existsOWLRdbDifferentIndividuals(individual))
                        {
                            match = false;
                            break;
                        }
                    }
                    if(match)
                        break;
                }
            }
        return match;
    }

    /**
     * Method for creating same individual
     * @param ind
     * @return
     */
    private OWLRdbSameIndividuals createSameIndividual(OWLIndividual ind){
        // Works like createDifferentIndividual but builds a same-individual entry, and returns
        // null when the individual has no class.
        OWLRdbSameIndividuals sameInd = new OWLRdbSameIndividuals();
            OWLClass cls = owlRdbModelManager.getIndividualClass(ind);
            if(cls != null)
            {
                OWLRdbClass rdbCls = this.findKey(getRdbOWLClasses(), cls);
                sameInd.setClassOfIndividual(rdbCls);

                OWLRdbIndividual rdbInd = owlRdbModelManager.findIndivId(rdbCls.getClassName(), ind);
                if(rdbInd != null)
                    sameInd.setIndividualRowId(rdbInd.getIndividualId());
            }
            else
                return null;
        return sameInd;
    }

    /**
     * Method for filling same individual
     */
    public void fillOWLSameIndividuals() {
        // Follows the same flow as fillOWLDifferentIndividuals, over same-individual assertions
        // and with the tag sameInd.
        Iterator iterator = owlModelManager.getActiveOntology().getIndividualsInSignature().iterator();
        while(iterator.hasNext()){
            OWLNamedIndividual ind = (OWLNamedIndividual) iterator.next();

            Set<OWLRdbSameIndividuals> sameIndividuals = new HashSet<OWLRdbSameIndividuals>();
            Set<OWLIndividual> set = ind.getSameIndividuals(owlModelManager.getActiveOntology());
            Iterator it1 = set.iterator();
            while(it1.hasNext()){
                OWLIndividual ind1 = (OWLIndividual) it1.next();
                OWLRdbSameIndividuals sameInd = this.createSameIndividual(ind1);
                if(sameInd !=  null)
                    sameIndividuals.add(sameInd);
            }
            if(sameIndividuals.size() > 0){
                OWLRdbSameIndividuals sameInd = this.createSameIndividual(ind);
                if(sameInd !=  null)
                    sameIndividuals.add(sameInd);
                
                if(!this.existsRdbOWLSameIndividualsUnitedGroup(sameIndividuals)){
                    OWLRdbUnitedGroups group = new OWLRdbUnitedGroups();
                    group.addAllSameIndividuals(sameIndividuals);
                    rdbOWLUnitedGroups.put(group, "sameInd");
                }
            }
        }
    }

    /**
     * Method for checking united group objects in rdbOwlUniteGroups
     * @param dIndividuals
     * @return true - if it is already exists or false - if not exists
     */
    public boolean existsRdbOWLSameIndividualsUnitedGroup(Set<OWLRdbSameIndividuals> dIndividuals){
        // Runs the subset test over groups tagged sameInd, using existsOWLRdbSameIndividuals.
        boolean match = false;
            Iterator iterator = rdbOWLUnitedGroups.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<OWLRdbUnitedGroups,String> groups = (Map.Entry<OWLRdbUnitedGroups,String>) iterator.next();
                if(groups.getValue().equals("sameInd"))
                {
                    match = true;
                    Iterator it = dIndividuals.iterator();
                    while(it.hasNext()){
                        OWLRdbSameIndividuals individual = (OWLRdbSameIndividuals) it.next();
                        if(!groups.getKey().existsOWLRdbSameIndividuals(individual))
                        {
                            match = false;
                            break;
                        }
                    }
                    if(match)
                        break;
                }
        }
        return match;
    }

    /**
     * Method for filling annotations for individuals
     * @throws OWLException
     */
    public void fillOWLIndividualAnnotations() throws OWLException{
        // Individuals have no RDB node here, so the null target sends their annotations to
        // rdbOWLEntityAnnotations, keyed by the individual.
        Iterator it = owlModelManager.getActiveOntology().getIndividualsInSignature().iterator();
        while(it.hasNext()){
            OWLNamedIndividual ind = (OWLNamedIndividual) it.next();
            fillEntityAnnotations(ind,null);
        }
    }

    /**
     * Method for filling annotations for classes
     * @throws OWLException
     */
    public void fillOWLClassesAnnotations() throws OWLException{
        // Classes pass their own node as the target, so their annotations are set on that node
        // rather than stored in rdbOWLEntityAnnotations.
        Iterator iterator = rdbOWLClasses.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLRdbClass,OWLClass> ent = (Map.Entry<OWLRdbClass,OWLClass>) iterator.next();
            this.fillEntityAnnotations(ent.getValue(), ent.getKey());
        }
    }

    /**
     * Method for filling annotations for objectproperties
     * @throws OWLException
     */
    public void fillOWLObjectPropertiesAnnotations() throws OWLException{
        Iterator iterator = rdbOWLObjectProperties.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLRdbObjectProperty,OWLObjectProperty> ent = (Map.Entry<OWLRdbObjectProperty,OWLObjectProperty>) iterator.next();
            // Object property annotations go onto the property's node in the same way as class
            // annotations.
            this.fillEntityAnnotations(ent.getValue(), ent.getKey());
        }
    }

    /**
     * Method for filling annotations for dataproperties
     * @throws OWLException
     */
    public void fillOWLDataPropertiesAnnotations() throws OWLException{
        // The data property map is keyed by the OWL property, so key and value are used the other
        // way round compared with the class and object property passes.
        Iterator iterator = rdbOWLDataProperties.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLDataProperty,OWLRdbDataProperty> ent = (Map.Entry<OWLDataProperty,OWLRdbDataProperty>) iterator.next();
            this.fillEntityAnnotations(ent.getKey(), ent.getValue());
        }
    }

    /**
     * Method for filling annotations for annotations
     * @throws OWLException
     */
    public void fillOWLAnnotationAnnotations() throws OWLException{
        Iterator iterator = new HashMap<OWLAnnotation, OWLRdbAnnotation>(rdbOWLAnnotations).entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLAnnotation,OWLRdbAnnotation> ent = (Map.Entry<OWLAnnotation,OWLRdbAnnotation>) iterator.next();
            // Covers annotations on annotations. These are only the ones recorded by the earlier
            // entity passes, so it must run after them. It walks a copy of the map, as the
            // annotations it records are added to the map itself.
            this.fillEntityAnnotations(ent.getKey(), ent.getValue());
        }
    }

    /**
     * Method for filling annotations for annotationProperties
     * @throws OWLException
     */
    public void fillOWLAnnotationPropertiesAnnotations() throws OWLException{
        // The annotation property nodes come from fillAnnotationProperties, so this pass needs
        // that one to have run first.
        Iterator iterator = rdbOWLAnnotationProperties.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLAnnotationProperty, OWLRdbAnnotationProperties> ent = (Map.Entry<OWLAnnotationProperty, OWLRdbAnnotationProperties>) iterator.next();
            this.fillEntityAnnotations(ent.getKey(), ent.getValue());
        }
    }
    /**
     * Method for analyzing restrictions
     * @throws OWLException
     */
    public void analyzeOWLRestrictions() throws OWLException{
        // Each class with a node accepts the shared restriction visitor, which builds up its
        // results across all classes. The roots registered by fillOWLClasses are visited too.
        Iterator iterator = rdbOWLClasses.values().iterator();
        while(iterator.hasNext()){
            OWLClass clas = (OWLClass) iterator.next();
            clas.accept(visitorRes);
        }
    }

    /**
     * Method for analyzing OWLObjectProperties
     * @throws OWLException
     */
    public void analyzeOWLObjectProperties() throws OWLException{
        // Needs fillOWLClasses, fillOWLObjectProperties and analyzeOWLRestrictions to have run.
        // Domains and ranges resolve through rdbOWLClasses, and the second loop reads visitorRes.
        Iterator iterator = rdbOWLObjectProperties.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLRdbObjectProperty,OWLObjectProperty> ent = (Map.Entry<OWLRdbObjectProperty,OWLObjectProperty>) iterator.next();
            
            OWLObjectProperty objp = ent.getValue();
            OWLRdbObjectProperty objrp = ent.getKey();
            
            // Every domain expression is stored through setObjectPropertyDomain. Whichever is
            // processed last decides the final value if that setter keeps only one. Domains that
            // are not a plain class are skipped.
            Iterator it = objp.getDomains(owlModelManager.getActiveOntology()).iterator();
            while(it.hasNext()){
                OWLClassExpression clsDExp = (OWLClassExpression) it.next();
                OWLRdbClassExpressionVisitor visitor = new OWLRdbClassExpressionVisitor();
                clsDExp.accept(visitor);
                if(visitor.getRestrictedClass()!=null){
                    OWLRdbClass cl = this.findKey(rdbOWLClasses, visitor.getRestrictedClass());
                    objrp.setObjectPropertyDomain(cl);
                }
            }
            Iterator it1 = objp.getRanges(owlModelManager.getActiveOntology()).iterator();
            while(it1.hasNext()){
                OWLClassExpression clsDExp = (OWLClassExpression) it1.next();
                OWLRdbClassExpressionVisitor visitor = new OWLRdbClassExpressionVisitor();
                clsDExp.accept(visitor);
                // As in the domain loop, ranges that are not a plain class are skipped.
                if(visitor.getRestrictedClass()!=null){
                    OWLRdbClass cl = this.findKey(rdbOWLClasses, visitor.getRestrictedClass());
                    objrp.setObjectPropertyRange(cl);
                }
            }
            // Each characteristic is read from the axioms of the active ontology and set
            // unconditionally, so a false value is stored too.
            objrp.setFunctionalObjectProperty(objp.isFunctional(owlModelManager.getActiveOntology()));
            objrp.setInverseFunctionalObjectProperty(objp.isInverseFunctional(owlModelManager.getActiveOntology()));
            objrp.setSymmetricObjectProperty(objp.isSymmetric(owlModelManager.getActiveOntology()));
            objrp.setAsymmetricObjectProperty(objp.isAsymmetric(owlModelManager.getActiveOntology()));
            objrp.setTransitiveObjectProperty(objp.isTransitive(owlModelManager.getActiveOntology()));
            objrp.setReflexiveObjectProperty(objp.isReflexive(owlModelManager.getActiveOntology()));
            objrp.setIrreflexiveObjectProperty(objp.isIrreflexive(owlModelManager.getActiveOntology()));
            
            // Only expressions the visitor flags as inverses are resolved. The inverse node comes
            // from findKey and is null when that property has no node.
            Iterator it2 = objp.getInverses(owlModelManager.getActiveOntology()).iterator();
            while(it2.hasNext()){
                OWLObjectPropertyExpression objExp = (OWLObjectPropertyExpression) it2.next();
                OWLRdbPropertyExpressionVisitor visitorP = new OWLRdbPropertyExpressionVisitor();
                objExp.accept(visitorP);
                if(visitorP.isHasInverse()){
                    OWLRdbObjectProperty op = findKey(rdbOWLObjectProperties, visitorP.getInverseObjectProperty());
                    objrp.setInverseObjectProperty(op);
                }
            }
            // Chains are found by visiting every axiom that references the property. Only those
            // whose compound property is this very object, compared with == rather than equals,
            // are used, so each chain is recorded from the compound property's side.
            Iterator it3 = objp.getReferencingAxioms(owlModelManager.getActiveOntology()).iterator();
            while(it3.hasNext()){
                OWLAxiom ax = (OWLAxiom) it3.next() ;
                OWLRdbAxiomVisitor visitor = new OWLRdbAxiomVisitor();
                ax.accept(visitor);
                if(visitor.getChainCompoudProperty() != null && visitor.getChainCompoudProperty() == objp){
                    if(visitor.getChainComponents() != null && visitor.getChainComponents().size() > 0){
                        // A static counter on OWLRdbObjectPropertyChains is reset to 1 before the
                        // components of each chain are built. Being static, it is shared by every
                        // chain object.
                        OWLRdbObjectPropertyChains.sequence = 1;
                        Iterator cit = visitor.getChainComponents().iterator();
                        while(cit.hasNext()){
                            // Each component is cast to a named property, and components are taken
                            // in the order the visitor returns them.
                            OWLObjectProperty chainCo = (OWLObjectProperty) cit.next();
                            OWLRdbObjectProperty component = findKey(rdbOWLObjectProperties, chainCo);
                            // The assert runs only when assertions are enabled. Otherwise a
                            // component without a node is stored as null.
                            assert(component != null);
                            OWLRdbObjectPropertyChains chain = new OWLRdbObjectPropertyChains();
                            chain.setComponentObjectProperty(component);
                            // Every component of the chain points at the same compound node,
                            // objrp.
                            chain.setCompoundObjectProperty(objrp);
                            rdbOWLObjectPropertyChains.add(chain);
                        }
                    }
                }                
            }
        }
        // A second pass over the same map reads the restriction data from visitorRes, which is
        // keyed by the OWL property.
        Iterator iteratorR = rdbOWLObjectProperties.entrySet().iterator();
        while(iteratorR.hasNext()){
            Map.Entry<OWLRdbObjectProperty,OWLObjectProperty> ent = (Map.Entry<OWLRdbObjectProperty,OWLObjectProperty>) iteratorR.next();
            OWLObjectProperty objp = ent.getValue();
            OWLRdbObjectProperty objrp = ent.getKey();
            int cardinality = 0;
            // Properties that appear in no restriction keep their defaults.
            if(visitorRes.getRestrictedObjectProperties().containsKey(objp)){
                HashMap<String, String> map = visitorRes.getRestrictedObjectProperties().get(objp);
                // A missing cardinality counts as 0. A value that is not an integer throws
                // NumberFormatException, which ends this whole pass inside fillOWLRdbModel.
                cardinality = Integer.parseInt(map.containsKey("cardinality")?map.get("cardinality"):"0");
                // A cardinality of 0 records no bounds, but the flags below are read regardless.
                if(cardinality > 0){
                // Each bound is set only when its flag is exactly "true", and is 0 otherwise. For
                // example, with cardinality "4": maxCardinality "true" gives max 4, minCardinality
                // "true" gives min 4, and exactCardinality "true" gives exact 4.
                int max = map.containsKey("maxCardinality") ? map.get("maxCardinality").equals("true") ? cardinality : 0 : 0;
                int min = map.containsKey("minCardinality") ? map.get("minCardinality").equals("true") ? cardinality : 0 : 0;
                int exact = map.containsKey("exactCardinality") ? map.get("exactCardinality").equals("true") ? cardinality : 0 : 0;
                    objrp.addObjectPropertyCardinality(min, max, exact);
                }
                // Only the presence of these keys counts; their values are not read.
                if(map.containsKey("someValuesFrom"))
                    objrp.addObjectSomeValuesFrom();
                if(map.containsKey("allValuesFrom"))
                    objrp.addObjectAllValuesFrom();
                if(map.containsKey("isHasSelf"))
                    objrp.setObjectHasSelf(true);
                // hasValue strings are added one per value, and only for properties that also
                // appear in the restriction map.
                if(visitorRes.getHasOValues().containsKey(objp)){
                    Set<String> values = visitorRes.getHasOValues().get(objp);
                    Iterator vit = values.iterator();
                    while(vit.hasNext()){
                        String val = (String) vit.next();
                        objrp.addObjectHasValue(val);
                    }
                }
            }
        }
    }

    /**
     * Method for data properties to analyze
     * @throws OWLException
     */
    public void analyzeOWLDataProperties() throws OWLException{
        // Needs the class and data property maps, and analyzeOWLRestrictions, to have run.
        Iterator iterator = rdbOWLDataProperties.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLDataProperty,OWLRdbDataProperty> ent = (Map.Entry<OWLDataProperty,OWLRdbDataProperty>) iterator.next();
            OWLDataProperty datp = ent.getKey();
            OWLRdbDataProperty datrp = ent.getValue();
            // Domains that are not a plain class are skipped.
            Iterator it = datp.getDomains(owlModelManager.getActiveOntology()).iterator();
            while(it.hasNext()){
                OWLClassExpression clsDExp = (OWLClassExpression) it.next();
                OWLRdbClassExpressionVisitor visitor = new OWLRdbClassExpressionVisitor();
                clsDExp.accept(visitor);
                if(visitor.getRestrictedClass()!=null){
                    OWLRdbClass cl = this.findKey(rdbOWLClasses, visitor.getRestrictedClass());
                    datrp.setDataPropertyDomain(cl);
                }
            }
            // Ranges are read once per property, whatever its domains.
            Iterator it1 = datp.getRanges(owlModelManager.getActiveOntology()).iterator();
            while(it1.hasNext()){
                OWLDataRange datRange = (OWLDataRange) it1.next();
                OWLRdbDataRangeVisitor visitorr = new OWLRdbDataRangeVisitor();
                // The visitor's return value becomes the type name through toString. The same
                // visitor also collects the DataOneOf literals and facet restrictions read below.
                String dataTypeName = datRange.accept(visitorr).toString();
                OWLRdbDataRange rdbDataRange;
                // There is one node per distinct OWLDataRange, shared by every property with that
                // range, and the type name is written again on each visit.
                if(this.rdbOWLDataRange.containsKey(datRange))
                    rdbDataRange = this.rdbOWLDataRange.get(datRange);
                else{
                    rdbDataRange = new OWLRdbDataRange();
                    this.rdbOWLDataRange.put(datRange, rdbDataRange);
                }
                rdbDataRange.setDataType(dataTypeName);
                // With several ranges, each one goes through setDataPropertyRange in iteration
                // order.
                datrp.setDataPropertyRange(rdbDataRange);
                
                // DataOneOf values and facet restrictions are appended on every visit. A range
                // processed again for another property accumulates repeated entries.
                Iterator dit = visitorr.getDataOneOfValues().iterator();
                while(dit.hasNext()){
                    OWLLiteral value = (OWLLiteral) dit.next();
                    OWLRdbDataOneOf rdbDataOneOf = new OWLRdbDataOneOf();
                    // Only the lexical form of the literal is kept, not its datatype or language
                    // tag.
                    rdbDataOneOf.setLiteralValue(value.getLiteral());
                    rdbDataRange.addDataOneOfObj(rdbDataOneOf);
                }

                Iterator fit = visitorr.getFacetRestrictions().iterator();
                while(fit.hasNext()){
                    OWLFacetRestriction restriction = (OWLFacetRestriction) fit.next();
                    OWLRdbFacetRestrictions rdbFacetRestriction = new OWLRdbFacetRestrictions();
                    // The constraining value is kept as the lexical form of the facet literal.
                    rdbFacetRestriction.setConstrainingValue(restriction.getFacetValue().getLiteral());

                    OWLFacet facet = restriction.getFacet();
                    // A facet node is shared per facet, and its definition is set from the facet's
                    // symbolic form each time it is used.
                    if(facet != null){
                        OWLRdbFacets rdbFacet;
                        if(this.rdbOWLFacets.containsKey(facet))
                            rdbFacet = this.rdbOWLFacets.get(facet);
                        else{
                            rdbFacet = new OWLRdbFacets();
                            rdbOWLFacets.put(facet, rdbFacet);
                        }
                        rdbFacet.setFacetDefinition(facet.getSymbolicForm());
                        rdbFacetRestriction.setConstrainingFacet(rdbFacet);
                    }
                    rdbDataRange.addFacetRestrictionsObj(rdbFacetRestriction);
                }
            }
            // Uses the same cardinality rule as the object properties, but data properties carry
            // no hasSelf flag.
            int cardinality = 0;
            if(visitorRes.getRestrictedDataProperties().containsKey(datp)){
                HashMap<String, String> map = visitorRes.getRestrictedDataProperties().get(datp);
                cardinality = Integer.parseInt(map.containsKey("cardinality")?map.get("cardinality"):"0");
                if(cardinality > 0){
                int max = map.containsKey("maxCardinality") ? map.get("maxCardinality").equals("true") ? cardinality : 0 : 0;
                int min = map.containsKey("minCardinality") ? map.get("minCardinality").equals("true") ? cardinality : 0 : 0;
                int exact = map.containsKey("exactCardinality") ? map.get("exactCardinality").equals("true") ? cardinality : 0 : 0;
                    datrp.addDataPropertyCardinality(min, max, exact);
                }
                if(map.containsKey("someValuesFrom"))
                    datrp.addDataSomeValuesFrom();
                if(map.containsKey("allValuesFrom"))
                    datrp.addDataAllValuesFrom();
                
                if(visitorRes.getHasDValues().containsKey(datp)){
                    Set<String> values = visitorRes.getHasDValues().get(datp);
                    Iterator vit = values.iterator();
                    while(vit.hasNext()){
                        String val = (String) vit.next();
                        datrp.addDataHasValue(val);
                    }
                }
            }
            
            // Functional is the only characteristic recorded for a data property.
            datrp.setFunctionalDataProperty(datp.isFunctional(owlModelManager.getActiveOntology()));
            
            Iterator it3 = datp.getReferencingAxioms(owlModelManager.getActiveOntology()).iterator();
            while(it3.hasNext()){
                OWLAxiom ax = (OWLAxiom) it3.next() ;
                OWLRdbAxiomVisitor visitor = new OWLRdbAxiomVisitor();
                ax.accept(visitor);
            }
        }
    }

    /**
     * Method for analyzing annotations properties
     * @throws OWLException
     */
    public void analyzeOWLAnnotationProperties() throws OWLException{
        // Domain and range come from the annotation property's referencing axioms. Each axiom that
        // supplies one passes it to the setter again, so the setter's last call comes from the
        // last such axiom in iteration order.
        Iterator iterator = rdbOWLAnnotationProperties.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLAnnotationProperty,OWLRdbAnnotationProperties> ent = (Map.Entry<OWLAnnotationProperty,OWLRdbAnnotationProperties>) iterator.next();

            OWLAnnotationProperty annpr = ent.getKey();
            Iterator it = annpr.getReferencingAxioms(owlModelManager.getActiveOntology()).iterator();
            while(it.hasNext()){
                OWLAxiom axio = (OWLAxiom) it.next();
                OWLRdbAxiomVisitor visitor = new OWLRdbAxiomVisitor();
                axio.accept(visitor);
                
                if(visitor.getAnnotationPropertyDomain() != null){
                    OWLRdbIRIS rdbIris;
                    if(rdbOWLIRIS.containsKey(visitor.getAnnotationPropertyDomain()))
                        rdbIris = rdbOWLIRIS.get(visitor.getAnnotationPropertyDomain());
                    else{
                        rdbIris = new OWLRdbIRIS();
                        // Here the IRI node text is the IRI's full string form, unlike
                        // fillOWLOntology, which joins start and fragment.
                        rdbIris.setIriDefinition(visitor.getAnnotationPropertyDomain().toString());
                    }
                    ent.getValue().setAnnotationPropertyDomain(rdbIris);
                }
                if(visitor.getAnnotationPropertyRange() != null){
                    OWLRdbIRIS rdbIris;
                    if(rdbOWLIRIS.containsKey(visitor.getAnnotationPropertyRange()))
                        rdbIris = rdbOWLIRIS.get(visitor.getAnnotationPropertyRange());
                    else{
                        rdbIris = new OWLRdbIRIS();
                        rdbIris.setIriDefinition(visitor.getAnnotationPropertyRange().toString());
                    }
                    ent.getValue().setAnnotationPropertyRange(rdbIris);
                }
            }
        }
    }

    /**
     * Metodas sukuria rdb modeli is Owl modelio
     * ir analizuoja jo anotacijas, restrictions
     * @param actionsLog - veiksmu pranesimu klase
     * @param errorLog - klaidu pranesimu klase
     */
    public void fillOWLRdbModel(ActionsLog actionsLog,ErrorLog errorLog) {
        // Each step runs in its own try block. A failure is logged to errorLog with the exception
        // message, and the next step still runs on whatever the earlier steps built.
        actionsLog.logAction("Start creating metamodel", "INFO_LEVEL1");
        try{
            fillOWLOntology();
        }
        catch(Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLOntology model\u00e1\n"+e.getMessage()));
        }

        try{
            // Annotation properties come first, because every later annotation pass looks up
            // property nodes in rdbOWLAnnotationProperties.
            fillAnnotationProperties();
        }
        catch(Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLAnnotationProperties klasi\u00f8 model\u00e1\n"+e.getMessage()));
        }
        try{
            // HasKey sets are read straight from the ontology and depend on no other step.
            fillKeyEntities();
        }
        catch(Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLHasKey klasi\u00f8 model\u00e1\n"+e.getMessage()));
        }
        try{
            // Classes and properties must be in place before restriction analysis and before every
            // group pass, since those all walk these maps.
            fillOWLClasses();
        }
        catch (Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLClass model\n"+e.getMessage()));
        }
        
        try{
            fillOWLObjectProperties();
        }
        catch (Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLObjectProperty model\n"+e.getMessage()));
        }
        
        try{
            fillOWLDataProperties();
        }
        catch (Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLDataProperty model\n"+e.getMessage()));
        }
        
        try{
            // Restriction analysis fills visitorRes, which the two property analyses read next.
            analyzeOWLRestrictions();
        }
        catch (Exception e){
            errorLog.logError(new Throwable("Error occured while analyzing OWL restrictions\n"+e.getMessage()));
        }
        
        try{
            analyzeOWLObjectProperties();
        }
        catch (Exception e){
            errorLog.logError(new Throwable("Error occured while analyzing OWLObjectProperty model\n"+e.getMessage()));
        }
        
        try{
            analyzeOWLDataProperties();
        }
        catch (Exception e){
            errorLog.logError(new Throwable("Error occured while analyzing OWLDataProperty model\n"+e.getMessage()));
        }
        
        try{
            analyzeOWLAnnotationProperties();
        }
        catch (Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLAnnotationProperties model\n"+e.getMessage()));
        }
        
        try{
            // The entity annotation passes must come before fillOWLAnnotationAnnotations, which
            // only sees the annotations they recorded.
            fillOWLIndividualAnnotations();
        }
        catch(Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLIndividual annotations model\n"+e.getMessage()));
        }
        
        try{
            fillOWLClassesAnnotations();
        }
        catch(Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLClass annotations model\n"+e.getMessage()));
        }
        
        try{
            fillOWLObjectPropertiesAnnotations();
        }
        catch(Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLObjectProperty annotations model\n"+e.getMessage()));
        }
        
        try{
            fillOWLDataPropertiesAnnotations();
        }
        catch(Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLDataProperty annotations model\n"+e.getMessage()));
        }
        
        try{
            fillOWLAnnotationAnnotations();
        }
        catch(Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLAnnotation annotations model\n"+e.getMessage()));
        }
        
        try{
            fillOWLAnnotationPropertiesAnnotations();
        }
        catch(Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLAnnotationProperty annotations model\n"+e.getMessage()));
        }
        
        try{
            // The group passes run last. Each group is checked against existing groups of its kind
            // before it is added.
            fillOWLDisjointClasses();
        }
        catch(Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLDisjointClasses model\n"+e.getMessage()));
        }
        
        try{
            fillOWLEquivalentClasses();
        }
        catch(Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLEquivalentClasses model\n"+e.getMessage()));
        }

        try{
            fillOWLDisjointUnionOf();
        }
        catch(Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLDisjointUnionOf model\n"+e.getMessage()));
        }
        
        try{
            fillOWLDisjointObjectProperties();
        }
        catch(Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLDisjointObjectProperties model\n"+e.getMessage()));
        }
        
        try{
            fillOWLEquivalentObjectProperties();
        }
        catch(Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLEquivalentObjectProperties model\n"+e.getMessage()));
        }
        
        try{
            fillOWLDisjointDataProperties();
        }
        catch(Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLDisjointDataProperties model\n"+e.getMessage()));
        }
        
        try{
            fillOWLEquivalentDataProperties();
        }
        catch(Exception e){
            errorLog.logError(new Throwable("Error occured while generating OWLEquivalentDataProperties model\n"+e.getMessage()));
        }

        actionsLog.logAction("Finnished creating metamodel");
    }
    /**
     * Method for searching rdbOWLclass by schema  class
     * @param map
     * @param cl
     * @return
     */
    public OWLRdbClass findKey(HashMap<OWLRdbClass,OWLClass> map,OWLClass cl){
        // Scans the whole map without stopping at the first hit, so when several nodes map to the
        // same class, the last one in HashMap order is returned. Null means there is no node. cl
        // must be non-null, since equals is called on it.
        OWLRdbClass clr = null;
        Iterator iterator = map.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLRdbClass,OWLClass> ent = (Map.Entry<OWLRdbClass,OWLClass>) iterator.next();
            if(cl.equals(ent.getValue())){
                clr = ent.getKey();
            }
        }
        return clr;
    }

    /**
     * Method for searching rdbOWLOBjectProperty by schema ObjectProperty
     * @param map
     * @param o
     * @return
     */
    public OWLRdbObjectProperty findKey(HashMap<OWLRdbObjectProperty,OWLObjectProperty> map,OWLObjectProperty o){
        // Scans the same way for object properties: a full pass, the last match in HashMap order,
        // or null when none matches. o must be non-null.
        OWLRdbObjectProperty or = null;
        Iterator iterator = map.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<OWLRdbObjectProperty, OWLObjectProperty> ent = (Map.Entry<OWLRdbObjectProperty, OWLObjectProperty>) iterator.next();
            if(o.equals(ent.getValue())){
                or = ent.getKey();
            }
        }
        return or;
    }

    /**
     * Method for checking has prop parent
     * @param prop
     * @return
     */
    public boolean hasParent(OWLAnnotationProperty prop){
        // True when the hierarchy provider lists at least one parent; for a top-level annotation
        // property that list is empty.
        if(owlModelManager.getOWLHierarchyManager().getOWLAnnotationPropertyHierarchyProvider().getParents(prop).size() > 0 )
            return true;
        else return false;
    }
    /**
     * Method for filling annotation propertues model
     * @throws OWLException
     */
    public void fillAnnotationProperties() throws OWLException{
        // Only properties with no parent start a walk, and their descendants are added by the
        // recursive call. A property that is already registered is not started again.
        Iterator it = owlModelManager.getActiveOntology().getAnnotationPropertiesInSignature().iterator();
        while(it.hasNext())
        {
            OWLAnnotationProperty annPr = (OWLAnnotationProperty) it.next();
            if(!hasParent(annPr) && !rdbOWLAnnotationProperties.containsKey(annPr)){
                OWLRdbAnnotationProperties annotation = new OWLRdbAnnotationProperties(annPr);
                // Registered before the walk, because the walk reads this node back from the map
                // when given a null parent.
                rdbOWLAnnotationProperties.put(annPr,annotation);
                fillOWLAnnotationPropertyHierarchyModel(annPr,0,0,null);
            }
        }
    }
    /**
     * Method for getting the rdb annotation property of an owl annotation property
     * @param annPr
     * @return rdb annotation property or null if it is not known
     * @throws OWLException
     */
    public OWLRdbAnnotationProperties getOWLRdbAnnotationProperty(OWLAnnotationProperty annPr) throws OWLException{
        // Returns null for a property with no node, such as one that the hierarchy walk never
        // reached.
        OWLRdbAnnotationProperties annotation = null;
        if(rdbOWLAnnotationProperties.containsKey(annPr))
            annotation = rdbOWLAnnotationProperties.get(annPr);
        return annotation;
    }

    /**
     * Method for filling annotations for owl entity
     * @param ent
     * @param rdbO
     * @throws OWLException
     */
    public void fillEntityAnnotations(OWLEntity ent,OWLRdbObject rdbO) throws OWLException{
        // Every annotation gets a new node holding the visitor's value and the mapped property
        // node. It is also recorded in rdbOWLAnnotations so that fillOWLAnnotationAnnotations can
        // revisit it.
        OWLRdbAnnotations entityAnnotation = new OWLRdbAnnotations();
            Iterator it1 = ent.getAnnotations(owlModelManager.getActiveOntology()).iterator();
            while(it1.hasNext()){
                OWLAnnotation ano = (OWLAnnotation) it1.next();
                OWLRdbAnnotationObjectVisitor avisitor = new OWLRdbAnnotationObjectVisitor();
                ano.accept(avisitor);
                OWLRdbAnnotation annotation = new OWLRdbAnnotation();
                annotation.setAnnotationValue(avisitor.getValue());
                annotation.setAnnotationProperty(getOWLRdbAnnotationProperty(avisitor.getProperty()));
                entityAnnotation.addRdbAnnotations(annotation);
                rdbOWLAnnotations.put(ano, annotation);
            }
        
        // Nothing is stored for an entity without annotations. With a null target the set goes
        // into rdbOWLEntityAnnotations; otherwise it goes onto the given node.
        if(ent.getAnnotations(owlModelManager.getActiveOntology()).size() > 0 )
            if(rdbO == null)
                rdbOWLEntityAnnotations.put(ent,entityAnnotation);
            else
                rdbO.setAnnotations(entityAnnotation);
    }
    
    /**
     * Method for filling annotations for owl annotation
     * @param ent
     * @param rdbO
     * @throws OWLException
     */
    public void fillEntityAnnotations(OWLAnnotation ent,OWLRdbObject rdbO) throws OWLException{
        OWLRdbAnnotations entityAnnotation = new OWLRdbAnnotations();
            // Reads the annotations attached to the annotation itself, not annotations looked up
            // in the ontology.
            Iterator it1 = ent.getAnnotations().iterator();
            while(it1.hasNext()){
                OWLAnnotation ano = (OWLAnnotation) it1.next();
                OWLRdbAnnotationObjectVisitor avisitor = new OWLRdbAnnotationObjectVisitor();
                ano.accept(avisitor);
                OWLRdbAnnotation annotation = new OWLRdbAnnotation();
                annotation.setAnnotationValue(avisitor.getValue());
                annotation.setAnnotationProperty(getOWLRdbAnnotationProperty(avisitor.getProperty()));
                entityAnnotation.addRdbAnnotations(annotation);
                // Nested annotations are added to rdbOWLAnnotations while
                // fillOWLAnnotationAnnotations walks its copy, so each run of that pass handles
                // one more level of nesting.
                rdbOWLAnnotations.put(ano, annotation);
            }
        
        // Unlike the entity overload, this one needs a target node whenever annotations exist; a
        // null rdbO would throw NullPointerException.
        if(ent.getAnnotations().size() > 0 )
            rdbO.setAnnotations(entityAnnotation);
    }

    /**
     * Method for filling keyEntities for classes
     */
    public void fillKeyEntities(){
        // Runs over every class in the signature, including classes that will have no RDB node.
        Iterator iterator = owlModelManager.getActiveOntology().getClassesInSignature().iterator();
        while(iterator.hasNext()){
            OWLClass cl = (OWLClass) iterator.next();
            HashMap<String, HashSet<OWLEntity>> keys = new HashMap<String, HashSet<OWLEntity>>();
            // Key names restart at UK1 for each class and follow the iteration order of its HasKey
            // axioms. For example, two axioms, one on p and q and one on r, give UK1 {p, q} and
            // UK2 {r}, though which axiom comes first is not fixed.
            int i = 1;
            Iterator it = owlModelManager.getActiveOntology().getHasKeyAxioms(cl).iterator();
            while(it.hasNext()){
                OWLHasKeyAxiom ax = (OWLHasKeyAxiom) it.next();
                HashSet<OWLEntity> consistsOf = new HashSet<OWLEntity>();
                // Only the data and object properties of the axiom are kept; the class in its
                // signature is not.
                consistsOf.addAll(ax.getDataPropertiesInSignature());
                consistsOf.addAll(ax.getObjectPropertiesInSignature());
                
                keys.put("UK"+i,consistsOf);
                i++;
            }
            // Classes without HasKey axioms get no entry, so getKeys returns null for them.
            if(keys.size() > 0 )
                rdbOWLKeyEntities.put(cl, keys);
        }
    }

    /**
     * Method for getting keys for class
     */
    public HashMap<String, HashSet<OWLEntity>> getKeys(OWLClass cl){
        // Returns null, not an empty map, when the class has no keys.
        if(rdbOWLKeyEntities.containsKey(cl))
            return rdbOWLKeyEntities.get(cl);
        else
            return null;
    }

    /**
     * Method for checking if entity is in key
     */
    public boolean isInKey(OWLEntity ent,OWLClass cl){
        // True if ent belongs to any key of the class; false when the class has no keys or none of
        // them contains ent.
        HashMap<String,HashSet<OWLEntity>> keys = getKeys(cl);
        if(keys != null){
            Iterator it = keys.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry<String,HashSet<OWLEntity>> entryIn = (Map.Entry<String, HashSet<OWLEntity>>) it.next();
                if(entryIn.getValue().contains(ent))
                    return true;
            }
            return false;
        }
        else return false;
    }

    /**
     * Null until fillOWLClasses runs; afterwards it is the node of the last root visited.
     */
    public OWLRdbClass getRdbOWLRootClass() {
        return rdbOWLRootClass;
    }

    /**
     * Null until fillOWLObjectProperties runs; afterwards it is the node of the last object
     * property root visited.
     */
    public OWLRdbObjectProperty getRdbOWLRootObjectProperty() {
        return rdbOWLRootObjectProperty;
    }

    /**
     * Null until fillOWLDataProperties runs; afterwards it is the node of the last data property
     * root visited.
     */
    public OWLRdbDataProperty getRdbOWLRootDataProperty() {
        return rdbOWLRootDataProperty;
    }

    /**
     * Returns the live map, so changes the caller makes show up in this manager and in its later
     * passes.
     */
    public HashMap<OWLRdbClass, OWLClass> getRdbOWLClasses() {
        return rdbOWLClasses;
    }

    public HashMap<OWLRdbObjectProperty, OWLObjectProperty> getRdbOWLObjectProperties() {
        return rdbOWLObjectProperties;
    }

    /**
     * Also returns the live map, which later annotation passes read property nodes from.
     */
    public HashMap<OWLAnnotationProperty, OWLRdbAnnotationProperties> getRdbOWLAnnotationProperties() {
        return rdbOWLAnnotationProperties;
    }

    public HashMap<OWLEntity, OWLRdbAnnotations> getRdbOWLEntityAnnotations() {
        return rdbOWLEntityAnnotations;
    }

    /**
     * Holds the key names per class as built by fillKeyEntities.
     */
    public HashMap<OWLClass, HashMap<String, HashSet<OWLEntity>>> getRdbOWLKeyEntities() {
        return rdbOWLKeyEntities;
    }

    public HashSet<OWLRdbObjectPropertyChains> getRdbOWLObjectPropertyChains() {
        return rdbOWLObjectPropertyChains;
    }

    /**
     * The values are the kind tags described on the field.
     */
    public HashMap<OWLRdbUnitedGroups, String> getRdbOWLUnitedGroups() {
        return rdbOWLUnitedGroups;
    }

    public OWLRdbModelManager getOwlRdbModelManager() {
        return owlRdbModelManager;
    }

    /**
     * Replacing the manager affects only later individual lookups in the same-individual and
     * different-individual passes.
     */
    public void setOwlRdbModelManager(OWLRdbModelManager owlRdbModelManager) {
        this.owlRdbModelManager = owlRdbModelManager;
    }

    public OWLRdbOntology getRdbOWLOntology() {
        return rdbOWLOntology;
    }

    /**
     * fillOWLOntology replaces this value again whenever it runs.
     */
    public void setRdbOWLOntology(OWLRdbOntology rdbOWLOntology) {
        this.rdbOWLOntology = rdbOWLOntology;
    }
}
