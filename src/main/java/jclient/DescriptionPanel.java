/*
 * Swing panel that shows a contract description in up to three read-only HTML panes (stock, order,
 * fundamentals), each wrapped in a titled scroll panel. A DescriptionModel owns the content.
 * showDescription and updateDescription push a description into it, and refreshContent builds HTML
 * for each section, loads it through loadHtml, then picks one of three layout strategies by which
 * sections are present. resizeWindow then sizes the enclosing window to that layout's preferred
 * size plus the window's frame margins, capped by the screen, and places the split divider from
 * computeDividerRatio. Many paths branch on ClientSession flow flags, and the fields
 * layoutPending, sizeLocked and layoutDone carry state between calls.
 */
package jclient;

import feature.description.ContractDescription;
import feature.description.DescriptionModel;
import feature.description.DescriptionPane;
import feature.font.FontType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.StringReader;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import ji18n.Language;

import veldaren.JtsPopupMenu;
import veldaren.JtsSplitPane;
import jutils.HtmlStyles;
import veldaren.plaf.ThemeManager;
import jutils.AppUtils;
import trader.common.ColorUtils;
import trader.common.ComponentUtils;
import trader.common.tag.TagConstants;
import trader.common.tag.TagMenuItem;
import twslaunch.trader.common.Disposable;

public class DescriptionPanel extends JPanel {
    /**
     * leg标记
     */
    private static final String legKey = "leg";

    /**
     * Pixels added to the denominator of the ratio in computeDividerRatio, besides the two section
     * heights.
     */
    private static final int dividerGap = 15;

    private static final int rowGap = 15;
    /**
     * Top margin of 5 px passed to both DescriptionPane instances; the order pane is a plain
     * JTextPane and does not receive it.
     */
    private static final Insets topInset = new Insets(5, 0, 0, 0);
    private final DescriptionModel descriptionModel = new DescriptionModel();
    private final JTextPane stockDescriptionPane;
    private final JTextPane orderDescriptionPane;
    private final DescriptionPane fundamentalsPane;
    private final JPanel stockPanel = new JPanel();
    private final JPanel orderPanel = new JPanel();
    private final JPanel fundamentalsPanel = new JPanel();
    /**
     * Container the layout strategies arrange the section panels in; the constructor starts it
     * holding only the stock panel.
     */
    private final JPanel outerPanel = new JPanel();

    /**
     * Set only through assignSplitPane and null until then; resizeWindow checks for null only when
     * ClientSession.isFlowEnabled() is true, called the flow flag below.
     */
    private JtsSplitPane splitPane;
    /**
     * Set by fixPreferredHeight so the order pane's preferred size is copied from the stock pane
     * at most once.
     */
    private boolean layoutDone = false;
    /**
     * With the flow flag on, a locked size still lets one resizeWindow pass through while a layout
     * is pending, and that pass clears this flag.
     */
    private boolean layoutPending = false;
    private boolean sizeLocked = false;
    /**
     * Vertical scroll bar width plus 5 px, measured once in the constructor and handed out through
     * scrollBarWidthOf.
     */
    private final int scrollBarWidth;
    /**
     * The three strategies are created once and reused; selectLayout returns one of them based on
     * which sections are shown.
     */
    private final LayoutStrategy normalLayout = new NormalLayout(this, null);
    private final LayoutStrategy sideLayout = new SideLayout(this, null);
    private final LayoutStrategy fullLayout = new FullLayout(this, null);
    /**
     * relayoutTask is posted by relayoutLater; updateTask and finishTask are only handed out
     * through their accessors.
     */
    private final Runnable relayoutTask = new RelayoutTask(this);
    private final Runnable updateTask = new UpdateTask(this);
    private final Runnable finishTask = new FinishTask(this);
    private final HyperlinkListener linkListener = new LinkListener(this);
    private final Host host;
    private final Disposable fontSubscription;
    /**
     * Window size minus content pane size, cached by resizeWindow so the window can be sized from
     * the content's preferred size; extraWidth also carries 10 px more.
     */
    private int extraHeight;
    private int extraWidth;

    /**
     * Picks an exchange name from second's exchange list: SMART first, then first's primary
     * exchange, then the list's first entry. With the flow flag on it returns null when either
     * argument is invalid or the list is null or empty. Example: [ISLAND, SMART] gives SMART;
     * [ISLAND, ARCA] with primary ARCA gives ARCA; with primary NYSE it gives ISLAND. With the
     * flag off only first is checked for validity, and finding SMART leads to first's primary
     * exchange.
     */
    private String chooseDefaultOption(MarketData first, MarketData second) {
        boolean debugTrace = ClientSession.isFlowEnabled();
        boolean invalid = MarketData.isInvalid(first);
        MarketData source;
        check:
        {
            if (debugTrace) {
                if (invalid) {
                    return null;
                }
                source = second;
                if (!debugTrace) {
                    break check;
                }
                invalid = MarketData.isInvalid(source);
            }
            if (invalid) {
                return null;
            }
            source = second;
        }

        List exchanges = source.getExchanges();
        if (debugTrace) {
            if (exchanges == null) {
                return null;
            }
            exchanges = second.getExchanges();
        }

        // An empty list falls through to null rather than being indexed.
        if (exchanges.size() != 0) {
            boolean contains = second.getExchanges().contains("SMART");
            Object candidates;
            if (debugTrace) {
                if (contains) {
                    return "SMART";
                }
                candidates = second.getExchanges();
                if (!debugTrace) {
                    return (String) candidates;
                }
                contains = ((List) candidates).contains(first.getPrimaryExchange());
            }

            if (contains) {
                return first.getPrimaryExchange();
            }

            // Neither SMART nor the primary exchange is listed, so the first listed exchange is
            // the fallback.
            return second.getExchanges().get(0);
        }

        return null;
    }

    /**
     * Read by resizeWindow; while set, one resize can pass even when the size is locked, provided
     * the flow flag is on.
     */
    public void setLayoutPending(boolean layoutPending) {
        this.layoutPending = layoutPending;
    }

    public void setSizeLocked(boolean sizeLocked) {
        this.sizeLocked = sizeLocked;
    }

    public ContractDescription getDescriptionItem() {
        return this.descriptionModel.getDescription();
    }

    public boolean isEmpty() {
        return this.descriptionModel.isEmpty();
    }

    public DescriptionModel getDescriptionModel() {
        return this.descriptionModel;
    }

    private ClientSession getAppSettings() {
        return ClientSession.getInstance();
    }

    /**
     * The panes are built before configureDescriptionPane wraps each in its titled scroll panel.
     * The order pane needs an HTMLEditorKit set by hand because it is a plain JTextPane. Listeners
     * are attached only after the initial normal layout and fonts are in place, and the font
     * subscription taken last is released only by dispose.
     */
    public DescriptionPanel(Host host) {
        this.host = host;
        this.setLayout(new BorderLayout());
        Insets expected = topInset; // 最上面是5个像素的空白边距
        this.stockDescriptionPane = new DescriptionPane(this.descriptionModel.getStockDescriptionData(), expected);
        this.orderDescriptionPane = new JTextPane();
        this.fundamentalsPane = new DescriptionPane(this.descriptionModel.getFundamentalsData(), expected);
        this.orderDescriptionPane.setEditorKit(new HTMLEditorKit());
        this.configureDescriptionPane(this.stockPanel, this.stockDescriptionPane, "Stock_Description");
        this.configureDescriptionPane(this.orderPanel, this.orderDescriptionPane, "Order_Description");
        this.configureDescriptionPane(this.fundamentalsPanel, this.fundamentalsPane, "Fundamentals");
        // 字体设为小一点点
        this.fundamentalsPane.setFont(deriveSmallFont(ClientSession.getInstance().getDefaultFont()));
        // 纵向滚动条的宽度加5个像素
        this.scrollBarWidth = new JScrollPane().getVerticalScrollBar().getPreferredSize().width + 5;
        // One popup menu is shared by the stock and fundamentals panes; the order pane gets none.
        JtsPopupMenu componentTag = TagConstants.DESCRIPTION_MENU.createMenu();
        // 添加菜单项
        JMenuItem descriptionItem = new TagMenuItem(TagConstants.DESCRIPTION_ITEM);
        componentTag.add(descriptionItem);
        componentTag.refresh();
        this.stockDescriptionPane.setComponentPopupMenu(componentTag);
        this.fundamentalsPane.setComponentPopupMenu(componentTag);
        this.outerPanel.add(this.stockPanel);
        // Starts in the normal layout, with no order section and no fundamentals.
        this.normalLayout.apply(false, false);
        // Overrides the fonts set by configureDescriptionPane and gives the fundamentals pane a
        // font one size smaller.
        this.applyFont(this.getAppSettings().getDefaultFont());
        this.descriptionModel.addListener(new DescriptionListener(this));
        descriptionItem.addActionListener(new ItemActionListener(this));
        this.addComponentListener(new DescriptionShownListener(this));
        this.stockDescriptionPane.addHyperlinkListener(this.linkListener);
        this.fundamentalsPane.addHyperlinkListener(this.linkListener);
        this.fontSubscription = this.getAppSettings().getFontManager().subscribe(FontType.GLOBAL, new FontListener(this));
    }

    /**
     * Shared setup for one section: read-only text, theme colors on both panel and pane, a 150x200
     * minimum size, and a titled border whose text Language.get looks up from titleKey.
     */
    private void configureDescriptionPane(JPanel panel, JTextPane pane, String titleKey) {
        pane.setEditable(false);
        panel.setBackground(ThemeManager.getPalette().getPanelBackground());
        pane.setBackground(ThemeManager.getPalette().getPanelBackground());
        pane.setForeground(ThemeManager.getPalette().getTextForeground());
        pane.setMinimumSize(new Dimension(150, 200));
        // HTML内容使用组件本身的字体和颜色
        pane.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
        pane.setFont(this.getAppSettings().getDefaultFont());
        JScrollPane scrollPane = new JScrollPane(pane);
        scrollPane.setBackground(ThemeManager.getPalette().getPanelBackground());
        panel.setLayout(new BorderLayout());
        panel.setBorder(ComponentUtils.createTitledBorder(Language.get(titleKey)));
        panel.add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Replaces the pane's content with html and then adds a link color rule. The base color comes
     * from one of two UIManager keys, chosen by the current theme, and ColorUtils.ensureContrast
     * adjusts it against the pane background and font size. Any exception is logged and swallowed,
     * so the caller cannot tell a failed load from a good one.
     */
    private void loadHtml(JTextPane pane, String html) {
        StringReader reader = new StringReader(html);

        try {
            pane.read(reader, new HTMLDocument());
            Color linkColor;
            if (ThemeManager.getCurrentTheme().usesNewsLinkColor()) {
                linkColor = UIManager.getColor("NewsHTMLContentPanelHtmlLink.foreground");
            } else {
                linkColor = UIManager.getColor("HtmlLink.foreground");
            }

            Color color = ColorUtils.ensureContrast(linkColor, pane.getBackground(), pane.getFont().getSize());
            // The rule is added after read because read installs a new document in the pane; a
            // rule added to the earlier document would not carry over.
            StyleSheet styleSheet = new StyleSheet();
            styleSheet.addRule(HtmlStyles.linkColorRule(color));
            ((HTMLDocument) pane.getDocument()).getStyleSheet().addStyleSheet(styleSheet);
        } catch (Exception exception) {
            AppUtils.logError("Unable to load description document", exception);
        }

    }

    /**
     * With the flow flag on, null is treated as ContractDescription.EMPTY, and a description that
     * is not already current is stored in the model along with the panel's visibility. It returns
     * true only when the stored description is non-empty and the panel is visible, after
     * refreshContent has run. A current, empty or hidden description returns false. With the flag
     * off it only reports isCurrent and stores nothing.
     */
    public boolean updateDescription(ContractDescription item) {
        boolean debugTrace = ClientSession.isFlowEnabled();
        ContractDescription description = item;
        if (debugTrace) {
            description = description != null ? item : ContractDescription.EMPTY;
        }

        boolean updateDescription = this.descriptionModel.isCurrent(description);
        if (debugTrace) {
            if (!updateDescription) {
                this.descriptionModel.setPanelVisible(this.isVisible());
                this.descriptionModel.setDescription(description);
                updateDescription = this.descriptionModel.isEmpty();
                if (!debugTrace) {
                    return updateDescription;
                }

                if (!updateDescription) {
                    updateDescription = this.isVisible();
                    if (!debugTrace) {
                        return updateDescription;
                    }

                    if (updateDescription) {
                        this.refreshContent();
                        return true;
                    }
                }
            }

            updateDescription = false;
        }

        return updateDescription;
    }

    /**
     * Posts the relayout to the event dispatch thread's queue, so it runs after the events now
     * being handled.
     */
    public void relayoutLater() {
        SwingUtilities.invokeLater(this.relayoutTask);
    }

    /**
     * Sizes the enclosing window so the current layout fits. With the flow flag on it returns
     * early when the size is locked and no layout is pending, or when the model is empty;
     * otherwise it clears layoutPending, so a locked size gets just that one pass. The window must
     * be a RootPaneContainer, because its content pane size is used to measure the frame margins.
     */
    private void resizeWindow() {
        boolean debugTrace = ClientSession.isFlowEnabled();
        boolean locked = this.sizeLocked;
        check:
        {
            pending:
            {
                if (debugTrace) {
                    if (locked) {
                        locked = this.layoutPending;
                        if (!debugTrace) {
                            break pending;
                        }

                        if (!locked) {
                            return;
                        }
                    }

                    if (!debugTrace) {
                        break check;
                    }

                    locked = this.descriptionModel.isEmpty();
                }
            }

            if (locked) {
                return;
            }

            this.layoutPending = false;
        }

        // Laying out the window first makes the content pane size current before the margins are
        // read from it.
        Window window = SwingUtilities.getWindowAncestor(this);
        window.doLayout();
        boolean orderShown;
        if (debugTrace) {
            // Margins are measured only while one of them is still zero, so later calls reuse the
            // first measurement; the 10 px of width is added on top of the frame margin.
            if (this.extraWidth != 0) {
                if (this.extraHeight == 0) {
                    this.extraWidth = window.getSize().width
                            - ((RootPaneContainer) window).getContentPane().getSize().width + 10;
                    this.extraHeight = window.getSize().height
                            - ((RootPaneContainer) window).getContentPane().getSize().height;
                }

                orderShown = this.descriptionModel.hasOrderDescription();
            } else {
                this.extraWidth = window.getSize().width
                        - ((RootPaneContainer) window).getContentPane().getSize().width + 10;
                this.extraHeight = window.getSize().height
                        - ((RootPaneContainer) window).getContentPane().getSize().height;
                orderShown = this.descriptionModel.hasOrderDescription();
            }
        } else {
            this.extraHeight = window.getSize().height
                    - ((RootPaneContainer) window).getContentPane().getSize().height;
            orderShown = this.descriptionModel.hasOrderDescription();
        }

        boolean fundamentalsShown = this.descriptionModel.isFundamentalsShown();
        Dimension preferredSize = this.selectLayout(orderShown, fundamentalsShown).computePreferredSize(orderShown, fundamentalsShown);
        GraphicsConfiguration graphicsConfiguration = this.getGraphicsConfiguration();
        Dimension screenSize;
        if (debugTrace) {
            if (graphicsConfiguration == null) {
                // Without a graphics configuration, the default toolkit's screen size is used
                // instead.
                screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            } else {
                screenSize = graphicsConfiguration.getBounds().getSize();
            }
        } else {
            screenSize = graphicsConfiguration.getBounds().getSize();
        }

        // Example: a preferred size of 600x500, margins of 26x40 and a 1920x1080 screen give
        // min(626, 1920) by min(540, 972), so 626x540.
        Dimension targetSize = new Dimension(Math.min(preferredSize.width + this.extraWidth, screenSize.width), Math.min(preferredSize.height + this.extraHeight, (int) (screenSize.height * 0.9)));
        Dimension currentSize = window.getSize();
        Dimension newSize = targetSize;
        fits:
        {
            grow:
            {
                // With the flow flag on, a target that fits inside the current window in both
                // dimensions makes the window shrink to the target further down. Otherwise each
                // dimension becomes the larger of target and current, so the window grows where
                // needed without shrinking the other. Example: current 700x500 and target 626x540
                // give 700x540; current 700x600 gives 626x540.
                if (debugTrace) {
                    if (newSize.height <= currentSize.height) {
                        newSize = targetSize;
                        if (!debugTrace) {
                            break grow;
                        }

                        if (newSize.width <= currentSize.width) {
                            break fits;
                        }
                    }

                    newSize = new Dimension(Math.max(targetSize.width, currentSize.width), Math.max(targetSize.height, currentSize.height));
                }
            }

            window.setSize(newSize);
            if (debugTrace) {
                if (this.splitPane != null) {
                    // The ratio comes from the panels' preferred heights, not from the new window
                    // size.
                    this.splitPane.setDividerLocation(this.computeDividerRatio());
                }
            } else {
                this.splitPane.setDividerLocation(this.computeDividerRatio());
            }

            if (debugTrace) {
                return;
            }
        }

        // Reached when the target fits inside the current window, so the window shrinks to exactly
        // the target.
        window.setSize(targetSize);
        if (debugTrace) {
            if (this.splitPane == null) {
                return;
            }
        }

        this.splitPane.setDividerLocation(this.computeDividerRatio());
    }

    /**
     * Rebuilds the HTML from the model and switches layout. With the flow flag on and a non-empty
     * model, section 1 always loads into the stock pane, section 2 only when an order description
     * exists, and section 3 only when fundamentals exist. Fundamentals count as shown only when
     * they exist and are enabled. An empty model, or the flag off, clears the stock pane and ends
     * in the normal layout. The last step is posted to the event queue, so it runs after this
     * layout change.
     */
    void refreshContent() {
        boolean debugTrace = ClientSession.isFlowEnabled();
        boolean orderShown = false;
        boolean fundamentalsShown = false;
        if (debugTrace) {
            if (!this.descriptionModel.isEmpty()) {
                HtmlStyles.addRule(this.stockDescriptionPane, HtmlStyles.linkColorRule(Color.GREEN));
                HtmlStyles.addRule(this.fundamentalsPane, HtmlStyles.linkColorRule(Color.GREEN));
                HtmlStyles.addRule(this.orderDescriptionPane, HtmlStyles.linkColorRule(Color.GREEN));
                // stock_description
                this.loadHtml(this.stockDescriptionPane, this.descriptionModel.buildHtml(1, this.stockDescriptionPane));
                orderShown = this.descriptionModel.hasOrderDescription();
                boolean hasFundamentals = orderShown;
                if (debugTrace) {
                    if (hasFundamentals) {
                        // orderDescription
                        this.loadHtml(this.orderDescriptionPane, this.descriptionModel.buildHtml(2, this.orderDescriptionPane));
                    }
                    hasFundamentals = this.descriptionModel.hasFundamentals();
                }

                boolean showFundamentals = hasFundamentals;
                if (debugTrace) {
                    // fundamentals
                    if (showFundamentals) {
                        this.loadHtml(this.fundamentalsPane, this.descriptionModel.buildHtml(3, this.fundamentalsPane));
                    }
                    showFundamentals = hasFundamentals;
                }

                label75:
                {
                    if (debugTrace) {
                        if (!showFundamentals) {
                            showFundamentals = false;
                            break label75;
                        }
                        showFundamentals = this.descriptionModel.isFundamentalsEnabled();
                    }
                }

                fundamentalsShown = showFundamentals;
                if (!debugTrace) {
                    this.stockDescriptionPane.setText("");
                }
            } else {
                this.stockDescriptionPane.setText("");
            }
        } else {
            // 清空
            this.stockDescriptionPane.setText("");
        }

        if (debugTrace) {
            // A pane that has never been sized is given 100x100 before the layout is applied.
            if (this.fundamentalsPane.getSize().equals(new Dimension(0, 0))) {
                this.fundamentalsPane.setSize(new Dimension(100, 100));
            }
        }

        // Both flags false select the normal layout.
        this.selectLayout(orderShown, fundamentalsShown).apply(orderShown, fundamentalsShown);
        SwingUtilities.invokeLater(new RefreshTask(this));
    }

    public boolean acceptItem(BaseRow item) {
        return this.descriptionModel.accept(item);
    }

    /**
     * Ends the font subscription from the constructor and disposes the model; the hyperlink
     * listeners are removed separately, by releaseListeners.
     */
    public void dispose() {
        AppUtils.dispose(this.fontSubscription);
        this.descriptionModel.dispose();
    }

    /**
     * While ClientSession.isFlowDisabled() is false, only the first call copies the stock pane's
     * preferred size onto the order pane, making both equal; layoutDone then blocks later copies.
     * With that flag set, the method only marks layoutDone.
     */
    public void fixPreferredHeight() {
        if(!ClientSession.isFlowDisabled()) {
            if(this.layoutDone) {
                return;
            }

            this.orderDescriptionPane.setPreferredSize(this.stockDescriptionPane.getPreferredSize());
        }

        this.layoutDone = true;
    }

    /**
     * Acts only when the description's primary and secondary keys match the model, and since those
     * keys are read first, description must not be null. While ClientSession.isFlowDisabled() is
     * false, a description that is already current is ignored; otherwise it is stored with the
     * panel's visibility, and the content refreshes only if the panel is visible. With that flag
     * set, any matching description refreshes at once without being stored.
     */
    public void showDescription(ContractDescription description) {
        boolean debugTrace = ClientSession.isFlowDisabled();
        boolean destId = this.descriptionModel.matches(description.getPrimaryKey(), description.getSecondaryKey());
        if(!debugTrace) {
            if(!destId) {
                return;
            }

            destId = this.descriptionModel.isCurrent(description);
        }

        if(!debugTrace) {
            if(destId) {
                return;
            }

            this.descriptionModel.setPanelVisible(this.isVisible());
            this.descriptionModel.setDescription(description);
            if(debugTrace) {
                this.refreshContent();
                return;
            }

            destId = this.isVisible();
        }

        if(!destId) {
            return;
        }

        this.refreshContent();
    }

    /**
     * While ClientSession.isFlowDisabled() is false, order plus fundamentals give fullLayout,
     * either one alone gives sideLayout, and neither gives normalLayout. With that flag set only
     * orderShown counts, choosing sideLayout or normalLayout.
     */
    private LayoutStrategy selectLayout(boolean orderShown, boolean fundamentalsShown) {
        boolean debugTrace = ClientSession.isFlowDisabled();
        boolean var4 = orderShown;
        if(!debugTrace) {
            if(orderShown) {
                var4 = fundamentalsShown;
                if(!debugTrace) {
                    if(fundamentalsShown) {
                        return this.fullLayout;
                    }

                    var4 = orderShown;
                }
            } else {
                var4 = orderShown;
            }
        }

        if(!debugTrace) {
            if(var4) {
                return this.sideLayout;
            }

            var4 = fundamentalsShown;
        }

        return !var4?this.normalLayout:this.sideLayout;
    }

    /**
     * Also called from the constructor; here the fundamentals pane always receives the smaller
     * font from deriveSmallFont.
     */
    public void applyFont(Font font) {
        this.stockDescriptionPane.setFont(font);
        this.orderDescriptionPane.setFont(font);
        this.fundamentalsPane.setFont(deriveSmallFont(font));
    }

    /**
     * stockDescriptionPane和orderDescriptionPane一样，但是尺寸小一号
     */
    private static Font deriveSmallFont(Font font) {
        // Example: a 12-point font becomes 11-point; deriveFont keeps the family and style.
        return font.deriveFont((float)(font.getSize() - 1));
    }

    /**
     * 获取panel的preferred大小
     */
    private Dimension computeSize(JComponent panel) {
        // The stock panel gets 20 px of extra width, and every panel gets 11 px of extra height
        // when AppUtils.needsExtraHeight is true for the window's style. The window ancestor is
        // cast to BoundsAwareWindow, so the panel must sit inside such a window. Example: a stock
        // panel preferring 400x300 under an extra-height style gives 420x311.
        Dimension preferredSize = panel.getPreferredSize();
        if(panel == this.stockPanel) {
            preferredSize.width += 20;
        }

        boolean extraRow = AppUtils.needsExtraHeight(((BoundsAwareWindow) SwingUtilities.getWindowAncestor(this)).getWindowStyle());
        if(extraRow) {
            preferredSize.height += 11;
        }

        return preferredSize;
    }

    /**
     * stock和order面板的高度占总高度的比例，无法计算时为0.5
     */
    private double computeDividerRatio() {
        // With the flow flag on, the ratio is the taller of the stock and order heights over that
        // height plus the fundamentals height plus dividerGap. A zero fundamentals or top height,
        // or a ratio outside the open range 0 to 1, returns 0.5. Example: stock 300, order 250 and
        // fundamentals 200 give 300 / 515, about 0.58.
        Dimension pane = this.stockPanel.getPreferredSize();
        boolean debugTrace = ClientSession.isFlowEnabled();
        Dimension pane2 = this.orderPanel.getPreferredSize();
        Dimension pane3 = this.fundamentalsPanel.getPreferredSize();
        int divider = Math.max(pane.height, pane2.height);
        int result = pane3.height;
        if (debugTrace) {
            if (result <= 0) {
                return 0.5D;
            }

            result = divider;
        }

        double ratio = result;
        if (debugTrace) {
            if (result <= 0) {
                return 0.5D;
            }

            ratio = (double) divider / (divider + pane3.height + dividerGap);
        }

        if (debugTrace) {
            if (ratio <= 0) {
                return 0.5D;
            }
        }

        if (debugTrace) {
            if (ratio >= 1) {
                return 0.5D;
            }
        }

        return ratio;
    }

    /**
     * Removes the hyperlink listener from the two panes the constructor added it to and calls
     * release on the fundamentals pane; the font subscription and the model are left to dispose.
     */
    public void releaseListeners() {
        this.fundamentalsPane.release();
        this.fundamentalsPane.removeHyperlinkListener(this.linkListener);
        this.stockDescriptionPane.removeHyperlinkListener(this.linkListener);
    }

    /**
     * Package-level bridges that take the panel as an argument; each one only delegates to a
     * private method or reads a private field.
     */
    static void doResizeWindow(DescriptionPanel panel) {
        panel.resizeWindow();
    }

    static DescriptionModel modelOf(DescriptionPanel panel) {
        return panel.descriptionModel;
    }

    static DescriptionPane fundamentalsPaneOf(DescriptionPanel panel) {
        return panel.fundamentalsPane;
    }

    static void doLoadHtml(DescriptionPanel panel, JTextPane pane, String html) {
        panel.loadHtml(pane, html);
    }

    static Host hostOf(DescriptionPanel panel) {
        return panel.host;
    }

    static String doChooseDefaultOption(DescriptionPanel panel, MarketData first, MarketData second) {
        return panel.chooseDefaultOption(first, second);
    }

    static ClientSession appSettingsOf(DescriptionPanel panel) {
        return panel.getAppSettings();
    }

    static Runnable updateTaskOf(DescriptionPanel panel) {
        return panel.updateTask;
    }

    static Runnable finishTaskOf(DescriptionPanel panel) {
        return panel.finishTask;
    }

    static JtsSplitPane splitPaneOf(DescriptionPanel panel) {
        return panel.splitPane;
    }

    static JPanel outerPanelOf(DescriptionPanel panel) {
        return panel.outerPanel;
    }

    static JPanel orderPanelOf(DescriptionPanel panel) {
        return panel.orderPanel;
    }

    static JPanel fundamentalsPanelOf(DescriptionPanel panel) {
        return panel.fundamentalsPanel;
    }

    static JPanel stockPanelOf(DescriptionPanel panel) {
        return panel.stockPanel;
    }

    static Dimension doComputeSize(DescriptionPanel panel, JComponent component) {
        return panel.computeSize(component);
    }

    static int scrollBarWidthOf(DescriptionPanel panel) {
        return panel.scrollBarWidth;
    }

    /**
     * Stores the split pane whose divider resizeWindow sets, and returns it unchanged so the call
     * can be used inline.
     */
    static JtsSplitPane assignSplitPane(DescriptionPanel panel, JtsSplitPane splitPane) {
        panel.splitPane = splitPane;
        return splitPane;
    }

    static double doComputeDividerRatio(DescriptionPanel panel) {
        return panel.computeDividerRatio();
    }
}
