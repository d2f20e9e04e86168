/*
 * Holds a row still while rows update: lockView takes a y position and unlockView releases it.
 * Listeners hear of row and row-height changes.
 */
package jtable.basic;

import java.awt.Component;
import java.awt.Point;

/**
 * A table that can keep one row in place on the screen while its rows update.
 */
public interface RowLockable {

	Point getLockedPoint();

	void lockView(int y);

	void unlockView();

	boolean isLocked();

	void setLockPending(boolean pending);

	Component getComponent();

	void addListener(RowHeightListener listener);

	void removeListener(RowHeightListener listener);

	int getPreferredScrollIncrement();
}
