/*
 * An ArrayList of Integer contract ids that, as a ListOfXmlables, reports Integer as its item
 * class and no title.
 */
package belvalio;

import java.util.ArrayList;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

@SuppressWarnings("serial")
public class ListOfConids extends ArrayList<Integer> implements ListOfXmlables<Integer>, DontObfuscate {

   public Class<Integer> getItemClass() {
      return Integer.class;
   }

   public String getTitle() {
      return null;
   }
}
