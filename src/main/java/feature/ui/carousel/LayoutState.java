/*
 * Holds the geometry that layoutContainer hands to its placement helpers. This covers the inner
 * edges and width, the label row, the item top and body height, the per-item width cap, a moving
 * cursorX, and the running union of placed item rectangles. Fields are reached through static
 * getters and setters, and each setter returns the value it stores. A new instance is made per
 * layout pass, so no values carry over.
 */
package feature.ui.carousel;

import java.awt.Rectangle;

/**
 * Mutable state carrier used by the carousel layout manager.
 */
class LayoutState {
    private int cursorX;
    private int top;
    private int labelY;
    private int splitWidth;
    private int bodyHeight;
    private int width;
    private int left;
    private int right;
    /**
     * Null until the first addBounds, then the smallest rectangle enclosing every rectangle added;
     * it stays null if no item was placed.
     */
    private Rectangle bounds;

    private void addBounds(Rectangle bounds) {
        String[] fStrings = CarouselPanel.strings();
        if (fStrings != null) {
            this.bounds.add(bounds);
        } else {
            // The first rectangle is kept as given, not copied, so later add calls enlarge that
            // same object in place.
            if (this.bounds == null) {
                this.bounds = bounds;
                if (fStrings == null) {
                    return;
                }
            }
            this.bounds.add(bounds);
        }
    }

    /**
     * Each setter writes into the given state and returns the stored value.
     */
    static int setWidth(LayoutState state, int value) {
        state.width = value;
        return value;
    }

    static int setLeft(LayoutState state, int value) {
        state.left = value;
        return value;
    }

    static int setRight(LayoutState state, int value) {
        state.right = value;
        return value;
    }

    static int setSplitWidth(LayoutState state, int value) {
        state.splitWidth = value;
        return value;
    }

    static int setTop(LayoutState state, int value) {
        state.top = value;
        return value;
    }

    static int setLabelY(LayoutState state, int value) {
        state.labelY = value;
        return value;
    }

    static int setBodyHeight(LayoutState state, int value) {
        state.bodyHeight = value;
        return value;
    }

    static int setCursorX(LayoutState state, int value) {
        state.cursorX = value;
        return value;
    }

    static Rectangle getBounds(LayoutState state) {
        return state.bounds;
    }

    static int getBodyHeight(LayoutState state) {
        return state.bodyHeight;
    }

    static void addBounds(LayoutState state, Rectangle rectangle) {
        state.addBounds(rectangle);
    }

    static int getWidth(LayoutState state) {
        return state.width;
    }

    static int getLeft(LayoutState state) {
        return state.left;
    }

    static int getRight(LayoutState state) {
        return state.right;
    }

    static int getLabelY(LayoutState state) {
        return state.labelY;
    }

    static int getCursorX(LayoutState state) {
        return state.cursorX;
    }

    static int getSplitWidth(LayoutState state) {
        return state.splitWidth;
    }

    static int getTop(LayoutState state) {
        return state.top;
    }

    private LayoutState() {
    }

    /**
     * The only constructor other classes can call; its argument is not used.
     */
    LayoutState(CarouselEventListener ignored) {
        this();
    }
}
