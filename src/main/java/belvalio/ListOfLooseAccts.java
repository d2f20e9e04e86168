/*
 * An account string list that keeps each account only once. Every add and addAll path checks what
 * is already held, so duplicates are dropped silently, including on a positional add.
 */
package belvalio;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import jutils.ArString;

@SuppressWarnings("serial")
public class ListOfLooseAccts extends ArString {

   public boolean addAccount( String acct) {
      if( ! contains( acct) ) {
         return super.add( acct);
      }
      return false;
   }
   
   public void insertAccount( int index, String acct) {
      if( ! contains( acct) ) {
         super.add( index, acct);
      }
   }
  
   @Override public boolean addAll( Collection<? extends String> accts) {
      boolean result = false;
      for( String acct : accts) {
         result |= addAccount( acct);
      }
      return result;
   }

   /**
    * Example: on [A, B], addAll(1, [C, A, C]) keeps C once, drops A because it is already present,
    * and gives [A, C, B].
    */
   @Override public boolean addAll( int index, Collection<? extends String> accts) {
      final Set< String> list = new LinkedHashSet< String>( accts); // remove duplicates
      list.removeAll( this);
      return super.addAll( index, list);
   }

   @Override public boolean add( String acct) {
      return addAccount( acct);
   }

   @Override public void add( int index, String acct) {
      insertAccount( index, acct);
   }

}
