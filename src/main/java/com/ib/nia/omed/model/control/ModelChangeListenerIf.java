/*
 * Single callback naming which kind of model input changed, so a listener can react per kind.
 */
package com.ib.nia.omed.model.control;

/** Hears what changed in the navigator's models. */
public interface ModelChangeListenerIf {
	enum ModelChangeType {
		UNDERLYING, STOCK, INTEREST, DIVIDEND
	}

	void onModelChange(ModelChangeType change);
}
