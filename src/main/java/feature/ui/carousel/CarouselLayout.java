/*
 * Lays out a CarouselPanel in three bands: a row of CarouselItems at the top, the getCarousel
 * component centered below them, and a label row on the bottom edge. computeSize sums item widths,
 * each widened to its label, plus item gaps, and stacks item, getCarousel and label heights with
 * the panel gap. layoutContainer fills a fresh LayoutState and places items through placeItem and
 * computeItemBounds, which share a moving cursorX and gather the union of item bounds. That union
 * decides where the getCarousel component is centered. An inactive panel gets a 0x0 size and no
 * layout.
 */
package feature.ui.carousel;

import feature.bot.ui.ItemView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

import jutils.pattern.functor.Mapper;

/**
 * Custom layout manager responsible for placing carousel items, labels, and the selector.
 */
class CarouselLayout implements LayoutManager2 {
    /**
     * The panel's items, gaps and selection are read through CarouselPanel accessors on every
     * call, so nothing is cached between layouts.
     */
    final CarouselPanel carousel;

    CarouselLayout(CarouselPanel carousel1) {
        this.carousel = carousel1;
    }

    /**
     * Children are not tracked here; the item list is read from the panel instead.
     */
    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    private Dimension computeSize(Container parent, Mapper<Component, Dimension> dimensionGetter) {
        String[] fStrings = CarouselPanel.strings();
        // The active flag is held in maxHeight briefly: inactive returns 0x0 at once, and active
        // resets it to 0 before the item loop.
        int maxHeight = this.carousel.isActive() ? 1 : 0;
        if (fStrings == null) {
            if (maxHeight == 0) {
                return new Dimension(0, 0);
            }
            maxHeight = 0;
        }

        int totalWidth = 0;
        int maxLabelHeight = 0;

        for (CarouselItem item : CarouselPanel.getItems(this.carousel)) {

            Dimension itemSize = dimensionGetter.map(item);
            int itemWidth = itemSize.width;

            if (fStrings != null) {
                break;
            }
            // An item's column is as wide as the wider of the item and its label; an item of 50
            // with a label of 80 takes 80.
            if (CarouselItem.getView(item) != null) {
                Dimension labelSize = dimensionGetter.map(CarouselItem.getView(item));
                itemWidth = Math.max(labelSize.width, itemWidth);
                maxLabelHeight = Math.max(maxLabelHeight, labelSize.height);
            }
            totalWidth += itemWidth;
            maxHeight = Math.max(maxHeight, itemSize.height);
        }

        Dimension selectorSize = dimensionGetter.map(CarouselPanel.getCarousel(this.carousel));
        totalWidth = Math.max(totalWidth, selectorSize.width);
        // Stacks the tallest item, the getCarousel component and one gap, then the tallest label
        // plus another gap; items 60, selector 20, labels 15 and gap 4 give 60+20+4+15+4 = 103.
        int height = maxHeight + selectorSize.height + CarouselPanel.getGap(this.carousel);
        if (fStrings == null) {
            if (maxLabelHeight > 0) {
                height = height + maxLabelHeight + CarouselPanel.getGap(this.carousel);
            }
        } else {
            height = maxLabelHeight;
        }

        int itemCount = CarouselPanel.getItems(this.carousel).size();
        if (fStrings == null && itemCount > 1) {
            // n items have n-1 gaps. These are added after the comparison with the getCarousel
            // width, so 3 items of 80, gap 10 and a selector of 300 give 320.
            totalWidth += CarouselPanel.getItemGap(this.carousel) * (itemCount - 1);
        }

        Insets insets = parent.getInsets();

        return new Dimension(totalWidth + insets.left + insets.right,
                height + insets.top + insets.bottom);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return computeSize(parent, CarouselLayout::preferredSizeOf);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return computeSize(parent, CarouselLayout::minimumSizeOf);
    }

    @Override
    public void layoutContainer(Container container) {
        String[] fStrings = CarouselPanel.strings();
        Container insetsSource = this.carousel;
        if (fStrings == null) {
            // An inactive panel leaves its children where they are.
            if (!this.carousel.isActive()) {
                return;
            }
            insetsSource = container;
        }

        Insets insets = insetsSource.getInsets();
        int containerWidth = container.getWidth() - insets.left - insets.right;
        // Preferred width is compared with the container width below, to decide whether every item
        // fits at once.
        Dimension preferredSize = preferredLayoutSize(container);

        int selectedIndex = CarouselPanel.getSelectedIndexHolder(this.carousel).get();
        CarouselItem selectedItem = CarouselPanel.getSelectedItem(this.carousel);

        LayoutState state = new LayoutState(null);
        LayoutState.setWidth(state, containerWidth);
        LayoutState.setLeft(state, insets.left);
        LayoutState.setRight(state, container.getWidth() - insets.right);
        // Caps each item column at 60% of the inner width; an inner width of 500 caps items at
        // 300.
        LayoutState.setSplitWidth(state, (int) (containerWidth * 0.6));
        LayoutState.setTop(state, insets.top);

        // The getCarousel component is always given its minimum size, not its preferred size.
        Dimension selectorSize = CarouselPanel.getCarousel(this.carousel).getMinimumSize();

        int maxLabelHeight = 0;
        // Unlike computeSize, only shown items count toward the label row height.
        for (CarouselItem item : CarouselPanel.getItems(this.carousel)) {
            if (fStrings != null) {
                maxLabelHeight = Math.max(CarouselItem.getView(item).getPreferredSize().height, maxLabelHeight);
                break;
            }
            if (!CarouselItem.isShown(item)) {
                continue;
            }
            if (CarouselItem.getView(item) != null) {
                maxLabelHeight = Math.max(CarouselItem.getView(item).getPreferredSize().height, maxLabelHeight);
            }
        }

        // Compute remaining space for items after selector and labels
        int remainingHeight = container.getHeight() - insets.top - insets.bottom;

        if (fStrings == null) {
            if (selectorSize.height > 0) {
                // Body height is what remains after the getCarousel component and the labels, each
                // with one gap; height 120, selector 20, labels 15 and gap 4 leave 120-24-19 = 77.
                remainingHeight = remainingHeight - selectorSize.height - CarouselPanel.getGap(this.carousel);
            }
            if (maxLabelHeight > 0) {
                remainingHeight = remainingHeight - maxLabelHeight - CarouselPanel.getGap(this.carousel);
                // Labels sit flush with the bottom inset.
                LayoutState.setLabelY(state, container.getHeight() - insets.bottom - maxLabelHeight);
            }
            LayoutState.setBodyHeight(state, remainingHeight);

            // If everything fits or the first item is selected, items run left to right from the
            // left inset. If the last is selected, they run right to left from the right inset so
            // it stays in view. Otherwise the selected item is centered and its neighbours flow
            // outward on both sides.
            if (preferredSize.width <= container.getWidth() || selectedIndex == 0) {
                // Layout items from the left edge (rightward)
                LayoutState.setCursorX(state, insets.left);
                for (CarouselItem item : CarouselPanel.getItems(this.carousel)) {
                    boolean isSelected = (item == selectedItem);
                    placeItem(item, state, isSelected, false);
                }
            } else if (selectedIndex == CarouselPanel.getItems(this.carousel).size() - 1) {
                // Layout items from the right edge (leftward)
                LayoutState.setCursorX(state, container.getWidth() - insets.right);
                int currentIndex = CarouselPanel.getItems(this.carousel).size() - 1;
                while (currentIndex >= 0) {
                    CarouselItem item = CarouselPanel.getItems(this.carousel).get(currentIndex);
                    boolean isSelected = (item == selectedItem);
                    placeItem(item, state, isSelected, true);
                    currentIndex--;
                }
            } else {
                // Measure the selected item to center it
                LayoutState measureState = new LayoutState(null);
                LayoutState.setSplitWidth(measureState, (int) (containerWidth * 0.6));
                LayoutState.setTop(measureState, insets.top);

                Rectangle selectedBounds = computeItemBounds(selectedItem, measureState, false);
                // With inner width 400, selected width 100 and left inset 5, centerX = 5 + 150 =
                // 155; an item wider than the inner width starts at the left inset.
                int centerX = insets.left + Math.max(0, (containerWidth - selectedBounds.width) / 2);
                LayoutState.setCursorX(state, centerX);

                // Position selected item at screen center
                placeItem(selectedItem, state, true, false);

                // Layout items after the selected one (rightward)
                for (int currentIndex = CarouselPanel.getSelectedIndexHolder(this.carousel).get() + 1;
                        currentIndex < CarouselPanel.getItems(this.carousel).size(); currentIndex++) {
                    placeItem(CarouselPanel.getItems(this.carousel).get(currentIndex), state, false, false);
                }
                // Resets the cursor to the selected item's left edge so the leftward pass starts
                // just before it.
                LayoutState.setCursorX(state, centerX);

                // Layout items before the selected one (leftward)
                for (int currentIndex = CarouselPanel.getSelectedIndexHolder(this.carousel).get() - 1;
                        currentIndex >= 0; currentIndex--) {
                    placeItem(CarouselPanel.getItems(this.carousel).get(currentIndex), state, false, true);
                }
            }
        }

        // Takes the union of placed item bounds, trimmed to the insets, as the span the
        // getCarousel component is centered under.
        int layoutLeft = LayoutState.getBounds(state).x;
        int layoutRight = Math.min(layoutLeft + LayoutState.getBounds(state).width,
                container.getWidth() - insets.right);
        layoutLeft = Math.max(layoutLeft, insets.left);

        int selectorY = insets.top + LayoutState.getBodyHeight(state) + CarouselPanel.getGap(this.carousel);
        // A span from 100 to 300 with a selector of width 60 gives x = (400 - 60) / 2 = 170.
        int selectorX = (layoutLeft + layoutRight - selectorSize.width) / 2;
        CarouselPanel.getCarousel(this.carousel).setBounds(selectorX, selectorY, selectorSize.width,
                selectorSize.height);
    }

    /**
     * Places one shown item at cursorX and adds its bounds to the state. It then positions the
     * item's label and moves cursorX by the item width plus itemGap, leftward for right-to-left
     * passes and rightward otherwise. Hidden items return at once and leave the cursor where it
     * was.
     */
    private void placeItem(CarouselItem item, LayoutState state, boolean selected, boolean fromRight) {
        String[] fStrings = CarouselPanel.strings();
        if (!CarouselItem.isShown(item)) {
            return;
        }

        Rectangle bounds = computeItemBounds(item, state, fromRight);

        LayoutState.addBounds(state, bounds);
        item.setBounds(bounds);

        // Only the selected item's label is shown, centered under the item and kept within the edges
        ItemView label = CarouselItem.getView(item);
        if (fStrings != null || label != null) {
            Dimension labelSize = label.getPreferredSize();
            if (fStrings == null && !selected) {
                // Labels of unselected items get empty bounds, so only the selected item's label
                // is visible.
                CarouselItem.getView(item).setBounds(0, 0, 0, 0);
            } else {
                int labelWidth = selected ? 1 : 0;
                if (fStrings == null) {
                    // The label is never wider than the inner width.
                    labelWidth = Math.min(labelSize.width, LayoutState.getWidth(state));
                }
                // Centers the label under the item, clamps it to the left edge, and shifts it back
                // if it passes the right edge. For an item at x 350 of width 40, a label of 100
                // and right edge 400, labelX is 320, overflow is 20 and the final x is 300.
                int labelX = Math.max(bounds.width / 2 + bounds.x - labelWidth / 2, LayoutState.getLeft(state));
                int overflow = labelWidth + labelX - LayoutState.getRight(state);
                int finalX = overflow;
                if (fStrings == null) {
                    if (overflow > 0) {
                        labelX -= overflow;
                    }
                    finalX = Math.max(labelX, LayoutState.getLeft(state));
                }
                CarouselItem.getView(item).setBounds(finalX, LayoutState.getLabelY(state), labelWidth,
                        labelSize.height);
                if (fStrings != null) {
                    CarouselItem.getView(item).setBounds(0, 0, 0, 0);
                }
            }
        }

        int increment = bounds.width + CarouselPanel.getItemGap(this.carousel);

        if (fromRight) {
            LayoutState.setCursorX(state, LayoutState.getCursorX(state) - increment);
            if (fStrings == null) {
                return;
            }
        }
        LayoutState.setCursorX(state, LayoutState.getCursorX(state) + increment);
    }

    /**
     * Width is the wider of the item and label preferred widths, capped at splitWidth, and height
     * is the body height. Hidden items yield null. In right-to-left passes cursorX is a right
     * boundary: cursorX 400, width 80 and gap 10 give x 310, and placeItem then moves the cursor
     * to 310.
     */
    private Rectangle computeItemBounds(CarouselItem item, LayoutState state, boolean fromRight) {
        String[] fStrings = CarouselPanel.strings();
        if (fStrings == null && !CarouselItem.isShown(item)) {
            return null;
        }

        int width = item.getPreferredSize().width;

        if (fStrings == null) {
            if (CarouselItem.getView(item) != null) {
                width = Math.max(CarouselItem.getView(item).getPreferredSize().width, width);
            }
            width = Math.min(LayoutState.getSplitWidth(state), width);
        }

        int height = LayoutState.getBodyHeight(state);
        int x = LayoutState.getCursorX(state);

        if (fStrings == null) {
            if (fromRight) {
                x = x - width - CarouselPanel.getItemGap(this.carousel);
            }
        } else {
            x = fromRight ? 1 : 0;
        }

        return new Rectangle(x, LayoutState.getTop(state), width, height);
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraints) {
    }

    @Override
    public Dimension maximumLayoutSize(Container parent) {
        // Maximum equals preferred, so the panel never asks for more room than it uses.
        return preferredLayoutSize(parent);
    }

    @Override
    public float getLayoutAlignmentX(Container parent) {
        // Both alignments are centered.
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    @Override
    public void invalidateLayout(Container target) {
    }

    private static Dimension minimumSizeOf(Component c) {
        return c.getMinimumSize();
    }

    private static Dimension preferredSizeOf(Component c) {
        return c.getPreferredSize();
    }

    /**
     * The second argument is not used; this behaves like the one-argument constructor.
     */
    CarouselLayout(CarouselPanel carousel1, CarouselEventListener ignored) {
        this(carousel1);
    }
}
