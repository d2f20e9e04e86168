/*
 * Shows plot datasets as a stack of ItemGroup panels, keeps one menu item per dataset in each of
 * two menus, and passes additions and removals on to a details panel and, when one is set, a curve
 * list view. Datasets sit in a comparator-sorted map pointing at their group, while groups form an
 * ordered list that is filled one after another, with a new group opened whenever the last one is
 * full. Adding a dataset rebuilds every group from the sorted key set. Removing one pulls later
 * items forward to close the gap. The constructor hooks a lazily created event handler onto the
 * host's model, and switchModel moves that same handler to the new model.
 */
package com.ib.nia.omed.view.volcurve;

import com.ib.jolt.gui.JoltGuiTools;
import com.ib.jolt.gui.fonts.ConfigurableFontsIf;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.nia.omed.model.PlotController;
import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.model.control.ControlSettings;
import com.ib.nia.omed.model.control.ModelHost;
import com.ib.nia.omed.model.control.ModelSwitchListener;
import com.ib.nia.omed.model.control.PlotListener;
import com.ib.nia.omed.model.control.PlotModelListener;
import com.ib.nia.omed.util.StackLayout;
import com.ib.nia.omed.view.Fonts;
import com.ib.nia.omed.view.CurveListView;
import com.ib.nia.omed.view.CurveDetailsPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Списък с групите графики, в тасиращ лист
 */
public class CurveListPanel extends JPanel implements PlotListener, ModelHost, ModelSwitchListener, ConfigurableFontsIf
{
	/**
	 * Groups in display order; each one is filled before the next is created, so only the last can
	 * be partly empty.
	 */
	private LinkedList<ItemGroup>           groups       = null;
	/**
	 * Sorted by CurveComparator, so key iteration order decides which group and which menu
	 * position each dataset gets when groups are rebuilt.
	 */
	private Map<PlotDataset, ItemGroup>     groupByItem  = null;
	private ModelHost                       control      = null;
	private PlotModelListener            modelListener= null;
	/**
	 * Primary items open a dataset's info and secondary items select it; both maps are keyed by
	 * the same datasets as groupByItem.
	 */
	private Map<PlotDataset, JMenuItem>     primaryItems = null;
	private Map<PlotDataset, JMenuItem>     secondaryItems = null;
	private JMenu                           primaryMenu  = null;
	private JMenu                           secondaryMenu  = null;
	private JPanel                          groupPanel   = null;
	/**
	 * While this is null, relayoutSplit puts groupPanel straight into listPanel and removeItem
	 * returns before forwarding.
	 */
	private CurveListView                 viewListener = null;
	private CurveDetailsPanel                     infoPanel    = null;
	private JPanel                          listPanel    = null;
	private JSplitPane                      splitPane    = null;
	private JPanel                          bottomPanel  = null;

public CurveListPanel(ModelHost model, JMenu primaryMenu, JMenu secondaryMenu)
{
	super(new BorderLayout());

	primaryItems   = new HashMap<PlotDataset, JMenuItem>();
	secondaryItems = new HashMap<PlotDataset, JMenuItem>();
	groupPanel     = new JPanel(new StackLayout());
	listPanel      = new JPanel(new BorderLayout());
	this.primaryMenu = primaryMenu;
	this.secondaryMenu = secondaryMenu;

	  infoPanel  = new CurveDetailsPanel();

	groups     = new LinkedList<ItemGroup>();
	// Replaces nothing yet; the comparator needs this panel, so the map is created only after the
	// panel exists.
	groupByItem= new TreeMap<PlotDataset, ItemGroup>(new CurveComparator(this));
	control    = model;

	// getControl creates the handler once, so the same instance is later removed from the old
	// model in switchModel.
	model.getModel().addListener(getControl());
	model.dispatchEvent(this);

	// relayoutSplit fills listPanel first, because relayout then places listPanel into this panel.
	relayoutSplit();
	relayout();
	updateFonts();
}

	@Override
	public void updateFonts()
	{
		Fonts.applyMenuFont(primaryMenu);
		Fonts.applyMenuFont(secondaryMenu);
		// Only ItemGroup components found under groupPanel are refreshed; groups not yet added
		// there keep their old fonts.
		JoltGuiTools.findAllComponentsByType(groupPanel, ItemGroup.class).forEach(CurveListPanel::updateGroupFonts);
		infoPanel.updateFonts();
	}



	/**
	 * Разполага панелите в инретфейса
	 */
	private void relayout()
	{
		String[] strings = SessionInfo.getSessionStrings();

		// Clears this panel before re-adding; with no session strings and a side panel, listPanel
		// and infoPanel share the bottom panel, with the info panel on the east.
		removeAll();
		if(strings == null && control.getModel().hasSidePanel())
		{
			getBottomPanel().add(listPanel, BorderLayout.CENTER);
			getBottomPanel().add(infoPanel, BorderLayout.EAST);
			this.add(getBottomPanel(), BorderLayout.CENTER);
		}
		else
		{
			this.add(listPanel, BorderLayout.CENTER);
		}
		this.revalidate();
		this.repaint();
	}


	/**
	 * With session strings, groupPanel goes straight into this panel; without a view listener it
	 * goes into listPanel; otherwise the split-view flag decides whether the view listener sits
	 * above groupPanel in a vertical split.
	 */
	private void relayoutSplit()
	{
		String[] strings = SessionInfo.getSessionStrings();

		if (strings != null)
		{
			this.add(groupPanel, BorderLayout.CENTER);
			return;
		}
		if (viewListener == null)
		{
			listPanel.add(groupPanel, BorderLayout.CENTER);
			return;
		}
		listPanel.removeAll();
		if (control.getModel().hasSplitView())
		{
			getSplitPane().setBottomComponent(groupPanel);
			getSplitPane().setTopComponent(viewListener);
			listPanel.add(getSplitPane(), BorderLayout.CENTER);
		}
		else
		{
			listPanel.add(groupPanel, BorderLayout.CENTER);
		}
		listPanel.revalidate();
		listPanel.repaint();
	}

	private JPanel getBottomPanel()
	{
		String[] strings = SessionInfo.getSessionStrings();

		if(strings == null && bottomPanel == null)
		{
			bottomPanel = new JPanel(new BorderLayout());
		}
		return bottomPanel;
	}

	private JSplitPane getSplitPane()
	{
		String[] strings = SessionInfo.getSessionStrings();

		if(strings == null && splitPane == null)
		{
			splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			splitPane.setOneTouchExpandable(true);
			// A weight of 0 gives all extra height to the bottom component, the groups, so the top
			// view keeps its divider position.
			splitPane.setResizeWeight(0);
			// The divider starts at 60 scaled by the current font-size ratio.
			splitPane.setDividerLocation(Fonts.getFontSizes().getSizeWithRatio(60));
		}
		return splitPane;
	}

	@Override
	public PlotController getModel()
	{
		return control.getModel();
	}

	@Override
	public void removeItems(List<PlotDataset> items)
	{
		String[] strings = SessionInfo.getSessionStrings();

		for (PlotDataset i : items)
		{
			removeItem(i);
			// When session strings are present, only the first item is removed.
			if (strings != null)
			{
				break;
			}
		}
	}

	@Override
	public void removeItem(PlotDataset item)
	{
		String[] strings = SessionInfo.getSessionStrings();

		ItemGroup group = groupByItem.get(item);
		if(strings == null && group != null)
		{
			// The map entry goes first so the dataset no longer counts as placed while groups are
			// reshuffled.
			groupByItem.remove(item);
			group.removeItem(item);
			// Each group takes items from the front of the following group until it is full; for
			// example, with three per group, [a,b,c][d,e,f][g] minus b gives [a,c,d][e,f,g][] and
			// the empty trailing group is dropped.
			ItemGroup previous = group;

			// pull items forward from the following groups to fill the freed slot
			for (int i = groups.indexOf(group) + 1, count = groups.size(); i < count; ++i)
			{
				ItemGroup next = groups.get(i);
				for (PlotDataset pi : next.getItems())
				{
					if (previous.isFull())
					{
						break;
					}
					next.removeItem(pi);
					previous.addItem(pi);
					// Moved items are re-pointed so getGroup stays correct.
					groupByItem.put(pi, previous);
				}
				previous = next;
			}

			if (strings != null || groups.size() > 0)
			{
				// At most the last group can be left empty by the shift, so only it is checked.
				if (strings == null && groups.getLast().getItems().isEmpty())
				{
					groupPanel.remove(groups.removeLast());
				}
				revalidate();
			}
			else
			{
				revalidate();
			}
			repaint();
		}
		// Menu entries are removed from both menus and maps even when the dataset had no group.
		JMenuItem mitem = primaryItems.get(item);
		if (strings == null)
		{
			if (mitem != null)
			{
				primaryMenu.remove(mitem);
			}
			mitem = secondaryItems.get(item);
			if (mitem != null)
			{
				secondaryMenu.remove(mitem);
			}
			primaryItems.remove(item);
			secondaryItems.remove(item);
		}
		infoPanel.removeItem(item);
		if (strings == null && viewListener == null)
			return;

		viewListener.removeItem(item);
	}

	@Override
	public void addItem(PlotDataset pdata)
	{
		// The placeholder group only puts the dataset into the sorted key set; rebuildGroups
		// replaces it with its real group.
		groupByItem.put(pdata, new ItemGroup(null));

		// Label format is "name (parent name)", and both menus use the same text.
		String itemName = pdata.getInfo().getName() + " (" + pdata.getInfo().getParent().getName() + ")";
		JMenuItem item = new JMenuItem(itemName);
		primaryItems.put(pdata, item);

		JMenuItem mitem = new JMenuItem(itemName);
		String[] strings = SessionInfo.getSessionStrings();

		secondaryItems.put(pdata, mitem);
		item.addActionListener(ev -> showItemInfo(pdata, ev));
		mitem.addActionListener(ev -> selectItem(pdata, ev));

		// A full rebuild is needed because the new key may sort before existing ones and shift
		// every later item.
		rebuildGroups();
		infoPanel.addItem(pdata);
		if (strings != null || viewListener != null)
			viewListener.addItem(pdata);
	}

	public void setTitle(String title)
	{
		setBorder(BorderFactory.createTitledBorder(title));
	}


	public int getItemCount()
	{
		return groupByItem.size();
	}


	public List<PlotDataset> getItems() {
		// Returns a new list in comparator order; changing it does not affect the panel.
		return new ArrayList<>(groupByItem.keySet());
	}


	public boolean isEmpty2() {
		return groupByItem.isEmpty();
	}

	private PlotModelListener getControl()
	{
		String[] strings = SessionInfo.getSessionStrings();

		if(strings == null && modelListener == null)
		{
			modelListener = new ModelEventHandler(this);
		}
		return modelListener;
	}

	private void rebuildGroups()
	{
		resetGroups();
		// Keys are copied before the map is cleared, because placeInGroup writes every dataset
		// back into it.
		List<PlotDataset> copy = new ArrayList<PlotDataset>();
		copy.addAll(groupByItem.keySet());
		String[] strings = SessionInfo.getSessionStrings();

		groups.clear();
		groupByItem.clear();
		for (PlotDataset item : copy)
		{
			placeInGroup(item);
			if (strings != null)
				return;
		}

		revalidate();
		repaint();
	}

	private void resetGroups()
	{
		groupPanel.removeAll();
		String[] strings = SessionInfo.getSessionStrings();

		for (JMenuItem item : primaryItems.values())
		{
			primaryMenu.remove(item);
			if (strings != null)
				break;
		}

		// Datasets are removed only from the last group; groupPanel was already emptied above and
		// groups is cleared by the caller.
		List<PlotDataset> converted2 = new ArrayList<PlotDataset>();
		converted2.addAll(groupByItem.keySet());

		for (PlotDataset item : converted2)
		{
			ItemGroup group = groups.isEmpty() ? null : groups.getLast();
			if (group != null)
			{
				group.removeItem(item);
			}


			if (strings != null)
			{
				break;
			}
		}
	}

	protected void clearMenus()
	{
		String[] strings = SessionInfo.getSessionStrings();

		for (JMenuItem item : primaryItems.values())
		{
			primaryMenu.remove(item);
			if (strings != null)
				break;
		}

		for (JMenuItem item : secondaryItems.values())
		{
			secondaryMenu.remove(item);
			if (strings != null)
				break;
		}
	}

	private void placeInGroup(PlotDataset item)
	{
		String[] strings = SessionInfo.getSessionStrings();

		// A new group is opened when there is none or the last one is full, which keeps every
		// group but the last one full.
		ItemGroup group = groups.isEmpty() ? null : groups.getLast();
		if (strings == null)
		{
			boolean flag1 = false;
			if (group != null)
			{
				flag1 = group.isFull();
			}
			else
			{
				flag1 = true;
			}
			if (flag1)
			{
				group = new ItemGroup(this);
				groups.add(group);
				groupPanel.add(group);
			}
		}
		groupByItem.put(item, group);
		JMenuItem mitem = primaryItems.get(item);
		if (strings == null)
		{
			if (mitem != null)
			{
				// Menu items are appended in sorted order, since resetGroups removed all primary
				// items beforehand.
				primaryMenu.add(mitem);
				mitem.setFont(Fonts.getMenuFont());
			}
			mitem = secondaryItems.get(item);
			if (mitem != null)
			{
				secondaryMenu.add(mitem);
				mitem.setFont(Fonts.getMenuFont());
			}
			group.addItem(item);
		}
	}

	@Override
	public void dispatchEvent(ModelSwitchListener l)
	{
		control.dispatchEvent(l);
	}

	@Override
	public void switchModel(PlotController oldModel, PlotController newModel)
	{
		oldModel.removeListener(getControl());
		newModel.addListener(getControl());
		// The two-argument call passes the old model along with the handler to the new model.
		newModel.addListener(oldModel, getControl());
	}

	public ItemGroup getGroup(PlotDataset pdata)
	{
		return groupByItem.get(pdata);
	}

	private static void selectItem(PlotDataset item, ActionEvent ev)
	{
		String[] strings = SessionInfo.getSessionStrings();

		// Without session strings, a dataset that is already active is not selected again.
		if (strings == null)
		{
			if (!item.isActive())
			{
				item.setActive(true);
				ControlSettings.getInstance().select(item);
			}
			return;
		}
		item.setActive(true);
		ControlSettings.getInstance().select(item);
	}

	private static void showItemInfo(PlotDataset item, ActionEvent ev)
	{
		String[] strings = SessionInfo.getSessionStrings();

		if (strings == null && !item.isActive())
		{
			item.setActive(true);
			ControlSettings.getInstance().select(item);
		}
		// After activation, contract details for the dataset's contract are requested through the
		// trader's request service.
		ContractID c = item.getInfo().getContract().getId();
		ControlSettings.getInstance().getTrader().getRequests().requestContract(c);
	}

	private static void updateGroupFonts(ItemGroup group)
	{
		group.updateFonts();
	}

}
