/*
 * Wraps one carousel entry's content in a transparent panel and keeps its optional label view and
 * a shown flag, which starts true. Package code reads both through static getters, and the
 * carousel panel adds the label to itself.
 */
package feature.ui.carousel;

import feature.bot.ui.ItemView;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/** One item of a carousel: its content, and the label shown under it. */
public class CarouselItem extends JPanel {

    private final ItemView view;
    private boolean shown = true;

    public CarouselItem(Component content, ItemView view) {
        super(new BorderLayout());
        setOpaque(false);
        add(content, BorderLayout.CENTER);
        this.view = view;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    static ItemView getView(CarouselItem item) {
        return item.view;
    }

    static boolean isShown(CarouselItem item) {
        return item.shown;
    }
}
