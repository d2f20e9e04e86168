package jcolumn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import jclient.ClientSession;

import jfix.PositionType;

/**
 * An ordered list of column attributes; add ignores duplicates, but the constructors do not.
 */
public class AttributeList implements Iterable<ColumnConfig2> {

    private final ArrayList<ColumnConfig2> attributes = new ArrayList<ColumnConfig2>();


    public int size() {
        return this.attributes.size();
    }

    public AttributeList() {
    }

    public AttributeList(ColumnConfig2 attribute) {
        this.attributes.add(attribute);
    }

    public AttributeList(ColumnConfig2... attributes) {
        // Varargs input is copied in as given, so duplicates here are kept.
        this.attributes.addAll(Arrays.asList(attributes));
    }

    public void add(ColumnConfig2 attribute) {
        if (!this.attributes.contains(attribute)) {
            this.attributes.add(attribute);
        }
    }

    public ColumnConfig2 get(int col) {
        return this.attributes.get(col);
    }

    public boolean remove(ColumnConfig2 c) {
        return this.attributes.remove(c);
    }


    public void handleChange(ClientSession session) {
        //do nothing
    }

    @Override
    public Iterator<ColumnConfig2> iterator() {
        return this.attributes.iterator();
    }

    public boolean contains(ColumnConfig2 column) {
        return this.attributes.contains(column);
    }

    /**
     * True for an empty list.
     */
    public boolean allMatch(PositionType position) {
        for (ColumnConfig2 attribute : this.attributes) {
            if (!attribute.matches(position)) {
                return false;
            }
        }
        return true;
    }
}
