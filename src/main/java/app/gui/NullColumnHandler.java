package app.gui;

import jcolumn.ColumnCallback;

/**
 * Null callback
 *
 */
final class NullColumnHandler  implements ColumnCallback {

}
