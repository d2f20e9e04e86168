package com.ib.nia.model.organizer;

import com.ib.jolt.ref.contract.OptionContract.ExStyle;
import com.ib.jolt.ref.contract.OptionContract.OptStyle;
import com.ib.jolt.ref.contract.OptionContract.PremiumType;
import com.ib.jolt.ref.interest.Currency;

/** What the options of one series group share. */
public record SeriesKey(Currency currency, OptStyle optStyle, ExStyle exStyle, Currency directCurrency,
		PremiumType premiumType, String tradingClass) {
}
