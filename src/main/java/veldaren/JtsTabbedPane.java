/*
 * A tabbed pane whose settings come from either a content provider or a window configuration
 * provider, depending on which constructor was used; the other provider is null. Each constructor
 * ends in init, which registers a tab selection listener and stores the tab name. init makes tabs
 * closable only when it gets a layout customize action other than NONE. Scraping and applying
 * settings both prefer the content provider, fall back to the window configuration provider, and
 * log a warning when neither is available.
 */
package veldaren;

import feature.font.FontAware;
import feature.font.FontType;

import belvalio.IContentProvider;
import belvalio.ISettingsAware;
import belvalio.IWindowConfigurationProvider;

import jutils.AppUtils;

import mivalia.ForQA;

import trader.action.LayoutCustomizeAction;

public class JtsTabbedPane extends BaseTabbedPane implements ForQA, ISettingsAware, FontAware {

    public static String TAB_PANE_NAME = "tabpane";

    private String m_tabName;
    private final IContentProvider m_contentProvider;
    private final IWindowConfigurationProvider m_windowConfigurationProvider;

    public String tabName() {
        return m_tabName;
    }

    public IWindowConfigurationProvider windowConfigurationProvider() {
        return m_windowConfigurationProvider;
    }

    @Override public FontType getFontType() {
        return FontType.GLOBAL;
    }

    public JtsTabbedPane(
            IWindowConfigurationProvider provider,
            String name ) {
        // Without an action, init leaves the tabs not closable.
        this( provider, name, LayoutCustomizeAction.NONE );
    }

    public JtsTabbedPane(
            IWindowConfigurationProvider provider,
            String name,
            LayoutCustomizeAction lca ) {

        m_windowConfigurationProvider = provider;
        m_contentProvider = null;
        init( name, lca );
    }

    public JtsTabbedPane(
            IContentProvider provider,
            String name ) {
        this( provider, name, LayoutCustomizeAction.NONE );
    }

    public JtsTabbedPane(
            IContentProvider provider,
            String name,
            LayoutCustomizeAction lca ) {

        m_contentProvider = provider;
        m_windowConfigurationProvider = null;
        init( name, lca );
    }

    /**
     * Returns true for every tab. Subclasses can override this per index.
     */
    protected boolean isCloseDelegateEnabled( int tabIdx ) {
        return true;
    }

    private void init( String tabName, LayoutCustomizeAction lca ) {

        final TabSelectionListener listener =
                new TabSelectionListener( this );

        addTabListener( listener );

        m_tabName = tabName;
        // A real action gets a close delegate built from this pane and that action. NONE
        // explicitly turns closing off.
        if( lca != LayoutCustomizeAction.NONE) {
            setClosable( true );
            setCloseDelegate( new TabCloseDelegate( this, lca ) );
        } else {
            setClosable( false );
        }
    }

    @Override public void scrapeSettings() {
        // The mode is read once and steers every branch below.
        int mode = ControlFlags.getMode();
        if( mode == 0 ) {
            if( m_contentProvider != null ) {
                m_contentProvider.getOrMakeContent().scrape( this );
                return;
            }

        }

        // Only in mode zero are the content provider and the missing window provider checked.
        // Otherwise scraping goes straight to the window provider and then also logs the warning.
        if( mode == 0 ) {
            if( m_windowConfigurationProvider == null ) {
                AppUtils.warn( "all settings suppliers are null" );
                return;
            }
        }

        m_windowConfigurationProvider.settingsContent().scrape( this );
        if( mode == 0 ) {
            return;
        }

        AppUtils.warn( "all settings suppliers are null" );
    }

    @Override public void applySettings() {
        // Uses the same preference order as scrapeSettings, but without any mode check.
        if( m_contentProvider != null ) {
            m_contentProvider.getOrMakeContent().apply( this );
        } else if( m_windowConfigurationProvider != null ) {
            m_windowConfigurationProvider.settingsContent().apply( this );
        } else {
            AppUtils.warn( "all settings suppliers are null" );
        }
    }

}
