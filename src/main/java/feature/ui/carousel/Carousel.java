/*
 * Builds the row of controls under a carousel panel: a previous arrow, one dot per item, and a
 * next arrow. The selected item's dot is filled and the others are hollow. It keeps no state of
 * its own. The item count and selected index are read from the panel's list and index holder
 * through static accessors. Selecting writes the new index into the panel's holder, rebuilds the
 * dots, and asks the panel to lay itself out and repaint.
 */
package feature.ui.carousel;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/** The selector under a carousel: previous and next arrows and one dot an item. */
public class Carousel extends JPanel {

    private final CarouselPanel panel;

    Carousel(CarouselPanel panel) {
        super(new FlowLayout(FlowLayout.CENTER, 4, 0));
        this.panel = panel;
        setOpaque(false);
    }

    /** Builds the arrows and dots again for the panel's items. */
    void rebuild() {
        removeAll();
        add(button(new PreviousAction(this), new ArrowIcon(false)));
        for (int i = 0; i < getItemCount(this); i++) {
            JButton dot = button(new SelectAction(this, i), null);
            dot.setText(i == getSelectedIndex(this) ? "\u25CF" : "\u25CB");
            add(dot);
        }
        add(button(new NextAction(this), new ArrowIcon(true)));
        revalidate();
        repaint();
    }

    private JButton button(javax.swing.Action action, ArrowIcon icon) {
        JButton button = new JButton(action);
        button.setIcon(icon);
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setFocusable(false);
        button.addMouseListener(new HandCursorListener(this));
        return button;
    }

    /** Selects the item at the index; an index outside the items is ignored. */
    public void select(int index) {
        // An out-of-range index or the index already selected returns before anything changes, so
        // clicking the current dot rebuilds nothing.
        if (index < 0 || index >= getItemCount(this) || index == getSelectedIndex(this)) {
            return;
        }
        CarouselPanel.getSelectedIndexHolder(panel).set(index);
        rebuild();
        panel.revalidate();
        panel.repaint();
    }

    static int getSelectedIndex(Carousel carousel) {
        return CarouselPanel.getSelectedIndexHolder(carousel.panel).get();
    }

    static int getItemCount(Carousel carousel) {
        return CarouselPanel.getItems(carousel.panel).size();
    }
}
