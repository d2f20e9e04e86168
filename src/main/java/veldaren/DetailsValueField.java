/*
 * A label made unfocusable at construction, so focus traversal passes over it.
 */
package veldaren;

import javax.swing.JLabel;

/**
 * The value of a details row: one line of read-only text whose full content the tooltip shows.
 */
public class DetailsValueField extends JLabel {

    public DetailsValueField() {
        setFocusable(false);
    }
}
