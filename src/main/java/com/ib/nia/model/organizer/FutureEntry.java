/*
 * Holds the futures of one expiry under an underlying, keyed by contract id in insertion order,
 * and acts as a ParentEntry so option series can hang under it. The parent finds it by expiry
 * alone, and its XML element carries the generic id, currency, expiry and the first future's id.
 */
package com.ib.nia.model.organizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.contract.FutureContract;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.time.Expiry;
import com.ib.nia.model.task.RequestTracker;
import com.ib.nia.model.task.TaskContext;

/** The futures of an underlying with one currency and expiry, and the option series on them. */
public class FutureEntry extends ParentEntry {
	private final ContractID genericId;
	private final Currency currency;
	private final Expiry expiry;
	private final Map<ContractID, FutureContract> futures = new LinkedHashMap<>();

	public FutureEntry(TaskContext taskContext, RequestTracker pendingRequests, ModelOrganizer organizer,
			ContractID genericId, Currency currency, Expiry expiry) {
		super(taskContext, pendingRequests, organizer);
		this.genericId = genericId;
		this.currency = currency;
		this.expiry = expiry;
	}

	/**
	 * The parent's child map is keyed by this value, so an entry added with an equal expiry
	 * replaces this one in that map even when the currency differs.
	 */
	@Override
	protected Object key() {
		return expiry;
	}

	@Override
	protected String tag() {
		return "Future";
	}

	@Override
	protected void writeAttributes(XmlValidation.XmlType xmt, IndentedXmlWriter tree) {
		tree.attribute("underlying", genericId);
		tree.attribute("currency", currency);
		tree.attribute("expiry", expiry.toYYYYMMDD());
		// Only the first future in insertion order is written; with no futures the conid attribute
		// is left out.
		for (ContractID id : futures.keySet()) {
			tree.attribute("conid", id);
			break;
		}
	}

	public Expiry getExpiry() {
		return expiry;
	}

	/** Adds the future; true when it was not here yet. */
	public boolean addFuture(FutureContract future) {
		// Map.put returns the contract it replaced, so adding a conid already held swaps in the
		// new contract but returns false.
		return futures.put(future.getConid(), future) == null;
	}

	public void removeFuture(FutureContract future) {
		futures.remove(future.getConid());
	}

	public Collection<FutureContract> getFutures() {
		return new ArrayList<>(futures.values());
	}

	@Override
	public Collection<ContractID> getContractIds() {
		return new ArrayList<>(futures.keySet());
	}
}
