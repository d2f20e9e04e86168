/*
 * Checks Ratios.parse on semicolon-separated FIELD=value ticks and how results are formatted by
 * field type. Fields given as NA and fields that are absent are both treated as not available.
 */
package feature.company.ratios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RatiosTest {

	@Test
	void tickValuesAreLookedUpAndFormattedByFieldType() {
		Ratios ratios = Ratios.parse("TTMREV=383285000000;PR1WKPCT=-1.256;QTA=NA;");
		// 383,285,000,000 is shown to three significant digits as 383B, and -1.256 as a percent
		// with two decimals.
		assertEquals("383B", ratios.lookup("TTMREV").getResult().format(RatioField.TTMREV, null));
		assertEquals("-1.26%", ratios.lookup("PR1WKPCT").getResult().format(RatioField.PR1WKPCT, null));
		assertTrue(RatioResult.isNotAvailable(ratios.lookup("QTA").getResult()));
		assertTrue(RatioResult.isNotAvailable(ratios.lookup("EPSCHNGYR").getResult()));
		assertEquals("1.23K", RatioResult.significantDigits(1234));
		assertEquals("-45.7M", RatioResult.significantDigits(-45_678_000));
	}
}
