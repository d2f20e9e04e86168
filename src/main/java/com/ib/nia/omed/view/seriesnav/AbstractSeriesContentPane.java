/*
 * Keeps one chart pane per key, in insertion order, and shows the panes through the
 * SeriesContentPane base. loadSeries hands the keys to the service, which calls back addSeries for
 * each series it finds. A new pane for an existing key takes the old pane's place in the map. The
 * old pane is removed from view and destroyed, so its model is unregistered.
 */
package com.ib.nia.omed.view.seriesnav;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

import com.ib.jolt.util.Destroyable;
import com.ib.nia.omed.model.SeriesTableModel;
import com.ib.nia.refstore.RefData;
import com.ib.nia.service.SeriesService;

/**
 * A series navigator's content: it loads the series of the keys through its service and shows a
 * pane for each, one per key; a series loaded again replaces its pane.
 */
public abstract class AbstractSeriesContentPane<S, M extends SeriesTableModel<S, ?>, K, P extends AbstractSeriesChartPane<S, M, ?>>
		extends SeriesContentPane implements Destroyable {
	private static final long serialVersionUID = 1L;

	private final JFrame owner;
	private final SeriesService service;
	private final Map<K, P> items = new LinkedHashMap<>();
	private RefData refData;

	protected AbstractSeriesContentPane(JFrame owner, SeriesPanelType type) {
		super(type);
		this.owner = owner;
		// createService and getPaneName run inside this constructor, before subclass fields are
		// assigned.
		this.service = createService();
		setName(getPaneName());
	}

	protected abstract SeriesService createService();

	/** The pane of the series, or null when it gets none. */
	protected abstract P createItem(S data, RefData refData);

	protected abstract K getKey(S data);

	protected abstract String getPaneName();

	public JFrame getOwner() {
		return owner;
	}

	public void setRefData(RefData refData) {
		this.refData = refData;
	}

	public void loadSeries(Collection<K> keys) {
		service.load(keys);
	}

	/** Shows the loaded series in its pane. */
	public void addSeries(S data) {
		// A pane gets the RefData that is set when it is created; a later setRefData reaches only
		// panes created afterwards.
		P pane = createItem(data, refData);
		if (pane == null) {
			return;
		}
		P old = items.put(getKey(data), pane);
		if (old != null) {
			removePane(old);
			old.destroy();
		}
		// A replacing pane is appended at the end of the view, although the map keeps the key's
		// first position.
		addPane(String.valueOf(getKey(data)), pane);
	}

	public List<P> getItems() {
		return new ArrayList<>(items.values());
	}

	public void resetItems() {
		for (P pane : items.values()) {
			removePane(pane);
			pane.destroy();
		}
		items.clear();
	}

	@Override
	public void destroy() {
		resetItems();
	}
}
