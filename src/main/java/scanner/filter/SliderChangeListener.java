/*
 * Rewrites a slider's tooltip on every change as two HTML lines: the field description, then the
 * current value.
 */
package scanner.filter;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps a slider's tool tip at the field's description and the value the thumb is at.
 */
class SliderChangeListener implements ChangeListener {

	private final SliderField m_field;

	SliderChangeListener(SliderField field) {
		m_field = field;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		JSlider slider = (JSlider) e.getSource();
		// For example, at value 42 the text is the html tag, the description, a line break and 42,
		// so the shown value always matches the thumb.
		slider.setToolTipText("<html>" + m_field.buildDescription() + "<br>" + slider.getValue() + "</html>");
	}
}
