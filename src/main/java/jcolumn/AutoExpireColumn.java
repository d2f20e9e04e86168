/*
 * Turns a row's contract expiry into a sort key in epoch milliseconds.
 */
package jcolumn;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import jclient.BaseRow;
import jclient.MarketData;

/** When a row expires by itself: its contract's expiry date. */
final class AutoExpireColumn {

	private AutoExpireColumn() {
	}

	/** The start of the expiry day (UTC millis); rows without an expiry come after all others. */
	static Long expiryOf(BaseRow row) {
		MarketData data = row.getMarketData();
		String expiry = data == null ? null : data.expiry();
		// A null expiry, or one shorter than eight characters, gives Long.MAX_VALUE, which puts
		// such rows after all dated rows in an ascending sort.
		if (expiry == null || expiry.length() < 8) {
			return Long.MAX_VALUE;
		}
		// Reads the first eight characters as yyyyMMdd and ignores the rest, taking the start of
		// that day in UTC. Eight characters that are not such a date make LocalDate.parse throw
		// DateTimeParseException.
		return LocalDate.parse(expiry.substring(0, 8), DateTimeFormatter.BASIC_ISO_DATE).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
	}
}
