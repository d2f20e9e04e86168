/*
 * Holds the expiries' domain values and their axis labels as parallel lists matched by index; both
 * lists are stored as given.
 */
package ia.termstruct;

import java.util.List;

import veldaren.wintab.ChangeKey;

/** The domain values of the plotted expiries with the label each shows on the axis; sent to the listeners when they change. */
public class LabelSource implements ChangeKey {
	private final List<Long> values;
	private final List<?> labels;

	public LabelSource(List<Long> values, List<?> labels) {
		this.values = values;
		this.labels = labels;
	}

	/**
	 * Counts the values only, so the labels list must be at least as long.
	 */
	public int size() {
		return values.size();
	}

	public List<Long> getValues() {
		return values;
	}

	public List<?> getLabels() {
		return labels;
	}
}
