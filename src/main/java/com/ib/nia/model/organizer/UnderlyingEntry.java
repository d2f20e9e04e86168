/*
 * Top node of a branch, keyed by its contract's id: it holds the option series and futures as
 * children and keeps a separate set of every series group in the branch, those under its futures
 * included. Interest, dividend and price updates arrive here and fan out through that set to the
 * expiry groups and option entries. addCurrency records the currencies whose curve changes concern
 * the branch, and onCurrencyChanged acts only for those and the contract's own.
 */
package com.ib.nia.model.organizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.ib.jolt.ref.contract.BasketContract;
import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.interest.IDividendRate;
import com.ib.jolt.ref.price.ContractPrice;
import com.ib.nia.model.task.RequestTracker;
import com.ib.nia.model.task.TaskContext;
import com.ib.nia.refstore.Channel;

/**
 * The top of a branch: a stock, index or basket with its own option series, its futures by
 * currency, and every series group of the branch, also those under its futures.
 */
public class UnderlyingEntry extends ParentEntry {
	private Contract contract;
	/**
	 * Filled by addChild and emptied by destroy; its insertion order is the order in which updates
	 * reach the series groups.
	 */
	private final Set<SeriesGroup> seriesGroups = new LinkedHashSet<>();
	/**
	 * Holds each currency once; checked together with the contract's settlement currency.
	 */
	private final Set<Currency> currencies = new LinkedHashSet<>();
	private ContractID volatilityIndex;
	private IDividendRate dividendRate;
	private Channel channel;

	public UnderlyingEntry(TaskContext taskContext, RequestTracker pendingRequests, ModelOrganizer organizer, Contract contract) {
		super(taskContext, pendingRequests, organizer);
		this.contract = contract;
	}

	@Override
	protected Object key() {
		return contract.getConid();
	}

	@Override
	protected String tag() {
		return "Underlying";
	}

	@Override
	protected void writeAttributes(XmlValidation.XmlType xmt, IndentedXmlWriter tree) {
		tree.attribute("conid", contract.getConid());
		tree.attribute("symbol", contract.getSymbol());
		tree.attribute("type", contract.getAssetType());
		tree.attribute("currency", contract.getSettlementCurrency());
	}

	public Contract getContract() {
		return contract;
	}

	public void setContract(Contract contract) {
		this.contract = contract;
	}

	public void setBasket(BasketContract basket) {
		this.contract = basket;
	}

	@Override
	public Collection<ContractID> getContractIds() {
		return Collections.singletonList(contract.getConid());
	}

	/** The series group joins this branch; it becomes a child when it has no parent yet. */
	@Override
	public void addChild(OrganizerEntry child) {
		// A child that already has a parent, such as a series group under a future, is not moved;
		// every series group, child or not, is recorded for the updates below.
		if (child.getParent() == null) {
			super.addChild(child);
		}
		if (child instanceof SeriesGroup) {
			seriesGroups.add((SeriesGroup) child);
		}
	}

	public void removeSeriesGroup(OrganizerEntry entry) {
		seriesGroups.remove(entry);
	}

	public Collection<SeriesGroup> getSeriesGroups() {
		return new ArrayList<>(seriesGroups);
	}

	public CurrencyVolCurves getOrCreateCurrencyVolCurves(ModelOrganizer organizer, CurrencyKey key) {
		CurrencyVolCurves curves = (CurrencyVolCurves) getChild(key);
		if (curves == null) {
			curves = new CurrencyVolCurves(organizer, key);
			// super.addChild makes the curves a direct child without the parent check of the
			// override above.
			super.addChild(curves);
		}
		return curves;
	}

	public void addCurrency(Currency settlementCurrency) {
		currencies.add(settlementCurrency);
	}

	/** The interest curve of the currency changed: the expiry groups of the branch take it again. */
	public void onCurrencyChanged(Currency changed) {
		// Any other currency is ignored, so a series group whose currency was never added and
		// differs from the settlement currency is not cut again.
		if (!currencies.contains(changed) && !changed.equals(contract.getSettlementCurrency())) {
			return;
		}
		for (SeriesGroup sg : getSeriesGroups()) {
			sg.updateInterestCurves();
		}
	}

	public ContractID getVolatilityIndex() {
		return volatilityIndex;
	}

	public void setVolatilityIndex(ContractID volatilityIndex) {
		this.volatilityIndex = volatilityIndex;
	}

	public IDividendRate getDividendRate() {
		return dividendRate;
	}

	public void setDividendRate(IDividendRate dividendRate) {
		this.dividendRate = dividendRate;
	}

	public Channel getChannel() {
		return channel;
	}

	public void setPrice(ContractPrice price, Channel channel) {
		// The price goes to the field shared in ParentEntry; the channel is kept beside it.
		setPrice(price);
		this.channel = channel;
	}

	/** The expiry groups of the branch take its dividends. */
	public void applyDividends() {
		// Each child of a series group is cast to ExpiryGroup, and all of them get this entry's
		// schedule, null included.
		for (SeriesGroup sg : getSeriesGroups()) {
			for (OrganizerEntry eg : sg.getChildren()) {
				((ExpiryGroup) eg).setDividends(getDividends());
			}
		}
	}

	/** The underlying price changed: the options of the branch are priced again. */
	public void recalculateOptions() {
		for (OptionEntry oe : options()) {
			oe.recalculate();
		}
	}

	/** The contract or its rates changed: the options of the branch take their inputs again. */
	public void updateOptionModels() {
		for (OptionEntry oe : options()) {
			oe.updateModel();
		}
	}

	/**
	 * Builds a new list on each call, so entries added since the last call are reached.
	 */
	private List<OptionEntry> options() {
		List<OptionEntry> result = new ArrayList<>();
		for (SeriesGroup sg : getSeriesGroups()) {
			sg.collect(OptionEntry.class, result);
		}
		return result;
	}

	@Override
	public void destroy() {
		// Clearing the set after the children are destroyed leaves no series group for later
		// updates to reach.
		super.destroy();
		seriesGroups.clear();
	}
}
