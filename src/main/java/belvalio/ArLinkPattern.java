package belvalio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

/**
 * A List of LinkPatterns.
 */
public class ArLinkPattern extends ArrayList implements ListOfXmlables, DontObfuscate{
     
	
	/**
	 * add a new pattern
	 */
	public boolean addPattern(LinkPattern toAdd){
		return super.add(toAdd);
	}
	
	/**
	 * remove a pattern
	 */
	public Object remove(int index){
		return super.remove(index);
	}
	
	/**
	 * remove a pattern
	 */
	public void removePattern(LinkPattern toRemove){
		// toRemove must be in the list. If it is absent, indexOf gives -1 and remove throws
		// IndexOutOfBoundsException. Only the first equal entry is removed.
		super.remove(indexOf(toRemove));
	}
	
	
	/**
	 * return as a pattern array
	 */
	public LinkPattern[] toPatternArray(){
		// The zero-length typed array makes toArray return a LinkPattern[] of the right size.
		return (LinkPattern[])toArray(new LinkPattern[0]);
	}
	
	/**
	 * return the pattern at the given location
	 */
	public LinkPattern getPatternAt(int index){
		return (LinkPattern)get(index);
	}
	
	/**
	 * get all of the patterns except the specified one as an array of LinkPatterns
	 */
	public LinkPattern[] getOtherPatterns(LinkPattern excluded){
		 // A HashSet collapses patterns that are equal to each other, and the result does not keep
		 // list order.
		 Set outputPatterns = new HashSet();
		 for (int loopPatterns=0; loopPatterns<size(); loopPatterns++){
		 	 LinkPattern currentPattern = getPatternAt(loopPatterns);
		 	 // Exclusion uses equals, so every entry equal to excluded is dropped, not just one.
		 	 if (!currentPattern.equals(excluded)) outputPatterns.add(currentPattern);
		 }
		 return (LinkPattern[])outputPatterns.toArray(new LinkPattern[0]);
	}

	/**
	 * Get the class of the object that this holds
	 */
	@Override
	public Class getItemClass(){
		return LinkPattern.class;
	}
	
	/**
	 * Get the name attached to this object for xmling
	 */
	@Override
	public String getXmlName(){
		return null;
	}
	
	/**
	 * Clear all of the patterns
	 */
	public void clear(){
		super.clear();
	}
}
