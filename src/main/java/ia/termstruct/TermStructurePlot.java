/*
 * Sets up a scrollable XY plot for term-structure data and keeps two content settings, expiry
 * highlighting and domain mode, in step with change events from the model. The constructor copies
 * both from the current content, then registers as a listener. onChange updates them, and
 * getTooltipThreshold reads them to suppress tooltips. destroy deregisters from the model.
 */
package ia.termstruct;

import com.ib.chart.axis.HighlightingAxis;
import com.ib.chart.plot.scroll.ScrollableXYPlot;

import veldaren.wintab.ChangeKey;
import veldaren.wintab.ChangeListener;

import org.jfree.chart.renderer.xy.XYItemRenderer;

/**
 * Term Structure data plot
 *
 */
public class TermStructurePlot
	extends ScrollableXYPlot
	implements ChangeListener
{

	/** content type - for responsiveness */
	private final TermStructureModel<?> content;

	/** Update highlight threshold via events */
	private boolean highlightExpiry;

	/**
	 * Last domain mode seen: taken from the content at construction, then replaced by each
	 * TermStructureDomainMode event.
	 */
	private TermStructureDomainMode domainMode;


	public TermStructurePlot( TermStructureModel<?> content, HighlightingAxis domainAxis, HighlightingAxis rangeAxis, XYItemRenderer seriesRenderer) {
		super( domainAxis, rangeAxis, seriesRenderer);
		this.content = content;

		setDomainGridlinesVisible( false);
		setDomainCrosshairLockedOnData( true);
		getHighlighter().setAddSeriesSuffix( false);

		// Initial values are read here because events only report later changes.
		domainMode = content.getContent().getDomainMode();
		highlightExpiry = content.getContent().isHighlightExpiry();
		content.addListener( this);
	}

	@Override
	public void destroy() {
		content.removeListener( this);
		super.destroy();
	}

	@Override
	protected double getTooltipThreshold() {
		// disable tooltips in days mode while expiries are highlighted
		if (highlightExpiry && domainMode == TermStructureDomainMode.DAYS)
			return Double.MAX_VALUE;

		return super.getTooltipThreshold();
	}

	/** Receives content changes to update highlighting */
	@Override
	public void onChange( ChangeKey sender) {
		// The highlight flag is re-read from the content because this key carries no value, while
		// the domain mode arrives as the sender itself.
		if (sender == TermStructureModel.HIGHLIGHT_EXPIRY_CHANGED)
			highlightExpiry = content.getContent().isHighlightExpiry();
		else if (sender instanceof TermStructureDomainMode)
			domainMode = (TermStructureDomainMode)sender;
	}
}
