/*
 * Adds an optional trailing "+" placeholder tab and mouse-driven click actions to the graphic
 * tabbed pane. doLayout inserts the placeholder when isAddNewTabAllowed returns true and removes
 * it when that turns false. The selection overrides keep the placeholder's index hidden:
 * getSelectedIndex reports -1 for it and setSelectedIndex ignores it. dispatchClick picks the left
 * or right action list, falls back to the other button's list when one is empty, and either shows
 * a lazily built popup or performs the single action. getHintText turns the same lists into an
 * HTML hint, and dispose destroys the tracker registered with the popups.
 */
package veldaren;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ji18n.Language;
import jclient.ClientSession;
import jutils.AppUtils;
import feature.selector.SelectionTracker;
import trader.action.ClickAction;
import trader.common.tag.TagConstants;

public abstract class NewTabbedPane extends GraphicTabbedPane implements NewTabSelector
{
	private boolean addingNewTab = false;
	private final SelectionTracker tabSelector = new SelectionTracker();
	private boolean newTabSelected = false;
	/**
	 * Cleared during removals so doLayout neither adds nor drops the placeholder while tabs are
	 * changing.
	 */
	private boolean selectionEnabled = true;
	private int lastSelectedIndex = NO_SELECTION;
	private final static int NO_SELECTION = -1;
	
	public boolean isNewTabSelected()
	{
		return newTabSelected;
	}
	
	public boolean isAddingNewTab()
	{
		return addingNewTab;
	}
	
	/**
	 * Returns false here, so no placeholder appears unless a subclass overrides this.
	 */
	protected boolean isAddNewTabAllowed()
	{
		return false;
	}
	
	/** actions offered on right click; null when there are none */
	protected List<ClickAction> getRightClickActions()
	{
		return null;
	}

	protected List<ClickAction> getLeftClickActions()
	{
		return null;
	}
	
	public JPopupMenu getRightPopupMenu()
	{
		return getOrCreateRightPopupMenu();
	}

	public JPopupMenu getLeftPopupMenu()
	{
		return getOrCreateLeftPopupMenu();
	}
	
	public NewTabbedPane()
	{
		this(TabStyle.DEFAULT);
	}
	
	public NewTabbedPane(TabStyle style)
	{
		addMouseMotionListener(new TabMouseMotionListener(this, null));
		addMouseListener(new TabMouseListener(this, null));
		
		// createTabUi is overridable but runs during construction, before any subclass fields are
		// initialized.
		this.initUi(style, createTabUi(this, style));
	}

	protected TabLayoutState createTabUi(NewTabbedPane newTabbedPane,
			TabStyle style)
	{
		return new NewTabPaneUI(newTabbedPane, style);
	}

	@Override
	public void doLayout()
	{
		if (selectionEnabled)
		{
			if (addingNewTab)
			{
				// The placeholder is removed with super.removeTabAt, which bypasses the local
				// override, and the earlier selection is restored only if tabs remain.
				if (!isAddNewTabAllowed())
				{
					addingNewTab = false;
					
					newTabSelected = false;
					int preserve = super.getSelectedIndex();
					super.removeTabAt(getTabCount()-1);
					if (getTabCount() > 0)
						super.setSelectedIndex(preserve);
					super.doLayout();
					return;
				}
			}
			else
			{
				if (isAddNewTabAllowed())
				{
					addingNewTab = true;
					
					// disabled placeholder tab shown as "+" at the end
					JComponent dummy = new JLabel();
					dummy.setEnabled(false);
					// JTabbedPane selects a tab that is inserted into an empty pane, so restoring
					// the saved -1 keeps a pane holding only "+" unselected.
					int preserve = super.getSelectedIndex();
					super.insertTab("+", null, dummy, "", getTabCount());
					super.setSelectedIndex(preserve);
				}
			}
		}
		
		super.doLayout();
	}
	
	public void dispose()
	{
		tabSelector.destroy();
	}
	
	void dispatchClick(final MouseEvent e)
	{
		List<ClickAction> tabContext = null;
		JPopupMenu popup = null;
		
		if (SwingUtilities.isLeftMouseButton(e))
		{
			tabContext = getLeftClickActions();
			popup = getOrCreateLeftPopupMenu();
			// An empty or null left list hands the click to the right-button actions and menu.
			if (tabContext == null || tabContext.size() == 0)
			{
				tabContext = getRightClickActions();
				popup = getOrCreateRightPopupMenu();
			}
		}
		else if (SwingUtilities.isRightMouseButton(e))
		{
			tabContext = getRightClickActions();
			popup = getOrCreateRightPopupMenu();
			if (tabContext == null || tabContext.size() == 0)
			{
				tabContext = getLeftClickActions();
				popup = getOrCreateLeftPopupMenu();
			}
		}
		
		// A popup exists only for a list of two or more actions, so a list of two shows the menu
		// at the click point.
		if (tabContext != null && popup != null)
		{
			if (tabContext.size() > 1)
			{
				popup.show(e.getComponent(), e.getX(), e.getY());
				return;
			}
		}

		// A single action runs directly. An empty or null list does nothing, and so does a click
		// with neither the left nor the right button.
		if (tabContext != null)
		{
			if (tabContext.size() == 1)
			{
				ClickAction go = tabContext.get(0);
				go.perform(e);
			}
		}
	}

	private JPopupMenu rightPopup;
	
	/**
	 * The menu is built on the first request from the list current at that moment and then reused;
	 * a null result is retried on the next call.
	 */
	private JPopupMenu getOrCreateRightPopupMenu()
	{
		if (rightPopup == null)
		{
			rightPopup = createPopupMenu(getRightClickActions());
		}
		
		return rightPopup;
	}

	private JPopupMenu leftPopup;
	
	private JPopupMenu getOrCreateLeftPopupMenu()
	{
		if (leftPopup == null)
		{
			leftPopup = createPopupMenu(getLeftClickActions());
		}
		
		return leftPopup;
	}
	
	private JPopupMenu createPopupMenu(List<ClickAction> actions)
	{
		if (actions == null)
			return null;

		if (actions.size() > 1)
		{
			ActionPopupMenu popup = new ActionPopupMenu(actions);
			
			ClientSession session = ClientSession.getInstance();
			// Each menu is registered with the main frame's popup menus together with this pane's
			// tracker.
			session.getMainFrame().getPopupMenus().register(popup, tabSelector);
			
			return popup;
		}
		
		return null;
	}

	@Override
	public void setSelectedComponent(Component component)
	{
		// A component that maps to the placeholder selects the tab just before it. For example,
		// with tabs A, B and "+" it selects index 1; when only "+" exists it selects nothing.
		int index = indexOfComponent(component);
		
		if (!isNewTabIndex(index))
			super.setSelectedIndex(index);
		else
		{
			if (getTabCount() > 1)
				super.setSelectedIndex(getTabCount() - 2); // pick more sensible selection.
			else
				super.setSelectedIndex(-1);
		}
	}
	
	@Override
	public void setSelectedIndex(int index)
	{
		// The placeholder and indexes at or past the tab count are dropped without effect; -1
		// clears the selection.
		if (index == -1 || (!isNewTabIndex(index) && index < getTabCount()))
			super.setSelectedIndex(index);
	}

	@Override
	public int getSelectedIndex()
	{
		// For example, with tabs A, B and "+" and "+" selected in Swing, callers see -1.
		int index = super.getSelectedIndex();
		if (isNewTabIndex(index))
			index = -1;
		return index;
	}

	@Override
	public void removeAll()
	{
		// The flags are reset so the next doLayout re-creates the placeholder if it is allowed;
		// disabling selection stops doLayout from doing so during the removal itself.
		addingNewTab = false;
		newTabSelected = false;
		lastSelectedIndex = NO_SELECTION;
		
		selectionEnabled = false;
		
		if (getTabCount() > 0)
			super.removeAll();
		setSelectedIndex(-1);
		selectionEnabled = true;
	}

	@Override
	public void removeTabAt(int index)
	{
		if (lastSelectedIndex == index)
			lastSelectedIndex = NO_SELECTION;
		
		selectionEnabled = false;
		super.removeTabAt(index);
		
		int newSelected = super.getSelectedIndex();
		
		boolean selectNone = false;
		// When Swing leaves the placeholder at index n selected, index n-1 is chosen instead, or
		// -1 when n is 0, so nothing is selected.
		if (isNewTabIndex(newSelected))
			selectNone = true;

		if (selectNone)
			setSelectedIndex(super.getSelectedIndex()-1);
		
		selectionEnabled = true;
	}
	
	public String getHintText()
	{
		List<ClickAction> leftList = getLeftClickActions();
		String tooltip = null;
		
		// A single enabled left action is named in the hint with any trailing "..." cut off, so
		// "Open..." becomes "Open". The right-click hint is added if there are right actions.
		if (leftList != null && leftList.size() == 1)
		{
			ClickAction left1 = null;
			
			if (leftList.get(0).isEnabled())
			{
				left1 = leftList.get(0);
				tooltip = left1.getLabel().trim();
				
				boolean hasTrails = tooltip.endsWith("...");
				
				if (hasTrails)
					tooltip = tooltip.substring(0, tooltip.length() - 3);
	
				tooltip = Language.translate("Left_click_for_new_menu", 
					new String[] { tooltip });
				
				List<ClickAction> rightActions = getRightClickActions();
				int rightClickSize = rightActions == null ? 0 : rightActions.size();
				if (rightClickSize > 0)
					tooltip += "<br>"+TagConstants.RIGHT_CLICK_HINT.getText();
			}
		}
		else
		{
			// When there is not exactly one left action, the right list decides: a null or empty
			// list gives the no-actions hint, and any other list goes to buildTooltipHtml.
			List<ClickAction> rightList = getRightClickActions();
	
			if (rightList == null)
				tooltip = TagConstants.NO_ACTIONS_HINT.getText();			
			else
			{
				if (rightList.size() > 0)
					tooltip = buildTooltipHtml();
				else
					tooltip = TagConstants.NO_ACTIONS_HINT.getText();
			}
		}

		// A single left action that is disabled, or a null result from buildTooltipHtml, ends up
		// here with the default hint.
		if (AppUtils.isEmpty(tooltip))					
			tooltip = TagConstants.DEFAULT_HINT.getText();		

		tooltip = AppUtils.toHtml(tooltip);
		return tooltip;
	}
	
	private String buildTooltipHtml()
	{
		List<ClickAction> leftList = getLeftClickActions();
		
		List<ClickAction> rightList = getRightClickActions();
		StringBuilder builder = new StringBuilder();
		
		// The tab-actions line appears unless the left list exists and is empty.
		if (leftList == null)
			builder.append(TagConstants.TAB_ACTIONS_HINT.getText());
		else if (leftList.size() > 0)
			builder.append(TagConstants.TAB_ACTIONS_HINT.getText());

		if (rightList != null)
		{
			int rightSize = rightList.size();
			
			// Only a single enabled right action is named; when there are several, no line is
			// added.
			if (rightSize == 1)
			{
				boolean lastRight = rightList.get(0).isEnabled();
				
				if (lastRight)
				{
					String label = rightList.get(0).getLabel().trim();
					if (label.endsWith("..."))
						label = label.substring(0, label.length() - 3);
					
					builder.append("<br>");
					builder.append(TagConstants.RIGHT_CLICK_LABEL.getText());
					builder.append(" ");
					builder.append(label);
				}
			}				
		}
		
		// Returning null lets getHintText substitute the default hint.
		if (builder.length() > 0)		
			return builder.toString();
		else
			return null;
	}

	public boolean isNewTabIndex(int index)
	{
		return addingNewTab && index == getTabCount() - 1;
	}

	public void updateHoverIndex(int x, int y)
	{
		int index = indexAtLocation(x, y);
		// indexAtLocation gives -1 when no tab is under the point, which also leaves
		// lastSelectedIndex at NO_SELECTION.
		newTabSelected = isNewTabIndex(index);
		lastSelectedIndex = newTabSelected ? NO_SELECTION : index;
	}
}
