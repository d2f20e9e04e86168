/*
 * Converts a saved window layout from separate anchor, main and desktop windows into container
 * desktop windows that hold those windows as internal frames or tabs, and later lays the anchor
 * and main window out around the containers. updateMainContainer drives the conversion: it clears
 * old containers, runs upgradeWindows (which calls upgradeMainWindow and then
 * upgradeAnchorWindow), adds predefined tabs at most once per user history, and ends with
 * reopenMainWindows. arrangeAnchorAndMain, reached through applyLayout, puts the anchor window
 * above the tabs of its desktop and rebuilds a main window from a lone main-window tab. The
 * session's WindowsSettings and the upgrade history flags are the shared state, and container
 * markers plus frame keys tie each inner window to its container. The remaining methods scale,
 * collect or log these windows.
 */
package belvalio;

import feature.desktop.DesktopLayoutUtil;
import feature.desktop.ContainerTabsConfiguration;
import feature.desktop.DesktopConfiguration;
import feature.desktop.DesktopType;
import feature.desktop.FrameInsets;
import feature.mainwin.MainWinConfiguration;
import feature.mainwin.MainWinConfigurations;
import feature.mainwin.MainWinType;
import feature.mainwin.MenubarType;
import feature.mainwin.ToolbarType;

import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jclient.ClientSession;
import jclient.DeskView;
import jclient.page.MosaicMode;

import veldaren.plaf.blade.BladeTabsConfigurationUtilities;
import veldaren.plaf.blade.BladeTabsUtilities;

import jutils.AppUtils;

import trader.common.ClientSettings;
import trader.tab.TabConstants;
import trader.workspace.LayoutWindowUtils;
import trader.workspace.predefined.TabIndex;
import trader.workspace.predefined.bundle.PredefinedBundle;
import trader.workspace.predefined.bundle.PredefinedBundles;

public class WindowSettingsMainContainerHelper {

	/**
	 * Every settings, permission and configuration lookup in this class goes through the single
	 * session instance returned here.
	 */
	private static ClientSession getApp() {
		return ClientSession.getInstance();
	}

	/**
	 * The name of this setting is used as the secondary key when the main window or the
	 * main-window container is found or created, so the same slot is reused instead of adding a
	 * new window each time.
	 */
	public static final ClientSettings MAINWIN_ONEICON_SLOT = new ClientSettings(0);
	/**
	 * The name of this setting is the secondary key for the anchor window and, in trading mode,
	 * for the anchor's container desktop.
	 */
	public static final ClientSettings ANCHOR_ONEICON_SLOT = new ClientSettings(1);

	/**
	 * Main external method to upgrade the workspace with container desktop windows
	 * from the old fixed mainwins
	 */
	public static void updateMainContainer(WindowsSettings settings, boolean restart) {
		// The local name is the reverse of its meaning: it holds whether the tabs conversion has
		// already been done, and the conversion below runs only when it is false.
		boolean upgradeNeeded = settings.isMainWinTabsEnabled();
		// A layout reset is recorded when the conversion was already done or the feature is off.
		if (upgradeNeeded || !getApp().getFeatureSettings().isEnabled())
			getApp().getUserConfiguration().getUpgradeHistory().setLayoutReset(true);

		// Prepare to switch tabs
		DesktopLayoutUtil.prepareTabs(settings);
		// Read again because prepareTabs may change the flag.
		upgradeNeeded = settings.isMainWinTabsEnabled();

		// Old containers are removed before upgradeWindows so that getOrCreateWindow below starts
		// from the plain anchor, main and desktop windows rather than from a half-converted
		// layout.
		if (!upgradeNeeded) {
			AppUtils.log("Mainwintabs: preparing to upgrade");
			clearContainerDesktops(settings);
			upgradeWindows(settings);

			// Set flag to upgraded
			settings.setMainWinTabsEnabled(true);
		}

		// Runs on every call, whether or not the conversion just happened.
		DesktopLayoutUtil.updateContainers(settings);

		if (restart) {
			upgradeNeeded = settings.isMainWinTabsEnabled();
			if (upgradeNeeded) {
				// Automatic tab addition needs trading permission and must not have been done
				// before; both checks fold into the same boolean.
				upgradeNeeded = getApp().getPermissions().allowsTradingAction();
				UpgradeHistory uh = null;
				if (upgradeNeeded) {
					uh = getApp().getUserConfiguration().getUpgradeHistory();
					upgradeNeeded = !uh.isAutoTabAdditionDone();
				}

				if (upgradeNeeded) {
					uh = getApp().getUserConfiguration().getUpgradeHistory();
					// The history is marked before any tab is added, so a failure below still
					// leaves automatic tab addition recorded as done.
					uh.markAutoTabAddition(true);

					AppUtils.log("Mainwintabs: preparing to do automatic tab addition");
					WindowConfiguration maincontainer = findContainerWindow(settings, MainWinType.MAINWIN);
					WindowConfiguration aotcontainer = findContainerWindow(settings, MainWinType.ANCHOR);
					boolean mosaicWindowAdded = false;
					// The AOT tab is only added when there is an anchor container but neither a
					// main container nor a main desktop window; the view override is set first and
					// cleared only when the feature is enabled, so with the feature off it stays
					// set.
					if (maincontainer == null && aotcontainer != null
							&& DesktopLayoutUtil.findDesktopWindow(settings, DesktopType.MAINWIN) == null) {
						getApp().getUserConfiguration().getViewSettings().setOverride(true);
						if (getApp().getFeatureSettings().isEnabled()) {
							getApp().getUserConfiguration().getViewSettings().setOverride(false);
							AppUtils.log("Mainwintabs: adding AOT tab to " + aotcontainer);
							DesktopLayoutUtil.addPredefinedTab(settings, aotcontainer, PredefinedBundles.AOT,
									WindowGroup.GROUP_NONE);
							mosaicWindowAdded = true;
						}
					}
					// The mirror case: a main container with no anchor container and no mosaic
					// desktop gets a mosaic page of whichever mosaic mode is in use.
					if (aotcontainer == null && maincontainer != null
							&& DesktopLayoutUtil.findDesktopWindow(settings, DesktopType.MOSAIC) == null) {
						// Add the mosaic page if one is available
						PredefinedBundle mosaicType = null;
						if (MosaicMode.usesMosaic())
							mosaicType = PredefinedBundles.MOSAIC;
						else if (MosaicMode.usesAlternateMosaic())
							mosaicType = PredefinedBundles.MOSAIC_ALTERNATE;
						if (mosaicType != null) {
							AppUtils.log("Mainwintabs: adding Mosaic tab to " + maincontainer);
							DesktopLayoutUtil.addPredefinedTab(settings, maincontainer, mosaicType,
									WindowGroup.DEFAULT_MOSAIC_GROUP);
						}
						// Set even when no mosaic mode is active and no tab was added, so the
						// history reports tabs added whenever this branch is entered.
						mosaicWindowAdded = true;
					}
					getApp().getUserConfiguration().getUpgradeHistory().setTabsAdded(mosaicWindowAdded);
				}
			}
		}
		// finishTabs and reopenMainWindows run whether or not restart was requested.
		DesktopLayoutUtil.finishTabs(settings);
		reopenMainWindows(settings);
	}

	@SuppressWarnings("unchecked")
	public static void refreshMainWinTab(WindowsSettings settings) {
		// Without a main desktop window there is nothing to refresh.
		WindowConfiguration container = DesktopLayoutUtil.findDesktopWindow(settings, DesktopType.MAINWIN);
		if (container == null)
			return;
		ContainerTabsConfiguration ctc = DesktopLayoutUtil.getContainerTabs(container);
		DesktopConfiguration dc = ctc.getDesktop(DesktopType.MAINWIN);
		String containerKey = DesktopLayoutUtil.getContainerKey(container);
		String selected = null;
		// A null name asks getTabWindows for the tabs of the currently selected desktop; otherwise
		// the main desktop is named explicitly because another desktop is selected.
		if (ctc.getSelectedDesktop() != dc)
			selected = dc.getName();
		Collection<WindowConfiguration> tabs = LayoutWindowUtils.getTabWindows(settings, containerKey, selected);
		// Only a container whose main desktop holds exactly one window is treated as holding the
		// converted main window.
		if (tabs.size() != 1)
			return;

		WindowConfiguration mainwin = tabs.iterator().next();
		BladeTabsConfiguration btc = BladeTabsUtilities.getConfiguration(mainwin);
		if (btc == null)
			return;
		// The blade tabs type MAINWIN is the one upgradeMainWindow stores on the copied main
		// window, so this marks that window to be restored.
		if (btc.getType() == BladeTabsType.MAINWIN)
			mainwin.setRestoreWindow(true);
	}

	/**
	 * Returns the first visible "Container Desktop" window whose main-window configuration has the
	 * given type, skipping containers with no such configuration; null when none match.
	 */
	public static WindowConfiguration findContainerWindow(WindowsSettings settings, MainWinType type) {
		Iterator<WindowConfiguration> iter = settings.getVisibleWindowIterator();
		while (iter.hasNext()) {
			WindowConfiguration wc = iter.next();
			if (!AppUtils.areEqual("Container Desktop", wc.getNamePrimary()))
				continue;
			MainWinConfiguration mwc = MainWinConfigurations.get(wc);
			if (mwc == null)
				continue;
			if (mwc.getType() == type)
				return wc;
		}
		return null;
	}

	/**
	 * Markers starting with "m_" are cleared after the containers are removed, so inner windows no
	 * longer point at a container that has gone.
	 */
	public static void clearContainerDesktops(WindowsSettings settings) {
		// First remove the container windows
		Collection<WindowConfiguration> containers = settings.getWindowsNamed("Container Desktop");
		for (WindowConfiguration wc : containers)
			settings.removeWindow(wc);

		// Then clear all container markers
		for (WindowConfiguration wc : settings.getWindows()) {
			String marker = wc.getContainerMarker();
			if (marker != null && marker.startsWith("m_"))
				wc.setContainerMarker(null);
		}
	}

	/**
	 * Uses the session's current window settings rather than settings passed in, unlike
	 * updateMainContainer.
	 */
	public static void applyLayout() {
		WindowsSettings settings = getApp().getWindowsSettings();

		arrangeAnchorAndMain(settings);
	}

	public static boolean isContainerWindow(WindowConfiguration wc) {
		// Matches by primary name only, against the names listed in
		// DesktopLayoutUtil.CONTAINER_NAMES.
		return DesktopLayoutUtil.CONTAINER_NAMES.contains(wc.getNamePrimary());
	}

	// Arrange the anchor and main window based on their connection mode
	private static void arrangeAnchorAndMain(WindowsSettings settings) {
		boolean tradingMode = getApp().getPermissions().allowsTradingAction();
		// Trading permission decides whether the anchor desktop or the non-trading desktop is
		// looked up.
		MainWinType mainwinType = tradingMode ? MainWinType.ANCHOR : MainWinType.NON_TRADING;
		DesktopType dtType = mainwinType.getDesktopType();
		WindowConfiguration anchor;
		WindowConfiguration desktop = DesktopLayoutUtil.findDesktopWindow(settings, dtType);
		if (desktop != null) {
			anchor = settings.findFirstWindow("Anchor Window");
			// Without trading the main window may stand in for the anchor, the same swap
			// upgradeWindows makes.
			if (!tradingMode) {
				if (anchor == null)
					anchor = settings.findFirstWindow("Main Window");
			}

			// Trading mode needs an anchor window
			if (anchor == null && mainwinType == MainWinType.ANCHOR) {
				// The new anchor height is the default frame insets plus a fixed 44; for example
				// insets of top 30 and bottom 8 give 30 + 8 + 44 = 82, and the width matches the
				// desktop.
				anchor = settings.getOrCreateWindow("Anchor Window", ANCHOR_ONEICON_SLOT.getName());
				anchor.setRestoreWindow(true);
				anchor.setGroupSnapped(true);
				Insets insets = FrameInsets.DEFAULT.getInsets();
				int taskbarHeight = insets.top + insets.bottom;
				// Fixed extra height on top of the insets
				int fakeHeight = 44;
				anchor.setHeight(taskbarHeight + fakeHeight);
				anchor.setWidth(desktop.getWidth());
			}

			// Only possible without trading when neither an anchor nor a main window exists; the
			// method then returns before the main desktop part and before updateLayout.
			if (anchor == null)
				return;

			anchor.setRestoreWindow(!tradingMode);
			ContainerTabsConfiguration ctc = DesktopLayoutUtil.getContainerTabs(desktop);
			DesktopConfiguration dc = ctc.getDesktop(dtType);
			String containerKey = DesktopLayoutUtil.getContainerKey(desktop);
			String selected = null;
			// Same selection rule as refreshMainWinTab: null means the selected desktop, otherwise
			// the anchor's desktop is named.
			if (ctc.getSelectedDesktop() != dc)
				selected = dc.getName();
			Collection<WindowConfiguration> tabs = LayoutWindowUtils.getTabWindows(settings, containerKey, selected);
			for (WindowConfiguration tab : tabs)
				tab.setGroupSnapped(true);
			// The anchor is removed after snapping so that it is not part of the union of tab
			// bounds used to place it.
			tabs.remove(anchor);

			Rectangle tabBounds = null;
			for (WindowConfiguration tab : tabs) {
				String deskTab = tab.getDesktopTab();
				boolean restore = AppUtils.isNotEmpty(deskTab);
				// Tabs that record a desktop tab name keep a copy of it as the secondary desktop
				// tab.
				if (restore)
					tab.setDesktopTabSecondary(deskTab);
			}

			tabBounds = LayoutWindowUtils.unionBounds(tabs);
			// The anchor height is saved before copyStateFrom, which takes the desktop's state,
			// and written back afterwards.
			int anchorHeight = anchor.getHeight();
			anchor.copyStateFrom(desktop);
			anchor.setGroupSnapped(true);
			anchor.setMaximized(false);
			anchor.setMinimized(false);
			anchor.setRestoreWindow(true);
			// The anchor sits directly above the union of the tabs: for a union of x 100, y 200,
			// width 800 and an anchor height of 82 it goes to x 100, y 118, width 800; with no
			// tabs it keeps the desktop's position.
			if (tabBounds != null) {
				anchor.setX(tabBounds.x);
				anchor.setY(tabBounds.y - anchorHeight);
				anchor.setWidth(tabBounds.width);
			}
			anchor.setHeight(anchorHeight);
			// Both adjustment entries are dropped so they are not applied to the repositioned
			// anchor.
			anchor.removeExtendedConfiguration("AdjustIbis");
			anchor.removeExtendedConfiguration("AdjustIbisX");

			// Update the group for the anchor window
			ContractSearchConfiguration csc = ContractSearchConfiguration.get(anchor);
			if (csc != null)
				csc.setGroup(dc == null ? ctc.getSelectedDesktop().getGroup() : dc.getGroup());
		} else {
			// With no anchor desktop, the old anchor and desktop windows are kept from being
			// restored.
			anchor = settings.findFirstWindow("Anchor Window");
			if (anchor != null)
				anchor.setRestoreWindow(false);
			desktop = settings.findFirstWindow("Desktop Window");
			if (desktop != null)
				desktop.setRestoreWindow(false);
		}

		// Find the main desktop window
		desktop = DesktopLayoutUtil.findDesktopWindow(settings, DesktopType.MAINWIN);
		// Layout is still updated when there is no main desktop, so both exits end in
		// updateLayout.
		if (desktop == null) {
			DesktopLayoutUtil.updateLayout(settings);
			return;
		}

		// Scan for mainwindow tabs
		Collection<WindowConfiguration> tabs;
		ContainerTabsConfiguration ctc = DesktopLayoutUtil.getContainerTabs(desktop);
		DesktopConfiguration dc = ctc.getDesktop(DesktopType.MAINWIN);
		String containerKey = DesktopLayoutUtil.getContainerKey(desktop);
		String selected = null;
		if (ctc.getSelectedDesktop() != dc)
			selected = dc.getName();
		tabs = LayoutWindowUtils.getTabWindows(settings, containerKey, selected);

		// A single main-window tab is rebuilt as a real main window; with zero or several tabs
		// nothing is rebuilt.
		if (tabs.size() == 1) {
			WindowConfiguration previousMainWin = tabs.iterator().next();
			BladeTabsConfiguration btc = BladeTabsUtilities.getConfiguration(previousMainWin);
			if (btc != null && btc.getType() == BladeTabsType.MAINWIN) {
				// There is going to be a main window at this point
				WindowConfiguration main = settings.getOrCreateWindow("Main Window", MAINWIN_ONEICON_SLOT.getName());
				main.copyStateFrom(desktop);
				main.setRestoreWindow(true);

				// Hide the previous main window tab from restore
				previousMainWin.setRestoreWindow(false);

				main.copyContentsFrom(previousMainWin);
				// The copy reference records the tab's map key; reopenMainWindows treats a main
				// window with a non-blank reference as imported.
				main.setCopyReference(previousMainWin.getMapKey());

				// Update the group for the main window
				main.setGroup(dc == null ? ctc.getSelectedDesktop().getGroup() : dc.getGroup());

				// Copy the tab pane and split layouts
				main.copyExtendedConfigurations(previousMainWin, TabPaneConfiguration.class, SplitConfiguration.class);
			}
		}

		DesktopLayoutUtil.updateLayout(settings);
	}

	/**
	 * A null parent or a missing map returns LayoutWindowUtils.EMPTY_WINDOWS. Every other case builds a
	 * new set, and duplicate windows collapse in it.
	 */
	public static Collection<WindowConfiguration> collectLinkedWindows(WindowConfiguration parent,
			WindowsSettings settings, boolean idOnly) {
		if (parent == null)
			return LayoutWindowUtils.EMPTY_WINDOWS;
		ExtendedConfigurationMap eMap = parent.getExtendedConfigurations();
		if (eMap == null)
			return LayoutWindowUtils.EMPTY_WINDOWS;
		Collection<WindowConfiguration> result = new HashSet<>();
		// Keys are frame keys; toWindowKey turns each into a window key, and keys with no matching
		// window are left out.
		for (Map.Entry entry : parent.getExtendedConfigurations().entrySet()) {
			// Internal frames only; tab entries are skipped when asked
			if (entry.getValue() instanceof InternalFrameConfiguration
					&& !(idOnly && String.valueOf(entry.getKey()).endsWith("_TAB"))) {
				WindowConfiguration wc = settings.getWindow(DesktopLayoutUtil.toWindowKey((String) entry.getKey()));
				if (wc != null)
					result.add(wc);
			}
		}
		return result;
	}

	public static void scaleWindow(WindowConfiguration wc, ScaleFactor factor) {
		// The window itself is always scaled; the rest applies to container windows only.
		wc.scale(factor);

		if (!isContainerWindow(wc))
			return;
		// Scale internal frames
		ExtendedConfigurationMap eMap = wc.getExtendedConfigurations();
		if (eMap == null)
			return;
		// Each internal frame stored in the container's extended configurations is scaled by the
		// same factor as the container.
		for (Map.Entry ecObj : wc.getExtendedConfigurations().entrySet())
			if (ecObj.getValue() instanceof InternalFrameConfiguration)
				((InternalFrameConfiguration) ecObj.getValue()).scale(factor);

		// Scale tab settings
		ContainerTabsConfiguration tabsTc = DesktopLayoutUtil.getContainerTabs(wc);
		// Every desktop of the container tabs is scaled, and so is the container's own desktop
		// configuration if it has one.
		if (tabsTc != null) {
			for (DesktopConfiguration desktopConfig : tabsTc.getDesktops())
				desktopConfig.scale(factor);
		}
		DesktopConfiguration desktopConfig = DesktopLayoutUtil.getDesktopConfiguration(wc);
		if (desktopConfig != null)
			desktopConfig.scale(factor);
	}

	/**
	 * Upgrades the anchor window to a container desktop
	 */
	private static void upgradeAnchorWindow(WindowConfiguration anchor, WindowConfiguration desktop,
			WindowsSettings settings) {
		// Fetch the mainwin type
		boolean tradingMode = getApp().getPermissions().allowsTradingAction();
		// Without trading the anchor is upgraded into the non-trading type and reuses the
		// main-window slot, which upgradeMainWindow does not use in that mode.
		MainWinType mainWinType = tradingMode ? MainWinType.ANCHOR : MainWinType.NON_TRADING;
		String mainWinOneIcon = tradingMode ? ANCHOR_ONEICON_SLOT.getName() : MAINWIN_ONEICON_SLOT.getName();
		ToolbarType toolbarType = mainWinType.getToolbarType();
		MenubarType menubarType = mainWinType.getMenubarType();
		DesktopType dtType = mainWinType.getDesktopType();
		AppUtils.log("Mainwintabs: upgrading anchor anchor=" + anchor + ", desktop=" + desktop);

		// Copy over either the anchor or the desktop settings over to the container
		WindowConfiguration container = settings.getOrCreateWindow("Container Desktop", mainWinOneIcon);
		container.setRestoreWindow(true);
		// The container replaces the desktop window
		if (desktop != null)
			settings.removeWindow(desktop);
		MainWinConfiguration mwc = MainWinConfigurations.get(container);
		// An existing main-window configuration is kept, and its type, not mainWinType, supplies
		// the container title.
		if (mwc == null) {
			mwc = new MainWinConfiguration(mainWinType);
			MainWinConfigurations.set(container, mwc);
		}

		// Copy over the state from the desktop window, or else from the anchor
		if (desktop != null)
			container.copyStateFrom(desktop);
		else
			container.copyStateFrom(anchor);

		WindowGroup group = anchor.getGroup();
		// An anchor without a real group puts the container in the default mosaic group.
		if (!WindowGroup.isRealGroup(group))
			group = WindowGroup.DEFAULT_MOSAIC_GROUP;
		container.setGroup(group);
		container.setGroupSnapped(false);
		container.setContainerTitle(mwc.getType().getTitle());
		// The container opens on its first tab.
		container.putExtendedConfiguration("DESK_SELECTED_TAB",
				TabIndex.valueOf(0));

		// Move all the internal frames into the container
		Collection<WindowConfiguration> windows = LayoutWindowUtils.getInternalWindows(settings);
		// All other internal windows become frames of the container; the anchor itself does not.
		windows.remove(anchor);

		// Add internal windows container markers
		String marker = DesktopLayoutUtil.getContainerKey(container);
		List<InternalFrameConfiguration> ifcs = new ArrayList<>();
		for (WindowConfiguration fifcw : windows) {
			InternalFrameConfiguration ifc = null;
			// Collect from the desktop window if available
			if (desktop != null) {
				// A frame the old desktop already stored for this window is reused, so its bounds
				// carry over; otherwise one is built from the window's own configuration.
				ExtendedConfiguration extra = desktop
						.getExtendedConfiguration(DesktopLayoutUtil.buildFrameKey(fifcw, null, false));
				if (extra instanceof InternalFrameConfiguration)
					ifc = (InternalFrameConfiguration) extra;
			}
			if (ifc == null) {
				ifc = new InternalFrameConfiguration();
				ifc.copyFromWindowConfiguration(fifcw);
			}
			ifcs.add(ifc);
			fifcw.setContainerMarker(marker);
			container.putExtendedConfiguration(DesktopLayoutUtil.getFrameKey(fifcw), ifc);
		}

		// Start from the anchor bounds, or from the anchor frame inside the desktop window
		Rectangle containerBounds = anchor.getBounds();
		if (desktop != null && DesktopLayoutUtil.getDesktopConfiguration(desktop) != null) {
			ExtendedConfiguration extFrame = desktop
					.getExtendedConfiguration(DesktopLayoutUtil.buildFrameKey(anchor, null, false));
			if (extFrame instanceof InternalFrameConfiguration)
				containerBounds = ((InternalFrameConfiguration) extFrame).getBounds();
		}

		// Calculate the internal frame bounds
		Rectangle internalFrameBounds = LayoutWindowUtils.unionBounds(ifcs);
		// The new origin is the leftmost of the anchor's x and the frames' x, and the higher of
		// the anchor's bottom edge and the frames' top; for an anchor at (0, 0, 1200, 80) and
		// frames starting at (10, 100) the origin is (0, 80), so a frame at (10, 100) moves to
		// (10, 20).
		int iow = containerBounds.x;
		int ioh = containerBounds.y + containerBounds.height;
		if (internalFrameBounds != null) {
			if (iow > internalFrameBounds.x)
				iow = internalFrameBounds.x;
			if (ioh > internalFrameBounds.y)
				ioh = internalFrameBounds.y;
		}

		// Subtract from the window bounds
		for (WindowConfiguration fifcw : windows) {
			InternalFrameConfiguration ifc = (InternalFrameConfiguration) container
					.getExtendedConfiguration(DesktopLayoutUtil.buildFrameKey(fifcw, null, true));
			Rectangle bounds = ifc.getBounds();
			bounds.x -= iow;
			bounds.y -= ioh;
			// Negative offsets are clamped to zero so no frame starts outside the container.
			if (bounds.x < 0)
				bounds.x = 0;
			if (bounds.y < 0)
				bounds.y = 0;
			ifc.setBounds(bounds);
			// Window and frame get the same shifted bounds, keeping the two in step.
			fifcw.setBounds(bounds);
			// Frames are added to the list a second time; the union below is the same since the
			// objects repeat.
			ifcs.add(ifc);
		}

		// Calculate the internal frame bounds again
		internalFrameBounds = LayoutWindowUtils.unionBounds(ifcs);
		// With no frames the desktop's size is used, and failing that the anchor's size.
		if (internalFrameBounds == null && desktop != null) {
			// Fall back to the desktop size
			DesktopConfiguration dc = DesktopLayoutUtil.getDesktopConfiguration(desktop);
			if (dc != null)
				internalFrameBounds = new Rectangle(dc.getWidth(), dc.getHeight());
		}
		if (internalFrameBounds == null)
			internalFrameBounds = new Rectangle(anchor.getWidth(), anchor.getHeight());

		// Set or add dummy desktop
		DesktopConfiguration containerDesk = DesktopLayoutUtil.getDesktopConfiguration(container);
		// The desktop is centred only when there was no old desktop window to take a position
		// from.
		boolean center = desktop == null;
		if (containerDesk != null)
			DesktopLayoutUtil.updateDesktop(container, containerDesk, toolbarType, menubarType, dtType,
					internalFrameBounds.x + internalFrameBounds.width, internalFrameBounds.y + internalFrameBounds.height,
					center, center);
		else {
			containerDesk = DesktopLayoutUtil.createDesktop(container, toolbarType, menubarType, dtType,
					internalFrameBounds.x + internalFrameBounds.width, internalFrameBounds.y + internalFrameBounds.height,
					center, center);
		}

		// Update the group for the anchor window
		ContractSearchConfiguration csc = ContractSearchConfiguration.get(anchor);
		// The container desktop takes the anchor's contract search group, or the default mosaic
		// group when there is none.
		containerDesk.setGroup(csc == null ? WindowGroup.DEFAULT_MOSAIC_GROUP : csc.getGroup());
		containerDesk.setLayoutId(mainWinType.getDefaultLayout().getId());

		// Set up continuous bounds
		for (InternalFrameConfiguration ifc : ifcs) {
			// Frames that already had maximum bounds get the frame union instead, so they maximise
			// inside the container.
			if (ifc.hasMaxBounds())
				ifc.setMaxBounds(internalFrameBounds);
		}
	}

	private static void reopenMainWindows(WindowsSettings settings) {
		// Only trading mode has imported main windows to handle.
		if (!getApp().getPermissions().allowsTradingAction())
			return;

		// Windows are collected first and changed only after the iteration over the settings has
		// finished.
		List<WindowConfiguration> toRemove = new ArrayList<>();
		for (Iterator<WindowConfiguration> iter = settings.iterateWindows("Main Window"); iter
				.hasNext();) {
			WindowConfiguration wc = iter.next();
			// A non-blank copy reference is what arrangeAnchorAndMain sets on a main window
			// rebuilt from a tab.
			boolean imported = AppUtils.isNotBlank(wc.getCopyReference());
			if (imported)
				toRemove.add(wc);
		}
		for (WindowConfiguration wc : toRemove) {
			WindowConfiguration notebook = settings.findWindow(TabConstants.NOTEBOOK, "MainFrame");
			// A copy is rekeyed under the notebook's primary and secondary names, and the original
			// is then stored again emptied and not restored; the notebook window must exist.
			settings.changeWindowKey(wc.copy(), notebook.getNamePrimary(), notebook.getNameSecondary());
			settings.putWindow(wc);
			wc.clearContents();
			wc.setRestoreWindow(false);
		}
	}

	private static void upgradeMainWindow(WindowConfiguration mainwin, WindowsSettings settings) {
		boolean tradingMode = getApp().getPermissions().allowsTradingAction();
		// Main windows are only upgraded with trading permission; upgradeWindows also routes a
		// lone main window to the anchor upgrade without it.
		if (!tradingMode)
			return;
		AppUtils.log("Mainwintabs: upgrading mainwin " + mainwin);

		// Merge back into existing notebooks
		WindowConfiguration notebook = settings.findWindow(TabConstants.NOTEBOOK, "MainFrame");
		// The contents move to a copy keyed as the notebook, and the original is emptied so it no
		// longer holds them.
		WindowConfiguration newWin = mainwin.copy();
		// Write over primary and secondary keys
		newWin.setNamePrimary(notebook.getNamePrimary());
		newWin.setNameSecondary(notebook.getNameSecondary());
		settings.putWindow(newWin);
		mainwin.clearContents();

		// Add the container desktop window
		WindowConfiguration container = settings.getOrCreateWindow("Container Desktop", MAINWIN_ONEICON_SLOT.getName());
		container.setRestoreWindow(true);
		// The container takes the copied window's bounds and state, and stays unsnapped from its
		// group.
		container.copyStateFrom(newWin);
		container.setGroupSnapped(false);
		MainWinConfiguration mwc = MainWinConfigurations.get(container);
		if (mwc == null) {
			mwc = new MainWinConfiguration(MainWinType.MAINWIN);
			MainWinConfigurations.set(container, mwc);
		}
		container.putExtendedConfiguration("DESK_SELECTED_TAB", TabIndex.valueOf(0));

		// Set the blade tabs
		BladeTabsConfiguration mainWinTabsConfiguration = new BladeTabsConfiguration(BladeTabsType.MAINWIN);
		// This MAINWIN blade tabs type is what refreshMainWinTab and arrangeAnchorAndMain look for
		// to recognise the converted main window.
		BladeTabsUtilities.setConfiguration(newWin, mainWinTabsConfiguration, BladeTabsConfigurationUtilities.SaveType.Default);
		container.setContainerTitle(MainWinType.MAINWIN.getTitle());

		// Convert the mainwin content to a container window
		InternalFrameConfiguration ifc = new InternalFrameConfiguration();
		Rectangle internalFrameBounds = newWin.getBounds();
		// The single frame sits at the container origin with the window's size, so the container
		// desktop matches the old window exactly.
		internalFrameBounds.x = 0;
		internalFrameBounds.y = 0;
		ifc.setBounds(internalFrameBounds);

		newWin.setContainerMarker(DesktopLayoutUtil.getContainerKey(container));
		container.putExtendedConfiguration(DesktopLayoutUtil.getFrameKey(newWin), ifc);

		DesktopConfiguration containerDesk = DesktopLayoutUtil.getDesktopConfiguration(container);
		if (containerDesk != null) {
			// Neither update nor creation centres the desktop, because the container already holds
			// the window's position.
			DesktopLayoutUtil.updateDesktop(container, containerDesk, ToolbarType.MAINWIN, MenubarType.MAINWIN,
					DesktopType.MAINWIN, internalFrameBounds.width, internalFrameBounds.height, false, false);
		} else
			containerDesk = DesktopLayoutUtil.createDesktop(container, ToolbarType.MAINWIN, MenubarType.MAINWIN,
					DesktopType.MAINWIN, internalFrameBounds.width, internalFrameBounds.height, false, false);
		containerDesk.setGroup(newWin.getGroup());
		containerDesk.setLayoutId(MainWinType.MAINWIN.getDefaultLayout().getId());

		// The container is initialised only after its frame, desktop, group and layout are all in
		// place.
		DesktopLayoutUtil.initContainer(container);
	}

	private static void upgradeWindows(WindowsSettings settings) {
		// Merge together the windows
		WindowConfiguration anchor = settings.findFirstWindow("Anchor Window");
		WindowConfiguration mainWin = settings.findFirstWindow("Main Window");
		WindowConfiguration desktopWin = settings.findFirstWindow("Desktop Window");
		boolean tradingMode = getApp().getPermissions().allowsTradingAction();
		AppUtils.log("Mainwintabs: doing upgrade: anchor = " + anchor + " mainWin = " + mainWin + " desktop = "
				+ desktopWin + " tradingMode = " + tradingMode);
		// Without trading the main window is upgraded as the anchor when no anchor exists.
		if (!tradingMode) {
			// Without trading the main window takes the anchor's place
			if (anchor == null) {
				anchor = mainWin;
				mainWin = null;
			}
		}
		// The main window is upgraded before the anchor; in trading mode each uses its own slot,
		// giving two separate containers.
		if (mainWin != null)
			upgradeMainWindow(mainWin, settings);
		if (anchor != null)
			upgradeAnchorWindow(anchor, desktopWin, settings);
	}

	public static boolean checkWindowFlag(DeskView deskView) {
		// Tab entries are included, so any linked window with contents makes the flag false.
		Collection<WindowConfiguration> nestedWcs = collectLinkedWindows(deskView.getWindowConfiguration(),
				ClientSession.getInstance().getWindowsSettings(), false);
		for (WindowConfiguration wc : nestedWcs)
			if (wc.hasContents()) {
				return false;
			}
		// Also true when the view has no window configuration or no linked windows.
		return true;
	}

	/** Shows the session's window layout (each window's key, bounds and restore flag) over the owner, and logs it. */
	public static void showSettings(java.awt.Component owner) {
		WindowsSettings settings = getApp().getWindowsSettings();
		logWindowOrder(settings);
		StringBuilder text = new StringBuilder("ZOrder: " + settings.getWindowsZOrder() + "\n");
		for (WindowConfiguration wc : settings.getWindows()) {
			text.append(wc.getMapKey()).append("  ").append(wc.getBounds()).append("  restore=").append(wc.isRestoreWindow()).append('\n');
		}
		// The text is read-only, shown 20 rows by 80 columns in a scroll pane inside a modal
		// message dialog.
		javax.swing.JTextArea area = new javax.swing.JTextArea(text.toString(), 20, 80);
		area.setEditable(false);
		javax.swing.JOptionPane.showMessageDialog(owner, new javax.swing.JScrollPane(area), "Window Settings",
				javax.swing.JOptionPane.INFORMATION_MESSAGE);
	}

	public static void logWindowOrder(WindowsSettings settings) {
		// The fixed anchor, main and desktop windows are logged first, then all containers, then
		// every remaining visible window.
		AppUtils.logDetail("ZOrder -> " + settings.getWindowsZOrder());
		WindowConfiguration anchor = settings.findFirstWindow("Anchor Window");
		WindowConfiguration mainwin = settings.findFirstWindow("Main Window");
		WindowConfiguration desktop = settings.findFirstWindow("Desktop Window");
		if (anchor != null) {
			AppUtils.logDetail("Anchor window " + DesktopLayoutUtil.getContainerKey(anchor) + " restore = " + anchor.isRestoreWindow());
			logWindowConfiguration(anchor);
		}
		if (mainwin != null) {
			AppUtils.logDetail("Main window " + DesktopLayoutUtil.getContainerKey(mainwin) + " restore = " + mainwin.isRestoreWindow());
			logWindowConfiguration(mainwin);
		}
		if (desktop != null) {
			AppUtils.logDetail("Desktop window " + DesktopLayoutUtil.getContainerKey(desktop) + " restore = " + desktop.isRestoreWindow());
			logWindowConfiguration(desktop);
		}

		// Now the desktop windows
		AppUtils.logDetail("Desktop main window configurations");
		WindowConfiguration window = null;
		// Entries are checked for null before logging.
		for (Iterator<WindowConfiguration> iter = settings.iterateWindows("Container Desktop"); iter
				.hasNext();) {
			window = iter.next();
			if (window != null) {
				AppUtils.logDetail("Desktop main window " + DesktopLayoutUtil.getContainerKey(window) + " restore = " + window.isRestoreWindow());
				logWindowConfiguration(window);
			}
		}

		// Now the container windows
		AppUtils.logDetail("Container window configurations");
		for (Iterator<WindowConfiguration> iter = settings.iterateWindows("Container Window"); iter
				.hasNext();) {
			window = iter.next();
			if (window != null) {
				AppUtils.logDetail("Container window " + DesktopLayoutUtil.getContainerKey(window) + " restore = " + window.isRestoreWindow());
				logWindowConfiguration(window);
			}
		}

		// Now add windows not on the list
		AppUtils.logDetail("General window configurations");
		for (Iterator<WindowConfiguration> iter = settings.getVisibleWindowIterator(); iter.hasNext();) {
			window = iter.next();
			// A window is logged in the general section only when its primary name is none of the
			// five names handled above, and it is labelled by its frame key.
			boolean standWindow = AppUtils.areEqual(window.getNamePrimary(), "Anchor Window");
			if (!standWindow)
				standWindow = AppUtils.areEqual(window.getNamePrimary(), "Main Window");
			if (!standWindow)
				standWindow = AppUtils.areEqual(window.getNamePrimary(), "Desktop Window");
			if (!standWindow)
				standWindow = AppUtils.areEqual(window.getNamePrimary(), "Container Desktop");
			if (!standWindow) {
				standWindow = AppUtils.areEqual(window.getNamePrimary(), "Container Window");
				if (!standWindow) {
					String extraWindow = "Ext frame " + DesktopLayoutUtil.getFrameKey(window);
					AppUtils.logDetail(extraWindow);
					logWindowConfiguration(window);
				}
			}
		}
	}

	public static void logWindowConfiguration(WindowConfiguration window) {
		AppUtils.logDetail("*********** START ************");
		// Both START and END markers are always written, so each window's block can be found in
		// the log.
		if (DesktopLayoutUtil.isContainerConfiguration(window))
			AppUtils.logDetail("Log for container configuration");
		AppUtils.logDetail("Bounds: " + window.getBounds());
		AppUtils.logDetail("Container marker: " + window.getContainerMarker());
		AppUtils.logDetail("Container title: " + window.getContainerTitle());
		AppUtils.logDetail("Desktop tab name: " + window.getDesktopTab());
		AppUtils.logDetail("Snapped: " + window.isGroupSnapped());
		AppUtils.logDetail("Restore: " + window.isRestoreWindow());

		// Now log the contents within the container window
		AppUtils.logDetail("Internal frame configurations:");
		ExtendedConfigurationMap map = window.getExtendedConfigurations();
		// The extended map is walked twice, once for internal frame bounds and once for blade tab
		// configurations.
		for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object obj = entry.getValue();
			if (obj instanceof InternalFrameConfiguration) {
				InternalFrameConfiguration ifc = (InternalFrameConfiguration) entry.getValue();
				AppUtils.logDetail(entry.getKey() + ": " + ifc.getBounds());
			}
		}
		AppUtils.logDetail("Blade tab configuration:");
		for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object obj = entry.getValue();
			if (obj instanceof BladeTabsConfiguration) {
				BladeTabsConfiguration ifc = (BladeTabsConfiguration) entry.getValue();
				AppUtils.logDetail(entry.getKey() + ": " + ifc.toString());
			}
		}

		// Desktop configuration
		ContainerTabsConfiguration tabsTc = DesktopLayoutUtil.getContainerTabs(window);
		// Container tabs are logged when present; the single desktop configuration is logged only
		// when they are not.
		if (tabsTc != null)
			AppUtils.logDetail("Container-tabs configuration : " + tabsTc.toString());
		else {
			DesktopConfiguration config = DesktopLayoutUtil.getDesktopConfiguration(window);
			if (config != null)
				AppUtils.logDetail("Desktop configuration : " + config.toString());
		}

		AppUtils.logDetail("Contents:");
		ListOfContents content = window.getContents();
		// Contents are logged with their count first.
		if (content != null)
			AppUtils.logDetail(content.size() + ": " + content.toString());
		AppUtils.logDetail("*********** END ************");
	}
}
