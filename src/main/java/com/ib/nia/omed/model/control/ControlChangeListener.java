/*
 * ControlModel.setActive calls this with false for the old control, then true for the new.
 */
package com.ib.nia.omed.model.control;

/** Hears that a control became active or inactive. */
public interface ControlChangeListener {
	void onControlChanged(Control control, boolean active);
}
