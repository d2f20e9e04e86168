/*
 * Holds an ordered list of column configurations and answers size, lookup by index, membership,
 * iteration and whether every entry accepts a given position type. Only add skips duplicates; the
 * varargs constructor copies its arguments as given.
 */
package jcolumn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import jclient.ClientSession;

import jfix.PositionType;

public class AttributeList implements Iterable<ColumnConfig> {

    /**
     * Insertion order is kept, and contains and remove compare entries with ColumnConfig's equals.
     */
    private final ArrayList<ColumnConfig> attributes = new ArrayList<ColumnConfig>();


    public int size() {
        return this.attributes.size();
    }

    public AttributeList() {
    }

    public AttributeList(ColumnConfig attribute) {
        this.attributes.add(attribute);
    }

    public AttributeList(ColumnConfig... attributes) {
        this.attributes.addAll(Arrays.asList(attributes));
    }

    public void add(ColumnConfig attribute) {
        // The duplicate check is a linear scan, and adding an entry that is already present
        // changes nothing.
        if (!this.attributes.contains(attribute)) {
            this.attributes.add(attribute);
        }
    }

    public ColumnConfig get(int col) {
        return this.attributes.get(col);
    }

    public boolean remove(ColumnConfig c) {
        return this.attributes.remove(c);
    }


    public void handleChange(ClientSession session) {
        //do nothing
    }

    @Override
    public Iterator<ColumnConfig> iterator() {
        return this.attributes.iterator();
    }

    public boolean contains(ColumnConfig column) {
        return this.attributes.contains(column);
    }

    /**
     * An empty list returns true, because the loop never meets an entry that fails to match.
     */
    public boolean allMatch(PositionType position) {
        for (ColumnConfig attribute : this.attributes) {
            if (!attribute.matches(position)) {
                return false;
            }
        }
        return true;
    }
}
