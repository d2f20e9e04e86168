package com.ib.chart.axis;

import com.ib.chart.common.ChartMouseAdapter;
import com.ib.chart.plot.Edges;
import com.ib.chart.plot.PlotWithRenderingInfo;
import com.ib.chart.plot.Plots;
import com.ib.chart.plot.scroll.AxisType;
import com.ib.jolt.geom.Rectangles;
import com.ib.jolt.math.Doubles;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Sets;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.PlotChangeEvent;
import org.jfree.chart.plot.XYPlot;
import org.jfree.ui.RectangleEdge;

/**
 * Updates the crosshairs of an {@link XYPlot} when a {@link ChartPanel} that is showing the <code>XYPlot</code> is moused over.
 * The values of all the crosshairs are updated in lock-step.
 */
@DontObfuscate
public class CrosshairUpdater extends ChartMouseAdapter {
	private final Set<CrosshairOwner> owners = Sets.newHashSet( 3);
	private final Set<AxisType> axisTypes = EnumSet.noneOf( AxisType.class);
	private final Map<AxisType, Double> values;
	private XYPlot plot;

	/**
	 * Each enabled axis type starts with a NaN crosshair value; only these types are ever updated
	 * or reset.
	 */
	public CrosshairUpdater( final boolean domain, final boolean range) {
		values = new EnumMap<>( AxisType.class);
		if (domain) {
			this.axisTypes.add( AxisType.DOMAIN);
			this.values.put( AxisType.DOMAIN, Doubles.NAN);
		}
		if (range) {
			this.axisTypes.add( AxisType.RANGE);
			this.values.put( AxisType.RANGE,  Doubles.NAN);
		}
	}
	private double screenX = Double.NaN;
	private double screenY = Double.NaN;

	public double screenX() { return screenX; } // Java2D coordinate of the mouse position
	public double screenY() { return screenY; }

	private static final double NaN = Double.NaN;

	@Override
	public void chartMouseMoved( final ChartMouseEvent event) {
		boolean change = false;
		final ChartPanel panel = (ChartPanel)event.getTrigger().getSource();

		if (panel == null) {
			this.resetCrosshair();
			return;
		}

		final Point2D mouse = panel.translateScreenToJava2D( event.getTrigger().getPoint());
		final ChartRenderingInfo info = panel.getChartRenderingInfo();
		// Only moves inside the chart's overall data area count; anything outside resets the
		// crosshair.
		boolean contains = info != null && Rectangles.contains( info.getPlotInfo().getDataArea(), mouse);

		if (contains) {
			// Find the innermost plot under the mouse, e.g. a subplot of a combined plot
			final PlotWithRenderingInfo pwr = Plots.findInnermostPlot( panel.getChart().getPlot(), info.getPlotInfo(), mouse);

			if (pwr == null || !(pwr.getPlot() instanceof XYPlot)) {
				contains = false;

			} else {
				final XYPlot newPlot = (XYPlot)pwr.getPlot();
				final Rectangle2D data = pwr.getRenderingInfo().getDataArea();

				contains = true;

				// When the mouse moves into another subplot, the old plot's crosshairs are cleared
				// before switching.
				if (this.plot != newPlot) {
					// Use new plot for crosshair:
					this.resetCrosshair();

					this.plot = newPlot;
				}
				this.screenX = mouse.getX();
				this.screenY = mouse.getY();

				for (final AxisType type : this.axisTypes) {	// loop over given types (range/domain)
					final int count = Plots.getAxisCount( this.plot, type);

					for (int i = 0; i < count; i++) {  		// loop over actual axis of that given type
						final ValueAxis axis = type.getAxis( this.plot, i); 					// get the actual axis, knowing type and index
						// Only the first axis of each type drives the plot's own crosshair; other
						// axes take part only if they are CrosshairOwners.
						final boolean main = i == 0;

						if (axis != null && (axis instanceof CrosshairOwner || main)) {
							final RectangleEdge axisLocation = type.getAxisLocation( this.plot, i);
							final double jv = axis.java2DToValue( Edges.coordinate( mouse, axisLocation), data, axisLocation); // get value from either X or Y coordinate of 'java2D'

							if (main) {
								final double crosshair = this.values.get( type);

								// Comparing with NaN is always unequal, so the first move after a
								// reset always counts as a change.
								if (crosshair != jv) {
									this.values.put( type, jv);
									change = true;
									// The plot is notified once after the loop instead of for
									// every axis.
									type.setCrosshairValue( this.plot, jv, false);
								}
							}

							if (axis instanceof CrosshairOwner) {
								final CrosshairOwner owner = (CrosshairOwner)axis;
								final double crosshair = owner.crosshair().get();
								change |= crosshair != jv;

								owner.crosshair().set( jv);
								// Owners are remembered so resetCrosshair can clear each of them
								// to NaN.
								this.owners.add( owner);
							}
						}
					}
				}
				if (change)
					// Axes forward events to their owner plot only, so notify the plot directly.
					this.plot.notifyListeners( new PlotChangeEvent( this.plot));
			}
		}
		if (!contains)
			this.resetCrosshair();
	}

	@Override
	public void mouseExited( final MouseEvent e) { this.resetCrosshair(); }

	@Override
	public void mouseReleased( final MouseEvent event) { this.resetCrosshair(); }

	/**
	 * Called on exit, release and moves outside a plot; clears screen position, stored values,
	 * owners and the plot's crosshairs, then forgets the plot.
	 */
	private void resetCrosshair() {
		screenX = NaN;
		screenY = NaN;

		for (final AxisType type : this.axisTypes)
			this.values.put( type, Doubles.NAN);

		for (final CrosshairOwner cho : this.owners)
			cho.crosshair().set( Doubles.NAN);

		this.owners.clear();
		// Has to run before plot is nulled, since it needs the plot to clear and notify.
		this.resetCrosshairValue( this.plot);
		this.plot = null;
	}

	private void resetCrosshairValue( final XYPlot plot) {
		if (plot != null) {
			for (final AxisType type : this.axisTypes)
				type.setCrosshairValue( plot, NaN, false);

			plot.notifyListeners( new PlotChangeEvent( plot));
		}
	}
}
