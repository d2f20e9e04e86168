/*
 * A ScenarioValue tagged with its currency and top-level contract; the parser files each one in
 * the scenario report by currency and then by that contract, so both tags repeat its two map keys.
 */
package com.ib.risknav.var;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

/** Base and scenario value of the positions of one currency under one top-level contract. */
@DontObfuscate
public class VarSubportfolio extends ScenarioValue {
	private final Currency currency;
	private final ContractID topConid;

	public VarSubportfolio(Currency currency, ContractID topConid, double baseValue, double scenValue) {
		super(baseValue, scenValue);
		this.currency = currency;
		this.topConid = topConid;
	}

	public Currency getCurrency() {
		return currency;
	}

	public ContractID getTopConid() {
		return topConid;
	}
}
