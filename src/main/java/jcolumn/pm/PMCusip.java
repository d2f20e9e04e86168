/*
 * An abstract AbstractPMColumn that adds nothing but its own type.
 */
package jcolumn.pm;

public abstract class PMCusip extends AbstractPMColumn {

    protected PMCusip(int id, int fieldId) {
        super(id, fieldId);
    }
}
