/*
 * Couples a JFreeChart value axis and a Swing range model so that changing either one updates the
 * other. Axis changes are copied into the model, and model changes are copied back into the axis.
 * While pushing an update, each side's listener is detached so the change does not echo back.
 * consume sets the model's full extent and re-syncs the visible range; destroy detaches both
 * listeners.
 */
package com.ib.chart.axis;

import com.ib.jolt.util.Consumer;
import com.ib.jolt.util.Destroyable;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.log.LogWriter;

import javax.swing.BoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.event.AxisChangeListener;
import org.jfree.data.Range;

/**
 * Keeps the range of a {@link ValueAxis} and a {@link BoundedRangeModel},
 * such as the one of a scroll bar, in step.
 */
@DontObfuscate
public class ValueAxisBoundedRangeModelConnector implements AxisChangeListener, ChangeListener, Consumer<Range>, Destroyable {

	private final AxisRangeModel model;
	private final ValueAxis axis;

	/** Constructor. */
	public ValueAxisBoundedRangeModelConnector(ValueAxis axis, boolean vertical) {
		this.axis = axis;
		// The model's flag is vertical XOR inverted: a vertical, non-inverted axis gives true,
		// while a vertical, inverted one gives false.
		model = new AxisRangeModel(vertical ^ axis.isInverted());
		LogWriter.Debug(model, new Object[] {"created", vertical ? "vertical" : "horizontal"});
		this.axis.addChangeListener(this);
		model.addChangeListener(this);
		// Starts with the axis's current range as the full range.
		consume(this.axis.getRange());
	}

	@Override
	public void destroy() {
		axis.removeChangeListener(this);
		model.removeChangeListener(this);
	}

	/** Returns the range model. */
	public BoundedRangeModel getModel() {
		return model;
	}

	@Override
	public void axisChanged(AxisChangeEvent event) {
		model.removeChangeListener(this);
		model.setAxisRange(axis.getRange());
		model.addChangeListener(this);
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		Range range = model.getAxisRange();
		// A null range from the model leaves the axis untouched.
		if (range != null) {
			axis.removeChangeListener(this);
			axis.setRange(range);
			axis.addChangeListener(this);
		}
	}

	@Override
	public void consume(Range axisRange) {
		model.removeChangeListener(this);
		boolean fullRangeChanged = model.setFullRange(axisRange);
		boolean axisRangeChanged = model.setAxisRange(axis.getRange());
		// If only the full range changed, the model is fired explicitly so that its other
		// listeners see the new extent. This connector is detached at that moment, so it does not
		// react to the event.
		if (fullRangeChanged && !axisRangeChanged)
			AxisRangeModel.fireChange(model);
		model.addChangeListener(this);
	}
}
