/*
 * Implements the GuiToolsIf toolkit, which hands its callers fonts, colors, icons, styled Swing
 * widgets, popup menu buttons, calendar panels and report-layout panels built from the client
 * session. An instance registers itself for RISKNAV font changes when constructed and forwards
 * each change to the listeners added through addFontListener; destroy clears those listeners and
 * unregisters, so it belongs at the end of the toolkit's use. Static helpers turn a font type's
 * size into a 0-to-1 scale over the FontRangeEnum range and use it to size HTML labels and bound
 * component sizes. A static guard array, null from class load, is read by several methods, which
 * take shortened paths whenever setGuardArray has stored a non-null array.
 */
package app.gui;

import com.ib.jolt.gui.fonts.HtmlTools;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.Consumer;
import com.ib.risknav.gui.VisibilityList;

import feature.error.ErrorReportDialog;
import feature.font.FontRangeEnum;
import feature.font.FontType;
import feature.font.SettingKey;

import jclient.ApplicationMode;
import jclient.ClientSession;
import jclient.FontAware;
import jclient.InsertDeleteStyle;
import jclient.MarketData;
import jclient.page.PageAction;
import jclient.popup.OrderColors;
import jclient.selectmenu.SeparatorMenuItem;

import jcolumn.ColumnCallback;
import jcolumn.ContractIconSource;
import jcolumn.ContractIcons;

import jfix.ValueFormatter;

import belvalio.ToolbarSetting;

import jtoolbar.JtsToolbar;
import jtoolbar.ToolbarItem;
import jtoolbar.ToolbarPopupButton;

import veldaren.GraphicTabPaneUI;
import veldaren.TabStyle;
import veldaren.plaf.FontCheckBox;
import veldaren.plaf.FontRadioButton;
import veldaren.plaf.RightClickButtonUI;

import jutils.AppUtils;

import portfolio.xml.ClientHub;
import portfolio.xml.PositionInfo;

import calvarel.FontChangeListenerIf;
import calvarel.ia.GuiToolsIf;

import trader.action.TradeColors;
import trader.common.CommonFlags;
import trader.common.ComponentUtils;
import trader.tab.PortfolioAccount;

import twslaunch.jutils.ListenerList;
import twslaunch.trader.common.IconLoader;
import twslaunch.trader.common.traverse.FontSizable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.TabbedPaneUI;

/**
 * GUI tools implementation {@link GuiToolsIf}
 *
 */
public class ViewUtils implements GuiToolsIf, FontAware {

    /**
     * Width of the allowed font-size span, fixed at class load; getFontScale divides by it to map
     * a size into 0..1, and the sizing helpers multiply by it again.
     */
    private static final int fontRange = FontRangeEnum.maxSize() - FontRangeEnum.minSize();

    public static final SettingKey volSettings 	= new SettingKey("VOLSettings", "", "VOLSettings");
    public static final SettingKey volSettingsAlt = new SettingKey("VOLSettings", "", "VOLSettings");

    /**
     * Holds the latest problem-report dialog; reportProblem replaces it on each call, and
     * setReportDialog lets same-package code assign it directly.
     */
    private ErrorReportDialog reportDialog = null;

    /**
     * Listeners added by callers; onFontChanged passes the client's RISKNAV font changes on to
     * them, and destroy empties the list.
     */
    private final ListenerList<FontChangeListenerIf> fontListeners = new ListenerList<>();

    /**
     * One callback shared by every getContractIcons call; NullColumnHandler declares no members of
     * its own.
     */
    private static final ColumnCallback columnCallback = new NullColumnHandler();

    /**
     * Popup font size used when the caller gives none, by the overloads without a fontSize
     * argument and by applyDefaultFont.
     */
    private static final float DEFAULT_POPUP_FONT_SIZE = 10;

    /**
     * Shared by all instances; the methods that read it branch on whether it is null, as noted at
     * each use.
     */
    private static AppUtils[] guardArray;

    static {
        // Starts with no guard array, so the full paths run until setGuardArray stores one.
        setGuardArray(null);
    }

    @Override
	public boolean isDarkPallet() {
		return ClientSession.instance().settings().isDarkPalette();
	}

	@Override
	public String colorPalletName() {
		return ClientSession.instance().settings().paletteName();
	}

	@Override
    public String getBuildNo() {
        return ValueFormatter.buildNo();
    }

    @Override
    public boolean isNightlyBuild() {
        return ValueFormatter.isNightlyBuild();
    }

    /**
     * Registers for RISKNAV font changes.
     */
    public ViewUtils(){
        // This instance is the registered listener, so onFontChanged receives each change until
        // destroy removes the registration.
        ClientSession.instance().fontManager().addFontListener(FontType.RISKNAV, this);
    }

	/**
	 * Gives the font's position in the min..max range: 0 at the minimum, 1 at the maximum, linear
	 * between; e.g. with min 8, max 24 and a 16-point font the result is 8 / 16 = 0.5. The
	 * subtraction yields a double, so the division does not truncate.
	 */
	public static double getFontScale(FontType fontType) {
		double fontSize = fontType.font().getSize() - FontRangeEnum.minSize();
		return fontSize / fontRange;
	}

	/**
	 * Computes scaled font size using only a linear function.
	 *
	 * @param fontType font type modified by font scale
	 * @return font size
	 */
	public static int getScaledFontSize(FontType fontType) {
		// Example with min 8, max 24 (range 16) and scale 0.5: base 8 - 2 = 6, contribution 16 *
		// 0.5 * 0.75 = 6, result 12; at the minimum the result is two below the minimum, at the
		// maximum it is 6 + 12 = 18 for this range.
		double fontScale = getFontScale(fontType);
		int fontSize = FontRangeEnum.minSize() - 2;
		double fontContribution = fontRange * fontScale * 0.75;
		return (int) (fontSize + fontContribution);
	}

	/**
	 * The HTML size comes from getScaledFontSize, so the wrapped text grows with the chosen font
	 * type.
	 */
	public static String toHtmlWithFontSize(FontType fontType, String text) {
		return HtmlTools.wrapWithHtmlFontSize(text, getScaledFontSize(fontType));
	}

	public static JScrollPane wrapLabelInScrollPane(FontType fontType, JLabel label, int width, int height) {
		// The text is rewrapped at the RISKNAV scaled size whatever fontType is; fontType only
		// affects the bounds computed below.
		String text = label.getText();
		String htmlText = toHtmlWithFontSize(FontType.RISKNAV, text);
		label.setText(htmlText);
		// Clearing a fixed preferred size makes the next getPreferredSize measure the new HTML
		// text instead of returning a stored value.
		label.setPreferredSize(null);

		Dimension dim = label.getPreferredSize();
		dim = computeBoundedSize(fontType, dim, width, height, true);

		// The scroll pane, not the label, gets the bounded size, so text larger than the bound
		// stays reachable by scrolling.
		JScrollPane sp = new JScrollPane(label);
		sp.setPreferredSize(dim);
		return sp;
	}

	/**
	 * Computing dimension limit using font scale
	 *
	 * @param dim    element's dimension
	 * @param width  max element's width
	 * @param height max element's height
	 * @return the new dimension
	 */
	public static Dimension computeBoundedSize(FontType fontType, Dimension dim, int width, int height, boolean fontScaling) {
		// Works on a copy, so the caller's Dimension is left unchanged.
		Dimension d = new Dimension(dim);

		double fontScale = getFontScale(fontType);
		AppUtils[] guards = getGuardArray();

		// Padding is 0 without scaling; with scaling it is 1 when a guard array is set, otherwise
		// 10 * (1 + 1.5 * scale) truncated, e.g. scale 0.5 gives 10 * 1.75 = 17.
		int paddingSize = 0;
		if (guards != null) {
			paddingSize = fontScaling ? 1 : 0;
		} else if (fontScaling) {
			double panelFontScale = 1.5 * fontScale;
			paddingSize = (int) (10 * (1 + panelFontScale));
		}

		// The caller's maxima grow with the font, by a factor of 1 at the smallest size up to 3 at
		// the largest; e.g. scale 0.5 turns a 300 x 200 limit into 600 x 400.
		double componentFontScale = 1 + (2 * fontScale);

		width = (int) (componentFontScale * width);
		height = (int) (componentFontScale * height);

		// Each side is the padded preferred size capped by the scaled limit: a preferred width of
		// 250 + 17 = 267 stays under 600, while 700 is cut to 600.
		d.width = Math.min(dim.width + paddingSize, width);
		d.height = Math.min(dim.height + paddingSize, height);
		return d;
	}

	@Override
	public void addFontListener(FontChangeListenerIf listener) {
		fontListeners.add(listener);
	}

	@Override
	public void removeFontListener(FontChangeListenerIf listener) {
		fontListeners.remove(listener);
	}

	@Override
	public Font getRiskNavFont() {
		return FontType.RISKNAV.font();
	}

	@Override
	public int getMinFontSize() {
		return FontRangeEnum.minSize();
	}

	@Override
	public int getMaxFontSize() {
		return FontRangeEnum.maxSize();
	}

	@Override
	public int getDefaultTwsFontSize() {
		return 13;
	}

	@Override
	public void onFontChanged(Font font) {
        // Without a guard array the loop condition stays true and every registered listener is
        // notified in list order; with one, the loop ends after the first listener, or at once if
        // there is none.
        AppUtils[] guards = getGuardArray();
        Iterator<FontChangeListenerIf> iterator = fontListeners.iterator();

        do {
            if (!iterator.hasNext()) {
                return;
            }
            FontChangeListenerIf fontListener = iterator.next();
            fontListener.onFontChanged(font);
        } while (guards == null);
	}

	@Override
	public boolean setFontSizeIfPossible(Object object, int fontSize) {
		// The return value only says whether the object implements FontSizable; the size is
		// applied only when no guard array is set.
		AppUtils[] guards = getGuardArray();
		boolean sizable = object instanceof FontSizable;
		if (guards != null) {
			return sizable;
		}
		if (sizable) {
			((FontSizable) object).setFontSize(fontSize);
			return true;
		}
		return false;
	}

	@Override
	public JCheckBox createJCheckBox(String text, boolean isSelected) {
		return new FontCheckBox(text, isSelected, FontType.RISKNAV);
	}

	@Override
	public JRadioButton createJRadioButton(String text, boolean isSelected) {
		return new FontRadioButton(text, isSelected, FontType.RISKNAV);
	}

	@Override
	public JCheckBoxMenuItem createJCheckBoxMenuItem(String text, boolean isSelected) {
		return new JCheckBoxMenuItem(text, isSelected);
	}

	@Override
	public JRadioButtonMenuItem createJRadioButtonMenuItem(String text, boolean isSelected) {
		return new JRadioButtonMenuItem(text, isSelected);
	}

	@Override
	public void destroy() {
		// Dropping both the local listeners and the client registration means later font changes
		// reach neither this instance nor its listeners; the constructor's registration is not
		// renewed.
		fontListeners.clear();
		ClientSession.instance().fontManager().removeFontListener(FontType.RISKNAV, this);
	}

	@Override
	public void reportProblem() {
		// A new dialog is built on each call and replaces the stored one.
		reportDialog = new ProblemReportDialog(this, ClientSession.instance().mainFrame());
		reportDialog.setVisible(true);
	}

	@Override
	public TabbedPaneUI createCustomBackgroundTabbedPaneUI() {
		return new CustomBackgroundTabbedPaneUI(this, GraphicTabPaneUI.DEFAULT_STYLE);
	}

	@Override
	public ToolbarPopupButton createButtonLikePopupMenu(String name, String tooltip, JMenuItem... actions) {
		return createButtonLikePopupMenu(name, tooltip, DEFAULT_POPUP_FONT_SIZE, actions);
	}

	@Override
	public ToolbarPopupButton createButtonLikePopupMenu(String name, String tooltip, float fontSize, JMenuItem... actions) {
        AppUtils[] guards = getGuardArray();

        // One ToolbarMenuItem wrapper per action, in argument order; with a guard array only the
        // first slot is filled and the rest stay null.
        ToolbarItem[] items = new ToolbarItem[actions.length];

        int index = 0;

        while (index < actions.length) {
            items[index] = new ToolbarMenuItem(this, actions[index]);
            index++;
            if (guards != null) {
                break;
            }
        }

        // The wrapped items become the popup's entries; unlike createActionMenuButton, no account
        // source and no toolbar are passed.
        ToolbarPopupButton planViewActions = new ToolbarPopupButton(null, name, null, items, PageAction.DEFAULT, 2, null);
        // The button face is fixed at 12 points, apart from fontSize, which setComponentFontSize
        // then applies to the popup component as a whole.
        planViewActions.getButton().setFont(planViewActions.getButton().getFont().deriveFont(12f));
        planViewActions.setToolTipText(tooltip);

        setComponentFontSize(planViewActions, fontSize);

        return planViewActions;
	}

	@Override
	public ToolbarPopupButton createButtonLikePopupMenu(String tooltip, Map<String, JMenuItem> items) {
		return createButtonLikePopupMenu(tooltip, DEFAULT_POPUP_FONT_SIZE, items);
	}

	@Override
	public ToolbarPopupButton createButtonLikePopupMenu(String tooltip, float fontSize, Map<String, JMenuItem> items) {

        AppUtils[] guards = getGuardArray();
        // The button is built from the map's values; the loop then links each key to its item so
        // that selecting the item selects the key on the button. An empty map links nothing.
        ToolbarPopupButton planViewActions = createButtonLikePopupMenu("", tooltip, fontSize, items.values().toArray(new JMenuItem[items.size()]));

        Iterator<Entry<String, JMenuItem>> iterator = items.entrySet().iterator();

        do {
            if (!iterator.hasNext()) {
                return planViewActions;
            }

            Entry<String, JMenuItem> menuItem = iterator.next();
            // With a guard array the method returns after reading the first entry, so no key gets
            // linked.
            if (guards != null) {
                return planViewActions;
            }
            addMenuEntry(planViewActions, menuItem.getKey(), menuItem.getValue());
        } while (guards == null);

        return planViewActions;

	}

	/**
	 * Without a guard array the item gets a listener that selects the key on each later selection,
	 * and an item selected already selects its key now, since adding a listener fires no event for
	 * the current state; with a guard array the key is selected at once, whatever the item's
	 * state, and no listener is added.
	 */
	private static void addMenuEntry(ToolbarPopupButton toolbarButton, String menuItem, JMenuItem actionItem) {
        AppUtils[] guards = getGuardArray();

        if (guards != null) {
            toolbarButton.selectItem(menuItem);
            return;
        }

        bindItemListener(toolbarButton, actionItem, menuItem);

        if (actionItem.isSelected()) {
            toolbarButton.selectItem(menuItem);
        }

	}

	/**
	 * The listener sits on the item's ButtonModel, so it follows selection changes made through
	 * the model as well as clicks.
	 */
	private static void bindItemListener(ToolbarPopupButton toolbar, JMenuItem menuAction, String menuItemName) {
		menuAction.getModel().addItemListener(new ItemSelectionListener(toolbar, menuItemName));
	}

	@Override
	public JPanel createActionMenuButton(String title, String tooltip, ActionListener onMenuAction) {
		// Each call builds its own JtsToolbar from the main toolbar setting and a PortfolioAccount
		// for the session, and returns the ToolbarPopupButton itself as the panel.
		MenuAction action = new MenuAction(this, ApplicationMode.UNKNOWN, onMenuAction);
		ClientSession clientSession = ClientSession.instance();

		ToolbarSetting mainToolbarSetting = clientSession.settings().mainToolbarSetting();

		JtsToolbar toolbar = new JtsToolbar(mainToolbarSetting, true);
		ToolbarPopupButton actionMenu = new ToolbarPopupButton(new PortfolioAccount(clientSession), title, null, null, action, 2, toolbar);

		actionMenu.setToolTipText(tooltip);
		applyDefaultFont(actionMenu);

		return actionMenu;
	}

	@Override
	public JPanel createZoomActionMenuButton(String title, String tooltip, ActionListener onMenuAction) {
		// Built like createActionMenuButton, but the button first shows the action's current zoom
		// and then follows later changes through a ZoomChangeListener.
		ZoomAction action = new ZoomAction(onMenuAction);

		ClientSession clientSession = ClientSession.instance();
		ToolbarSetting mainToolbarSetting = clientSession.settings().mainToolbarSetting();
		JtsToolbar toolbar = new JtsToolbar(mainToolbarSetting, true);
		ToolbarPopupButton actionMenu = new ToolbarPopupButton(new PortfolioAccount(clientSession), title, null, null, action, 2, toolbar);
		actionMenu.setToolTipText(tooltip);
		actionMenu.showValue(action.currentZoom());
		applyDefaultFont(actionMenu);

		action.addChangeListener(new ZoomChangeListener(this, actionMenu));

		return actionMenu;
	}

	@Override
	public Color getJtsColor(JtsColor colorType) {
		// Buy and sell foregrounds share one color; an enum value not listed leaves color null,
		// and a null colorType throws NullPointerException from the switch.
		Color color = null;
		switch (colorType) {
			case BUY_BACKGROUND:
				color = OrderColors.BUY_BACKGROUND;
				break;
			case SELL_BACKGROUND:
				color = OrderColors.SELL_BACKGROUND;
				break;
			case BUY_FOREGROUND:
			case SELL_FOREGROUND:
				color = TradeColors.FOREGROUND;
				break;
		}
		return color;
	}

	@Override
	public JButton createRoundedButton() {
		JButton button = new JButton();
		button.setUI(new RightClickButtonUI());
		return button;
	}

     private static void applyDefaultFont(JComponent onComponent) {
        setComponentFontSize(onComponent, DEFAULT_POPUP_FONT_SIZE);
     }

     private static void setComponentFontSize(JComponent onComponent, float fontSize) {
        // deriveFont(float) keeps the family and style and changes only the size.
        onComponent.setFont(onComponent.getFont().deriveFont(fontSize));
     }

	@Override
	public void applyLabelLikeUI(JButton button) {
		LabelLikeButtonUI.apply(button);
	}

	@Override
	public void applyInsertDeleteButton(JButton button){
		InsertDeleteStyle.apply(button);
	}

	@Override
	public Color getInsertDeleteFocusedWindowColor(){
		return InsertDeleteStyle.focusedWindowColor();
	}

	@Override
	public JMenuItem createSeparatorItem(String title) {
		return new SeparatorMenuItem(title, "");
	}

	@Override
	public Icon getIcon(String iconPath, int iconSize) {
		IconLoader iconSrc = new IconLoader(iconPath, iconSize);
		return iconSrc.load();
	}

	@Override
	public Image getRiskNavIconImage() {
		return CommonFlags.RISKNAV_ICON.image();
	}

	@Override
	public CalendarPanelIf getCalendarPanel(CalendarValueChangedIf valueChangedHandler, Runnable showCallback) {
        // Uses a filter that accepts every date, so the two overloads differ only in date
        // filtering.
        return createCalendarPanel(valueChangedHandler, showCallback, DateFilterIf.ACCEPT_ALL_DATES);
	}

	@Override
	public CalendarPanelIf getCalendarPanel(CalendarValueChangedIf valueChangedHandler, Runnable showCallback, DateFilterIf dateFilter) {
		return createCalendarPanel(valueChangedHandler, showCallback, dateFilter);
	}

    public static CalendarPanelIf createCalendarPanel(CalendarValueChangedIf valueChangedHandler, Runnable showCallback, DateFilterIf dateFilter) {
        // All three arguments are required; if any is null, a NullPointerException is thrown
        // before anything is built.
        if (valueChangedHandler != null && showCallback != null && dateFilter != null) {
            CalendarArgs args = new CalendarArgs(valueChangedHandler, showCallback, dateFilter);
            return new MonthCalendarPanel(args);
        } else {
            throw new NullPointerException("Command arguments shouldn't be null");
        }
    }

    @Override
	public Border createSmartLineBorder(String title) {
		return ComponentUtils.createSmartLineBorder(title);
	}

	@Override
	@Deprecated
	public RiskMeasureConfigPanelIf createReportLayoutConfigPanel(
			List<? extends RiskMeasureIf> leftList,
			Set<? extends RiskMeasureIf> rightListSource,
			List<? extends RiskMeasureIf> hiddenList,
			Comparator<RiskMeasureIf> rightListComparator,
			Consumer<List<? extends RiskMeasureIf>> actionHandler) {

		// The available set is copied into a list that serves as the pool both VisibilityLists
		// draw from.
		List<RiskMeasureIf> instrumentsSource = new ArrayList<>(rightListSource);

		// copy list
		List<RiskMeasureIf> leftTempList = new ArrayList<>(leftList);

        AppUtils[] guards = getGuardArray();
        LayoutCallback callback = new LayoutCallback(this, actionHandler);
        VisibilityList<RiskMeasureIf> visibilityListLeft = new VisibilityList<>(instrumentsSource, leftTempList);
        VisibilityList<RiskMeasureIf> visibilityListRight = null;

        // Without a guard array each left-list entry is placed at its own index, keeping the
        // caller's order; with one, no positions are set and the right list becomes the same
        // object as the left.
        int listSize = leftList.size();

        for (int index = 0; index < listSize; index++) {
            if (guards != null) {
                visibilityListRight = visibilityListLeft;
                break;
            }
            RiskMeasureIf riskMeasureIf = (RiskMeasureIf) leftList.get(index);
            visibilityListLeft.setPosition(riskMeasureIf, index);
        }

        if (visibilityListRight == null) {
            // Built only when the loop above did not alias it: a separate VisibilityList over the
            // same pool, seeded with a copy of the hidden list.
            visibilityListRight = new VisibilityList(instrumentsSource, new ArrayList(hiddenList));
        }

        // Hidden entries are positioned in their list order; with a guard array only the first is
        // placed before the loop stops.
        int hiddenListSize = hiddenList.size();
        for (int index = 0; index < hiddenListSize; index++) {
            RiskMeasureIf riskMeasureIf = (RiskMeasureIf) hiddenList.get(index);
            visibilityListRight.setPosition(riskMeasureIf, index);
            if (guards != null) {
                break;
            }
        }

        // The panel receives a new HashSet copy of the available measures, separate from the
        // caller's set object.
        Set<RiskMeasureIf> set = new HashSet<RiskMeasureIf>(rightListSource);
        return new ReportLayoutPanel(visibilityListLeft, set, visibilityListRight, rightListComparator, callback);
	}

	@Override
	public RiskMeasureConfigPanelIf createReportLayoutConfigPanel(
			VisibilityList<RiskMeasureIf> leftList,
			Set<RiskMeasureIf> rightListSource,
			VisibilityList<RiskMeasureIf> rightList,
			Comparator<RiskMeasureIf> rightListComparator,
			Consumer<VisibilityList<RiskMeasureIf>> actionHandler) {

		return new ReportLayoutPanel(leftList, rightListSource, rightList, rightListComparator, actionHandler);
	}

	@Override
	public Map<Icon, String> getContractIcons(ContractID contractID, boolean allowVol) {
		// Looks the contract up in the client's market-data cache and wraps it with allowVol as
		// the isAllowed flag; ContractIcons.fill then puts icon-to-text pairs into a fresh
		// ContractIconMap, which is returned as the Map.
		MarketData marketData = ClientHub.instance().marketDataCache().get(contractID);
		ContractIconSource iconSrc = new ContractIconParams(this, marketData, allowVol );
		ContractIconMap result = new ContractIconMap();
		ContractIcons.fill(columnCallback, iconSrc, result);
		return result;
	}

	@Override
	public int getPositionSizeDecimalsNo(){
		return PositionInfo.POSITION_SIZE_DECIMALS;
	}

	@Override
	public <T extends JComponent> T createMultiOptionSelectionInvoker(Class<T> invokerType, Supplier<Point> pointSupplier) {
		// isInstance on a fresh JTabbedPane is true when invokerType is JTabbedPane or one of its
		// supertypes, such as JComponent; only then is a MultiOptionSelector returned, cast
		// unchecked to T, and any other type gives null.
		if( invokerType.isInstance(new JTabbedPane()) ) {
			return (T) new MultiOptionSelector(pointSupplier);
		}
		return null;
	}

	/**
	 * Lets same-package code set the dialog of a given instance; returning the dialog allows the
	 * call to be used inline.
	 */
	static ErrorReportDialog setReportDialog(ViewUtils tools, ErrorReportDialog dialog) {
		tools.reportDialog = dialog;
		return dialog;
	}

	/**
	 * Stores the array for all instances; passing null brings back the full paths.
	 */
	public static void setGuardArray(AppUtils[] guards) {
		ViewUtils.guardArray = guards;
	}

	public static AppUtils[] getGuardArray() {
		return guardArray;
	}

	/** The risk tools' tabbed pane: the program's tab style on the panel background. */
	static final class CustomBackgroundTabbedPaneUI extends GraphicTabPaneUI {
		final ViewUtils owner;

		CustomBackgroundTabbedPaneUI(ViewUtils owner, TabStyle style) {
			super(style);
			this.owner = owner;
		}

		@Override
		protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
			// The whole tab-pane area is filled with the panel background first, so the superclass
			// then draws its border on top of that color.
			g.setColor(UIManager.getColor("Panel.background"));
			g.fillRect(0, 0, tabPane.getWidth(), tabPane.getHeight());
			super.paintContentBorder(g, tabPlacement, selectedIndex);
		}
	}
}
