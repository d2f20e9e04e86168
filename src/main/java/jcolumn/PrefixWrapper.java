/*
 * A transparent Box that starts hidden and hides itself again whenever all its children are
 * removed.
 */
package jcolumn;

import javax.swing.Box;

/** Holds the indicator that an attached row shows in front of its attached-order field. */
class PrefixWrapper extends Box {

	PrefixWrapper(AttachedOrderDecoratedRenderer renderer, int axis) {
		super(axis);
		setOpaque(false);
		setVisible(false);
	}

	@Override
	public void removeAll() {
		super.removeAll();
		setVisible(false);
	}
}
