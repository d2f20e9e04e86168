/*
 * Drives RangeSliderUI through SliderTrackListener with synthetic press, drag and release events.
 * The upper thumb sets value plus extent, the lower thumb sets value, and the upper thumb cannot
 * be dragged past the lower one. Each step recomputes the geometry first, because the thumb
 * rectangles move with the model.
 */
package veldaren;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class RangeSliderTest {

    /**
     * Builds a left-button event with click count 1 at the given point on the slider.
     */
    private static MouseEvent mouse(JSlider slider, int id, int x, int y) {
        return new MouseEvent(slider, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
                MouseEvent.BUTTON1);
    }

    /**
     * Presses at the thumb's centre, drags along the same row to toX and releases there, so only
     * the x position decides the new value.
     */
    private static void drag(JSlider slider, SliderTrackListener listener, Rectangle thumb, int toX) {
        int x = thumb.x + thumb.width / 2;
        int y = thumb.y + thumb.height / 2;
        listener.mousePressed(mouse(slider, MouseEvent.MOUSE_PRESSED, x, y));
        listener.mouseDragged(mouse(slider, MouseEvent.MOUSE_DRAGGED, toX, y));
        listener.mouseReleased(mouse(slider, MouseEvent.MOUSE_RELEASED, toX, y));
    }

    @Test
    void draggingAThumbMovesItsEndOfTheRangeButNotPastTheOtherEnd() throws Exception {
        // Runs on the event thread; an assertion error thrown there makes invokeAndWait throw, so
        // the test still fails.
        SwingUtilities.invokeAndWait(RangeSliderTest::dragThumbs);
    }

    private static void dragThumbs() {
        JSlider slider = new JSlider(0, 100);
        // Value 20 with extent 30 puts the lower thumb at 20 and the upper thumb at 50, inside 0
        // to 100.
        slider.getModel().setRangeProperties(20, 30, 0, 100, false);
        RangeSliderUI ui = new RangeSliderUI(slider);
        slider.setUI(ui);
        slider.setSize(220, 30);
        slider.doLayout();
        SliderTrackListener listener = new SliderTrackListener(ui);

        // the upper thumb (value + extent) follows the mouse: the range grows
        RangeSliderUI.calculateGeometry(ui);
        // Moving the upper thumb from 50 to 80 keeps the value at 20 and gives an extent of 80 −
        // 20 = 60; the delta of 1 allows for pixel rounding.
        drag(slider, listener, new Rectangle(RangeSliderUI.upperThumbRect(ui)), RangeSliderUI.xPositionForValue(ui, 80));
        assertEquals(20, slider.getValue());
        assertEquals(60, slider.getExtent(), 1);

        // the lower thumb (value) moves the start of the range
        RangeSliderUI.calculateGeometry(ui);
        // The lower thumb goes from 20 to 10, and the extent is expected to stay 60, so the upper
        // end is expected at 70.
        drag(slider, listener, new Rectangle(RangeSliderUI.lowerThumbRect(ui)), RangeSliderUI.xPositionForValue(ui, 10));
        assertEquals(10, slider.getValue(), 1);
        assertEquals(60, slider.getExtent(), 1);

        // the upper thumb stops at the start of the range
        RangeSliderUI.calculateGeometry(ui);
        // Dragging the upper thumb below the value of 10 stops it there: the extent falls to 0 and
        // the value is unchanged.
        drag(slider, listener, new Rectangle(RangeSliderUI.upperThumbRect(ui)), RangeSliderUI.xPositionForValue(ui, 2));
        assertEquals(10, slider.getValue(), 1);
        assertEquals(0, slider.getExtent(), 1);
    }
}
