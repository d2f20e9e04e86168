package com.ib.nia.service;

/** Handle of one subscription to the model service; unsubscribe ends it. */
public class MarkerEntry {
	private final Runnable remover;

	MarkerEntry(Runnable remover) {
		this.remover = remover;
	}

	public void unsubscribe() {
		remover.run();
	}
}
