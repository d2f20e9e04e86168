/*
 * Keeps an in-memory tree of pricing entries built from reference-store contracts. Underlyings sit
 * at the root, with future entries and series groups beneath them, then expiry groups, strike
 * groups and option entries. loadContracts resets the tree and sends every stored contract through
 * addContract, which routes each one by asset type and then fires any callbacks registered for
 * that conid through addCallback. Three maps index underlyings, futures and options by conid, so
 * store events for prices, data, dividends, interest, currency and volatility index reach their
 * entry directly. removeContract prunes emptied entries upward through releaseEntry, and reset
 * nulls the task handler, so setTaskHandler has to be called after loadContracts.
 */
package com.ib.nia.model.organizer;

import com.ib.jolt.ref.VolCurveKey;
import com.ib.jolt.ref.contract.BasketContract;
import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.Contract.AssetType;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.contract.FutureContract;
import com.ib.jolt.ref.contract.IndexContract;
import com.ib.jolt.ref.contract.OptionContract;
import com.ib.jolt.ref.contract.OptionContract.ExStyle;
import com.ib.jolt.ref.contract.OptionContract.PremiumType;
import com.ib.jolt.ref.dividend.DividendSchedule;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.interest.IDividendRate;
import com.ib.jolt.ref.interest.InterestCurve;
import com.ib.jolt.ref.interest.RateCurve;
import com.ib.jolt.ref.price.ContractPrice;
import com.ib.jolt.ref.time.DatedValue;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.LogWriter;
import com.ib.jolt.util.Resettable;
import com.ib.nia.control.Controller;
import com.ib.nia.control.Settings;
import com.ib.nia.control.message.ResourceQueryMsg.SubscriptionType;
import com.ib.nia.model.ModelFactory;
import com.ib.nia.model.OptionPricer;
import com.ib.nia.model.control.ContractCallback;
import com.ib.nia.model.data.ContractData;
import com.ib.nia.model.data.ModelVolatility;
import com.ib.nia.model.task.RequestTracker;
import com.ib.nia.model.task.TaskContext;
import com.ib.nia.model.task.TaskHandler;
import com.ib.nia.model.task.VolCurveTask;
import com.ib.nia.refstore.Channel;
import com.ib.nia.refstore.RefStore;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ModelOrganizer implements Resettable {

	/**
	 * Keyed by underlying conid; the insertion order is kept and sets the order in which toXml
	 * writes underlyings.
	 */
	private final Map<ContractID, UnderlyingEntry> underlyings = new LinkedHashMap<>();
	/**
	 * Maps each option conid to the OptionEntry for its right under its strike group; several
	 * option conids can share one entry because getOrCreateRight adds to an existing entry.
	 */
	private final Map<ContractID, OptionEntry> options = new LinkedHashMap<>();
	/**
	 * Holds only the futures for which FutureEntry.addFuture reported true, so a future entry can
	 * exist without being indexed here.
	 */
	private final Map<ContractID, FutureEntry> futures = new LinkedHashMap<>();
	/**
	 * A key present here means a reference-data request for that conid has already been sent; the
	 * set holds the callbacks waiting for it to be organized.
	 */
	private final Map<ContractID, Set<ContractCallback>> pendingCallbacks = new HashMap<>();
	
	protected final TaskContext taskContext;
	protected final Controller controller;
	protected final Settings settings;
	protected final RequestTracker pendingRequests;
	
	/**
	 * Stays null until loadContracts, and most methods dereference it, so loadContracts must run
	 * before contracts or events arrive.
	 */
	private RefStore refStore;
	
	/**
	 * Optional; every change count is guarded by a null check, so changes before setTaskHandler
	 * are not counted.
	 */
	private TaskHandler taskHandler;
	
	public ModelOrganizer(TaskContext taskContext, RequestTracker requestHolder) {
		this.taskContext = taskContext;
		this.controller = taskContext.getController();
		this.pendingRequests = requestHolder;
		this.settings = taskContext.getSettings();
	}
	
	/**
	 * Returns reference store associated with this organizer
	 * @return the reference store
	 */
	public RefStore getRefStore() { 
		return this.refStore; 
	}
	
	/**
	 * Returns task context of this organizer
	 * @return the context
	 */
	public TaskContext getTaskContext() {
		return this.taskContext;
	}
	
	/**
	 * Loads the data from the ref store
	 * @param refStore
	 */
	public void loadContracts(RefStore refStore) {
		
		// The store is set before reset and the add loop because getOrCreateUnderlying reads data,
		// volatility index and dividend rate from it.
		this.refStore = refStore;
		
		// clear all 
		reset();
		
		// Store order does not matter for building the tree: an option creates its generic
		// ultimate underlying and its direct future on demand.
		for (Contract contract : refStore.getRefData().getContracts()) {
			addContract(contract);
		}
	}
	
	/**
	 * Only organized underlyings are updated; an unknown conid, an option or a future is ignored
	 * and counts no change.
	 */
	public void updateContract(Contract contract) {
		UnderlyingEntry ue = underlyings.get(contract.getConid());
		if (ue == null) {
			return;
		}
		ue.setContract(contract);
		if (taskHandler != null) {
			taskHandler.addChanges(1);
		}
	}
	
	/**
	 * One change is counted before routing, even for a derivative that is neither option-like nor
	 * a future and is therefore not organized.
	 */
	public void addContract(Contract contract) {
		// add contract
		if (taskHandler != null) {
			taskHandler.addChanges(1);
		}
		
		if (contract.getAssetType().isLikeOption()) {
			OptionContract option = (OptionContract) contract;
			addOption(option);
			// Callbacks for an option are completed under its direct underlying's conid, not the
			// option's own conid.
			completeCallbacks(option.getDirectUnderlying().getConid());
			return;
		}

		if (contract.getAssetType() == AssetType.FUT) {
			FutureContract future = (FutureContract) contract;
			UnderlyingEntry ue = getOrCreateUnderlying(future.getDirectUnderlying());
			getOrCreateFuture(future, ue);
			completeCallbacks(contract.getConid());
			return;
		}

		// Other derivatives add no entry and fire no callbacks, so callbacks registered for them
		// stay pending.
		if (!contract.isDerivative()) {
			getOrCreateUnderlying(contract);
			completeCallbacks(contract.getConid());
		}
	}

	/**
	 * Only the first callback for a conid sends a reference-data request; later ones join the set.
	 * Because the set is a HashSet, the same callback registered twice runs once.
	 */
	public void addCallback(ContractID conid, ContractCallback cb) {
		Set<ContractCallback> s = pendingCallbacks.get(conid);
		if (s == null) {
			refStore.getRefData().request(conid);
			s = new HashSet<>();
			pendingCallbacks.put(conid, s);
		}
		s.add(cb);
	}

	private void completeCallbacks(ContractID conid) {
		// The set is removed before any callback runs, so a callback that registers again for the
		// same conid starts a new set and sends a new request.
		Set<ContractCallback> s = pendingCallbacks.remove(conid);
		if (s == null) return;
		for (ContractCallback cb : s) {
			cb.onContractOrganized();
		}
	}

	public void removeContract(Contract contract) {
		
		// An option is taken out of the store and the index at once, but its entry is torn down
		// only once it holds no contracts.
		if (contract.getAssetType().isLikeOption()) {
			OptionContract option = (OptionContract) contract;
			refStore.remove(option.getConid());
			OptionEntry oe = options.remove(contract.getConid());
			if (oe != null) {
				oe.removeContract(option);
				if (oe.isEmpty()) {
					releaseEntry(oe);
				}
			}
			
		} else if (contract.getAssetType() == AssetType.FUT) {
			// A conid that is not indexed gives null, which releaseEntry treats as nothing to
			// release.
			releaseEntry(getFuture(contract));
			
		} else if (!contract.getAssetType().isDerivative()) {
			releaseEntry(findUnderlying(contract));
		}
		
		if (taskHandler != null) {
			taskHandler.addChanges(1);
		}
	}

	/**
	 * Tears down an entry and then walks up through its parents. The walk stops at the first entry
	 * that is still in use (isEmpty() is false), and at any parent that still has a pending request on
	 * one of its ids. Those stay alive, and so does everything above them.
	 */
	private void releaseEntry(OrganizerEntry entry) {
		// remove all parts
		while (entry != null) {
			OrganizerEntry next; 
			
			// A non-empty entry ends the walk, so its parents are left alone.
			if (!entry.isEmpty()) {
				return;
			}
			
			if (entry instanceof ParentEntry) {
				ParentEntry parent = (ParentEntry) entry;
				
				// if any pending requests
				for (ContractID id : parent.getContractIds()) {
					// A pending request on any id of a parent keeps that parent and every entry
					// above it.
					if (pendingRequests.isPending(id)) {
						return;
					}
				}
				
				if (entry instanceof UnderlyingEntry) {
					UnderlyingEntry ue = (UnderlyingEntry) entry;
					// The underlying is dropped from both the index and the store under its
					// contract's conid.
					ContractID id = ue.getContract().getConid();
					underlyings.remove(id);
					refStore.remove(id);
					
				} else if (entry instanceof FutureEntry) {
					FutureEntry fe = (FutureEntry) entry;
					// Every future held by the entry is dropped from the futures index and from
					// the store.
					for (FutureContract fut : fe.getFutures()) {
						futures.remove(fut.getConid());
						refStore.remove(fut.getConid());
						fe.removeFuture(fut);
					}
					
				}
				
			} else if (entry instanceof SeriesGroup) {
				// A series group detaches itself from its underlying before it is destroyed; the
				// walk then moves on to its parent.
				UnderlyingEntry ue =  entry.getUnderlying();
				if (ue != null) ue.removeSeriesGroup(entry);
				
			}
			entry.destroy();
			// The parent is read after destroy, so destroy must leave the parent link in place for
			// the walk to continue.
			next = entry.getParent();
			entry = next;
		}	
	}

	public void setTaskHandler(TaskHandler taskHandler) {
		this.taskHandler = taskHandler;
	}

	/**
	 * Only baskets organized as underlyings are updated here; getBasket also looks up futures, but
	 * this method does not.
	 */
	public void updateBasket(BasketContract basket) {
		UnderlyingEntry ue = underlyings.get(basket.getConid());
		if (ue == null) return;
		ue.setBasket(basket);
	}

	/**
	 * Overridable factory; getOrCreateUnderlying indexes and fills the result only when it is not
	 * null.
	 */
	protected UnderlyingEntry createUnderlying(Contract underlying) {
		return new UnderlyingEntry(taskContext, pendingRequests, this, underlying);
	}
	/**
	 * One OptionEntry per right in a strike group; the contract is added whether the entry was
	 * found or just created.
	 */
	protected OptionEntry getOrCreateRight(StrikeGroup sg, OptionContract.Right right, OptionContract contract) {
		OptionEntry oe = sg.getOption(right);
		if (oe == null) {
			oe = new OptionEntry(taskContext, this, right);
			sg.addChild(oe);
		}
		oe.addContract(contract);
		return oe;
	}

	/**
	 * Return a new or existing UnderlyingEntry with complete info
	 * @param contract either Name or underlying contract
	 * @return the entry
	 */
	private UnderlyingEntry getOrCreateUnderlying(Contract contract) {
		ContractID conid = contract.getConid();
		UnderlyingEntry ue = underlyings.get(conid);
		// Data, volatility index and dividend rate are loaded from the store only when the entry
		// is created; later changes arrive through the on-update methods.
		if (ue == null) {
			ue = createUnderlying(contract);
			if (ue != null) {
				ue.setData(refStore.getData(conid));
				ContractID id = refStore.getVolatilityIndex(conid);
				// INVALID_CONID from the store is stored as null, so callers only have to check
				// for null.
				ue.setVolatilityIndex(id == null || id.equals(ContractID.INVALID_CONID) ? null : id);
				ue.setDividendRate(refStore.getDividendRate(conid));
				underlyings.put(conid, ue);
			}
		}
		return ue;
	}

	/**
	 * Creates a new FutureEntry
	 * @param fe future expiry
	 * @param future the future contract
	 * @return the entry
	 */
	protected FutureEntry createFuture(Expiry fe, FutureContract future) {
		// The entry is keyed on the generic ultimate underlying's conid and the settlement
		// currency, and it is indexed only when addFuture accepts the contract.
		Contract generic = future.getGenericUltimateUnderlying();
		FutureEntry fc = new FutureEntry(taskContext, pendingRequests, this, generic.getConid(), future.getSettlementCurrency(), fe);
		if (fc.addFuture(future)) {
			futures.put(future.getConid(), fc);
		}
		return fc;
	}

	protected OptionPricer getOptionModel(OptionContract contract) {
		ModelFactory mf = ModelFactory.getInstance();
		// Each series group gets its pricer from the shared ModelFactory, built from the first
		// contract that created the group.
		return (OptionPricer) mf.createModel(controller, contract);
	}

	private void addOption(OptionContract contract) {
		// Options hang off their generic ultimate underlying, not their direct underlying, and
		// register their settlement currency there.
		UnderlyingEntry underlying = getOrCreateUnderlying(contract.getGenericUltimateUnderlying());
		underlying.addCurrency(contract.getSettlementCurrency());
		Contract directUnderlying = contract.getDirectUnderlying();
		// Options on a future are placed under the future's entry; all other options go straight
		// under the underlying.
		if (AssetType.FUT.equals(directUnderlying.getAssetType())) {
			FutureContract fc = (FutureContract) directUnderlying;
			addOptionSeries(getOrCreateFuture(fc, underlying), contract, underlying.getDividends());
		} else {
			addOptionSeries(underlying, contract, underlying.getDividends());
		}
	}

	private FutureEntry getOrCreateFuture(FutureContract future, UnderlyingEntry underlying) {
		FutureEntry fe = futures.get(future.getConid());
		if (fe == null) {
			// A new future entry is created through the underlying's per-settlement-currency
			// vol-curve holder and is given the underlying's dividends when it has any.
			fe = underlying.getOrCreateCurrencyVolCurves(this, new CurrencyKey(future.getSettlementCurrency())).getOrCreateFuture(this, future);
			DividendSchedule ds = underlying.getDividends();
			if (ds != null) fe.setDividends(ds);
		}

		// Data is filled lazily, so an existing entry that had no data picks it up on the next
		// add.
		if (fe.getData() == null) {
			fe.setData(refStore.getData(future.getConid()));
		}

		// The index is updated only when addFuture(future) reports true. Code elsewhere has to allow for a
		// future entry that is not in the futures map.
		if (fe.addFuture(future)) {
			futures.put(future.getConid(), fe);
		}
		return fe;
	}

	private void addOptionSeries(ParentEntry parent, OptionContract contract, DividendSchedule divs) {
		Contract direct = contract.getDirectUnderlying();
		OptionContract.OptStyle optStyle = contract.getOptStyle();
		Currency currency = contract.getSettlementCurrency();
		ExStyle exStyle = contract.getExStyle();
		String tradingClass = contract.getTradingClass();
		Currency dirCurrency = direct.getSettlementCurrency();
		PremiumType premiumType = contract.getPremiumType();
		// Six fields form the series key: two options that differ only in trading class or premium
		// type land in different series groups.
		SeriesKey key = new SeriesKey(currency, optStyle, exStyle, dirCurrency, premiumType, tradingClass);
		
		SeriesGroup sg = (SeriesGroup) parent.getChild(key);
		if (sg == null) {
			sg = new SeriesGroup(this, key);
			sg.setModel(getOptionModel(contract));
			parent.addChild(sg);
			UnderlyingEntry ue = parent.getUnderlying();
			// When the parent is a future entry, the new series group is also added under the
			// underlying, so the underlying can reach series groups held by its futures.
			if (ue != parent) {
				 ue.addChild(sg);
			}
		}
		// add expiry; a missing or same-day real expiration falls back to the last trading day
		Expiry expiry = contract.getLastTradingDay();
		Expiry proxy = contract.getRealExpiration();
		// Dates are compared as YYYYMMDD strings, so a real expiration that differs from the last
		// trading day only in time of day counts as the same day.
		if (proxy == null || Objects.equals(expiry.toYYYYMMDD(), proxy.toYYYYMMDD())) {
			proxy = expiry;
		}
		addOptionQuote(expiry, proxy, contract.getStrike(), contract.getRight(), sg, contract, divs, parent);
	}
	private void addOptionQuote(Expiry expiry, Expiry proxy, BigDecimal strike, OptionContract.Right right, SeriesGroup sg, OptionContract contract, DividendSchedule divs, ParentEntry parent) {
		// Expiry groups are keyed by the last trading day; the real expiration is kept only as the
		// proxy.
		ExpiryGroup eg = (ExpiryGroup) sg.getChild(expiry);
		if (eg == null) {
			eg = new ExpiryGroup(taskContext, pendingRequests, this, expiry, proxy, sg);
			sg.addChild(eg);
			// A new expiry group subscribes right away. It gets its interest and binary rate
			// curves cut at its own point from getTimeToExpiry(), and the dividends, only when these exist.
			eg.setSubscription(SubscriptionType.SUBSCRIBE);
				// setup interest curve
			RateCurve ic = sg.getInterestCurve();
			RateCurve binary = sg.getBinaryCurve();
				// nulls ok
			if (ic != null) {
				eg.setInterest(ic.cutAt(eg.getTimeToExpiry())); 
			}
			if (divs != null) {
				eg.setDividends(divs);
			}
			if (binary != null) {
				eg.setBinary(binary.cutAt(eg.getTimeToExpiry())); 
			}
			
			// add the default vol curve	
			for (ModelVolatility.VolCurveType vt : ModelVolatility.VolCurveType.values()) {
				VolCurveTask dvc = parent.getVolCurveTask(vt);
				dvc.clearCurve();
				dvc.request();
			}
		}
		StrikeGroup sgg = eg.getStrikeGroup(strike);
		if (sgg == null) {
			sgg = new StrikeGroup(this, strike);
			eg.addChild(sgg);
		}
		OptionEntry oe = getOrCreateRight(sgg, right, contract);	
		// The index is written for every added option, so a repeated add of the same conid points
		// to the entry just found or created.
		options.put(contract.getConid(), oe);
	}

	/**
	 * A MODEL_IMAGE adds the base date and each currency's forward interest curve, skipping
	 * currencies without a curve; every other type writes only the underlying subtrees.
	 */
	public String toXml(XmlValidation.XmlType xmt) {
		IndentedXmlWriter tree = new IndentedXmlWriter(); 
		tree.startLine("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").newLine();
		tree.startLine("<tns:Model " +
		"xmlns:tns=\"http://www.broker.example/NIA/ModelHierarchy\" " +
		"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
		"xsi:schemaLocation=\"http://www.broker.example/NIA/ModelHierarchy/ModelHierarchy.xsd\">").newLine();
		if (XmlValidation.XmlType.MODEL_IMAGE.equals(xmt)) {
			tree.indent();
			tree.startLine("<BaseTime");
			tree.attribute("date", controller.getBaseDate());
			tree.append("></BaseTime>").newLine();
			
			for (Currency c : this.refStore.getCurrencies()) {
				Channel chn = this.refStore.getChannel(c);
				InterestCurve curve = this.refStore.getInterestCurve(c);
				if (curve != null) {
					tree.startLine("<InterestCurve");
					tree.attribute("currency", c.toString());
					tree.attribute("channel", chn.toString());
					tree.append(">").newLine();
					tree.indent();
					for (DatedValue<Expiry, Double> trate : curve.getForwardRates()) {
						tree.startLine("<ForwardRate");
						tree.attribute("date", trate.getDate().toString());
						tree.attribute("rate", trate.getValue().toString());
						tree.append("></ForwardRate>").newLine();
 					}
					tree.unindent();
					tree.startLine("</InterestCurve>").newLine();
				}
			}
			// Indent and unindent stay paired in each branch, so the underlyings are written one
			// level deeper than the root element.
			tree.unindent();
		}
		
		tree.indent();
		for (UnderlyingEntry entry : underlyings.values()) {
			entry.writeXml(xmt, tree);
		}
		tree.unindent();
		tree.startLine("</tns:Model>").newLine();
		return tree.getText();
	}
	
	public Collection<UnderlyingEntry> getUnderlyings() {
		// A live view of the index, not a copy, so it changes as contracts are added or removed.
		return this.underlyings.values(); 
	}
	
	public UnderlyingEntry findUnderlying(Contract contract) {
		return this.underlyings.get(contract.getConid()); 
	}
	
	public UnderlyingEntry getUnderlyingById(ContractID conid) {
		return this.underlyings.get(conid);
	}
	
	public OptionEntry getOption(Contract c) {
		return this.options.get(c.getConid());
	}

	public FutureEntry getFuture(Contract c) {
		return this.futures.get(c.getConid());
	}

	public ParentEntry getBasketById(ContractID conid) {
		// The conid is resolved through the store first; a conid the store does not know gives
		// null.
		Contract basket = this.getRefStore().getContract(conid);
		return basket == null ? null : this.getBasket(basket);
	}
	public ParentEntry getBasket(Contract basket) {
		// A future contract is looked up among futures, anything else among underlyings.
		return basket instanceof FutureContract ? futures.get(basket.getConid()) : underlyings.get(basket.getConid());
	}
	
	public TaskHandler getTaskHandler() {
		return this.taskHandler;
	}
	
	public void onCurrencyChanged(Currency c) {
		for (UnderlyingEntry ue : underlyings.values()) {
			// Every underlying is told of the change before options are recalculated.
			ue.onCurrencyChanged(c);
		}
		
		for (OptionEntry oe : options.values()) {
			// Option entries are refreshed when either their own currency or their series group's
			// direct currency matches the changed currency.
			if (Objects.equals(c, oe.getSettlementCurrency()) || 
				Objects.equals(c, oe.getSeriesGroup().getDirectCurrency())){
				oe.updateModel();
				oe.recalculate();
			}
		}
		// The pending request for the currency is completed only after all entries have been
		// refreshed.
		pendingRequests.complete(c);
	}
	
	public void onDividendUpdate(ContractID conid) {
		DividendSchedule ds = this.refStore.getDividends(conid);
		// With no schedule in the store the method returns before completing the pending request,
		// so that request stays pending.
		if (ds == null) return;
		UnderlyingEntry underlying = underlyings.get(conid);
		if (underlying != null) {
			underlying.setDividends(ds);
			underlying.applyDividends();
		}
		pendingRequests.complete(conid);
	}

	public void onContractUpdated(ContractID conid, String reason) {
		UnderlyingEntry underlying = underlyings.get(conid);
		if (underlying != null) {
			// Only underlyings rebuild their option models, but the request is completed for any
			// conid.
			underlying.updateOptionModels();
		}
		pendingRequests.complete(conid);
	}


	public void onPriceUpdate(ContractID conid) {
		Contract c = this.refStore.getContract(conid);
		ContractPrice price = this.refStore.getPrice(conid);
		// A missing price returns before any change is counted.
		if (price == null) {
			// nothing to do
			return;
		}
		if (c == null) {
			LogWriter.Debug(this, "Price comes before the con", conid);
			return;
		}
		UnderlyingEntry underlying = underlyings.get(conid);
		// Underlyings are checked first, then options, then futures; a conid is handled by the
		// first index that holds it.
		if (underlying != null) {  // underlying change
			underlying.setPrice(price, this.refStore.getPriceChannel(c));
			underlying.recalculateOptions();
		} else {
			OptionEntry opt = options.get(conid);
			if (opt != null) {
				opt.setPrice(price);
			} else {
				FutureEntry fut = futures.get(conid);
				if (fut != null) {
					fut.setPrice(price);
					Contract generic = ((FutureContract)c).getGenericUltimateUnderlying();
					// A future on a volatility index changes inputs for the options of that
					// index's underlying, so those options are recalculated too.
					if (generic.getAssetType() == AssetType.IND && ((IndexContract) generic).isVolatilityIndex()) {
						underlying = underlyings.get(generic.getConid());
						if (underlying != null) {
							underlying.recalculateOptions();
						}
					}
				}
			}
		}
		
		if (taskHandler != null) {
			// Sixteen changes are counted whenever the price and contract are both present, even
			// if no indexed entry matched the conid.
			taskHandler.addChanges(16);
		}
	}
	
	public void onStateChanged(boolean connected) {
		for (UnderlyingEntry us : this.getUnderlyings()) {
			// Each underlying's schedule is set back on itself so applyDividends runs again for
			// every underlying, before the connection state goes to the task handler.
			us.setDividends(us.getDividends());
			us.applyDividends();
		}
		
		if (this.taskHandler != null) {
			this.taskHandler.setConnected(connected);
		}
	}

	/**
	 * Walks underlying, then either the series group directly or the adjusted currency holder and
	 * its adjusted chain expiry, and finally returns the expiry group for the chain expiry, or
	 * null at any missing step.
	 */
	public ExpiryGroup getVolCurve(VolCurveKey instr) {
		if (!isValidVolCurveKey(instr)) {
			LogWriter.Warn(this, "Invalid VolCurveKey" + instr);
			return null;
		}

		ContractID id = instr.getContractId();
		Contract c = refStore.getContract(id);
		if (c != null) {
		    UnderlyingEntry underlying = findUnderlying(c);
		    if (underlying == null) {
		        return null;
		    }
		    OrganizerEntry volCurve = null;

		    OptionContract.OptStyle optStyle = instr.getOptStyle();
		    OptionContract.ExStyle exStyle = instr.getExStyle();
		    PremiumType premiumType = instr.getPremiumType();
		    String tradingClass = instr.getSector();
		    // The direct currency in the key is the underlying contract's settlement currency,
		    // matching how addOptionSeries builds keys for options directly on that underlying.
		    SeriesKey key = new SeriesKey(instr.getCurrency(), optStyle, exStyle, c.getSettlementCurrency(), premiumType, tradingClass);

		    OrganizerEntry seriesGroup = null;
		    if (!instr.hasAdjustedCurrency()) {
		        // underlying is non-null here. A key for a contract that is in the store but
		        // was never organized has already returned null.
		        seriesGroup = underlying.getChild(key);
		    } else {
		        CurrencyVolCurves currencyVolCurves = (CurrencyVolCurves) underlying.getChild(new CurrencyKey(instr.getAdjCurrency()));
		        if (currencyVolCurves != null) {
		            volCurve = currencyVolCurves.getChild(instr.getAdjChainExpiry());
		            if (volCurve != null)
		                seriesGroup = volCurve.getChild(key);
		        }
		    }
		    if (seriesGroup != null) {
		        // When the key is valid, getChainExpiry() returns the expiry of the wanted group.
		        return (ExpiryGroup)seriesGroup.getChild(instr.getChainExpiry());
		    }
		} else {
			LogWriter.Warn(this, "No underlying " + id + " for " + instr);
		}
		return null;
	}
	
	@Override
	public void reset() {
		
		// Only indexed entries are destroyed here; pending callbacks and the store reference
		// survive a reset.
		for (OptionEntry entry : options.values()) {
			entry.destroy();
		}
		
		for (FutureEntry entry : futures.values()) {
			entry.destroy();
		}
		
		for (UnderlyingEntry entry : underlyings.values()) {
			entry.destroy();
		}
		
		underlyings.clear();
		options.clear();
		futures.clear();
		
		// The handler is dropped, so loadContracts leaves change counting off until setTaskHandler
		// runs again.
		this.taskHandler = null;
	}
	
	private boolean isValidVolCurveKey(VolCurveKey key){
		// Contract id, chain expiry, currency, exercise style and option style are required for
		// every key.
		boolean result = key.getContractId() != null && key.getChainExpiry() != null && key.getCurrency() != null
				&& key.getExStyle() != null && key.getOptStyle() != null;

		// The adjusted currency and chain expiry are required only when hasAdjustedCurrency() marks a
		// per-currency curve key.
		if (key.hasAdjustedCurrency()) {
			result = result && key.getAdjCurrency() != null && key.getAdjChainExpiry() != null;
		}

		return result;
	}
	
	public void onVolatilityIndexChanged(ContractID conid, ContractID attachedConid) {
		Contract contract = this.refStore.getContract(conid);
		// Only index contracts that the store knows and this organizer indexes as underlyings take
		// the new volatility index.
		if (contract != null && AssetType.IND.equals(contract.getAssetType())) {
			UnderlyingEntry underlying = underlyings.get(conid);
			if (underlying == null) return;
			underlying.setVolatilityIndex(attachedConid);
		}
	}

	/**
	 * Data goes to the future or underlying entry by the store's asset type, then the price path
	 * always runs so entries recalculate with the new data.
	 */
	public void onDataUpdate(ContractID conid, ContractData data) {
		Contract con = this.refStore.getContract(conid);
		if (con != null) {
			if (AssetType.FUT.equals(con.getAssetType())) {
				FutureEntry fc = futures.get(conid);
				if (fc != null) {
					fc.setData(data);
				}
			} else { // underlying
				UnderlyingEntry underlying =  underlyings.get(conid);
				if (underlying != null) {
					underlying.setData(data);
				}
			}
		}
		onPriceUpdate(conid);
	}

	/**
	 * Four changes are counted whether or not the underlying exists, then onDividendUpdate
	 * reapplies dividends and completes the pending request.
	 */
	public void onInterestUpdate(ContractID conid, IDividendRate rate) {
		UnderlyingEntry underlying =  underlyings.get(conid);
		if (underlying != null) {
			underlying.setDividendRate(rate);
			underlying.updateOptionModels();
		}
		if (taskHandler != null) {
			taskHandler.addChanges(4);
		}
		onDividendUpdate(conid);
	}

	/**
	 * Sets null data on the matching entry and then runs the price update path.
	 */
	public void clearData(ContractID conid) {
		onDataUpdate(conid, null);
	}

	public void clearInterest(ContractID conid) {
		// Sets a null dividend rate on the underlying and then follows the full interest update
		// path.
		onInterestUpdate(conid, null);
	}

	public GregorianCalendar getBaseTime() {
		return this.refStore.getBaseTime();
	}

	public Settings getSettings() {
		return this.settings;
	}
}
