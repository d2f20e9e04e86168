/*
 * Tells a table of positions whether its notes can be edited.
 */
package jclient;

/** A table model of positions, whose notes can be edited when it allows it. */
public interface PositionTableModel {
    boolean isEditable();
}
