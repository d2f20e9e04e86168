/*
 * Wraps a removal action that its creator supplies. Only this package can create one, and each
 * unsubscribe runs that action again.
 */
package com.ib.nia.service;

/** Handle of one subscription to the model service; unsubscribe ends it. */
public class Subscription {
	private final Runnable remover;

	Subscription(Runnable remover) {
		this.remover = remover;
	}

	public void unsubscribe() {
		remover.run();
	}
}
