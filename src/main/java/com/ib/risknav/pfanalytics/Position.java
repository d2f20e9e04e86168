package com.ib.risknav.pfanalytics;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

import java.util.Arrays;
import java.util.Objects;

@DontObfuscate
public final class Position {
	
	private final ContractID conid;             // contract being traded coid
	private final Currency currency;             // currency the position is traded
	private final Double realizedPnl;               // realized pnl in the currency the contract is traded
	private final Double realizedPnlInBaseCurrency; // realized pnl in the base currency of the portfolio
	private final Double mtmPnl;             // unrealized mark-to-market pnl in the currency the contract is traded
	private final Double mtmPnlInBaseCurrency; // unrealized mark-to-market pnl in the base currency of the portfolio

	public static Position cashPosition(Currency currency, Double realizedPnlInBaseCurrency) {
		// Cash positions use ContractID.INVALID_CONID as a marker, always have a NaN local
		// realized pnl, and have no mark-to-market values.
		return new Position(ContractID.INVALID_CONID, currency, Double.NaN, realizedPnlInBaseCurrency, null, null);
	}
	
	public Position(ContractID conid, Currency currency, Double realizedPnl, Double realizedPnlInBaseCurrency, Double mtmPnl, Double mtmPnlInBaseCurrency) {
		this.conid = conid;
		this.currency = currency;
		this.realizedPnl = realizedPnl;
		this.realizedPnlInBaseCurrency = realizedPnlInBaseCurrency;
		this.mtmPnl = mtmPnl;
		this.mtmPnlInBaseCurrency = mtmPnlInBaseCurrency;
	}
	
	/**
	 * True exactly when the conid is the INVALID_CONID marker, whether it came from cashPosition
	 * or from the public constructor.
	 */
	public boolean isCashPosition() {
		return ContractID.INVALID_CONID.equals(conid);
	}
	
	/**
	 * @return the conid, or null for a cash position
	 */
	public ContractID getConid() {
		// The INVALID_CONID marker is kept inside the object, but callers see null for a cash
		// position.
		return isCashPosition() ? null : conid;
	}
	
	/**
	 * @return the currency
	 */
	public Currency getCurrency() {
		return currency;
	}
	
	/**
	 * @return the realizedPnl
	 */
	public Double getRealizedPnl() {
		return realizedPnl;
	}
	
	/**
	 * @return the realizedPnlInBaseCurrency
	 */
	public Double getRealizedPnlInBaseCurrency() {
		return realizedPnlInBaseCurrency;
	}
	
	/**
	 * @return the mtmPnl, may be null
	 */
	public Double getMtmPnl() {
		return mtmPnl;
	}
	
	/**
	 * @return the mtmPnlInBaseCurrency, may be null
	 */
	public Double getMtmPnlInBaseCurrency() {
		return mtmPnlInBaseCurrency;
	}
	
	@Override
	public boolean equals(Object obj) {
	    if (obj == this)
	        return true;
	    if ((obj == null) || (getClass() != obj.getClass()) )
	        return false;
	    Position other = (Position)obj;
	    // Compares the stored conid, not getConid(), so two cash positions that differ only in
	    // currency or pnl are not equal. Double.equals treats NaN as equal to NaN, so two cash
	    // positions can be equal.
	    return  Objects.equals(conid, other.conid) && 
	    		Objects.equals(currency, other.currency) && 
	    		Objects.equals(realizedPnl, other.realizedPnl) && 
	    		Objects.equals(realizedPnlInBaseCurrency, other.realizedPnlInBaseCurrency) && 
	    		Objects.equals(mtmPnl, other.mtmPnl) && 
	    		Objects.equals(mtmPnlInBaseCurrency, other.mtmPnlInBaseCurrency);
	}

	@Override
	public int hashCode() {
		// Uses the same six fields as equals so equal positions always hash alike.
		return Objects.hash(conid, currency, realizedPnl,  realizedPnlInBaseCurrency, mtmPnl, mtmPnlInBaseCurrency);
	}
	
	@Override
	public String toString() {
		// Prints the raw conid, so a cash position shows the INVALID_CONID marker rather than
		// null.
		return Arrays.asList(conid, currency, realizedPnl,  realizedPnlInBaseCurrency, mtmPnl, mtmPnlInBaseCurrency).toString();
	}
}
