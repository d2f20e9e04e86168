/*
 * Collects an account's margin figures for a BriefMarginReport. Callers set the report currency
 * and its USD rate, call resetTotal to start the total at zero, then feed beans through addMargin,
 * which merges each into its own currency's entry and into the total. build hands the collected
 * state to the report.
 */
package com.ib.risknav.odm.briefmargin;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BriefMarginReportBuilder {

	private String accountId;
	/**
	 * Stays null unless setContractIds is called, so build can pass null.
	 */
	private Set<ContractID> contractIds = null;
	private String reportName;

	private Currency currency;
	private double toUsdExchangeRate;
	private Map<Currency, MarginBean> marginsByCurrency = new HashMap<>();
	private Map<Currency, Double> exchangeRates = new HashMap<>();
	private MarginBean total;

	public BriefMarginReport build() {
		return new BriefMarginReport(accountId, contractIds, currency, toUsdExchangeRate, marginsByCurrency, total, reportName, exchangeRates);
	}

	public void setContractIds(Set<ContractID> contractIds) {
		this.contractIds = Collections.unmodifiableSet(contractIds);
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	public void setToUsdExchangeRate(double toUsdExchangeRate) {
		this.toUsdExchangeRate = toUsdExchangeRate;
	}

	/**
	 * Must follow setCurrency and setToUsdExchangeRate and precede the first addMargin; otherwise
	 * total is null and addMargin throws.
	 */
	public void resetTotal() {
		total = new MarginBean(currency, 0, 0, toUsdExchangeRate);
	}

	public void addMargin(MarginBean newMarginBean) {
		// Same-currency merges use a ratio of 1, so each per-currency entry stays in its own
		// currency; only the total is converted into the report currency.
		MarginBean existingMarginBean = marginsByCurrency.get(newMarginBean.getCurrency());
		if (existingMarginBean == null) {
			existingMarginBean = newMarginBean;
		} else {
			existingMarginBean = existingMarginBean.add(newMarginBean);
		}
		marginsByCurrency.put(newMarginBean.getCurrency(), existingMarginBean);

		total = total.add(newMarginBean);
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public void setExchangeRates(Map<Currency, Double> exchangeRates) {
		this.exchangeRates = Collections.unmodifiableMap(exchangeRates);
	}

}
