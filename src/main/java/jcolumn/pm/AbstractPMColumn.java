/*
 * Makes a column's value the row's raw value, read through getRawValue, for the columns that
 * extend it.
 */
package jcolumn.pm;

import jclient.BaseRow;

import jcolumn.Column;

/** A column of a bond's reference data, whose cell text is copied as the raw value. */
public abstract class AbstractPMColumn extends Column {

    protected AbstractPMColumn(int id, int fieldId) {
        super(id, fieldId);
    }

    public Object value(BaseRow row) {
        return getRawValue(row);
    }
}
