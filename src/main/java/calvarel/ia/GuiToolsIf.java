package calvarel.ia;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.Consumer;
import com.ib.jolt.util.Destroyable;
import com.ib.jolt.util.DontObfuscate;
import com.ib.risknav.gui.VisibilityList;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.border.Border;
import javax.swing.plaf.TabbedPaneUI;

import calvarel.FontChangeListenerIf;

/** Factory and helper methods for GUI components. */
@DontObfuscate
public interface GuiToolsIf extends Destroyable {
  
  /**
   * Action command strings that tell a zoom request from an unzoom request.
   */
  final static String ZOOM_COMMAND = "ZOOM";
  final static String UNZOOM_COMMAND = "UNZOOM";

  public String colorPalletName();
  
  /** Is the underlying pallet a dark one. */
  public boolean isDarkPallet();

  /** Is this a nightly build. */
  public boolean isNightlyBuild();

  public String getBuildNo();

  public void reportProblem();

  /**
   * Returns null by default, so callers need a fallback color when an implementation does not
   * override this.
   */
  default public Color getJtsColor(final JtsColor feColor) { return null; }

  /** Creates a button that looks like a label but can be clicked to enter values.
   * Implementors should provide their own styling. */
  default public JButton createRoundedButton() { return new JButton(); }

  /** Creates an action button component prepared with the given popup menu items. */
  public JPanel createButtonLikePopupMenu(String text, String tooltipText,
      JMenuItem ...menuItems);

  /**
   * arrowXPos places the popup arrow along the component; the overload without it uses the
   * implementation's default position.
   */
  public JPanel createButtonLikePopupMenu(String text, String tooltipText,
      float arrowXPos, JMenuItem ...menuItems);

  /** Creates an action button component prepared with the given popup menu items. */
  public JPanel createButtonLikePopupMenu(String text, Map<String,JMenuItem> items);

  public JPanel createButtonLikePopupMenu(String text, float arrowXPos, Map<String, JMenuItem> items) ;

  /** Creates a button that is displayed very similar to a JLabel.
   *
   * @param tooltipText text that is displayed when the user hovers the mouse over the component. */
  public JPanel createActionMenuButton(String text, String tooltipText, ActionListener actionListener);
  /**
   * Same as createActionMenuButton, for buttons that fire ZOOM_COMMAND or UNZOOM_COMMAND.
   */
  public JPanel createZoomActionMenuButton(String text, String tooltipText, ActionListener actionListener);

  /** Apply the "action button look" to the given button. */
  public void applyLabelLikeUI(JButton button);
  /** Applies the insert/delete button look to the given button. */
  public void applyInsertDeleteButton(JButton button);

  /** Returns the color which is used to color the label-like UI button to represent 
   * the state when the app window has focus. */
  public Color getInsertDeleteFocusedWindowColor();
  
  /** Returns a TabbedPaneUI implementation with a custom tab background. */
  public TabbedPaneUI createCustomBackgroundTabbedPaneUI();

  /** Creates a menu item that displays the given title and looks like a "separator item". */
  public JMenuItem createSeparatorItem(String menuItemTitle);
  
  /** Returns an icon with the given name and size. */
  public Icon getIcon(String path, int size);

  public Image getRiskNavIconImage();

  public CalendarPanelIf getCalendarPanel(CalendarValueChangedIf changeCb, Runnable cancel);
  /**
   * dateFilter restricts which dates can be picked; the shorter overload applies no filter.
   */
  public CalendarPanelIf getCalendarPanel(CalendarValueChangedIf changeCb, Runnable cancel, DateFilterIf dateFilter);

  /** Returns a border with the given title. */
  public Border createSmartLineBorder(String title);
  
  /**
   * Listeners get font changes until removed, so each add needs a matching remove to avoid keeping
   * the listener alive.
   */
  public void addFontListener(FontChangeListenerIf listener);
  public void removeFontListener(FontChangeListenerIf listener);
  
  public Font getRiskNavFont();
  
  public int getMinFontSize();
  public int getMaxFontSize();
  public int getDefaultTwsFontSize();
  /**
   * Returns whether the size was applied; comp is untyped, so unsupported components or sizes
   * outside the min/max range may be refused.
   */
  public boolean setFontSizeIfPossible(Object comp, int fontSize);
  
  /** Creates a clickable component of the given type that invokes a multi-option selection
   *  at the location supplied. */
  public <T extends JComponent> T createMultiOptionSelectionInvoker(Class<T> typeCl, Supplier<Point> locationHandler);

  public JCheckBox createJCheckBox(String label, boolean selected);
  public JRadioButton createJRadioButton(String label, boolean selected);
  public JCheckBoxMenuItem createJCheckBoxMenuItem(String label, boolean selected);
  public JRadioButtonMenuItem createJRadioButtonMenuItem(String label, boolean selected);
  
  /**
   * Old list-based form; the overload below takes VisibilityList so visibility state survives the
   * callback.
   */
  @Deprecated
  public RiskMeasureConfigPanelIf createReportLayoutConfigPanel(List<? extends RiskMeasureIf> measures,
      Set<? extends RiskMeasureIf> selectedMeasures, List<? extends RiskMeasureIf> defaultMeasures,
      Comparator<RiskMeasureIf> comparator, Consumer<List<? extends RiskMeasureIf>> callback);
  
  public RiskMeasureConfigPanelIf createReportLayoutConfigPanel(VisibilityList<RiskMeasureIf> measures,
      Set<RiskMeasureIf> selectedMeasures, VisibilityList<RiskMeasureIf> defaultMeasures,
      Comparator<RiskMeasureIf> comparator, Consumer<VisibilityList<RiskMeasureIf>> callback);
  
  /**
   * Empty by default, meaning no icons for the contract.
   */
  public default Map<Icon, String> getContractIcons(ContractID cid, boolean isFullDescription) {
    return Collections.emptyMap();
  }

  /** Number of decimals used for position sizes. */
  public default int getPositionSizeDecimalsNo() {
    // Four decimals by default, e.g. a size of 1.5 shows as 1.5000.
    return 4;
  }


  /** Special colors used in JTS. */
  enum JtsColor {

    /**
     * Buy and sell each have separate background and foreground colors.
     */
    BUY_BACKGROUND,
    BUY_FOREGROUND,
    SELL_BACKGROUND,
    SELL_FOREGROUND
    ;
  }

  /** A date picker panel that reports the chosen date. */
  interface CalendarPanelIf {
    JComponent getComponent();

    void setDate(Date date);
  }

  /** Told the date chosen in a calendar panel. */
  interface CalendarValueChangedIf {
    void valueChanged(Date date);
  }

  /** Says which dates a calendar panel lets the user choose. */
  interface DateFilterIf {
    DateFilterIf ACCEPT_ALL_DATES = date -> true;

    boolean accept(Date date);
  }

  /** A risk measure that a report layout shows as a column. */
  interface RiskMeasureIf {
    String getName();
  }

  /** The panel that lets the user choose and order a report's risk measures. */
  interface RiskMeasureConfigPanelIf {
    JComponent getComponent();
  }
}
