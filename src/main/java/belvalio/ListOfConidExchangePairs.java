/*
 * A list of conid-exchange pairs that can be built from an array or from another list. Through
 * ListOfXmlables it reports ConidExchangePair as its item class and no title.
 */
package belvalio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jfix.ArConidExchangePair;
import jfix.ConidExchangePair;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

public class ListOfConidExchangePairs extends ArrayList< ConidExchangePair> implements ListOfXmlables< ConidExchangePair>, DontObfuscate {

   public ListOfConidExchangePairs() {
      super();
   }
   
   public ListOfConidExchangePairs( ConidExchangePair[] conidExchangePairs) {
      super();
      addAll( Arrays.asList( conidExchangePairs) );
   }
   
   public ListOfConidExchangePairs( List< ConidExchangePair> list) {
      super();
      addAll( list);
   }
   
   /**
    * Adds the items one by one, in list order, to a new ArConidExchangePair, so later adds or
    * removes on this list leave the result unchanged.
    */
   public ArConidExchangePair toPairArray() {
      final ArConidExchangePair result = new ArConidExchangePair();
      for( ConidExchangePair item : this) {
         result.add( item);
      }
      return result;
   }

   @Override public Class< ConidExchangePair> getItemClass() {
      return ConidExchangePair.class;
   }

   @Override public String getTitle() {
      return null;
   }
}
