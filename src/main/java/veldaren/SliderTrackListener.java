package veldaren;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Track listener for a two-thumb slider. A press picks a target, a drag calls moveThumb or
 * resizeRange, and a release clears the flags.
 */
public class SliderTrackListener extends BasicSliderUI.TrackListener {

    final RangeSliderUI sliderUi;
    
    public SliderTrackListener(RangeSliderUI sliderUi) {
        // The qualified superclass call binds this inner TrackListener to the given RangeSliderUI
        // instance.
        sliderUi.super();
        this.sliderUi = sliderUi;
    }
    
    @Override
    public boolean shouldScroll(int dir) {
        // Always false, so the inherited track-scrolling logic never proceeds.
        return false;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (!RangeSliderUI.d(sliderUi).isEnabled()) {
            return;
        }

        // Stored in the inherited fields that moveThumb and resizeRange read on each drag.
        currentMouseX = e.getX();
        currentMouseY = e.getY();

        if (RangeSliderUI.e(sliderUi).isRequestFocusEnabled()) {
            RangeSliderUI.f(sliderUi).requestFocus();
        }

        RangeSliderUI.g(sliderUi);
        RangeSliderUI.h(sliderUi);

        // A press inside the overlap of the two rectangles counts for neither, so the thumb hit
        // tests below decide.
        Rectangle lowerRectIntersection = RangeSliderUI.j(sliderUi).intersection(RangeSliderUI.i(sliderUi));
        boolean lowerRectClicked = RangeSliderUI.j(sliderUi).contains(currentMouseX, currentMouseY) && !lowerRectIntersection.contains(currentMouseX, currentMouseY);
        boolean upperRectClicked = RangeSliderUI.i(sliderUi).contains(currentMouseX, currentMouseY) && !lowerRectIntersection.contains(currentMouseX, currentMouseY);
        boolean lowerPressed = lowerRectClicked;
        boolean upperPressed = upperRectClicked;
        if (!lowerRectClicked && !upperRectClicked) {
            // The order in which the thumbs are hit-tested depends on the slider state
            if (RangeSliderUI.k(sliderUi) || RangeSliderUI.l(sliderUi).getMinimum() == RangeSliderUI.m(sliderUi).getValue()) {
                if (RangeSliderUI.n(sliderUi).contains(currentMouseX, currentMouseY)) {
                    upperPressed = true;
                }
                else if (RangeSliderUI.o(sliderUi).contains(currentMouseX, currentMouseY)) {
                    lowerPressed = true;
                }
            }
            else {
                if (RangeSliderUI.p(sliderUi).contains(currentMouseX, currentMouseY)) {
                    lowerPressed = true;
                }
                else if (RangeSliderUI.n(sliderUi).contains(currentMouseX, currentMouseY)) {
                    upperPressed = true;
                }
            }
        }

        if (lowerPressed) {
            // Lower range bar or thumb pressed
            switch (RangeSliderUI.q(sliderUi).getOrientation()) {
            case SwingConstants.VERTICAL:
                // The offset keeps the grab point fixed while dragging. A press at x=130 on a
                // rectangle at x=120 gives 10, so dragging to 150 places it at 140.
                offset = currentMouseY - RangeSliderUI.r(sliderUi).y;
                break;
            case SwingConstants.HORIZONTAL:
                offset = currentMouseX - RangeSliderUI.s(sliderUi).x;
                break;
            // Any other orientation leaves offset unchanged.
            default:
                break;
            }
            RangeSliderUI.a(sliderUi, false);
            RangeSliderUI.b(sliderUi, true);
        }
        else {
            RangeSliderUI.b(sliderUi, false);
            if (upperPressed) {
                // Upper range bar or thumb pressed
                switch (RangeSliderUI.t(sliderUi).getOrientation()) {
                case SwingConstants.VERTICAL:
                    offset = currentMouseY - RangeSliderUI.n(sliderUi).y;
                    break;
                case SwingConstants.HORIZONTAL:
                    offset = currentMouseX - RangeSliderUI.n(sliderUi).x;
                    break;
                default:
                    break;
                }
                RangeSliderUI.a(sliderUi, true);
                RangeSliderUI.c(sliderUi, true);
            }
            else {
                // A press that hits nothing leaves both b and c false.
                RangeSliderUI.c(sliderUi, false);
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Both flags are cleared and adjusting ends before the inherited release handling runs.
        RangeSliderUI.b(sliderUi, false);
        RangeSliderUI.c(sliderUi, false);
        RangeSliderUI.u(sliderUi).setValueIsAdjusting(false);
        super.mouseReleased(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (!RangeSliderUI.v(sliderUi).isEnabled()) {
            return;
        }

        currentMouseX = e.getX();
        currentMouseY = e.getY();

        if (RangeSliderUI.a(sliderUi)) {
            // The model value stays marked as adjusting for the whole drag; mouseReleased resets
            // it.
            RangeSliderUI.w(sliderUi).setValueIsAdjusting(true);
            moveThumb();
        }
        else if (RangeSliderUI.b(sliderUi)) {
            RangeSliderUI.x(sliderUi).setValueIsAdjusting(true);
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
        switch (RangeSliderUI.y(sliderUi).getOrientation()) {
        case SwingConstants.VERTICAL:
            halfThumbMajorSize = RangeSliderUI.z(sliderUi).height / 2;
            thumbLocation = currentMouseY - offset;
            trackMinSize = RangeSliderUI.A(sliderUi).y;
            trackMaxSize = RangeSliderUI.B(sliderUi).y + (RangeSliderUI.C(sliderUi).height - 1);
            // Here rangeEdge is the pixel for value + extent, so one drag bound becomes the far
            // end of the range rather than the track end.
            rangeEdge = RangeSliderUI.a(sliderUi, RangeSliderUI.D(sliderUi).getValue() + RangeSliderUI.E(sliderUi).getExtent());
            if (RangeSliderUI.F(sliderUi)) {
                trackMaxSize = rangeEdge;
            }
            else {
                trackMinSize = rangeEdge;
            }
            // This keeps the thumb centre inside the bounds. With a thumb height of 10 (half 5), a
            // track at y=20 and a height of 200, the max is 219, so 300 clamps to 214.
            thumbLocation = Math.min(Math.max(thumbLocation, trackMinSize - halfThumbMajorSize), trackMaxSize - halfThumbMajorSize);
            sliderUi.setThumbLocation(RangeSliderUI.G(sliderUi).x, thumbLocation);
            // The value is taken at the thumb centre, not at its top edge.
            RangeSliderUI.H(sliderUi).setValue(sliderUi.valueForYPosition(thumbLocation + halfThumbMajorSize));
            break;
        case SwingConstants.HORIZONTAL:
            halfThumbMajorSize = RangeSliderUI.I(sliderUi).width / 2;
            thumbLocation = currentMouseX - offset;
            trackMinSize = RangeSliderUI.J(sliderUi).x;
            trackMaxSize = RangeSliderUI.K(sliderUi).x + (RangeSliderUI.L(sliderUi).width - 1);
            rangeEdge = RangeSliderUI.b(sliderUi, RangeSliderUI.M(sliderUi).getValue() + RangeSliderUI.N(sliderUi).getExtent());
            if (RangeSliderUI.O(sliderUi)) {
                trackMinSize = rangeEdge;
            }
            else {
                trackMaxSize = rangeEdge;
            }
            thumbLocation = Math.min(Math.max(thumbLocation, trackMinSize - halfThumbMajorSize), trackMaxSize - halfThumbMajorSize);
            sliderUi.setThumbLocation(thumbLocation, RangeSliderUI.P(sliderUi).y);
            RangeSliderUI.Q(sliderUi).setValue(sliderUi.valueForXPosition(thumbLocation + halfThumbMajorSize));
            break;
        // Any other orientation leaves the thumb and value untouched.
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
        switch (RangeSliderUI.R(sliderUi).getOrientation()) {
        case SwingConstants.VERTICAL:
            halfThumbMajorSize = RangeSliderUI.S(sliderUi).height / 2;
            thumbLocation = currentMouseY - offset;
            trackMinSize = RangeSliderUI.T(sliderUi).y;
            trackMaxSize = RangeSliderUI.U(sliderUi).y + (RangeSliderUI.V(sliderUi).height - 1);
            // Here rangeEdge comes from the value alone, so the dragged end cannot cross the range
            // start.
            rangeEdge = RangeSliderUI.c(sliderUi, RangeSliderUI.W(sliderUi).getValue());
            if (RangeSliderUI.X(sliderUi)) {
                trackMinSize = rangeEdge;
            }
            else {
                trackMaxSize = rangeEdge;
            }
            thumbLocation = Math.min(Math.max(thumbLocation, trackMinSize - halfThumbMajorSize), trackMaxSize - halfThumbMajorSize);
            RangeSliderUI.a(sliderUi, RangeSliderUI.Y(sliderUi).x, thumbLocation);
            // The extent is the value at the thumb centre minus the current value. A centre
            // mapping to 80 with a value of 30 gives an extent of 50.
            RangeSliderUI.aa(sliderUi).setExtent(sliderUi.valueForYPosition(thumbLocation + halfThumbMajorSize) - RangeSliderUI.Z(sliderUi).getValue());
            break;
        case SwingConstants.HORIZONTAL:
            halfThumbMajorSize = RangeSliderUI.ab(sliderUi).width / 2;
            thumbLocation = currentMouseX - offset;
            trackMinSize = RangeSliderUI.ac(sliderUi).x;
            trackMaxSize = RangeSliderUI.ad(sliderUi).x + (RangeSliderUI.ae(sliderUi).width - 1);
            rangeEdge = RangeSliderUI.d(sliderUi, RangeSliderUI.af(sliderUi).getValue());
            if (RangeSliderUI.ag(sliderUi)) {
                trackMaxSize = rangeEdge;
            }
            else {
                trackMinSize = rangeEdge;
            }
            thumbLocation = Math.min(Math.max(thumbLocation, trackMinSize - halfThumbMajorSize), trackMaxSize - halfThumbMajorSize);
            RangeSliderUI.a(sliderUi, thumbLocation, RangeSliderUI.ah(sliderUi).y);
            RangeSliderUI.aj(sliderUi).setExtent(sliderUi.valueForXPosition(thumbLocation + halfThumbMajorSize) - RangeSliderUI.ai(sliderUi).getValue());
            break;
        default:
            return;
        }
    }
}
