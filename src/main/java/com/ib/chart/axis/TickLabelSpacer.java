package com.ib.chart.axis;

import com.ib.jolt.geom.Rectangles;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Spring;

/**
 * Avoids overlapping tick labels.
 * <p>
 * Each label gets a spring whose range lies between {@code top} and {@code bottom} and leaves room for the
 * labels before and after it, and whose preferred value is the label's own position.
 * The labels are then processed from the last to the first: each is moved to its preferred position and,
 * if it overlaps the next label, moved up by half of the overlap while the following labels are pushed
 * down by the other half. The order of the labels is never changed.
 */
class TickLabelSpacer {

	private final List<TickLabel> labels;
	private final List<Spring> springs;
	private final int top;
	private final int bottom;
	private final int[] heights;

	/**
	 * Constructor.
	 * @param labels defines the order; use an ordered list
	 * @param top minimum y position of any label
	 * @param bottom maximum y position of any label
	 */
	public TickLabelSpacer(List<TickLabel> labels, int top, int bottom) {
		this.top = top;
		this.bottom = bottom;
		// Only the list is copied; the label objects are shared, and their bounds and anchors are
		// changed in place.
		this.labels = new ArrayList<>(labels);
		heights = new int[this.labels.size()];
		springs = new ArrayList<>(this.labels.size());
	}

	/**
	 * Spaces the labels and moves their bounds and anchor points to the new positions.
	 */
	public void spaceLabels() {
		int limits[];
		springs.clear();

		for (int i = 0; i < labels.size(); ++i) {
			heights[i] = (int)Math.ceil(labels.get(i).bounds().getHeight());
		}
		limits = new int[heights.length + 1];

		// total height of each label and all labels after it
		for (int i = labels.size() - 1; i >= 0; --i) {
			// Heights 10, 12, 8 give limits 30, 20, 8, 0.
			limits[i] = limits[i + 1] + heights[i];
		}

		int next = top;
		for (int i = 0; i < labels.size(); ++i) {
			int pref = (int)Math.round(labels.get(i).bounds().getMinY());
			// Leaves room for this label and all after it: with bottom 100 and limits above, the
			// first label's max is 70.
			int max = bottom - limits[i];
			int r1 = next;
			int r2 = max;
			// If the labels cannot fit between top and bottom, no label is moved.
			if (r1 > r2)
				return;
			pref = Math.max(r1, Math.min(pref, max));
			Spring spring = Spring.constant(r1, pref, r2);
			// Starts packed from top down, each label directly below the previous one.
			spring.setValue(next);
			springs.add(spring);
			next += (int)Math.ceil(labels.get(i).bounds().getHeight());
		}

		for (int i = springs.size() - 1; i >= 0; --i) {
			Spring spring = springs.get(i);
			int pref = spring.getPreferredValue();
			int current = spring.getValue();
			// Once a label prefers to sit above its current position, it and all earlier labels
			// keep their current values.
			if (pref < current)
				break;
			spring.setValue(pref);
			int dist = gapBetween(i, i + 1);
			if (dist > 0) {
				// Overlap 5 gives half 2: this label moves up 2 and the following ones are pushed
				// down 2.
				int half = dist / 2;
				spring.setValue(pref - half);
				pushSprings(i + 1, half);
			}
		}
		for (int i = 0; i < springs.size(); ++i) {
			TickLabel label = labels.get(i);
			Spring spring = springs.get(i);
			Rectangles.setY(label.bounds(), spring.getValue());
			// The anchor's y is recentred on the moved bounds; x is left as is.
			label.anchorPoint()[1] = (float)label.bounds().getCenterY();
		}
	}

	/**
	 * Returns the distance by which tick label {@code i1} overlaps tick label {@code i2}, negative if there is
	 * a gap between them. Returns zero if {@code i2} is past the last tick label.
	 */
	private int gapBetween(int i1, int i2) {
		if (i2 >= springs.size())
			return 0;
		int s1 = springs.get(i1).getValue() + heights[i1];
		int s2 = springs.get(i2).getValue();
		return s1 - s2;
	}

	/**
	 * Pushes tick labels down the axis, starting at tick label {@code start} by {@code dist} pixels and each
	 * following one by its overlap with the one before, until there is no overlap left or a label would pass
	 * its maximum position.
	 */
	private void pushSprings(int start, int dist) {
		while (dist > 0 && start < springs.size()) {
			Spring spring = springs.get(start);
			int value = spring.getValue();
			value += dist;
			// Pushing stops at the first label that would pass its maximum; later labels stay put.
			if (value > spring.getMaximumValue())
				break;
			spring.setValue(value);
			if (start < springs.size() -1)
				dist = gapBetween(start, start + 1);
			++start;
		}
	}
}
