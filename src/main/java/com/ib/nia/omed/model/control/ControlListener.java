/*
 * Both callbacks do nothing by default, so an implementer overrides only the one it needs;
 * LendingYieldModel calls setApplyEnabled.
 */
package com.ib.nia.omed.model.control;

/** Hears of changes to a control and whether its pending edits may be applied. */
public interface ControlListener {
	default void onControlChanged(ControlEvent event, boolean repaint) {
	}

	default void setApplyEnabled(ControlEvent source, boolean isEnabled) {
	}
}
