package belvalio;

import java.util.ArrayList;
import java.util.Iterator;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

/**
 * A List of PredefinedLinkPattern. Can ripple through the list and get rid of
 * any that aren't valid
 */
public class ArPredefinedLinkPattern extends ArrayList implements ListOfXmlables, DontObfuscate{
	
	/**
	 * Remove any of the patterns that are invalid
	 */
	public void removeInvalid(){
		Iterator theIterator = iterator();
		while (theIterator.hasNext()){
			// This throws ClassCastException if something other than a PredefinedLinkPattern was
			// added through the raw list.
			PredefinedLinkPattern currentPattern = (PredefinedLinkPattern)theIterator.next();
			// Iterator.remove is needed here. Removing through the list while iterating would make
			// the next call to next throw ConcurrentModificationException.
			if (!currentPattern.isValid()) theIterator.remove();
		}
	}
	
        
        /**
         * get the predefined pattern at the given location
         */
        public PredefinedLinkPattern getPredefinedAt(int index){
            return (PredefinedLinkPattern)get(index);
        }
        
	/**
	 * Get the class of the object that this holds
	 */
	@Override
	public Class getItemClass(){
		return PredefinedLinkPattern.class;
	}
	
	/**
	 * Get the name attached to this object for xmling
	 */
	@Override
	public String getXmlName(){
		return null;
	}
}
