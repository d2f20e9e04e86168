package com.ib.jolt.gui.components.scroll;

import com.ib.jolt.util.DontObfuscate;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.BoundedRangeModel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * A scroll bar component whose slider can be moved and, in flexible mode,
 * resized by dragging its edge thumbs.
 */
@DontObfuscate
public final class FlexibleScrollBar extends JPanel {
    private static final int EDGE_INSET = 2;
    private static final int BORDER_MARGIN = 4;
    private static final int MIN_THUMB_GAP = 6;
    private static final int BASE_OFFSET = 1;

    private final BoundedRangeModel model;

    private final Color[] colors = new Color[ColoredPart.values().length];
    private final AtomicInteger lastValue = new AtomicInteger();
    private final ListenerDispatcher listeners = new ListenerDispatcher(null);
    private final ChangeListener changeListener = new ModelChangeListener(this);

    private boolean flexible = true;
    private boolean vertical;
    private int length;

    private int dragStart;
    private int thumbStart;
    private int thumbEnd;

    private int savedStart;
    private int savedEnd;

    private Cursor savedCursor;

    private boolean dragging;
    private boolean sliderMoved;
    private boolean pressed;
    private boolean thumbGrab;
    private Thumb thumb;

    private static String[] strings;

    static {
        // The array is created only when none has been set yet, so a value assigned earlier
        // through setStrings is kept.
        if (getStrings() == null) {
            setStrings(new String[5]);
        }
    }

    public boolean isFlexible() {
        return flexible;
    }


    public boolean isVertical() {
        return vertical;
    }


    public void setFlexible(boolean flexible) {
        this.flexible = flexible;
    }


    public void setVertical(boolean vertical) {
        this.vertical = vertical;

    }


    public BoundedRangeModel getModel() {
        return model;
    }


    /**
     * Creates new scroll bar.
     *
     * @param vertical true if scroll bar is vertical
     * @param model    range model for the bar
     */
    public FlexibleScrollBar(boolean vertical, BoundedRangeModel model) {
        super(null);
        this.model = model;
        this.vertical = vertical;
        setColor(ColoredPart.BACKGROUND, Color.LIGHT_GRAY);
        setColor(ColoredPart.LEFT, Color.DARK_GRAY);
        setColor(ColoredPart.CENTER, Color.GRAY);
        setColor(ColoredPart.RIGHT, Color.DARK_GRAY);
        setColor(ColoredPart.THUMB, Color.LIGHT_GRAY);
        setColor(ColoredPart.THUMB_LINE, Color.BLACK);
        model.addChangeListener(changeListener);

        addMouseListener(new MousePressListener(this));
        addMouseMotionListener(new MouseMotionHandler(this));
    }


    /**
     * Adds a new listener to the scroll bar.
     *
     * @param listener listener to add
     */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }


    /**
     * Removes a listener from the scroll bar.
     *
     * @param listener listener to remove
     */
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }


    /**
     * Sets color of a scroll bar part.
     *
     * @param part  part to change
     * @param color new color of the part
     */
    public void setColor(ColoredPart part, Color color) {
        if (part == null) {
            return;
        }
        colors[part.ordinal()] = color;
        // Repainting is skipped while the bar is not on screen, so colors set in the constructor
        // cause no paint.
        if (isShowing()) {
            repaint();
        }
    }


    /**
     * Gets color of a scroll bar part.
     *
     * @param part part to get color of.
     * @return current color of the part
     */
    public Color getColor(ColoredPart part) {
        // A null part falls back to the background color, whereas setColor ignores a null part.
        if (part == null) {
            part = ColoredPart.BACKGROUND;
        }
        return colors[part.ordinal()];
    }


    protected int getMinimumCenterWidth() {
        return BORDER_MARGIN;
    }


    protected void onMousePressed(MouseEvent e) {
        if (!isEnabled()) {
            return;
        }
        pressed = true;
        updateSelectedParts(e);
        updateSliderValues(e, false);
    }


    protected void onMouseMoved(MouseEvent e) {
        if (!isEnabled()) {
            return;
        }
        updateCursor(e);
    }


    protected void onMouseReleased() {
        if (!isEnabled() || !pressed) {
            return;
        }
        pressed = false;

        // A press outside the slider in flexible mode reports a move even without a drag.
        if (sliderMoved) {
            if (dragging) {
                setDragging(false);
            }
            listeners.onSliderMoved();
            sliderMoved = false;
        } else if (dragging) {
            setDragging(false);
            if (!flexible) {
                listeners.onSliderMoved();
            } else if (thumb != Thumb.NONE) {
                // Positive diff means the slider grew: the left edge moved left or the right edge
                // moved right.
                int diff = thumb == Thumb.LEFT ? (savedStart - thumbStart) : (thumbEnd - savedEnd);
                Resize resize = diff > 0 ? Resize.INCREASE : diff < 0 ? Resize.DECREASE : Resize.NONE;
                listeners.onSliderResized(thumb, resize);
            } else if (thumbGrab) {
                listeners.onSliderMoved();
            }
        } else if (!flexible) {
            listeners.onSliderMoved();
        }
        repaint();
    }


    protected void onMouseDragged(MouseEvent e) {
        if (!isEnabled()) {
            return;
        }

        // Start positions are saved on the first drag event so release can compare them and report
        // whether a resize grew or shrank the slider.
        if (!dragging) {
            savedStart = thumbStart;
            savedEnd = thumbEnd;
            setDragging(true);
        }
        updateSliderValues(e, true);
    }


    @Override
    public void setBounds(int x, int y, int width, int height) {
        // Length must be stored before the thumb is recomputed because the screen scale depends on
        // it.
        length = vertical ? height : width;
        updateThumbPositionFromModel();
        super.setBounds(x, y, width, height);
    }


    @Override
    public void paint(Graphics g) {
        Dimension size = getSize();
        int width = size.width;
        int height = size.height;
        if (vertical) {
            // draw background
            g.setColor(getColor(ColoredPart.BACKGROUND));
            g.fillRect(0, 0, width, height);
            // draw left slider edge
            g.setColor(getColor(ColoredPart.LEFT));
            // Edge regions are drawn up to EDGE_INSET short of the thumb lines so the 5-pixel
            // thumb rectangles fit between them.
            g.fillRect(0, 0, width, thumbStart - EDGE_INSET);
            // draw center part
            g.setColor(getColor(ColoredPart.CENTER));
            g.fill3DRect(0, thumbStart + EDGE_INSET, width, thumbEnd - thumbStart - (2 * EDGE_INSET), !pressed);
            // draw right slider edge
            g.setColor(getColor(ColoredPart.RIGHT));
            g.fillRect(0, thumbEnd + EDGE_INSET, width, length - thumbEnd - EDGE_INSET);
            // draw thumbs
            g.setColor(getColor(ColoredPart.THUMB));
            g.fill3DRect(0, thumbStart - EDGE_INSET, width, 5, !pressed || thumb != Thumb.LEFT);
            g.fill3DRect(0, thumbEnd - EDGE_INSET, width, 5, !pressed || thumb != Thumb.RIGHT);
            // draw thumb lines
            g.setColor(getColor(ColoredPart.THUMB_LINE));
            g.drawLine(BASE_OFFSET, thumbStart, width - BASE_OFFSET, thumbStart);
            g.drawLine(BASE_OFFSET, thumbEnd, width - BASE_OFFSET, thumbEnd);
        } else {
            // draw background
            g.setColor(getColor(ColoredPart.BACKGROUND));
            g.fillRect(0, 0, width, height);
            // draw left slider edge
            g.setColor(getColor(ColoredPart.LEFT));
            g.fillRect(0, 0, thumbStart - EDGE_INSET, height);
            // draw center part
            g.setColor(getColor(ColoredPart.CENTER));
            g.fill3DRect(thumbStart + EDGE_INSET, 0, thumbEnd - thumbStart - (2 * EDGE_INSET), height, !pressed);
            // draw right slider edge
            g.setColor(getColor(ColoredPart.RIGHT));
            g.fillRect(thumbEnd + EDGE_INSET, 0, length - thumbEnd - EDGE_INSET, height);
            // draw thumbs
            g.setColor(getColor(ColoredPart.THUMB));
            g.fill3DRect(thumbStart - EDGE_INSET, 0, 5, height, !pressed || thumb != Thumb.LEFT);
            g.fill3DRect(thumbEnd - EDGE_INSET, 0, 5, height, !pressed || thumb != Thumb.RIGHT);
            // draw thumb lines
            g.setColor(getColor(ColoredPart.THUMB_LINE));
            g.drawLine(thumbStart, BASE_OFFSET, thumbStart, height - BASE_OFFSET);
            g.drawLine(thumbEnd, BASE_OFFSET, thumbEnd, height - BASE_OFFSET);
        }
    }


    /**
     * Updates position of the slider and threshold values in the data model.
     *
     * @return true if update was successful
     */
    private boolean updateSliderValues(int pos, boolean dragged) {
        int newStart = thumbStart;
        int newEnd = thumbEnd;
        // The slider end may not pass two pixels before the far edge, mirroring the EDGE_INSET pad
        // at the start.
        int maxValue = length - 2;
        int step = (thumbEnd - thumbStart);
        boolean tmp = thumb != Thumb.NONE;
        // In flexible mode a press off both edge thumbs moves the slider; in fixed mode only a
        // grab inside the slider or on an edge moves it, other presses page.
        boolean leftRight = flexible ? !tmp : (thumbGrab || tmp);

        if (leftRight) {
            // in flexible mode a press outside the slider centers it on the pointer
            boolean centerOnPointer = flexible && !thumbGrab;
            // With length 104 and the slider from 20 to 40, a press at 60 gives 60 - 30 = 30
            // pixels of movement, which centers the slider on the pointer.
            int directionPosition = centerOnPointer ? (pos - (thumbEnd + thumbStart) / 2) : (pos - dragStart);
            if (centerOnPointer) {
                sliderMoved = true;
            }
            // Returning false here skips the value-changed notification because nothing moved.
            if (directionPosition == 0) {
                return false;
            }
            if (directionPosition < 0 && thumbStart <= EDGE_INSET) {
                return false;
            }
            if (directionPosition > 0 && thumbEnd >= maxValue) {
                return false;
            }

            newStart += directionPosition;
            // The end follows the start so a move never changes the slider length.
            newEnd = newStart + (thumbEnd - thumbStart);
            // The drag origin advances so the next drag event moves only by the new delta.
            dragStart = pos;

        } else if (flexible) {
            if (dragged) {
                if (thumb == Thumb.LEFT) {
                    // A left edge drag is rejected once it would leave less than the minimum
                    // center width before the right edge.
                    if (pos > newStart && pos >= newEnd - getMinimumCenterWidth()) {
                        return false;
                    }
                    // The left edge is clamped at BORDER_MARGIN before the maximum so it can still
                    // be drawn.
                    newStart = pos > maxValue - BORDER_MARGIN ? maxValue - BORDER_MARGIN : pos;
                } else if (pos < newEnd && pos <= newStart + getMinimumCenterWidth()) {
                    return false;
                } else {
                    // The right edge is never placed before MIN_THUMB_GAP pixels.
                    newEnd = pos < MIN_THUMB_GAP ? MIN_THUMB_GAP : pos;
                }
                // resized slider keeps its other edge when clamped
                step = -1;
            }
        } else if (!dragged) {
            // move by one slider length towards the pointer
            if (pos < thumbStart) {
                newEnd -= step;
                newStart -= step;
            } else {
                newEnd += step;
                newStart += step;
            }
        }

        // keep values in safe area
        if (newStart < EDGE_INSET) {
            newStart = EDGE_INSET;
            // For moves the length is preserved by pushing the end along with the clamped start.
            newEnd = (step < 0) ? newEnd : (newStart + step);
        }
        if (newEnd > maxValue) {
            newEnd = maxValue;
            // For moves the start is pulled back so the slider keeps its length at the far edge.
            newStart = (step < 0) ? newStart : (newEnd - step);
        }

        thumbStart = newStart;
        thumbEnd = newEnd;
        updateModelValues();
        return true;
    }


    /**
     * Updates data model with actual slider state.
     */
    private void updateModelValues() {
        // Model value is the slider start measured from the inner edge, so the EDGE_INSET pad is
        // removed before scaling to the model range.
        int newValue = screenToModel(thumbStart - EDGE_INSET);
        // Only a flexible resize by an edge thumb changes the extent; moves and non-flexible use
        // keep the model's current extent so the slider length stays fixed.
        int extent = flexible && !thumbGrab && thumb != Thumb.NONE ? screenToModel(thumbEnd - thumbStart) : model.getExtent();
        // The own change listener is detached while writing so the model update does not loop back
        // into checkForValueChange and reposition the thumb mid-drag.
        model.removeChangeListener(changeListener);
        // lastValue is set before the write so a later checkForValueChange sees no difference and
        // does not report this change a second time.
        lastValue.set(newValue);
        // The adjusting flag follows the drag state, so model listeners see intermediate values as
        // adjusting until the mouse is released.
        model.setRangeProperties(newValue, extent, model.getMinimum(), model.getMaximum(), dragging);
        model.addChangeListener(changeListener);
        repaint();
    }


    /**
     * Updates slider position according to current data model state.
     */
    private void updateThumbPositionFromModel() {
        // The thumb start is offset by EDGE_INSET to match the pad that screenToModel strips off.
        thumbStart = modelToScreen(model.getValue()) + EDGE_INSET;
        thumbEnd = thumbStart + modelToScreen(model.getExtent());
    }


    /**
     * Gets total length of the scroll bar area without border pads.
     *
     * @return total height (vertical scroll bar) or width (horizontal scroll bar) of the component.
     */
    private double getScreenLength() {
        return length - (2 * EDGE_INSET);
    }


    /**
     * Finds out what part of slider is held current mouse position.
     *
     * @param e mouse pointer location
     */
    private void updateSelectedParts(MouseEvent e) {
        // The press position is also kept as the drag origin for relative moves.
        int position = dragStart = getMousePosition(e);
        int minGrabPos = thumbStart + EDGE_INSET + BASE_OFFSET;
        int maxGrabPos = thumbEnd - EDGE_INSET - BASE_OFFSET;
        // A grab inside the slider requires a non-trivial extent and stays clear of both edge
        // thumbs and their one-pixel offset.
        thumbGrab = model.getExtent() > BASE_OFFSET && position > minGrabPos && position < maxGrabPos;
        thumb = getThumb(position);
    }


    /**
     * Updates position of the slider according to mouse position.
     *
     * @param e mouse position
     */
    private void updateSliderValues(MouseEvent e, boolean dragging) {
        // if slider was moved, listeners will receive onSliderMoved via onMouseReleased only
        if (updateSliderValues(getMousePosition(e), dragging)) {
            listeners.onValueChanged(true);
        }
    }


    private void setDragging(boolean dragging) {
        this.dragging = dragging;
        // The listener is detached so changing the adjusting flag is not reported as a value
        // change.
        model.removeChangeListener(changeListener);
        model.setValueIsAdjusting(this.dragging);
        model.addChangeListener(changeListener);
    }


    private void checkForValueChange() {
        int newValue = model.getValue();
        // getAndSet reports a change only when the model value differs from the last value this
        // bar wrote or saw.
        if (lastValue.getAndSet(newValue) != newValue) {
            listeners.onValueChanged(model.getValueIsAdjusting());
        }
    }


    /**
     * Scales a screen distance to model units as value / (length - 4) * maximum, rounded; with
     * length 104 and maximum 1000, 50 pixels give 500. Minimum is not subtracted, so the mapping
     * assumes the model minimum is zero.
     */
    private int screenToModel(int value) {
        return round(value / getScreenLength() * model.getMaximum());
    }


    /**
     * Inverse of screenToModel; with length 104 and maximum 1000, a model value of 250 maps to 25
     * pixels. A model maximum of zero divides by zero and yields a non-finite double before
     * rounding.
     */
    private int modelToScreen(int value) {
        return round(value * getScreenLength() / model.getMaximum());
    }


    private int getMousePosition(MouseEvent e) {
        return vertical ? e.getY() : e.getX();
    }


    private Thumb getThumb(int position) {
        // The left thumb zone spans EDGE_INSET pixels either side of the start, checked first so
        // it wins when both edges overlap on a tiny slider.
        if (((thumbStart - EDGE_INSET) <= position) && (position <= (thumbStart + EDGE_INSET))) {
            return Thumb.LEFT;
        } else if (position < (thumbEnd - EDGE_INSET)) {
            return Thumb.NONE;
        } else if (position <= (thumbEnd + EDGE_INSET)) {
            return Thumb.RIGHT;
        } else {
            return Thumb.NONE;
        }
    }


    private void updateCursor(MouseEvent e) {
        Thumb thumb = getThumb(getMousePosition(e));
        if (flexible && thumb != Thumb.NONE) {
            // The original cursor is saved only once so repeated moves over a thumb do not
            // overwrite it with a resize cursor.
            if (savedCursor != null) {
                return;
            }
            savedCursor = this.getCursor();
            int cursorType;
            switch (thumb) {
                case LEFT:
                    cursorType = vertical ? Cursor.N_RESIZE_CURSOR : Cursor.W_RESIZE_CURSOR;
                    break;
                case RIGHT:
                    cursorType = vertical ? Cursor.S_RESIZE_CURSOR : Cursor.E_RESIZE_CURSOR;
                    break;
                default:
                    cursorType = Cursor.DEFAULT_CURSOR;
            }
            setCursor(Cursor.getPredefinedCursor(cursorType));
        } else {
            // Nothing to restore when no resize cursor was set.
            if (savedCursor == null) {
                return;
            }
            setCursor(savedCursor);
            savedCursor = null;
        }
    }


    private static int round(double d) {
        return (int) Math.round(d);
    }

    /**
     * Lets the helper classes of the scroll bar refresh the slider position.
     */
    static void accessUpdateThumbPositionFromModel(FlexibleScrollBar bar) {
        bar.updateThumbPositionFromModel();
    }

    /**
     * Lets the helper classes of the scroll bar report model value changes.
     */
    static void accessCheckForValueChange(FlexibleScrollBar bar) {
        bar.checkForValueChange();
    }

    public static void setStrings(String[] strings) {
        FlexibleScrollBar.strings = strings;
    }

    public static String[] getStrings() {
        return strings;
    }

    /** Told when the slider value changes and when the user moves or resizes the slider. */
    public interface Listener {
        void onValueChanged(boolean isAdjusting);

        void onSliderResized(Thumb thumb, Resize resize);

        void onSliderMoved();
    }

    /** The edge of the slider that the mouse is on. */
    public enum Thumb { NONE, LEFT, RIGHT }

    /** How a drag of an edge changed the slider. */
    public enum Resize { INCREASE, DECREASE, NONE }

    /** The parts of the bar that have their own colour. */
    public enum ColoredPart { BACKGROUND, LEFT, CENTER, RIGHT, THUMB, THUMB_LINE }
}
