/*
 * Pairs a contract with its channel; both are fixed at construction and only returned.
 */
package com.ib.nia.refstore;

import com.ib.jolt.ref.contract.Contract;

/** A contract as the reference store holds it, with the channel that its data comes through. */
public class RefStoreEntry {
	private final Contract contract;
	private final Channel channel;

	public RefStoreEntry(Contract contract, Channel channel) {
		this.contract = contract;
		this.channel = channel;
	}

	public Contract getContract() {
		return contract;
	}

	public Channel getChannel() {
		return channel;
	}
}
