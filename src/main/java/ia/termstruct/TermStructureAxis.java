package ia.termstruct;

import com.ib.chart.axis.CrosshairOwner;
import com.ib.chart.axis.HighlightingAxis;
import com.ib.chart.charting.axis.AxisModel;
import com.ib.chart.charting.axis.AxisRenderUtils;
import com.ib.chart.data.CrosshairData;
import com.ib.jolt.math.Doubles;
import com.ib.jolt.util.Destroyable;
import com.ib.jolt.util.Holder;
import com.ib.jolt.util.Holder.AtomicReferenceHolder;
import com.ib.jolt.util.Lists;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import veldaren.wintab.ChangeKey;
import veldaren.wintab.ChangeListener;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

/**
 * Extends {@link HighlightingAxis} adding specific features
 * of the Term Structure axis
 *
 */
public class TermStructureAxis
	extends HighlightingAxis
	implements ChangeListener, AxisModel, CrosshairOwner, Destroyable
{

	private static final RectangleInsets TICK_LABEL_INSETS = new RectangleInsets( 2, 5, 2, 5);
	private static final TickUnitSource STANDARD_TICK_UNITS = createTickUnits();

	/** Source of the content and its change events */
	private final TermStructureModel<?> content;
	/** Axis mode holder */
	private final AtomicReferenceHolder<TermStructureDomainMode> domainModeHolder = new AtomicReferenceHolder<>();
	/** Date labels -> becomes the "domain" ticks */
	private final List<NumberTick> labelTicks = new ArrayList<NumberTick>();
	/** index -> as the "domain" ticks */
	private final List<NumberTick> indexTicks = new ArrayList<NumberTick>();

	/** Crosshair values */
	private final CrosshairData crosshairData = new CrosshairData();
	/** Crosshair value holder */
	private final Holder<Double> crosshairHolder = new AtomicReferenceHolder<>( Doubles.NAN);

	/** Last received label source */
	private LabelSource labelSource;

	@Override
	public boolean isCrosshairLocked() {
		return true;
	}

	@Override
	public boolean isHighlightColored() {
		return false;
	}

	/**
	 * The font for drawing the ticks marks and highlight labels
	 */
	@Override
	public Font getTickFont() {
		return getTickLabelFont();
	}

	/** {@inheritDoc} */
	@Override
	public CrosshairData getCrosshairData() {
		return crosshairData;
	}

	/** Crosshair value of the x axis */
	@Override
	public Holder<Double> crosshair() {
		return crosshairHolder;
	}

	/**
	 * For the term structure
	 */
	public TermStructureAxis( TermStructureModel<?> type) {
		content = type;
		// layout
		setTickLabelInsets( TICK_LABEL_INSETS);
		// color
		setHighlightFormat( new TermStructureDomainFormat( this));

		// number of units is restricted
		setStandardTickUnits( STANDARD_TICK_UNITS);
		// A minimum auto-range of 3 keeps the axis from collapsing when there are few or no data
		// points.
		setAutoRangeMinimumSize( 3, false);

		// mode & listener
		setDomainMode( type.getContent().getDomainMode() );
		type.addListener( this);
	}

	/** Removes from listening */
	@Override public void destroy() {
		content.removeListener( this);
	}

	/** Updates the labels or the axis mode */
	@Override
	public void onChange( ChangeKey sender) {
		if (sender instanceof LabelSource)
			setLabels( (LabelSource)sender);
		else if (sender == ChangeKey.REFRESH) {
			if (labelSource != null)
				setLabels( labelSource);
		}
		else if (sender instanceof TermStructureDomainMode)
			setDomainMode( (TermStructureDomainMode)sender);
	}

	/** {@inheritDoc} */
	@Override
	protected AxisState drawTickMarksAndLabels(Graphics2D g2, double cursor,
			Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge)
	{
		AxisState state = new AxisState( cursor );

		/* reset crosshair values */
		crosshairData.clear();

		// draw axis line
		if (isAxisLineVisible() )
			drawAxisLine(g2, cursor, dataArea, edge);

		// get tick marks
		List<NumberTick> ticks = refreshTicks( g2, state, dataArea, edge);

		// draw labels & marks & reserve labels space
		g2.setFont( getTickLabelFont() );
		AxisRenderUtils.drawTickLabels( this, g2, cursor, dataArea, dataArea, edge, ticks);
		AxisRenderUtils.drawTickMarks( this, g2, cursor, dataArea, edge, ticks);
		AxisRenderUtils.reserveTickLabelSpace( this, g2, edge, state, ticks);

		return state;
	}

	@Override
	protected double calculateLowestVisibleTickValue() {
		return 0.0d;
	}

	@Override
	protected double calculateHighestVisibleTickValue() {
		// Without labels the highest tick is unbounded; otherwise it is the day count to the last
		// label value plus one, so the last label falls inside the range.
		NumberTick last = Lists.last( labelTicks);
		return (last == null)
			? Double.MAX_VALUE
			: TermStructureUtil.dateDiff( (long)last.getValue() ) + 1;
	}

	/**
	 * The number of visible ticks resolved here
	 */
	@Override
	protected int calculateVisibleTickCount() {
		double tickUnitSize = getTickUnit().getSize();
		double lowestTick = calculateLowestVisibleTickValue();
		double highestTick = calculateHighestVisibleTickValue();

		// unless highest tick is greater than lowest tick, there are no visible ticks
		return highestTick > lowestTick
			? (int)Math.floor( highestTick / tickUnitSize - lowestTick / tickUnitSize ) + 1
			: 0;
	}


	/**
	 * Uses the saved labels
	 */
	@Override
	protected List<NumberTick> refreshTicksHorizontal(Graphics2D g2, Rectangle2D dataArea, RectangleEdge edge) {
		// selects which date source to use
		switch (domainModeHolder.get()) {
		// Only DAYS mode lets the superclass compute ticks from the tick units; the other modes
		// reuse the lists built in setLabels.
		case DAYS:
			return super.refreshTicksHorizontal(g2, dataArea, edge);
		case DATES:
			return labelTicks;
		case INDEX:
			return indexTicks;
		default:
			return Collections.emptyList();
		}
	}

	/**
	 * Updates the axis mode
	 */
	private void setDomainMode(TermStructureDomainMode mode) {
		if (mode == null)
			return;

		// check if the mode has changed
		if (domainModeHolder.getAndSet( mode) == mode)
			return;

		// set label & tick unit
		setLabel( mode.axisLabel() );
		// Automatic tick unit selection is switched on only in DAYS mode, because DATES and INDEX
		// take their ticks from the label lists.
		setAutoTickUnitSelection( mode == TermStructureDomainMode.DAYS, false);

		// force plot layout
		notifyListeners( new AxisChangeEvent( this ));
	}

	/**
	 * Updates the labels of the axis
	 */
	private void setLabels( LabelSource labelSource) {
		this.labelSource = labelSource;

		labelTicks.clear();
		indexTicks.clear();
		// Both tick lists hold one entry per label in the same order; the date list sits at the
		// label value and the index list at position i.
		for (int i = 0, count = labelSource.size(); i < count; ++i) {
			// The value list must hold Long values, or the cast throws ClassCastException.
			Long value = labelSource.getValues().get( i);
			String label = labelSource.getLabels().get( i).toString();

			NumberTick labelTick = new NumberTick( value , label, TextAnchor.TOP_CENTER, TextAnchor.TOP_CENTER, 0);
			labelTicks.add( labelTick );
			indexTicks.add( new NumberTick( labelTick.getTickType(), i, labelTick.getText(), labelTick.getTextAnchor(), labelTick.getRotationAnchor(), labelTick.getAngle() ) );
		}
	}

	/** Creates the custom tick units for this axis */
	private static TickUnitSource createTickUnits() {
		TickUnits tu = new TickUnits();

		// These are the only units auto selection can choose from, so the tick step always lies
		// between 1 and 10000.
		for (int unit: new int [] { 1, 2, 5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000})
			tu.add( new NumberTickUnit( unit) );

		return tu;
	}

	static AtomicReferenceHolder<TermStructureDomainMode> getDomainModeHolder( TermStructureAxis axis) {
		return axis.domainModeHolder;
	}

	static LabelSource getLabelSource( TermStructureAxis axis) {
		return axis.labelSource;
	}
}
