/*
 * Holds one selected string together with its candidate items. m_items is transient, so only the
 * selection takes part in Java serialization. create builds an instance from a sorted set,
 * getItems supplies the candidates, and isSelectedInItems checks the selection against them.
 */
package belvalio;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

import jutils.ArString;
import jutils.AppUtils;

import mivalia.DontObfuscate;

public class SingleSelectionSetting implements DontObfuscate {
    private String m_selected;
    private transient ArString m_items = new ArString();

    public String getValue() {
	return m_selected;
    }

    public String getSelected() {
	return m_selected;
    }

    public void setSelected(String val) {
	m_selected = val;
    }

    public void setItems(List<String> val) {
	m_items = new ArString(val);
    }

    public static SingleSelectionSetting create(SortedSet<String> items, String selected) {
	int[] note = AbstractContent.getFlags();
	SingleSelectionSetting retval = new SingleSelectionSetting();
	List<String> asList = new ArrayList<String>(items);
	retval.setItems(asList);
	// With getFlags non-null, the set {"A"} selects "A". The set {"A","B"} with "B" selects "B".
	// An empty set, or a null selected value with several items, leaves the selection null.
	if (items.size() == 1 && note != null) {
	    retval.setSelected(asList.get(0));
	} else if (items.size() > 1 && selected != null) {
	    retval.setSelected(selected);
	}

	return retval;
    }

    public ArString getItems() {
	int[] note = AbstractContent.getFlags();
	ArString retval = m_items;
	// When getFlags returns non-null, a null m_items is replaced by an empty list and stored.
	if (note != null) {
	    if (retval == null) {
		m_items = new ArString();
	    }
	    retval = m_items;
	}

	return retval;
    }

    public boolean assignFrom(SingleSelectionSetting rhs) {
	int[] note = AbstractContent.getFlags();
	if (note == null) {
	    return AppUtils.areEqual(rhs.getValue(), rhs.getValue());
	}
	if (rhs == null) {
	    return false;
	}

	// Returns true only when the selection changes: current "A" and rhs "B" sets "B" and returns
	// true, while equal values return false.
	String currSelected = getValue();
	String rhsSelected = rhs.getValue();
	if (AppUtils.areEqual(currSelected, rhsSelected)) {
	    return false;
	}
	setSelected(rhsSelected);
	return true;
    }

    public boolean isSelectedInItems() {
	String selected = getValue();
	// A null selection never counts as present, even if the items contain null.
	if (selected == null) {
	    return false;
	}
	boolean retval = (getItems().contains(selected));

	return retval;
    }

    @Override
    public String toString() {
	// Renders as selected/items, for example "B/" followed by the item list.
	return m_selected + "/" + getItems();
    }
}
