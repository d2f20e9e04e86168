/*
 * Identifies a volatility curve by underlying contract, chain expiry, currency, an optional
 * adjusted currency and expiry, and the chain's option styles, premium type and sector. The
 * constructor rejects incomplete keys, so equals and hashCode dereference the id and chain expiry
 * without null checks. Expiries are compared by their YYYYMMDD text.
 */
package com.ib.nia.model.data;

import com.ib.jolt.ref.CurveKey;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.contract.OptionContract.ExStyle;
import com.ib.jolt.ref.contract.OptionContract.OptStyle;
import com.ib.jolt.ref.contract.OptionContract.PremiumType;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.time.Expiry;

import java.text.ParseException;
import java.util.Objects;

/** Key of a volatility curve: underlying, chain expiry and the option properties of the chain. */
public class VolCurveKey implements com.ib.jolt.ref.VolCurveKey {
	private final ContractID contractId;
	private final Expiry chainExpiry;
	private final Currency currency;
	private final boolean adjustedCurrency;
	private final Currency adjCurrency;
	private final Expiry adjChainExpiry;
	private final ExStyle exStyle;
	private final OptStyle optStyle;
	private final PremiumType premiumType;
	private final String sector;

	/** An adjusted chain needs its adjusted currency and expiry. */
	public VolCurveKey(ContractID contractId, Expiry chainExpiry, Currency currency, boolean adjustedCurrency, Currency adjCurrency,
			Expiry adjChainExpiry, ExStyle exStyle, OptStyle optStyle, PremiumType premiumType, String sector) throws ParseException {
		// && binds before ||, so the adjusted fields are required only when adjustedCurrency is
		// true. An unadjusted key may leave both null, and the currency, styles and sector may be
		// null in any key.
		if (contractId == null || chainExpiry == null || adjustedCurrency && (adjCurrency == null || adjChainExpiry == null)) {
			throw new ParseException("incomplete curve key", 0);
		}
		this.contractId = contractId;
		this.chainExpiry = chainExpiry;
		this.currency = currency;
		this.adjustedCurrency = adjustedCurrency;
		this.adjCurrency = adjCurrency;
		this.adjChainExpiry = adjChainExpiry;
		this.exStyle = exStyle;
		this.optStyle = optStyle;
		this.premiumType = premiumType;
		this.sector = sector;
	}

	@Override public ContractID getContractId() { return contractId; }
	@Override public Expiry getChainExpiry() { return chainExpiry; }
	@Override public Currency getCurrency() { return currency; }
	@Override public boolean hasAdjustedCurrency() { return adjustedCurrency; }
	@Override public Currency getAdjCurrency() { return adjCurrency; }
	@Override public Expiry getAdjChainExpiry() { return adjChainExpiry; }
	@Override public ExStyle getExStyle() { return exStyle; }
	@Override public OptStyle getOptStyle() { return optStyle; }
	@Override public PremiumType getPremiumType() { return premiumType; }
	@Override public String getSector() { return sector; }

	@Override
	public boolean equals(Object o) {
		// Only instances of this class can be equal, never other implementations of the interface.
		if (!(o instanceof VolCurveKey)) {
			return false;
		}
		VolCurveKey k = (VolCurveKey) o;
		// Comparing expiries by date text makes any other state of two Expiry objects for the same
		// day irrelevant.
		return contractId.equals(k.contractId) && chainExpiry.toYYYYMMDD().equals(k.chainExpiry.toYYYYMMDD())
				&& Objects.equals(currency, k.currency) && adjustedCurrency == k.adjustedCurrency
				&& Objects.equals(adjCurrency, k.adjCurrency) && (adjChainExpiry == null ? k.adjChainExpiry == null
						: k.adjChainExpiry != null && adjChainExpiry.toYYYYMMDD().equals(k.adjChainExpiry.toYYYYMMDD()))
				&& exStyle == k.exStyle && optStyle == k.optStyle
				&& premiumType == k.premiumType && Objects.equals(sector, k.sector);
	}

	@Override
	public int hashCode() {
		// Hashes a subset of the fields that equals checks, so equal keys still hash alike. Keys
		// differing only in their adjusted currency or expiry share a hash.
		return Objects.hash(contractId, chainExpiry.toYYYYMMDD(), currency, exStyle, optStyle, premiumType, sector);
	}

	@Override
	public String toString() {
		// Omits the adjusted fields, premium type and sector, so unequal keys can print the same.
		return contractId + "@" + chainExpiry.toYYYYMMDD() + "@" + currency + "@" + exStyle + "@" + optStyle;
	}
}
