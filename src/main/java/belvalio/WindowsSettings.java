package belvalio;

import feature.activitymonitor.ActivityMonitorContent;
import feature.activitymonitor.ActivityMonitorContentType;
import feature.activitymonitor.ui.OrdersFilterType;
import feature.desktop.DesktopLayoutUtil;
import feature.selector.SelectionTracker;
import feature.watchlist.PredefinedWatchlistContent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Consumer;

import jclient.ClientSession;

import jexec.ExecTableColumnCollection;

import veldaren.plaf.blade.BladeTabsConfigurationUtilities;
import veldaren.plaf.blade.BladeTabsUtilities;

import jutils.AppUtils;

import mivalia.DontObfuscate;
import mivalia.XmlGenerator;
import mivalia.XmlParseException;
import mivalia.XmlParser;

import trader.common.ClientSettings;
import trader.common.PostProcessor;
import trader.tab.TabConstants;

import twslaunch.trader.common.Disposable;

/******************************************************************
 * Holds the configurations of all windows, keyed by primary and secondary name.
 *******************************************************************/
public class WindowsSettings implements DontObfuscate, Disposable {
	private static final Set<String> TO_BE_REMOVED_KEYS = AppUtils.toSet(new String[] {"Chart ToolTip Window"});

	private WindowConfigurationMap m_settingsMap;
	private WindowsSettingsVersion m_version;
	private String m_windowsZOrder;
	private boolean m_useIbisBAnchor;
	private transient SelectionTracker m_destroyables;
	private boolean m_mainWinTabsEnabled;
	private transient List<PostProcessor> m_postProcessors = new ArrayList<>();

	public WindowsSettings() {
	}

	public String getWindowsZOrder() {
		return m_windowsZOrder;
	}

	public boolean isUseIbisBAnchor() {
		return m_useIbisBAnchor;
	}

	public boolean isMainWinTabsEnabled() {
		return m_mainWinTabsEnabled;
	}

	public List<PostProcessor> getPostProcessors() {
		return m_postProcessors;
	}

	public void setVersion(WindowsSettingsVersion version) {
		this.m_version = version;
	}

	public void setWindowsZOrder(String windowsZOrder) {
		m_windowsZOrder = windowsZOrder;
	}

	public void setUseIbisBAnchor(boolean useIbisBAnchor) {
		this.m_useIbisBAnchor = useIbisBAnchor;
	}

	public void setMainWinTabsEnabled(boolean mainWinTabsEnabled) {
		this.m_mainWinTabsEnabled = mainWinTabsEnabled;
	}

	private static ClientSession getClientInstance() {
		return ClientSession.getInstance();
	}

	public void prepareWindows() {
		// Created before the scan, so the execution window's contents are initialised together
		// with all the others.
		ExecutionContent executionContent = getOrCreateWindow("Execution Window").getOrCreateContent(ExecutionContent.class);
		executionContent.setWinType(ExecTableColumnCollection.WinType.MAIN_WIN);
		// Registered so that destroy() passes it to AppUtils.destroy.
		m_destroyables = SelectionTracker.add(m_destroyables, executionContent);

		if (m_settingsMap != null) {
			ArrayList<String> toRemove = new ArrayList<>();
			for (Enumeration<String> keys = m_settingsMap.keys(); keys.hasMoreElements();) {
				String key = keys.nextElement();
				// Matching is by prefix, so every secondary name under a listed primary name is
				// dropped. The keys are collected and removed after the enumeration ends.
				if (isRemovedKey(key)) {
					toRemove.add(key);
					continue;
				}
				WindowConfiguration wc = m_settingsMap.get(key);
				for (int i = 0, ln = wc.getContentCount(); i < ln; i++) {
					wc.getContent(i).initContent();
				}
				ExtendedConfigurationMap extCfg = wc.getExtendedConfiguration();
				if (extCfg != null) {
					for (Object cfg : extCfg.values()) {
						if (cfg instanceof BladeTabsConfiguration) {
							BladeTabsConfiguration btc = (BladeTabsConfiguration)cfg;
							btc.refreshContents();
						}
					}
				}
			}
			for (String key : toRemove) {
				m_settingsMap.remove(key);
				AppUtils.info("Removed " + key + " WindowConfiguration");
			}
		}
	}

    private static boolean isRemovedKey(String key) {
        for (String qName : TO_BE_REMOVED_KEYS) {
        	if (key.startsWith(qName))
        		return true;
        }
        return false;
	}

	public void fixConfigurations(boolean isReset) {
		WindowsSettings windowsSettings = this;
		// The steps run in this order because the earlier ones re-key or rename windows that the
		// later ones look up by name.
		windowsSettings.adjustAnchorSlots(TabConstants.ANCHORED_WINDOWS, "Main Window");
		windowsSettings.fixDesktopConfigurations();
		windowsSettings.addQuoteMatrixWindows();
		windowsSettings.convertActivityMonitors();
		windowsSettings.fixContainerSlots();
		for (WindowConfiguration win: windowsSettings.getWindows()) {
			BladeTabsUtilities.fixTabsConfiguration(win);
			win.migrateContentsList();
		}

		DesktopLayoutUtil.fixLayout(windowsSettings);

		WindowSettingsMainContainerHelper.updateMainContainer(this, !isReset);
		WindowsSettingsLabsHelper.markPremadeWindows(this);
		PredefinedWatchlistContent.addPredefinedWatchlists(this);

		WindowsSettingsLabsHelper.rebuildContainerTabs(this);
		WindowsSettingsLabsHelper.removeUnrestorableWindows(this);
	}

	@Override
	public void destroy() {
		AppUtils.destroy(m_destroyables);
	}

	/**
	 * When trading is allowed and an anchor window sits on slot "0", the windows with the given primary
	 * names (except skipped primary name) are re-keyed: the anchor window moves to slot "1" and all
	 * others get consecutive slots from 2 on, in the order of their former slots.
	 *
	 * @param localSlots
	 *            the primary names of the windows to re-key
	 * @param secondarySlot
	 *            a primary name that is left untouched
	 */
	private void adjustAnchorSlots(String[] localSlots, String secondarySlot) {
		if (m_settingsMap == null) {
			return;
		}
		boolean lookForSlot0 = getClientInstance().getPermissions().allowsTradingAction();
		// Re-keying happens only when trading is allowed and an "Anchor Window" exists on slot
		// "0". Otherwise the slots are left as they are.
		if (!lookForSlot0 || !m_settingsMap.containsConfiguration("Anchor Window", "0")) {
			return;
		}
		AppUtils.log("Found anchor window with slot 0, will adjust all associated frames up");
		TreeMap<Integer, ArrayList<WindowConfiguration>> currentFrames = new TreeMap<>();
		// Numbering starts at 2 because slot 1 is reserved for the anchor window.
		int frameIdx = 2;
		for (String localSlot : localSlots) {
			if (AppUtils.areEqual(secondarySlot, localSlot)) {
				continue;
			}
			// iterateWindows skips windows whose shouldForget() is true, so those keep their old
			// slot and are not re-keyed.
			for (Iterator<WindowConfiguration> iter = iterateWindows(localSlot); iter.hasNext();) {
				WindowConfiguration windowConfig = iter.next();
				iter.remove();
				int newFrameIdx = AppUtils.parseInt(windowConfig.getNameSecondary());
				ArrayList<WindowConfiguration> collisions = currentFrames.get(newFrameIdx);
				if (collisions == null) {
					collisions = new ArrayList<>();
					currentFrames.put(newFrameIdx, collisions);
				}
				collisions.add(windowConfig);
			}
		}
		// put the removed windows back under new slots, ordered by their former slots
		for (Integer gridSlot : currentFrames.keySet()) {
			for (WindowConfiguration windowConfig : currentFrames.get(gridSlot)) {
				if (AppUtils.areEqual("Anchor Window", windowConfig.getNamePrimary())) {
					// the anchor window moves to slot 1
					windowConfig.setNameSecondary("1");
				} else {
					windowConfig.setNameSecondary("" + (frameIdx++));
				}
				putWindow(windowConfig);
			}
		}
	}

	private void fixDesktopConfigurations() {
		if (m_settingsMap == null) {
			return;
		}

		// Runs before the frame checks below, which read the container configurations it may
		// change.
		WindowSettingsMainContainerHelper.refreshMainWinTab(this);

		WindowConfiguration desktopConfig = findWindow("Desktop Window", ClientSettings.DESKTOP_WINDOW_ID.getValue());
		if (desktopConfig != null) {
			ExtendedConfigurationMap extendedConfigs = desktopConfig.getExtendedConfiguration();
			if (extendedConfigs != null) {
				// A window framed directly in the desktop window loses its desktop tab. The check
				// further down then expects it to have none.
				for (Map.Entry<String, Object> snapCfg : extendedConfigs.entrySet()) {
					if (snapCfg.getValue() instanceof InternalFrameConfiguration) {
						WindowConfiguration frameConfig = m_settingsMap.get(snapCfg.getKey());
						if (frameConfig != null) {
							if (AppUtils.isNotEmpty(frameConfig.getDesktopTabSecondary())) {
								frameConfig.setDesktopTab("");
							}
						}
					}
				}
			}
		}

		for (Map.Entry<String, WindowConfiguration> winConfigEntry : m_settingsMap.entrySet()) {
			WindowConfiguration winConfig = winConfigEntry.getValue();
			// The loop runs once and serves only as a block that break can leave when there is no
			// extended configuration.
			for (;;) {
				ExtendedConfigurationMap extendedConfigs = winConfig.getExtendedConfiguration();
				if (extendedConfigs == null)
					break;
				// Removals and resets are collected during the scan and applied after it, so the
				// map being scanned is not changed.
				Set<String> containedFrameKeysToRemove = new HashSet<>();
				Collection<WindowConfiguration> windowsToSetZeroTab = new ArrayList<>();
				for (Map.Entry<String, InternalFrameConfiguration> frameConfig : extendedConfigs.getAllOfType(InternalFrameConfiguration.class).entrySet()) {
					WindowConfiguration dockedWinConfig = m_settingsMap.get(frameConfig.getKey());
					boolean isIbDocked = false;
					if (dockedWinConfig == null) {
						String frameKey = frameConfig.getKey();
						// A frame stored under a "_TAB" key is looked up through the key of the
						// window it belongs to.
						if (frameKey.endsWith("_TAB")) {
							frameKey = DesktopLayoutUtil.getWindowKeyForTab(frameConfig.getKey());
							dockedWinConfig = m_settingsMap.get(frameKey);
							isIbDocked = true;
						}
					}
					if (dockedWinConfig == null) {
						containedFrameKeysToRemove.add(frameConfig.getKey());
						continue;
					}
					// a frame found through its tab key must have a desktop tab, any other frame must not
					if (AppUtils.isNotEmpty(dockedWinConfig.getDesktopTab()) != isIbDocked) {
						containedFrameKeysToRemove.add(frameConfig.getKey());
						continue;
					}
					// Windows of these primary names keep their frame entry whether or not they
					// restore.
					if (TabConstants.UNCONTAINED_WINDOWS.contains(dockedWinConfig.getNamePrimary())) {
						continue;
					}
					// A docked window that will not restore loses its frame entry and has its
					// snapping reset.
					if (!dockedWinConfig.shouldRestore()) {
						containedFrameKeysToRemove.add(frameConfig.getKey());
						windowsToSetZeroTab.add(dockedWinConfig);
					}
				}

				for (String frameKey : containedFrameKeysToRemove) {
					AppUtils.log("Fix Container configuration for " + winConfig.getMapKey() + ": removing extendend config " + frameKey);
					extendedConfigs.remove(frameKey);
				}
				for (WindowConfiguration frameConfig : windowsToSetZeroTab) {
					AppUtils.log("Fix Container configuration for " + winConfig.getMapKey() + ": clearing snapping for "
							+ frameConfig.getMapKey());
					frameConfig.reset(true);
				}
				break;
			}
		}
	}

	/**
	 * Renames every activity monitor that only shows the portfolio to a Quote Matrix Window.
	 */
	private void addQuoteMatrixWindows() {
		if (m_settingsMap == null) {
			return;
		}

		// The matches are collected first and renamed afterwards, because setWindowName removes
		// and re-puts the entry while iterateWindows is still walking the map.
		List<WindowConfiguration> quoteWins = new ArrayList<>();
		for (Iterator<WindowConfiguration> iter = iterateWindows("Activity Monitor"); iter.hasNext();) {
			WindowConfiguration win = iter.next();
			int numContents = win.getContentCount();

			if (numContents == 1 && (win.getContent(0) instanceof ActivityMonitorContent)) {
				if (((ActivityMonitorContent)win.getContent(0)).getType() == ActivityMonitorContentType.PORTFOLIO) {
					quoteWins.add(win);
				}
			}
		}
		for (WindowConfiguration win: quoteWins) {
			setWindowName(win, "Quote Matrix Window");
		}
	}

	/**
	 * Turns every single-content activity monitor that has no tabs configuration yet into a tabbed window
	 * with orders, trades and trades summary tabs.
	 */
	private void convertActivityMonitors() {
		if (m_settingsMap == null) {
			return;
		}

		for (Iterator<WindowConfiguration> iter = iterateWindows("Activity Monitor"); iter.hasNext();) {
			WindowConfiguration win = iter.next();
			int numContents = win.getContentCount();

			if (numContents == 1 && (win.getContent(0) instanceof ActivityMonitorContent)) {
				ActivityMonitorContent amContent = (ActivityMonitorContent) win.getContent(0);
				// Portfolio monitors are left out; addQuoteMatrixWindows has already renamed them.
				if (amContent.getType() == ActivityMonitorContentType.PORTFOLIO)
					continue;

				BladeTabsConfiguration tabsConfig = BladeTabsUtilities.getTabsConfiguration(win);
				if (tabsConfig != null) {
					continue;
				}
				tabsConfig = new BladeTabsConfiguration(BladeTabsType.ACTIVITY);
				ListOfContents tabs = new ListOfContents();
				// An existing orders content is reused as tab 0. For any other type, a new orders
				// content with the ALL filter takes its place.
				tabs.add(amContent.getType() != ActivityMonitorContentType.ORDERS? ActivityMonitorContent.createOrders(OrdersFilterType.ALL) : amContent);
				tabs.add(ActivityMonitorContent.create(ActivityMonitorContentType.TRADES));
				tabs.add(ActivityMonitorContent.create(ActivityMonitorContentType.TRADES_SUMMARY));
				tabsConfig.setTabContents(tabs);

				// ORDERS selects tab 0 and TRADES tab 1. Any other non-portfolio type selects tab
				// 2, the trades summary.
				int currentIndex = amContent.getType() == ActivityMonitorContentType.ORDERS? 0 : amContent.getType() == ActivityMonitorContentType.TRADES? 1 : 2;
				int rowFrom = 0;
				int rowTo = 3;
				tabsConfig.setSelectedTabIndex(currentIndex);
				tabsConfig.setActiveRowIndexFrom(rowFrom);
				tabsConfig.setActiveRowIndexTo(rowTo);
				BladeTabsUtilities.saveTabsConfiguration(win, tabsConfig, BladeTabsConfigurationUtilities.SaveType.Default);

				TabPaneConfiguration tpc = new TabPaneConfiguration();
				tpc.setSelectedIndex(currentIndex);
				// The tab pane selection is kept equal to the blade tab selection.
				win.putExtendedConfiguration("Pages", tpc);
			}
		}
	}

	/**
	 * Moves container desktops stored on the lazy slot -99 to the first free slot.
	 */
	private void fixContainerSlots() {
		if (m_settingsMap == null) {
			return;
		}
		WindowConfiguration ibisFrameConfig = getWindow("Container Desktop|-99");
		// A config stored under the key "Container Desktop|-99" but carrying another secondary
		// name is set back to -99, so the lazy scan below picks it up.
		if (ibisFrameConfig != null && !"-99".equals(ibisFrameConfig.getNameSecondary())) {
			ibisFrameConfig.setNameSecondary("-99");
		}

		// Lazy configs are collected before re-keying, because changeWindowKey moves them in the
		// map being iterated.
		List<WindowConfiguration> curConfigs = new ArrayList<>();
		for (Iterator<WindowConfiguration> iter = iterateWindows("Container Desktop"); iter.hasNext();) {
			WindowConfiguration win = iter.next();
			boolean isLazy = String.valueOf(-99).equals(win.getNameSecondary());
			if (isLazy) {
				curConfigs.add(win);
			}
		}
		for (WindowConfiguration winCfg : curConfigs) {
			// The free slot is computed again on each pass, so a config re-keyed on the previous
			// pass already counts as occupied. Only the secondary name of the returned config is
			// used; it is never stored.
			WindowConfiguration desktopWindowCfg = findWindowForSlot(new String[] { "Container Desktop" }, "Container Desktop");
			// Slots from 40 upward are refused, and the config then stays on -99.
			if (desktopWindowCfg != null && Integer.parseInt(desktopWindowCfg.getNameSecondary()) < 40) {
				AppUtils.log("Fix Lazy slot configuration for " + winCfg.getMapKey() + ": new secondary name is " + desktopWindowCfg.getNameSecondary());
				changeWindowKey(winCfg, winCfg.getNamePrimary(), desktopWindowCfg.getNameSecondary());
				continue;
			}
			AppUtils.log("Could not fix configuration " + winCfg.getMapKey() + ", seems like tws had run out of available slots (" + 40 + ")");
		}
	}

	/**
	 * set default version if it is not set yet
	 *
	 * @return m_version;
	 */
	public WindowsSettingsVersion getVersion() {
		// Created lazily, so this never returns null.
		if (m_version == null) {
			m_version = new WindowsSettingsVersion();
		}
		return m_version;
	}

	public void merge(WindowsSettings other) {
		merge(other, false);
	}

	public void merge(WindowsSettings other, boolean ignoreNameCollision) {
		ensureSettingsMap();
		if (!ignoreNameCollision) {
			checkNameCollisions(other);
		}
		// Entries from other replace entries with the same key here. Collisions are only warned
		// about, never prevented.
		m_settingsMap.putAll(other.m_settingsMap);
	}

	public void checkNameCollisions(WindowsSettings other) {
		ensureSettingsMap();
		for (String key : m_settingsMap.keySet()) {
			if (other.m_settingsMap.containsKey(key)) {
				AppUtils.warning("name collide [" + key + ", map [" + m_settingsMap + "], other [" + other.m_settingsMap + "]");
			}
		}
	}

	/**
	 * Creates a new WindowConfiguration or returns an existing one. Use.
	 * <code>m_windowsSettings.getOrCreateWindow("My Window");</code>
	 * to create a new WindowConfiguration
	 *
	 * @param primaryName
	 *            - The primary name of this window
	 * @return Either a new WindowConfiguration, or an existing WindowConfiguration
	 *         if one exists for this primary name
	 */
	public WindowConfiguration getOrCreateWindow(String primaryName) {
		return getOrCreateWindow(primaryName, null);
	}

	/**
	 * Creates a new WindowConfiguration or returns an existing one. Use.
	 * <code>m_windowsSettings.getOrCreateWindow("My Window", "0");</code>
	 * to create a new WindowConfiguration
	 *
	 * @param primaryName
	 *            - The primary name of this window
	 * @param secondaryName
	 *            - The secondary name of this window. Used to allow multiple
	 *            windows with same primary name.
	 * @return Either a new WindowConfiguration, or an existing WindowConfiguration
	 *         if one exists for these names
	 */
	public WindowConfiguration getOrCreateWindow(String primaryName, String secondaryName) {
		WindowConfiguration retConfig = null;
		ensureSettingsMap();
		// If the key holds something other than a WindowConfiguration, a new window is created and
		// stored in its place.
		Object config = m_settingsMap.getConfiguration(primaryName, secondaryName);
		if (config instanceof WindowConfiguration) {
			retConfig = (WindowConfiguration) config;
		} else {
			retConfig = new WindowConfiguration(primaryName, secondaryName);
			putWindow(retConfig);
		}
		return retConfig;
	}

	public WindowConfiguration findWindow(String primaryName, String secondaryName) {
		ensureSettingsMap();
		Object config = m_settingsMap.getConfiguration(primaryName, secondaryName);
		return config instanceof WindowConfiguration? (WindowConfiguration)config : null;
	}

	public WindowConfiguration findFirstWindow(String primaryName) {
		Iterator<WindowConfiguration> iter = iterateWindows(primaryName);
		if (iter.hasNext()) {
			return iter.next();
		}
		return null;
	}

	/**
	 * Checks the window with the default secondary name.
	 *
	 * @param primaryName
	 *            - The primary name to search for
	 * @return boolean - true if a WindowConfiguration exists for this primary name
	 */
	public boolean hasWindow(String primaryName) {
		return hasWindow(primaryName, null);
	}

	/**
	 * Checks if a WindowConfiguration exists for the given primary and secondary
	 * names.
	 *
	 * @param primaryName
	 *            - The primary name to search for
	 * @param secondaryName
	 *            - The secondary name to search for
	 * @return boolean - true if a WindowConfiguration exists for these names
	 */
	public boolean hasWindow(String primaryName, String secondaryName) {
		ensureSettingsMap();
		return m_settingsMap.containsConfiguration(primaryName, secondaryName);
	}

	/**
	 * Puts a WindowConfiguration under its own primary and secondary names. An
	 * existing WindowConfiguration under the same names is overwritten.
	 *
	 * @param windowConfig
	 *            - The WindowConfiguration with primary and secondary name
	 * @return WindowConfiguration - the configuration previously stored under these
	 *         names, or null
	 */
	public WindowConfiguration putWindow(WindowConfiguration windowConfig) {
		ensureSettingsMap();
		WindowConfiguration oldValue = null;
		// A null config or one with an empty primary name is only logged and not stored, and null
		// is returned.
		if ((null != windowConfig) && (AppUtils.isNotEmpty(windowConfig.getNamePrimary()))) {
			oldValue = m_settingsMap.putConfiguration(
					windowConfig.getNamePrimary(), windowConfig.getNameSecondary(),
					windowConfig);
		} else {
			AppUtils.log("incorrect windowConfiguration [" + windowConfig + "]");
		}
		return oldValue;
	}

	// assure a unique name for configuration using bruteforce method. Assume there will be no more than 500 of configuration of the same type in desktop.
	public WindowConfiguration addUniqueWindow(WindowConfiguration config) {
		ensureSettingsMap();
		if (hasWindow(config.getNamePrimary(), config.getNameSecondary())) {
			// Tries secondary names "0" to "499". If all are taken, the config keeps a taken name
			// and is still handed to putWindow.
			for (int n = 0; n < 500; ++n) {
				if (!hasWindow(config.getNamePrimary(), String.valueOf(n))) {
					config.setNameSecondary(String.valueOf(n));
					break;
				}
			}
			if (hasWindow(config.getNamePrimary(), config.getNameSecondary())) {
				AppUtils.logFormat("Failed to set unique secondary name for %s window", new Object[] {config.getNamePrimary()});
			}
		}
		return putWindow(config);
	}

	/**
	 * Removes a WindowConfiguration if one exists with the same primary and
	 * secondary names.
	 *
	 * @param windowConfig
	 *            - A reference to a WindowConfiguration with a primary name
	 * @return WindowConfiguration - the WindowConfiguration removed, or null if no
	 *         WindowConfiguration was found
	 */
	public WindowConfiguration removeWindow(WindowConfiguration windowConfig) {
		ensureSettingsMap();
		String errorMsg = null;
		WindowConfiguration removedValue = null;
		if ((null != windowConfig) && AppUtils.isNotEmpty(windowConfig.getNamePrimary())) {
			removedValue = removeWindowByKey(WindowConfigurationMap.createKey(
					windowConfig.getNamePrimary(), windowConfig.getNameSecondary()));
		} else {
			errorMsg = "failed to remove incorrect windowConfiguration [" + windowConfig + "]";
			AppUtils.log(errorMsg);
		}
		return removedValue;
	}

	/**
	 * Returns the WindowConfiguration held for this map key.
	 *
	 * @param mapKey
	 *            A key from the WindowConfigurationMap.
	 * @return The WindowConfiguration for this mapped key
	 */
	public WindowConfiguration getWindow(String mapKey) {
		return m_settingsMap.get(mapKey);
	}

	/**
	 * Removes the WindowConfiguration for a given mapKey
	 *
	 * @param mapKey
	 *            - A key from the WindowConfigurationMap.
	 * @return WindowConfiguration - The window configuration removed
	 */
	public WindowConfiguration removeWindowByKey(String mapKey) {
		return m_settingsMap.remove(mapKey);
	}

	/**
	 * Map name to lowercase naming with spaces replaced by underscores.
	 *
	 * @param name - window name
	 * @return lowercased and reformatted name
	 */
	static String toKeyName(String name) {
		// Example: "My Window" becomes "my_window". Null or empty input gives "".
		return (null != name) && (name.length() > 0) ? name.toLowerCase().replace(' ',
				'_') : "";
	}

	private void ensureSettingsMap() {
		if (null == m_settingsMap) {
			m_settingsMap = new WindowConfigurationMap();
		}
	}

	public Iterator<WindowConfiguration> getVisibleWindowIterator() {
		return new VisibleIter();
	}

	public Iterable<WindowConfiguration> getVisibleWindows() {
		return new VisibleIter();
	}

	public Iterator<WindowConfiguration> iterateWindows(String named) {
		return new VisibleNamedIter(named);
	}

	public Collection<WindowConfiguration> getWindows() {
		ensureSettingsMap();
		// Returns a copy, so callers may add, remove or re-key windows while iterating over it.
		return new ArrayList<>(m_settingsMap.values());
	}

	public Collection<WindowConfiguration> getWindowsNamed(String named) {
		// Unlike iterateWindows, this also returns windows whose shouldForget() is true.
		Collection<WindowConfiguration> windowsNamed = getWindows();
		List<WindowConfiguration> result = new ArrayList<>();
		for (WindowConfiguration windowNameConfig : windowsNamed) {
			if ( (named.equals(windowNameConfig.getNamePrimary())) ) {
				result.add(windowNameConfig);
			}
		}
		return result;
	}

	public WindowsSettings deepCopy() {
		try {
			// The XML round trip does not carry the prepared state, so the copy runs
			// prepareWindows again.
			WindowsSettings deepCopy = xmlCopy(this, new WindowsSettings());
			if (deepCopy instanceof WindowsSettings) {
				deepCopy.prepareWindows();
				return deepCopy;
			}
		}
		catch (Exception e) {
			AppUtils.logError("Error performing a deepcopy of WindowsSettings", e);
		}
		// On failure an empty settings object is returned, sharing this object's version instance.
		WindowsSettings deepCopy = new WindowsSettings();
		deepCopy.setVersion(m_version);
		return deepCopy;
	}

	/**
	 * Reads the window layout saved in the file; a missing or unreadable file gives an empty
	 * layout.
	 */
	public static WindowsSettings load(File file) {
		WindowsSettings settings = new WindowsSettings();
		if (file.isFile()) {
			try {
				XmlParser.parse(settings, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), false, "UTF-8");
			} catch (Exception e) {
				AppUtils.error("Failed to read the window layout from " + file, e);
			}
		}
		return settings;
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), XmlGenerator.toXml(this, "UTF-8").getBytes(StandardCharsets.UTF_8));
	}

	public static WindowConfiguration copyConfiguration(WindowConfiguration src, WindowConfiguration dst) {
		return xmlCopy(src, dst);
	}

	public static BladeTabsConfiguration copyInto(BladeTabsConfiguration src, BladeTabsConfiguration dst) {
		return xmlCopy(src, dst);
	}

	public static<T> T xmlCopy(T src, final T dst) {
		final String srcXmlStr = XmlGenerator.toXml(src, "UTF-8");
		try {
			// A parse failure is only reported, and dst is returned in whatever state the parser
			// left it.
			XmlParser.parse(dst, srcXmlStr, false, "UTF-8");
		} catch (XmlParseException e) {
			AppUtils.reportError("Unexpected deep copy failure with string: \n" + srcXmlStr, e);
		} catch (UnsupportedEncodingException e) {
			AppUtils.reportError("Unexpected deep copy failure with string: \n" + srcXmlStr, e);
		}
		return dst;
	}

	/**
	 * Deep copies a Java Object using the serialization mechanism.
	 * <br>Needs all the classes to be serializable; transient fields are not copied.
	 *
	 * @param orig the object to make a copy of.
	 * @return A copy of the supplied object, or null if the copy failed.
	 */
	public static Object javaSerializeCopy(Object orig) {
		Object obj = null;
		try {
			// Write the object out to a byte array
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(orig);

			// Make an input stream from the byte array and read
			// a copy of the object back in.
			ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
			ObjectInputStream in = new ObjectInputStream(bis);
			obj = in.readObject();
		}
		catch (Exception e) {
			AppUtils.logException(e);
		}
		// Returns null if writing or reading fails.
		return obj;
	}

	@Override
	public String toString() {
		return "WindowsSettings: m_version [" + m_version + "] m_settingsMap [" +
			m_settingsMap + "]";
	}

	public boolean hasWindows() {
		// Reports false for a missing map without creating one.
		return !(m_settingsMap == null || m_settingsMap.size() == 0);
	}

	private class VisibleIter implements Iterator<WindowConfiguration>, Iterable<WindowConfiguration> {
		Iterator<WindowConfiguration> _iter;
		WindowConfiguration _last;
		WindowConfiguration _next;

		VisibleIter() {
			ensureSettingsMap();
			_iter = m_settingsMap.values().iterator();
		}

		@Override
		public Iterator<WindowConfiguration> iterator() {
			// Returns this same iterator, so each object from getVisibleWindows() can be walked
			// only once.
			return this;
		}

		/**
		 * hasNext() does the advancing and next() only returns what it found, so callers must call
		 * hasNext() exactly once before each next(). A second hasNext() skips an element, and
		 * next() without hasNext() returns the previous element again.
		 */
		@Override
		public boolean hasNext() {
			boolean have = false;
			while (!have && _iter.hasNext()) {
				_last = _next;
				WindowConfiguration winCfg = _iter.next();
				have = !winCfg.shouldForget() ;
				if (have) {
					_next = winCfg;
				}
			}
			return have;
		}

		@Override
		public WindowConfiguration next() {
			return _next;
		}

		@Override
		public void remove() {
			// Removes the entry the underlying iterator returned last. That is the element from
			// next() only if hasNext() has not been called since.
			_iter.remove();
			_next = _last;
		}
	}

	private class VisibleNamedIter extends VisibleIter {
		String _primaryName;

		VisibleNamedIter(String named) {
			_primaryName = named;
		}

		@Override
		public boolean hasNext() {
			boolean have = false;
			while (!have && _iter.hasNext()) {
				_last = _next;
				WindowConfiguration winCfg = _iter.next();
				have = !winCfg.shouldForget() && winCfg.getNamePrimary().equals(_primaryName);
				if (have) {
					_next = winCfg;
				}
			}
			return have;
		}
	}

	/**
	 * Returns a new configuration for the first slot not taken by a restorable window with one of
	 * the given primary names. A non-restorable configuration found on that slot is removed.
	 *
	 * @param primaryNames the primary names sharing the slots
	 * @param primaryName the primary name of the new configuration
	 * @return a new WindowConfiguration on the free slot
	 */
	public WindowConfiguration findWindowForSlot(String[] primaryNames, String primaryName) {
		return findWindowForSlot(primaryNames, primaryName, null);
	}

	public WindowConfiguration findWindowForSlot(String[] primaryNames, String primaryName, WindowsSettings advSettings) {
		// compute available slots
		Set<String> namePrimaries = new HashSet<>(Arrays.asList(primaryNames));
		List<WindowConfiguration> configs = new ArrayList<>();
		List<String> slots = new ArrayList<>();
		Collection<WindowConfiguration> allConfigs =  new ArrayList<>(getWindows());
		if (advSettings != null) {
			allConfigs.addAll(advSettings.getWindows());
		}
		// Only restorable windows occupy a slot. Non-restorable ones are candidates that get
		// removed if they sit on the chosen slot.
		for (WindowConfiguration windowConfig : allConfigs) {
			if (namePrimaries.contains(windowConfig.getNamePrimary())) {
				if (!windowConfig.isRestoreWindow() )
					configs.add(windowConfig);
				else
					slots.add(windowConfig.getNameSecondary());
			}
		}

		// compute the unoccupied slot
		int freeSpot =  500;
		// Slots are numbered 1 to 500. Example: restorable windows on "1", "2" and "4" give slot
		// 3. If all 500 are taken, freeSpot stays 500 even though it is occupied.
		for (int spot = 1; spot <= 500; spot++) {
			if (!slots.contains(String.valueOf(spot))) {
				freeSpot = spot;
				break;
			}
		}

		// find slot based on slot name
		WindowConfiguration windowsConfig = null;
		for (WindowConfiguration windowConfig : configs) {
			if (windowConfig.getNameSecondary().equals(String.valueOf(freeSpot))) {
				windowsConfig = windowConfig;
				break;
			}
		}

		// The removal affects only this settings' map, even when the config was found in
		// advSettings.
		if (windowsConfig != null) {
			removeWindow(windowsConfig);
		}
		// The returned configuration is not put into the map, so the caller must store it.
		windowsConfig = new WindowConfiguration(primaryName, String.valueOf(freeSpot));

		return windowsConfig;
	}

	public void setWindowName(WindowConfiguration wc, final String newName) {
		changeWindowKey(wc, newName, wc.getNameSecondary());
	}

	public void changeWindowKey(WindowConfiguration wc, final String primName, final String secName) {
		String oldKey = wc.getMapKey(), newConfKey;
		// The old frame key must be taken before the names change, because getFrameKey is derived
		// from the window's names.
		String oldFrameKey = DesktopLayoutUtil.getFrameKey(wc);
		// The entry is removed under the old names before they are overwritten, since removal
		// looks up the key built from them.
		removeWindow(wc);
		wc.setNamePrimary(primName);
		wc.setNameSecondary(secName);
		putWindow(wc);
		newConfKey = wc.getMapKey();
		AppUtils.log("Changing configuration key for " + oldKey + " to " + newConfKey);
		for (WindowConfiguration windowConfig : DesktopLayoutUtil.getContainerWindows(this)) {
			InternalFrameConfiguration icfg = (InternalFrameConfiguration)windowConfig.findExtendedConfiguration(oldFrameKey);
			if (icfg != null) {
				windowConfig.removeExtendedConfiguration(oldFrameKey);
			}
			else {
				continue;
			}
			String newFrameKey = DesktopLayoutUtil.getFrameKey(wc);
			windowConfig.putExtendedConfiguration(newFrameKey, icfg);
			AppUtils.log("Changing internal frame configuration for " + oldFrameKey + " to " + newFrameKey + " in " + windowConfig.getMapKey());
			// only the first container holding the frame is updated
			break;
		}
		// The window keeps its place in the z-order under its new key.
		updateZOrder(oldKey, newConfKey);
	}

	private void updateZOrder(String oldKey, String newConfKey) {
		if (AppUtils.isNotEmpty(m_windowsZOrder)) {
			// contains() is a substring test, so oldKey may match only part of another key.
			// indexOf then returns -1 and nothing changes.
			if (AppUtils.isNotEmpty(oldKey) && m_windowsZOrder.contains(oldKey)) {
				List<String> zorder = new ArrayList<>(AppUtils.asList(AppUtils.split(m_windowsZOrder, ",")));
				String oldZOrder = m_windowsZOrder;
				int oldIndex = zorder.indexOf(oldKey);
				if (oldIndex < 0)
					return;
				zorder.remove(oldIndex);
				// With an empty or null new key the entry is only dropped, which is how
				// removeFromZOrder works.
				if (AppUtils.isNotEmpty(newConfKey)) {
					zorder.add(oldIndex, newConfKey);
				}
				m_windowsZOrder = AppUtils.join(zorder);
				AppUtils.log("Z order changed from " + oldZOrder + " to " + m_windowsZOrder);
			}
		}
	}

	public void removeFromZOrder(WindowConfiguration wc) {
		if (wc != null) {
			updateZOrder(wc.getMapKey(), null);
		}
	}

	public void forEachWindow(Consumer<WindowConfiguration> consWconf) {
		getWindows().forEach(consWconf);
	}

	public WindowConfiguration findWindowByContent(Class<? extends AbstractContent> contentClass) {
		for (WindowConfiguration wc : getWindows()) {
			if (wc.findFirstContent(contentClass) != null) {
				return wc;
			}
		}

		return null;
	}
}
