/*
 * Owns the carousel's state: the ordered item list, the selected index (starting at 0) and the
 * selector row. The layout, the selector and the mouse listener reach these through static package
 * accessors. Adding an item registers the shared mouse listener on it, adds the item and its label
 * view as children, and rebuilds the selector so a new dot appears. A click on an item goes to
 * activate, which finds the item's position and selects it through the selector.
 */
package feature.ui.carousel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JPanel;

/**
 * Shows items side by side with the selected one in front and a selector under them; clicking
 * an item or the selector's arrows and dots selects another.
 */
public class CarouselPanel extends JPanel {

    private static String[] s_strings;

    private final List<CarouselItem> items = new ArrayList<>();
    private final AtomicInteger selectedIndex = new AtomicInteger(0);
    private final Carousel carousel = new Carousel(this);
    private final CarouselMouseListener mouseListener = new CarouselMouseListener(this);
    private final int gap;
    private final int itemGap;
    private boolean active = true;

    public CarouselPanel(int gap, int itemGap) {
        this.gap = gap;
        this.itemGap = itemGap;
        setOpaque(false);
        setLayout(new CarouselLayout(this));
        add(carousel);
        // Rebuilding here gives the selector its two arrows before any item exists.
        carousel.rebuild();
    }

    public void addItem(CarouselItem item) {
        items.add(item);
        item.addMouseListener(mouseListener);
        add(item);
        if (CarouselItem.getView(item) != null) {
            add(CarouselItem.getView(item));
        }
        carousel.rebuild();
        revalidate();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        revalidate();
        repaint();
    }

    /** Brings the clicked item to the front. */
    void activate(CarouselItem item) {
        // indexOf gives -1 for an item not in this panel, and select ignores that.
        carousel.select(items.indexOf(item));
    }

    static String[] strings() {
        return s_strings;
    }

    static List<CarouselItem> getItems(CarouselPanel panel) {
        return panel.items;
    }

    static Carousel getCarousel(CarouselPanel panel) {
        return panel.carousel;
    }

    static int getGap(CarouselPanel panel) {
        return panel.gap;
    }

    static int getItemGap(CarouselPanel panel) {
        return panel.itemGap;
    }

    static AtomicInteger getSelectedIndexHolder(CarouselPanel panel) {
        return panel.selectedIndex;
    }

    static CarouselItem getSelectedItem(CarouselPanel panel) {
        // With no items, or an index out of range, this yields null, so callers must check before
        // using the item.
        int index = panel.selectedIndex.get();
        return index >= 0 && index < panel.items.size() ? panel.items.get(index) : null;
    }
}
