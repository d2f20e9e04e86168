package com.ib.nia.model.organizer;

import com.ib.jolt.ref.interest.Currency;

/** The key of an underlying's futures and curves in one settlement currency. */
public record CurrencyKey(Currency currency) {
}
