package com.ib.nia.omed.view;

import com.ib.jolt.gui.fonts.ConfigurableFontsIf;
import com.ib.jolt.util.Destroyable;
import com.ib.jolt.util.Destroyables;
import com.ib.jolt.util.LogWriter;
import com.ib.nia.omed.GuiFactory;
import com.ib.nia.omed.GuiPanel;
import com.ib.nia.omed.ModelContext;
import com.ib.nia.omed.model.HierarchyTreeModel;
import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.model.control.AttachedControls;
import com.ib.nia.omed.model.control.ControlRegistry;
import com.ib.nia.omed.model.control.ControlSettings;
import com.ib.nia.omed.model.control.DatasetListener;
import com.ib.nia.omed.model.hierarchy.HierarchyCategory;
import com.ib.nia.omed.model.hierarchy.HierarchyItem;
import com.ib.nia.omed.model.hierarchy.HierarchyRoot;
import com.ib.nia.omed.util.Icons;
import com.ib.nia.omed.view.basket.BasketPanel;
import com.ib.nia.omed.view.volcurve.SessionInfo;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

//*******************************************************************************************
/**
 * Navigation panel showing the model hierarchy as a tree, with a basket panel
 * below it.
 */
@SuppressWarnings("serial")
public class HierarchyTreePanel extends JPanel implements Destroyable, ConfigurableFontsIf {

	/** The tree. */
	private JTree tree = null;

	/** The cell renderer. */
	private NavTreeCellRenderer cellRenderer = new NavTreeCellRenderer();

	/** The listeners of item add and removal to basket. */
	private List<DatasetListener> listeners = null;

	/**  The nav tree basket panel . */
	private BasketPanel basketPanel = null;

	/** Helps to show the whole tree by scroll */
	private JScrollPane scrollPane;

	/** The bubble shown when the tree is empty */
	private GuiPanel bubble = null;

	/** The vol curve view. */
	private final SessionInfo volCurveView;

	/** The destroyed. */
	private volatile boolean destroyed;

	/***********************************************************************************************
	 * Instantiates a new hierarchy tree panel.
	 *
	 * @param vc the vc
	 */
	public HierarchyTreePanel(SessionInfo vc) {
		// BorderLayout puts the tree scroller in the center and the basket below it in the south
		// slot.
		super(new BorderLayout());
		this.volCurveView = vc;
		listeners = new ArrayList<>();
		// getTree() builds the tree on first call, so the scroller and every later call share the
		// same instance.
		scrollPane = new JScrollPane(getTree());
		getTree().setBackground(UIManager.getColor("Panel.background"));
		add(scrollPane, BorderLayout.CENTER);
		// The basket starts hidden, so getBasketWidth reports zero and updateDividerLocation keeps
		// the 200 width until it is shown.
		getBasket().setVisible(false);
		add(getBasket(), BorderLayout.SOUTH);
		// This must come after the basket is created, because updateFonts and
		// updateDividerLocation read basketPanel and scrollPane without null checks.
		updateFonts();
	}

	/**
	 * Gets the basket width.
	 *
	 * @return the basket width
	 */
	int getBasketWidth() {
		// basket width if the basket is visible, else zero
		return (getBasket().isVisible() ? getBasket().getPreferredSize().width : 0);
	}

	/***********************************************************************************************
	 * Update fonts.
	 */
	@Override
	public void updateFonts() {
		// update based on the new configuration
		tree.setFont(Fonts.getFont());
		// refresh fonts for these
		ConfigurableFontsIf.update(cellRenderer, basketPanel);
		// refresh node height
		tree.setRowHeight(10);
		// refresh node height
		tree.setRowHeight(0);
		// update based on the new configuration
		updateDividerLocation();
	}

	/**
	 * Gives the scroller a scaled 200 by 200 size and moves the divider of the nearest enclosing
	 * JSplitPane to that width; with no split pane among the ancestors only the preferred size
	 * changes.
	 */
	void updateDividerLocation() {
		Dimension dimension = Fonts.scaledSize(200, 200);
		if (basketPanel.isVisible()) {
			// A visible basket widens the panel to its minimum width plus 10, for example a 240
			// minimum gives 250 when the scaled width is 200.
			dimension.width = Math.max(dimension.width, basketPanel.getMinimumSize().width + 10);
		}
		// show scroller
		scrollPane.setPreferredSize(dimension);
		// get the parent container
		Container c = getParent();
		// Walks up the parent chain and stops at the first split pane, so only the innermost one
		// is adjusted.
		while (c != null) {
			// This inner loop runs at most once because its body always returns, so it acts as an
			// if.
			while (c instanceof JSplitPane) {
				// set the visible part of Nav and basket panel, left panel size
				((JSplitPane) c).setDividerLocation(dimension.width);
				// the first one - break search
				return;
			}
			//  look next parent
 			c = c.getParent();
		}
	}

	/***********************************************************************************************
	 * From Destroyable class.
	 */
	@Override
	public void destroy() {
		// the tree panel view is destroyed
		destroyed = true;
		// destroy basket
		Destroyables.silentDestroy(basketPanel);
		// control settings
		ControlSettings controlSettings = ControlSettings.getInstance();
		// attached controls model
		AttachedControls ac;
		// get attached controls model and remove this from rebuild listeners
		if (controlSettings != null && (ac = controlSettings.getAttachedControls()) != null) {
			// Unregisters this panel so the attached controls model no longer keeps it after
			// destroy.
			ac.removeRebuildListener(this);
		}
		// clear item listeners
		listeners.clear();
	}

	/***********************************************************************************************
	 * Creates the bubble - small panel that appears in case of empty nav tree.
	 */
	private void createBubble() {
		// instance of model shared data and self context
		ModelContext context = ModelContext.getInstance();
		// factory implementation class - create an instance
		GuiFactory factory = context.getGuiFactory();
		// use factory to create GUI panel
		if (factory != null)
			bubble = factory.createPanel(getTree(), ModelContext.translate("Empty_modelnav_bubble"));
	}

	/***********************************************************************************************
	 * Gets the tree.
	 *
	 * @return the tree
	 */
	public JTree getTree() {
		// Lazy creation; the constructor calls this before any other use, so tree is set from then
		// on.
		if (tree == null) {
			// Create a new Jtree
			tree = new JTree(new DefaultTreeModel(null));
			// Not visible root
			tree.setRootVisible(false);
			// implemented cell rendering using the given renderer
			tree.setCellRenderer(cellRenderer);
			// mouse listener
			tree.addMouseListener(new TreeMouseListener(this, null));
			// Single selection a node
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			// scroll to show expanded children
			tree.setScrollsOnExpand(true);
			// expand and collapse lines like horizontal lines
			tree.putClientProperty("JTree.lineStyle", "Horizontal");
			// tree UI - collapsed and expanded icons
			MetalTreeUI ui = (MetalTreeUI) tree.getUI();
			// set custom icons - collapsing and expand
			ui.setCollapsedIcon(Icons.load("com/ib/nia/omed/icons/expand.gif"));
			// The cast above needs the Metal look and feel; another tree UI makes it throw
			// ClassCastException.
			ui.setExpandedIcon(Icons.load("com/ib/nia/omed/icons/collapse.gif"));
		}
		return tree;
	}

	/***********************************************************************************************
	 * Gets the basket panel, creating it on first use.
	 *
	 * @return the basket
	 */
	private BasketPanel getBasket() {
		// Lazy creation, so the constructor, updateFonts and the accessors all get the same
		// basket.
		if (basketPanel == null) {
			// create
			basketPanel = new BasketPanel(true);
			// listeners for basket panel
			basketPanel.getView().addMouseListener(new BasketMouseListener(this));
		}
		// return
		return basketPanel;
	}

	/***********************************************************************************************
	 * Update model. The tree is rebuilt later on the event dispatch thread.
	 *
	 * @param model
	 *            the new model
	 */
	public void updateModel(final HierarchyRoot model) {
		// check if the panel is destroyed
		if (destroyed)
			return;
		// Tree changes happen later on the event dispatch thread, so this may be called from any
		// thread; destroyed is checked again there because it can be set in between.
		SwingUtilities.invokeLater(() -> reloadModel(model));
	}

	/***********************************************************************************************
	 * Rebuild tree according to the new model. The method is executed via
	 * invokeLater from model update.
	 *
	 * @param model the new model
	 */
	@SuppressWarnings("unchecked")
	private void rebuildTree(HierarchyRoot model) {
		// if the panel is destroyed
		if (destroyed)
			return;
		// get the visible paths from the JTree
		List<TreePath> visibleNodePaths = new ArrayList<>();
		// row count in JTree
		int rowCount = getTree().getRowCount();
		// Paths are captured before the model is swapped, since setModel drops the old expansion
		// state; they are remapped with findPath after the swap.
		for (int i = 0; i < rowCount; i++) {
			// get the paths from the tree to the visible items
			visibleNodePaths.add(getTree().getPathForRow(i));
		}

		//update the model
		getTree().setModel(new HierarchyTreeModel(model));

		// restore visibility
		try {
			// if there is a model
			if (model != null) {
				// loop Nodes that was visible on tree before update
				for (TreePath oldVisiblePath : visibleNodePaths) {
					// construct a path to the old visible node inside the new model
					Object[] newPath = model.findPath(oldVisiblePath.getPath());
					// if there is path
					if (newPath != null) {
						// make visible
						TreePath newVisiblePath = new TreePath(newPath);
						//make this path visible
						getTree().makeVisible(newVisiblePath);
					}
				}
			}
		} catch (Exception e) {
			// log exception
			LogWriter.Warn(this, "Cannot keep nav tree visibility", e);
		}

		// show or remove bubble if needed
		if (model == null || model.getChildCount() == 0) {
			// if there is no any bubble
			if (bubble == null) {
				// create a new bubble - a small panel for the empty nav tree
				createBubble();
			}
		} else {
			// remove bubble if there is one
			if (bubble != null) {
				// remove from panel
				bubble.dispose();
				// set bubble as null
				bubble = null;
			}
		}

		// Categories are expanded after the visibility restore, so they end up open whatever their
		// state was before.
		if (model != null) {
			// expand all categories
			List<HierarchyCategory> categories = model.getCategories();
			// go through
			for (HierarchyCategory c : categories) {
				// A category path is root then category, because the root is hidden and categories
				// are its direct children.
				getTree().expandPath(new TreePath(new Object[] { model, c }));
				// notify the vol curve view
				if (volCurveView != null)
					volCurveView.addCategory(c);
			}
			// check items that are registered in the control registry
			for (HierarchyItem item : model.getItems()) {
				// if item is not checked yet
				if (!item.isChecked() && ControlRegistry.getInstance().contains(item.getKey())) {
					// Only items not yet checked are marked, so a rebuild does not refresh the
					// same item twice; the category expansion is refreshed so the change shows.
					item.setChecked(true);
					refreshNodeExpansion(item.getCategory());
				}
			}
			// notify the vol curve view
			if (volCurveView != null)
				volCurveView.update();
		} else {
			// A null model still gets the empty tree and the bubble above; only the category and
			// item steps are skipped.
			LogWriter.Warn(this, "Null Model arrived");
		}
	}

	/***********************************************************************************************
	 * Update the current model.
	 */
	public void refresh() {
		// update tree
		notifyItemsChanged(getTreeModel().getDatasets());
	}

	/***********************************************************************************************
	 * Call this to notify about model item changes.
	 *
	 * @param items the changed items
	 */
	public void notifyItemsChanged(List<PlotDataset> items) {
		// fire listeners
		if (items.size() > 0) {
			// fire listeners
			fireItemsChanged(items);
		}
	}

	/***********************************************************************************************
	 * Adds a listener for fired events.
	 *
	 * @param listener the listener
	 */
	public void addListener(DatasetListener listener) {
		// The list is not guarded against duplicates, so a listener added twice gets each event
		// twice.
		listeners.add(listener);
	}

	/***********************************************************************************************
	 * Removes the listener.
	 *
	 * @param item the item
	 */
	public void removeListener(DatasetListener item) {
		// Removes one occurrence; a listener added twice still gets events after one removal.
		listeners.remove(item);
	}

	/***********************************************************************************************
	 * Fire a listeners list about added item to the nav tree basket.
	 *
	 * @param item the item
	 */
	private void fireItemAdded(PlotDataset item) {
		// loop the listeners list
		for (DatasetListener l : listeners) {
			// tell the listener that the item is added
			l.datasetAdded(item);
		}
	}

	/***********************************************************************************************
	 * Fire a listeners list about removed item from the nav tree basket.
	 *
	 * @param item the item
	 */
	private void fireItemRemoved(PlotDataset item) {
		// loop the listeners list
		for (DatasetListener l : listeners) {
			// tell the listener that the item is removed
			l.datasetRemoved(item);
		}
	}

	/***********************************************************************************************
	 * Fires list of items that structure or other model attributes have changed.
	 *
	 * @param items the changed items
	 */
	private void fireItemsChanged(List<PlotDataset> items) {
		// loop the listeners list
		for (DatasetListener l : listeners) {
			// tell the listener that the items have changed
			l.datasetsChanged(items);
		}
	}

	/***********************************************************************************************
	 * Goes to each node of the parent node and expands or collapses it.
	 *
	 * @param parent the parent
	 */
	private void refreshNodeExpansion(HierarchyCategory parent) {
		// child items of the parent
		List<HierarchyItem> nodes = parent.getItems();
		// list of all nodes
		List<TreePath> paths = new ArrayList<>();
		// for all nodes - their paths
		boolean expanded = true;
		// go through the nodes
		for (HierarchyItem node : nodes) {
			// the path where the nodes are
			TreePath path = new TreePath(getTreeModel().getNodePath(node));
			// add paths
			paths.add(path);
			// check if all parent paths are expanded
			expanded = getTree().isExpanded(path.getParentPath()) && expanded;
		}
		// call of node and all sibling is expanded or collapsed
		if (expanded) {
			// parent path of all child
			TreePath parentPath = new TreePath(getTreeModel().getNodePath(parent));
			// collapse the nodes
			getTree().collapsePath(parentPath);
			// expand the nodes
			getTree().expandPath(parentPath);
			// loop nodes and collapse
			for (int i = 0, n = getTreeModel().getChildCount(parent); i < n; i++) {
				// get child node
				TreeNode child = (TreeNode) getTreeModel().getChild(parent, i);
				// collapse path
				getTree().collapsePath(new TreePath(getTreeModel().getNodePath(child)));
			}
		} else {
			// node is collapsed, show it
			for (TreePath path : paths) {
				// make the node visible
				getTree().makeVisible(path);
			}
		}
	}

	/***********************************************************************************************
	 * Gets the model of the nav tree.
	 * @return the tree model
	 */
	public HierarchyTreeModel getTreeModel() {
		// Casts without checking, so this throws ClassCastException until rebuildTree has set a
		// HierarchyTreeModel, because the tree starts with a DefaultTreeModel.
		return (HierarchyTreeModel) tree.getModel();
	}

	/***********************************************************************************************
	 * Reload model.
	 *  @param model the new model
	 */
	private void reloadModel(HierarchyRoot model) {
		// rebuild tree according to the new model
		rebuildTree(model);
	}

	/*** Accessor for field access */
	static JTree getTreeOf(HierarchyTreePanel target) {
		// Static accessors let helper classes outside this class reach private members without
		// widening their visibility.
		return target.tree;
	}

	/*** Accessor for nested method invocation */
	static void fireItemRemovedOf(HierarchyTreePanel target, PlotDataset item) {
		target.fireItemRemoved(item);
	}

	/*** Accessor for nested method invocation */
	static void fireItemAddedOf(HierarchyTreePanel target, PlotDataset item) {
		target.fireItemAdded(item);
	}

	/*** Accessor for nested method invocation */
	static void refreshNodeExpansionOf(HierarchyTreePanel target, HierarchyCategory parent) {
		target.refreshNodeExpansion(parent);
	}

	/*** Accessor for field access */
	static SessionInfo getVolCurveOf(HierarchyTreePanel target) {
		return target.volCurveView;
	}

	/*** Accessor for nested method invocation */
	static BasketPanel getBasketOf(HierarchyTreePanel target) {
		return target.getBasket();
	}
}
