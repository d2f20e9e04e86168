/*
 * Keeps the session's reference data, all guarded by the store's lock. Per-contract maps are keyed
 * by conid, and per-currency maps hold the interest curves and channels; contracts themselves sit
 * in a RefData that locks on its own. A price reaches its channel through the contract's
 * settlement currency. getRateCurve turns a currency's forward rates into a function of years,
 * measured from the store's base time.
 */
package com.ib.nia.refstore;

import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.dividend.DividendSchedule;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.interest.IDividendRate;
import com.ib.jolt.ref.interest.InterestCurve;
import com.ib.jolt.ref.interest.RateCurve;
import com.ib.jolt.ref.price.ContractPrice;
import com.ib.jolt.ref.time.DatedValue;
import com.ib.jolt.ref.time.Expiry;
import com.ib.nia.model.data.ContractData;

/**
 * The reference data of a model navigator session: contracts, their prices, data, dividends and
 * dividend rates, the volatility index attached to an index, and per currency its interest curve and
 * channel.
 */
public class RefStore {
	private final RefData contracts = new RefData();
	private final Map<ContractID, ContractPrice> prices = new HashMap<>();
	private final Map<ContractID, ContractData> data = new HashMap<>();
	private final Map<ContractID, DividendSchedule> dividends = new HashMap<>();
	private final Map<ContractID, IDividendRate> rates = new HashMap<>();
	private final Map<ContractID, ContractID> volatilityIndexes = new HashMap<>();
	/**
	 * This is a TreeMap, so getCurrencies lists the currencies in their natural order.
	 */
	private final Map<Currency, InterestCurve> curves = new TreeMap<>();
	private final Map<Currency, Channel> channels = new HashMap<>();
	private GregorianCalendar baseTime = new GregorianCalendar(Expiry.ESTZONE);

	public RefData getRefData() {
		return contracts;
	}

	/** Drops the contract and what the store holds for it. */
	public synchronized void remove(ContractID id) {
		// Per-currency curves and channels stay, since they are keyed by currency and belong to no
		// one contract.
		contracts.remove(id);
		prices.remove(id);
		data.remove(id);
		dividends.remove(id);
		rates.remove(id);
		volatilityIndexes.remove(id);
	}

	public Contract getContract(ContractID id) {
		return contracts.get(id);
	}

	public synchronized void setPrice(ContractID id, ContractPrice price) {
		prices.put(id, price);
	}

	public synchronized ContractPrice getPrice(ContractID id) {
		return prices.get(id);
	}

	public synchronized void setData(ContractID id, ContractData value) {
		data.put(id, value);
	}

	public synchronized ContractData getData(ContractID id) {
		return data.get(id);
	}

	public synchronized void setDividends(ContractID id, DividendSchedule schedule) {
		dividends.put(id, schedule);
	}

	public synchronized DividendSchedule getDividends(ContractID id) {
		return dividends.get(id);
	}

	public synchronized void setDividendRate(ContractID id, IDividendRate rate) {
		rates.put(id, rate);
	}

	public synchronized IDividendRate getDividendRate(ContractID id) {
		return rates.get(id);
	}

	public synchronized void setVolatilityIndex(ContractID index, ContractID volatilityIndex) {
		volatilityIndexes.put(index, volatilityIndex);
	}

	/** The volatility index attached to the index, or INVALID_CONID. */
	public synchronized ContractID getVolatilityIndex(ContractID id) {
		// Never null: an index with nothing attached gives INVALID_CONID.
		return volatilityIndexes.getOrDefault(id, ContractID.INVALID_CONID);
	}

	/**
	 * Curve and channel are always set together, so every currency that getCurrencies lists also
	 * has a key in channels.
	 */
	public synchronized void setInterestCurve(Currency currency, InterestCurve curve, Channel channel) {
		curves.put(currency, curve);
		channels.put(currency, channel);
	}

	public synchronized Collection<Currency> getCurrencies() {
		return new java.util.ArrayList<>(curves.keySet());
	}

	public synchronized InterestCurve getInterestCurve(Currency currency) {
		return curves.get(currency);
	}

	public synchronized Channel getChannel(Currency currency) {
		return channels.get(currency);
	}

	/** The channel that the price of the contract comes through: that of its currency. */
	public Channel getPriceChannel(Contract contract) {
		// Null when no curve has been set for the settlement currency.
		return getChannel(contract.getSettlementCurrency());
	}

	/**
	 * The interest curve of the currency as rates by years from the base time: each forward rate
	 * holds from the date before it up to its own date, the last one beyond.
	 */
	public RateCurve getRateCurve(Currency currency) {
		// The forward rates and a copy of the base time are taken now, so a later setBaseTime does
		// not move a curve already handed out.
		InterestCurve curve = getInterestCurve(currency);
		if (curve == null) {
			return null;
		}
		final List<DatedValue<Expiry, Double>> forwards = curve.getForwardRates();
		final GregorianCalendar base = getBaseTime();
		return years -> {
			// The result is the time-weighted average of the forward rates up to years. With
			// forwards of 0.02 until 0.5 years and 0.03 until 1.0, years 1.5 adds 0.02·0.5 = 0.01,
			// then 0.03·0.5 = 0.015, then the last rate over the remaining 0.5 adds 0.015, giving
			// 0.04 / 1.5 ≈ 0.0267. Years 0.25 stops after the first forward: 0.005 / 0.25 = 0.02.
			double sum = 0, from = 0;
			for (DatedValue<Expiry, Double> fwd : forwards) {
				double to = Math.min(Expiry.getYearsTillExpiryWithIntegerDays(base, fwd.getDate()), years);
				// A forward whose date is at or before the point already reached adds nothing;
				// this covers one already past the base time.
				if (to > from) {
					sum += fwd.getValue() * (to - from);
					from = to;
				}
				if (from >= years) {
					break;
				}
			}
			// Beyond the last forward date, the last rate runs on to years.
			if (from < years && !forwards.isEmpty()) {
				sum += forwards.get(forwards.size() - 1).getValue() * (years - from);
			}
			// At zero or negative years there is no span to average over, so the first forward
			// rate is returned, or 0 when there are no forwards.
			return years > 0 ? sum / years : (forwards.isEmpty() ? 0 : forwards.get(0).getValue());
		};
	}

	public synchronized GregorianCalendar getBaseTime() {
		// Callers get a clone and setBaseTime stores one, so no caller shares the store's
		// calendar.
		return (GregorianCalendar) baseTime.clone();
	}

	public synchronized void setBaseTime(GregorianCalendar baseTime) {
		this.baseTime = (GregorianCalendar) baseTime.clone();
	}
}
