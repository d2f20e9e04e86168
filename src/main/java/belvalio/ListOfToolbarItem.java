/*
 * A toolbar item list that reports ToolbarItem as its item class and no title through
 * ListOfXmlables. It can also print its items to standard output.
 */
package belvalio;

import jtoolbar.ToolbarItem;
import jtoolbar.ToolbarItemList;

import mivalia.ListOfXmlables;

@SuppressWarnings("serial")
public class ListOfToolbarItem extends ToolbarItemList implements ListOfXmlables {

	public ListOfToolbarItem() {
		super();
	}

	@Override
	public Class getItemClass() {
		return ToolbarItem.class;
	}

	@Override
	public String getTitle() {
		return null;
	}

	public void printItems() {
		for( int i = 0; i < size(); i++) {
			ToolbarItem item = (ToolbarItem) get(i);
			// Numbers the items from 1, in list order.
			System.out.println(" item: "+ (i+1) + item.getDescription());			
		}
	}
	
}
