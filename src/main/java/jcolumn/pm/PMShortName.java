/*
 * An abstract AbstractPMColumn adding only its own type.
 */
package jcolumn.pm;

public abstract class PMShortName extends AbstractPMColumn {

    protected PMShortName(int id, int fieldId) {
        super(id, fieldId);
    }
}
