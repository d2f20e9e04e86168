/*
 * Provides the toolbar of a chart window: on first activation it builds one button per available
 * chart action, and on each reload it places the buttons named by the window's toolbar
 * configuration in order, hiding items that are invisible or not in the shared toolbar contents.
 * The toolbar sits in a center panel whose west side holds a north panel with the hide button and
 * whose east side holds a zero-sized JToolBar inside a JXLayer, arranged by ToolbarPanelLayout.
 * Buttons are added before the panels are laid out, the panels before the east toolbar, activate
 * before reloadItems has anything to place, and release undoes the font listener, selector
 * registrations and button state. The alert, buy, sell and snapshot buttons are enabled from the
 * chart manager's current state.
 */
package com.ib.chart.gui;

import com.ib.chart.ChartWindow;
import com.ib.chart.action.ChartActionSet;
import com.ib.chart.action.ChartActions;
import com.ib.chart.charting.ChartManager;
import com.ib.chart.charting.plot.DefaultButtons;

import feature.font.FontType;
import feature.selector.SelectionTracker;
import feature.selector.SelectorFlags;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import jclient.ClientSession;
import jclient.FontListener;
import jclient.popup.PopupMenuBase;

import jhmds.hotkey.AddAlertAction;
import jhmds.settings.ArChartToolbarItem;
import jhmds.settings.ChartAction;
import jhmds.settings.ChartToolbarHost;
import jhmds.settings.ChartToolbarItem;
import jhmds.settings.ToolbarItem;

import pelbetec.BuyAction;
import pelbetec.DefaultBuyAction;
import pelbetec.DefaultSellAction;
import pelbetec.HotkeyAction;
import pelbetec.HotkeyHandlerOwner;
import pelbetec.SellAction;
import pelbetec.SnapshotMDAction;
import pelbetec.selection.RowAwareAction;
import pelbetec.selection.SelectedRow;

import ji18n.Language;

import jtoolbar.ToolbarButton;
import jtoolbar.ToolbarContents;

import veldaren.ThemedPopup;

import jutils.AppUtils;
import jutils.collection.CollectionUtils;

import org.jdesktop.jxlayer.JXLayer;

import trader.action.ComponentAction;
import trader.common.BaseToolBar;
import trader.common.CommonFlags;
import trader.common.ComponentUtils;
import trader.common.hotkey.AbstractHotkeyAction;
import trader.common.tag.TagConstants;
import trader.configuration.data.button.ButtonsMgr;
import trader.configuration.data.button.ConfigurableButton;

import twslaunch.trader.common.traverse.Placement;

/**
 * Toolbar shown inside a chart window.
 */
public class ChartToolBar extends BaseToolBar implements ChartToolbarHost, HotkeyHandlerOwner {
  /**
   * Guards activate so the action buttons are built and the toolbar is registered with the
   * selection tracker only once, however often activate runs.
   */
  private boolean initialized;

  private final ChartWindow m_chartWindow;
  private JPanel centerPanel;
  private JPanel northPanel;
  private JToolBar eastToolBar;
  private ToolbarButton hideButton;

  /**
   * Registered with the toolbar in activate; the secondary tracker instead receives the
   * more-button popup in addItem and is destroyed on every reload and in release.
   */
  private final SelectionTracker primarySelector = new SelectionTracker();
  private final SelectionTracker secondarySelector = new SelectionTracker(true);

  private final ComponentAction configureAction;

  /**
   * One button per available chart action, in ChartActions.ALL order; filled once by activate, so
   * before that reloadItems finds no buttons to place.
   */
  private final Map<ChartAction, ToolbarButton> m_actionButtons = new LinkedHashMap<>();
  /**
   * The configuration item last seen for each button, recorded even for hidden items so updateItem
   * can mark the item visible when its button is added later.
   */
  private final Map<ToolbarButton, ChartToolbarItem> m_buttonItems = new LinkedHashMap<>();
  /**
   * The item instance each button was last bound to; compared by identity so bindItem is skipped
   * when a reload meets the same item object again.
   */
  private final Map<ToolbarButton, ChartToolbarItem> m_boundItems = new LinkedHashMap<>();
  
  /**
   * Removed from the buttons manager in release only when it has been set.
   */
  private Observer chartObserver;


  @Override
  public ComponentAction getConfigureAction() {
    return configureAction;
  }

  @Override
  public JComponent getView() {
    return centerPanel;
  }

  public JComponent getCenterPanel() {
    return centerPanel;
  }
  
  private static Font getChartFont() {
    return FontType.CHART.smallestFont();
  }

  private ToolbarButton getActionButton(ChartAction chartAction) {
    return m_actionButtons.get(chartAction);
  }

  /**
   * Constructor taking the parent chart window
   */
  public ChartToolBar(ChartWindow chartWindow) {
    super(TagConstants.CHART_TOOLBAR.key());
    m_chartWindow = chartWindow;
    
    configureAction = new ComponentAction(chartWindow, "configure_toolbar_Txt", "onConfigureToolBar");

    final ChartToolBarPopup popup = new ChartToolBarPopup(configureAction);
    popup.getMenu().setThemeKey("Classic");
    addMouseListener(popup);
    setOpaque(true);
    overflow().setCollapsible(true);
    overflow().setShowMoreButton(true);
    overflow().setTracksWidth(true);
    overflow().setFloating(false);

    // Must run before layoutPanels, which wraps hideButton in the north panel.
    createHideButton();

    // Creates centerPanel, which createEastToolBar then adds to and gives its new layout, so the
    // two calls cannot swap.
    layoutPanels();
    createEastToolBar();

    // fontListener is a field initializer, which runs before this constructor body, so it is
    // already set here; release removes the same listener.
    getAppContext().fontManager().addListener(FontType.CHART, fontListener);
  }

  void updateFonts() {
    // Applied to every action button, shown or hidden, and to the hide button, which is then
    // resized to its icon with 2 pixels of padding.
    final Font f = getChartFont();
    setFont(f);
    if (eastToolBar != null) {
      ComponentUtils.applyFont(f, eastToolBar);
    }
    m_actionButtons.forEach((a, b) -> applyFont(f, a, b));

    if (overflow().getMoreButton() != null) {
      overflow().getMoreButton().setFont(f);
    }

    if (hideButton != null) {
      hideButton.setFont(f);
      ComponentUtils.sizeToIconPadded(hideButton, hideButton.getButton().getIcon(), 2);
    }

    ComponentUtils.hasFocusWithin(this);
  }

  /**
   * Rebuilds the toolbar items while the toolbar is showing.
   */
  @Override
  public void reloadItems() {
    // When not showing nothing is rebuilt, so the current buttons and separators stay until the
    // next reload while visible.
    if( !isShowing() ) {
      return;
    }
    // Dropped before rebuilding; addItem registers the more-button popup with it again when that
    // button is added.
    secondarySelector.destroy();
    setLoaded(false);
    // Only separators are removed; the buttons stay and addToolbarItems adds them again, while
    // separators are recreated from the configuration.
    for (Component c : getComponents()) {
      if (c instanceof JToolBar.Separator) {
        remove(c);
      }
    }
    addToolbarItems();
    updateUI();
  }

  @Override
  public List<Object> getItems() {
    // A copy of all action buttons, including ones currently hidden or not added to the toolbar.
    return new ArrayList<>( m_actionButtons.values() );
  }

  @Override
  public ToolbarContents getContents() {
    return getAppContext().selection().toolbars().contents();
  }

  @Override
  public int indexOf(Object obj) {
      // Items pushed into the overflow are numbered after the visible components: with 5
      // components and the object at overflow index 2 the result is 7; an object found in neither
      // returns -1.
      int x = super.indexOf(obj);
      if( x == -1)  {
          int overflowIndex = overflow().indexOf(obj);
          if( overflowIndex >= 0) {
              x = getComponentCount() + overflowIndex;
          }
      }
      return x;
    
  }

  /**
   * Get the hotkey handler for this toolbar.
   */
  @Override
  public AbstractHotkeyAction getHotkeyHandler() {
    return getChartWindow().getHotkeyHandler();
  }
  
  @Override
  public Component add(Component comp) {
    // Sets highlight and shadow from the current background before the component joins the
    // toolbar.
    styleButton(comp);
    
    return super.add(comp);
  }

  @Override
  public void setBackground(Color bg) {
    // Highlight and shadow derive from the background, so every button is restyled; the null
    // checks cover calls made before the panels exist.
    super.setBackground(bg);
    for(Component comp : getComponents()) {
      styleButton(comp);
    }
    
    if( centerPanel != null ) {
      centerPanel.setBackground( bg );
    }
    if( northPanel != null ) {
      northPanel.setBackground( bg );
    }
    if( eastToolBar != null ) {
      eastToolBar.setBackground( bg );
    }
  }
  
  private void styleButton(Component comp) {
    if( !(comp instanceof ToolbarButton) ) {
      return;
    }
    ToolbarButton btn = (ToolbarButton) comp;
    // Highlight is the background's brighter shade and shadow its darker shade; non-buttons are
    // left alone.
    btn.setHighlight( getBackground().brighter() );
    btn.setShadow( getBackground().darker() );
  }
  
  @Override
  protected JButton createActionComponent(Action a) {
    JButton b = super.createActionComponent(a);
    
    // Removes the default button margin so action components stay compact in the chart toolbar.
    b.setMargin(new Insets(0,0,0,0) );
    
    return b;
  }
  
  /**
   * Creates the action buttons on first use and registers the toolbar with
   * the selection tracker, then refreshes the overflow part.
   */
  public void activate() {
    if (!initialized) {
      initialized = true;
      addActionButtons(getChartWindow().actions());
      getAppContext().selection().toolbars().register(this, primarySelector);
    }
    // Runs on every call, unlike the one-time setup above.
    overflow().refresh();
  }

  public void showPopup(ToolbarItem item, final Container container) {
    // The item must be a ChartToolbarItem, otherwise the cast throws ClassCastException.
    PopupMenuBase popup = createPopup((ChartToolbarItem) item);
    popup.getMenu().setThemeKey("Classic");
    
    popup.show(container, Placement.BELOW);
  }

  public void setHideButtonEnabled(boolean flag) {
    // Before activate no button exists for the action, so the call then has no effect.
    ToolbarButton btn = getActionButton(ChartActions.HIDE_TOOLBAR);

    if (btn == null) {
      return;
    }
    btn.setEnabled(flag);
  }

  private PopupMenuBase createPopup(ChartToolbarItem item) {
    // Fixed actions get a popup offering only toolbar configuration; other items also get an
    // item-specific action.
    return item.getAction().isFixed() ? new ChartToolBarPopup(configureAction) : new ChartToolBarPopup(new ItemPopupAction(this, item), configureAction);
  }

  public void release() {
    // Undoes the constructor's font registration first, then destroys both trackers and all
    // buttons before clearing the maps, so a later activate would not rebuild because initialized
    // stays true.
    getAppContext().fontManager().removeListener(FontType.CHART, fontListener);
    configureAction.destroy();
    secondarySelector.destroy();
    primarySelector.destroy();

    for (ToolbarButton btn : m_actionButtons.values()) {
      btn.destroy();
    }

    if (chartObserver != null) {
    	getButtonsMgr().removeObserver(chartObserver);
    }

    m_actionButtons.clear();
    m_buttonItems.clear();
    m_boundItems.clear();
  }

  @Override
  public void detach() {
  }

  @Override
  public boolean insertItem(int index, Object comp) {
    // Always reports success; the added button's configuration item, if any, is marked visible.
    super.insertItem(index, comp);
    updateItem(comp);
    return true;
  }

  @Override
  public boolean addItem(Object comp) {
    super.addItem(comp);
    updateItem(comp);
    // Identity check against the overflow's more button, whose popup is themed and registered with
    // the secondary tracker.
    if (comp instanceof ToolbarButton && comp == overflow().getMoreButton()) {
      ThemedPopup popup = (ThemedPopup) ((ToolbarButton) comp).getPopup();
      if (popup != null) {
        popup.setThemeKey("Classic");
        getAppContext().selection().windows().register(popup, secondarySelector);
      }
    }
    return true;
  }

  private void addActionButtons(ChartActionSet actionRow) {
    for (ChartAction a : ChartActions.ALL) {
      // Separators and unavailable actions get no button; separators are added directly by
      // addToolbarItems.
      if (!ChartActions.isAvailable(a) || a.isSeparator()) {
        continue;
      }
      final ToolbarButton btn = a.createButton(actionRow);
      if (btn != null) {
        // Captions are capped at 12 characters to keep buttons narrow.
        if (btn.getCaption() != null) {
          btn.getCaption().setMaxLength(12);
        }
        m_actionButtons.put(a, btn);
      }
    }
  }
  
  private void addToolbarItems() {
    // With no configured items the toolbar stays empty apart from what is already added.
    ArChartToolbarItem arcti = m_chartWindow.chartWinConfig().toolbarItems();
    
    if( arcti == null ) {
      return;
    }
    
    for (ChartToolbarItem item : arcti ) {
      // A hidden separator falls through and is skipped, since separators never have a stored
      // button.
      if( item.getAction().isSeparator() && item.isVisible() ) {
        addSeparator();
        continue;
      }
      ToolbarButton actionComp = m_actionButtons.get(item.getAction());
      if( actionComp == null ) {
        continue;
      }
      
      // Look for the item this button is already bound to
      final boolean isMonumentalBlunder = m_boundItems.get(actionComp) == item;
      m_buttonItems.put(actionComp, item);
      
      // Hidden items keep their button out of the toolbar, marked with the action's string as
      // hidden key.
      if( !item.isVisible() ) {
        actionComp.setHiddenKey( item.getAction().toString() );
        continue;
      }
      
      if( !getContents().contains( item.getAction() ) ) {
        // The action is not part of the toolbar contents, so keep it hidden
        actionComp.setHiddenKey( item.getAction().toString() );
        continue;
      }
      
      // Binding happens only when the button is not already bound to this exact item instance.
      if (!isMonumentalBlunder) {
        bindItem(item, actionComp );
        m_boundItems.put(actionComp, item);
      } 

      // The hidden key is cleared so a button hidden by an earlier reload shows again.
      actionComp.setHiddenKey(null);
      add(actionComp);
    }
  }
  
  private void updateItem(Object comp) {
    // Components that are not buttons, or buttons with no recorded item, are ignored.
    ChartToolbarItem item = (comp instanceof ToolbarButton) ? m_buttonItems.get(comp) : null;
    
    if (item == null) {
      return;
    }
    
    item.setVisible(true);
  }

  private void layoutPanels() {

    // The toolbar fills the center while the north panel with the hide button is placed on its
    // west side.
    centerPanel = ComponentUtils.createTransparentPanelFor(this, "Center");
    northPanel = ComponentUtils.createTransparentPanelFor(hideButton, "North");

    // pad the hide button on its east side
    northPanel.add(Box.createHorizontalStrut(strutWidth), BorderLayout.EAST);

    centerPanel.add(northPanel, BorderLayout.WEST);
    
    centerPanel.setBackground( getBackground() );
    northPanel.setBackground( getBackground() );

  }

  /**
   * Constructs the hide button.
   */
  private void createHideButton() {
    // The caption is blanked and shown as a tooltip instead, so only the icon takes space.
    hideButton = new HideToolbarButton(this, m_chartWindow.actions().hideToolbar(), CommonFlags.HIDE_TOOLBAR.icon(), Language.get("Hide_Toolbar"),
        null);
    hideButton.getButton().setText("");
    hideButton.setToolTipText(Language.get("Hide_Toolbar"));
    hideButton.setIconKey(CommonFlags.HIDE_TOOLBAR);
  }

  /**
   * Whether the button's action accepts the currently selected row; true when
   * there is no button, no selected row or the action does not depend on rows.
   */
  private boolean isEnabledFor(ConfigurableButton button) {
    if (button == null) {
      return true;
    }
    final HotkeyAction hka = button.getAction();
    final SelectedRow selectedRow = getChartMgr().table().selectedRow();

    // With no selected row, or an action that is not row-aware, the result is true.
    boolean isEnabled = selectedRow == null ? true : (hka instanceof RowAwareAction) ? ((RowAwareAction) hka).isEnabledFor(selectedRow)
        : true;

    return isEnabled;
  }
  
  /**
   * Whether the add-alert button can be used for the chart.
   */
  private boolean isAddAlertEnabled() {
    boolean isEnabled = false;
    
    // Each check short-circuits, so the chart manager is not consulted when the session flag is
    // off.
    isEnabled = ClientSession.getInstance().isEnabled( SelectorFlags.ADD_ALERT );
    isEnabled = isEnabled && getChartMgr().canAddAlert();
    isEnabled = isEnabled && getChartMgr().isTradingEnabled();

    return isEnabled;
  }

  /**
   * Labels the snapshot button for the selected row and checks whether it can
   * be used.
   */
  private boolean isSnapshotEnabled(ConfigurableButton button) {
    // label the button for the selected row
    button.getPresentation().setLabel( SnapshotMDAction.labelFor(getChartMgr().table().selectedRow() ) );

    // The label above is set even when the button ends up disabled.
    boolean isEnabled = true;
    isEnabled = isEnabled && isEnabledFor( button );
    isEnabled = isEnabled && getChartMgr().isTradingEnabled();

    return isEnabled;
  }  
  
  /**
   * Whether the buy button can be used for the selected row.
   */
  private boolean isBuyEnabled(ConfigurableButton button) {
    boolean isEnabled = true;
    
    // Order of checks: the chart allows buying, the selected row fits the action, then trading is
    // enabled.
    isEnabled = isEnabled && getChartMgr().canBuy();
    isEnabled = isEnabled && isEnabledFor(button);
    isEnabled = isEnabled && getChartMgr().isTradingEnabled();

    return isEnabled;
  }
  
  /**
   * Whether the sell button can be used for the selected row.
   */
  private boolean isSellEnabled(ConfigurableButton button) {
    boolean isEnabled = true;
    
    // Same three checks as buying, using canSell.
    isEnabled = isEnabled && getChartMgr().canSell();
    isEnabled = isEnabled && isEnabledFor(button);
    isEnabled = isEnabled && getChartMgr().isTradingEnabled();

    return isEnabled;
  }  

  @SuppressWarnings("rawtypes")
  private void createEastToolBar() {
    eastToolBar = new JToolBar(SwingConstants.HORIZONTAL);
    // Zero preferred and minimum sizes keep the east toolbar from claiming space on its own;
    // ToolbarPanelLayout decides its size.
    eastToolBar.setPreferredSize(new Dimension(0, 0));
    eastToolBar.setMinimumSize(new Dimension(0, 0));
    eastToolBar.setBackground( getBackground() );
    
    JXLayer jxlayer = new JXLayer<JComponent>(eastToolBar);
    centerPanel.add(jxlayer, BorderLayout.EAST);
    
    // Both layouts are cast to LayoutManager2, and the center panel's original layout is wrapped,
    // not replaced, by ToolbarPanelLayout.
    final LayoutManager2 remoteLayer = (LayoutManager2) eastToolBar.getLayout();
    centerPanel.setLayout(new ToolbarPanelLayout(this, (LayoutManager2) centerPanel.getLayout(), remoteLayer));
  }
  
  /**
   * Only the font is set on the button.
   */
  private static void applyFont(Font f, ChartAction a, ToolbarButton b) {
    b.setFont(f);
  }
  
  private static ClientSession getAppContext() {
    return ClientSession.getInstance();
  }
  
  private FontListener fontListener = new ChartFontListener(this);

  /**
   * Processed in this order by restoreButtons; a class matching none of the alert, buy, sell or
   * snapshot kinds gets no fallback button and is always enabled.
   */
  private static final List<Class<? extends HotkeyAction>> hotkeyActionClasses = 
      CollectionUtils.listOf(HotkeyAction.class, 
          AddAlertAction.class,
          DefaultBuyAction.class,
          DefaultSellAction.class,
          SnapshotMDAction.class);

  /**
   * Returns the configured button for the hotkey action class, falling back to
   * the default button of its kind.
   */
  private ConfigurableButton getDefaultButton(
      final Class<? extends HotkeyAction> hotkeyActionClass) {
    // A configured button wins; otherwise the first matching kind in the order alert, buy, sell,
    // snapshot supplies a default, and an unmatched class yields null.
    ConfigurableButton hkButton = getButtonsMgr().getButton(hotkeyActionClass);

    if (hkButton == null) {
      if (AddAlertAction.class.isAssignableFrom(hotkeyActionClass)) {
        hkButton = DefaultButtons.ADD_ALERT;
      } else if (BuyAction.class.isAssignableFrom(hotkeyActionClass)) {
        hkButton = DefaultButtons.BUY;
      } else if (SellAction.class.isAssignableFrom(hotkeyActionClass)) {
        hkButton = DefaultButtons.SELL;
      } else if (SnapshotMDAction.class.isAssignableFrom(hotkeyActionClass)) {
        hkButton = DefaultButtons.SNAPSHOT;
      }
    }

    return hkButton;
  }

  private boolean isButtonEnabled(
      final Class<? extends HotkeyAction> hotkeyActionClass,
      final ConfigurableButton hkButton) {
    boolean isEnabled;

    // Uses the same kind order as getDefaultButton, so a class matching two kinds is handled
    // consistently.
    if (AddAlertAction.class.isAssignableFrom(hotkeyActionClass)) {
      isEnabled = isAddAlertEnabled();
    } else if (BuyAction.class.isAssignableFrom(hotkeyActionClass)) {
      isEnabled = isBuyEnabled(hkButton);
    } else if (SellAction.class.isAssignableFrom(hotkeyActionClass)) {
      isEnabled = isSellEnabled(hkButton);
    } else if (SnapshotMDAction.class.isAssignableFrom(hotkeyActionClass)) {
      isEnabled = isSnapshotEnabled(hkButton);
    } else  {
      isEnabled = true;
    }

    return isEnabled;
  }

  /** Enables the hot buttons (alert, buy, sell, snapshot) as the chart's current state allows. */
  public void restoreButtons() {
    // Classes with no button are skipped; one repaint follows all updates.
    for (Class<? extends HotkeyAction> hotkeyActionClass : hotkeyActionClasses) {
      final ConfigurableButton hkButton = getDefaultButton(hotkeyActionClass);
      if (hkButton != null) {
        hkButton.setEnabled(isButtonEnabled(hotkeyActionClass, hkButton));
      }
    }
    repaint();
  }

  public void refreshLater() {
    // Queued with AppUtils.invokeLater instead of run immediately.
    AppUtils.invokeLater(new ButtonRefresher(this));
  }

  private ButtonsMgr getButtonsMgr() {
    // Looked up through the window configuration on every call, not cached.
    return m_chartWindow.chartWinConfig().settings().buttonsMgr();
  }

  private ChartManager getChartMgr() {
    return getChartWindow().chartMgr();
  }

  private ChartWindow getChartWindow() {
    return m_chartWindow;
  }

  /**
   * Width of the strut padding the hide button on its east side in layoutPanels.
   */
  private static final int strutWidth = 10;
}
