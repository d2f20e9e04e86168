/*
 * Orders the items of a VisibilityList by the list's current compare mode, and breaks ties by each
 * item's position in the list's items, so equal items keep their list order.
 */
package com.ib.risknav.gui;

import java.util.Comparator;

class VisibilityListComparator implements Comparator
{
  // === members ===
  final VisibilityList    list;

  private VisibilityListComparator(VisibilityList list) {
    this.list = list;
  }

  @Override
  public int compare(Object o1, Object o2) {

    int rv = VisibilityList.compareItems( VisibilityList.getCompareMode(list), o1, o2);
        if (rv==0){
        	rv = Integer.compare(
            	VisibilityList.getItems( list ).indexOf( o1), 
            	VisibilityList.getItems( list ).indexOf( o2));
        }
        return rv;
  }
}
