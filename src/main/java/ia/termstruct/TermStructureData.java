/*
 * Describes what a term structure chart reads: series keyed by date over expiry domain values,
 * with axis labels, status, title, tooltips and scroll bounds.
 */
package ia.termstruct;

import com.ib.chart.data.ReadOnlyXYDataset;
import com.ib.jolt.ref.MarketStatus;

import feature.volatilitylab.base.CustomDate;

import java.util.Map;

import org.jfree.data.Range;

/** The data of a term structure chart: one series a date, its points at the expiries' domain values. */
public interface TermStructureData extends ReadOnlyXYDataset<CustomDate> {

	/** The domain value of the expiry at index */
	Long getTickValue( int index);

	LabelSource getLabelSource();

	MarketStatus getMarketStatus();

	String getTitle();

	/**
	 * Returns the tooltip rows, by name, for one item of the dated series.
	 */
	Map<String, CharSequence> getTooltipValues( TermStructureData owner, CustomDate label, int itemIndex);

	Range getScrollableDomainBounds();
}
