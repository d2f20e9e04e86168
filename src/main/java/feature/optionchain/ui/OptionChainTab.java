/*
 * Option-chain tab content: it builds a contract header, a chain panel and a quote zone around one
 * OptionChainFacade, and registers config and window-group listeners that destroy removes again
 * unless the tab is kept alive. Once its tabbed frame is ready, the tab installs the header, quote
 * zone and tab handler in the frame, shows it and refreshes the header. Config changes come back
 * through onConfigChanged, and package classes reach the panel, header and status bar through the
 * static accessors at the end.
 */
package feature.optionchain.ui;

import feature.configure.plugins.generic.ConfigPages;
import feature.font.FontType;
import feature.group.GroupListener;
import feature.group.WindowManager;
import feature.optionchain.OptionChainFacade;

import portfolio.xml.ClientHub;

import java.awt.Component;

import javax.swing.JComponent;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.PanelUtils;
import jclient.record.KeepAlivePreference;

import veldaren.contract.ContractComponents;
import veldaren.contract.ContractEditor;
import veldaren.wintab.ContentListener;
import veldaren.wintab.ContractHeader;
import veldaren.wintab.SelectionHandler;
import veldaren.wintab.TabModel;
import veldaren.wintab.TabStatusBar;
import veldaren.wintab.WintabColorSchemaStyle;
import veldaren.wintab.WintabContent;
import veldaren.wintab.quotezone.QuoteZone;

import jutils.AppUtils;

import optionmodel.OptionModelEngine;

import trader.common.ColorScheme;
import trader.common.CommonFlags;
import trader.common.ComponentUtils;
import trader.common.tag.TagConstants;
import trader.configuration.ConfigListener;
import trader.configuration.data.TraderConfig;
import trader.option.gui.OptionChainTable;
import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

public class OptionChainTab extends WintabContent {

    private final OptionChainTabablePanel chainPanel;
    private final QuoteZone quoteZone;
    /**
     * Both listeners are created in field initializers, which run before the constructor body, so
     * they already exist when the constructor registers them.
     */
    private final ContentListener contentListener = new ChainContentListener(
            this);
    private final ConfigListener configListener = new ChainConfigListener(
            this);
    private final ContractHeader header;
    private final TabStatusBar statusBar;
    private final SelectionHandler selectionHandler;
    private final GroupListener groupListener;

    @Override
    public FontType getFontType() {
        return FontType.OPTION_CHAIN;
    }

    @Override
    public ColorScheme getColorScheme() {
        return CommonFlags.OPTION_CHAIN;
    }

    @Override
    public String getTagKey() {
        return TagConstants.OPTION_CHAIN.text();
    }

    @Override
    public TraderConfig getConfig() {
        return clientSession().settings()
                .current()
                .traderConfig();
    }

    @Override
    public String getStyleName() {
        return "Classic";
    }

    @Override
    public ContentListener getContentListener() {
        return this.contentListener;
    }

    @Override
    public String getTitleSuffix() {
        return "";
    }

    public OptionChainTabablePanel getChainPanel() {
        return this.chainPanel;
    }

    public String getThemeKey() {
        return this.getChainFacade()
                .themeKey();
    }

    /**
     * The cast holds because the constructor hands its OptionChainFacade to the superclass as the
     * tab model; getTabModel below returns this same object.
     */
    public OptionChainFacade getChainFacade() {
        return (OptionChainFacade) super.getTabModel();
    }

    public OptionChainTab(OptionChainFacade facade) {
        super(facade);
        int flag = BranchFlags.mode();
        this.selectionHandler = new ChainSelectionHandler(this);
        this.groupListener = new ChainQuoteDetailsHandler(this);
        this.header = new ContractHeader(facade);
        this.header.editor()
                .setEditorId(ContractEditor.ID.OPTION_CHAIN);
        this.header.editor()
                .setThemeKey(this.getThemeKey());
        // A symbol entered in the header becomes the chain's underlying; an unknown one leaves it.
        this.header.editor().addActionListener(e -> {
            MarketData entered = clientSession().findContract(this.header.editor().getText().trim());
            if (!MarketData.isEmpty(entered)) {
                facade.setContract(entered);
            }
            // The state change fires on every entry, including one that names no known contract.
            this.fireStateChanged(true);
        });
        this.statusBar = new TabStatusBar(facade);
        this.chainPanel = new OptionChainTabablePanel(facade, WintabColorSchemaStyle.IBIS_BLACK, true);
        this.quoteZone = new QuoteZone(facade.contractSource(), KeepAlivePreference.CACHE_IS_OK, this.getFontType());
        this.setContent(this.chainPanel);
        this.addLifecycleListener(new ChainTabLifecycle(this));
        // Registered here and removed in destroy only when the tab is not kept alive; the group
        // listener on the next line follows the same pairing.
        clientSession().addConfigListener(ConfigPages.OPTION_CHAIN, this.configListener);
        WindowManager.getInstance().addGroupListener(this.groupListener);
        PanelUtils.applyBackground(this.chainPanel, WintabColorSchemaStyle.IBIS_BLACK.background());
        if (AppUtils.instance() != null) {
            flag++;
            BranchFlags.update(flag);
        }
    }

    /**
     * Called from ChainQuoteDetailsHandler.setActive, so quote-zone activity follows that
     * handler's activation.
     */
    public void setZoneActive(boolean active) {
        this.quoteZone.setActive(active);
    }

    public OptionChainTable getChainTable() {
        return this.chainPanel.table();
    }

    /**
     * Reached through notifyConfigChanged. With the mode flag at zero it copies the volatility
     * preference into the view settings only when the two differ: showing volatility true with
     * preference false sets it to false and calls onVolatilityToggle. Columns are then always
     * rebuilt and revalidated.
     */
    private void onConfigChanged() {
        OptionChainFacade facade = this.getChainFacade();
        boolean vegaVisible = facade.viewSettings()
                .showsVolatility();
        int flag = BranchFlags.mode();
        boolean showVolatility = facade.preferences()
                .showVolatility();
        if (flag == 0) {
            if (vegaVisible != showVolatility) {
                facade.viewSettings()
                        .setShowVolatility(showVolatility);
                this.chainPanel.onVolatilityToggle();
            }
            this.chainPanel.rebuildColumns();
            this.chainPanel.revalidateChain();
        }
    }

    @Override
    public void destroy() {
        int flag = BranchFlags.mode();
        // A kept-alive tab keeps its listeners, quote zone and header, but the chain panel is
        // destroyed either way, and super.destroy always runs last.
        if (flag == 0) {
            if (!this.isKeptAlive()) {
                WindowManager.getInstance().removeGroupListener(this.groupListener);
                this.quoteZone.destroy();
                clientSession().removeConfigListener(ConfigPages.OPTION_CHAIN, this.configListener);
                this.header.destroy();
            }
            this.chainPanel.destroy();
        }
        super.destroy();
    }

    @Override
    public void setTabActive(boolean active) {
        int flag = BranchFlags.state();
        OptionModelEngine engine = ClientHub.getInstance()
                .optionModel();
        // With a nonzero state flag, the option model subscription for this chain's key follows
        // the active state, is skipped when no engine exists, and the superclass is told
        // afterwards.
        if (flag != 0) {
            if (engine != null) {
                engine.setSubscribed(this.chainPanel.chainKey(), active);
            }
            super.setTabActive(active);
        }
    }

    @Override
    public void onTabableReady() {
        int flag = BranchFlags.state();
        TabbedFrame frame = this.getTab();
        // The frame is wired and shown before the tab is activated; a nonzero state flag with an
        // empty facade contract returns before the header reacts to the model contract.
        this.attachTab(frame);
        frame.setVisible(true);
        frame.toFront();
        this.activateTab();
        if (flag != 0 && MarketData.isEmpty(this.getChainFacade()
                .contractSource()
                .contract())) {
            return;
        }
        this.header.onModelContractUpdated();
    }

    @Override
    public TabbedFrame getTab() {
        // The frame is looked up from the session by tab id on each call instead of being kept in
        // a field.
        return clientSession().tabs()
                .frames()
                .frameFor(this.tabId());
    }

    /**
     * Installs a new ChainTabHandler on every call, wraps the quote zone's component as the
     * frame's status component and places the header at the top.
     */
    public void attachTab(TabbedFrame tabFrame) {
        tabFrame.setTabHandler(new ChainTabHandler(this));
        tabFrame.setStatusComponent(ContractComponents.wrap(this.quoteZone.component()));
        tabFrame.addComponent(this.header, TabPlacement.TOP);
    }

    @Override
    public void onRefresh() {
        this.chainPanel.refreshChain();
    }

    public void updateContract(MarketData input) {
        this.chainPanel.setContract(input);
        this.quoteZone.update();
    }

    @Override
    protected void refreshComponents() {
        // Only the chain table is refreshed here, not the header or the quote zone.
        ComponentUtils.refresh(new JComponent[]{this.chainPanel.table()});
    }

    public SelectionHandler getSelectionHandler() {
        return this.selectionHandler;
    }

    @Override
    public Component getContentComponent() {
        return this.getChainPanel();
    }

    @Override
    public TabModel getTabModel() {
        return this.getChainFacade();
    }

    /**
     * These static accessors give package classes such as ChainQuoteDetailsHandler access to
     * private fields and to onConfigChanged without making those members wider in scope.
     */
    static OptionChainTabablePanel chainPanelOf(OptionChainTab tab) {
        return tab.chainPanel;
    }

    static ClientSession sharedSession() {
        return clientSession();
    }

    static void notifyConfigChanged(OptionChainTab tab) {
        tab.onConfigChanged();
    }

    static TabStatusBar statusBarOf(OptionChainTab tab) {
        return tab.statusBar;
    }

    static ContractHeader headerOf(OptionChainTab tab) {
        return tab.header;
    }
}
