/*
 * Maps strings to conid lists, declaring String keys and ListOfConids values through
 * MapOfXmlables, and can copy itself.
 */
package belvalio;

import java.util.HashMap;

import mivalia.DontObfuscate;
import mivalia.MapOfXmlables;

@SuppressWarnings("serial")
public class MapStringToConids extends HashMap< String, ListOfConids> implements MapOfXmlables< String>, DontObfuscate {

   private static final Class< ?>[] ALL_SUPPORTED_CLASSES = {
      ListOfConids.class, 
   };

   @Override public Class< String> getKeyClass() {
      return String.class;
   }

   @Override public Class< ?>[] getValueClasses() {
      return ALL_SUPPORTED_CLASSES;
   }
   
   /**
    * Each key gets a new ListOfConids filled by addAll, so adding or removing conids in the copy
    * leaves this map's lists as they are.
    */
   public MapStringToConids copy() {
      final MapStringToConids copy = new MapStringToConids();
      for( String key : keySet() ) {
         final ListOfConids conids = get( key);
         final ListOfConids copyConids = new ListOfConids();
         copyConids.addAll( conids);
         copy.put( key, copyConids);
      }
      return copy;
   }

}
