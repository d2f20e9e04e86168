/*
 * Checks that the carousel's next and previous buttons move the selection over three 250-pixel
 * items in a 500-pixel panel, and that layout brings the selected item into view. The buttons are
 * found by the class of their action and clicked. doLayout is called by hand after each set of
 * clicks so that the item bounds reflect the new selection before they are read.
 */
package feature.ui.carousel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class CarouselPanelTest {

    private static JButton button(Carousel carousel, Class<?> action) {
        // Casts every child of the carousel to JButton, so the carousel must hold only buttons;
        // get() throws if no button carries an action of the given class.
        return Arrays.stream(carousel.getComponents()).map(c -> (JButton) c).filter(b -> action.isInstance(b.getAction())).findFirst().get();
    }

    @Test
    void arrowsStepThroughTheItemsAndTheSelectedOneIsBroughtIntoView() {
        CarouselPanel panel = new CarouselPanel(4, 8);
        List<CarouselItem> items = new ArrayList<>();
        for (String name : new String[] {"Stocks", "Options", "Futures"}) {
            JLabel content = new JLabel(name);
            content.setPreferredSize(new Dimension(250, 100));
            CarouselItem item = new CarouselItem(content, null);
            items.add(item);
            panel.addItem(item);
        }
        panel.setSize(500, 200);
        Carousel carousel = CarouselPanel.getCarousel(panel);

        button(carousel, NextAction.class).doClick();
        panel.doLayout();
        Rectangle middle = items.get(1).getBounds();
        // The tolerance is half the item's width, 125, so the middle item only has to cover the
        // panel's centre at 250.
        assertEquals(250, middle.getCenterX(), middle.width / 2.0);

        carousel = CarouselPanel.getCarousel(panel);
        button(carousel, NextAction.class).doClick();
        button(CarouselPanel.getCarousel(panel), NextAction.class).doClick();
        panel.doLayout();
        assertEquals(2, Carousel.getSelectedIndex(carousel));
        // Two more steps from index 1 select the last item, index 2; its right edge lands at 492,
        // 8 short of the panel's width, within one pixel.
        assertEquals(500 - 8, items.get(2).getBounds().getMaxX(), 1);

        for (int i = 0; i < 3; i++) {
            button(CarouselPanel.getCarousel(panel), PreviousAction.class).doClick();
        }
        panel.doLayout();
        assertEquals(0, Carousel.getSelectedIndex(carousel));
        // Three steps back from index 2 reach index 0, and the first item then sits flush at x 0.
        assertEquals(0, items.get(0).getBounds().x);
    }
}
