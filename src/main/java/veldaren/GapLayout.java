/*
 * A left-aligned FlowLayout with the given gap between components, no vertical gap and baseline
 * alignment.
 */
package veldaren;

import java.awt.FlowLayout;

/**
 * Lays components out in a row from the left, with the given gap between them.
 */
public class GapLayout extends FlowLayout {

    public GapLayout(int gap) {
        super(LEFT, gap, 0);
        setAlignOnBaseline(true);
    }
}
