/*
 * A category tied to one contract id that adds its own model settings and a replaceable dividend
 * schedule; its title is the category name. Each underlying creates its settings once and always
 * hands out that same instance, so edits made through getSettings stay on this node.
 */
package com.ib.nia.omed.model.hierarchy;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.dividend.DividendSchedule;
import com.ib.nia.omed.model.ModelSettings;

/** An underlying of the model hierarchy: its category of curves, its model settings and its dividends. */
public class Underlying extends HierarchyCategory {
	private final ContractID contractId;
	private final ModelSettings settings = new ModelSettings(null);
	/**
	 * Null until setDividends is called; readers must allow for that.
	 */
	private DividendSchedule dividends;

	public Underlying(ContractID contractId, String title) {
		super(title);
		this.contractId = contractId;
	}

	public ContractID getContractId() {
		return contractId;
	}

	public String getTitle() {
		return toString();
	}

	/** The base value is the underlying's price. */
	public ModelSettings getSettings() {
		return settings;
	}

	public DividendSchedule getDividends() {
		return dividends;
	}

	public void setDividends(DividendSchedule dividends) {
		this.dividends = dividends;
	}
}
