/*
 * Maps account strings to lists of strings, declaring String keys and ListOfStrings values through
 * MapOfXmlables.
 */
package belvalio;

import java.util.HashMap;

import mivalia.DontObfuscate;
import mivalia.ListOfStrings;
import mivalia.MapOfXmlables;

public class MapAccountToStrings extends HashMap< String, ListOfStrings> implements MapOfXmlables, DontObfuscate {
   
   private static final long serialVersionUID = 1L;

   private static final Class[] ALL_POSSIBLE_VALUES = {
      ListOfStrings.class,
   };

   @SuppressWarnings("rawtypes")
   @Override public Class getKeyClass() {
      return String.class;
   }

   @SuppressWarnings("rawtypes")
   @Override public Class[] getValueClasses() {
      return ALL_POSSIBLE_VALUES;
   }

   /**
    * Returns the stored list, or first puts a new empty one under the key, so items added to the
    * returned list are kept in the map.
    */
   public ListOfStrings getOrCreateStrings( String acct) {
      ListOfStrings accts = get( acct);
      if( accts == null) {
         accts = new ListOfStrings();
         put( acct, accts);
      }
      return accts;
   }

}
