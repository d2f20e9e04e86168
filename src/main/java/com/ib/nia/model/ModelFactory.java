/*
 * Stateless singleton that turns an option contract into a configured pricer. EUROPEAN style gets
 * the Black-Scholes pricer and every other style gets the binomial one. The binomial pricer also
 * takes the session settings and whether the ultimate underlying is an index.
 */
package com.ib.nia.model;

import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.Contract.AssetType;
import com.ib.jolt.ref.contract.OptionContract;
import com.ib.jolt.ref.contract.OptionContract.ExStyle;
import com.ib.nia.control.Controller;

/** Creates the pricing model of a contract. */
public class ModelFactory {
	private static final ModelFactory INSTANCE = new ModelFactory();

	public static ModelFactory getInstance() {
		return INSTANCE;
	}

	/** A European or American pricer of the option, set to its strike, right and styles; null for other contracts. */
	public BaseModel createModel(Controller controller, Contract contract) {
		if (!(contract instanceof OptionContract)) {
			return null;
		}
		OptionContract option = (OptionContract) contract;
		OptionPricer pricer;
		if (option.getExStyle() == ExStyle.EUROPEAN) {
			pricer = new EuropeanOptionPricer();
		} else {
			boolean index = option.getGenericUltimateUnderlying().getAssetType() == AssetType.IND;
			// The controller is dereferenced only on this branch, so European pricers can be
			// created with a null controller.
			pricer = new AmericanOptionPricer(controller.getModelSession(), index);
		}
		pricer.setExStyle(option.getExStyle());
		pricer.setRight(option.getRight());
		pricer.setPremiumType(option.getPremiumType());
		pricer.setStrike(option.getStrike().doubleValue());
		return pricer;
	}
}
