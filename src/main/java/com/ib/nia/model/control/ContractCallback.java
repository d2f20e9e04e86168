/*
 * Declares the single notification sent when a contract has been organized.
 */
package com.ib.nia.model.control;

/** Called once when the contract it waits for has been organized. */
public interface ContractCallback {
	void onContractOrganized();
}
