/*
 * Builds a chart's right-click popup from the context passed to the constructor: the marker or
 * annotation under the cursor, a data layout, an indicator graph, a series, a settings page, a
 * quote zone and toolbar and view flags. The constructor calls the add helpers in a fixed order.
 * Each helper appends its own actions and sets `hasItems`, so a later group can open with a
 * separator through `addSeparatorIfNeeded`. Adding the data selector entry sets
 * `listenerRequired`, which makes the constructor register the menu's `SelectionTracker` with the
 * session's selector registry. `destroy` destroys that tracker, and hiding the popup hands a
 * `PopupHiddenTask` to `AppUtils.runLater`.
 */
package com.ib.chart.charting.gui;

import com.ib.chart.action.AddArrowAction;
import com.ib.chart.action.EditIndicatorAction;
import com.ib.chart.action.MarkerStyleAction;
import com.ib.chart.action.RemoveIndicatorAction;
import com.ib.chart.charting.plot.ConfigurablePlot;
import com.ib.chart.charting.plot.PlotStyles;
import com.ib.chart.charting.quote.QuoteZone;
import com.ib.chart.settings.gui.SettingsPage;

import feature.configure.panels.generic.FontApplier;

import hmdscore.data.DataLayoutMgr;
import hmdscore.data.DataSeries;
import hmdscore.freechartbridge.IndicatorGraph;
import hmdscore.indicator.IndicatorType;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

import jclient.ClientSession;

import jhmds.settings.AdjustableChartColor;
import jhmds.settings.ChartColorMgr;

import ji18n.Language;

import belvalio.chart.GraphKey;
import belvalio.chart.TwsAxisMarker;
import belvalio.chart.TwsChartAnnotation;
import belvalio.chart.TwsChartAnnotation.ArrowEnd;
import belvalio.chart.TwsChartMarker;
import belvalio.chart.TwsIndicatorGraphSettings;
import belvalio.chart.TwsTextAnnotation;

import veldaren.JtsPopupMenu;

import jutils.AppUtils;

import trader.action.LayoutCustomizeAction;
import trader.action.NamedAction;
import trader.common.CommonFlag;
import trader.common.CommonFlags;
import trader.common.tag.TagConstants;

import feature.search.recorder.Recordable;
import feature.selector.SelectionTracker;

/**
 * Actions receive the menu itself as their first argument; the package-private static accessors at
 * the end of the class give them the chart, plot styles and warning text.
 */
public class ChartContextMenu extends JtsPopupMenu implements Recordable {
   /**
    * Looked up once, when the class initialises, and handed out through
    * `getRemoveAnnotationsWarning`.
    */
   private static final String removeAnnotationsWarning = Language.get("Remove_annotations_warning");
   private static final boolean enabled = true;
   private final com.ib.chart.charting.Chart chart;
   private final SelectionTracker listener;
   /**
    * Set only by `addDataItems` when it adds the data selector entry; read once, by
    * `registerListener` at the end of the constructor.
    */
   private boolean listenerRequired;
   /**
    * Becomes true once a group has added entries; `addSeparatorIfNeeded` reads it so that, with
    * `secondaryState()` at 0, the first group gets no leading separator.
    */
   private boolean hasItems;
   /**
    * Remove-all-annotations action, created once per menu and added by both the text annotation
    * group and the marker group.
    */
   private final LayoutCustomizeAction hintAction;
   /**
    * Generic delete-marker action, used by `addMarkerItems` when no pinned, horizontal or vertical
    * delete entry applies.
    */
   private final LayoutCustomizeAction defaultAction;
   /**
    * True when the focused plot is the chart's primary plot; `addMarkerActions` offers the axis
    * marker link and dialog entries only in that case.
    */
   private final boolean isPrimary;

   public ChartContextMenu(com.ib.chart.charting.Chart chart, ChartEventSource eventSrc, MouseEvent evt, Rectangle2D plotArea, ConfigurablePlot focusedPlot, TwsChartMarker handler, ArrowEnd arrowsize, DataLayoutMgr layoutMgr, IndicatorGraph texts, DataSeries allSeries, SettingsPage settings, boolean isPreview, boolean launchFromSelector, QuoteZone qz, boolean isToolbarEnabled, boolean addViewMenu) {
      super();
      this.hintAction = new RemoveAllAnnotationsAction(this, TagConstants.REMOVE_ALL_ANNOTATIONS, CommonFlags.REMOVE_ALL_ANNOTATIONS);
      this.defaultAction = new DeleteMarkerAction(this, TagConstants.DELETE_MARKER, CommonFlags.DELETE_MARKER);
      this.chart = chart;
      this.listener = new SelectionTracker();
      // Compared by identity, so only the exact primary plot instance counts.
      this.isPrimary = focusedPlot == chart.getPlotManager().getPrimaryPlot();
      if(ControlFlags.secondaryState() == 0) {
         // A linked axis marker on a chart that supports axis markers gets a minimal menu: axis
         // marker settings plus the settings page. The return skips the theme, every other group
         // and `registerListener`; no data selector entry exists on this path anyway.
         if(chart.supportsAxisMarkers() && handler != null && handler.isAxisMarker() && ((TwsAxisMarker) handler).isLinked()) {
            this.addAxisItem(chart.getChartWindow().getFrame(), (TwsAxisMarker) handler);
            this.addSettingsItem(settings);
            return;
         }

         // The theme key is set only on the full-menu path.
         this.setThemeKey("Classic");
         // The call order fixes the order of groups in the menu, and each group's leading
         // separator depends on `hasItems` having been set by an earlier group.
         this.addAnnotationItems(this.getPlot(), eventSrc, evt, plotArea, handler);
         this.addMarkerItems(chart.getChartWindow().getFrame(), this.getPlot(), chart.getColorMgr(), eventSrc, evt, plotArea, handler, arrowsize);
         this.addDataItems(chart.getChartWindow().getFrame(), chart.getColorMgr(), layoutMgr);
         this.addIndicatorItems(texts);
         this.addSeriesVisibilityItem(focusedPlot, allSeries);
         this.addSettingsItem(settings);
         this.addChartSettingsItems(chart, isPreview);
         this.addHideItem(chart, launchFromSelector);
         this.addQuoteZoneItems(chart, qz);
         this.addHotButtonItems(isToolbarEnabled);
         this.addViewMenu(addViewMenu);
      }

      // Runs after every group so that `listenerRequired` already shows whether `addDataItems`
      // added the selector entry.
      this.registerListener();
   }

   /**
    * With `secondaryState()` at 0 the chart settings entry appears only in preview menus; the
    * early return leaves `hasItems` unchanged.
    */
   private void addChartSettingsItems(com.ib.chart.charting.Chart w, boolean isPreview) {
      if(ControlFlags.secondaryState() == 0) {
         if(!isPreview) {
            return;
         }

         this.addSeparatorIfNeeded();
         this.add(new ChartSettingsAction(this, TagConstants.CHART_SETTINGS.getText(), CommonFlags.CHART_SETTINGS, w));
      }

      this.hasItems = true;
   }

   /**
    * Offers to hide the panel only when the chart was opened from the selector; the label fills
    * the "Hide_sth" pattern with the panel tag text.
    */
   private void addHideItem(com.ib.chart.charting.Chart w, boolean launchFromSelector) {
      if(ControlFlags.secondaryState() == 0) {
         if(!launchFromSelector) {
            return;
         }

         this.addSeparatorIfNeeded();
         this.add(new HidePanelAction(this, Language.format("Hide_sth", new String[] { TagConstants.PANEL.getText() }), w));
      }

      this.hasItems = true;
   }

   /**
    * Registers this menu, paired with its tracker, in the current session's selector registry.
    */
   private void registerListener() {
      if(this.listenerRequired) {
         ClientSession.current().getSelectorMgr().getRegistry().register(this, this.listener);
      }

   }

   /**
    * With `secondaryState()` at 0 and `addViewMenu` false, nothing is added at all, not even the
    * grid and volume items below.
    */
   private void addViewMenu(boolean addViewMenu) {
      if(ControlFlags.secondaryState() == 0) {
         if(!addViewMenu) {
            return;
         }

         this.addSeparatorIfNeeded();
         this.add((new HideLegendAction(this, Language.format("Hide_sth", new String[] { Language.get("Legend") }))).menuItem());
         this.addSeparator();
         this.add(this.chart.getChartWindow().actions().legendAction());
         this.add(this.chart.getChartWindow().actions().dataWindowAction());
      }

      // Grid and volume entries are built from the window's actions and relabelled with each tag's
      // menu text; the properties action then follows a separator.
      JMenuItem show = this.chart.getChartWindow().actions().gridAction().createMenuItem(true);
      show.setText(TagConstants.GRID.getMenuText());
      this.add(show);
      show = this.chart.getChartWindow().actions().volumeAction().createMenuItem(true);
      show.setText(TagConstants.VOLUME.getMenuText());
      this.add(show);
      this.addSeparator();
      this.add(this.chart.getChartWindow().actions().propertiesAction());
      this.hasItems = true;
   }

   /**
    * Hide and move-to-toolbar entries appear only when the toolbar is enabled.
    */
   private void addHotButtonItems(boolean isToolbarEnabled) {
      if(ControlFlags.primaryState() == 0) {
         if(!isToolbarEnabled) {
            return;
         }

         this.addSeparatorIfNeeded();
         this.add((new HideHotButtonsAction(this, Language.get("Hide_Hot_Buttons"))).menuItem());
         this.add((new MoveHotButtonsToToolbarAction(this, Language.get("Move_Hot_Buttons_to_Toolbar"))).menuItem());
      }

      // The label is set on the action returned by `getAction("Buttons")` from the hot buttons'
      // action set before its menu item is created.
      if(ControlFlags.primaryState() == 0 && this.chart.getToolbarSupport().getHotButtons() != null) {
         NamedAction menu = this.chart.getToolbarSupport().getHotButtons().getActions().getAction("Buttons");
         menu.setLabel(Language.format("Configure_sth", new String[] { Language.get("Buttons") }));
         this.add(menu.menuItem());
      }

      this.hasItems = true;
   }

   /**
    * With a quote zone present, the hide entry is always added; the configure entry is added only
    * when `configurable()` reports true.
    */
   private void addQuoteZoneItems(com.ib.chart.charting.Chart w, QuoteZone qz) {
      if(ControlFlags.secondaryState() == 0) {
         if(qz == null) {
            return;
         }

         this.addSeparatorIfNeeded();
         this.add(new HideQuoteZoneAction(this, Language.format("Hide_sth", new String[] { TagConstants.QUOTE_ZONE.getText() }), w));
      }

      if(qz.configurable()) {
         this.add(new ConfigureQuoteZoneAction(this, Language.format("Configure_sth", new String[] { TagConstants.QUOTE_ZONE.getText() }), w, qz));
      }

      this.hasItems = true;
   }

   /**
    * With `secondaryState()` at 0, a null page adds nothing.
    */
   private void addSettingsItem(SettingsPage settings) {
      if(ControlFlags.secondaryState() == 0) {
         if(settings == null) {
            return;
         }

         this.addSeparatorIfNeeded();
      }

      // The page title is inserted into the `SETTINGS_PAGE` text through `AppUtils.formatText`.
      String txt = AppUtils.formatText(TagConstants.SETTINGS_PAGE.getText(), new String[] { settings.getTitle() });
      this.add(new SettingsPageAction(this, txt, CommonFlags.SETTINGS_PAGE, settings));
      this.hasItems = true;
   }

   /**
    * The toggle's label and flag both follow the layout's current `isActive()` state.
    */
   private void addDataItems(JFrame frame, ChartColorMgr colorConfig, DataLayoutMgr layoutMgr) {
      if(ControlFlags.primaryState() == 0) {
         if(layoutMgr == null) {
            return;
         }

         this.addSeparatorIfNeeded();
      }

      String tag = layoutMgr.isActive()?TagConstants.DATA_LAYOUT_ACTIVE.getText():TagConstants.DATA_LAYOUT_INACTIVE.getText();
      CommonFlag customize = layoutMgr.isActive()?CommonFlags.DATA_LAYOUT_ACTIVE:CommonFlags.DATA_LAYOUT_INACTIVE;
      this.add(new DataLayoutToggleAction(this, tag, customize, layoutMgr));
      // Edit, colour, insert, append and selector entries are offered only while the layout is
      // inactive.
      if(ControlFlags.primaryState() == 0) {
         if(!layoutMgr.isActive()) {
            this.add(new DataLayoutEditAction(this, TagConstants.DATA_LAYOUT_EDIT.getText(), CommonFlags.DATA_LAYOUT_EDIT, frame, layoutMgr));
            this.add(new DataLayoutColorsAction(this, TagConstants.DATA_LAYOUT_COLORS.getText(), CommonFlags.DATA_LAYOUT_COLORS, frame, colorConfig, layoutMgr));
            // `newBar` is reused for three permissions in turn: insert allowed, append allowed,
            // selector enabled. Example: an inactive layout that allows append but not insert,
            // with the selector enabled, yields toggle, edit, colours, append and selector.
            boolean newBar = layoutMgr.allowsInsert();
            if(ControlFlags.primaryState() == 0) {
               if(newBar) {
                  this.add(new DataInsertAction(this, TagConstants.DATA_INSERT, CommonFlags.DATA_INSERT, layoutMgr));
               }

               newBar = layoutMgr.allowsAppend();
            }

            if(ControlFlags.primaryState() == 0) {
               if(newBar) {
                  this.add(new DataAppendAction(this, TagConstants.DATA_APPEND, CommonFlags.DATA_APPEND, layoutMgr));
               }

               newBar = this.chart.getToolbarSupport().isSelectorEnabled();
            }

            if(newBar) {
               // Makes the constructor's `registerListener` call register the tracker.
               this.listenerRequired = true;
               this.add(new DataSelectorAction(this, TagConstants.DATA_SELECTOR, CommonFlags.DATA_SELECTOR, frame, layoutMgr));
            }
         }

         this.hasItems = true;
      }
   }

   /**
    * Returns when no marker was hit. Text annotations are handled by `addAnnotationItems`, so the
    * body below skips them.
    */
   private void addMarkerItems(JFrame frame, PlotStyles plot, ChartColorMgr colorConfig, ChartEventSource eventSrc, MouseEvent evt, Rectangle2D plotArea, TwsChartMarker handler, ArrowEnd arrowsize) {
      if(ControlFlags.primaryState() == 0 && handler == null) {
         return;
      }

      // The delete entry is chosen in order: pinned gives delete-pinned, a horizontal axis marker
      // gives delete-horizontal, a vertical axis marker gives delete-vertical, and anything else
      // gives `defaultAction`.
      if(!handler.isTextAnnotation()) {
         this.addSeparatorIfNeeded();
         // The edit label switches to `MARKER_EDIT_PINNED` for pinned markers.
         this.add(new MarkerEditAction(this, handler.isPinned()?TagConstants.MARKER_EDIT_PINNED:TagConstants.MARKER_EDIT, CommonFlags.MARKER_EDIT, plot, handler));
         boolean showMarkerOptions = handler.isPinned();
         if(ControlFlags.primaryState() == 0 && showMarkerOptions) {
            this.add(new DeletePinnedMarkerAction(this, TagConstants.DELETE_PINNED_MARKER, CommonFlags.DELETE_MARKER));
         } else {
            if(ControlFlags.primaryState() == 0) {
               showMarkerOptions = handler.isAxisMarker();
            }

            if(showMarkerOptions) {
               // The cast relies on `isAxisMarker()` having returned true just above.
               TwsAxisMarker axisMarker = (TwsAxisMarker)handler;
               showMarkerOptions = axisMarker.isHorizontal();
               if(ControlFlags.primaryState() == 0 && showMarkerOptions) {
                  this.add(new DeleteHorizontalMarkerAction(this, TagConstants.DELETE_HORIZONTAL_MARKER, CommonFlags.DELETE_MARKER));
               } else {
                  if(ControlFlags.primaryState() == 0) {
                     showMarkerOptions = axisMarker.isVertical();
                  }

                  if(showMarkerOptions) {
                     this.add(new DeleteVerticalMarkerAction(this, TagConstants.DELETE_VERTICAL_MARKER, CommonFlags.DELETE_MARKER));
                     if(ControlFlags.primaryState() != 0) {
                        this.add(this.defaultAction);
                     }
                  } else {
                     this.add(this.defaultAction);
                  }
               }

               if(ControlFlags.primaryState() != 0) {
                  this.add(this.defaultAction);
               }
            } else {
               this.add(this.defaultAction);
            }
         }

         // Every non-text marker then gets remove-all, style and colour entries.
         this.add(this.hintAction);
         this.add((new MarkerStyleAction(plot, handler)).component());
         this.add(new MarkerColorAction(this, TagConstants.MARKER_COLOR, CommonFlags.MARKER_COLOR, frame, plot, colorConfig, handler));
         if(ControlFlags.primaryState() == 0) {
            if(handler.isAnnotation()) {
               TwsChartAnnotation ann = (TwsChartAnnotation)handler;
               // `arrowsize` is the arrow end in question. If the annotation already has an arrow
               // there, a remove entry is offered, labelled for both arrows when the end is
               // `BOTH`; otherwise an add-arrow component is added.
               if(arrowsize.hasArrow(ann)) {
                  this.add(new RemoveArrowAction(this, arrowsize == ArrowEnd.BOTH?TagConstants.REMOVE_BOTH_ARROWS:TagConstants.REMOVE_ARROW, CommonFlags.REMOVE_ARROW, plot, ann, arrowsize));
               } else {
                  this.add((new AddArrowAction(plot, ann, arrowsize)).component());
               }
            }

            this.add(new AnnotateAtPointAction(this, TagConstants.ANNOTATE_AT_POINT, CommonFlags.ANNOTATE_AT_POINT, eventSrc, evt, plotArea));
            this.add(new MarkerAtPointAction(this, TagConstants.MARKER_AT_POINT, CommonFlags.MARKER_AT_POINT, eventSrc, evt, plotArea, handler));
            // Appends any axis marker link and dialog entries after the point actions.
            this.addMarkerActions(frame, handler);
            this.hasItems = true;
         }
      }
   }

   private void addMarkerActions(JFrame frame, TwsChartMarker handler) {
      // With `secondaryState()` 0, axis items need chart support, an axis marker, a
      // horizontal marker and the primary plot. A linked marker then gets the link toggle and
      // settings and returns early; an unlinked one gets the marker dialog.
      boolean check = this.chart.supportsAxisMarkers();
      if(ControlFlags.secondaryState() == 0) {
         if(!check) {
            return;
         }

         check = handler.isAxisMarker();
      }

      if(!check) {
         return;
      }

      // The cast relies on `isAxisMarker()` having been true when `secondaryState()` is 0.
      TwsAxisMarker axisMarker = (TwsAxisMarker)handler;
      check = axisMarker.isHorizontal();
      if(ControlFlags.secondaryState() == 0) {
         if(!check) {
            return;
         }

         if(!this.isPrimary) {
            return;
         }

         // A plain separator is used because marker entries from `addMarkerItems` already precede
         // it.
         this.addSeparator();
         check = axisMarker.isLinked();
      }

      if(check) {
         this.add(new LinkedMarkerAction(this, TagConstants.LINKED_MARKER, CommonFlags.LINKED_MARKER, axisMarker));
         this.addAxisItem(frame, axisMarker);
         if(ControlFlags.secondaryState() == 0) {
            return;
         }
      }

      // Reached by an unlinked horizontal axis marker on the primary plot, which gets only the
      // dialog entry.
      this.add(new AxisMarkerDialogAction(this, TagConstants.AXIS_MARKER_DIALOG, CommonFlags.AXIS_MARKER_DIALOG, frame, axisMarker));
   }

   /**
    * Shared by the constructor's linked-marker shortcut and by `addMarkerActions`.
    */
   private void addAxisItem(JFrame frame, TwsAxisMarker axisMarker) {
      this.add(new AxisMarkerSettingsAction(this, TagConstants.AXIS_MARKER_SETTINGS, CommonFlags.AXIS_MARKER_SETTINGS, axisMarker, frame));
   }

   /**
    * Only text annotations get these entries. The constructor calls this before `addMarkerItems`,
    * so text entries come first.
    */
   private void addAnnotationItems(PlotStyles plot, ChartEventSource eventSrc, MouseEvent evt, Rectangle2D plotArea, TwsChartMarker handler) {
      if(ControlFlags.primaryState() == 0) {
         if(handler == null) {
            return;
         }

         if(!handler.isTextAnnotation()) {
            return;
         }
      }

      // The cast depends on `isTextAnnotation()` having passed above.
      TwsTextAnnotation ann = (TwsTextAnnotation)handler;
      this.add(new TextEditAction(this, TagConstants.TEXT_EDIT, CommonFlags.TEXT_EDIT, ann));
      this.add(new TextFontAction(this, TagConstants.TEXT_FONT, CommonFlags.TEXT_FONT, plot, ann));
      this.add(new TextPlotAction(this, TagConstants.TEXT_PLOT, CommonFlags.TEXT_PLOT, plot));
      this.add(this.hintAction);
      this.add(new TextAtPointAction(this, TagConstants.TEXT_AT_POINT, CommonFlags.TEXT_AT_POINT, eventSrc, evt, plotArea, ann));
      this.hasItems = true;
   }

   /**
    * Needs both a focused plot and a series; with `secondaryState()` at 0 the series must also
    * belong to that plot.
    */
   private void addSeriesVisibilityItem(ConfigurablePlot focusedPlot, DataSeries allSeries) {
      if(focusedPlot == null || allSeries == null) {
         return;
      }

      boolean isVisible = focusedPlot.containsSeries(allSeries);
      if(ControlFlags.secondaryState() == 0) {
         if(!isVisible) {
            return;
         }

         this.addSeparatorIfNeeded();
         // `isVisible` is reused: first plot membership, then the series' own visibility setting.
         isVisible = allSeries.getSettings().isVisible();
      }

      // Example: a visible series named Volume gets the "Hide_sth" label filled with "Volume" and
      // the `SERIES_HIDE` flag.
      String name = Language.format(isVisible?"Hide_sth":"Show_sth", new String[] { allSeries.getName() });
      CommonFlag customize = allSeries.getSettings().isVisible()?CommonFlags.SERIES_HIDE:CommonFlags.SERIES_SHOW;
      this.add(new SeriesVisibilityAction(this, name, customize, focusedPlot, allSeries));
      this.hasItems = true;
   }

   private void addIndicatorItems(IndicatorGraph texts) {
      if(ControlFlags.primaryState() == 0) {
         if(texts == null) {
            return;
         }

         this.addSeparatorIfNeeded();
      }

      // A missing indicator type yields a null graph key when `primaryState()` is 0, and the save
      // and reset entries are then skipped.
      IndicatorType type = texts.getIndicator().getIndicatorType();
      GraphKey study;
      if(ControlFlags.primaryState() == 0) {
         study = type == null?null:type.getGraphKey(texts.getIndicator());
      } else {
         study = type.getGraphKey(texts.getIndicator());
      }

      if(ControlFlags.primaryState() != 0 || type != null) {
         String id = type.getId(texts.getIndicator());
         if(ControlFlags.primaryState() == 0) {
            // Save and reset appear only when the graph registry finds the key. Both use the
            // `INDICATOR_TEMPLATE` flag; reset receives the type's id for this indicator.
            if(this.chart.getModel().getConfig().getGraphRegistry().find(study) != null) {
               this.add(new IndicatorSaveAction(this, TagConstants.INDICATOR_SAVE, CommonFlags.INDICATOR_TEMPLATE, study, type));
               this.add(new IndicatorResetAction(this, TagConstants.INDICATOR_RESET, CommonFlags.INDICATOR_TEMPLATE, study, id));
               this.hasItems = true;
            }
         } else {
            this.hasItems = true;
         }
      }

      TwsIndicatorGraphSettings series = texts.getGraphSettings();
      if(ControlFlags.primaryState() == 0) {
         // A read-only graph returns here with no edit, remove, configure or colour entries, and
         // `hasItems` stays as the template step left it.
         if(series.isReadOnly()) {
            return;
         }

         this.add((new EditIndicatorAction(this.chart, texts)).component());
         this.add((new RemoveIndicatorAction(this.chart, texts)).component());
         this.add(new IndicatorConfigureAction(this, TagConstants.INDICATOR_CONFIGURE, CommonFlags.INDICATOR_CONFIGURE, study, type));
         series = texts.getGraphSettings();
      }

      AdjustableChartColor color = series.getColor();
      if(ControlFlags.primaryState() == 0) {
         // A graph with no colour still counts as having items, because edit, remove and configure
         // were just added.
         if(color == null) {
            this.hasItems = true;
            return;
         }
      }

      // Locked colours get no colour entry.
      if(!color.isLocked()) {
         this.add(new IndicatorColorAction(this, TagConstants.INDICATOR_COLOR, CommonFlags.INDICATOR_COLOR, texts));
      }

      this.hasItems = true;
   }

   /**
    * When the menu is shown, the smallest chart font is applied to the whole menu first. On hide,
    * a `PopupHiddenTask` for this menu is passed to `AppUtils.runLater`.
    */
   @Override
   public void setVisible(boolean b) {
      if(ControlFlags.primaryState() == 0) {
         if(b) {
            FontApplier.apply(ChartWindowMenu.font.smallestFont(), this);
         }

         super.setVisible(b);
      }

      if(!b) {
         AppUtils.runLater(new PopupHiddenTask(this));
      }

   }

   /**
    * Destroys the selection tracker created in the constructor.
    */
   @Override
   public void destroy() {
      this.listener.destroy();
   }

   /**
    * When `secondaryState()` is 0, a separator is added only after something else, so the first
    * group gets no leading separator.
    */
   private void addSeparatorIfNeeded() {
      if(ControlFlags.secondaryState() == 0 && !this.hasItems) {
         return;
      }

      this.addSeparator();
   }

   private PlotStyles getPlot() {
      return this.chart.getPlotStyles();
   }

   /**
    * Package-private static accessors expose the chart, the plot styles and the warning text to
    * code that holds a menu reference.
    */
   static com.ib.chart.charting.Chart getChart(ChartContextMenu menu) {
      return menu.chart;
   }

   static String getRemoveAnnotationsWarning() {
      return removeAnnotationsWarning;
   }

   static PlotStyles plotOf(ChartContextMenu menu) {
      return menu.getPlot();
   }
}
