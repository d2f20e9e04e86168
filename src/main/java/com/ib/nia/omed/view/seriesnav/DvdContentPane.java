/*
 * Shows one row pane per dividend schedule, keyed by contract id, in a list-style series pane.
 * Rows are built only for contracts that match an underlying found by the shared ControlSettings.
 * The pane listens to the shared models and reloads schedules for the loaded underlyings when the
 * hierarchy, stock, interest or dividend data change.
 */
package com.ib.nia.omed.view.seriesnav;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.dividend.DividendSchedule;
import com.ib.jolt.util.log.LogWriter;
import com.ib.nia.omed.model.DividendModel;
import com.ib.nia.omed.model.control.ControlSettings;
import com.ib.nia.omed.model.control.ModelChangeListener;
import com.ib.nia.omed.model.control.ModelChangeListenerIf;
import com.ib.nia.omed.model.hierarchy.Underlying;
import com.ib.nia.refstore.RefData;
import com.ib.nia.service.SeriesService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JFrame;

/**
 * UI component used to show the dividend schedules of the loaded underlying symbols
 *
 */
public class DvdContentPane extends AbstractSeriesContentPane<DividendSchedule, DividendModel, ContractID, DividendSeriesPane>
		implements ModelChangeListener {
	
	/**
	 * Shared settings singleton, used both to look up underlyings and to reach the models this
	 * pane listens to.
	 */
	private final ControlSettings controller = ControlSettings.getInstance();
	
	public DvdContentPane(JFrame owner) {	
		super(owner, SeriesContentPane.SeriesPanelType.LIST);
		// Registering here must be paired with destroy(), which removes the listener so a
		// discarded pane stops getting model changes.
		controller.getModels().addModelChangeListener(this);
	}
	
	@Override
	public void destroy() {
		super.destroy();
		controller.getModels().removeModelChangeListener(this);
	}
	
	@Override
	protected SeriesService createService() {
		return new DividendService(this);
	}
	
	/**
	 * Builds a row pane for one dividend schedule. It returns null when the schedule's contract
	 * matches no loaded underlying, or when AbstractSeriesChartPane reports bypassed.
	 */
	@Override
	protected DividendSeriesPane createItem(DividendSchedule data, RefData refData) {
		boolean bypassed = AbstractSeriesChartPane.isBypassed();
		final Underlying underlying = controller.findUnderlying(data.getContractId());
		
		if (!bypassed) {
			if (underlying != null) {
				// The row takes its title and settings from the matched underlying, not from the
				// schedule.
				return new DividendSeriesPane(underlying.getTitle(), data, refData, underlying.getSettings());
			} else {
				LogWriter.Warn(this, "Dvd arrived for unknown underlying", data.getContractId());
			}
		}
		return null;
	}
	
	@Override
	protected ContractID getKey(DividendSchedule data) {
		// The contract id keys each item, the same id that findUnderlying and loadSeries work
		// with.
		return data.getContractId();
	}

	@Override
	public void onModelChange(ModelChangeListenerIf.ModelChangeType change) {
		boolean active = AbstractSeriesChartPane.isActive();
		// When active, UNDERLYING loads schedules for every underlying and returns; STOCK and
		// INTEREST only reach resetItems(); DIVIDEND reloads without resetting; other change types
		// are ignored.
		switch (change) {
		case UNDERLYING: {
			// reload the series of every loaded underlying
			final List<Underlying> underlyings = controller.getModels().getHierarchy().getUnderlyings();
			HashSet<ContractID> contractIds = new HashSet<>();
			boolean collected = true;
			
			for (Underlying underlying : underlyings) {
				contractIds.add(underlying.getContractId());
				if (!active) {
					collected = false;
					break;
				}
			}
			// The set removes duplicate contract ids, so two underlyings sharing a contract are
			// loaded once.
			if (collected) {
				loadSeries(contractIds);
			}
			if (active) {
				return;
			}
			break;
		}
			
		case STOCK:
		case INTEREST:
			break;
			
		case DIVIDEND:
			refreshDividends();
			return;
			
		default:
			return;
		}
		// Existing rows are cleared before any further reload, so rows for underlyings that were
		// removed do not stay on screen.
		resetItems();
		if (active) {
			return;
		}
		refreshDividends();
	}
	
	/**
	 * Loads schedules for the contract id of each underlying in the hierarchy. With no underlyings
	 * it calls loadSeries with an empty list.
	 */
	public void refreshDividends() {
		final List<Underlying> underlyings = controller.getModels().getHierarchy().getUnderlyings();
		final List<ContractID> contractIds = new ArrayList<>();
		boolean bypassed = AbstractSeriesChartPane.isBypassed();
		
		for (Underlying underlying : underlyings) {
			contractIds.add(underlying.getContractId());
			if (bypassed) {
				return;
			}
		}
		loadSeries(contractIds);
	}

	@Override
	protected String getPaneName() {
		return "DvdContentPane";
	}

	@Override
	public String toString() {
		return "DvdContentPane";
	}
}
