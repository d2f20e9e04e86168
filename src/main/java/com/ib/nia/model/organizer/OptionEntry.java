/*
 * Holds the option contracts of one right under a strike, keyed by contract id, together with the
 * pricer built for them. updateModel creates the pricer once from the first contract and feeds it
 * the time, rate and dividends of the expiry group two levels up. setPrice and recalculate then
 * price again once the pricer has a positive spot.
 */
package com.ib.nia.model.organizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.contract.OptionContract;
import com.ib.jolt.ref.contract.OptionContract.Right;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.price.ContractPrice;
import com.ib.nia.model.ModelFactory;
import com.ib.nia.model.OptionPricer;
import com.ib.nia.model.task.TaskContext;

/** The options of one strike and right, and their pricer. */
public class OptionEntry extends OrganizerEntry {
	private final TaskContext taskContext;
	private final Right right;
	private final Map<ContractID, OptionContract> contracts = new LinkedHashMap<>();
	private OptionPricer model;
	private ContractPrice price;

	public OptionEntry(TaskContext taskContext, ModelOrganizer organizer, Right right) {
		super(organizer);
		this.taskContext = taskContext;
		this.right = right;
	}

	/**
	 * A strike group keeps one entry per right, so a call and a put sit side by side under it.
	 */
	@Override
	protected Object key() {
		return right;
	}

	@Override
	protected String tag() {
		return "Option";
	}

	@Override
	protected void writeAttributes(XmlValidation.XmlType xmt, IndentedXmlWriter tree) {
		tree.attribute("right", right);
		// Only the first contract's id is written, in insertion order; an entry with no contracts
		// writes just the right.
		for (ContractID id : contracts.keySet()) {
			tree.attribute("conid", id);
			break;
		}
	}

	public Right getRight() {
		return right;
	}

	public Collection<OptionContract> getContracts() {
		return new ArrayList<>(contracts.values());
	}

	public void addContract(OptionContract contract) {
		contracts.put(contract.getConid(), contract);
	}

	public void removeContract(OptionContract contract) {
		contracts.remove(contract.getConid());
	}

	@Override
	public boolean isEmpty() {
		// An entry counts as empty only when it has no contracts and no children.
		return contracts.isEmpty() && super.isEmpty();
	}

	/** The settlement currency of the options. */
	public Currency getSettlementCurrency() {
		// Taken from the first contract added; null when there are none.
		return contracts.isEmpty() ? null : contracts.values().iterator().next().getSettlementCurrency();
	}

	public SeriesGroup getSeriesGroup() {
		OrganizerEntry e = getParent();
		// Walks up from the parent until a SeriesGroup is found; returns null when no ancestor is
		// one.
		while (e != null && !(e instanceof SeriesGroup)) {
			e = e.getParent();
		}
		return (SeriesGroup) e;
	}

	public ContractPrice getPrice() {
		return price;
	}

	public void setPrice(ContractPrice price) {
		this.price = price;
		recalculate();
	}

	public OptionPricer getModel() {
		return model;
	}

	/** The pricer takes the time, rate and dividends of the expiry group. */
	public void updateModel() {
		// Without a contract there is nothing to build the pricer from.
		if (contracts.isEmpty()) {
			return;
		}
		if (model == null) {
			model = (OptionPricer) ModelFactory.getInstance().createModel(taskContext.getController(), contracts.values().iterator().next());
		}
		// Inputs come only from the grandparent when it is an ExpiryGroup; otherwise the pricer,
		// once created, keeps the inputs it had.
		OrganizerEntry strike = getParent();
		if (strike == null || !(strike.getParent() instanceof ExpiryGroup)) {
			return;
		}
		ExpiryGroup eg = (ExpiryGroup) strike.getParent();
		double t = eg.getTimeToExpiry();
		model.setTimeToExpiry(t);
		// The rate is read from the curve at the same time to expiry given to the pricer; with no
		// curve the earlier rate stays, while the dividends are always passed on as the group
		// holds them.
		if (eg.getInterest() != null) {
			model.setInterestRate(eg.getInterest().getRate(t));
		}
		model.setDividend(eg.getDividends());
	}

	/** Prices the option again once the pricer has a spot price. */
	public void recalculate() {
		// A missing pricer or a spot of zero or below skips the pricing, so setPrice before
		// updateModel only stores the price.
		if (model != null && model.getSpotPrice() > 0) {
			model.recalculate(1);
		}
	}
}
