/*
 * A JTabbedPane whose painting, tooltips and focusability come from a TabLayoutState installed by
 * initUi, which must run before any color setter because those call into it. The public setUI,
 * setTabPlacement and setTabLayoutPolicy overrides ignore callers, so the wrap layout set in the
 * constructor and the installed UI stay in place; setUiDirect is the way around that. Color
 * changes go to Swing first and then to the UI through updateColors. Per-tab backgrounds,
 * including the unselected color given to tabs added through add or insertTab, are handed to
 * AppUtils.runLater. fireTabEvent records the active index and then notifies the registered
 * TabListeners.
 */
package veldaren;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventListener;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.ToolTipManager;
import javax.swing.plaf.TabbedPaneUI;

import veldaren.plaf.UiReinstallable;
import jutils.AppUtils;
import trader.common.ComponentUtils;

public class GraphicTabbedPane extends JTabbedPane implements UiReinstallable, TabHost
{
	public void setUiEnabled(boolean b)
	{
		tabUi.setUiEnabled(b);
	}
	
	@Override
	public String getToolTipText(MouseEvent e) 
	{
		// Tooltips come from the installed UI rather than from per-tab tips; getDefaultToolTipText
		// still offers the standard Swing lookup to subclasses.
		return tabUi.getTabToolTipText();
	}

	protected String getDefaultToolTipText(MouseEvent event)
	{
		return super.getToolTipText(event);
	}

	public GraphicTabbedPane()
	{
		// The superclass setter is called because this class's own override discards the value.
		super.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
		ToolTipManager tpm = ToolTipManager.sharedInstance();
		// Registration makes Swing query getToolTipText(MouseEvent) as the mouse moves over the
		// pane.
		tpm.registerComponent(this);
	}
	
	private int activeIndex = -1;
	public int getActiveIndex()
	{
		return activeIndex;
	}
	
	private TabLayoutState tabUi;
	
	public void initUi(TabStyle style, TabLayoutState newTabState)
	{
		// A null state falls back to a GraphicTabPaneUI built from the style; super.setUI is
		// needed because the local setUI does nothing.
		tabUi = (newTabState == null) ? new GraphicTabPaneUI(style) : newTabState;
		super.setUI(tabUi);
	}
	
	public void setTabStyle(TabStyle style)
	{
		tabUi.setTabStyle(style);
	}

	@Override
	public void setTabLayoutPolicy(int tabLayoutPolicy)
	{
	}
	
	@Override
	public void setTabPlacement(int tabPlacement)
	{
	}

	@Override
	public void setUI(TabbedPaneUI ui)
	{
	}

	
	public void setUiDirect(TabbedPaneUI ui)
	{
		super.setUI(ui);
	}
	
	@Override
	public void reinstallUi()
	{
		// Guarded because a UI reinstall can arrive before initUi has set tabUi.
		if (tabUi != null)
			tabUi.installDefaults();
	}

	@Override
	public void setForeground(Color fg)
	{
		super.setForeground(fg);
		tabUi.updateColors();
	}
	
	@Override
	public void setForegroundAt(int index, Color foreground)
	{
		super.setForegroundAt(index, foreground);
		tabUi.updateColors();
	}

	@Override
	public void setBackgroundAt(final int index, final Color background)
	{
		AppUtils.runLater(new TabBackgroundSetter(this, index, background));
	}

	void setBackgroundAtDirect(int index, Color background)
	{
		super.setBackgroundAt(index, background);
		tabUi.updateColors();
	}

	@Override
	public void setBackground(Color bg)
	{
		super.setBackground(bg);
		tabUi.updateColors();
	}
	
	public synchronized void addTabListener(TabListener listener) 
	{
		listenerList.add(TabListener.class, listener);
	}

	public synchronized void removeTabListener(TabListener listener) 
	{
		listenerList.remove(TabListener.class, listener);
	}
	
	public void fireTabEvent(AWTEvent  e, int activeIndex)
	{
		// Stored before listeners run, so a listener that calls getActiveIndex sees the new value.
		this.activeIndex = activeIndex;
		
		EventListener[] listeners = getListeners(TabListener.class);
		for (int i=0; i < listeners.length; i++)
		{
			((TabListener)listeners[i]).tabEventOccurred(e);
		}
	}
	
	@Override
	public Component add(String title, Component component) 
	{
		Component result = super.add(title, component);
		setBackgroundAt(getTabCount() - 1, ComponentUtils.getUnselectedTabBackground());
		return result;
	}

	@Override
	public void insertTab(String title, Icon icon, Component component, String tip, int index)
	{
		super.insertTab(title, icon, component, tip, index);
		setBackgroundAt(index, ComponentUtils.getUnselectedTabBackground());
	}

	@Override
	public boolean isFocusable()
	{
		// The pane reports itself as not focusable until initUi has installed a UI.
		return tabUi != null && tabUi.isTabFocusable();
	}

}
