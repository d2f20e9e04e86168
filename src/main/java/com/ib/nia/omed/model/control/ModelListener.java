/*
 * Generic callback for a source of type T; both methods default to nothing, so an implementer
 * overrides only what it needs.
 */
package com.ib.nia.omed.model.control;

/** Hears that a model changed, or started or finished a calculation. */
public interface ModelListener<T> {
	default void onModelChanged(T source, boolean repaint) {
	}

	default void onProgressChanged(T source, boolean isCalculating) {
	}
}
