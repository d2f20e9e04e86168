/*
 * Names a plotted curve within a chain of parents, and falls back to the parent for the contract
 * and the title.
 */
package com.ib.nia.omed.model;

import com.ib.jolt.ref.contract.Contract;

/** The name of a plotted curve and of what it belongs to, such as an expiry under its underlying. */
public class DatasetInfo {
	private final String name;
	private final DatasetInfo parent;
	private final Contract contract;

	public DatasetInfo(String name, DatasetInfo parent) {
		this(name, parent, null);
	}

	public DatasetInfo(String name, DatasetInfo parent, Contract contract) {
		this.name = name;
		this.parent = parent;
		this.contract = contract;
	}

	/** The contract of the curve, else that of what it belongs to. */
	public Contract getContract() {
		// Walks up the parents until one has a contract or the top is reached; the result is null
		// when none in the chain has one.
		return contract != null || parent == null ? contract : parent.getContract();
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return name;
	}

	/** The name under that of what it belongs to, such as "SPX 20991218". */
	public String getTitle() {
		// Only the direct parent's name is included, never a grandparent's.
		return parent == null ? name : parent.getName() + " " + name;
	}

	/** What the curve belongs to; itself at the top. */
	public DatasetInfo getParent() {
		// Because the top returns itself, a loop climbing getParent must stop on identity, not on
		// null.
		return parent == null ? this : parent;
	}
}
