/*
 * A transparent panel around a 0 to 100 JSlider that starts at 0. Its own change listener keeps
 * the value label current on every change, and sends an ActionEvent with the value as command text
 * to the slider listeners only when the value is not adjusting. A drag thus reaches them once on
 * release, while setValue reaches them each time it changes the value. setValueListener shows the
 * label and adds a caller's change listener.
 */
package veldaren;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeListener;

/**
 * A slider with an optional label of its value (a percentage when asked). Slider listeners hear
 * each value the user settles on, once the thumb is released.
 */
public class JtsSlider extends JPanel {
    private final JSlider m_slider = new JSlider(0, 100, 0);
    private final JLabel m_valueLabel = new JLabel();
    /**
     * Copy-on-write, so a listener can remove itself while being notified without disturbing the
     * loop.
     */
    private final List<ActionListener> m_sliderListeners = new CopyOnWriteArrayList<>();
    private boolean m_percent;

    public JtsSlider() {
        super(new BorderLayout(4, 0));
        setOpaque(false);
        m_slider.setOpaque(false);
        add(m_slider, BorderLayout.CENTER);
        m_slider.addChangeListener(e -> {
            updateLabel();
            if (!m_slider.getValueIsAdjusting()) {
                ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(getValue()));
                for (ActionListener listener : m_sliderListeners) {
                    listener.actionPerformed(event);
                }
            }
        });
    }

    public JSlider slider() {
        return m_slider;
    }

    public int getValue() {
        return m_slider.getValue();
    }

    public void setValue(int value) {
        m_slider.setValue(value);
    }

    public void setSliderSize(Dimension size) {
        m_slider.setPreferredSize(size);
    }

    public void setTrackColor(Color color) {
        m_slider.setForeground(color);
    }

    public void setBackgroundColor(Color color) {
        // Opaque is turned on so the panel paints the color behind the slider.
        setOpaque(true);
        setBackground(color);
        m_slider.setBackground(color);
    }

    /**
     * The slider's model pulls the value into the new range, and that change reaches the slider
     * listeners too.
     */
    public void setMaximumValue(int max) {
        m_slider.setMaximum(max);
    }

    public void setMinimumValue(int min) {
        m_slider.setMinimum(min);
    }

    /** Shows the value beside the slider, with a percent sign when percent, and tells listener of each change. */
    public void setValueListener(ChangeListener listener, boolean percent) {
        // Each call adds one more change listener, while the label is only placed again, since a
        // component has one parent.
        m_percent = percent;
        m_slider.addChangeListener(listener);
        add(m_valueLabel, BorderLayout.EAST);
        updateLabel();
    }

    public void addSliderListener(ActionListener listener) {
        m_sliderListeners.add(listener);
    }

    public void removeSliderListener(ActionListener listener) {
        m_sliderListeners.remove(listener);
    }

    private void updateLabel() {
        // Value 40 with percent reads 40%; without it, 40.
        m_valueLabel.setText(getValue() + (m_percent ? "%" : ""));
    }
}
