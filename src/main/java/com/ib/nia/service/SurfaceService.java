/*
 * Caches option definitions for each underlying conid in maps that every subscriber shares. The
 * cache holds the sorted expiries and, for each expiry, the strike-to-conid maps of the calls and
 * of the puts. subscribe registers the listener and either answers from the cache or sends a
 * definition request. That request's handler fills the strike maps as messages arrive. At the end
 * it hands the collected expiries to setExpiries, which stores them and answers every listener of
 * the underlying.
 */
package com.ib.nia.service;

import com.ib.jolt.util.Destroyable;

import ia.dependency.DependencyListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import jclient.ClientSession;
import jclient.MarketData;

import jconnection.Connection;
import jconnection.MessageHandler;

import jfix.FixMessage;
import jfix.FixTags;
import jfix.PositionType;
import jfix.SecDefRequest;

/**
 * The volatility surfaces of the session's underlyings: the expiries (yyyyMMdd) that a surface
 * has options for, and the calls of each expiry by strike. The first subscriber of an underlying
 * has the server asked for its option definitions (35=c with the option type, one definition a
 * message: expiry 541, strike 202, right 201 (1 a call), 893=N while more follow). A subscriber gets the surface as soon as it is known, or an error while it is empty,
 * and every change after that until it ends the subscription.
 */
public class SurfaceService {
	private static final int EXPIRY = 541;
	private static final int STRIKE = 202;
	private static final int RIGHT = 201;
	private static final int LAST_FRAGMENT = 893;
	private static final int SEC_DEF_REQ_ID = 320;
	private static final AtomicInteger nextId = new AtomicInteger();

	private final Map<Integer, Set<String>> surfaces = new ConcurrentHashMap<>();
	private final Map<Integer, List<DependencyListener<MarketData, Set<String>>>> listeners = new ConcurrentHashMap<>();
	private final Map<Integer, MarketData> underlyings = new ConcurrentHashMap<>();
	private final Map<Integer, Map<String, TreeMap<Double, Integer>>> calls = new ConcurrentHashMap<>();
	private final Map<Integer, Map<String, TreeMap<Double, Integer>>> puts = new ConcurrentHashMap<>();
	private Connection surfacesConnection;

	public Destroyable subscribe(MarketData underlying, DependencyListener<MarketData, Set<String>> listener) {
		int conid = underlying.getConid();
		underlyings.put(conid, underlying);
		listeners.computeIfAbsent(conid, c -> new CopyOnWriteArrayList<>()).add(listener);
		Connection connection = ClientSession.getInstance().connection();
		// the option definitions (and their conids) of a former connection's server are not this one's
		if (connection != surfacesConnection) {
			surfacesConnection = connection;
			surfaces.clear();
			calls.clear();
			puts.clear();
		}
		// In this branch the answer is queued on the Swing thread, so the listener is never called
		// from inside subscribe. Until a reply has stored a surface, each subscribe sends a
		// request of its own.
		if (surfaces.containsKey(conid) || !ClientSession.getInstance().isConnected()) {
			SwingUtilities.invokeLater(() -> answer(underlying, listener));
		} else {
			request(connection, underlying);
		}
		// Ending the subscription drops only this listener; the underlying and its cached surface
		// stay.
		return () -> listeners.getOrDefault(conid, Collections.emptyList()).remove(listener);
	}

	/** The expiries that the underlying's surface has; every subscriber of it is told. */
	private void setExpiries(int conid, Set<String> expiries) {
		// Expiries in yyyyMMdd sort as text in date order, so listeners get them earliest first.
		// Listeners cannot change the stored set.
		surfaces.put(conid, Collections.unmodifiableSet(new TreeSet<>(expiries)));
		MarketData underlying = underlyings.get(conid);
		for (DependencyListener<MarketData, Set<String>> l : listeners.getOrDefault(conid, Collections.emptyList())) {
			answer(underlying, l);
		}
	}

	/** The call of the underlying's surface at the expiry whose strike is nearest the price (strike to conid); null when there is none. */
	public Map.Entry<Double, Integer> atTheMoneyCall(int conid, String expiry, double price) {
		TreeMap<Double, Integer> strikes = calls.getOrDefault(conid, Collections.emptyMap()).get(expiry);
		if (strikes == null || strikes.isEmpty()) {
			return null;
		}
		// Ties go to the lower strike. With strikes 95, 100 and 105, price 102.5 is 2.5 from both
		// and gives 100, price 103 gives 105, and price 90 has no floor and gives 95.
		Map.Entry<Double, Integer> below = strikes.floorEntry(price);
		Map.Entry<Double, Integer> above = strikes.ceilingEntry(price);
		if (below == null || above == null) {
			return below == null ? above : below;
		}
		return price - below.getKey() <= above.getKey() - price ? below : above;
	}

	/** The calls or the puts of the underlying's surface at the expiry (strike to conid); empty when there are none. */
	public Map<Double, Integer> options(int conid, String expiry, boolean call) {
		// When present, the returned map is the one the cache keeps, not a copy, so callers must
		// only read it.
		return (call ? calls : puts).getOrDefault(conid, Collections.emptyMap()).getOrDefault(expiry, new TreeMap<>());
	}

	private void answer(MarketData underlying, DependencyListener<MarketData, Set<String>> listener) {
		Set<String> expiries = surfaces.get(underlying.getConid());
		if (expiries == null || expiries.isEmpty()) {
			listener.onError(underlying, "no volatility surface for " + underlying.getSymbol());
		} else {
			listener.onData(underlying, expiries);
		}
	}

	private void request(Connection connection, MarketData underlying) {
		// Each request gets its own id, sent under SEC_DEF_REQ_ID, and every reply is checked
		// against it, because the handler sees all messages of its types on the connection.
		String requestId = "surface" + nextId.incrementAndGet();
		Set<String> expiries = new TreeSet<>();
		// The strike maps are fetched before sending, so replies write into the same maps that
		// calls and puts expose. A second request for the same underlying fills these same maps.
		Map<String, TreeMap<Double, Integer>> strikes = calls.computeIfAbsent(underlying.getConid(), c -> new ConcurrentHashMap<>());
		Map<String, TreeMap<Double, Integer>> putStrikes = puts.computeIfAbsent(underlying.getConid(), c -> new ConcurrentHashMap<>());
		MessageHandler handler = new MessageHandler() {
			@Override
			public void handle(FixMessage message) {
				if (!requestId.equals(message.getString(SEC_DEF_REQ_ID, ""))) {
					return;
				}
				if (ClientSession.CONTRACT.equals(message.msgType())) {
					String expiry = message.getString(EXPIRY, null);
					if (expiry != null) {
						// A definition without an expiry is not recorded but can still end the
						// request. A definition whose right is anything but 1 goes to the puts,
						// and a missing conid is stored as 0.
						expiries.add(expiry);
						(message.getInt(RIGHT, 0) == 1 ? strikes : putStrikes).computeIfAbsent(expiry, e -> new TreeMap<>())
							.put(message.getDouble(STRIKE, Double.NaN), message.getInt(FixTags.CONID, 0));
					}
					if ("N".equals(message.getString(LAST_FRAGMENT, ""))) {
						return;
					}
				}
				// Reached by a definition not marked as having more to follow, or by any other
				// message carrying this id. The handler is dropped before the surface is
				// published. An empty set makes setExpiries give every listener an error.
				connection.removeHandler(this);
				setExpiries(underlying.getConid(), expiries);
			}
		};
		// Both handlers are in place before the request goes out, so no early reply is missed.
		connection.addHandler(ClientSession.CONTRACT, handler);
		connection.addHandler("j", handler);
		SecDefRequest request = new SecDefRequest();
		request.setSymbol(underlying.getSymbol());
		request.setType(PositionType.OPTION);
		request.setOriginator(this);
		ClientSession.getInstance().sendFix(request.toMessage().put(SEC_DEF_REQ_ID, requestId));
	}
}
