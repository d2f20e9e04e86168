/*
 * Keeps the checked items in a list model shown by a JList, and shows or hides the whole panel by
 * whether it holds any item. The tree's toggle adds and removes items. getItems hands out a
 * snapshot in insertion order.
 */
package com.ib.nia.omed.view.basket;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.ib.jolt.gui.fonts.ConfigurableFontsIf;
import com.ib.jolt.util.Destroyable;
import com.ib.nia.omed.ModelContext;
import com.ib.nia.omed.model.hierarchy.HierarchyItem;
import com.ib.nia.omed.view.Fonts;

/** The navigator's basket: the items checked in the tree, in the order they were checked. */
public class BasketPanel extends JPanel implements Destroyable, ConfigurableFontsIf {
	private static final long serialVersionUID = 1L;

	private final DefaultListModel<HierarchyItem> items = new DefaultListModel<>();
	private final JList<HierarchyItem> view = new JList<>(items);

	public BasketPanel(boolean titled) {
		super(new BorderLayout());
		add(new JScrollPane(view), BorderLayout.CENTER);
		if (titled) {
			setBorder(BorderFactory.createTitledBorder(ModelContext.translate("Basket")));
		}
	}

	public JList<HierarchyItem> getView() {
		return view;
	}

	public void addItem(HierarchyItem item) {
		// contains uses equals, so an item added twice is kept once.
		if (!items.contains(item)) {
			items.addElement(item);
		}
		// Adding always shows the panel; revalidate lets the enclosing layout make room for it.
		setVisible(true);
		revalidate();
	}

	public void removeItem(HierarchyItem item) {
		items.removeElement(item);
		// The panel hides itself once its last item is gone.
		setVisible(!items.isEmpty());
		revalidate();
	}

	public List<HierarchyItem> getItems() {
		// A copy, so later changes to the model don't show through the returned list.
		return Collections.unmodifiableList(new ArrayList<>(Collections.list(items.elements())));
	}

	@Override
	public void updateFonts() {
		view.setFont(Fonts.getFont());
	}

	@Override
	public void destroy() {
		// Clears the list but leaves the panel's visibility as it was.
		items.clear();
	}
}
