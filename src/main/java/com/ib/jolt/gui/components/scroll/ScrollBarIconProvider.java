/*
 * Supplies the arrow and lock icons of the flexible scroll bar. DEFAULT paints them itself as 9x9
 * DrawnIcons in grey tones. It makes a new icon on every call, and each icon captures the
 * direction, enabled flag or lock state it was made for.
 */
package com.ib.jolt.gui.components.scroll;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** The icons of the scroll bar's arrows and lock; DEFAULT draws them. */
public interface ScrollBarIconProvider {
    Icon getArrowIcon(ScrollBarArrow.ArrowDirection direction, boolean enabled);

    Icon getLockIcon(LockState state);

    ScrollBarIconProvider DEFAULT = new ScrollBarIconProvider() {
        @Override
        public Icon getArrowIcon(final ScrollBarArrow.ArrowDirection direction, final boolean enabled) {
            return new DrawnIcon() {
                @Override
                public void paintIcon(Component c, Graphics g, int x, int y) {
                    g.setColor(enabled ? Color.DARK_GRAY : Color.LIGHT_GRAY);
                    // With SIZE 9, s is 8, the far edge, and m is 4, the middle; the NORTH
                    // triangle has its apex at (x+4, y) and its base along y+8.
                    int s = SIZE - 1;
                    int m = SIZE / 2;
                    switch (direction) {
                        case NORTH: g.fillPolygon(new int[] {x, x + m, x + s}, new int[] {y + s, y, y + s}, 3); break;
                        case SOUTH: g.fillPolygon(new int[] {x, x + m, x + s}, new int[] {y, y + s, y}, 3); break;
                        case WEST: g.fillPolygon(new int[] {x + s, x, x + s}, new int[] {y, y + m, y + s}, 3); break;
                        default: g.fillPolygon(new int[] {x, x + s, x}, new int[] {y, y + m, y + s}, 3); break;
                    }
                }
            };
        }

        @Override
        public Icon getLockIcon(final LockState state) {
            return new DrawnIcon() {
                @Override
                public void paintIcon(Component c, Graphics g, int x, int y) {
                    g.setColor(Color.DARK_GRAY);
                    // The body fills the lower half of the icon: 7 wide and 4 high, starting at
                    // y+4.
                    g.fillRect(x + 1, y + SIZE / 2, SIZE - 2, SIZE / 2);
                    // The shackle is an upper half arc, 4 wide and 7 high; when locked it sits
                    // over the body, and when unlocked it is moved 3 pixels to the right.
                    int shackleX = state == LockState.LOCKED ? x + 2 : x + 5;
                    g.drawArc(shackleX, y, SIZE - 5, SIZE - 2, 0, 180);
                }
            };
        }
    };

    /** A square icon that paints itself. */
    abstract class DrawnIcon implements Icon {
        static final int SIZE = 9;

        @Override
        public int getIconWidth() {
            return SIZE;
        }

        @Override
        public int getIconHeight() {
            return SIZE;
        }
    }
}
