/*
 * Drives a hierarchy tree panel through a model update, a check and uncheck of one item, and a
 * rebuild, checking the basket, the listener events and the restored check marks. Each updateModel
 * is followed by an empty invokeAndWait, so anything already queued on the Swing event thread has
 * run before the tree is read. The ControlRegistry registration is what decides which items come
 * back checked after the rebuild.
 */
package com.ib.nia.omed.view;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.model.control.ControlRegistry;
import com.ib.nia.omed.model.control.DatasetListener;
import com.ib.nia.omed.model.hierarchy.HierarchyCategory;
import com.ib.nia.omed.model.hierarchy.HierarchyItem;
import com.ib.nia.omed.model.hierarchy.HierarchyRoot;
import com.ib.nia.omed.view.volcurve.SessionInfo;

class HierarchyTreePanelTest {

	/**
	 * Builds a root with one SPX category whose items get "SPX " plus each name as their first
	 * argument, so the 20990115 item carries "SPX 20990115", the same string later registered with
	 * ControlRegistry.
	 */
	private static HierarchyRoot hierarchy(String... names) {
		HierarchyRoot root = new HierarchyRoot();
		HierarchyCategory spx = new HierarchyCategory("SPX");
		for (String name : names) {
			spx.addItem(new HierarchyItem("SPX " + name, name, null));
		}
		root.addCategory(spx);
		return root;
	}

	@Test
	void checkedItemsGoIntoTheBasketAndSurviveRebuild() throws Exception {
		SessionInfo volCurves = new SessionInfo();
		HierarchyTreePanel panel = new HierarchyTreePanel(volCurves);
		List<String> events = new ArrayList<>();
		panel.addListener(new DatasetListener() {
			public void datasetAdded(PlotDataset d) { events.add("added"); }
			public void datasetRemoved(PlotDataset d) { events.add("removed"); }
			public void datasetsChanged(List<PlotDataset> d) { events.add("changed"); }
		});

		panel.updateModel(hierarchy("20991218", "20990115"));
		SwingUtilities.invokeAndWait(() -> { });
		HierarchyRoot root = (HierarchyRoot) panel.getTreeModel().getRoot();
		assertEquals("SPX", volCurves.getCategories().get(0).toString());
		// After an update the session info holds the SPX category and the tree shows the category
		// row expanded.
		assertTrue(panel.getTree().isExpanded(new javax.swing.tree.TreePath(new Object[] {root, root.getCategories().get(0)})));

		// Index 1 is the 20990115 item, the same one later expected to come back checked after the
		// rebuild.
		HierarchyItem item = root.getItems().get(1);
		TreeMouseListener.toggle(panel, item);
		assertTrue(item.isChecked());
		assertEquals(List.of(item), HierarchyTreePanel.getBasketOf(panel).getItems());
		// The basket takes space only once it holds an item, so a positive width shows it became
		// visible.
		assertTrue(panel.getBasketWidth() > 0, "the basket shows once it holds an item");
		TreeMouseListener.toggle(panel, item);
		// One check and one uncheck give exactly one added and one removed event, and no changed
		// event.
		assertEquals(List.of("added", "removed"), events);
		assertTrue(HierarchyTreePanel.getBasketOf(panel).getItems().isEmpty());

		// With "SPX 20990115" registered as under control, the rebuilt tree checks that item again
		// and leaves the 20991218 item unchecked.
		ControlRegistry.getInstance().register(() -> "SPX 20990115");
		panel.updateModel(hierarchy("20991218", "20990115"));
		SwingUtilities.invokeAndWait(() -> { });
		HierarchyRoot rebuilt = (HierarchyRoot) panel.getTreeModel().getRoot();
		assertFalse(rebuilt.getItems().get(0).isChecked());
		assertTrue(rebuilt.getItems().get(1).isChecked(), "items under control are checked again");
	}
}
