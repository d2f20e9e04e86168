/*
 * An ArrayList of OrderDefaultNode that, as a ListOfXmlables, reports OrderDefaultNode as its item
 * class and a null title.
 */
package belvalio;

import java.util.ArrayList;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

@SuppressWarnings("serial")
public class ListOfOrderDefaultNode extends ArrayList<OrderDefaultNode> implements ListOfXmlables<OrderDefaultNode>, DontObfuscate {

   public Class<OrderDefaultNode> getItemClass() {
      return OrderDefaultNode.class;
   }

   public String getTitle() {
      return null;
   }
}
