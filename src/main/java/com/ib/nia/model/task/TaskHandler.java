/*
 * Gathers change flags and the connection state under one lock until a consumer takes them.
 */
package com.ib.nia.model.task;

/**
 * Collects what changed in the model hierarchy (1 contracts, 4 interest, 16 prices) and the
 * connection state, until its task takes them.
 */
public class TaskHandler {
	private int changes;
	private boolean connected;

	public synchronized void addChanges(int change) {
		// Flags combine by OR, so 1 then 16 gives 17, and the same flag added twice counts once.
		changes |= change;
	}

	public synchronized void setConnected(boolean connected) {
		this.connected = connected;
	}

	/** The changes since the last call. */
	public synchronized int takeChanges() {
		// Reading and clearing under the same lock means a change added meanwhile lands in the
		// next call and is never lost between the two steps.
		int result = changes;
		changes = 0;
		return result;
	}

	public synchronized boolean isConnected() {
		return connected;
	}
}
