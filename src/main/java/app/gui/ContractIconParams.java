/*
 * Adapts one contract's market data and a permission flag to ContractIconSource, so
 * ViewUtils.getContractIcons can pass them to ContractIcons.fill; accepts answers true for every
 * condition.
 */
package app.gui;

import jclient.MarketData;

import jcolumn.ContractIconSource;

/**
 * Parameters of building of column.
 *
 */
class ContractIconParams implements ContractIconSource {
	final MarketData contract;
	final boolean flag;
	final ViewUtils owner;

	ContractIconParams(ViewUtils owner, MarketData contract, boolean flag) {
		this.owner = owner;
		this.contract = contract;
		this.flag = flag;
	}

	@Override
	public MarketData getContract() {
		return this.contract;
	}

	@Override
	public boolean isAllowed() {
		return this.flag;
	}

	@Override
	public boolean accepts(boolean condition) {
		return true;
	}
}
