/*
 * A list of datasets shown by title that, while displayed, follows contract requests: each
 * requested contract id selects and scrolls to the first listed dataset whose contract has that
 * id. The subscription starts in addNotify and ends in removeNotify, so it lives only while the
 * panel is in a displayed hierarchy. Callbacks are moved onto the Swing event thread before they
 * touch the list. Callers add and remove datasets one at a time.
 */
package com.ib.nia.omed.view;

import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.nia.Nia;
import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.service.Subscription;

import java.awt.BorderLayout;
import java.util.Objects;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/** The details beside the curve list: the listed curves' titles; a requested contract's curve is selected. */
public class CurveDetailsPanel extends JPanel {
	private final DefaultListModel<PlotDataset> items = new DefaultListModel<>();
	private final JList<PlotDataset> list = new JList<>(items);
	private Subscription subscription;

	public CurveDetailsPanel() {
		super(new BorderLayout());
		DefaultListCellRenderer renderer = new DefaultListCellRenderer();
		// The title text is handed to the default renderer, so rows show the title and not the
		// dataset's toString.
		list.setCellRenderer((l, item, index, selected, focus) ->
				renderer.getListCellRendererComponent(l, item.getInfo().getTitle(), index, selected, focus));
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// Requests may arrive on any thread, so the lookup is queued on the event thread; a new
		// subscription is taken on each addNotify.
		subscription = Nia.instance().getRequests().subscribeContracts(conid -> SwingUtilities.invokeLater(() -> show(conid)));
	}

	@Override
	public void removeNotify() {
		// Ends the subscription made by the preceding addNotify, so removeNotify relies on that
		// call having run first.
		subscription.unsubscribe();
		super.removeNotify();
	}

	public void addItem(PlotDataset item) {
		items.addElement(item);
	}

	public void removeItem(PlotDataset item) {
		// DefaultListModel removes only the first equal element, and an absent one leaves the list
		// unchanged.
		items.removeElement(item);
	}

	public void updateFonts() {
		list.setFont(Fonts.getMenuFont());
	}

	private void show(ContractID conid) {
		for (int i = 0; i < items.size(); ++i) {
			Contract contract = items.get(i).getInfo().getContract();
			// Datasets without a contract are skipped; when nothing matches, the current selection
			// stays as it was.
			if (contract != null && Objects.equals(contract.getId(), conid)) {
				list.setSelectedIndex(i);
				list.ensureIndexIsVisible(i);
				return;
			}
		}
	}
}
