/*
 * Builds a chart window's strip, which holds a row of chart actions and hosts a right-click
 * trading popup. `populate` rebuilds the toolbar strip and then, when the session's trading
 * permissions allow it, the popup with buy, sell, quote details, feature items and an option
 * trader order entry. Settings changes and `refresh` rebuild the toolbar. `refreshLayout`,
 * `onHide` and `hidePopupMenu` forward to the popup once it exists. The hotkey manager is taken
 * from the panel at construction and feeds the popup's actions until `release` clears it.
 */
package com.ib.chart.charting.gui;

import com.ib.chart.ChartWindow;
import com.ib.chart.action.ChartActionFactory;

import feature.configure.panels.generic.FontApplier;
import feature.font.FontType;
import feature.selector.SelectorFlags;

import java.awt.Font;

import jclient.popup.ButtonStyle;
import jclient.popup.ChartToolbar;
import jclient.popup.PopupActionItem;
import jclient.popup.PopupMenu;

import pelbetec.BuyAction;
import pelbetec.HotkeyAction;
import pelbetec.HotkeyMgr;
import pelbetec.OptionTraderAction;
import pelbetec.SellAction;
import pelbetec.ShowFundamentalsAction;
import pelbetec.ShowQuoteDetailsAction;
import pelbetec.TimeAndSalesAction;

import belvalio.chart.ChartViewSettings;

import trader.action.HotkeyTraderAction;
import trader.common.CommonFlags;
import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;
import trader.configuration.data.button.ConfigurableButton;

import feature.selector.menu.ContextMenuProvider;

public class ChartWindowMenu extends ChartWindowBase implements ContextMenuProvider {
   /**
    * Package-visible so that `ChartContextMenu` can apply the same smallest chart font when it is
    * shown.
    */
   static final FontType font = FontType.CHART;
   /**
    * Captured once from the current panel at construction and set to null by `release`;
    * `createAction` reads the panel's manager afresh instead.
    */
   private HotkeyMgr hotkeyMgr;
   /**
    * Replaced by a new instance on every `rebuildToolbar` call.
    */
   private ChartToolbar toolbar;
   /**
    * Null until `buildPopupMenu` runs. The popup also serves as the strip's mouse listener.
    */
   private PopupMenu popupMenu;
 
   
   public ChartWindowMenu(ChartWindow panel) {
      super(panel, true);
      this.hotkeyMgr = panel.getCurrentPanel().getHotkeySupport().getHotkeyMgr();
      this.setThemeKey("Classic");
   }

   @Override
   protected void populate() {
      // When `secondaryState()` is 0, the toolbar is rebuilt first. The popup is then
      // skipped entirely if the session's trading permissions refuse trading actions.
      if(ControlFlags.secondaryState() == 0) {
         this.rebuildToolbar();
         if(!this.getSession().getTradingPermissions().allowsTradingAction()) {
            return;
         }
      }

      this.buildPopupMenu();
   }

   /**
    * `removeAll` comes first so that a rebuild does not duplicate the buttons. Components are
    * added to the strip itself in display order.
    */
   private void rebuildToolbar() {
      this.removeAll();
      this.toolbar = new ChartToolbar(this.hotkeyMgr, this);
      this.toolbar.setThemeKey(this.getToolbarThemeKey());
      this.toolbar.applySettings(this.getChartWindow().getCurrentPanel().getSettingsHolder().getSettings());
      // Period and bar size are wrapped as buttons by `ChartActionFactory`; grouped actions
      // contribute their `component()`.
      this.add(ChartActionFactory.createButton(this.getChartWindow().actions().periodAction()));
      this.add(ChartActionFactory.createButton(this.getChartWindow().actions().barSizeAction()));
      this.add(this.getChartWindow().actions().chartTypeGroup().component());
      this.add(this.getChartWindow().actions().zoomInAction());
      this.add(this.getChartWindow().actions().zoomOutAction());
      this.add(this.getChartWindow().actions().scaleGroup().component());
      this.add(this.getChartWindow().actions().autoScaleAction());
      this.add(this.getChartWindow().actions().resetZoomAction());
      this.addSeparator();
      this.add(this.getChartWindow().actions().crosshairAction());
      this.add(this.getChartWindow().actions().cursorAction());
      this.add(ChartActionFactory.createToggleButton(this.getChartWindow().actions().snapAction()));
      this.addSeparator();
      this.add(this.getChartWindow().actions().undoAction());
      this.add(this.getChartWindow().actions().redoAction());
      this.addSeparator();
      this.add(this.getChartWindow().actions().legendAction());
      this.addSeparator();
      this.add(this.getChartWindow().actions().studiesAction());
      this.add(this.getChartWindow().actions().compareAction());
      this.addSeparator();
      this.add(this.getChartWindow().actions().gridAction());
      this.add(this.getChartWindow().actions().volumeAction());
      this.add(this.getChartWindow().actions().drawingGroup().component());
      this.add(this.getChartWindow().actions().printAction());
      this.add(this.getChartWindow().actions().snapshotAction());
      this.add(this.getChartWindow().actions().exportGroup().component());
      this.addSeparator();
      this.add(this.getExtraButtons());
      this.addSeparator();
      this.add(this.getChartWindow().actions().settingsAction());
      // Registration with the selector registry is repeated on each rebuild.
      this.getSession().getSelectorMgr().getRegistry().register(this, this.getSelectionTracker());
      // The font is applied after every component has been added, so each one receives it;
      // `setBuilt(true)` then marks the strip as built.
      Font theFont = font.smallestFont();
      FontApplier.apply(theFont, this);
      this.toolbar.setFont(theFont);
      this.setBuilt(true);
   }

   private void buildPopupMenu() {
      boolean isMultiCharts = ControlFlags.primaryState() == 0;
      
      // Create the buy button
      ConfigurableButton buyButt = this.getChartWindow().chartWinConfig().getButtonsConfig().getButtonList().find(BuyAction.class);
      // When `primaryState()` is 0 and the configured button list has no `BuyAction` button, the
      // factory default buy action is used; sell follows the same rule below.
      HotkeyAction buyAction = isMultiCharts && buyButt == null ? ChartActionFactory.defaultBuyAction() : buyButt.getAction();
      HotkeyTraderAction buy = this.createAction(buyAction, TagConstants.BUY);
      
      // Create the sell button
      ConfigurableButton sellButt = this.getChartWindow().chartWinConfig().getButtonsConfig().getButtonList().find(SellAction.class);
      HotkeyAction sellAction = isMultiCharts && sellButt == null ? ChartActionFactory.defaultSellAction() : sellButt.getAction();
      HotkeyTraderAction sell = this.createAction(sellAction, TagConstants.SELL);
      
      // Create the option trader button
      HotkeyTraderAction optTrader = new HotkeyTraderAction(this.hotkeyMgr, ChartActionFactory.defaultOptionTraderAction(), TagConstants.OPTION_TRADER_ORDER);
      
      // Create the popup menu and add the buttons
      this.removeMouseListener(this.popupMenu);
      // The previous popup's listener was removed just above, so repeated builds leave a single
      // listener. On the first build the field is null, and AWT ignores removing a null listener.
      this.popupMenu = new PopupMenu(this);
      // A right click on the strip opens the popup.
      this.addMouseListener(this.popupMenu);
      this.popupMenu.addItem(buy.toButton(TagConstants.BUY, ButtonStyle.BUY));
      this.popupMenu.addItem(sell.toButton(TagConstants.SELL, ButtonStyle.SELL));
      // Buy and Sell are buttons, which, unlike the menu items, leave the popup open unless told.
      for (java.awt.Component item : this.popupMenu.getComponents()) {
         ((javax.swing.JButton) item).addActionListener(e -> this.hidePopupMenu());
      }
      // These items are added after the listener loop. Because that loop casts each component
      // present to `JButton`, it sees only Buy and Sell.
      this.popupMenu.addItem(ShowQuoteDetailsAction.INSTANCE.createAction(this.hotkeyMgr).createItem(CommonFlags.QUOTE_DETAILS, true));
      // These three items are added with a `SelectorFlags` value; quote details and the option
      // trader order go in through `addItem` without one.
      this.popupMenu.addFeatureItem(ShowFundamentalsAction.INSTANCE.createAction(this.hotkeyMgr).createItem(CommonFlags.FUNDAMENTALS, true), SelectorFlags.FUNDAMENTALS);
      this.popupMenu.addFeatureItem(TimeAndSalesAction.INSTANCE.createAction(this.hotkeyMgr).createItem(CommonFlags.TIME_AND_SALES, true), SelectorFlags.TIME_AND_SALES);
      this.popupMenu.addFeatureItem(OptionTraderAction.INSTANCE.createAction(this.hotkeyMgr).createItem(CommonFlags.OPTION_TRADER, true), SelectorFlags.OPTION_TRADER);
      this.popupMenu.addItem(new PopupActionItem(optTrader, this.popupMenu, CommonFlags.OPTION_TRADER_ORDER));
   }

   @Override
   public void hidePopupMenu() {
      // With `primaryState()` at 0, this does nothing before the popup is built.
      if(ControlFlags.primaryState() == 0 && this.popupMenu == null) {
         return;
      }

      this.popupMenu.hidePopup();
   }

   @Override
   public void onSettingsChanged(ChartViewSettings newSett) {
      if(ControlFlags.primaryState() == 0) {
         if(this.toolbar == null) {
            return;
         }

         this.toolbar.applySettings(newSett);
      }

      this.toolbar.setPreferredSize(null);
      this.rebuildToolbar();
   }

   @Override
   public void refresh() {
      // Passes the panel's current settings through `onSettingsChanged`, so a refresh rebuilds the
      // toolbar once one exists.
      super.refresh();
      this.onSettingsChanged(this.getChartWindow().getCurrentPanel().getSettingsHolder().getSettings());
   }

   @Override
   public void refreshLayout() {
      boolean isMultiCharts = ControlFlags.primaryState() == 0;
      
      this.revalidate();
      if(isMultiCharts) {
         if(this.popupMenu != null) {
            this.popupMenu.updateLayout();
         }
      }

      if(isMultiCharts) {
         if(this.toolbar == null) {
            return;
         }

         this.toolbar.refreshButtons();
      }

      this.toolbar.setPreferredSize(null);
   }

   @Override
   public void onHide() {
      if(ControlFlags.primaryState() == 0 && this.popupMenu == null) {
         return;
      }

      this.popupMenu.handleHide();
   }

   /**
    * Takes the hotkey manager from the window's current panel at call time.
    */
   private HotkeyTraderAction createAction(HotkeyAction action, ColumnTag actionText) {
      return new HotkeyTraderAction(this.getChartWindow().getCurrentPanel().getHotkeySupport().getHotkeyMgr(), action, actionText);
   }

   @Override
   public void release() {
      // The flag is read before `super.release()`. Popup resources are released only when the
      // popup was built, if the flag was 0.
      int val = ControlFlags.secondaryState();
      super.release();
      this.hotkeyMgr = null;
      if(val == 0 && this.popupMenu == null) {
         return;
      }

      this.popupMenu.releaseResources();
   }
 
}
