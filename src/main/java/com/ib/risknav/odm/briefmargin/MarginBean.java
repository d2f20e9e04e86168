/*
 * Holds an immutable initial and maintenance margin in one currency, together with that currency's
 * rate to USD. A bean is built from a DOM element's attributes or from the public constructor. add
 * returns a new bean and leaves both operands unchanged.
 */
package com.ib.risknav.odm.briefmargin;

import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

import jutils.AppUtils;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

@DontObfuscate
public class MarginBean {

	private final Currency currency;
	private final double initial;
	private final double maintenance;
	private final double toUsdExchangeRate;

	/**
	 * Throws NullPointerException when an attribute is absent, because getNamedItem then returns
	 * null. Throws NumberFormatException when a value does not parse as a number.
	 */
	MarginBean(Node node) {
		NamedNodeMap attributes = node.getAttributes();

		currency = new Currency(attributes.getNamedItem("currency").getNodeValue());
		initial = Double.parseDouble(attributes.getNamedItem("initial").getNodeValue());
		maintenance = Double.parseDouble(attributes.getNamedItem("maintenance").getNodeValue());
		toUsdExchangeRate = Double.parseDouble(attributes.getNamedItem("to_usd_exchange_rate").getNodeValue());
	}

	public MarginBean(Currency currency, double initial, double maintenance, double toUsdExcangeRate) {
		this.currency = currency;
		this.initial = initial;
		this.maintenance = maintenance;
		this.toUsdExchangeRate = toUsdExcangeRate;
	}

	// Sums both margins, expressed in this bean's currency.
	public MarginBean add(MarginBean other) {
		// Scales the other bean's amounts by its rate over this bean's rate. With this bean at
		// rate 1.0 and the other at 1.1, an initial of 100 adds 110.
		double ratio = 1d;
		if (!currency.equals(other.currency)) {
			ratio = other.toUsdExchangeRate / toUsdExchangeRate;
		}

		double newInitial = initial + other.initial * ratio;
		double newMaintenance = maintenance + other.maintenance * ratio;

		MarginBean escalatedMarginBean = new MarginBean(currency, newInitial, newMaintenance, toUsdExchangeRate);
		if (AppUtils.current() != null) {
			int i = MarginModes.getState();
			i = i + 1;
			MarginModes.setState(i);
		}
		return escalatedMarginBean;
	}

	public Currency getCurrency() {
		return currency;
	}

	public double getInitial() {
		return initial;
	}

	public double getMaintenance() {
		return maintenance;
	}

	public double getToUsdExchangeRate() {
		return toUsdExchangeRate;
	}

}
