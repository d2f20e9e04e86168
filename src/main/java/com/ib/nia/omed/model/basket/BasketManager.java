/*
 * A single shared instance holds the basket composition last passed to setComposition and returns
 * it as the Environment's composition; the field is volatile so other threads read the newest
 * value, and it is null until set.
 */
package com.ib.nia.omed.model.basket;

import com.ib.nia.env.Environment;

/** Holds the basket composition that the navigator last stored. */
public class BasketManager implements Environment {
	private static final BasketManager INSTANCE = new BasketManager();

	private volatile BasketComposition composition;

	public static BasketManager getInstance() {
		return INSTANCE;
	}

	public void setComposition(BasketComposition composition) {
		this.composition = composition;
	}

	@Override
	public BasketComposition getComposition() {
		return composition;
	}
}
