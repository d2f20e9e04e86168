/*
 * Adds to a tree node what underlyings and futures share: their contract ids, market data, price,
 * dividend schedule and one volatility-curve task per curve type. The tasks are created on first
 * request and report to the request tracker handed in at construction.
 */
package com.ib.nia.model.organizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.dividend.DividendSchedule;
import com.ib.jolt.ref.price.ContractPrice;
import com.ib.nia.model.data.ContractData;
import com.ib.nia.model.data.ModelVolatility.VolCurveType;
import com.ib.nia.model.task.RequestTracker;
import com.ib.nia.model.task.TaskContext;
import com.ib.nia.model.task.VolCurveTask;

/** An underlying or future: what option series hang under, with its price, data, dividends and vol curves. */
public abstract class ParentEntry extends OrganizerEntry {
	protected final TaskContext taskContext;
	protected final RequestTracker pendingRequests;
	/**
	 * The EnumMap keeps at most one task per curve type, ordered as the enum declares them.
	 */
	private final Map<VolCurveType, VolCurveTask> volCurves = new EnumMap<>(VolCurveType.class);
	private ContractData data;
	private ContractPrice price;
	private DividendSchedule dividends;

	protected ParentEntry(TaskContext taskContext, RequestTracker pendingRequests, ModelOrganizer organizer) {
		super(organizer);
		this.taskContext = taskContext;
		this.pendingRequests = pendingRequests;
	}

	/** The contract ids of this entry. */
	public abstract Collection<ContractID> getContractIds();

	public VolCurveTask getVolCurveTask(VolCurveType type) {
		// Repeated calls with the same type return the same task, so its loaded curve and pending
		// request are kept.
		return volCurves.computeIfAbsent(type, t -> new VolCurveTask(pendingRequests, t));
	}

	public ContractData getData() {
		return data;
	}

	public void setData(ContractData data) {
		this.data = data;
	}

	public ContractPrice getPrice() {
		return price;
	}

	public void setPrice(ContractPrice price) {
		this.price = price;
	}

	public DividendSchedule getDividends() {
		return dividends;
	}

	public void setDividends(DividendSchedule dividends) {
		this.dividends = dividends;
	}
}
