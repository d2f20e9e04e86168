/*
 * Single callback that switches a loading indicator on or off for one anchor object at a time.
 */
package com.ib.nia.omed.model.control;

/** Shows whether the curve of the anchor (a dataset) is loading. */
public interface ProgressListener {
	void setProgressVisible(Object anchor, boolean isVisible);
}
