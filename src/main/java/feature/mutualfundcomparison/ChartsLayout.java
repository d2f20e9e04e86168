/*
 * A grid of one row with as many columns as there are charts, and an 8-pixel horizontal gap.
 */
package feature.mutualfundcomparison;

import java.awt.Container;
import java.awt.GridLayout;

/**
 * Lays the comparison's charts out in one row of equal cells.
 */
class ChartsLayout extends GridLayout {

    ChartsLayout(Container container) {
        super(1, 0, 8, 0);
    }
}
