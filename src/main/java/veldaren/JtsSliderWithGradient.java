package veldaren;

import java.awt.Color;

import javax.swing.JSlider;

/**
 * Slider over a colored gradient track that, besides its own thumb, marks a current value with a
 * second thumb (NO_POSITION while there is none).
 */
public class JtsSliderWithGradient extends JSlider {
    public static final Color BLACK_HIGHLIGHT = new Color(0x505050);
    public static final int NO_POSITION = -1;
    private static final Color[] TRACK_COLORS = { Color.DARK_GRAY, Color.GRAY, Color.WHITE };

    private final JtsSliderWithGradient$Type m_type;
    private int m_currentValue = NO_POSITION;

    public JtsSliderWithGradient(JtsSliderWithGradient$Type type, int min, int max) {
        super(min, max);
        m_type = type;
    }

    public JtsSliderWithGradient$Type getType() {
        return m_type;
    }

    public void setCurrentValue(int currentValue) {
        m_currentValue = currentValue;
        repaint();
    }

    static int currentValue(JtsSliderWithGradient slider) {
        return slider.m_currentValue;
    }

    static Color[] trackColors() {
        return TRACK_COLORS.clone();
    }

    static JSlider getSlider(JtsSliderWithGradient slider) {
        return slider;
    }
}
