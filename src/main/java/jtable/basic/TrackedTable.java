/*
 * Exposes edit tracking: the tracking state, the time of the last edit, and two hooks for editor
 * focus.
 */
package jtable.basic;

import jtable.active.TrackingStatus;

/**
 * A table whose edits are tracked: the time of the last edit and the editor focus.
 */
public interface TrackedTable {

	TrackingStatus getTrackingStatus();

	long getLastEditTime();

	void removeEditorOnFocusLost();

	void scheduleEditorFocusCheck();
}
