/*
 * Checks that an option info panel shows its values as formatted label texts and shows its yield
 * row only when there is a yield. The row is hidden after the first update and visible after the
 * second, which carries 1234.5 and 2.5.
 */
package com.ib.nia.omed.view;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import com.ib.nia.omed.model.hierarchy.OptionInfo;

class OptionInfoPanelTest {

	/**
	 * Collects every JLabel under the container depth first, in component order; it does not
	 * search inside a JLabel.
	 */
	private static void labels(Container c, List<JLabel> out) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel) {
				out.add((JLabel) child);
			} else if (child instanceof Container) {
				labels((Container) child, out);
			}
		}
	}

	/**
	 * Returns the texts of all labels under the panel, so a check can look for a value without
	 * knowing which label holds it.
	 */
	private static List<String> texts(OptionInfoPanel panel) {
		List<JLabel> labels = new ArrayList<>();
		labels(panel, labels);
		List<String> texts = new ArrayList<>();
		for (JLabel l : labels) {
			texts.add(l.getText());
		}
		return texts;
	}

	@Test
	void theValuesShowFormattedAndTheYieldOnlyWhenThereIsOne() {
		OptionInfoPanel panel = new OptionInfoPanel();
		panel.update(new OptionInfo(4.25, Double.NaN, 30, 0));
		List<String> texts = texts(panel);
		assertTrue(texts.contains("30"));
		assertTrue(texts.contains("4.25"));
		// The yield row is found by position, as the fourth child of the panel's second child, so
		// a change to the panel's layout breaks this lookup.
		Component yieldRow = ((Container) panel.getComponent(1)).getComponent(3);
		assertFalse(yieldRow.isVisible());

		panel.update(new OptionInfo(4.25, 1234.5, 30, 2.5));
		texts = texts(panel);
		// 1234.5 shows as "1 234.5", with a space grouping the thousands; the texts are printed in
		// the failure message if it is missing.
		assertTrue(texts.contains("1 234.5"), texts.toString());
		assertTrue(texts.contains("2.5"));
		assertTrue(yieldRow.isVisible());
	}
}
