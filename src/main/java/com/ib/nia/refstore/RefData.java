/*
 * Keeps contracts by conid in arrival order, beside a set of conids still outstanding. request
 * marks an absent id as outstanding, and add stores a contract and clears its mark. Every method
 * takes the object's lock, and the getters return copies.
 */
package com.ib.nia.refstore;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;

/** The contracts of the reference store, and the ids that were asked for and have not come yet. */
public class RefData {
	private final Map<ContractID, Contract> contracts = new LinkedHashMap<>();
	private final Set<ContractID> requested = new LinkedHashSet<>();

	public synchronized void add(Contract contract) {
		// Putting a conid that is already here replaces the contract but keeps its place in the
		// order.
		contracts.put(contract.getConid(), contract);
		requested.remove(contract.getConid());
	}

	public synchronized Contract get(ContractID id) {
		return contracts.get(id);
	}

	/**
	 * The outstanding set is left as it is.
	 */
	public synchronized Contract remove(ContractID id) {
		return contracts.remove(id);
	}

	public synchronized Collection<Contract> getContracts() {
		return new java.util.ArrayList<>(contracts.values());
	}

	/** Asks for the contract of the id unless it is here already. */
	public synchronized void request(ContractID id) {
		if (!contracts.containsKey(id)) {
			requested.add(id);
		}
	}

	public synchronized Set<ContractID> getRequested() {
		return new LinkedHashSet<>(requested);
	}
}
