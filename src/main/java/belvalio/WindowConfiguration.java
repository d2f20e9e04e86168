/*
 * Holds the saved layout of one window: its bounds, state flags, group, list of contents, named
 * extended configurations and status bar settings, plus runtime-only fields marked transient.
 * applyWindowState pushes the saved values onto a live ManagedWindow, and captureWindowState and
 * captureGeometry read them back from it. Restorers queued through addPostProcessor,
 * applyConfiguration or addContent(ContentRestorer) wait in a locked list until runPostProcessors
 * takes and clears them. The contents list and the extended map are created lazily by
 * ensureInitialized, which the content and extended-configuration accessors call before touching
 * them. String settings such as desktop tab, container marker and title are stored as properties
 * through WindowConfigurationUtilities under the key constants below.
 */
package belvalio;

import feature.desktop.DesktopContent;
import feature.desktop.sidecar.SideCarComponent;
import feature.mainwin.SwingDialogRestorer;
import feature.search.recorder.WindowRecorder;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

import jclient.ClientSession;
import jclient.BoundsAwareWindow;

import pelbetec.selection.OpenActionOrigin;

import veldaren.JtsTabbedPane;
import veldaren.WindowStateHelper;
import veldaren.ManagedWindow;
import veldaren.SettingsSplitPane;
import veldaren.SplitPane;
import veldaren.plaf.blade.BladeTabsConfigurationUtilities;
import veldaren.plaf.blade.BladeTabsUtilities;
import veldaren.plaf.ContainerWindowHelper;

import jutils.ContentFilter;
import jutils.WindowBoundsSource;
import jutils.AppUtils;

import mivalia.DontObfuscate;

import trader.common.ClientSettings;
import trader.common.ComponentUtils;
import trader.common.factory.PostProcessContext;
import trader.common.factory.PostProcessParams;
import trader.common.factory.ContentRestorer;
import trader.tab.OpenActionHandler;

import trader.workspace.predefined.ScreenFitter;

import twslaunch.jutils.WindowFocusGuard;
import twslaunch.trader.common.Disposable;

/**
 * getNamePrimary, getBounds and setBounds are the members marked as overrides. All the other
 * members are this class's own API.
 */
public class WindowConfiguration implements DontObfuscate, IWindowBoundsConfiguration
{
    /**
     * Property keys for WindowConfigurationUtilities. DESKTOP_TAB and DESKTOP_TAB_SECONDARY
     * exclude each other: each of their setters removes the other key before storing its own.
     * CONTAINER_WINDOW_TITLE below is also used as a property key, by getContainerTitle.
     */
    private static final String DESKTOP_TAB = "DESKTOP_TAB";
    private static final String DESKTOP_TAB_SECONDARY = "DESKTOP_TAB_SECONDARY";
    private static final String CONTAINER_MARKER = "CONTAINER_MARKER";
    public static final String CONTAINER_WINDOW_TITLE = "Container Window";
    public static final String CONTAINER_SIDE_CAR_WINDOW_TITLE = "Container Side Car Window";
    private static final String CONTAINER_PREFIX_TAG = "CONTAINER_PREFIX_TAG";
    private static final String PARENT_ID = "PARENT_ID";
    private static final String UNDECORATED = "UNDECORATED";

    /**
     * Marker properties tested with hasProperty by isPremadeWindow and isContainerAnchorWindow.
     * reset(true) removes all three.
     */
    static final String CONTAINER_PREMADE_AWARE_MARKER = "PREMADE_AWARE";
    static final String CONTAINER_WINDOW_PREMADE_MARKER = "PREMADE_WINDOW";
    static final String CONTAINER_WINDOW_ANCHOR_MARKER = "CONTAINER_ANCHOR_WINDOW";

    private String m_namePrimary;
    private String m_nameSecondary;

    /**
     * A zero value here means "nothing saved". applyWindowState treats a zero width or height as a
     * missing size, and x and y both zero as a missing location.
     */
    private int m_width = 0;
    private int m_height = 0;
    private int m_x = 0;
    private int m_y = 0;
    /**
     * Gates isMinimized and shouldRestore. If it is false, a window is neither minimized on
     * restore nor restored at all.
     */
    private boolean m_restoreWindow = false;
    private boolean m_maximized = false;
    private boolean m_onTop = false;
    private boolean m_minimized = false;
    /**
     * Null until ensureInitialized runs. Code that reads the field directly, such as
     * copyContentsFrom on its source, depends on that having happened.
     */
    private ListOfContents m_contents;

    /** This variable may contain contents list with old format. It's used only easy migration to contents in BladeTabsConfiguration. */
    private ListOfContents m_contentsList;
    private ExtendedConfigurationMap m_extendedConfiguration;

    /**
     * Can end up null when loaded. getGroup and getSavedGroup report null as GROUP_UNKNOWN.
     */
    private WindowGroup m_group = WindowGroup.GROUP_UNKNOWN;
    private boolean m_groupMinimized;
    private boolean m_restoreIfEmpty;
    /**
     * The inverse of isPersistent. setSaved and setVisible both write this flag, so the last of
     * the two calls wins.
     */
    private boolean m_forget;
    private boolean m_groupSnapped;

    /** not saved in xml document */
    private transient String m_containerMarker;
    /** not saved in xml document */
    private transient Disposable m_destroyer;
    /** not saved in xml document */
    private transient List<ContentRestorer> m_postProcessors = new ArrayList<ContentRestorer>();

    /**
     * Set by scale when the content scale is positive. applyWindowState uses it once and then
     * resets it to false.
     */
    private boolean m_doContentScale;
    private StatusBarConfiguration m_statusBarConfiguration;
    /** not saved in xml document - it is set by the public constructor */
    private transient boolean m_newConfiguration;
    private transient boolean m_restoreInOneIcon;
    private String m_copyReference;
    private transient SideCarComponent m_sideCarComponent = SideCarComponent.NONE;
    /** not saved in xml document */
    private transient OpenActionOrigin m_openActionOrigin;
    /** saved group */
    private transient WindowGroup m_savedGroup = WindowGroup.GROUP_UNKNOWN;

    public void setX(int x)
    {
        m_x = x;
    }

    public void setY(int y)
    {
        m_y = y;
    }

    public void setWidth(int width)
    {
        m_width = width;
    }

    public void setHeight(int height)
    {
        m_height = height;
    }

    public void setRestoreWindow(boolean restoreWindow)
    {
        m_restoreWindow = restoreWindow;
    }

    public void setOnTop(boolean onTop)
    {
        m_onTop = onTop;
    }

    public void setGroupMinimized(boolean minimized)
    {
        m_groupMinimized = minimized;
    }

    public void setRestoreIfEmpty(boolean restoreIfEmpty)
    {
        m_restoreIfEmpty = restoreIfEmpty;
    }

    public void setGroupSnapped(boolean groupSnapped)
    {
        m_groupSnapped = groupSnapped;
    }

    public void setNamePrimary(String namePrimary)
    {
        m_namePrimary = namePrimary;
    }

    public void setNameSecondary(String nameSecondary)
    {
        m_nameSecondary = nameSecondary;
    }

    public void setStatusBarConfiguration(StatusBarConfiguration statusBarConfiguration)
    {
        m_statusBarConfiguration = statusBarConfiguration;
    }

    public void setMinimized(boolean minimized)
    {
        m_minimized = minimized;
    }

    public void setMaximized(boolean maximized)
    {
        m_maximized = maximized;
    }

    public void setDestroyer(Disposable destroyer)
    {
        m_destroyer = destroyer;
    }

    /** Runs the cleanup of the window made for these client settings when the window's destroyer runs. */
    public void addDisposable(ClientSettings settings, Disposable disposable)
    {
        // Builds a chain: the new destroyer runs the earlier one first (skipped when null) and
        // then the given disposable. Repeated calls therefore run the disposables in the order
        // they were added.
        final Disposable previous = m_destroyer;
        m_destroyer = () -> {
            if (previous != null) {
                previous.destroy();
            }
            disposable.destroy();
        };
    }

    public void setRestoreInOneIcon(boolean restoreInOneIcon)
    {
        m_restoreInOneIcon = restoreInOneIcon;
    }

    public void setCopyReference(String copyReference)
    {
        m_copyReference = copyReference;
    }

    public void setOpenActionOrigin(OpenActionOrigin openActionOrigin)
    {
        m_openActionOrigin = openActionOrigin;
    }

    public ExtendedConfigurationMap getExtendedConfiguration()
    {
        return m_extendedConfiguration;
    }

    @Override
    public String getNamePrimary()
    {
        return m_namePrimary;
    }

    public String getNameSecondary()
    {
        return m_nameSecondary;
    }

    public boolean isRestoreWindow()
    {
        return m_restoreWindow;
    }

    public boolean isMaximized()
    {
        return m_maximized;
    }

    public boolean isMinimized()
    {
        // minimized only counts while the window is restored as well
        return m_minimized && m_restoreWindow;
    }

    public int getX()
    {
        return m_x;
    }

    public int getY()
    {
        return m_y;
    }

    public int getWidth()
    {
        return m_width;
    }

    public int getHeight()
    {
        return m_height;
    }

    @Override
    public Rectangle getBounds()
    {
        // Returns a new Rectangle on each call. Changing it does not change this configuration;
        // use setBounds for that.
        return new Rectangle(m_x, m_y, m_width, m_height);
    }

    public boolean onTop()
    {
        return m_onTop;
    }

    public WindowGroup getGroup()
    {
        return (m_group == null ? WindowGroup.GROUP_UNKNOWN : m_group);
    }

    public boolean isGroupMinimized()
    {
        return m_groupMinimized;
    }

    public boolean shouldForget()
    {
        return m_forget;
    }

    public boolean isRestoreIfEmpty()
    {
        return m_restoreIfEmpty;
    }

    public synchronized boolean hasPostProcessors()
    {
        // Locked like addPostProcessor, so it sees the list as it stands between adds and drains.
        return (m_postProcessors.size() > 0);
    }

    public boolean isGroupSnapped()
    {
        return m_groupSnapped;
    }


    public StatusBarConfiguration getStatusBarConfiguration()
    {
        return m_statusBarConfiguration;
    }

    public ListOfContents getContents()
    {
        return m_contents;
    }

    public boolean isNewConfiguration()
    {
        return m_newConfiguration;
    }

    public Disposable getDestroyer()
    {
        return m_destroyer;
    }

    public SideCarComponent getSideCarComponent()
    {
        return m_sideCarComponent;
    }

    public String getContainerTitle()
    {
        // The title is a stored property under the CONTAINER_WINDOW_TITLE key. It is not a field,
        // so copyStateFrom and copyFrom do not carry it over.
        return WindowConfigurationUtilities.getProperty(this, CONTAINER_WINDOW_TITLE);
    }

    public String getContainerMarker()
    {
        return WindowConfigurationUtilities.getProperty(this, CONTAINER_MARKER);
    }

    public String getContainerPrefixTag()
    {
        return WindowConfigurationUtilities.getProperty(this, CONTAINER_PREFIX_TAG);
    }

    public String getDesktopTabSecondary()
    {
        return WindowConfigurationUtilities.getProperty(this, DESKTOP_TAB_SECONDARY);
    }

    public boolean isRestoreInOneIcon()
    {
        return m_restoreInOneIcon;
    }

    public String getCopyReference()
    {
        return m_copyReference;
    }

    public void setSideCarComponent(SideCarComponent sideCarComponent)
    {
        m_sideCarComponent = sideCarComponent;
    }

    public boolean isPremadeWindow()
    {
        return WindowConfigurationUtilities.hasProperty(this, CONTAINER_WINDOW_PREMADE_MARKER);
    }

    public boolean isContainerAnchorWindow()
    {
        return WindowConfigurationUtilities.hasProperty(this, CONTAINER_WINDOW_ANCHOR_MARKER);
    }

    /** A container's anchor window hosts desktops itself and is never attached into one. */
    public boolean isAttachable()
    {
        return !isContainerAnchorWindow();
    }

    /** A premade window keeps the configuration that it ships with. */
    public boolean isConfigurable()
    {
        return !isPremadeWindow();
    }

    public WindowGroup getSavedGroup()
    {
        return m_savedGroup==null ? WindowGroup.GROUP_UNKNOWN : m_savedGroup; 
    }
    
    /**
     * Used only by copy(). It leaves m_newConfiguration false, unlike the public constructor.
     */
    private WindowConfiguration()
    {
        
    }

    /**
     * Marks the configuration as new. copyStateFrom and copyContainerState copy this flag from
     * their source.
     */
    public WindowConfiguration(String namePrimary, String nameSecondary)
    {
        m_namePrimary = namePrimary;
        m_nameSecondary = nameSecondary;
        m_newConfiguration = true;
    }

    /** DesktopPanel plugin name.*/
    public String getDesktopTab()
    {
        // Looks up DESKTOP_TAB and DESKTOP_TAB_SECONDARY in that order through getFirstProperty.
        return WindowConfigurationUtilities.getFirstProperty(this, DESKTOP_TAB, DESKTOP_TAB_SECONDARY);
    }

    public void applyConfiguration(ClientSettings settings)
    {
        // Uses Disposable.NONE as the completion action.
        applyConfiguration(settings, Disposable.NONE);
    }

    public void applyConfiguration(ClientSettings settings, Disposable onComplete)
    {
        // Nothing is applied here. The closure only runs at the next runPostProcessors call, and
        // until then it makes hasPostProcessors and shouldRestore return true.
        addPostProcessor(new WindowConfigurationClosure(this, settings, onComplete));
    }
    
    public String getMapKey()
    {
        // The key is built from both names, so two configurations with the same primary name but
        // different secondary names get different keys.
        return WindowConfigurationMap.makeKey(getNamePrimary(), getNameSecondary());
    }

    public WindowConfiguration copy()
    {
        // The copy is made by WindowsSettings.copyConfiguration into a fresh instance from the
        // private constructor.
        return WindowsSettings.copyConfiguration(this, new WindowConfiguration());
    }

    /** do not copy WindowParameters, m_contents, m_extendedConfiguration */
    public void copyFrom(WindowConfiguration windowParameters)
    {
        windowParameters.setWidth(getWidth());
        windowParameters.setHeight(getHeight());
        windowParameters.setX(getX());
        windowParameters.setY(getY());
        windowParameters.setRestoreWindow(isRestoreWindow());
        windowParameters.setMaximized(isMaximized());
        windowParameters.setOnTop(onTop());
        // Reads the raw field instead of isMinimized, so the flag is copied even when
        // m_restoreWindow is false.
        windowParameters.setMinimized(m_minimized);
        windowParameters.setGroupMinimized(isGroupMinimized());
        windowParameters.setRestoreIfEmpty(isRestoreIfEmpty());
        windowParameters.setGroupSnapped(isGroupSnapped());
        windowParameters.m_doContentScale = m_doContentScale;
        windowParameters.setContainerMarker(getContainerMarker());
        windowParameters.setDesktopTab(getDesktopTab());
        // Goes through setGroup, so the target's saved group also becomes this group.
        windowParameters.setGroup(getGroup());
    }

    @Override
    public void setBounds(Rectangle bounds)
    {
        m_x = bounds.x;
        m_y = bounds.y;
        m_width = bounds.width;
        m_height = bounds.height;
    }

    public void setDesktopTab(String desktopTab)
    {
        // Removing the other key first keeps at most one of the two desktop tab keys set, which
        // getDesktopTab depends on.
        WindowConfigurationUtilities.removeProperty(this, DESKTOP_TAB_SECONDARY);
        WindowConfigurationUtilities.setProperty(this, DESKTOP_TAB, desktopTab);
    }

    public void setDesktopTabSecondary(String desktopTabSecondary)
    {
        WindowConfigurationUtilities.removeProperty(this, DESKTOP_TAB);
        WindowConfigurationUtilities.setProperty(this, DESKTOP_TAB_SECONDARY, desktopTabSecondary);
    }

    public void setContainerTitle(String containerTitle)
    {
        WindowConfigurationUtilities.setProperty(this, CONTAINER_WINDOW_TITLE, containerTitle);
    }

    public void setContainerPrefixTag(String containerPrefixTag)
    {
        WindowConfigurationUtilities.setProperty(this, CONTAINER_PREFIX_TAG, containerPrefixTag);
    }

    public void setContainerMarker(String containerMarker)
    {
        WindowConfigurationUtilities.setProperty(this, CONTAINER_MARKER, containerMarker);
    }

    public void setBoundsFrom(WindowBoundsSource source)
    {
        m_x = source.getX();
        m_y = source.getY();
        m_width = source.getWidth();
        m_height = source.getHeight();
    }

    /** Set only windows bound from given boundary. */
    public void setBoundsOnly(Rectangle bounds)
    {
        m_x = bounds.x;
        m_y = bounds.y;
        m_width = bounds.width;
        m_height = bounds.height;
    }

    public void applyWindowState(ManagedWindow window)
    {
        // The window is made focusable for the whole restore, and its original focusable state is
        // put back at the end.
        boolean originalFocusable = WindowFocusGuard.getInstance().isFocusableState((Window) window);
        WindowFocusGuard.getInstance().setFocusableState((Window) window, true);
        int x = m_x;
        int y = m_y;
        Rectangle allScreensRec = ComponentUtils.getAllScreensBounds();
        // Width and height are capped at the bounds of all screens combined. For example, a saved
        // width of 5000 on screens 3840 wide becomes 3840. The uncapped x and y are kept.
        int w = allScreensRec.width < m_width ? allScreensRec.width : m_width;
        int h = allScreensRec.height < m_height ? allScreensRec.height : m_height;
        boolean isMaximized = m_maximized;
        boolean isMinimized = m_minimized;
        boolean restoreWindow = m_restoreWindow;
        boolean onTop = m_onTop;
        // True if any coordinate or size is non-zero, or if the window is maximized or minimized.
        // It only matters when the placement does not prefer recorded bounds.
        boolean hasBounds = (m_x != 0) || (m_y != 0) || (m_width != 0) || (m_height != 0) || m_maximized || m_minimized;
        // Bounds recorded for this window class are used unless the window is snapped, in a
        // container, on a desktop tab, or has its own bounds while its placement does not prefer
        // recorded ones.
        Rectangle savedBounds = WindowRecorder.getRecordedBounds(((Window) window).getClass());
        if (m_groupSnapped || ((m_containerMarker != null) || (getDesktopTab() != null)) || (!window.getWindowSettings().getPlacement().preferRecordedBounds() && hasBounds))
        {
            savedBounds = null;
        }
        // A zero size falls back in this order: the recorded size if both its sides are non-zero,
        // then the session size helper while the session runs and the layout is unlocked, then the
        // window's own default size.
        if (0 == h || 0 == w)
        {
            if (null != savedBounds && savedBounds.getSize().width != 0 && savedBounds.getSize().height != 0)
            {
                window.setSize(savedBounds.getSize().width, savedBounds.getSize().height);
            }
            else if (ClientSession.isRunning() && !ClientSession.getInstance().isLayoutLocked())
            {
                ClientSession.getInstance().getWindowManager().getSizeHelper().applyDefaultSize(window);
            }
            else
            {
                window.setSize(window.getDefaultWindowSize().width, window.getDefaultWindowSize().height);
            }
        }
        else if (window.ignoresMinimumSize())
        {
            window.setSize(w,h);
        }
        else
        {
            int rh = Math.max(h, window.getMinimumSize().height);
            int rw = Math.max(w, window.getMinimumSize().width);
            window.setSize(rw, rh);
        }

        if (isMinimized)
        {
            // Uses the raw minimized flag, so a window is minimized only when the restore flag is
            // also set, the same rule as isMinimized.
            if (restoreWindow)
            {
                window.minimize();
            }
        }

        if (WindowStateHelper.supportsOnTop(window))
        {
            window.setOnTop(onTop);
        }

        // Modal dialog only could be moved to the normal position!
        if (window.isModal())
        {
            AppUtils.centerWindow((Window) window);
            window.setOnTop(true);
        }
        else
        {
            // For the location, recorded bounds take priority and are adjusted onto a screen.
            // Next, x and y both zero mean no saved location: dialogs are centred and other
            // windows go to their default location. Otherwise the saved x and y are used.
            if (null != savedBounds)
            {
                window.setLocation(savedBounds.x, savedBounds.y);
                BoundsAwareWindow.adjustToScreen((Window) window);
            }
            else if ((x == 0) && (y == 0))
            {
                if (window instanceof JDialog)
                {
                    AppUtils.centerWindow((Window) window);
                }
                else
                {
                    window.setLocation(window.getDefaultLocation().x, window.getDefaultLocation().y);
                }
            }
            else
            {
                window.setLocation(x, y);
            }
        }

        if (isMaximized)
        {
            window.maximize();
        }

        // A snapped or containered window gets the saved x and y with the capped size as they are,
        // which replaces any placement made above. Other windows take their current bounds, passed
        // through fitBoundsToScreen.
        Rectangle correctBounds = ((m_groupSnapped) || (m_containerMarker != null)) ? new Rectangle(x, y, w, h) : fitBoundsToScreen(window.getX(), window.getY(), window.getWidth(), window.getHeight());

        if (window instanceof BoundsAwareWindow)
        {
            ((BoundsAwareWindow) window).applyBounds(correctBounds);
        }
        else
        {
            window.setLocation(correctBounds.x, correctBounds.y);
            window.setSize(correctBounds.width, correctBounds.height);
        }

        // The open origin is used up here: it is cleared before the handler runs, so a later apply
        // does not notify again. Only BoundsAwareWindow instances are reported.
        OpenActionHandler openWindowActionHandler = (m_openActionOrigin==null ? null : m_openActionOrigin.getHandler());
        m_openActionOrigin = null;
        if(openWindowActionHandler!=null && (window instanceof BoundsAwareWindow))
        {
            openWindowActionHandler.windowOpened((BoundsAwareWindow)window, true);
        }

        // Calls ClientSession.getInstance without the isRunning check used above, and clears the
        // flag so the content is scaled only once.
        if (m_doContentScale)
        {
            ClientSession.getInstance().getWindowManager().getSizeHelper().scaleContent(window);
            m_doContentScale = false;
        }

        WindowFocusGuard.getInstance().setFocusableState((Window) window, originalFocusable);
    }

    /**
     * Picks the screen for the bounds through ScreenFitter and intersects the bounds with its
     * usable area. If fewer than 30 pixels overlap horizontally, including no overlap at all, x
     * moves to the screen's left edge; the same rule applies to y. Only after such a move is an
     * oversized side cut to three quarters of the screen. For example, on a 1920-wide screen
     * starting at 0, x=1900 with width 2500 overlaps by 20, so x becomes 0 and width becomes 1440.
     */
    public static Rectangle fitBoundsToScreen(int x, int y, int width, int height)
    {
        ScreenFitter screenFitter = ScreenFitter.getInstance();
        Rectangle bounds = new Rectangle(x, y, width, height);
        Rectangle screen = screenFitter.findScreen(bounds).getUsableBounds();
        Rectangle intersectBounds = bounds.intersection(screen);
        boolean isAdjusted = false;

        if (intersectBounds.width < 30)
        {
            bounds.x = screen.x;
            isAdjusted = true;
        }
        if (intersectBounds.height < 30)
        {
            bounds.y = screen.y;
            isAdjusted = true;
        }

        if (isAdjusted)
        {
            if (bounds.width > screen.width)
            {
                bounds.width = screen.width * 3 / 4;
            }
            if (bounds.height > screen.height)
            {
                bounds.height = screen.height * 3 / 4;
            }
        }

        return bounds;
    }

    /**
     * Copies from source into this object, the reverse of copyFrom's direction. The saved group is
     * set to the copied group. Names, the restore flag, contents, properties and extended
     * configurations are not copied.
     */
    public void copyStateFrom(WindowConfiguration source)
    {
        m_x = source.m_x;
        m_y = source.m_y;
        m_width = source.m_width;
        m_height = source.m_height;
        m_group = source.m_group;
        m_savedGroup = m_group;
        m_minimized = source.m_minimized;
        m_maximized = source.m_maximized;
        m_doContentScale = source.m_doContentScale;
        m_groupMinimized = source.m_groupMinimized;
        m_groupSnapped = source.m_groupSnapped;
        m_newConfiguration = source.m_newConfiguration;
        m_onTop = source.m_onTop;
        m_restoreIfEmpty = source.m_restoreIfEmpty;
    }

    /**
     * Windows that are not state-tracked leave the configuration untouched. While a window is
     * maximized its last normal geometry is kept, so un-maximizing after a restore brings back the
     * earlier size.
     */
    public void captureWindowState(ManagedWindow window)
    {
        if (window.isStateTracked())
        {
            m_maximized = window.isMaximized();
            m_minimized = window.isMinimized();
            // geometry is captured only if not maximized
            if (!m_maximized)
            {
                captureGeometry(window);
            }
            // On top flags could be updated regardless maximized flag
            if (WindowStateHelper.supportsOnTop(window))
            {
                m_onTop = window.onTop();
            }
        }
    }

    public void setGroup(WindowGroup newGroup)
    {
        setGroupKeepingSaved(newGroup, false);
    }

    /**
     * A null group is ignored and both groups stay unchanged.
     */
    public void setGroupKeepingSaved(WindowGroup newGroup, boolean keepSaved)
    {
        if (newGroup != null)
        {
            m_group = newGroup;
            if (!keepSaved)
            {
                m_savedGroup = m_group;
            }
        }
    }

    public void captureGeometry(ManagedWindow window)
    {
        // A container window that sits inside a container and is DesktopContent has its bounds
        // written into this object by the container layout. Every other window's raw position and
        // size are taken.
        if (ContainerWindowHelper.isContainer(window) && window.isInContainer() && window instanceof DesktopContent)
        {
            ((DesktopContent) window).getContainerLayout().storeBounds(this);
        }
        else
        {
            m_x = window.getX();
            m_y = window.getY();
            m_width = window.getWidth();
            m_height = window.getHeight();
        }
    }

    public synchronized void addPostProcessor(ContentRestorer contentRestorer)
    {
        m_postProcessors.add(contentRestorer);
    }

    /**
     * The snapshot and clear happen under the lock, so each queued restorer runs at most once.
     * Restorers added while processing land in the now-empty list for the next call. If one
     * restorer throws, the rest of the snapshot neither runs nor goes back into the queue.
     */
    public void runPostProcessors(PostProcessContext postContext, PostProcessParams postParams)
    {
        List<ContentRestorer> copy = null;
        // create copy to prevent configuration changing while iterating through 
        // and to run post processors outside of synchronized block
        synchronized (this)
        {
            copy = new ArrayList<ContentRestorer>(m_postProcessors);
            m_postProcessors.clear();
        }
        // run complete post processors outside from this
        for (ContentRestorer restorer : copy)
        {
            restorer.process(postContext, postParams);
        }
    }

    public void scheduleRestore()
    {
        // Drains the queue with a WindowConfigurationClosure2 for this object as the context and
        // null params.
        runPostProcessors(new WindowConfigurationClosure2(this), null);
    }
    
    public synchronized void addTabPane(JtsTabbedPane pane)
    {
        // Panes are grouped per tab name in a TabPaneConfiguration stored among the extended
        // configurations under that name.
        getTabPaneConfiguration(pane.tabName()).register(pane);
    }

    public synchronized void removeTabPane(JtsTabbedPane pane)
    {
        getTabPaneConfiguration(pane.tabName()).unregister(pane);
    }

    /**
     * Gets or creates the entry. If the name already holds an entry of another type, it is
     * replaced by a new TabPaneConfiguration. getSplitConfiguration below follows the same rule.
     */
    private TabPaneConfiguration getTabPaneConfiguration(String baseName)
    {
        ExtendedConfiguration conf = getExtendedConfiguration(baseName);

        TabPaneConfiguration result = null;

        if (conf instanceof TabPaneConfiguration)
        {
            result = (TabPaneConfiguration) conf;
        }
        else
        {
            result = new TabPaneConfiguration();
            putExtendedConfiguration(baseName, result);
        }

        return result;
    }

    public void addSplit(SplitPane pane)
    {
        getSplitConfiguration(pane.splitName()).register(pane);
    }

    public void removeSplit(SplitPane pane)
    {
        getSplitConfiguration(pane.splitName()).unregister(pane);
    }

    private SplitConfiguration getSplitConfiguration(String baseName)
    {
        ExtendedConfiguration conf = getExtendedConfiguration(baseName);

        SplitConfiguration result = null;

        if (conf instanceof SplitConfiguration)
        {
            result = (SplitConfiguration) conf;
        }
        else
        {
            result = new SplitConfiguration();
            putExtendedConfiguration(baseName, result);
        }

        return result;
    }

    @Override
    public String toString()
    {
        // Starts with "WindowParameters" rather than the class name. getFirstContent includes this
        // text in its warning.
        return "WindowParameters " +
            "m_namePrimary [" + m_namePrimary + "] " +
            "m_nameSecondary [" + m_nameSecondary + "] " +
            "m_restoreWindow [" + m_restoreWindow + "] " +
            "m_maximized [" + m_maximized + "] " +
            "m_minimized [" + m_minimized + "] " +
            "m_onTop [" + m_onTop + "] " +
            "m_width [" + m_width + "] " +
            "m_height [" + m_height + "] " +
            "m_x [" + m_x + "] " +
            "m_y [" + m_y + "] " +
            "m_extendedConfiguration [" + m_extendedConfiguration + "] " +
            "m_contents [" + m_contents + "] " +
            "m_contentsList [" + m_contentsList + "]";
    }

    /**
     * The lazy init makes an unused configuration report 0 here instead of failing on a null list.
     */
    public synchronized int getContentCount()
    {
        // must be first line 
        ensureInitialized();
        return m_contents.size();
    }

    /**
     * Stops at the first content that counts. A non-deferred content always counts, and a deferred
     * one only once it is loaded. If none counts, a BladeTabsConfiguration with tab contents or a
     * "NewsContent" extended configuration still makes the result true.
     */
    public boolean hasContents()
    {
        boolean hasContent = false;

        for (int i = 0; i < getContentCount(); i++)
        {
            AbstractContent content = getContent(i);
            if (content.isDeferred())
            {
                hasContent = content.isLoaded();
            }
            else
            {
                hasContent = true;
            }
            if (hasContent)
            {
                break;
            }
        }

        if (!hasContent)
        {
            BladeTabsConfiguration bladeTabsConfig = BladeTabsUtilities.getConfiguration(this);
            if ((bladeTabsConfig != null) && (bladeTabsConfig.getTabContents() != null))
            {
                hasContent = true;
            }
            if (getExtendedConfiguration("NewsContent") != null)
            {
                hasContent = true;
            }
        }

        return hasContent;
    }

    public synchronized AbstractContent getContent(int index)
    {
        // must be first line 
        ensureInitialized();
        return m_contents.get(index);
    }

    public synchronized void addContent(AbstractContent wpc)
    {
        // must be first line
        ensureInitialized();
        m_contents.add(wpc);
    }

    /** A restorer that puts its content into this configuration as the window is restored. */
    public void addContent(ContentRestorer restorer)
    {
        addPostProcessor(restorer);
    }

    /* 
     * Add content in supplied position 
     */
    public synchronized void addContent(int position, AbstractContent wpc)
    {
        // must be first line 
        ensureInitialized();
        m_contents.add(position, wpc);
    }

    public synchronized void clearContents()
    {
        // must be first line 
        ensureInitialized();
        m_contents.clear();
    }

    /**
     * Clear, then copy list of contents,
     * of current WindowContent from Source (windowContent) 
     */
    public synchronized void copyContentsFrom(WindowConfiguration source)
    {
        // must be first line 
        ensureInitialized();
        m_contents.clear();
        // copy WindowPanelContent list 
        for (int i = 0; i < source.m_contents.size(); i++)
        {
            m_contents.add(source.m_contents.get(i).createCopy());
        }
    }

    /**
     * Only entries whose runtime class equals one of the given classes are copied; subclasses do
     * not match. The same objects are put into this map, so both configurations then share them.
     * The source's extended map must already exist.
     */
    public void copyExtendedConfigurations(WindowConfiguration source, Class<?>... classes)
    {
        ExtendedConfigurationMap sourceConfiguration = source.getExtendedConfiguration();
        List<?> targetClasses = Arrays.asList(classes);

        // copy extended configurations of the given classes
        for (Map.Entry entry : sourceConfiguration.entrySet())
        {
            boolean contains = targetClasses.contains(entry.getValue().getClass());
            if (contains && entry.getValue() instanceof ExtendedConfiguration)
            {
                putExtendedConfiguration((String) entry.getKey(), (ExtendedConfiguration) entry.getValue());
            }
        }
    }

    /** remove content from contents list if it exists*/
    public synchronized boolean removeContent(AbstractContent content)
    {
        // must be first line 
        ensureInitialized();
        return m_contents.remove(content);
    }

    /**transtate the whole window, by supplied shift(position)*/
    public void translate(Point shift)
    {
        m_x = shift.x + m_x;
        m_y = shift.y + m_y;
    }

    /**
     * Scales the left and right edges instead of the width, so windows that share an edge stay
     * aligned. For example, with x=101, width=100 and scale 0.5, x becomes ceil(50.5)=51, the
     * right edge becomes ceil(100.5)=101, and the width becomes 50.
     */
    public void scale(ScaleFactor factor)
    {
        // save right and bottom boundaries to make possible scale window more uniformly  
        // all receiving coordinates actually from window plus its size
        // and then will be used as they are as right and bottom boundaries
        int right = m_x + m_width;
        int bottom = m_y + m_height;

        m_x = (int) Math.ceil(m_x * factor.getScaleX());
        m_y = (int) Math.ceil(m_y * factor.getScaleY());
        right = (int) Math.ceil(right * factor.getScaleX());
        bottom = (int) Math.ceil(bottom * factor.getScaleY());

        m_width = right - m_x;
        m_height = bottom - m_y;

        m_doContentScale = (factor.getContentScale() > 0 ? true : false);
    }

    /**
     * Like the getter without arguments, this can return null until ensureInitialized has run.
     */
    public ExtendedConfigurationMap getExtendedConfigurations()
    {
        return m_extendedConfiguration;
    }

    /**
     * Like getExtendedConfiguration, but a window without extended configurations is left without.
     */
    public ExtendedConfiguration findExtendedConfiguration(String name)
    {
        return m_extendedConfiguration == null ? null : (ExtendedConfiguration) m_extendedConfiguration.lookup(name);
    }

    public String getTitle()
    {
        return getContainerTitle();
    }

    public void scrapeSplitPane(SettingsSplitPane pane)
    {
        // Stores the pane's current divider ratio. applySplitPane below moves the divider only if
        // a ratio has been stored.
        getSplitConfiguration(pane.getSplitName()).setRatio(pane.getDividerRatio());
    }

    public void applySplitPane(SettingsSplitPane pane)
    {
        SplitConfiguration split = getSplitConfiguration(pane.getSplitName());
        if (split.hasRatio())
        {
            pane.setDividerLocation(split.getRatio());
        }
    }

    /**
     * Unlike findExtendedConfiguration, this creates the empty contents list and extended map when
     * they are missing.
     */
    public ExtendedConfiguration getExtendedConfiguration(String name)
    {
        // this is first statement
        ensureInitialized();
        return (ExtendedConfiguration) m_extendedConfiguration.lookup(name);
    }

    public void removeExtendedConfiguration(String name)
    {
        if (m_extendedConfiguration != null)
        {
            m_extendedConfiguration.remove(name);
        }
    }

    public void removeExtendedConfigurations(Class<? extends ExtendedConfiguration> configurationClass)
    {
        if (m_extendedConfiguration != null)
        {
            // The keys are collected first and removed afterwards, so the map is not changed while
            // its entries are iterated.
            List any = new ArrayList();
            for (Map.Entry entry : m_extendedConfiguration.entrySet())
            {
                if (configurationClass.isInstance(entry.getValue()))
                {
                    any.add(entry.getKey());
                }
            }
            for (Object key : any)
            {
                m_extendedConfiguration.remove((String) key);
            }
        }
    }

    public ExtendedConfiguration putExtendedConfiguration(String name, ExtendedConfiguration value)
    {
        //this is first statement
        ensureInitialized();
        // Returns whatever the map's put returns for the name, normally the entry that was
        // replaced.
        return (ExtendedConfiguration) m_extendedConfiguration.put(name, value);
    }

    private void ensureInitialized()
    {
        if (m_contents == null)
        {
            m_contents = new ListOfContents();
        }
        if (m_extendedConfiguration == null)
        {
            m_extendedConfiguration = new ExtendedConfigurationMap();
        }
    }

    /**
     * Moves contents from the old format list m_contentsList into m_contents.
     * For the quote matrix window only the first content is kept in m_contents
     * and the whole list is stored in a BladeTabsConfiguration.
     * Afterwards m_contentsList is set to null, so migration will not apply any more.
     */
    public void migrateContentsList()
    {
        if (m_contentsList != null && m_contentsList.size() > 0)
        {
            ListOfContents nonQouteMatrixContents = new ListOfContents();
            boolean isQuoteMatrixWindow = false;
            boolean hasNonQuoteMatrixContent = false;
            // For a window of another name every content is kept. For the quote matrix window only
            // the first one passes, because the flag is set after the first add.
            for (AbstractContent content : m_contentsList)
            {
                isQuoteMatrixWindow = AppUtils.isEqual(m_namePrimary, "Quote Matrix Window");
                if (!isQuoteMatrixWindow || !hasNonQuoteMatrixContent)
                {
                    hasNonQuoteMatrixContent = true;
                    nonQouteMatrixContents.add(content);
                }
            }
            // Replaces m_contents outright, so any contents already in it are dropped.
            m_contents = nonQouteMatrixContents;
            isQuoteMatrixWindow = AppUtils.isEqual(m_namePrimary, "Quote Matrix Window");
            if (isQuoteMatrixWindow)
            {
                BladeTabsConfiguration tabsConfig = new BladeTabsConfiguration(BladeTabsType.MONITOR);
                // The whole old list goes to the tabs configuration, so the first content ends up
                // in both it and m_contents as the same object.
                tabsConfig.setTabContents(m_contentsList);
                BladeTabsUtilities.setConfiguration(this, tabsConfig, BladeTabsConfigurationUtilities.SaveType.Default);
            }
        }
        // set to null to prevent re-execution
        m_contentsList = null;
    }

    /** Return the window content in first position */
    public synchronized AbstractContent getFirstContent()
    {
        AbstractContent result = null;
        try
        {
            result = (getContentCount() > 0 ? getContent(0) : null);
        }
        finally
        {
            // Checked in finally, so the warning is logged even if getContent throws. An empty
            // list is not reported while restorers are still queued.
            if (getContentCount() != 1 && !(getContentCount() == 0 && hasPostProcessors()))
            {
                AppUtils.logWarning("unexpected size of the content [" + getContentCount() + "] [" + this + "]");
            }
        }
        return result;
    }

    public synchronized <T extends AbstractContent> T getOrCreateContent(Class<T> type)
    {
        // Unless there is exactly one content and it is of the requested type, all contents are
        // replaced by one new content of that type; two contents of that type also get replaced.
        // getFirstContent is only reached when the count is 1, so this path logs no warning.
        if (getContentCount() != 1 || !(type.isInstance(getFirstContent())))
        {
            clearContents();
            addContent(ListOfContents.createContent(type));
        }
        return (T) getFirstContent();
    }

    public <T extends AbstractContent> T content(Class<T> type)
    {
        return getOrCreateContent(type);
    }

    public void clearContent()
    {
        clearContents();
    }

    /** A window that is not forgotten comes back with the saved layout. */
    public boolean isPersistent()
    {
        return !m_forget;
    }

    public void setSaved(boolean saved)
    {
        m_forget = !saved;
    }

    public void setVisible(boolean visible)
    {
        m_forget = !visible;
    }

    public void setTitle(String title)
    {
        setContainerTitle(title);
    }

    public void setParentId(String parentId)
    {
        WindowConfigurationUtilities.setProperty(this, PARENT_ID, parentId);
    }

    public void setUndecorated(boolean undecorated)
    {
        WindowConfigurationUtilities.setFlag(this, UNDECORATED, undecorated);
    }

    public void reset(boolean resetContainerState)
    {
        // These three steps always run. Passing null to setDesktopTab also removes the secondary
        // key, so both desktop tab keys end up cleared.
        setGroupSnapped(false);
        setContainerMarker(null);
        setDesktopTab((String) null);
        if (!resetContainerState)
        {
            return;
        }
        // reset all that could be related with the container but not particular window
        WindowConfigurationUtilities.removeProperty(this, CONTAINER_WINDOW_PREMADE_MARKER);
        WindowConfigurationUtilities.removeProperty(this, CONTAINER_PREMADE_AWARE_MARKER);
        WindowConfigurationUtilities.removeProperty(this, CONTAINER_WINDOW_ANCHOR_MARKER);
        // Keeps the saved group, so getSavedGroup still returns the group the window had before
        // the reset.
        setGroupKeepingSaved(WindowGroup.GROUP_UNKNOWN, true);
    }

    public void removeInternalFrameConfigurations()
    {
        // If the extended map was never created, nothing is done and no map is created.
        ExtendedConfigurationMap extendedConfig = getExtendedConfiguration();
        if (extendedConfig == null)
        {
            return;
        }
        Map<String, InternalFrameConfiguration> internalFrameConfigurations = extendedConfig.filterByType(InternalFrameConfiguration.class);
        extendedConfig.removeKeys(internalFrameConfigurations.keySet());
    }

    public StatusBarConfiguration getOrCreateStatusBarConfiguration()
    {
        // Creates the status bar settings on first use. After that, every call returns the same
        // instance.
        if (m_statusBarConfiguration == null)
        {
            m_statusBarConfiguration = new StatusBarConfiguration();
        }
        return m_statusBarConfiguration;
    }
    
    public void copyContainerState(WindowConfiguration source)
    {
        m_containerMarker = source.m_containerMarker;
        m_destroyer = source.m_destroyer;
        // The list is shared, not copied. A restorer queued on either configuration is then seen
        // and drained by both.
        m_postProcessors = source.m_postProcessors;
        m_newConfiguration = source.m_newConfiguration;
        m_restoreInOneIcon = source.m_restoreInOneIcon;
    }
    
    /** Return true if all checks are passed and window should be restored. */
    public boolean shouldRestore()
    {
        // The checks run from cheapest to costliest. The restore flag is a hard gate; after it,
        // any one of the restore-if-empty flag, real contents, a restorable dialog or queued
        // restorers is enough.
        if (!isRestoreWindow())
        {
            return false;
        }

        if (isRestoreIfEmpty())
        {
            return true;
        }

        if (hasContents())
        {
            return true;
        }

        // if has dialog which does not create legacy content
        if (SwingDialogRestorer.hasRestorableDialog(this))
        {
            return true;
        }

        if (hasPostProcessors())
        {
            return true;
        }

        return false;
    }

    /** Notify all post processors implementing
     * IWindowConfigurationUpdateAware interface about completion of the
     * update process. */
    public void notifyUpdateAware()
    {
        // Only hands this configuration to the aware restorers. Nothing is run, and none are
        // removed from the queue.
        List<ContentRestorer> copy = new ArrayList<ContentRestorer>(m_postProcessors);
        for (ContentRestorer runner : copy)
        {
            if (runner instanceof IWindowConfigurationUpdateAware)
            {
                ((IWindowConfigurationUpdateAware) runner).setWindowConfiguration(this);
            }
        }
    }

    public <T extends AbstractContent> T findFirstContent(Class<T> contentClass)
    {
        // Returns null when no content of exactly that class exists.
        List<T> configs = findContents(contentClass, null);
        return (configs.isEmpty() ? null : configs.get(0));
    }
    
    /** Find all contents of exactly type contentClass accepted by given filter.
     * Contents of the BladeTabsConfiguration are searched if it exists,
     * otherwise the contents of this configuration. */
    public <T extends AbstractContent> List<T> findContents(Class<T> contentClass, ContentFilter<T> filter)
    {
        // The lazy init makes sure getContents is not null when no tabs configuration exists. The
        // result is a new list and is empty, never null, when nothing matches.
        ensureInitialized();
        BladeTabsConfiguration bladeTabsConfiguration = BladeTabsUtilities.getConfiguration(this);
        ListOfContents tabContens = ((bladeTabsConfiguration == null) ? getContents() : bladeTabsConfiguration.getTabContents());
        List<T> foundContents = new ArrayList<T>();
        for (AbstractContent content : tabContens)
        {
            if (content.getClass() == contentClass)
            {
                T typedContent = (T) content;
                if (filter == null || filter.accept(typedContent))
                {
                    foundContents.add(typedContent);
                }
            }
        }
        
        return foundContents;
    }
}
