/*
 * Checks a curve list panel that sorts curves, groups them into rows sized by the PlotController's
 * curves-per-row limit, and mirrors them as items in a menu. The ModelHost stubs return a fixed
 * controller and ignore dispatched events. A second test clicks a curve's menu item and records
 * contract requests through a subscription, which is removed in a finally block so later requests
 * are not captured.
 */
package com.ib.nia.omed.view.volcurve;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;

import org.junit.jupiter.api.Test;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.contract.IndexContract;
import com.ib.jolt.ref.interest.Currency;
import com.ib.nia.Nia;
import com.ib.nia.omed.model.DatasetInfo;
import com.ib.nia.omed.model.PlotController;
import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.model.control.ModelHost;
import com.ib.nia.omed.model.control.ModelSwitchListener;
import com.ib.nia.service.Subscription;

class CurveListPanelTest {

	/**
	 * Dataset with one empty series whose only content is its info, an expiry nested under an
	 * underlying.
	 */
	private static final class Curve extends PlotDataset {
		private static final long serialVersionUID = 1L;

		Curve(String underlying, String expiry) {
			setInfo(new DatasetInfo(expiry, new DatasetInfo(underlying, null)));
		}

		public int getSeriesCount() { return 1; }
		public Comparable<?> getSeriesKey(int series) { return "bid"; }
		public int getItemCount(int series) { return 0; }
		public Number getX(int series, int item) { return null; }
		public Number getY(int series, int item) { return null; }
	}

	@Test
	void curvesAreSortedIntoRowsAndRegroupedWhenTheRowSizeChanges() {
		PlotController controller = new PlotController();
		// Two curves per row, with the unlimited flag off so the limit applies.
		controller.setMaxCurvesPerRow(2);
		controller.setUnlimitedCurvesPerRow(false);
		ModelHost host = new ModelHost() {
			public PlotController getModel() { return controller; }
			public void dispatchEvent(ModelSwitchListener listener) { }
		};
		JMenu primary = new JMenu();
		CurveListPanel panel = new CurveListPanel(host, primary, new JMenu());
		Curve spx2 = new Curve("SPX", "20991218");
		Curve ibm = new Curve("IBM", "20990115");
		Curve spx1 = new Curve("SPX", "20990319");
		for (Curve c : List.of(spx2, ibm, spx1)) {
			panel.addItem(c);
		}
		// Curves come out sorted by underlying and then by expiry, whatever order they were added
		// in: IBM, then SPX March, then SPX December.
		assertEquals(List.of(ibm, spx1, spx2), panel.getItems());
		// With two per row, IBM and SPX March fill the first row and SPX December starts the
		// second.
		assertSame(panel.getGroup(ibm), panel.getGroup(spx1));
		assertNotSame(panel.getGroup(spx1), panel.getGroup(spx2));
		// Menu items read expiry followed by the underlying in parentheses, and follow the sorted
		// order.
		assertEquals("20990115 (IBM)", primary.getItem(0).getText());

		controller.setMaxCurvesPerRow(3);
		// Raising the limit on the controller regroups the curves at once, and three per row puts
		// all three together.
		assertSame(panel.getGroup(ibm), panel.getGroup(spx2), "a wider row takes all curves");

		panel.removeItem(ibm);
		assertEquals(List.of(spx1, spx2), panel.getItems());
		// Removing a curve also removes its menu item, leaving two.
		assertEquals(2, primary.getItemCount());
	}

	@Test
	void aCurvesMenuItemSelectsItAndAsksForItsContractsDetails() {
		PlotController controller = new PlotController();
		ModelHost host = new ModelHost() {
			public PlotController getModel() { return controller; }
			public void dispatchEvent(ModelSwitchListener listener) { }
		};
		JMenu primary = new JMenu();
		CurveListPanel panel = new CurveListPanel(host, primary, new JMenu());
		Curve spx = new Curve("SPX", "20990319");
		// The underlying's info now carries an index contract with id 7, the id the click is
		// expected to request.
		spx.setInfo(new DatasetInfo("20990319", new DatasetInfo("SPX", null,
				new IndexContract(new ContractID(7), "SPX", Currency.USD, false, null))));
		panel.addItem(spx);
		List<ContractID> requested = new ArrayList<>();
		Subscription subscription = Nia.instance().getRequests().subscribeContracts(requested::add);
		try {
			// Clicking the curve's menu item activates the curve and requests contract 7 exactly
			// once.
			primary.getItem(0).doClick();
		} finally {
			subscription.unsubscribe();
		}
		assertTrue(spx.isActive());
		assertEquals(List.of(new ContractID(7)), requested);
	}
}
