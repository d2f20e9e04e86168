/*
 * Hosts a DesktopContent window as an internal frame inside a tab's desktop pane, and moves it
 * back out to a standalone window when it is detached. The frame tracks three kinds of bounds:
 * restoredBounds is the last size set while not maximized, savedBounds is what storeBounds last
 * applied, and settingBounds marks calls made through applyBounds. Maximizing can animate an
 * overlay on the workspace's layered pane before the state is applied. Focus events fan out to
 * registered listeners and to the content's DesktopFocusListener instances. Many paths branch on
 * the static values DesktopContent.branchFlag() and controlFlag().
 */
package feature.desktop;

import feature.font.FontType;
import feature.font.FontTypeProvider;
import feature.tabs.TabDesktop;
import feature.telemetry.TelemetryManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.beans.PropertyVetoException;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.InternalFrameUI;
import javax.swing.plaf.RootPaneUI;

import jclient.ClientSession;
import jclient.BoundsAwareWindow;

import pelbetec.HotkeyAction;
import pelbetec.HotkeyHandlerProvider;
import pelbetec.selection.SelectionProvider;
import pelbetec.selection.SelectionProviderOwner;

import belvalio.IWindowConfigurationProvider;
import belvalio.InternalFrameConfiguration;
import belvalio.WindowConfiguration;

import veldaren.InteractiveComponent;
import veldaren.attention.BoundsAnimator;
import veldaren.plaf.BladeRootPaneUI;
import veldaren.plaf.OverlayHost;
import veldaren.plaf.ThemeUtils;
import veldaren.plaf.blade.BladeWindow;
import veldaren.sidecar.SidecarSupport;

import jutils.AppUtils;

import trader.action.ActionSupport;
import trader.action.ActionSupportProvider;
import trader.common.factory.HibernatableWindow;
import trader.common.hotkey.HotkeyHandler;
import trader.tab.TabbedWindow;

import twslaunch.desktop.DesktopWindow;
import twslaunch.veldaren.StandaloneWindow;

/**
 * Most provider interfaces are answered by delegating to the wrapped content; hotkeys fall back to
 * the owning tab.
 */
public final class DesktopFrame extends JInternalFrame implements HotkeyHandlerProvider,
    SelectionProviderOwner, ActionSupportProvider, DesktopWindow, FontTypeProvider {

  /**
   * Fallback minimum of 50 by 50, used by resize-mode checks and by the vertical and horizontal
   * minimum clamps.
   */
  private static final Dimension DEFAULT_MIN_SIZE = new Dimension(50, 50);
  private static final int SHADOW_WIDTH = 6;
  private static final int BORDER_WIDTH = 2;
  /**
   * Top inset is 2 and left, bottom and right are 10 (5 × 2); getFrameInsets adds these to define
   * the band that counts as a resize edge.
   */
  private static final Insets BORDER_INSETS = new Insets(BORDER_WIDTH, 5 * BORDER_WIDTH, 5 * BORDER_WIDTH, 5 * BORDER_WIDTH);
  private static final java.awt.Point ORIGIN = new java.awt.Point(0, 0);

  private final DesktopContent content;
  private String title;
  private final String key;
  /**
   * Added to the layered pane and sized during setMaximized; package helper classes reach it
   * through getOverlay.
   */
  private final JComponent overlay = new FrameOverlay(this);

  /**
   * Insertion-ordered and free of duplicates; every access synchronizes on the set itself.
   */
  private final Set<WindowFocusListener> focusListeners = new LinkedHashSet<>();
  private final TabDesktop tabs;
  /**
   * Set once dispose has run; under a zero branchFlag it makes a second dispose return early.
   */
  private boolean disposing;
  /**
   * Set by destroyFrame; it stops a second destroy and is what shouldClose reports under a zero
   * controlFlag.
   */
  private boolean closing;
  /**
   * Last bounds applied while not maximized; used as the target when leaving maximize and when
   * saving configuration.
   */
  private FrameBounds restoredBounds;
  /**
   * True only while applyBounds runs, so setBounds can tell its own calls from outside ones.
   */
  private boolean settingBounds;
  private FrameBounds savedBounds;
  /**
   * Highlight state last passed to repaintBorder; helpers read it through isMaximizedBorder.
   */
  private boolean maximized;

  /**
   * Registered with the tab settings in addNotify and removed in removeNotify, so it only listens
   * while the frame is displayable.
   */
  private SettingsListener frameListener = new FrameSettingsListener(this);

  public DesktopTab getTab() {
    return tabs.getTabPanel();
  }

  public Workspace getWorkspace() {
    return getTab().getWorkspace();
  }

  public String getKey() {
    return key;
  }

  /**
   * Returns canMaximize() when branchFlag is nonzero and its inverse when zero; for example,
   * locked settings with a zero flag give false.
   */
  @Override
  public boolean isResizable() {
    int flag = DesktopContent.branchFlag();
    boolean resizable = canMaximize();
    if (flag == 0) {
      resizable = !resizable;
    }
    return resizable;
  }

  /**
   * Returns isAttachable() when controlFlag is zero and its inverse otherwise.
   */
  public boolean isPinned() {
    int flag = DesktopContent.controlFlag();
    boolean pinned = isAttachable();
    if (flag != 0) {
      pinned = !pinned;
    }
    return pinned;
  }

  @Override
  public void requestWindowFocus() {
    super.requestFocus();
  }

  public MouseInputListener getMouseListener() {
    return getDragUi().getMouseInputListener();
  }

  /**
   * Under a nonzero controlFlag this falls back to the current bounds when savedBounds is not
   * valid; otherwise it returns savedBounds unchanged, which may be null. The result can be the
   * savedBounds object itself, so callers that shift it change savedBounds in place.
   */
  protected FrameBounds getRestoreBounds() {
    int flag = DesktopContent.controlFlag();
    FrameBounds bounds = savedBounds;
    if (flag != 0) {
      bounds = FrameBounds.isValid(savedBounds) ? savedBounds : new FrameBounds(getBounds());
    }
    return bounds;
  }

  public boolean isVisibleTab() {
    return tabs.isTabVisible();
  }

  public DesktopContent getContent() {
    return content;
  }

  public TabDesktop getTabs() {
    return tabs;
  }

  @Override
  public FontType getFontType() {
    return content.getFontType();
  }

  /**
   * The workspace's layered pane, where the maximize overlay is added.
   */
  private JLayeredPane getLayeredPane2() {
    return getTab().getWorkspace().getLayeredPane();
  }

  /**
   * True when the tab's settings are locked; isResizable, canAnimateMaximize and shouldClose all
   * depend on this.
   */
  private boolean canMaximize() {
    return getSettings().isLocked();
  }

  private DesktopSettings getSettings() {
    return getTab().getSettings();
  }

  /**
   * The cast holds because setUI always installs a JtsDragFriendlyFrameUI.
   */
  private JtsDragFriendlyFrameUI getDragUi() {
    return (JtsDragFriendlyFrameUI) getUI();
  }

  /**
   * The title passed to the JInternalFrame constructor is kept there. this.title is rebuilt from
   * the content and the key, while this.key is built from the content alone.
   */
  public DesktopFrame(final String title, final DesktopContent content,
      final TabDesktop tabs, final String key) {
    super(title,
          true, //resizable
          true, //closable
          true, //maximizable
          true);//iconifiable

    int flag = DesktopContent.controlFlag();
    this.content = content;
    this.tabs = tabs;
    this.title = DesktopLayoutUtil.buildTitle(this.content, key);
    this.key = DesktopLayoutUtil.buildKey(this.content, null, false);

    // This works during construction because the JInternalFrame constructor installs its UI
    // through setUI, which here always creates the drag-friendly UI.
    getDragUi().setContent(this.content);
    // Under a nonzero controlFlag a FrameBorder is installed, and the internal-frame listener is
    // only added when telemetry is enabled. Under a zero flag the listener is always added.
    if (flag != 0) {
      setBorder(new FrameBorder(this));
      if (!TelemetryManager.isEnabled()) {
        return;
      }
    }
    this.addInternalFrameListener(new DesktopFrameListener(this));
  }

  /**
   * Only non-default desktop types that are themselves attachable qualify, and then only when the
   * content supplies a window configuration that allows it; every other case yields false.
   */
  public boolean isAttachable() {
    DesktopType type = tabs.getDesktopLayout().getType();

    if (!DesktopType.isDefault(type) && type.isAttachable()) {
      if (content instanceof IWindowConfigurationProvider) {
        return ((IWindowConfigurationProvider) content).getWindowConfiguration().isAttachable();
      }
    }

    return false;
  }

  /**
   * Under a nonzero controlFlag, the tab must have a configuration target and the content's
   * configuration must allow it. Under a zero flag, implementing IWindowConfigurationProvider is
   * enough.
   */
  public boolean isConfigurable() {
    int flag = DesktopContent.controlFlag();
    if (flag != 0) {
      if (tabs.getTabPanel().getConfigurationTarget() == null) {
        return false;
      }
    }
    boolean configurable = content instanceof IWindowConfigurationProvider;
    if (flag != 0) {
      if (configurable) {
        return ((IWindowConfigurationProvider) content).getWindowConfiguration().isConfigurable();
      }
      configurable = false;
    }
    return configurable;
  }

  /**
   * Reverses attachTo: it unregisters the settings listener, drops the frame's registry entries
   * and notifies the content, then clears title so getHostTitle rebuilds it for the next tab.
   */
  public void reset() {
    removeNotify();
    syncBounds(false);

    title = null;
  }

  /**
   * Border highlight follows the new tab before addNotify re-registers the settings listener.
   */
  public void attachTo(final DesktopTab tab) {
    repaintBorder(tab.isHighlighted());
    addNotify();
  }

  /**
   * Under a nonzero controlFlag a null title is rebuilt lazily from the current tab name and
   * cached. Under a zero flag the stored value is returned as is, possibly null.
   */
  public String getHostTitle() {
    int flag = DesktopContent.controlFlag();
    String title = this.title;
    if (flag != 0) {
      if (title == null) {
        this.title = DesktopLayoutUtil.buildTitle(content, getTab().getTabName());
      }
      title = this.title;
    }
    return title;
  }

  /**
   * Under a nonzero controlFlag the call does nothing when the state is unchanged. Only the four
   * inset strips are repainted: with a 300×200 frame and insets of 24, 4, 4, 4, the regions are
   * (0,0,300,24), (0,0,4,200), (296,0,4,200) and (0,196,300,4).
   */
  public void repaintBorder(boolean maximized) {
    if (DesktopContent.controlFlag() != 0) {
      if (this.maximized == maximized) {
        return;
      }
      this.maximized = maximized;
    }

    Insets insets = getInsets();
    int width = getWidth();
    int height = getHeight();
    DesktopFrame.this.repaint(0, 0,        width, insets.top);
    DesktopFrame.this.repaint(0, 0,        insets.left, height);
    DesktopFrame.this.repaint(width - insets.right, 0, insets.right, height);
    DesktopFrame.this.repaint(0, height - insets.bottom, width, insets.bottom);
  }

  /**
   * Adds BORDER_WIDTH (2) to the top, left and right insets; the bottom is left as is.
   */
  public Insets getPaddedInsets() {
    Insets inset = getInsets();

    return new Insets(inset.top + BORDER_WIDTH, inset.left + BORDER_WIDTH,
                      inset.bottom, inset.right + BORDER_WIDTH);
  }

  /**
   * For example, plain insets of 4 on every side give (6, 14, 14, 14).
   */
  public Insets getFrameInsets() {
    Insets inset = getInsets();

    return new Insets(inset.top + BORDER_INSETS.top,
                      inset.left + BORDER_INSETS.left, inset.bottom
        + BORDER_INSETS.bottom, inset.right + BORDER_INSETS.right);
  }

  /**
   * While the workspace reports active drags (checked only under a nonzero controlFlag), the frame
   * shows the main window's cursor instead of its own.
   */
  @Override
  public Cursor getCursor() {
    boolean flag = false;

    if (DesktopContent.controlFlag() != 0) {
      flag = getTab().getWorkspace().getActiveDragCount() != 0;
    }
    if (flag) {
        return getTab().getWorkspace().getMainWindow().getCursor();
    }
    return super.getCursor();
  }

  /**
   * Under a zero branchFlag, a missing drag panel yields null; otherwise the drag panel is
   * dereferenced directly.
   */
  public ThemeUtils getBladePanel() {
    int flag = DesktopContent.branchFlag();
    JtsDragFriendlyFrameUI ui = getDragUi();
    DragPanel dragPanel = ui.getDragPanel();
    if (flag == 0) {
      if (dragPanel == null) {
        return null;
      }
      dragPanel = ui.getDragPanel();
    }
    return dragPanel.getBladePanel();
  }

  /**
   * Under a nonzero controlFlag a null blade panel is skipped and the panel is invalidated before
   * validation.
   */
  public void revalidateBlade() {
    int flag = DesktopContent.controlFlag();
    ThemeUtils bladePanel = getBladePanel();
    if (flag != 0) {
      if (bladePanel == null) {
        return;
      }
      bladePanel.invalidate();
    }
    bladePanel.validate();
  }

  /**
   * Under a zero branchFlag, when there is no blade panel the size comes from the global font
   * type's blade font adapter.
   */
  public int getBladeFontSize() {
    int flag = DesktopContent.branchFlag();
    JtsDragFriendlyFrameUI ui = getDragUi();
    DragPanel dragPanel = ui.getDragPanel();
    ThemeUtils bladePanel;
    if (flag == 0) {
      bladePanel = dragPanel == null ? null : ui.getDragPanel().getBladePanel();
      if (bladePanel == null) {
        return FontType.GLOBAL.bladeFontAdapter().getFontSize();
      }
    } else {
      bladePanel = dragPanel.getBladePanel();
    }
    return bladePanel.getFontAdapter().getFontSize();
  }

  @Override
  public void addNotify() {
    super.addNotify();
    getSettings().addSettingsListener(frameListener);
  }

  @Override
  public void removeNotify() {
    super.removeNotify();
    getSettings().removeSettingsListener(frameListener);
  }

  /**
   * Under a zero controlFlag this just returns isOverContent. Otherwise, points over content or
   * outside the frame are not edges. The rectangle is then shrunk by the frame insets plus one. If
   * it collapses, every remaining point counts as an edge; otherwise the point must lie in the
   * band. For a 200×100 frame with frame insets (26, 14, 14, 14), the inner rectangle is (15, 27,
   * 171, 59), so (5, 50) is an edge.
   */
  public boolean isOverEdge(MouseEvent event) {
    int flag = DesktopContent.controlFlag();
    java.awt.Point point = event.getPoint();
    boolean overContent = isOverContent(point);
    if (flag == 0) {
      return overContent;
    }
    if (overContent) {
      return false;
    }

    Rectangle rectangle = new Rectangle(0, 0, getWidth(),
                                        getHeight());
    if (!rectangle.contains(point)) {
      return false;
    }

    Insets insets = getFrameInsets();
    rectangle.x += insets.left + 1;
    rectangle.width -= insets.right + insets.left + 1;
    rectangle.y += insets.top + 1;
    rectangle.height -= insets.bottom
      + insets.top + 1;
    if (rectangle.width < 0) {
      return true;
    }
    if (rectangle.height < 0) {
      return true;
    }

    return !rectangle.contains(point);
  }

  /**
   * The point is converted into drag-panel coordinates. The content area starts 2 in from the left
   * and top, is narrower by 4, and keeps the panel's full height. Under a zero branchFlag, points
   * over selectable items, labels, text fields or InteractiveComponents also count as content.
   */
  public boolean isOverContent(java.awt.Point target) {
    final JPanel border = getDragUi().getDragPanel();
    java.awt.Point point = SwingUtilities.convertPoint(this, target, border);
    int flag = DesktopContent.branchFlag();
    Rectangle inside = new Rectangle(BORDER_WIDTH, BORDER_WIDTH, border.getWidth() - 2 * BORDER_WIDTH,
                                     border.getHeight());

    boolean contains = inside.contains(point);

    if (flag == 0) {
      if (!contains) {
        Component component = SwingUtilities.getDeepestComponentAt(this, target.x, target.y);

        contains = component instanceof ItemSelectable
            || component instanceof JLabel
            || component instanceof JTextField
            || component instanceof InteractiveComponent;
      }
    }
    return contains;
  }

  @Override
  public void bringWindowToFront() {
    super.toFront();
  }

  @Override
  public Component getWindowFocusOwner() {
    return super.getFocusOwner();
  }

  /**
   * Under a zero branchFlag, focus is only restored when the content asks for it.
   */
  @Override
  public void restoreSubcomponentFocus() {
    if (DesktopContent.branchFlag() == 0) {
      if (!content.shouldRestoreFocus()) {
        return;
      }
    }
    super.restoreSubcomponentFocus();
  }

  /**
   * Under a zero branchFlag, a JComponent pane gets a black matte border sized by the content
   * insets (or DEFAULT_INSETS), compounded inside any existing border. attachAt later removes it
   * by keeping the outside border. Under a nonzero flag the call changes nothing.
   */
  @Override
  public void setContentPane(Container contentPane) {
    if (DesktopContent.branchFlag() == 0) {
      if( (contentPane instanceof JComponent) ) {
        JComponent content = (JComponent) contentPane;
        Border originalBorder = content.getBorder();
        Insets contentInsets = this.content.getContentInsets();
        Insets insets = ((contentInsets != null) ? contentInsets
            : DesktopContent.DEFAULT_INSETS);
        MatteBorder borderInsets =
        BorderFactory.createMatteBorder(insets.top,
              insets.left,
              insets.bottom,
              insets.right,
              Color.black);
        content.setBorder(
            (originalBorder == null) ? borderInsets
                : BorderFactory.createCompoundBorder(originalBorder,
                                                     borderInsets) );
      }
      super.setContentPane(contentPane);
    }
  }

  public void resetTitle() {
    this.content.setSubtitle(null);
  }

  public void applyTitle(String text) {
    this.content.setTitleText(text);
  }

  /**
   * Under a nonzero controlFlag, a non-animated request is applied at once, and an animated one
   * only animates if canAnimateMaximize allows. The animation targets restoredBounds in screen
   * coordinates and starts the overlay at the fitted desktop-pane bounds in layered-pane
   * coordinates. When restoring, the state is applied before the animation begins. Under a zero
   * flag the overlay is still placed, and the state is applied directly.
   */
  public void setMaximized(final boolean maximized,
                           final boolean animate) {
    int flag = DesktopContent.controlFlag();
    boolean useAnimation = animate;

    if (flag != 0) {
      if (!animate) {
        applyMaximized(maximized);
        return;
      }
      useAnimation = canAnimateMaximize();
    }

    if (useAnimation) {
      Rectangle startBounds = new Rectangle();
      Rectangle targetBounds = getBounds();

      // The animation ends at the un-maximized bounds, not the current ones.
      targetBounds.setBounds(restoredBounds.getBounds());
      java.awt.Point location = targetBounds.getLocation();

      JComponent source = tabs.getDesktopPane();
      SwingUtilities.convertPointToScreen(location, source);
      targetBounds.setLocation(location);

      startBounds.setBounds(fitBounds(source.getBounds()));

      final JLayeredPane layeredPane = getLayeredPane2();
      startBounds.setLocation(SwingUtilities.convertPoint(source,
            startBounds.getLocation(), layeredPane));
      overlay.setBounds(startBounds);

      layeredPane.add(overlay);

      if (flag != 0) {
        if (!maximized) {
          applyMaximized(maximized);
        }
        BoundsAnimator.animate(overlay, targetBounds,
            new MaximizeCallback(this, layeredPane, maximized),
            true, maximized, 15, true);
        return;
      }
    }

    applyMaximized(maximized);
  }

  /**
   * Under a zero branchFlag, any other maximized frame in the same TabDesktop is un-maximized
   * first, so at most one stays maximized. A maximize that canAnimateMaximize rejects is dropped.
   * super.setMaximum may veto, which is logged. Afterwards the blade panel's maximized flag is
   * synced to isMaximum().
   */
  private void applyMaximized(boolean maximized) {
    int flag = DesktopContent.branchFlag();
    try {
      DesktopFrame current = getTabs().getMaximizedFrame();

      if (flag == 0 && maximized && current != null) {
        if (current != this) {
          current.applyMaximized(false);
        }
      }

      if (flag == 0) {
        // Nothing happens when maximizing is not possible
        if (maximized && !canAnimateMaximize()) {
          return;
        }
        super.setMaximum(maximized);
      }

      if (maximized) {
        // The zero rectangle is a placeholder: while isMaximum() is true, setBounds ignores its
        // arguments and fits the frame to the desktop pane.
        setBounds(0, 0, 0, 0);
        getTabs().setMaximizedFrame(this);
      }
      // Leaving maximize puts back restoredBounds and clears the tab's maximized frame.
      if (!maximized || flag != 0) {
        storeBounds(restoredBounds);
        getTabs().setMaximizedFrame(null);
      }

      ((BladeRootPaneUI) content.getRootPane().getUI()).getBladePanel().setMaximized(isMaximum());
    } catch (PropertyVetoException e) {
      AppUtils.logWarning("Error setting maximize on " + getTitle());
    }
  }

  /**
   * All of these must hold: locked settings, content that is not a StandaloneWindow, and
   * animations enabled. It also fails when the visible area is smaller than the frame in both
   * dimensions: an area of 800×600 against a 900×700 frame gives false, while a 900×500 frame does
   * not.
   */
  public boolean canAnimateMaximize() {
    ThemeUtils panel =
     ((BladeRootPaneUI) content.getRootPane().getUI()).getBladePanel();

    boolean canAnimateMaximize =
      canMaximize() &&
      (!(content instanceof StandaloneWindow)) &&
      (panel.getAnimationSettings().isEnabled());

    Rectangle current =
      DesktopLayoutUtil.adjustBounds(getTabs().getVisibleArea());

    if ((current.width < getWidth()) &&
        (current.height < getHeight())) {
          canAnimateMaximize = false;
      }

    return canAnimateMaximize;
  }

  /**
   * Callers of the standard setMaximum always go through the animated path.
   */
  @Override
  public void setMaximum(boolean maximized) {
    setMaximized(maximized, true);
  }

  /**
   * The flag is raised around storeBounds so that setBounds, under a zero branchFlag, keeps
   * savedBounds instead of clearing it.
   */
  protected void applyBounds(FrameBounds bounds) {
    settingBounds = true;
    storeBounds(bounds);
    settingBounds = false;
  }

  /**
   * bounds must be non-null; it is kept as savedBounds before being applied.
   */
  private void storeBounds(FrameBounds bounds) {
    savedBounds = bounds;

    setBounds(bounds.getBounds());
  }

  /**
   * Under a zero branchFlag, any call not made from applyBounds clears savedBounds. While not
   * maximized, the given bounds are applied and copied into restoredBounds. While maximized, the
   * arguments are ignored and the frame is fitted to the desktop pane. Under a nonzero flag,
   * settingBounds chooses the path, and the fitted bounds are applied afterwards in both cases.
   */
  @Override
  public void setBounds(int x, int y, int width, int height) {
    int flag = DesktopContent.branchFlag();
    boolean applyMaximizedBounds = this.settingBounds;

    if (flag == 0) {
      if(!this.settingBounds) {
        savedBounds = null;
      }
      applyMaximizedBounds = isMaximum();
    }

    if (!applyMaximizedBounds) {
      super.setBounds(x, y, width, height);
      restoredBounds = new FrameBounds(getBounds());
      if (flag == 0) {
        return;
      }
    }

    JComponent current = tabs.getDesktopPane();
    Rectangle adjusted = fitBounds(current.getBounds());
    super.setBounds(adjusted.x, adjusted.y, adjusted.width, adjusted.height);
  }

  /**
   * Under a nonzero controlFlag, a nonzero height ratio caps the height at ratio × preferred
   * height (ratio 0.5, preferred 400, adjusted 600 gives 200). The width then follows fillsWidth.
   * Under a zero flag, a zero ratio keeps the width from restoredBounds.
   */
  private Rectangle fitBounds(Rectangle bounds) {
    int flag = DesktopContent.controlFlag();
    Rectangle newBounds = DesktopLayoutUtil.adjustBounds(bounds);

    boolean increaseWidth = content.getHeightRatio() != 0.0F;

    if (flag != 0) {
      if (increaseWidth) {
        Dimension preferred = getPreferredSize();
        newBounds.height = Math.min(Math.round(content.getHeightRatio()
          * preferred.height), newBounds.height);
      }

      increaseWidth = content.fillsWidth();
    }

    if (!increaseWidth) {
      newBounds.width = restoredBounds.width;
    }
    return newBounds;
  }

  @Override
  public void removeFocusListener(WindowFocusListener listener) {
    synchronized (focusListeners) {
      focusListeners.remove(listener);
    }
  }

  @Override
  public void addFocusListener(WindowFocusListener listener) {
    synchronized (focusListeners) {
      focusListeners.add(listener);
    }
  }

  /**
   * Dispatch runs over a snapshot so listeners can add or remove themselves during the event.
   * Under a nonzero branchFlag only the first registered listener is called and the content's
   * listeners are skipped. Under a zero flag every listener is called, then each
   * DesktopFocusListener on the content.
   */
  public void fireFocusLost(WindowEvent event) {
    int flag = DesktopContent.branchFlag();

    for (WindowFocusListener listener : copyFocusListeners()) {
      listener.windowLostFocus(event);
      if (flag != 0) {
        break;
      }
    }

    WindowFocusListener listeners[] = content.getWindowFocusListeners();
    for (int i = 0; flag == 0 && i < listeners.length; i++) {
      if (listeners[i] instanceof DesktopFocusListener) {
        listeners[i].windowLostFocus(event);
      }
    }
  }

  /**
   * Same dispatch rules as fireFocusLost, for focus gained.
   */
  public void fireFocusGained(WindowEvent event) {
    int flag = DesktopContent.branchFlag();

    for (WindowFocusListener listener : copyFocusListeners()) {
      listener.windowGainedFocus(event);
      if (flag != 0) {
        break;
      }
    }

    WindowFocusListener listeners[] = content.getWindowFocusListeners();
    for (int i = 0; flag == 0 && i < listeners.length; i++) {
      if (listeners[i] instanceof DesktopFocusListener) {
        listeners[i].windowGainedFocus(event);
      }
    }
  }

  /**
   * The copy is taken under the same lock that add and remove use.
   */
  private Set<WindowFocusListener> copyFocusListeners() {
    Set<WindowFocusListener> listeners = new LinkedHashSet<WindowFocusListener>();
    synchronized (focusListeners) {
      listeners.addAll(focusListeners);
    }
    return listeners;
  }

  /**
   * Smaller of 50 and the content pane's minimum height; a content minimum of 30 gives 30.
   */
  private int getVerticalMinHeight() {
    return Math.min(DEFAULT_MIN_SIZE.height,
                    getContentPane().getMinimumSize().height);
  }

  /**
   * The argument is ignored, so look-and-feel updates always reinstall a fresh drag-friendly UI
   * bound to this frame.
   */
  @Override
  public void setUI(InternalFrameUI ui) {
    super.setUI(new JtsDragFriendlyFrameUI(this));
  }

  /**
   * Under a zero branchFlag it runs once per frame because of the closing guard. A closing request
   * disposes the frame. Otherwise the content is moved back to its own window at the origin,
   * registry entries are dropped, and the content is then destroyed if it is a HibernatableWindow
   * or disposed if not. Under a nonzero flag, the closing field chooses between those two. Any
   * exception is logged.
   */
  public void destroyFrame(final boolean closing) {
    try {
      int flag = DesktopContent.branchFlag();
      boolean destroy;

      if (flag == 0) {
        if (this.closing) {
          return;
        }

        this.closing = true;
        removeNotify();

        if (closing) {
          dispose();
          return;
        }

        showAtDefault();
        syncBounds(true);
        destroy = content instanceof HibernatableWindow;
      } else {
        destroy = this.closing;
      }

      if (destroy) {
        ((HibernatableWindow) content).destroyWindow(content.getWindowId());
        if (flag == 0) {
          return;
        }
      }
      content.dispose();
    }
    catch (Exception e) {
      AppUtils.logError("Could not destroy: " + getTitle() +
                        " internal frame", e);
    }
  }

  /**
   * Stores restoredBounds in screen coordinates. It does nothing without a TabDesktop and, under a
   * zero branchFlag, nothing when restoredBounds is still null.
   */
  public void saveConfiguration(WindowConfiguration configuration) {
    int flag = DesktopContent.branchFlag();
    TabDesktop desktop = getTabs();
    if (desktop != null) {
      if (flag == 0) {
        if (restoredBounds == null) {
          return;
        }
      }
      configuration.setBounds(toScreenBounds(restoredBounds.getBounds()));
    }
  }

  private Rectangle toScreenBounds(Rectangle bounds) {
    return getTabs().toScreenBounds(bounds);
  }

  /**
   * Under a nonzero controlFlag, the frame must also be the TabDesktop's active frame.
   */
  @Override
  public boolean isActiveFrame() {
    if (DesktopContent.controlFlag() != 0) {
      if (getTabs().getActiveFrame() != this) {
        return false;
      }
    }

    return isVisibleTab();
  }

  /**
   * When maximized under a zero branchFlag, the saved bounds are the restored ones and the current
   * maximized bounds go into max bounds, so both can be rebuilt.
   */
  public InternalFrameConfiguration createConfiguration() {
    InternalFrameConfiguration configuration = new InternalFrameConfiguration();
    int flag = DesktopContent.branchFlag();
    Rectangle bounds;

    if (flag == 0 && isMaximum()) {
      bounds = restoredBounds.getBounds();
    } else {
      bounds = getBounds();
    }
    configuration.setBounds(bounds);
    if (isMaximum()) {
      configuration.setMaxBounds(getBounds());
    }

    return configuration;
  }

  /**
   * Under a zero branchFlag, repeat calls return early. Listeners are cleared and registry entries
   * dropped first. On the event thread, the frame leaves its TabDesktop, and unless the workspace
   * is closing the tab loses focus and refreshes its settings. Then the active frame is cleared if
   * it was this one, and the root pane UI is uninstalled.
   */
  @Override
  public void dispose() {
    int flag = DesktopContent.branchFlag();
    if (flag == 0) {
      if (disposing) {
        return;
      }
    }
    synchronized (focusListeners) {
      focusListeners.clear();
    }

    disposing = true;
    syncBounds(true);

    if (flag == 0) {
      if (SwingUtilities.isEventDispatchThread()) {
        TabDesktop desktop = getTabs();

        if (desktop != null) {
          desktop.removeFrame(this);
        }

        // Captured before super.dispose so TabDesktop can remember where the frame was.
        Rectangle bounds = getBounds();
        DesktopTab window = getTab();

        if (window != null) {
          if (!window.getWorkspace().isClosing()) {
            window.setFocusState(false);
            window.getSettings().refresh();
          }
        }

        if (desktop != null) {
          desktop.rememberBounds(bounds);
        }
      }

      super.dispose();

      if (getTabs() != null) {
        if (getTabs().getActiveFrame() == this) {
          getTabs().setActiveFrame(null);
        }
      }

      ((BladeRootPaneUI) getRootPane().getUI()).uninstallUI(getRootPane());
    }

    try {
      super.finalize();
    } catch (Throwable throwable) {
        AppUtils.logThrowable(throwable);
    }
  }

  /**
   * Under a zero branchFlag, a tabbed content is marked shown and the content is told first, and
   * observers are only checked for a hibernatable content that is not hibernating. Under a nonzero
   * flag, the observer check is gated on TabbedWindow.
   */
  public void onRestored() {
    int flag = DesktopContent.branchFlag();
    boolean observe = content instanceof TabbedWindow;

    if (flag == 0) {
      if (observe) {
        ((TabbedWindow) content).setTabShown(true);
      }
      content.onRestored();
      if (content.isHibernating()) {
        return;
      }
      observe = content instanceof HibernatableWindow;
    }

    if (observe) {
      ((HibernatableWindow) content).checkObservers();
    }
  }

  /**
   * The content is informed before observers are paused. Under a nonzero controlFlag, pausing
   * applies to hibernatable content that is not already hibernating; under a zero flag it follows
   * isHibernating.
   */
  public void onMinimized() {
    content.onMinimized();
    int flag = DesktopContent.controlFlag();
    boolean observe = content.isHibernating();

    if (flag != 0) {
      if (observe) {
        return;
      }
      observe = content instanceof HibernatableWindow;
    }

    if (observe) {
      ((HibernatableWindow) content).pauseObservers();
    }
  }

  /**
   * Under a zero branchFlag, both the host title and the key are removed from the frame registry;
   * getHostTitle may rebuild the title to do so. The content is always notified afterwards.
   */
  protected void syncBounds(boolean ownerChanged) {
    if (DesktopContent.branchFlag() == 0) {
      if (getTab() != null) {
        getTab().getWorkspace().getFrameRegistry().unregister(getHostTitle());
        getTab().getWorkspace().getFrameRegistry().unregister(key);
      }
    }
    content.notifyFrameState(ownerChanged);
  }

  protected void setTitleOf(final String titleOf) {
    this.content.setSubtitle(titleOf);
  }

  /**
   * Under a nonzero controlFlag, when the content supplies no handler provider, the tab's handler
   * is used, or null when there is no tab.
   */
  @Override
  public HotkeyHandler getHotkeyHandler() {
   HotkeyHandlerProvider handler = HotkeyAction.getHandlerProvider(content);

   if (DesktopContent.controlFlag() != 0) {
     if (handler == null) {
       DesktopTab container = getTab();
       if (container == null) {
         return null;
       }
       return getTab().getHotkeyHandler();
     }
   }

    return handler.getHotkeyHandler();
  }

  @Override
  public SelectionProvider getSelectionProvider() {
    return HotkeyAction.getSelectionProvider(content);
  }

  public DesktopContent getContentBase() {
    return content;
  }

  @Override
  public ActionSupport getActionSupport() {
    // Under a zero branchFlag, content without action support yields null instead of a cast.
    if (DesktopContent.branchFlag() == 0) {
      if (!(content instanceof ActionSupportProvider)) {
        return null;
      }
    }
    return ((ActionSupportProvider) content).getActionSupport();
  }

  /**
   * Under a nonzero controlFlag, non-tabbed content yields null; under a zero flag the content is
   * cast directly.
   */
  public TabbedWindow getTabContent() {
    DesktopContent tabContent = content;
    if (DesktopContent.controlFlag() != 0) {
      tabContent = content instanceof TabbedWindow ? content : null;
    }
    return (TabbedWindow) tabContent;
  }

  /**
   * Under a zero branchFlag, the minimum is 50×50 unless the content sets its own, and each axis
   * that meets it is allowed; 40×80 against 50×50 gives ALLOW_Y. Under a nonzero flag, a nonzero
   * height gives ALLOW_Y and zero gives NONE.
   */
  public ResizeEnum getResizeMode(Rectangle testBounds) {
    int flag = DesktopContent.branchFlag();
    Dimension minSize;

    if (flag == 0 && !getContentBase().isMinimumSizeSet()) {
      minSize = DEFAULT_MIN_SIZE;
    } else {
      minSize = getMinimumSize();
      if (flag != 0) {
        minSize = DEFAULT_MIN_SIZE;
      }
    }

    if (flag != 0) {
      return testBounds.height != 0 ? ResizeEnum.ALLOW_Y
          : ResizeEnum.NONE;
    }

    boolean height = testBounds.height >= minSize.height;
    boolean width = testBounds.width >= minSize.width;

    if (height && width) {
      return ResizeEnum.ALLOW_BOTH;
    }
    if (width) {
      return ResizeEnum.ALLOW_X;
    }
    return height ? ResizeEnum.ALLOW_Y
        : ResizeEnum.NONE;
  }

  /**
   * Adds twice (border + 1), minus one, to both sides and the title height to the height. With
   * border 3, title 20 and a base of 300×200, the result is 307×227.
   */
  @Override
  public Dimension getPreferredSize() {
    int flag = DesktopContent.controlFlag();
    Dimension size = super.getPreferredSize();

    RootPaneUI rootPaneUI =
      getTab().getWorkspace().getRootPane().getUI();

    if (flag != 0) {
      if (!(rootPaneUI instanceof BladeRootPaneUI)) {
        return size;
      }
      rootPaneUI = getTab().getWorkspace().getRootPane().getUI();
    }

    BladeRootPaneUI bladeUI = (BladeRootPaneUI) rootPaneUI;
    int inset = bladeUI.getBorderSize() + 1;
    inset *= 2;

    return new Dimension(size.width + inset - 1,
                         size.height + bladeUI.getTitleHeight() + inset - 1);
  }

  /**
   * Raised to at least BoundsAwareWindow.MIN_SIZE on each axis, except under a zero branchFlag
   * when the content sets its own minimum.
   */
  @Override
  public Dimension getMinimumSize() {
    if (DesktopContent.branchFlag() == 0) {
      if (getContentBase().isMinimumSizeSet()) {
        return super.getMinimumSize();
      }
    }

    Dimension size = super.getMinimumSize();

    return new Dimension(Math.max(size.width,
                                  BoundsAwareWindow.MIN_SIZE.width),
                         Math.max(size.height,
                                  BoundsAwareWindow.MIN_SIZE.height));
  }

  /**
   * Under a nonzero branchFlag no minimum is enforced: the copy keeps the proposed size and
   * position. When actualHeight differs from the proposed y, the caller's currentBounds.y is
   * overwritten with that y.
   */
  public Rectangle computeVerticalBounds(final Rectangle currentBounds,
                                         Rectangle proposedBounds) {
    int flag = DesktopContent.branchFlag();
    Rectangle rectangle = proposedBounds;

    BladeRootPaneUI ui = (BladeRootPaneUI) getRootPane().getUI();

    Dimension minimumSize = getMinimumSize();
    // With border 3 the padding is 8, so a minimum height of 100 makes desiredHeight 108.
    int heightPadding = 2 * (1 + ui.getBorderSize());
    int desiredHeight = minimumSize.height + heightPadding;
    int actualHeight = rectangle.height - desiredHeight;

    // From here proposedBounds is a copy, so the caller's rectangle (still held as rectangle) is
    // never changed.
    proposedBounds = new Rectangle(rectangle);

    if (flag != 0) {
      if (actualHeight != rectangle.y) {
        currentBounds.y =
          rectangle.y + rectangle.height - proposedBounds.height;
        return proposedBounds;
      }
      proposedBounds.y =
        rectangle.y + rectangle.height - proposedBounds.height;
      return proposedBounds;
    }

    boolean validate = false;
    // Example: proposed height 120 gives actualHeight 12, below a vertical minimum of 50. The
    // height becomes max(100 + 50 + 8, current height 140) = 158.
    if (actualHeight < getVerticalMinHeight()) {
      proposedBounds.height = Math.max(minimumSize.height +
                                       getVerticalMinHeight() +
                                       heightPadding,
                                       currentBounds.height);

      validate = true;
    }

    if (!validate) {
      return proposedBounds;
    }

    // When the top edge moved and the frame had a height, the bottom edge is kept fixed: a
    // proposed y of 210 with height 120 ends at 330, so y becomes 172. Otherwise the current top
    // is kept.
    if ((currentBounds.y != rectangle.y) && (currentBounds.height != 0)) {
      proposedBounds.y =
        rectangle.y + rectangle.height - proposedBounds.height;
      return proposedBounds;
    }

    proposedBounds.y = currentBounds.y;
    return proposedBounds;
  }

  /**
   * Mirrors computeVerticalBounds on the x axis. Note that the no-minimum path here is taken when
   * controlFlag is zero.
   */
  public Rectangle computeHorizontalBounds(final Rectangle currentBounds,
                                           Rectangle proposedBounds) {
    BladeRootPaneUI ui = (BladeRootPaneUI) getRootPane().getUI();
    int flag = DesktopContent.controlFlag();
    Rectangle rectangle = proposedBounds;

    Dimension minimumSize = getMinimumSize();
    int widthPadding = 2 * (1 + ui.getBorderSize());
    int desiredWidth = minimumSize.width + widthPadding;
    int actualWidth = rectangle.width - desiredWidth;

    proposedBounds = new Rectangle(rectangle);

    if (flag == 0) {
      if (actualWidth != rectangle.x) {
        currentBounds.x =
          rectangle.x + rectangle.width - proposedBounds.width;
        return proposedBounds;
      }
      proposedBounds.x =
        rectangle.x + rectangle.width - proposedBounds.width;
      return proposedBounds;
    }

    boolean validate = false;
    if (actualWidth < getHorizontalMinWidth()) {
      proposedBounds.width = Math.max(minimumSize.width +
                                      getHorizontalMinWidth() +
                                      widthPadding,
                                      currentBounds.width);

      validate = true;
    }

    if (!validate) {
      return proposedBounds;
    }

    if ((currentBounds.x != rectangle.x) && (currentBounds.width != 0)) {
      proposedBounds.x =
        rectangle.x + rectangle.width - proposedBounds.width;
      return proposedBounds;
    }

    proposedBounds.x = currentBounds.x;
    return proposedBounds;
  }

  /**
   * Smaller of 50 and the content pane's minimum width.
   */
  private int getHorizontalMinWidth() {
    return Math.min(DEFAULT_MIN_SIZE.width,
                    getContentPane().getMinimumSize().width);
  }

  /**
   * Moves the content out into its own window at the given point, drops this frame from the
   * desktop and refreshes the pane, then disposes the frame last. Under a nonzero controlFlag it
   * also clears the content's minimum size, shows it, clears any overlay and calls onDetached for
   * a BladeWindow. Under a zero flag onDetached depends on isMinimumSizeSet.
   */
  public void restoreFromPoint(Point position) {
    attachAt(position, false);
    int flag = DesktopContent.controlFlag();

    tabs.removeFrame(this);
    tabs.getDesktopPane().invalidate();
    tabs.getDesktopPane().revalidate();
    tabs.getDesktopPane().repaint();

    boolean restore = content.isMinimumSizeSet();
    if (flag != 0) {
      if (restore) {
        content.setMinimumSize(null);
      }
      content.setVisibleJts(true);
      restore = content instanceof OverlayHost;

      if (restore) {
        OverlayHost overlayHost = (OverlayHost) content;
        if (overlayHost.getOverlay() != null) {
          ((OverlayHost) content).clearOverlay();
        }
      }
      restore = content instanceof BladeWindow;
    }

    if (restore) {
      ((BladeWindow) content).onDetached();
    }

    content.onRestored();
    content.toFront();
    dispose();
  }

  /**
   * willDisplay is false for a real detach, which also drops registry entries, resets panel state
   * and activates the content; showAtDefault passes true. Under a nonzero controlFlag the content
   * window gets back its decorations, title, the frame's size at the point, and the content pane
   * without the added matte border. The root-panel update is deferred with invokeLater so it runs
   * after the current event.
   */
  private void attachAt(java.awt.Point position, boolean willDisplay) {
    int flag = DesktopContent.controlFlag();
    if (!willDisplay) {
      syncBounds(false);
    }

    BladeRootPaneUI bladeUI = ((BladeRootPaneUI) content.getRootPane().getUI());
    ThemeUtils panel = bladeUI.getBladePanel();

    panel.attachRootPane(content.getRootPane());
    panel.setDesktopMode(false);

    if (flag != 0) {
      if (!willDisplay) {
        panel.resetState();
      }
      bladeUI.restoreDecorations();
      bladeUI.updateTitleBar();

      content.setTitle(getTitle());
      content.setBounds(new Rectangle(position, getSize()));

      if (content.getContentPane() instanceof JComponent) {
        JComponent contentPane = (JComponent) content.getContentPane();

        // setContentPane puts the original border outside the matte, so keeping the outside border
        // restores it; a non-compound border means only the matte was added.
        if (contentPane.getBorder() instanceof CompoundBorder) {
          contentPane.setBorder(
            ((CompoundBorder) contentPane.getBorder()).getOutsideBorder());
        } else {
          contentPane.setBorder(null);
        }
      }

      content.setContentPane(getContentPane());

      SidecarSupport.refresh(content);
      content.setAttached(false);
    }

    if (!willDisplay) {
      content.activateWindow();
    }

    panel.firePropertyChange("attached_to_desktop",
                             true, false);

    Runnable updateRootPanel = new RootPanelUpdater(this, panel);

    AppUtils.invokeLater(updateRootPanel);
  }

  /**
   * Under a zero controlFlag this returns the closing field. Otherwise a frame already closing may
   * close, an attachable frame may not, and locked settings notify the lock handler and refuse.
   */
  public boolean shouldClose() {
    boolean close = true;
    int flag = DesktopContent.controlFlag();
    boolean result = closing;

    if (flag != 0) {
      if (!closing) {
        if (isAttachable()) {
          return false;
        }
        if (canMaximize()) {
          ClientSession.getInstance().getLockHandler().notifyLocked(getTab(),
              getTab().getWorkspace().getMainWindow());
          close = false;
        }
      }
      result = close;
    }
    return result;
  }

  @Override
  public void doDefaultCloseAction() {
    // Under a nonzero controlFlag the standard close only proceeds when shouldClose agrees.
    if (DesktopContent.controlFlag() != 0) {
      if (!shouldClose()) {
        return;
      }
    }
    super.doDefaultCloseAction();
  }

  /**
   * Under a nonzero controlFlag, invalid restore bounds stop the move. Otherwise they are shifted
   * and applied through applyBounds, and when maximized restoredBounds shifts too, so
   * un-maximizing lands at the moved spot. Under a zero flag only restoredBounds moves, and only
   * when the restore bounds are valid.
   */
  void moveBy(int xDiff, int yDiff) {
    FrameBounds bounds = getRestoreBounds();
    int flag = DesktopContent.controlFlag();
    boolean restore = FrameBounds.isValid(bounds);

    if (flag != 0) {
      if(!restore) {
        return;
      }
      bounds.x += xDiff;
      bounds.y += yDiff;

      applyBounds(bounds);

      restore = isMaximum();
    }

    if (!restore) {
      return;
    }
    restoredBounds.x += xDiff;
    restoredBounds.y += yDiff;
  }

  /**
   * Same rules as moveBy with fractional offsets through shiftX and shiftY.
   */
  void moveByExact(double xCoordinate, double yCoordinate) {
    int flag = DesktopContent.controlFlag();
    FrameBounds bounds = getRestoreBounds();
    boolean restore = FrameBounds.isValid(bounds);

    if (flag != 0) {
      if(!restore) {
        return;
      }
      bounds.shiftX(xCoordinate);
      bounds.shiftY(yCoordinate);
      applyBounds(bounds);

      restore = isMaximum();
    }

    if (!restore) {
      return;
    }
    restoredBounds.shiftX(xCoordinate);
    restoredBounds.shiftY(yCoordinate);
  }

  /**
   * Subtracts the point from the content window's bounds: content at (300, 200) with a point of
   * (100, 50) moves to (200, 150).
   */
  void shiftBounds(java.awt.Point position) {
    Rectangle bounds = content.getBounds();
    bounds.x -= position.x;
    bounds.y -= position.y;

    content.setBounds(bounds);
  }

  protected void showAtDefault() {
    // Passing true skips the registry sync, panel reset and activation that a real detach
    // performs.
    attachAt(ORIGIN, true);
  }

  /**
   * The TabDesktop places the frame using the packed size.
   */
  @Override
  public void pack() {
    super.pack();
    getTabs().placeFrame(getBounds());
  }

  /**
   * The tab is selected before the frame is made active, then the main window is raised.
   */
  public void bringToFront() {
    getTab().getTabSelector().select(tabs);
    tabs.setActiveFrame(this);
    getTab().getWorkspace().getMainWindow().toFront();
  }

  /**
   * Under a zero branchFlag, hibernatable content is prepared for hibernation, other
   * BoundsAwareWindow content saves its bounds, and content without a configuration returns null.
   * The configuration gets the target tab key and the current frame bounds (not converted to
   * screen coordinates), and this frame's old key is removed from the layout store.
   */
  public WindowConfiguration createConfigurationFor(String key) {
    int flag = DesktopContent.branchFlag();
    boolean hibernatable = content instanceof HibernatableWindow;

    if (flag == 0) {
      if (hibernatable) {
        ((HibernatableWindow) content).prepareToHibernate(true);
      } else if (content instanceof BoundsAwareWindow) {
        ((BoundsAwareWindow) content).saveBounds();
      }
    } else if (hibernatable) {
      ((BoundsAwareWindow) content).saveBounds();
    }

    if (flag == 0) {
      if (!(content instanceof IWindowConfigurationProvider)) {
        return null;
      }
    }

    WindowConfiguration configuration = ((IWindowConfigurationProvider) content).getWindowConfiguration();
    configuration.setDesktopTab(key);
    configuration.setBounds(getBounds());

    ClientSession.getInstance().getConfig().getLayoutStore().remove(this.key);

    return configuration;
  }

  public void onActivated() {
    content.onActivated();
  }

  public Rectangle getScreenBounds() {
    // Uses getLocationOnScreen, which throws IllegalComponentStateException when the frame is not
    // showing.
    return new Rectangle(getLocationOnScreen(), getSize());
  }

  @Override
  public Window getWindow() {
    return getContentBase();
  }

  // Accessors used by the frame's helper classes in this package
  static JComponent getOverlay(DesktopFrame frame) {
    return frame.overlay;
  }

  /**
   * Lets package helpers apply the maximize state directly, without the animation path.
   */
  static void applyMaximizedState(DesktopFrame frame, boolean maximized) {
    frame.applyMaximized(maximized);
  }

  /**
   * Reports the highlight state that repaintBorder last recorded.
   */
  static boolean isMaximizedBorder(DesktopFrame frame) {
    return frame.maximized;
  }
}
