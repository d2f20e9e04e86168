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
	private final Set<SeriesGroup> seriesGroups = new LinkedHashSet<>();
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
	protected void writeAttributes(XmlValidation.XmlType xmt, ChartVisitor tree) {
		tree.a("conid", contract.getConid());
		tree.a("symbol", contract.getSymbol());
		tree.a("type", contract.getAssetType());
		tree.a("currency", contract.getSettlementCurrency());
	}

	public Contract e() {
		return contract;
	}

	public void a(Contract contract) {
		this.contract = contract;
	}

	public void b(BasketContract basket) {
		this.contract = basket;
	}

	@Override
	public Collection<ContractID> b() {
		return Collections.singletonList(contract.getConid());
	}

	/** The series group joins this branch; it becomes a child when it has no parent yet. */
	@Override
	public void a(OrganizerEntry child) {
		if (child.j() == null) {
			super.a(child);
		}
		if (child instanceof SeriesGroup) {
			seriesGroups.add((SeriesGroup) child);
		}
	}

	public void b(OrganizerEntry entry) {
		seriesGroups.remove(entry);
	}

	public Collection<SeriesGroup> w() {
		return new ArrayList<>(seriesGroups);
	}

	public CurrencyVolCurves a(ModelOrganizer organizer, CurrencyKey key) {
		CurrencyVolCurves curves = (CurrencyVolCurves) a((Object) key);
		if (curves == null) {
			curves = new CurrencyVolCurves(organizer, key);
			super.a(curves);
		}
		return curves;
	}

	public void a(Currency settlementCurrency) {
		currencies.add(settlementCurrency);
	}

	/** The interest curve of the currency changed: the expiry groups of the branch take it again. */
	public void b(Currency changed) {
		if (!currencies.contains(changed) && !changed.equals(contract.getSettlementCurrency())) {
			return;
		}
		for (SeriesGroup sg : w()) {
			sg.s();
		}
	}

	public ContractID x() {
		return volatilityIndex;
	}

	public void a(ContractID volatilityIndex) {
		this.volatilityIndex = volatilityIndex;
	}

	public IDividendRate y() {
		return dividendRate;
	}

	public void a(IDividendRate dividendRate) {
		this.dividendRate = dividendRate;
	}

	public Channel z() {
		return channel;
	}

	public void a(ContractPrice price, Channel channel) {
		a(price);
		this.channel = channel;
	}

	/** The expiry groups of the branch take its dividends. */
	public void s() {
		for (SeriesGroup sg : w()) {
			for (OrganizerEntry eg : sg.g()) {
				((ExpiryGroup) eg).a(v());
			}
		}
	}

	/** The underlying price changed: the options of the branch are priced again. */
	public void t() {
		for (OptionEntry oe : options()) {
			oe.v();
		}
	}

	/** The contract or its rates changed: the options of the branch take their inputs again. */
	public void u() {
		for (OptionEntry oe : options()) {
			oe.u();
		}
	}

	private List<OptionEntry> options() {
		List<OptionEntry> result = new ArrayList<>();
		for (SeriesGroup sg : w()) {
			sg.collect(OptionEntry.class, result);
		}
		return result;
	}

	@Override
	public void destroy() {
		super.destroy();
		seriesGroups.clear();
	}
}
