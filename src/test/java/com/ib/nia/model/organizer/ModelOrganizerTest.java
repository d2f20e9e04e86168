/*
 * Tests ModelOrganizer, which files contracts from a RefStore into a tree. An underlying holds
 * series groups, expiries, strikes and options, and options on a future are filed under the
 * future's underlying index. The first test loads a store and checks lookups, strike merging, both
 * XML views and the interest rate each expiry takes. It then removes options until the empty
 * branch and its stored index are released. The second test checks that a callback registered for
 * a missing contract asks the store for it and fires once.
 */
package com.ib.nia.model.organizer;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.contract.FutureContract;
import com.ib.jolt.ref.contract.IndexContract;
import com.ib.jolt.ref.contract.OptionContract;
import com.ib.jolt.ref.contract.OptionContract.ExStyle;
import com.ib.jolt.ref.contract.OptionContract.PremiumType;
import com.ib.jolt.ref.contract.OptionContract.Right;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.interest.InterestCurve;
import com.ib.jolt.ref.time.DatedValue;
import com.ib.jolt.ref.time.Expiry;
import com.ib.nia.control.Controller;
import com.ib.nia.control.ModelSession;
import com.ib.nia.control.Settings;
import com.ib.nia.model.task.RequestTracker;
import com.ib.nia.model.task.TaskContext;
import com.ib.nia.refstore.Channel;
import com.ib.nia.refstore.RefStore;

class ModelOrganizerTest {
	/**
	 * The index is the root underlying. The future is written on it, and options are built on
	 * both.
	 */
	private final IndexContract index = new IndexContract(new ContractID(1), "SPX", Currency.USD, false, null);
	private final FutureContract future = new FutureContract(new ContractID(2), "ES", Currency.USD, index,
			BigDecimal.valueOf(50), new Expiry("20991218", null), null, false);

	/**
	 * The underlying is taken as Object and cast, so one helper serves both the index and the
	 * future. The strike is text so that equal values with different scales can be passed.
	 */
	private OptionContract option(int id, Object und, String strike, Right right) {
		return new OptionContract(new ContractID(id), "SPX", Currency.USD, (com.ib.jolt.ref.contract.Contract) und,
				BigDecimal.valueOf(100), new Expiry("20991218", null), null, false, new BigDecimal(strike), right,
				ExStyle.EUROPEAN, PremiumType.EQTYSTYLE, "SPX");
	}

	/**
	 * Each test builds its own organizer with a fresh session, settings and tracker, so no state
	 * carries over between tests.
	 */
	private ModelOrganizer organizer() {
		return new ModelOrganizer(new TaskContext(new Controller(new ModelSession()), new Settings()), new RequestTracker());
	}

	@Test
	void organizesOptionsIntoTreeAndReleasesEmptyBranches() {
		OptionContract call = option(10, index, "4000", Right.CALL);
		// "4000.0" differs from "4000" under BigDecimal.equals but is the same strike. The test
		// expects both options under one strike node.
		OptionContract put = option(11, index, "4000.0", Right.PUT);
		OptionContract fop = option(12, future, "4100", Right.CALL);
		RefStore store = new RefStore();
		for (com.ib.jolt.ref.contract.Contract c : List.of(index, call, put, future, fop)) {
			store.getRefData().add(c);
		}
		// A single rate of 0.04 for USD, on the live channel, is the curve every USD expiry should
		// take.
		store.setInterestCurve(Currency.USD, new InterestCurve(List.of(new DatedValue<>(new Expiry("20991218", null), 0.04))),
				new Channel("live", Channel.Mode.Live));
		ModelOrganizer organizer = organizer();
		organizer.loadContracts(store);

		UnderlyingEntry ue = organizer.findUnderlying(index);
		assertNotNull(ue);
		// The index's own options form one series group, and the options on the future form the
		// second.
		assertEquals(2, ue.getSeriesGroups().size(), "own series and the series on the future");
		assertSame(organizer.getOption(call).getParent(), organizer.getOption(put).getParent(), "4000 and 4000.0 are one strike");
		assertNotNull(organizer.getFuture(future));
		// The future option's underlying entry is the index's entry, not one for the future.
		assertSame(ue, organizer.getOption(fop).getUnderlying());

		String xml = organizer.toXml(XmlValidation.XmlType.MODEL_HIERARCHY);
		assertTrue(xml.contains("<Underlying conid=\"1\" symbol=\"SPX\""), xml);
		assertTrue(xml.contains("<Future underlying=\"1\""), xml);
		assertTrue(xml.contains("<Strike value=\"4000\">"), xml);
		assertTrue(xml.contains("<Option right=\"PUT\" conid=\"11\"/>"), xml);
		// The hierarchy view leaves out BaseTime, while the image view adds curve data such as the
		// interest curve.
		assertFalse(xml.contains("BaseTime"));
		String image = organizer.toXml(XmlValidation.XmlType.MODEL_IMAGE);
		assertTrue(image.contains("<InterestCurve currency=\"USD\" channel=\"live\">"), image);
		ExpiryGroup eg = (ExpiryGroup) organizer.getOption(call).getParent().getParent();
		// The rate is read one unit past the expiry's time to expiry. A one-point curve still
		// gives 0.04 there.
		assertEquals(0.04, eg.getInterest().getRate(eg.getTimeToExpiry() + 1), 1e-12, "each expiry takes the currency's curve");

		organizer.removeContract(call);
		assertNull(organizer.getOption(call));
		// Removing the call leaves the put on the same strike, so the underlying entry survives.
		assertNotNull(organizer.findUnderlying(index), "the put keeps the branch");
		organizer.removeContract(put);
		organizer.removeContract(fop);
		assertNull(organizer.findUnderlying(index));
		// Once the last option under the index is gone, the entry is released and the index also
		// leaves the store.
		assertNull(store.getContract(index.getConid()));
	}

	@Test
	void callbackFiresOnceWhenItsContractArrives() {
		ModelOrganizer organizer = organizer();
		RefStore store = new RefStore();
		organizer.loadContracts(store);
		List<String> fired = new ArrayList<>();
		organizer.addCallback(index.getConid(), () -> fired.add("index"));
		// Registering a callback for a contract the store does not hold adds its conid to the
		// requested set.
		assertTrue(store.getRefData().getRequested().contains(index.getConid()));
		organizer.addContract(option(10, index, "4000", Right.CALL));
		// The callback fires when an option on the index arrives, before the index itself is
		// added.
		assertEquals(List.of("index"), fired, "an option releases its underlying's callbacks");
		organizer.addContract(index);
		// Adding the index afterwards does not fire the callback again, so it was removed after
		// its first run.
		assertEquals(1, fired.size());
	}
}
