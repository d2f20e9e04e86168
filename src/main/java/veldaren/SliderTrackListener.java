/*
 * Mouse handling for a two-thumb range slider drawn by RangeSliderUI, whose state it reads and
 * writes through static accessors. A press recomputes geometry, decides which thumb is hit,
 * records the grab offset and sets one dragging flag. Drags then move either the lower thumb,
 * which sets the slider value, or the upper thumb, which sets the extent, and a release clears
 * both flags. Each thumb is clamped between the track end and the other thumb's position.
 */
package veldaren;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicSliderUI;

public class SliderTrackListener extends BasicSliderUI.TrackListener {

    final RangeSliderUI sliderUi;
    
    public SliderTrackListener(RangeSliderUI sliderUi) {
        // TrackListener is an inner class of BasicSliderUI, so its constructor needs an enclosing
        // instance; sliderUi supplies it.
        sliderUi.super();
        this.sliderUi = sliderUi;
    }
    
    @Override
    public boolean shouldScroll(int dir) {
        // Reports no scrolling in any direction. mousePressed here does not call the inherited
        // handler either, so a press on the bare track does not scroll.
        return false;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (!RangeSliderUI.slider(sliderUi).isEnabled()) {
            return;
        }

        currentMouseX = e.getX();
        currentMouseY = e.getY();

        if (RangeSliderUI.slider(sliderUi).isRequestFocusEnabled()) {
            RangeSliderUI.slider(sliderUi).requestFocus();
        }

        // Geometry and thumb positions are refreshed before hit-testing, so the rectangles match
        // the current size and values.
        RangeSliderUI.calculateGeometry(sliderUi);
        RangeSliderUI.calculateThumbLocation(sliderUi);

        // Points inside both thumbs are excluded from this first pass. A press there is then
        // settled by the ordered test below instead of picking both thumbs.
        Rectangle lowerRectIntersection = RangeSliderUI.lowerThumbRect(sliderUi).intersection(RangeSliderUI.upperThumbRect(sliderUi));
        boolean lowerRectClicked = RangeSliderUI.lowerThumbRect(sliderUi).contains(currentMouseX, currentMouseY) && !lowerRectIntersection.contains(currentMouseX, currentMouseY);
        boolean upperRectClicked = RangeSliderUI.upperThumbRect(sliderUi).contains(currentMouseX, currentMouseY) && !lowerRectIntersection.contains(currentMouseX, currentMouseY);
        boolean lowerPressed = lowerRectClicked;
        boolean upperPressed = upperRectClicked;
        if (!lowerRectClicked && !upperRectClicked) {
            // The order in which the thumbs are hit-tested depends on the slider state
            if (RangeSliderUI.isUpperThumbSelected(sliderUi) || RangeSliderUI.slider(sliderUi).getMinimum() == RangeSliderUI.slider(sliderUi).getValue()) {
                // When the upper thumb is selected, or the value sits at the minimum, the upper
                // thumb wins an overlapping press. For example, with both thumbs stacked at the
                // minimum, the upper one gets dragged out.
                if (RangeSliderUI.upperThumbRect(sliderUi).contains(currentMouseX, currentMouseY)) {
                    upperPressed = true;
                }
                else if (RangeSliderUI.lowerThumbRect(sliderUi).contains(currentMouseX, currentMouseY)) {
                    lowerPressed = true;
                }
            }
            else {
                if (RangeSliderUI.lowerThumbRect(sliderUi).contains(currentMouseX, currentMouseY)) {
                    lowerPressed = true;
                }
                else if (RangeSliderUI.upperThumbRect(sliderUi).contains(currentMouseX, currentMouseY)) {
                    upperPressed = true;
                }
            }
        }

        if (lowerPressed) {
            // Lower range bar or thumb pressed
            switch (RangeSliderUI.slider(sliderUi).getOrientation()) {
            case SwingConstants.VERTICAL:
                // Offset is the press point's distance from the thumb's leading edge, which keeps
                // that grab point under the cursor while dragging. Example: thumb x 100 and press
                // x 106 give offset 6, and a drag to x 150 puts the thumb at 144.
                offset = currentMouseY - RangeSliderUI.lowerThumbRect(sliderUi).y;
                break;
            case SwingConstants.HORIZONTAL:
                offset = currentMouseX - RangeSliderUI.lowerThumbRect(sliderUi).x;
                break;
            default:
                break;
            }
            // Grabbing the lower thumb deselects the upper one, which changes the hit-test order
            // on the next press.
            RangeSliderUI.setUpperThumbSelected(sliderUi, false);
            RangeSliderUI.setLowerDragging(sliderUi, true);
        }
        else {
            // Lower dragging is cleared in every case where the lower thumb was not hit, so a flag
            // left from an earlier press cannot move it.
            RangeSliderUI.setLowerDragging(sliderUi, false);
            if (upperPressed) {
                // Upper range bar or thumb pressed
                switch (RangeSliderUI.slider(sliderUi).getOrientation()) {
                case SwingConstants.VERTICAL:
                    offset = currentMouseY - RangeSliderUI.upperThumbRect(sliderUi).y;
                    break;
                case SwingConstants.HORIZONTAL:
                    offset = currentMouseX - RangeSliderUI.upperThumbRect(sliderUi).x;
                    break;
                default:
                    break;
                }
                // Selecting the upper thumb makes it win overlapping presses until the lower thumb
                // is grabbed again.
                RangeSliderUI.setUpperThumbSelected(sliderUi, true);
                RangeSliderUI.setUpperDragging(sliderUi, true);
            }
            else {
                // A press that hits nothing leaves both dragging flags false.
                RangeSliderUI.setUpperDragging(sliderUi, false);
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Both flags and valueIsAdjusting are cleared before the inherited release handling, so a
        // later drag without a new press moves nothing.
        RangeSliderUI.setLowerDragging(sliderUi, false);
        RangeSliderUI.setUpperDragging(sliderUi, false);
        RangeSliderUI.slider(sliderUi).setValueIsAdjusting(false);
        super.mouseReleased(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (!RangeSliderUI.slider(sliderUi).isEnabled()) {
            return;
        }

        currentMouseX = e.getX();
        currentMouseY = e.getY();

        if (RangeSliderUI.isLowerDragging(sliderUi)) {
            // valueIsAdjusting stays true for the whole drag, so model listeners can tell interim
            // changes from the final one cleared on release.
            RangeSliderUI.slider(sliderUi).setValueIsAdjusting(true);
            moveThumb();
        }
        else if (RangeSliderUI.isUpperDragging(sliderUi)) {
            RangeSliderUI.slider(sliderUi).setValueIsAdjusting(true);
            resizeRange();
        }
    }

    /**
     * Dynamically moves the Slider Thumb whilst dragged.
     */
    private void moveThumb() {
        int halfThumbMajorSize;
        int thumbLocation;
        int trackMinSize;
        int trackMaxSize;
        int rangeEdge;
        switch (RangeSliderUI.slider(sliderUi).getOrientation()) {
        case SwingConstants.VERTICAL:
            halfThumbMajorSize = RangeSliderUI.thumbSize(sliderUi).height / 2;
            thumbLocation = currentMouseY - offset;
            trackMinSize = RangeSliderUI.trackRect(sliderUi).y;
            trackMaxSize = RangeSliderUI.trackRect(sliderUi).y + (RangeSliderUI.trackRect(sliderUi).height - 1);
            // rangeEdge is the pixel position of value + extent, which is where the upper thumb
            // sits, and the lower thumb may not pass it. Vertical sliders run upward unless
            // inverted, so here the edge bounds the minimum y, or the maximum y when inverted.
            rangeEdge = RangeSliderUI.yPositionForValue(sliderUi, RangeSliderUI.slider(sliderUi).getValue() + RangeSliderUI.slider(sliderUi).getExtent());
            if (RangeSliderUI.isInverted(sliderUi)) {
                trackMaxSize = rangeEdge;
            }
            else {
                trackMinSize = rangeEdge;
            }
            // thumbLocation is the thumb's leading edge, so the limits are shifted by half a thumb
            // to keep its centre inside the allowed span.
            thumbLocation = Math.min(Math.max(thumbLocation, trackMinSize - halfThumbMajorSize), trackMaxSize - halfThumbMajorSize);
            sliderUi.setThumbLocation(RangeSliderUI.lowerThumbRect(sliderUi).x, thumbLocation);
            RangeSliderUI.slider(sliderUi).setValue(sliderUi.valueForYPosition(thumbLocation + halfThumbMajorSize));
            break;
        case SwingConstants.HORIZONTAL:
            halfThumbMajorSize = RangeSliderUI.thumbSize(sliderUi).width / 2;
            thumbLocation = currentMouseX - offset;
            trackMinSize = RangeSliderUI.trackRect(sliderUi).x;
            trackMaxSize = RangeSliderUI.trackRect(sliderUi).x + (RangeSliderUI.trackRect(sliderUi).width - 1);
            // Horizontal sliders grow rightward unless inverted, so the upper thumb caps the
            // maximum x. Example: track x 10, width 200, edge 150, thumb width 12: a
            // mouse-minus-offset of 170 clamps to min(max(170, 4), 144) = 144.
            rangeEdge = RangeSliderUI.xPositionForValue(sliderUi, RangeSliderUI.slider(sliderUi).getValue() + RangeSliderUI.slider(sliderUi).getExtent());
            if (RangeSliderUI.isInverted(sliderUi)) {
                trackMinSize = rangeEdge;
            }
            else {
                trackMaxSize = rangeEdge;
            }
            thumbLocation = Math.min(Math.max(thumbLocation, trackMinSize - halfThumbMajorSize), trackMaxSize - halfThumbMajorSize);
            sliderUi.setThumbLocation(thumbLocation, RangeSliderUI.lowerThumbRect(sliderUi).y);
            // The value comes from the thumb centre, 144 + 6 = 150 in that example.
            RangeSliderUI.slider(sliderUi).setValue(sliderUi.valueForXPosition(thumbLocation + halfThumbMajorSize));
            break;
        default:
            return;
        }
    }

    /**
     * Dynamically resize Slider Range whilst the mouse is clicked and dragged.
     */
    private void resizeRange() {
        int halfThumbMajorSize;
        int thumbLocation;
        int trackMinSize;
        int trackMaxSize;
        int rangeEdge;
        switch (RangeSliderUI.slider(sliderUi).getOrientation()) {
        case SwingConstants.VERTICAL:
            halfThumbMajorSize = RangeSliderUI.thumbSize(sliderUi).height / 2;
            thumbLocation = currentMouseY - offset;
            trackMinSize = RangeSliderUI.trackRect(sliderUi).y;
            trackMaxSize = RangeSliderUI.trackRect(sliderUi).y + (RangeSliderUI.trackRect(sliderUi).height - 1);
            // For the upper thumb, the bound is the lower thumb's position at value, which keeps
            // the upper thumb from passing the lower one.
            rangeEdge = RangeSliderUI.yPositionForValue(sliderUi, RangeSliderUI.slider(sliderUi).getValue());
            if (RangeSliderUI.isInverted(sliderUi)) {
                trackMinSize = rangeEdge;
            }
            else {
                trackMaxSize = rangeEdge;
            }
            thumbLocation = Math.min(Math.max(thumbLocation, trackMinSize - halfThumbMajorSize), trackMaxSize - halfThumbMajorSize);
            RangeSliderUI.setUpperThumbLocation(sliderUi, RangeSliderUI.upperThumbRect(sliderUi).x, thumbLocation);
            // The extent is the value at the thumb centre minus the lower value. For example,
            // lower value 20 and a centre that maps to 65 give extent 45.
            RangeSliderUI.slider(sliderUi).setExtent(sliderUi.valueForYPosition(thumbLocation + halfThumbMajorSize) - RangeSliderUI.slider(sliderUi).getValue());
            break;
        case SwingConstants.HORIZONTAL:
            halfThumbMajorSize = RangeSliderUI.thumbSize(sliderUi).width / 2;
            thumbLocation = currentMouseX - offset;
            trackMinSize = RangeSliderUI.trackRect(sliderUi).x;
            trackMaxSize = RangeSliderUI.trackRect(sliderUi).x + (RangeSliderUI.trackRect(sliderUi).width - 1);
            rangeEdge = RangeSliderUI.xPositionForValue(sliderUi, RangeSliderUI.slider(sliderUi).getValue());
            // The inversion test is the reverse of moveThumb's: the lower thumb's edge caps the
            // minimum x unless the slider is inverted.
            if (RangeSliderUI.isInverted(sliderUi)) {
                trackMaxSize = rangeEdge;
            }
            else {
                trackMinSize = rangeEdge;
            }
            thumbLocation = Math.min(Math.max(thumbLocation, trackMinSize - halfThumbMajorSize), trackMaxSize - halfThumbMajorSize);
            RangeSliderUI.setUpperThumbLocation(sliderUi, thumbLocation, RangeSliderUI.upperThumbRect(sliderUi).y);
            RangeSliderUI.slider(sliderUi).setExtent(sliderUi.valueForXPosition(thumbLocation + halfThumbMajorSize) - RangeSliderUI.slider(sliderUi).getValue());
            break;
        default:
            return;
        }
    }
}
