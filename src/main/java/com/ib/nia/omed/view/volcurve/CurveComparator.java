/*
 * Compares datasets by parent name, then by their own name, then by identity hash. Distinct
 * datasets with equal names therefore still compare unequal, and both are kept in a sorted set.
 */
package com.ib.nia.omed.view.volcurve;

import com.ib.nia.omed.model.PlotDataset;

import java.util.Comparator;

/** Orders the curves of a curve list by what they belong to, then by name; distinct curves never tie. */
class CurveComparator implements Comparator<PlotDataset> {
	private final CurveListPanel panel;

	CurveComparator(CurveListPanel panel) {
		this.panel = panel;
	}

	@Override
	public int compare(PlotDataset a, PlotDataset b) {
		if (a == b) {
			// The same instance returns 0 before any lookup.
			return 0;
		}
		int res = a.getInfo().getParent().getName().compareTo(b.getInfo().getParent().getName());
		if (res == 0) {
			res = a.getInfo().getName().compareTo(b.getInfo().getName());
		}
		return res != 0 ? res : Integer.compare(System.identityHashCode(a), System.identityHashCode(b));
	}

}
