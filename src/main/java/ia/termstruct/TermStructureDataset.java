/*
 * Wraps another TermStructureData as an abstract XY dataset keyed by CustomDate, so subclasses
 * inherit the term-structure queries from the wrapped object.
 */
package ia.termstruct;

import com.ib.chart.data.XYDatasetDelegator;
import com.ib.jolt.ref.MarketStatus;

import feature.volatilitylab.base.CustomDate;

import java.util.Map;

import org.jfree.data.Range;

/**
 * Extends {@link XYDatasetDelegator} and
 * Implements TS Datasets
 *
 */
public abstract class TermStructureDataset
	extends XYDatasetDelegator<CustomDate, TermStructureData>
	implements TermStructureData
{

	/**
	 * The delegate is handed to XYDatasetDelegator, and each accessor below reads it back through
	 * getDelegate() on every call, so nothing is cached here.
	 */
	public TermStructureDataset( TermStructureData delegate) {
		super( delegate);
	}

	/**
	 * Every TermStructureData call is passed through unchanged to the delegate dataset.
	 */
	@Override
	public Long getTickValue( int index) {
		return getDelegate().getTickValue( index);
	}

	@Override
	public LabelSource getLabelSource() {
		return getDelegate().getLabelSource();
	}

	@Override
	public MarketStatus getMarketStatus() {
		return getDelegate().getMarketStatus();
	}

	@Override
	public String getTitle() {
		return getDelegate().getTitle();
	}

	@Override
	public Map<String, CharSequence> getTooltipValues( TermStructureData owner, CustomDate label, int itemIndex) {
		// The owner argument is forwarded as received, so the delegate sees the caller's owner,
		// not this wrapper.
		return getDelegate().getTooltipValues( owner, label, itemIndex);
	}

	@Override
	public Range getScrollableDomainBounds() {
		return getDelegate().getScrollableDomainBounds();
	}
}
