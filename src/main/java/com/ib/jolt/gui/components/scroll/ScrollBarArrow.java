/*
 * A label that shows one scroll arrow: it takes the enabled arrow icon as its icon and the greyed
 * arrow as its disabled icon, so enabling or disabling the label switches between the two.
 */
package com.ib.jolt.gui.components.scroll;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** An arrow button at one end of a flexible scroll bar; greyed while it can't scroll. */
public class ScrollBarArrow extends JLabel {
    public enum ArrowDirection {
        /**
         * Each direction carries the BorderLayout constraint for where its arrow goes, so NORTH
         * places its arrow at BorderLayout.NORTH.
         */
        NORTH(BorderLayout.NORTH), SOUTH(BorderLayout.SOUTH), WEST(BorderLayout.WEST), EAST(BorderLayout.EAST);

        private final String border;

        ArrowDirection(String border) {
            this.border = border;
        }

        /** The BorderLayout place of the arrow. */
        public String getBorder() {
            return border;
        }
    }

    private final ArrowDirection direction;

    public ScrollBarArrow(ArrowDirection direction, ScrollBarIconProvider iconProvider) {
        super(iconProvider.getArrowIcon(direction, true), SwingConstants.CENTER);
        this.direction = direction;
        setDisabledIcon(iconProvider.getArrowIcon(direction, false));
    }

    public ArrowDirection getDirection() {
        return direction;
    }
}
