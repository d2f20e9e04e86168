/*
 * Adapts the layout panel's visibility-list callback to a handler that accepts a plain list of
 * risk measures.
 */
package app.gui;

import java.util.ArrayList;
import java.util.List;

import com.ib.jolt.util.Consumer;
import com.ib.risknav.gui.VisibilityList;

import calvarel.ia.GuiToolsIf.RiskMeasureIf;

/** Hands the measures that the layout panel shows, in their order, to the list-based handler. */
final class LayoutCallback implements Consumer<VisibilityList<RiskMeasureIf>> {
	final ViewUtils owner;
	final Consumer<List<? extends RiskMeasureIf>> handler;

	LayoutCallback(ViewUtils owner, Consumer<List<? extends RiskMeasureIf>> handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void consume(VisibilityList<RiskMeasureIf> value) {
		// Copies the items into a new list, so the handler can keep or change it without touching
		// the visibility list.
		handler.consume(new ArrayList<>(value.getItems()));
	}
}
