/*
 * Implemented by dialog entry fields so that callers can read the field's values as one ArString
 * and key them by ColumnTag.
 */
package feature.oats.dialog;

import jutils.ArString;

import trader.common.tag.ColumnTag;

/** A dialog entry field that remembers the values typed into it, named by its column tag. */
public interface DialogField {

    ArString getValues();

    ColumnTag getTag();
}
