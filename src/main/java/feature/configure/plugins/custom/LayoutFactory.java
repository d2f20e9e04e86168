/*
 * Builds a layout named Custom from a definition of comma-separated column ids, kept in their
 * order.
 */
package feature.configure.plugins.custom;

import jcolumn.Layout;

/** Builds a table layout from its saved definition: the column ids, comma separated, in their order. */
public class LayoutFactory {
    public static Layout create(String definition) {
        Layout layout = new Layout("Custom");
        // String.valueOf turns a null definition into "null", which yields no column. For example,
        // "3, x,7" gives columns 3 and 7.
        for (String id : String.valueOf(definition).split(",")) {
            try {
                layout.getColumns().addId(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                // a token that names no column is left out
            }
        }
        return layout;
    }
}
