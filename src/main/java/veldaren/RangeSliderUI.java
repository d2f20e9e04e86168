/*
 * Adds a second thumb to a BasicSliderUI slider. The base class computes the lower thumb's size
 * and position, and the upper thumb mirrors them. Painting borrows the base thumb painter for the
 * upper thumb and overlays a band on the track between both centers. The drag flags, set by the
 * track listener through the static accessors, stop model changes from moving thumbs mid-drag, and
 * setUpperThumbLocation repaints whatever a moved upper thumb touched.
 */
package veldaren;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Slider UI with two thumbs over one model: the lower thumb stands at the value, the upper at the
 * value plus the extent, and the track between them is filled. SliderTrackListener moves either
 * thumb; the static accessors let it reach the UI's state.
 */
public class RangeSliderUI extends BasicSliderUI {
    private static final Color RANGE_COLOR = new Color(0x5C9BE0);

    /**
     * Same size as the base thumb, located from value + extent; kept in step by calculateThumbSize
     * and calculateThumbLocation.
     */
    private final Rectangle m_upperThumbRect = new Rectangle();
    /**
     * Records which thumb a press picked last; read and written only through the static accessors.
     */
    private boolean m_upperThumbSelected;
    private boolean m_lowerDragging;
    private boolean m_upperDragging;

    public RangeSliderUI(JSlider slider) {
        super(slider);
    }

    @Override
    protected TrackListener createTrackListener(JSlider slider) {
        return new SliderTrackListener(this);
    }

    /**
     * While either thumb is dragged the model change is ignored, so the positions the drag set are
     * not snapped back to the model values; otherwise both thumbs are relocated and the slider
     * repainted.
     */
    @Override
    protected ChangeListener createChangeListener(JSlider slider) {
        return new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (!m_lowerDragging && !m_upperDragging) {
                    calculateThumbLocation();
                    RangeSliderUI.this.slider.repaint();
                }
            }
        };
    }

    @Override
    protected void calculateThumbSize() {
        super.calculateThumbSize();
        m_upperThumbRect.setSize(thumbRect.width, thumbRect.height);
    }

    @Override
    protected void calculateThumbLocation() {
        super.calculateThumbLocation();
        // For value 20 and extent 30 the upper thumb centers on the position of 50, aligned across
        // the track at its top or left edge.
        int upperValue = slider.getValue() + slider.getExtent();
        if (slider.getOrientation() == SwingConstants.HORIZONTAL) {
            m_upperThumbRect.x = xPositionForValue(upperValue) - m_upperThumbRect.width / 2;
            m_upperThumbRect.y = trackRect.y;
        } else {
            m_upperThumbRect.x = trackRect.x;
            m_upperThumbRect.y = yPositionForValue(upperValue) - m_upperThumbRect.height / 2;
        }
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        // The base paint draws only the lower thumb, so the upper one is painted by moving
        // thumbRect onto it for a moment and then restoring the lower bounds; this is skipped when
        // the upper thumb lies outside the clip.
        if (g.getClipBounds().intersects(m_upperThumbRect)) {
            Rectangle lower = new Rectangle(thumbRect);
            thumbRect.setBounds(m_upperThumbRect);
            paintThumb(g);
            thumbRect.setBounds(lower);
        }
    }

    @Override
    public void paintTrack(Graphics g) {
        super.paintTrack(g);
        Color saved = g.getColor();
        g.setColor(RANGE_COLOR);
        // Fills a 4-pixel band centered in the track between the two thumb centers; min and abs
        // keep it right when the upper thumb lies before the lower, as on an inverted slider.
        if (slider.getOrientation() == SwingConstants.HORIZONTAL) {
            int from = thumbRect.x + thumbRect.width / 2;
            int to = m_upperThumbRect.x + m_upperThumbRect.width / 2;
            g.fillRect(Math.min(from, to), trackRect.y + trackRect.height / 2 - 2, Math.abs(to - from), 4);
        } else {
            int from = thumbRect.y + thumbRect.height / 2;
            int to = m_upperThumbRect.y + m_upperThumbRect.height / 2;
            g.fillRect(trackRect.x + trackRect.width / 2 - 2, Math.min(from, to), 4, Math.abs(to - from));
        }
        g.setColor(saved);
    }

    private void setUpperThumbLocation(int x, int y) {
        Rectangle dirty = new Rectangle(m_upperThumbRect);
        m_upperThumbRect.setLocation(x, y);
        // Repaints the old and new thumb areas and the whole track, since the band between the
        // thumbs changes too.
        slider.repaint(dirty.union(m_upperThumbRect).union(trackRect));
    }

    // whether the slider is drawn inverted
    static boolean isInverted(RangeSliderUI ui) {
        return ui.drawInverted();
    }

    // the slider
    static JSlider slider(RangeSliderUI ui) { return ui.slider; }

    // the geometry, brought up to date before a press is hit-tested
    static void calculateGeometry(RangeSliderUI ui) { ui.calculateGeometry(); }
    static void calculateThumbLocation(RangeSliderUI ui) { ui.calculateThumbLocation(); }

    // the lower (value) thumb
    static Rectangle lowerThumbRect(RangeSliderUI ui) { return ui.thumbRect; }

    // the upper (value + extent) thumb
    static Rectangle upperThumbRect(RangeSliderUI ui) { return ui.m_upperThumbRect; }
    /**
     * Moves only the upper thumb rectangle and leaves the model untouched, so the value must be
     * set separately.
     */
    static void setUpperThumbLocation(RangeSliderUI ui, int x, int y) { ui.setUpperThumbLocation(x, y); }

    // thumb size and track
    static Dimension thumbSize(RangeSliderUI ui) { return ui.getThumbSize(); }
    static Rectangle trackRect(RangeSliderUI ui) { return ui.trackRect; }

    // positions of values
    static int yPositionForValue(RangeSliderUI ui, int value) { return ui.yPositionForValue(value); }
    static int xPositionForValue(RangeSliderUI ui, int value) { return ui.xPositionForValue(value); }

    // which thumb was picked last, and which one is being dragged
    static boolean isUpperThumbSelected(RangeSliderUI ui) { return ui.m_upperThumbSelected; }
    static void setUpperThumbSelected(RangeSliderUI ui, boolean upperSelected) { ui.m_upperThumbSelected = upperSelected; }
    static boolean isLowerDragging(RangeSliderUI ui) { return ui.m_lowerDragging; }
    static void setLowerDragging(RangeSliderUI ui, boolean dragging) { ui.m_lowerDragging = dragging; }
    static boolean isUpperDragging(RangeSliderUI ui) { return ui.m_upperDragging; }
    static void setUpperDragging(RangeSliderUI ui, boolean dragging) { ui.m_upperDragging = dragging; }
}
