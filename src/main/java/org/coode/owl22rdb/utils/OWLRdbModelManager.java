/*
 * Builds a relational database model from the OWL ontology held by the parent view component.
 * Hierarchy walks flatten classes and properties into ordered lists. sortClassesByHierarchy gives
 * a breadth-first order in which each class follows at least one of its parents.
 * transformClassModel relies on that order when it links a subclass table to an already processed
 * superclass table. executeTransformation makes a fresh RdbDatabase, adds one table per class,
 * then adds foreign-key columns or mapping tables for the object properties it chooses.
 * Individuals are grouped per class label in individualsBox, and the public fields hold state that
 * callers read after these methods run.
 */
package org.coode.owl22rdb.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.WordUtils;
import org.coode.owl22rdb.OWL2RdbViewComponent;
import org.coode.owl22rdb.model.OWLRdbAnnotations;
import org.coode.owl22rdb.model.OWLRdbClass;
import org.coode.owl22rdb.model.OWLRdbMetamodelManager;
import org.coode.owl22rdb.model.OWLRdbObjectProperty;
import org.coode.owl22rdb.model.rdb.RdbColumn;
import org.coode.owl22rdb.model.rdb.RdbDataType;
import org.coode.owl22rdb.model.rdb.RdbDatabase;
import org.coode.owl22rdb.model.rdb.RdbForeignKeyConstraint;
import org.coode.owl22rdb.model.rdb.RdbPrimaryKeyConstraint;
import org.coode.owl22rdb.model.rdb.RdbTable;
import org.coode.owl22rdb.visitor.OWLRdbIndividualVisitor;
import org.coode.owl22rdb.visitor.OWLRdbRestrictionVisitor;
import org.protege.editor.core.ui.util.UIUtil;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassAssertionAxiom;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLException;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;

// all required methods for fully rdb transformation 
public class OWLRdbModelManager {

	/**
	 * Source of the ontology, the hierarchy providers and the metamodel manager (oMm); every
	 * lookup in this class goes through it.
	 */
	private OWL2RdbViewComponent parent;
	/**
	 * Shared log from the view's static accessor; each message carries HTML-like markup and a
	 * level string such as "WARNING", "INFO_LEVEL2" or "SUMMARY".
	 */
	private ActionsLog actionsLog;
	/**
	 * Depth-first pre-order of classes, filled by getHierarchyCls and replaced by each
	 * getClassesByHierarchy call.
	 */
	public ArrayList<OWLClass> sortedClasses;
	public ArrayList<OWLObjectProperty> sortedObjectProperties;
	public ArrayList<OWLDataProperty> sortedDataProperties;
	/**
	 * Key is a class label from OWLRdbLabel.labelFor; each list holds one row object per
	 * individual of that class, or of a subclass whose superclass chain passes through it.
	 */
	public HashMap<String, ArrayList<OWLRdbIndividual>> individualsBox;
	/**
	 * Replaced as a whole by setRestrictedDataProperties with the map built by
	 * OWLRdbRestrictionVisitor.
	 */
	public HashMap<OWLDataProperty, HashMap<String, String>> restrictedDataProperties;
	/**
	 * Object properties kept as the stored direction, filled by createDirectObjectPropertyList;
	 * this class only adds entries to it, so repeated calls accumulate.
	 */
	public HashMap<OWLObjectProperty, OWLRdbObjectProperty> directObjProperties = new HashMap<OWLObjectProperty, OWLRdbObjectProperty>();
	/**
	 * Children of each hierarchy root, appended by set1LevelClasses without clearing.
	 */
	public ArrayList<OWLClass> level1Classes;
	
	/**
	 * Individuals that were given a class, filled by createClassIndividuals.
	 */
	public Set <OWLRdbIndividual> rdbIndividuals;
	/**
	 * Target model; executeTransformation replaces it with a new instance, so tables from an
	 * earlier run are dropped.
	 */
	public RdbDatabase rdbDatabaseModel;	
	
	/**
	 * Every collection starts empty, so the other methods can run in any order without null checks
	 * on these fields.
	 */
	public OWLRdbModelManager(OWL2RdbViewComponent view) {
		parent = view;
		actionsLog = OWL2RdbViewComponent.getActionLog();
		level1Classes = new ArrayList<OWLClass>();
 		sortedClasses = new ArrayList<OWLClass>();
 		sortedObjectProperties = new ArrayList<OWLObjectProperty>();
 		sortedDataProperties = new ArrayList<OWLDataProperty>();
 		individualsBox = new HashMap<String, ArrayList<OWLRdbIndividual>>();
 		restrictedDataProperties = new HashMap<OWLDataProperty, HashMap<String, String>>();
 		rdbIndividuals = new HashSet <OWLRdbIndividual> ();
 		rdbDatabaseModel = new RdbDatabase();
	}	
	

    /**
     * Returns whatever UIUtil.chooseFolder returns for a folder dialog owned by the view.
     */
    public File promptForSqlFile() {
        return UIUtil.chooseFolder(parent, "asfdasd");
    }
	
	//get all Classes by Hierarchy - rekursyviskai
   public void getHierarchyCls( OWLClass clazz, int level) throws OWLException {
       	// owl:Thing is left out but its children are still walked. The method has no visited
       	// check, so a class with several parents is added once for each path that reaches it.
       	if (!clazz.isOWLThing()){
       		sortedClasses.add(clazz);
       	}
       	
		for(OWLClass child: parent.getOwlHManager().getOWLClassHierarchyProvider().getChildren(clazz))
		  {	if (!child.equals(clazz)){
				// The equality test only skips a class that is listed as its own child.
				getHierarchyCls(child, level++ );
		    }
		  }	
   }

   //get all ObjectProperties by Hierarchy - rekursyviskai
   public void getHierarchyObjp( OWLObjectProperty objp, int level) throws OWLException {
	   // The top object property is left out of the list, but its sub-properties are still walked
	   // in pre-order.
	   if (!objp.isOWLTopObjectProperty()){
	       	sortedObjectProperties.add(objp);
	   }
	   for(OWLObjectProperty child: parent.getOwlHManager().getOWLObjectPropertyHierarchyProvider().getChildren(objp))
	   {	if (!child.equals(objp)){
			 getHierarchyObjp(child, level++ );
	       }
	   }
   }

   //get all DataProperties by Hierarchy - rekursyviskai
   public void getHierarchyDatp( OWLDataProperty datp, int level) throws OWLException {
	   // The top data property is left out of the list, but its sub-properties are still walked in
	   // pre-order.
	   if (!datp.isOWLTopDataProperty()){
	       	sortedDataProperties.add(datp);
	   }
	   for(OWLDataProperty child: parent.getOwlHManager().getOWLDataPropertyHierarchyProvider().getChildren(datp))
	   {	if (!child.equals(datp)){
			 getHierarchyDatp(child, level++ );
	       }
	   }
   }

   // find and return the first parent that is in the provided set of processed classes, or null
   public OWLClass getOneSuperClass(OWLClass oneclass, Set<OWLClass> proccessedClasses) {
		// Parents are tried in the provider's iteration order, so the first processed parent wins.
		// Example: if C has parents A (processed) and B (not processed), A is returned. A null set
		// always gives null.
		for(OWLClass child: parent.getOwlHManager().getOWLClassHierarchyProvider().getParents(oneclass))
	      {	
			if ((proccessedClasses != null) && (proccessedClasses.contains(child))) {			
				return child;
			}
		 } 
		return null;
   }   	
 
	/**
	 * Returns a warning naming the first parent that is neither processed nor owl:Thing, or null
	 * if every parent is processed or owl:Thing. Unlike getOneSuperClass, proccessedClasses must
	 * not be null here.
	 */
	public String checkMultipleParentsWarning(OWLClass oneclass, Set<OWLClass> proccessedClasses) {

		String WarningInfo = null;
		String classNameChild  =oneclass.getIRI().getFragment();

		for(OWLClass child: parent.getOwlHManager().getOWLClassHierarchyProvider().getParents(oneclass))
	      {	
			String classNameParent = child.getIRI().getFragment();
			if (!proccessedClasses.contains(child)  &&  !child.isOWLThing()){
				WarningInfo = "<i>"+classNameChild+"</i> has multiple parents, one of relations (<i>"
					+classNameChild+"</i>-><i>"+classNameParent+"</i>) is skipped ";
				break;
			}
		 } 
		return WarningInfo;
	}   	
	
	
   
   // find and return first parent from many
   public OWLObjectProperty getOneSuperObjectProperty(OWLObjectProperty oneObjectProperty) {
	   // The loop exits after the first parent, so only the provider's first parent is returned;
	   // with no parents the result is null.
	   OWLObjectProperty obj = null;
		for(OWLObjectProperty child: parent.getOwlHManager().getOWLObjectPropertyHierarchyProvider().getParents(oneObjectProperty)) {
			obj = child;
			break;
		}			 
		return obj;
   }   
	   
	//return false if OWLThing is only one parent 
    public boolean hasSuperClass(OWLClass oneclass){
		// Returns false as soon as owl:Thing is among the parents, even when other parents exist.
		// Example: parents {owl:Thing, Animal} give false.
		for(OWLClass child: parent.getOwlHManager().getOWLClassHierarchyProvider().getParents(oneclass))
	      {	
			if (child.isOWLThing()) {
				return false;
			}
		 } 
		// A class with no parents at all that is not owl:Thing falls through to true.
		if (oneclass.isOWLThing()) {
			return false;
		}
		return true;
    }   	

    public boolean hasChilds(OWLClass oneclass){
		// The loop returns on its first element, so this only tests whether the child set is
		// non-empty.
		for(OWLClass child: parent.getOwlHManager().getOWLClassHierarchyProvider().getChildren(oneclass))
	      {	
			return true;
		 } 
		return false;
    }  
    
    
	public ArrayList<OWLClass> getClassesByHierarchy() throws OWLException {
		// Reset first so that repeated calls do not append to an earlier result; the returned list
		// is the same object stored in the field.
		sortedClasses = new ArrayList<OWLClass>();
	   	for(OWLClass cl: parent.getOwlHManager().getOWLClassHierarchyProvider().getRoots()){
		  	   getHierarchyCls( cl, 0);
	   	}			
		return sortedClasses;
	}

	public ArrayList<OWLObjectProperty> getObjectPropertiesByHierarchy() throws OWLException {
	   	sortedObjectProperties = new ArrayList<OWLObjectProperty>();
	   	for(OWLObjectProperty objp: parent.getOwlHManager().getOWLObjectPropertyHierarchyProvider().getRoots()){
	   		getHierarchyObjp( objp, 0); 
	    }			
		return sortedObjectProperties;
	}
	
	
	public ArrayList<OWLDataProperty> getDataPropertiesByHierarchy() throws OWLException {
		sortedDataProperties = new ArrayList<OWLDataProperty>();	   
		for(OWLDataProperty datp: parent.getOwlHManager().getOWLDataPropertyHierarchyProvider().getRoots()){
			   getHierarchyDatp( datp, 0);
		    }			
			return sortedDataProperties;
	}

	public OWLRdbIndividual findIndivId(String clasName, OWLIndividual ind) {	
		
		// The visitor turns the OWLIndividual into the named individual that the stored row
		// objects hold.
		OWLRdbIndividualVisitor visitor = new OWLRdbIndividualVisitor();
		ind.accept(visitor);
		
		if (individualsBox.containsKey(clasName)) {
			for (OWLRdbIndividual indi: individualsBox.get(clasName)) {
				// Uses reference comparison (==), not equals. The result is null when the label
				// has no list or when no stored individual is the same object.
				if (indi.getIndividual() == visitor.getNamedIndividual()) {
					return indi;
				}
			}
		}		
		return null;
	}  

	public OWLClass getIndividualClass(OWLIndividual ind){
		
		OWLClass clas = null;
		// Several assertions only trigger a warning; processing goes on with the loop below.
		if (parent.getOntology().getClassAssertionAxioms(ind)!=null && (parent.getOntology().getClassAssertionAxioms(ind).size()>1)) {
			actionsLog.logAction("Individual <b><i>"+OWLRdbLabel.labelFor(ind, parent.getOntology())+"</b></i>"
					+OWLRdbLabel.getReasonText("has more that one ClassAssertionAxiom"), "WARNING");
		}
		
		// clas ends up as the last class seen across all axioms, so with assertions A and B the
		// result follows the set's iteration order.
		for(OWLClassAssertionAxiom ax: parent.getOntology().getClassAssertionAxioms(ind)){
			for(OWLClass cls: ax.getClassesInSignature()){
				clas = cls;
			}
		}				
		
		// With no assertion the warning is logged and null is returned through clas. An owl:Thing
		// assertion returns null explicitly, so callers skip such individuals.
		if (clas==null) {
			actionsLog.logAction("Individual <b><i>"+OWLRdbLabel.labelFor(ind, parent.getOntology())+"</b></i>"
					+OWLRdbLabel.getReasonText("has no ClassAssertionAxioms"), "WARNING");
		} else if (clas.isOWLThing()) {
			actionsLog.logAction("Individual <b><i>"+OWLRdbLabel.labelFor(ind, parent.getOntology())+"</b></i> ClassAssertionAxiom"
					+OWLRdbLabel.getReasonText("it's OWLThing"), "WARNING");
			return null;
		}
		
		
		
		return clas;
	}
	
	public boolean classIsInArrayList (ArrayList<OWLClass> manyClasses, OWLClass oneclass){
		// Linear scan with equals. The breadth-first sorts use it to avoid queuing a node that is
		// already waiting.
		for(int i = 0; i < manyClasses.size(); i++){
	    	if (manyClasses.get(i).equals(oneclass)){
	    		return true;
	    	}
		}
    	return false;
	}

	
	public boolean objprIsInArrayList (ArrayList<OWLObjectProperty> manyClasses, OWLObjectProperty oneclass){
		for(int i = 0; i < manyClasses.size(); i++){
	    	if (manyClasses.get(i).equals(oneclass)){
	    		return true;
	    	}
		}
    	return false;
	}	
	
	public ArrayList<OWLClass> sortClassesByHierarchy() {
		
    	Set<OWLClass> proccessedClasses = new HashSet<OWLClass>();		
		ArrayList<OWLClass> sortedClasses = new ArrayList<OWLClass>();
		ArrayList<OWLClass> queue = new ArrayList<OWLClass>();

		actionsLog.logAction("Building <b>OwlClass</b> queue", "INFO_LEVEL2");
		
    	// The queue starts from the roots' children, so the roots themselves never appear in the
    	// result.
    	for(OWLClass root: parent.getOwlHManager().getOWLClassHierarchyProvider().getRoots()){ 			
			
    		for(OWLClass onesubclass: parent.getOwlHManager().getOWLClassHierarchyProvider().getChildren(root)){ 			
    			queue.add(onesubclass);	
    		}
		}
    	
    	while (queue.size()>0) {
    		 OWLClass one = queue.get(0);    		    		
    		 // Taking index 0 and removing it makes the ArrayList behave as a FIFO queue, which
    		 // gives the breadth-first order.
    		 queue.remove(0);
    		 // A class reachable through two parents can be dequeued more than once. The processed
    		 // set keeps only its first, earliest position, which follows at least one of its
    		 // parents.
    		 if (!proccessedClasses.contains(one) ) {
   			  sortedClasses.add(one);	
   			  proccessedClasses.add(one);
     		 }
    		 // Children are queued even when the current class was already processed; the
    		 // membership check only blocks duplicates that are still waiting.
    		 for(OWLClass onesubclass: parent.getOwlHManager().getOWLClassHierarchyProvider().getChildren(one)){ 			
        		 if (!classIsInArrayList(queue, onesubclass)) {	
        			 queue.add(onesubclass);	
        		 }
    		}    		
    	}
    	
		return sortedClasses;
	}
	
	
	public ArrayList<OWLObjectProperty> sortObjectPropertiesByHierarchy() {
		
		ArrayList<OWLObjectProperty> sortedClasses = new ArrayList<OWLObjectProperty>();
		ArrayList<OWLObjectProperty> queue = new ArrayList<OWLObjectProperty>();

		actionsLog.logAction("Building <b>OwlObjectProperty</b> queue", "INFO_LEVEL2");		

    	for(OWLObjectProperty root: parent.getOwlHManager().getOWLObjectPropertyHierarchyProvider().getRoots()){ 				
    		for(OWLObjectProperty onesubclass: parent.getOwlHManager().getOWLObjectPropertyHierarchyProvider().getChildren(root)){ 			
   			queue.add(onesubclass);
    		}
		}
    	
    	// Unlike the class version there is no processed set. Every dequeued property is appended,
    	// so a property reached from two parents at different times appears more than once.
    	while (queue.size()>0) {
    		 OWLObjectProperty one = queue.get(0);    		 
    		 queue.remove(0);
  			  sortedClasses.add(one);	
    		 for(OWLObjectProperty onesubclass: parent.getOwlHManager().getOWLObjectPropertyHierarchyProvider().getChildren(one)){ 			
        		 if (!objprIsInArrayList(queue, onesubclass)) {	
        			 queue.add(onesubclass);
        		 }
    		}    		
    	}
    	
		return sortedClasses;
	}	
	
	// rasti klases, kurios yra pirmame lygmeny - yra paskutiniame hierachijos lygmenyje;
	public void set1LevelClasses(){
	   	// Appends the children of each root without clearing level1Classes, so a second call
	   	// duplicates entries.
	   	for(OWLClass root: parent.getOwlHManager().getOWLClassHierarchyProvider().getRoots()){ 			

    		for(OWLClass onesubclass: parent.getOwlHManager().getOWLClassHierarchyProvider().getChildren(root)){ 			
    			level1Classes.add(onesubclass);
    		}
		}
	}
	
	// individuals by super classes
	public void setIndividsByClass(OWLClass indClas, OWLRdbIndividual ind) {	
        
		// A fresh row object is made for each class, sharing the individual and its id, so each
		// class table gets its own column map.
		OWLRdbIndividual individualNI = new OWLRdbIndividual(ind.getIndividual(), ind.getIndividualId());
	  	ArrayList <OWLRdbIndividual> individs = new ArrayList <OWLRdbIndividual> ();
		String className = OWLRdbLabel.labelFor(indClas, parent.getOntology());
		// Example: label "Person" and id "7" give column "PersonId" = "7". The boolean argument is
		// true here and for annotations, and false for the name column.
		individualNI.putColumn(className+"Id", individualNI.getIndividualId(), true);
		// Only classes with no superclass besides owl:Thing get the lowercased name column (e.g.
		// "personName") and, when annotations exist, the annotations reference.
		if (!hasSuperClass(indClas)){
			individualNI.putColumn(className.toLowerCase()+"Name", individualNI.getIndividualName(parent.getOntology()), false);
			// Annotations are looked up by the individual; when there are none the column is
			// omitted.
			OWLRdbAnnotations an = parent.oMm.getRdbOWLEntityAnnotations().get(ind.getIndividual());
	    	if(an!=null){	
				individualNI.putColumn("annotations", String.valueOf(an.getObjectId()), true);
	    	}

		}
		
		// Lists are created on demand per label; individs is only used when the label is new.
		if (individualsBox.containsKey(className)) {
			individualsBox.get(className).add(individualNI);
		} else {
			individs.add(individualNI);
			individualsBox.put(className, individs);
		}		
	}	
	
	public void createClassIndividuals(Set <OWLClass> proccessedClasses) throws OWLException, AssertionError {
		
		OWLRdbIndividual indT;	
		OWLClass indClas, parClas;
		int i = 0;
		int totalClassAssertions = 0;
		
		
		for(OWLNamedIndividual ind:parent.getOntology().getIndividualsInSignature()){
			// i counts every individual in the signature, including skipped ones, so ids are
			// 1-based positions with gaps. Example: if the second of three individuals has no
			// class, the ids are "1" and "3".
			i++;
			
			indClas = getIndividualClass(ind);
			
			if (indClas!=null) {
			
				indT = new OWLRdbIndividual (ind, Integer.toString(i));			
				rdbIndividuals.add(indT);
				
				// Eina nuo individuo klases iki top not OWLThing 
				setIndividsByClass(indClas, indT);
				// Only superclasses in proccessedClasses can continue the chain; it stops at null
				// or owl:Thing.
				parClas = getOneSuperClass(indClas, proccessedClasses );			
				while ((parClas!=null) && !parClas.isOWLThing()) {
					setIndividsByClass(parClas, indT);
					parClas = getOneSuperClass(parClas, proccessedClasses);
				}
			 }
			

			// kiek is individo reiksmiu
			for(OWLClassAssertionAxiom ax: parent.getOntology().getClassAssertionAxioms(ind)){
				for(OWLClass cls: ax.getClassesInSignature()){
					totalClassAssertions++;
				}
			}					
		}		
        
		actionsLog.logAction(rdbIndividuals.size()+" OWLIndividual classAssertions of "+totalClassAssertions+" transformed", "SUMMARY");
	}	
	

	public  int createDirectObjectPropertyList() {
		
		Set<OWLObjectProperty> ignoreList = new HashSet<OWLObjectProperty>();
		int count = 0;
		
		actionsLog.logAction("<b>Making direct object properties list.....</b> ", "INFO_LEVEL3");		

		// Entries come in HashMap order, so which member of an inverse pair is met first varies.
		// ignoreList makes sure a pair is decided only once.
		for (Map.Entry <OWLRdbObjectProperty, OWLObjectProperty> ent: parent.oMm.getRdbOWLObjectProperties().entrySet()) {
			
			OWLObjectProperty objProperty = ent.getValue();
			
			// ignore if objectProperty is already processed
			if (!ignoreList.contains(objProperty)) {
 
				// The top object property is never stored.
				if (!objProperty.isTopEntity()) {
					OWLRdbObjectProperty rdbObjProperty = ent.getKey();
					OWLRdbObjectProperty rdbInvObjProperty = rdbObjProperty.getInverseObjectProperty();
					// The inverse's OWL property is looked up through the same map; it is null
					// when there is no inverse.
					OWLObjectProperty objInvProperty = rdbInvObjProperty==null?null:parent.oMm.getRdbOWLObjectProperties().get(rdbInvObjProperty);
					
					OWLRdbClass rdbDomainClass = rdbObjProperty.getObjectPropertyDomain();			
					OWLRdbClass rdbRangeClass = rdbObjProperty.getObjectPropertyRange();
					
					OWLClass domainClass = rdbDomainClass==null?null:parent.oMm.getRdbOWLClasses().get(rdbDomainClass);			
					OWLClass rangeClass = rdbRangeClass==null?null:parent.oMm.getRdbOWLClasses().get(rdbRangeClass);

					// Without an inverse the property is kept only if domain and range are both
					// known and neither is owl:Thing.
					if (rdbInvObjProperty == null) {
						// if domain and range classes are incompleete, skip objectProperty.						
						if (rdbDomainClass != null && rdbRangeClass != null ){
							// if domain or range class is OWLThing, skip objectProperty
							if (!domainClass.isOWLThing() && !rangeClass.isOWLThing() ){
								directObjProperties.put(objProperty, rdbObjProperty);
							} else {				
								actionsLog.logAction("Object property <b><i>"+rdbObjProperty.getObjectPropertyName()+"</b></i>"
										+OWLRdbLabel.getReasonText("domain or range class is OWLThing"), "WARNING");
								ignoreList.add(objProperty);
							}
						} else {
							actionsLog.logAction("Object property <b><i>"+rdbObjProperty.getObjectPropertyName()+"</b></i>"
									+OWLRdbLabel.getReasonText("it has no domain or range"), "WARNING");
							ignoreList.add(objProperty);
						}
					} else {
						// kas geriau - domainas ar funkcine to object propertis													
						OWLRdbClass rdbInvDomainClass = rdbInvObjProperty.getObjectPropertyDomain();			
						OWLRdbClass rdbInvRangeClass = rdbInvObjProperty.getObjectPropertyRange();			
						
						OWLClass invDomainClass = rdbInvDomainClass==null?null:parent.oMm.getRdbOWLClasses().get(rdbInvDomainClass);			
						OWLClass invRangeClass = rdbInvRangeClass==null?null:parent.oMm.getRdbOWLClasses().get(rdbInvRangeClass);
						
						// Each member is complete when it has both domain and range. If only one
						// is complete, rightOne names it; if neither is, rightOne stays null and
						// both are skipped.
						boolean directCompleete = false, inverseCompleete = false;
						String rightOne = null;
						
						// if domain and range are set both objectProperties are okay
						if (rdbDomainClass != null && rdbRangeClass != null ){						
							directCompleete = true;
							rightOne = "direct";
						}
						if (rdbInvDomainClass != null && rdbInvRangeClass != null ){						
							inverseCompleete = true;
							rightOne = "inverse";
						}					
						
						// if both ObjectProperties are completeed find right one by domain and range 
						if (directCompleete && inverseCompleete) {
							directCompleete = false;
							inverseCompleete = false;
							rightOne = null;						
							
							// Reference identity: the property's domain object must be the
							// inverse's range object. Otherwise the pair is rejected below.
							if (rdbDomainClass == rdbInvRangeClass) {		
							
								// Functional, or cardinality exactly 1, marks a member as the
								// single-valued side.
								if (rdbObjProperty.isFunctionalObjectProperty() || (rdbObjProperty.getCardinality()==1) ) {
									directCompleete = true;						
									rightOne = "direct";
								}					
								if (rdbInvObjProperty.isFunctionalObjectProperty() || (rdbInvObjProperty.getCardinality()==1)) {
									inverseCompleete = true;
									rightOne = "inverse";						
								} 					
								// Exactly one single-valued member keeps that member. If both or
								// neither are single-valued, names decide: "hasPart" against
								// "partOf" compares below zero, so "direct" wins; equal names
								// leave null and skip both.
								if (directCompleete ^ inverseCompleete){
									// exactly one of them has cardinality of 1 or is functional - keep it
								} else {
								// if both of them are ok or not ok (set "direct" or "inverse") by lexical comparison sort
									rightOne = null;
									int result = rdbObjProperty.getObjectPropertyName().compareTo(rdbInvObjProperty.getObjectPropertyName());
									if (result < 0) {
										rightOne = "direct";	
									} else if (result > 0) {
										rightOne = "inverse";
									}														
								}
							} else {
								// Domain/range mismatch leaves rightOne null, which leads to the
								// branch that skips both.
								rightOne = null;
								actionsLog.logAction("Object property <b><i>"+rdbObjProperty.getObjectPropertyName()+"</b></i>"
										+" and <b><i>"+rdbInvObjProperty.getObjectPropertyName()+"</b></i>"
										+" range class", "WARNING");
								
							}
						}
						// rightOne only ever holds one of these literals or null, and the
						// reference comparison matches against them.
						if (rightOne=="direct") { 
							// if domain or range class is OWLThing, skip objectProperty
							if (!domainClass.isOWLThing() && !rangeClass.isOWLThing() ){
								
								directObjProperties.put(objProperty, rdbObjProperty);
								// Keeping the direct member puts its inverse on ignoreList, so the
								// inverse's own entry is skipped when it comes up.
								ignoreList.add(objInvProperty);								

							} else {				
								actionsLog.logAction("Object property <b><i>"+rdbObjProperty.getObjectPropertyName()+"</b></i>"
										+OWLRdbLabel.getReasonText("domain or range class is OWLThing"), "WARNING");
							}
							
						} else if (rightOne=="inverse") { 
							// if domain or range class is OWLThing, skip objectProperty
							if (!invDomainClass.isOWLThing() && !invRangeClass.isOWLThing() ){
								// The inverse is stored under its own OWL property, and the
								// current property is put on ignoreList.
								directObjProperties.put(objInvProperty, rdbInvObjProperty);

								ignoreList.add(objProperty);								
							} else {				
								actionsLog.logAction("Object property <b><i>"+rdbInvObjProperty.getObjectPropertyName()+"</b></i>"
										+OWLRdbLabel.getReasonText("domain or range class is OWLThing"), "INFO_LEVEL3");
							}							
						} else {
							// Neither member could be chosen, so both go on ignoreList and neither
							// is stored.
							actionsLog.logAction("Can't find direct object property from: "
									+"<b><i>"+rdbObjProperty.getObjectPropertyName()+"</b></i>, <b><i>"+rdbInvObjProperty.getObjectPropertyName()+"</b></i> "
									+"skipping both", "WARNING");
							
							ignoreList.add(objInvProperty);
							ignoreList.add(objProperty);
						}			
					}
				}
			}
		}
	
		// properties with an inverse count twice
		count = 0;
		for (Map.Entry <OWLObjectProperty, OWLRdbObjectProperty> ent: directObjProperties.entrySet()) {			
			if (ent.getValue().getInverseObjectProperty() != null) {
				count = count + 2;
			} else {
				count = count + 1;
			}
		}
		return count;
	}
	
	public void setRestrictedDataProperties() {
		// The visitor walks every class in the signature, and its collected map replaces the
		// field.
		OWLRdbRestrictionVisitor	visitorRes = new OWLRdbRestrictionVisitor(parent.getOntology(), true);
		for(OWLClass clas:parent.getOntology().getClassesInSignature()){
			clas.accept(visitorRes);
		}
		restrictedDataProperties = visitorRes.getRestrictedDataProperties();    	
	}

	public void executeTransformation(OWLRdbMetamodelManager omM) {
		// A new model each run, named after the ontology IRI and tagged with the prefix IRI.
		rdbDatabaseModel = new RdbDatabase();
		rdbDatabaseModel.setName(omM.getRdbOWLOntology().getOntologyIRI().getIriDefinition());
		rdbDatabaseModel.setTransformedFrom(omM.getRdbOWLOntology().getPrefixIRI().getIriDefinition());
		
		// add TABLEs for classes
		ArrayList<OWLClass> sortedClasses = sortClassesByHierarchy();
		
		// Class tables must exist first, because the one-to-many case in
		// constructObjPropertiesModel fetches the domain or range table by name.
		transformClassModel(sortedClasses);
		transformObjectPropertiesModel(omM);
	}	
		
	public void transformClassModel(ArrayList<OWLClass> owlclasses) {

    	// owlclasses must list each class after at least one of its parents, as
    	// sortClassesByHierarchy does, because the superclass for the foreign key is searched only
    	// among classes added to this set.
    	Set<OWLClass> proccessedClasses = new HashSet<OWLClass>();
		
		for(int i=0;i<owlclasses.size();i++){
			
			OWLClass oneclass = owlclasses.get(i);
 			
			String className = OWLRdbLabel.labelFor(oneclass, parent.getOntology());
			
			RdbTable rdbTable = new RdbTable(className, className);
							
			// Example: label "Person" gives INT column "personId" and constraint "PK_personId".
			RdbColumn pkcolumn = new RdbColumn(className.toLowerCase()+"Id", className, RdbDataType.INT); 				
			pkcolumn.setPrimaryKey(true);
			rdbTable.addColumn(pkcolumn);
			
			RdbPrimaryKeyConstraint pkConstraint = new RdbPrimaryKeyConstraint("PK_"+className.toLowerCase()+"Id", className);			
			pkConstraint.addColumn(pkcolumn.getName());
			rdbTable.setPrimaryKey(pkConstraint);
			
			//set FK, kai klases turi super klases
			if (hasSuperClass(oneclass))  {
				
				// Subclass tables reuse their id as a foreign key. Example: Student under Person
				// gives "FK_Person_Student" from studentId to Person.personId.
				OWLClass superClass = getOneSuperClass( oneclass, proccessedClasses);
				String superClassName = OWLRdbLabel.labelFor(superClass, parent.getOntology());
				
				RdbForeignKeyConstraint fkConstraint = new RdbForeignKeyConstraint("FK_"+superClassName+"_"+className, superClassName);
				fkConstraint.setForeignTable(superClassName);				
				fkConstraint.setSourceColumn(className.toLowerCase()+"Id");
				fkConstraint.setTargetColumn(superClassName.toLowerCase()+"Id");
				rdbTable.addForeignKey(fkConstraint);
				
			} else {	// set FK to annotations					
					
					// Top-level tables instead get an INT "annotations" column that references
					// OwlAnnotations.annotationsId.
					RdbColumn fkcolumn = new RdbColumn("annotations", "Annotations", RdbDataType.INT); 				
					fkcolumn.setForeignKey(true);
					rdbTable.addColumn(fkcolumn);
					RdbForeignKeyConstraint fkConstraint = new RdbForeignKeyConstraint("FK_"+className.toLowerCase()+"_annotations", "Annotations");
					fkConstraint.setForeignTable("OwlAnnotations");				
					fkConstraint.setSourceColumn("annotations");
					fkConstraint.setTargetColumn("annotationsId");
					rdbTable.addForeignKey(fkConstraint);
			}
			// Marked only after its table is built, so later subclasses can find it as a
			// superclass.
			proccessedClasses.add(oneclass);				
			rdbDatabaseModel.addTable(rdbTable);
		}
	}
	
	
	/**
	 * Many-to-many makes a join table named after the property, with a two-column composite key;
	 * one-to-many adds a foreign-key column to an existing table.
	 */
	public void constructObjPropertiesModel(boolean isManyToManyRelation, String domainClassName, String rangeClassName, String objectPropertyName) {

		// if relation is many to many
		if (isManyToManyRelation) {
			RdbTable rdbTable = new RdbTable(objectPropertyName, objectPropertyName);
			
			// if domainClassName and rangeClassName are same, add "1" and "2" suffix
			RdbColumn pkcolumn1 = new RdbColumn(domainClassName.toLowerCase()+(rangeClassName.equals(domainClassName)?"1":"")+"Id", 
					objectPropertyName, RdbDataType.INT);
			pkcolumn1.setPrimaryKey(true);
			rdbTable.addColumn(pkcolumn1);				
			RdbColumn pkcolumn2 = new RdbColumn(rangeClassName.toLowerCase()+(rangeClassName.equals(domainClassName)?"2":"")+"Id", 
					objectPropertyName, RdbDataType.INT);
			pkcolumn2.setPrimaryKey(true);
			rdbTable.addColumn(pkcolumn2);

 			// WordUtils.capitalize upper-cases the property name's first letter, so "knows"
 			// becomes "Knows" in the key name.
 			RdbPrimaryKeyConstraint pkConstraint = new RdbPrimaryKeyConstraint("PK_"+domainClassName.toLowerCase()
 					+WordUtils.capitalize(objectPropertyName), objectPropertyName);			
 			pkConstraint.addColumn(pkcolumn1.getName());
 			pkConstraint.addColumn(pkcolumn2.getName());
			rdbTable.setPrimaryKey(pkConstraint);
			
 			RdbForeignKeyConstraint fkConstraint1 = new RdbForeignKeyConstraint("FK_"+objectPropertyName+"_"+domainClassName
 					+(rangeClassName.equals(domainClassName)?"1":""), objectPropertyName);
 			fkConstraint1.setForeignTable(domainClassName);				
			fkConstraint1.setSourceColumn(domainClassName.toLowerCase()+(rangeClassName.equals(domainClassName)?"1":"")+"Id");
 			fkConstraint1.setTargetColumn(domainClassName.toLowerCase()+"Id");
			rdbTable.addForeignKey(fkConstraint1);
				
 			RdbForeignKeyConstraint fkConstraint2 = new RdbForeignKeyConstraint("FK_"+objectPropertyName+"_"+rangeClassName
 					+(rangeClassName.equals(domainClassName)?"2":""), objectPropertyName);
 			fkConstraint2.setForeignTable(rangeClassName);				
			fkConstraint2.setSourceColumn(rangeClassName.toLowerCase()+(rangeClassName.equals(domainClassName)?"2":"")+"Id");			
 			fkConstraint2.setTargetColumn(rangeClassName.toLowerCase()+"Id");
			rdbTable.addForeignKey(fkConstraint2);
				
			rdbDatabaseModel.addTable(rdbTable);
			
		// if relation is one to many
		} else {
			// The table is fetched by label, so transformClassModel must already have added it.
			// Example: worksFor from Employee to Company adds column "worksFor" with FK
			// "FK_Employee_worksFor_Company" to Company.companyId.
			RdbTable rdbTable = rdbDatabaseModel.getTable(domainClassName);
			
			RdbColumn fkcolumn = new RdbColumn(objectPropertyName, objectPropertyName, RdbDataType.INT); 				
			fkcolumn.setForeignKey(true);
			rdbTable.addColumn(fkcolumn);
			
 			RdbForeignKeyConstraint fkConstraint = new RdbForeignKeyConstraint("FK_"+domainClassName+"_"+objectPropertyName
 					+"_"+rangeClassName, objectPropertyName);
				fkConstraint.setForeignTable(rangeClassName);				
			fkConstraint.setSourceColumn(objectPropertyName);				
			fkConstraint.setTargetColumn(rangeClassName.toLowerCase()+"Id");
			rdbTable.addForeignKey(fkConstraint);
		}
	}	
	
	
	public void transformObjectPropertiesModel(OWLRdbMetamodelManager omM) {
			
	 	// The first loop chooses a direction per property or inverse pair; the second loop turns
	 	// each choice into schema.
	 	HashMap <OWLRdbObjectProperty, OWLObjectProperty> objProperties = new HashMap <OWLRdbObjectProperty, OWLObjectProperty> ();
		Set<OWLObjectProperty> ignoreList = new HashSet<OWLObjectProperty>();

		
				
		// Unlike createDirectObjectPropertyList, a successful choice adds nothing to ignoreList,
		// so both members of a pair may be evaluated. Keying objProperties by the chosen property
		// collapses a winner that is picked twice.
		for (Map.Entry <OWLRdbObjectProperty, OWLObjectProperty> ent: omM.getRdbOWLObjectProperties().entrySet()) {
			
			OWLObjectProperty objProperty = ent.getValue();
			
			// ignore if objectProperty is already processed
			if (!ignoreList.contains(objProperty)) {
			  
				OWLRdbObjectProperty rdbObjProperty = ent.getKey();
				OWLRdbObjectProperty rdbInvObjProperty = rdbObjProperty.getInverseObjectProperty();
				OWLObjectProperty objInvProperty = rdbInvObjProperty==null?null:omM.getRdbOWLObjectProperties().get(rdbInvObjProperty);
				
				OWLRdbClass rdbDomainClass = rdbObjProperty.getObjectPropertyDomain();			
				OWLRdbClass rdbRangeClass = rdbObjProperty.getObjectPropertyRange();
				
				
				// if inverse objectProperty = missing, suppose objectProperty is correct
				if (rdbInvObjProperty == null) {
					// if domain and range classes are incompleete, skip objectProperty (can't analise individuals)						
					if (rdbDomainClass != null && rdbRangeClass != null ) {
						// Without an inverse the property is kept whenever domain and range are
						// known; owl:Thing is filtered later in the second loop.
						objProperties.put(rdbObjProperty, objProperty);
					}
				} else {
					// kas geriau - domainas ar funkcine to object propertis													
					
					OWLRdbClass rdbInvDomainClass = rdbInvObjProperty.getObjectPropertyDomain();			
					OWLRdbClass rdbInvRangeClass = rdbInvObjProperty.getObjectPropertyRange();			
					
					boolean directCompleete = false, inverseCompleete = false;
					String rightOne = null;
					
					// if domain and range are set both objectProperties are okay
					if (rdbDomainClass != null && rdbRangeClass != null ){						
						directCompleete = true;
						rightOne = "direct";
					}
					if (rdbInvDomainClass != null && rdbInvRangeClass != null ){						
						inverseCompleete = true;
						rightOne = "inverse";
					}					
					
					// if both ObjectProperties are completeed find right one by domain and range 
					if (directCompleete && inverseCompleete) {
						directCompleete = false;
						inverseCompleete = false;
						rightOne = null;						
						
						//domain for objectProperty and range for inverse objectProperty must be the same, if is not - reject both
						if (rdbDomainClass == rdbInvRangeClass) {		
									
							// if obejctProperty or inverse objectProperty is functional this objectProperty is correct
							if (rdbObjProperty.isFunctionalObjectProperty() || (rdbObjProperty.getCardinality()==1) ) {
								directCompleete = true;						
								rightOne = "direct";
							}					
							if (rdbInvObjProperty.isFunctionalObjectProperty() || (rdbInvObjProperty.getCardinality()==1)) {
								inverseCompleete = true;
								rightOne = "inverse";						
							} 					
							if (directCompleete ^ inverseCompleete){
								// exactly one of them has cardinality of 1 or is functional - keep it
							} else {
							// if both of them are ok or not ok (set "direct" or "inverse") by lexical comparison sort
								rightOne = null;
								int result = rdbObjProperty.getObjectPropertyName().compareTo(rdbInvObjProperty.getObjectPropertyName());
								if (result < 0) {
									rightOne = "direct";	
								} else if (result > 0) {
									rightOne = "inverse";
								}														
							}
						} else {
							rightOne = null;
							// A mismatch is reported to the view's static error log rather than
							// the actions log.
							OWL2RdbViewComponent.getErrorLog().logError(new Throwable("Objektinės savybės "+rdbObjProperty.getObjectPropertyName()
									+" domain klasė nesutampa su inverse savybės "+rdbInvObjProperty.getObjectPropertyName()
									+" range klase"));
						}
					}
					
					if (rightOne=="direct") { 
						objProperties.put(rdbObjProperty, objProperty);
					} else if (rightOne=="inverse") {
						objProperties.put(rdbInvObjProperty, objInvProperty);
					} else {
						OWL2RdbViewComponent.getErrorLog().logError(new Throwable("Nepavyko nustatyti tiesioginės objektinės savybės iš: "
								+rdbObjProperty.getObjectPropertyName()+", "+rdbInvObjProperty.getObjectPropertyName()+"\n"));
						
						// Only the inverse is put on ignoreList here.
						ignoreList.add(objInvProperty);
					}
				}
			}
		}
	
	
		for (Map.Entry <OWLRdbObjectProperty, OWLObjectProperty> ent: objProperties.entrySet()) {
			
			OWLObjectProperty objProperty = ent.getValue();
			OWLRdbObjectProperty rdbObjProperty = ent.getKey();
			
			OWLRdbClass rdbDomainClass = rdbObjProperty.getObjectPropertyDomain();			
			OWLRdbClass rdbRangeClass = rdbObjProperty.getObjectPropertyRange();			
			
			
			OWLClass domainClass = omM.getRdbOWLClasses().get(rdbDomainClass);
			// owl:Thing has no table, so as in createDirectObjectPropertyList such a property is left out
			if (domainClass.isOWLThing() || omM.getRdbOWLClasses().get(rdbRangeClass).isOWLThing()) {
				continue;
			}
			
			// A join table is used only when the property is not in a key of its domain class, is
			// not functional and has a cardinality other than 1; otherwise the domain table gets a
			// foreign-key column.
			if (!parent.oMm.isInKey(objProperty, domainClass) && (!objProperty.isFunctional(parent.getOntology())) && (rdbObjProperty.getCardinality()!=1)  ) {                

				// NM - DB creation -  delete OWLObjectProperies one to many relations from individual class and write in mapping tables
				
				// NM - domain to range rolation
				if (!rdbObjProperty.isInverseFunctionalObjectProperty()){
					
					constructObjPropertiesModel(true, rdbDomainClass.getClassName(), rdbRangeClass.getClassName(), rdbObjProperty.getObjectPropertyName());					
	
									// NM - range to domain rolation
				} else {
					// direct object property calculated from inversed (then inverse object property cant be functional) 
					if (rdbObjProperty.getInverseObjectProperty() != null) {
					
						OWLRdbObjectProperty rdbInvObjProperty = rdbObjProperty.getInverseObjectProperty();
						constructObjPropertiesModel(false, rdbRangeClass.getClassName(), rdbDomainClass.getClassName(), rdbInvObjProperty.getObjectPropertyName());

					// current objectProperty set as direct - create
					} else {
						constructObjPropertiesModel(false, rdbRangeClass.getClassName(), rdbDomainClass.getClassName(), "inverseOf_"+rdbObjProperty.getObjectPropertyName());
					}
				}

				
			} else {							
				
				// One to MANY relation realisation
				constructObjPropertiesModel(false, rdbDomainClass.getClassName(), rdbRangeClass.getClassName(), rdbObjProperty.getObjectPropertyName());
			}
		}
	}	
	
}
