/*
 * Keeps a set of pending request keys under one lock, compared by equals: contract ids, currencies
 * or task objects go in with addRequest and come out through the matching complete overload.
 */
package com.ib.nia.model.task;

import java.util.HashSet;
import java.util.Set;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;

/** The requests of a session still waiting for an answer, by the contract, currency or task they are for. */
public class RequestTracker {
	private final Set<Object> pending = new HashSet<>();

	public synchronized void addRequest(Object key) {
		pending.add(key);
	}

	public synchronized boolean isPending(ContractID id) {
		return pending.contains(id);
	}

	public synchronized void complete(ContractID id) {
		pending.remove(id);
	}

	public synchronized void complete(Currency currency) {
		pending.remove(currency);
	}

	/**
	 * Returns whether the key was still pending; a VolCurveTask completing itself lands here.
	 */
	public synchronized boolean complete(Object key) {
		return pending.remove(key);
	}
}
