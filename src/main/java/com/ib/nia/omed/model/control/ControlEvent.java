/*
 * The only constructor takes a Control, so getControl's cast of the source always succeeds.
 */
package com.ib.nia.omed.model.control;

import java.util.EventObject;

/** Tells control listeners that a control changed. */
public class ControlEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public ControlEvent(Control source) {
		super(source);
	}

	public Control getControl() {
		return (Control) getSource();
	}
}
