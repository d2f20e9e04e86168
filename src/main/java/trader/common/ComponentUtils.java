/*
 * Static helpers for Swing screens: building rows, columns, struts, fillers and borders,
 * equalizing sizes, deriving fonts through per-style caches, palette-aware backgrounds, fitting
 * windows to screens, window translucency and shape, key bindings, and geometry on grids of
 * rectangles. Most methods stand alone and act only on the components passed in. The shared state
 * is the font caches, the rendering hints, the reflective tooltip field and the optional cleanup
 * task, all created when the class loads. The tree helpers walk components depth first through
 * getComponents, and applyFont and applyFontToChildren call each other to cover a whole tree. The
 * grid routines chain: normalizeGrid gathers edge weights and snaps them through computeGridSpans,
 * while separateRectangles and resolveOverlaps move copies of the input rectangles.
 */
package trader.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

import ji18n.Language;

import jtable.basic.InteractiveTable;
import veldaren.plaf.BorderStyle;
import veldaren.plaf.PaletteManager;
import veldaren.plaf.ScalableBorderContainer;
import veldaren.plaf.TableLocation;
import jutils.AppUtils;
import jutils.async.NamedThreadFactory;
import jutils.thread.OneShotFlag;
import jutils.thread.TaskScheduler;
import jutils.thread.ValueHolder;
import twslaunch.ibgconnect.RatingValue;
import twslaunch.iserver.Config;
import twslaunch.veldaren.plaf.TextPainter;
import twslaunch.jutils.thread.RepeatingTask;
import twslaunch.trader.common.Disposable;
import twslaunch.trader.common.traverse.ComponentTraversal;

/**
 * Members used here but not declared in this class, such as GAP, EDGE_GAP, BUTTON_MARGIN,
 * createRow, createFlowPanel and the component-property lookups, come from UiBase or its
 * supertypes.
 */
public class ComponentUtils
    extends UiBase {

    /** Spacing constant - large size (5px). */
    public static final int GAP_LARGE = 5;

    /** Spacing constant - medium size (5px). */
    public static final int GAP_MEDIUM = 5;

    /** Spacing constant - small size (2px). */
    public static final int GAP_SMALL = 2;

    /** Dimension constant - tiny spacer (2x2). */
    public static final Dimension TINY_SIZE = new Dimension(GAP_SMALL, GAP_SMALL);

    /** Dimension constant - small spacer (5x5). */
    public static final Dimension SMALL_SIZE = new Dimension(GAP_MEDIUM, GAP_MEDIUM);

    /**
     * Height cap that setMaxWidthLimit writes into a component's maximum size while it keeps the
     * current maximum width.
     */
    private static final int MAX_PANEL_HEIGHT = 5000;

    /**
     * Built once at class load by createRenderingHints and returned as the same instance by
     * getRenderingHints, so a caller that changes the returned object changes it for every later
     * caller.
     */
    private static final RenderingHints RENDERING_HINTS = createRenderingHints();

    /**
     * Switch read by flushCleanupThread; while it is false a flush request does nothing. Only
     * setCleanupEnabled changes it.
     */
    private static boolean cleanupEnabled = true;

    /**
     * Null when Config reports active or RatingValue is enabled; otherwise a RepeatingTask created
     * through TaskScheduler that runs a CleanupTask. The choice is made once at class load, and
     * flushCleanupThread checks for null before triggering the task.
     */
    private static final RepeatingTask cleanupThread =
        (Config.getInstance().isActive() || RatingValue.isEnabled())?null:
            TaskScheduler.schedule(1000, false, -1, new CleanupTask(), new NamedThreadFactory("GC"));

    public static final int NO_VALUE = -1;

    /**
     * Used as a point offset: applyFontToChildren adds it to the applied font size to size titled
     * border fonts, so a 13 point font gives 11 point titles.
     */
    private static final int MIN_VALUE_MARKER = -2;

    /**
     * Reference size for font scaling: scaleForFont divides a font's size by it, and
     * scaledEmptyBorder falls back to it when no font is given.
     */
    public static final int BASE_FONT_SIZE = 13;

    /**
     * Attribute map that getBoldCondensedFont passes to deriveFont; created once by
     * createBoldCondensedAttributes and never changed afterwards in this class.
     */
    private static final Hashtable<TextAttribute, Float> BOLD_CONDENSED_ATTRIBUTES = createBoldCondensedAttributes();

    private static final int FIELD_PADDING = 3;

    /** Standard 2px padding on all four sides (top, left, bottom, right). */
    public static final Insets DEFAULT_INSETS = new Insets(GAP_SMALL, GAP_SMALL, GAP_SMALL, GAP_SMALL);

    /** Compact insets with tight vertical spacing (2 top, 5 horizontal, 0 bottom). */
    public static final Insets TIGHT_INSETS = new Insets(GAP_SMALL, GAP_LARGE, 0, GAP_LARGE);

    private static final AffineTransform IDENTITY_TRANSFORM = new AffineTransform();
    /**
     * Identity transform with antialiasing and fractional metrics on, so stringWidth and
     * stringBounds measure text in font points, apart from any screen Graphics or device scale.
     */
    private static final FontRenderContext FONT_CONTEXT
        = new FontRenderContext(IDENTITY_TRANSFORM, true, true);

    /** Ctrl+Page Down key stroke. */
    public static final KeyStroke PAGE_DOWN_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.CTRL_MASK);
    /** Ctrl+Page Up key stroke. */
    public static final KeyStroke PAGE_UP_KEY   = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.CTRL_MASK);

    /** Tab key stroke for forward focus traversal. */
    public static final KeyStroke TAB_KEY    = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
    /** Shift+Tab key stroke for backward focus traversal. */
    public static final KeyStroke SHIFT_TAB_KEY    = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK);
    /**
     * Ctrl+Tab key stroke.
     */
    public static final KeyStroke CTRL_TAB_KEY    = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_MASK);
    /**
     * Ctrl+Shift+Tab key stroke; the two modifier masks are distinct bits, so adding them gives
     * the same value as or-ing them.
     */
    public static final KeyStroke CTRL_SHIFT_TAB_KEY    = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK);
    /** Up arrow key stroke. */
    public static final KeyStroke UP_KEY     = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
    /** Down arrow key stroke. */
    public static final KeyStroke DOWN_KEY   = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);

    /**
     * Margin with minus one pixel on the left and right, applied to radio buttons by
     * setRadioMargin.
     */
    public static final Insets RADIO_MARGIN = new Insets(0,-1,0,-1);

    /**
     * Width and height in pixels of the icons produced by scaleIcon.
     */
    private static final int ICON_SIZE = 16;

    public static final String FONT_PROPERTY = "font";

    public static final String SERIF_FAMILY = "Serif";

    /**
     * Key shared by the input map entry for Enter and the OkAction that bindOkAction installs;
     * both must use the same key for Enter to reach the action.
     */
    private static final String OK_ACTION_KEY = "action:ok";
    public static final Color HIGHLIGHT_COLOR = new Color(153, 204, 255);
    public static final Color WHITE_COLOR = Color.white;
    /**
     * Besides serving as a selection colour, getPanelBackground returns it as the panel background
     * while the palette named light is active.
     */
    public static final Color SELECTION_COLOR = new Color(169, 216, 255);

    /**
     * Message prefix logged by setWindowOpacity when setting the opacity throws.
     */
    private static final String TRANSLUCENT_WARNING = "Can't paint Translucent Window:";

    /**
     * Reflective handle on the private ToolTipManager field tipShowing, resolved once at class
     * load; null when the field is missing or cannot be made accessible, in which case
     * isTooltipShowing reports false.
     */
    private static final Field TIP_SHOWING_FIELD = findTipShowingField();

    /** Default minimum width used when equalizing component sizes. */
    private static final int MAX_FIELD_WIDTH = 100;

    /** Default minimum height used when equalizing component sizes. */
    private static final int DEFAULT_FIELD_WIDTH = 20;

    public static final String IGNORE_SOURCE_ON_SELECT_KEY = "IGNORE_SOURCE_ON_SELECT_FROM_CHART";
    /**
     * Client property key that setWindowAlphaProperty writes on a window's root pane.
     */
    public static final String WINDOW_ALPHA_KEY = "Window.alpha";

    public static final MouseListener CONSUMING_MOUSE_LISTENER = new ConsumingMouseListener();

    /**
     * Private, so the class is used only through its static members.
     */
    private ComponentUtils() {}

    /**
     * Font caches, one per kind of derivation; each maps a base font (plus a size for this first
     * one) to the derived font, so repeated requests return the same Font instance. Nothing in
     * this class removes entries, so each map grows with every distinct base font passed in.
     */
    private static final HashMap<FontCacheKey, Font> DERIVED_FONT_CACHE = new HashMap<>();
    private static final HashMap<Font, Font> SMALLER_FONT_CACHE = new HashMap<>();
    private static final HashMap<Font, Font> BIGGER_FONT_CACHE = new HashMap<>();
    private static final HashMap<Font, Font> SLIGHTLY_BIGGER_FONT_CACHE = new HashMap<>();
    private static final HashMap<Font, Font> ITALIC_FONT_CACHE = new HashMap<>();
    private static final HashMap<Font, Font> PLAIN_FONT_CACHE = new HashMap<>();
    private static final HashMap<Font, Font> BOLD_ITALIC_FONT_CACHE = new HashMap<>();
    private static final HashMap<Font, Font> BOLD_FONT_CACHE = new HashMap<>();
    private static final HashMap<Font, Font> BOLD_CONDENSED_FONT_CACHE = new HashMap<>();

    /**
     * Property name that JComponent fires when it is added to or removed from a parent;
     * listenAncestorChange registers for it.
     */
    private static final String ANCESTOR_PROPERTY = "ancestor";

    /**
     * These colour getters read UIManager on each call, so they follow a look and feel or theme
     * switch; each returns null when the current defaults hold no Color under the key.
     */
    public static Color getLabelBackground() {
        return UIManager.getColor("Label.background");
    }

    public static Color getLabelForeground() {
        return UIManager.getColor("Label.foreground");
    }

    public static Color getComboBoxBackground() {
        return UIManager.getColor("ComboBox.background");
    }

    public static Color getComboBoxForeground() {
        return UIManager.getColor("ComboBox.foreground");
    }

    public static Color getTextFieldBackground() {
        return UIManager.getColor("TextField.background");
    }

    public static Color getTextFieldForeground() {
        return UIManager.getColor("TextField.foreground");
    }

    public static Color getToolbarBackground() {
        return UIManager.getColor("Toolbar.background");
    }

    public static Color getUnselectedTabBackground() {
        return UIManager.getColor("TabbedPane.unselectedBackground");
    }

    public static Color getPlainLabelBackground() {
        return UIManager.getColor("Label.background");
    }

    public static Color getTableSelectionBackground() {
        return UIManager.getColor("Table.selectionBackground");
    }

    public static Color getTableSelectionForeground() {
        return UIManager.getColor("Table.selectionForeground");
    }

    public static Color getTableGridColor() {
        return UIManager.getColor("Table.gridColor");
    }

    /**
     * The palette named light gets SELECTION_COLOR as its panel background; any other palette gets
     * getBaseBackground.
     */
    public static Color getPanelBackground() {
        return "light".equals(PaletteManager.getCurrentPaletteName()) ? SELECTION_COLOR : getBaseBackground();
    }

    public static Color getDefaultBackground() {
        return getBaseBackground();
    }

    public static Color getBlackColor() {
        return Color.black;
    }

    public static Font getLabelFont() {
        return UIManager.getFont("Label.font");
    }

    /**
     * Builds a new Font from the label font's name and style at its size minus the delta, for
     * example label size 13 and delta 2 give 11; a negative delta enlarges it. Unlike the derive
     * methods below, the result is not cached.
     */
    public static Font getFontShrunkBy(int sizeDelta) {
        Font labelFont = getLabelFont();
        return new Font(labelFont.getName(), labelFont.getStyle(), labelFont.getSize() - sizeDelta);
    }

    public static void addWindowCloseAction(Window window, ActionListener closeAction) {
        // The listener wraps the given action; nothing is returned, so the caller has no handle to
        // remove it again.
        window.addWindowListener(new CloseActionWindowListener(closeAction));
    }

    /**
     * Enter is bound in the WHEN_IN_FOCUSED_WINDOW map, so it triggers the OkAction wherever focus
     * is inside the window, unless a focused component consumes Enter first.
     */
    public static void bindOkAction(RootPaneContainer aWindow, ActionListener aListener) {
        aWindow.getRootPane().getActionMap().put(OK_ACTION_KEY, new OkAction(aListener));
        aWindow.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), OK_ACTION_KEY);
    }

    /**
     * Does nothing when cleanup is switched off or when no cleanup task was created at class load;
     * otherwise asks the task to run through trigger.
     */
    public static void flushCleanupThread() {
        if (cleanupEnabled) {
            if (cleanupThread == null) {
                return;
            }

            cleanupThread.trigger();
        }
    }

    public static void setCleanupEnabled(boolean cleanupEnabled) {
        ComponentUtils.cleanupEnabled = cleanupEnabled;
    }

    /**
     * Fixes a component at its natural size by making preferred, minimum and maximum the same
     * value. Null is ignored.
     */
    public static void freezePreferredSize(Component component) {
        if (component == null) {
            return;
        }

        // Clearing first makes getPreferredSize compute the size from the layout or UI again,
        // instead of returning a size fixed by an earlier call to this method.
        component.setPreferredSize(null);
        Dimension preferredSize = component.getPreferredSize();
        component.setPreferredSize(preferredSize);
        component.setMinimumSize(preferredSize);
        component.setMaximumSize(preferredSize);
    }

    public static void equalizeSizes(Iterable<? extends Component> components) {
        // Passes 100 as the minimum width and 20 as the minimum height.
        equalizeSizesWithMinimum(components, MAX_FIELD_WIDTH, DEFAULT_FIELD_WIDTH);
    }


    /**
     * Scales width and height separately by the font size over 13; see scaleForFont.
     */
    public static Dimension scaleDimension(Font baseFont, Dimension defaultDimension) {
        return new Dimension(scaleForFont(baseFont, defaultDimension.width),
                             scaleForFont(baseFont, defaultDimension.height));
    }

    public static int scaleForFont(Font font, int defaultHeight) {
        // A null font means no scaling. Example: a 26 point font gives a scale of 2, so a default
        // of 10 becomes 20.
        float scale
            = (font == null) ? 1 : font.getSize2D() / (float) BASE_FONT_SIZE;

        // The cast truncates toward zero, so 10 at 14 points gives 10.77 and then 10.
        return (int) (defaultHeight * scale);
    }


    /**
     * Gives all components the same fixed size: the largest preferred size among them,
     * but at least the given minimum.
     *
     * @param components components to equalize
     * @param minWidth minimum width
     * @param minHeight minimum height
     */
    public static void equalizeSizesWithMinimum(Iterable<? extends Component> components,
                                                int minWidth,
                                                int minHeight) {
        if (components == null) {
            return;
        }

        int width = minWidth;
        int height = minHeight;

        // Each component is frozen first so the loop reads its natural size. The iterable is
        // walked twice, so it must yield the same components on the second pass.
        for (Component component : components) {
            freezePreferredSize(component);
            width = Math.max(width, component.getPreferredSize().width);
            height = Math.max(height, component.getPreferredSize().height);
        }

        // Example: minimum 100x20 with preferred sizes 80x22 and 120x18 gives 120x22 for every
        // component.
        Dimension max = new Dimension(width, height);

        // The same Dimension instance is handed to every component as preferred, minimum and
        // maximum size.
        for (Component component : components) {
            component.setPreferredSize(max);
            component.setMinimumSize(max);
            component.setMaximumSize(max);
        }
    }

    /**
     * Adjusts a component's preferred size by the given width and height deltas.
     *
     * @param component the component to resize
     * @param deltaWidth width adjustment (positive to grow, negative to shrink)
     * @param deltaHeight height adjustment (positive to grow, negative to shrink)
     */
    public static void growPreferredSize(Component component, int deltaWidth, int deltaHeight) {
        // Starts from the current preferred size, so repeated calls add up; the minimum size is
        // left as it was.
        Dimension prefSize = component.getPreferredSize();
        Dimension newSize = new Dimension(prefSize.width + deltaWidth, prefSize.height + deltaHeight);

        component.setPreferredSize(newSize);
        component.setMaximumSize(newSize);
    }

    /**
     * Applies the maximum preferred width to all given components (varargs variant).
     *
     * @param components components to equalize
     */
    public static void equalizeComponentWidths(Component... components) {
        equalizeWidths(Arrays.asList(components));
    }

    /**
     * Applies the maximum preferred width across the provided components to all.
     *
     * @param components iterable of components to equalize
     */
    public static void equalizeWidths(Iterable<? extends Component> components) {
        // Width starts at 0, so an empty iterable changes nothing. The largest preferred width is
        // then passed to setWidthOf for each component, in a second pass over the same iterable.
        int width = 0;
        for (Component component : components) {
            width = Math.max(width, component.getPreferredSize().width);
        }

        for (Component component : components) {
            setWidthOf(component, width);
        }
    }

    /**
     * Adds a non-empty container to the target. With a scrollbar gap the container is
     * wrapped together with a strut of the scrollbar width; the filler row is added
     * if requested. Without a scrollbar gap the container is added as it is, and the filler row after it
     * if requested.
     *
     * @param target the component to add to (usually a JPanel).
     * @param component the container to add.
     * @param addScrollbarGap whether to add scrollbar width spacing.
     * @param addGlue whether to add the filler row.
     */
    public static void addWithScrollbarGap(JComponent target,
                                           Container component,
                                           boolean addScrollbarGap,
                                           boolean addGlue) {

        // An empty container adds nothing at all, not even the filler row.
        if (component.getComponentCount() <= 0) {
            return;
        }

        if (addScrollbarGap) {
            JPanel hbox = new JPanel();
            hbox.setLayout(new BoxLayout(hbox, BoxLayout.X_AXIS));
            hbox.add(component);
            // UIManager.getInt gives 0 when the look and feel holds no integer under
            // ScrollBar.width, leaving a zero-width strut.
            hbox.add(Box.createHorizontalStrut(UIManager.getInt("ScrollBar.width")));
            target.add(hbox);

            if (addGlue) {
                target.add(getHorizontalFillerRow());
            }

        } else {
            target.add(component);
            if (addGlue) {
                target.add(getHorizontalFillerRow());
            }
        }
    }

    /**
     * Creates a small spacer component (5x5 size).
     *
     * @return a Component with 5x5 size
     */
    public static Component createSmallRigidArea() {
        return Box.createRigidArea(SMALL_SIZE);
    }

    /**
     * Creates a tiny spacer component (2x2 size).
     *
     * @return a Component with 2x2 size for minimal spacing
     */
    public static Component createTinyRigidArea() {
        return Box.createRigidArea(TINY_SIZE);
    }

    /**
     * Creates a horizontal gap (5px) for BoxLayout.
     *
     * @return Component with 5 pixel horizontal spacing
     */
    public static Component createStandardHorizontalGap() {
        return Box.createHorizontalStrut(GAP_LARGE);
    }

    /**
     * Creates a thin horizontal gap (1px) for BoxLayout.
     *
     * @return Component with 1 pixel horizontal spacing
     */
    public static Component createThinHorizontalGap() {
        return Box.createHorizontalStrut(1);
    }

    /**
     * Creates a wide horizontal gap (20px) for BoxLayout.
     *
     * @return Component with 20 pixel horizontal spacing
     */
    public static Component createWideHorizontalGap() {
        return Box.createHorizontalStrut(20);
    }

    /**
     * Creates a filler of zero width whose preferred and maximum height are unlimited.
     *
     * @return a Box.Filler component
     */
    public static Component createHorizontalFiller() {
        return new Box.Filler(
            new Dimension(0, 0),                           // minimum: 0x0
            new Dimension(0, Integer.MAX_VALUE),          // preferred: 0 width, unlimited height
            new Dimension(0, Integer.MAX_VALUE)           // maximum: 0 width, unlimited height
        );
    }

    /**
     * Creates a filler of zero height whose preferred and maximum width are unlimited.
     *
     * @return a Box.Filler component
     */
    public static Component createVerticalFiller() {
        return new Box.Filler(
            new Dimension(0, 0),                           // minimum: 0x0
            new Dimension(Integer.MAX_VALUE, 0),          // preferred: unlimited width, 0 height
            new Dimension(Integer.MAX_VALUE, 0)           // maximum: unlimited width, 0 height
        );
    }

    /**
     * Sizes a component to an icon plus optional padding.
     * Sets minimum, preferred, maximum, and current size to icon size + padding.
     *
     * @param component the component to size.
     * @param icon the icon to size to.
     * @param padding additional padding to add to icon dimensions.
     */
    public static void sizeToIconPadded(JComponent component, Icon icon, int padding) {
        // The icon must be non-null. setSize is applied as well, so the component has this size
        // even before any layout pass. Example: a 16x16 icon with padding 4 gives 20x20.
        Dimension newSize = new Dimension(icon.getIconWidth() + padding, icon.getIconHeight() + padding);
        component.setMinimumSize(newSize);
        component.setPreferredSize(newSize);
        component.setMaximumSize(newSize);
        component.setSize(newSize);
    }


    /**
     * Computes a components location within a container by walking up the component tree.
     *
     * @param component the component to get the location of. Must be in the containers
     *   component tree.
     * @param container the container to get the location within.
     *
     * @return the location of the component inside the container or null if the component is not
     *   within the containers component tree.
     */
    public static Point computeLocationInContainer(Component component, Container container) {
        boolean found = false;
        Container parent = component.getParent();

        // A component without a parent yields null, even if it is itself the container.
        if (parent == null) {
            return null;
        }

        // getLocation returns a new Point, so adding into it leaves the component's own location
        // unchanged.
        Point location = component.getLocation();

        // Adds the location of each ancestor below the container; the container's own location is
        // not added. Example: a component at (5,5) in a panel at (10,20) inside the container
        // gives (15,25).
        while (parent != null) {
            if (parent == container) {
                found = true;
                break;
            }

            Point parentLocation = parent.getLocation();
            location.x += parentLocation.x;
            location.y += parentLocation.y;
            parent = parent.getParent();
        }

        return found ? location : null;
    }

    /** Fits the given window into the usable screen area. */
    public static void fitWindowToScreen(Window window, boolean allowMultiMonitor) {
        // Fits against the width of all screens together, less the insets of the window's own
        // screen; allowMultiMonitor is passed as fitWindowInto's location flag.
        fitWindowInto(window, getUsableScreenSize(window), allowMultiMonitor);
    }

    /**
     * Fits a given window inside a given screen area.
     *
     * @param window
     *            The window to be fitted
     * @param given
     *            The area that now shall contain the window
     * @param location
     *            Whether the position of the window shall be adjusted according to the
     *            given screen area
     */
    public static void fitWindowInto(final Window window, Dimension given, boolean location) {
        Dimension sizeWindow = window.getSize();
        // The area is taken to start at 0,0; only its width and height are compared with the
        // window's bounds.
        final int screenWidth = given.width, screenHeight = given.height;
        // Do not get bigger than our given area
        final Dimension newWindowSize = new Dimension(Math.min(sizeWindow.width, screenWidth),
                                                      Math.min(sizeWindow.height, screenHeight));
        if (location) {
            int oldX = window.getX();
            int xPos = oldX;
            // Make sure it is inside our given screen
            if (xPos + newWindowSize.width > screenWidth) {
                xPos = screenWidth - newWindowSize.width;
            }
            int oldY = window.getY();
            int yPos = oldY;
            if (yPos + newWindowSize.height > screenHeight) {
                yPos = screenHeight - newWindowSize.height;
            }
            // Place the window where it shall be located now
            if (xPos != oldX || yPos != oldY || newWindowSize.height != sizeWindow.height
            || newWindowSize.width != sizeWindow.width) {
                window.setBounds(xPos, yPos, newWindowSize.width, newWindowSize.height);
            }
        }
        // Set the maximum size needed
        else if (newWindowSize.height != sizeWindow.height || newWindowSize.width != sizeWindow.width) {
            window.setSize(newWindowSize.width, newWindowSize.height);
        }
    }

    /**
     * Returns the usable screen size for a particular window. This means that insets (as e.g.
     * taskbars) are taken into account.
     *
     * @param window The window
     * @return The dimension of the usable screen size
     */
    public static Dimension getUsableScreenSize(Window window) {
        Dimension screenSize = getTotalScreenSize();
        // The insets come from the window's own screen, while the size spans all screens.
        Insets screenMargins = Toolkit.getDefaultToolkit().getScreenInsets(window.getGraphicsConfiguration());
        int screenWidth = screenSize.width - screenMargins.left - screenMargins.right;
        int screenHeight = screenSize.height - screenMargins.top - screenMargins.bottom;
        return new Dimension(screenWidth, screenHeight);
    }

    /**
     * Returns the total screen size over all screens. If there are several screens the width of them
     * is summarized, and the height is set to the height of the smallest screen.
     *
     * @return The screen's dimension
     */
    private static Dimension getTotalScreenSize() {
        final GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        int screenHeight = 0;
        int screenWidth = 0;
        // Widths of all screens add up and the smallest height wins. Example: 1920x1080 and
        // 1280x1024 give 3200x1024. Screens placed above each other are still summed by width.
        for (GraphicsDevice device : env.getScreenDevices()) {
            Rectangle screenBounds = device.getDefaultConfiguration().getBounds();
            if (screenHeight == 0) {
                // For the first screen just take its height
                screenHeight = screenBounds.height;
            } else {
                // For all following screens keep the smallest height
                screenHeight = Math.min(screenBounds.height, screenHeight);
            }
            screenWidth += screenBounds.width;
        }
        return new Dimension(screenWidth, screenHeight);
    }

    /**
     * Union of all device bounds with their real origins, so a screen left of the primary one
     * gives a negative x; null when the environment lists no devices.
     */
    public static Rectangle getAllScreensBounds() {
        Rectangle allscreensbounds = null;
        for (GraphicsDevice graphicsDevice : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
            GraphicsConfiguration config = graphicsDevice.getDefaultConfiguration();
            Rectangle screenbounds = config.getBounds();
            if (allscreensbounds == null) {
                allscreensbounds = new Rectangle(screenbounds);
            } else {
                allscreensbounds.add(screenbounds);
            }
        }
        return allscreensbounds;
    }


    public static Rectangle getMaximumWindowBounds2() {
        // Usable area that GraphicsEnvironment reports for centred windows, with screen insets
        // such as task bars removed.
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    }

    public static void setMaxWidthLimit(JComponent component) {
        // Keeps the current maximum width and sets the maximum height to 5000.
        component.setMaximumSize(new Dimension(component.getMaximumSize().width, MAX_PANEL_HEIGHT));
    }

    public static void clearMinimumSize(JComponent source) {
        source.setMinimumSize(new Dimension(0, 0));
    }

    public static void setZeroMargin(AbstractButton button) {
        button.setMargin(BUTTON_MARGIN);
    }

    public static void randomizeBackground(JComponent... components) {
        for (JComponent component : components) {
            // Each component gets a random RGB value from 0 to 0xFFFFFE and is made opaque, since
            // a non-opaque component does not paint its background.
            component.setBackground(new Color((int) (Math.random() * 0xFFFFFF)));
            component.setOpaque(true);
        }
    }

    /**
     * Applies the palette background when the component has a default background inside a dialog
     * or palette window, or when its window is a palette window with the palette enabled.
     */
    public static void refreshBackgroundIfNeeded(JComponent component) {

        Window window = SwingUtilities.getWindowAncestor(component);
        // Only a PalletWindow whose palette is enabled counts.
        boolean isPalletWindow = (window instanceof PalletWindow) && ((PalletWindow) window).isPaletteEnabled();

        // A ColorUIResource background means the colour still comes from the look and feel rather
        // than having been set by code.
        boolean isToforceComponentUpdate = (component.getBackground() instanceof ColorUIResource) &&
            ((window instanceof JDialog) || (window instanceof PalletWindow));

        // Both branches make the same call; in any other case the background is left alone.
        if (isToforceComponentUpdate)
            applyPaletteBackground(component);
        else if (isPalletWindow)
            applyPaletteBackground(component);
    }

    

    /**
     * Recolours a component with the current palette's panel background and records the palette
     * name in the pallet_name client property. Nothing happens inside a CellRendererPane, on or
     * inside a PalletContainer, or when the background differs from the palette default while the
     * recorded name already matches the current palette.
     */
    public static void applyPaletteBackground(JComponent component) {
        CellRendererPane crp = (CellRendererPane) SwingUtilities.getAncestorOfClass(CellRendererPane.class, component);

        boolean addpaletteName = !(component instanceof PalletContainer)
            && null == SwingUtilities.getAncestorOfClass(PalletContainer.class, component);

        String refPaletteName = (String) component.getClientProperty("pallet_name");

        if (crp == null) {

            if (!addpaletteName)
                return;

            // Example: a component recoloured under palette A carries pallet_name A; after a
            // switch to palette B the names differ, so it is recoloured again even though its
            // background no longer equals B's default.
            boolean hasDefaultBackground =
                component.getBackground().equals(PaletteManager.getCurrentPalette().getDefaultBackground());

            if (!hasDefaultBackground && AppUtils.safeEquals(refPaletteName, PaletteManager.getCurrentPaletteName()))
                return;

            component.setBackground(PaletteManager.getCurrentPalette().getPanelBackground());

            component.putClientProperty("pallet_name", PaletteManager.getCurrentPaletteName());
        }

    }

    /**
     * Moves the mouse to the center of the top border of the given component.
     *
     * @param component Component to be moved to.
     */
    public static void moveMouseToTopCenter(Component component) {
        if (component == null) {
            return;
        }

        // The point is in the component's own coordinates, matching the conversion in moveMouseTo,
        // which uses the component itself as the reference.
        moveMouseTo(new Point(component.getWidth() / 2, 0), component);
    }

    /**
     * A null box does nothing; the box is in the component's coordinates, and its centre is where
     * the pointer goes.
     */
    public static void moveMouseToCenterOf(Rectangle box, Component component) {
        if (box == null) {
            return;
        }

        moveMouseTo(new Point(box.x + (box.width / 2), box.y + (box.height / 2)), component);
    }

    /**
     * convertPointToScreen changes the given point in place, so callers pass a fresh one. The root
     * window is brought to front before the pointer moves; failures, such as a Robot that cannot
     * be created, are logged and not thrown.
     */
    private static void moveMouseTo(Point point, Component component) {

        try {
            SwingUtilities.convertPointToScreen(point, component);

            Component root = SwingUtilities.getRoot(component);

            if (root instanceof Window) {
                Window window = (Window) root;
                window.toFront();
            }

            new Robot().mouseMove((int) point.getX(), (int) point.getY());
        } catch (Exception e) {
            AppUtils.logException("Error", e);
        }
    }

    /**
     * Applies a new font to the whole specified container and all its sub-components including
     * sub-containers (such as JMenu).
     *
     * @param font New font.
     * @param container Container which is modified.
     */
    public static void applyFont(Font font, Container container) {
        // A null container, or one for which the fontAdjustementEnabled property is found as TRUE,
        // is left untouched together with its whole subtree.
        if (isFontAdjustmentSkipped(container)) {
            return;
        }

        // A true result from isNotFontTarget stops here, so the container's children are skipped
        // as well.
        if (isNotFontTarget(container)) {
            return;
        }

        container.setFont(font);

        // A FontSkipContainer takes the font itself, but its children keep theirs.
        if (!(container instanceof FontSkipContainer)) {
            applyFontToChildren(font, container);
        }

        // The adjuster runs after the whole subtree has its font, so it sees the final fonts.
        Runnable adjuster = getFontAdjuster(container);

        if (adjuster != null) {
            adjuster.run();
        }
    }

    /**
     * Sets the font on each direct child that isNotFontTarget accepts, updates titled borders,
     * then descends through applyFont into child containers; the two methods call each other to
     * cover the whole tree.
     */
    public static void applyFontToChildren(Font font, Container container) {
        for (Component component : container.getComponents()) {
            // A child rejected here still has its titled border handled below; for a container
            // child the recursive applyFont then stops at the same check.
            if (!isNotFontTarget(component)) {
                component.setFont(font);
            }

            if (component instanceof JComponent) {
                JComponent jComponent = (JComponent) component;
                Border border = jComponent.getBorder();

                if (border instanceof veldaren.plaf.TitledPanelBorder) {
                    veldaren.plaf.TitledPanelBorder titledBorder = (veldaren.plaf.TitledPanelBorder) border;
                    // The title font changes only when the component is marked TRUE under
                    // BORDER_FONT_UPDATE_KEY or sits inside a ScalableBorderContainer.
                    // Boolean.TRUE is compared by identity, so only the canonical TRUE instance
                    // counts.
                    boolean allowUpdateBorderFont =
                        (Boolean.TRUE == getComponentProperty(jComponent, BORDER_FONT_UPDATE_KEY))
                        || (SwingUtilities.getAncestorOfClass(ScalableBorderContainer.class, jComponent) != null);

                    if (allowUpdateBorderFont) {
                        // Derived from the current title font at the applied size minus 2, so a 14
                        // point font gives 12 point titles while family and style stay.
                        titledBorder.setTitleFont(titledBorder.getTitleFont().deriveFont(font.getSize2D() + MIN_VALUE_MARKER));
                    }
                }
            }

            if (component instanceof Container) {
                applyFont(font, (Container) component);
            }

            // A JMenu's popup menu is not among its children, so it has to be reached separately.
            if (component instanceof JMenu) {
                applyFont(font, ((JMenu) component).getPopupMenu());
            }
        }
    }

    private static boolean isFontAdjustmentSkipped(Container container) {
        if (container == null) {
            return true;
        }

        if (Boolean.TRUE == findComponentProperty(container, "fontAdjustementEnabled", true)) {
            return true;
        }

        return false;
    }

    public static final String BORDER_FONT_UPDATE_KEY = "JTS_ALLOW_UPDATE_BORDER_FONT";


    /**
     * Paints in grey with the text centred vertically.
     */
    public static void paintFieldText(Graphics2D g2d,
                                      JTextComponent comp,
                                      String text,
                                      boolean paintCaret,
                                      int padding,
                                      int alignment,
                                      boolean clearTextOnly) {
        paintFieldTextWithColor(g2d, comp, text, paintCaret, padding, alignment, clearTextOnly,
                                Color.GRAY);
    }

    public static void paintFieldTextWithColor(Graphics2D g2d,
            JTextComponent comp,
            final String text,
            boolean paintCaret,
            int padding,
            int alignment,
            boolean clearTextOnly,
            Color textColor) {
    	paintFieldTextAligned(g2d, comp, text, paintCaret, padding, alignment, clearTextOnly, textColor, SwingConstants.CENTER);
    }

    /**
     * Paints text into a text component: clears the background, draws the text with the
     * given horizontal alignment (LEFT, RIGHT or CENTER) and optionally the caret.
     * A vertical alignment of TOP places the text 5px below its height.
     */
    public static void paintFieldTextAligned(Graphics2D g2d,
            JTextComponent comp,
            final String text,
            boolean paintCaret,
            int padding,
            int alignment,
            boolean clearTextOnly,
            Color textColor,
            int verticalAlignment) {

    	// Saved here and restored at the end, since the method changes the Graphics colour several
    	// times.
    	Color savedPaint = g2d.getColor();
        
        Rectangle compBounds = new Rectangle(comp.getSize());
        Rectangle rect = new Rectangle(compBounds);
        // When the border has insets, the area that gets cleared is shrunk by them so the border
        // is not painted over.
        Border border = comp.getBorder();
        if ( border != null )
        {
        	Insets borderInsets = border.getBorderInsets(comp);
        	if ( borderInsets != null )
        		rect = new Rectangle(compBounds.x + borderInsets.left, compBounds.y+borderInsets.top, compBounds.width-borderInsets.right, compBounds.height-borderInsets.bottom);
		}

        int textX = 0;

        // Bounds are measured with the Graphics' current font, not the component's, so the caller
        // sets the font first.
        Rectangle2D stringBounds = g2d.getFont().getStringBounds(text, g2d.getFontRenderContext());

        // Alignments other than LEFT, RIGHT and CENTER leave the text at x 0.
        if (alignment == SwingConstants.LEFT) {
            textX = padding;
        } else if (alignment == SwingConstants.RIGHT) {
            textX = (int) Math.floor(stringBounds.getWidth());
            // RIGHT: the text ends padding pixels before the right edge. Example: width 100, text
            // 40, padding 4 gives x 56.
            textX = compBounds.width - textX - padding;
        } else if (alignment == SwingConstants.CENTER) {
            textX = ((int) Math.floor(stringBounds.getWidth()));
            // CENTER: half the space left after text and padding. Example: width 100, text 40,
            // padding 4 gives x 28.
            textX = (compBounds.width - textX - padding) / 2;
        }

        // Five pixels are taken off the text height. Example: text height 16 gives 11; in a 25
        // pixel field diff is 14, so the baseline is 11 plus 7, which is 18 when centred, or 11
        // plus 5, which is 16 for TOP.
        double verticalSpace = stringBounds.getHeight() - 5;
        double diff = compBounds.height - verticalSpace;
        double baseline;

        if (diff > 0) {
            baseline = verticalSpace + ((verticalAlignment == SwingConstants.TOP) ? 5 : (diff / 2));
        } else {
            // When the text is taller than the field, the baseline goes to three quarters of the
            // height, for example 15 in a 20 pixel field.
            baseline = compBounds.height * 0.75;
        }

        int textY = (int) Math.round(baseline);

        g2d.setColor(comp.getBackground());

        // Clear the background
        if (clearTextOnly) {
            // String bounds are relative to the baseline, with y negative above it, so translating
            // to the text position makes the fill cover just the text box; the translation is
            // undone right after.
            g2d.translate(textX, textY);
            g2d.fill(stringBounds);
            g2d.translate(-textX, -textY);
        } else {
            g2d.fill(rect);
        }

        // Draw text
        if (comp.isEnabled()) {
            g2d.setColor(textColor);
        } else {
            // Disabled components use their own disabled text colour instead of the given one.
            g2d.setColor(comp.getDisabledTextColor());
        }

        TextPainter.drawString(g2d, text, textX, textY);

        // Draw caret
        if (paintCaret) {
            Caret caret = comp.getCaret();

            if ((caret != null)) {
                // The caret paints itself at its current model position; no position is passed
                // from here.
                caret.paint(g2d);
            }
        }

        g2d.setColor(savedPaint);
    }

    public static void paintFieldTextDefault(Graphics2D g2d, JTextComponent comp, String fieldText) {
        // Alignment 2 is SwingConstants.LEFT, so the text starts 4 pixels from the left, in grey,
        // with the caret painted.
        paintFieldTextWithColor(g2d, comp, fieldText, true, 4, 2, false, Color.GRAY);
    }

    /**
     * Returns a font fontSize points larger (a negative value shrinks it), cached by base and
     * delta. Zero returns the base itself. The false flag in the key keeps deltas apart from the
     * absolute sizes cached by deriveFontWithSize, so delta 12 and size 12 for one base font get
     * different entries.
     */
    public static Font deriveLargerFont(Font base, int fontSize) {

        if (fontSize == 0) {
            return base;
        }

        FontCacheKey key = new FontCacheKey(base, fontSize, false);
        Font result = DERIVED_FONT_CACHE.get(key);

        if (result == null) {
            result = new Font(base.getName(), base.getStyle(), base.getSize() + fontSize);
            DERIVED_FONT_CACHE.put(key, result);
        }

        return result;
    }

    /**
     * Same cache as deriveLargerFont, with the flag true marking the value as an absolute size; a
     * font already at that size is returned as is.
     */
    public static Font deriveFontWithSize(Font font, int size) {
        if (size == font.getSize()) {
            return font;
        }

        FontCacheKey key = new FontCacheKey(font, size, true);
        Font result = DERIVED_FONT_CACHE.get(key);

        if (result == null) {
            result = new Font(font.getName(), font.getStyle(), size);
            DERIVED_FONT_CACHE.put(key, result);
        }

        return result;
    }

    /**
     * These per-step caches are keyed by the base Font, so equal fonts share one result. One point
     * smaller, with no lower bound applied: a size 1 base gives size 0.
     */
    public static Font getSmallerFont(Font base) {
        Font result = SMALLER_FONT_CACHE.get(base);

        if (result == null) {
            result = new Font(base.getName(), base.getStyle(), base.getSize() - 1);
            SMALLER_FONT_CACHE.put(base, result);
        }

        return result;
    }

    /**
     * Two points larger.
     */
    public static Font getBiggerFont(Font base) {
        Font result = BIGGER_FONT_CACHE.get(base);

        if (result == null) {
            result = new Font(base.getName(), base.getStyle(), base.getSize() + 2);
            BIGGER_FONT_CACHE.put(base, result);
        }

        return result;
    }

    /**
     * One point larger.
     */
    public static Font getSlightlyBiggerFont(Font base) {
        Font result = SLIGHTLY_BIGGER_FONT_CACHE.get(base);

        if (result == null) {
            result = new Font(base.getName(), base.getStyle(), base.getSize() + 1);
            SLIGHTLY_BIGGER_FONT_CACHE.put(base, result);
        }

        return result;
    }

    /**
     * The style is replaced, not combined: a bold base yields italic without bold, and only a base
     * whose style is exactly ITALIC comes back unchanged.
     */
    public static Font getItalicFont(Font base) {
        if (base.getStyle() == Font.ITALIC) {
            return base;
        }

        Font result = ITALIC_FONT_CACHE.get(base);

        if (result == null) {
            result = new Font(base.getName(), Font.ITALIC, base.getSize());
            ITALIC_FONT_CACHE.put(base, result);
        }

        return result;
    }

    /**
     * Any bold or italic bits are dropped; only an exactly plain base comes back unchanged.
     */
    public static Font getPlainFont(Font base) {
        if (base.getStyle() == Font.PLAIN) {
            return base;
        }

        Font result = PLAIN_FONT_CACHE.get(base);

        if (result == null) {
            result = new Font(base.getName(), Font.PLAIN, base.getSize());
            PLAIN_FONT_CACHE.put(base, result);
        }

        return result;
    }

    /**
     * The style is replaced, so a bold-italic base gives bold without italic.
     */
    public static Font getBoldFont(Font base) {
        if (base.getStyle() == Font.BOLD) {
            return base;
        }

        Font result = BOLD_FONT_CACHE.get(base);

        if (result == null) {
            result = new Font(base.getName(), Font.BOLD, base.getSize());
            BOLD_FONT_CACHE.put(base, result);
        }

        return result;
    }

    /**
     * Only a base with exactly both bits set comes back unchanged.
     */
    public static Font getBoldItalicFont(Font base) {
        if (base.getStyle() == (Font.BOLD | Font.ITALIC)) {
            return base;
        }

        Font result = BOLD_ITALIC_FONT_CACHE.get(base);

        if (result == null) {
            result = new Font(base.getName(), Font.BOLD | Font.ITALIC, base.getSize());
            BOLD_ITALIC_FONT_CACHE.put(base, result);
        }

        return result;
    }

    /**
     * Zero-width filler whose minimum, preferred and maximum heights are those of largest plus
     * paddingY; a FillerResizeListener built from the filler, the component and the padding is
     * added to largest. A null component yields a zero-size filler with no listener.
     */
    public static Box.Filler createHeightMatchingFiller(JComponent largest, int paddingY) {
        Box.Filler fillerOne;

        if (largest != null) {
            fillerOne = new Box.Filler(new Dimension(0, largest.getMinimumSize().height + paddingY),
                                       new Dimension(0, largest.getPreferredSize().height + paddingY),
                                       new Dimension(0, largest.getMaximumSize().height + paddingY));
            largest.addComponentListener(new FillerResizeListener(fillerOne, largest, paddingY));
        } else {
            fillerOne = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 0));
        }

        return fillerOne;
    }

    public static JComponent createHorizontalStrutOpaque(int width) {
        // Box struts are Box.Filler instances, a JComponent subclass, so the cast holds.
        JComponent opaque = (JComponent) Box.createHorizontalStrut(width);
        opaque.setOpaque(false);
        return opaque;
    }

    public static JComponent createVerticalStrutOpaque(int height) {
        JComponent opaque = (JComponent) Box.createVerticalStrut(height);
        opaque.setOpaque(false);
        return opaque;
    }

    /**
     * Without an ancestor the descendant is only hidden. Otherwise a VisibilityListener for the
     * pair is registered on the ancestor through ComponentWatcher.
     */
    public static void bindVisibilityTo(Component ancestor, Component descendant) {
        if (ancestor == null) {
            if (descendant != null) {
                descendant.setVisible(false);
            }

            return;
        }

        VisibilityListener hl = new VisibilityListener(descendant, ancestor);
        ComponentWatcher.register(ancestor, hl);
    }

    /**
     * Registers one EnabledAllListener per descendant, each given the whole descendants array and
     * the ancestor, so a change on any descendant is handled with all of them in view.
     */
    public static void bindEnabledToAll(Component ancestor, Component... descendants) {
        for (Component descendant : descendants) {
            EnabledAllListener eal = new EnabledAllListener(descendants, ancestor);
            ComponentWatcher.register(descendant, eal);
        }
    }

    public static void bindEnabledProperty(Component forwardFrom, Component... forwardInto) {
        // Listens only to the enabled property of the source and passes the target components to
        // EnabledListener.
        forwardFrom.addPropertyChangeListener("enabled", new EnabledListener(forwardInto, forwardFrom));
    }

    public static GridLayout createGrid(int rowCount, int colCount) {
        // Horizontal and vertical gaps come from LayoutConstants.GAP.
        return new GridLayout(rowCount, colCount, twslaunch.trader.common.LayoutConstants.GAP.width,
                              twslaunch.trader.common.LayoutConstants.GAP.height);
    }

    public static void setRadioMargin(JRadioButton button) {
        button.setMargin(RADIO_MARGIN);
    }

    /**
     * Returns the argument itself when no change is needed, so the result may be the caller's own
     * Dimension; a new one only when the height must grow. Example: 50x10 with 16 gives a new
     * 50x16.
     */
    public static Dimension atLeastHeight(Dimension size, int height) {
        Dimension result = size;

        if (height > result.height) {
            result = new Dimension(size.width, height);
        }

        return result;
    }

    /**
     * Same rule as atLeastHeight: the input instance comes back unless the height must be lowered.
     */
    public static Dimension atMostHeight(Dimension size, int height) {
        return (size.height > height)
               ? new Dimension(size.width, height)
               : size;
    }

    public static Dimension atLeastWidth(Dimension size, int width) {
        return (size.width < width)
               ? new Dimension(width, size.height)
               : size;
    }

    public static Dimension atMostWidth(Dimension size, int width) {
        return (size.width > width)
               ? new Dimension(width, size.height)
               : size;
    }

    /**
     * The button must already have an icon. Its text is cleared and its size fixed at the icon
     * plus one pixel each way. The text argument becomes only the tooltip, translated when
     * Language has it as a key; empty text or NULL in any letter case leaves the tooltip
     * unchanged.
     */
    public static void configureIconButton(AbstractButton button, String text) {
        button.setText("");
        button.setMargin(new veldaren.ButtonInsets(0, 0, 0, 0));
        button.setIconTextGap(0);
        button.setPreferredSize(new Dimension(button.getIcon().getIconWidth() + 1, button.getIcon().getIconHeight() + 1));
        button.setMaximumSize(button.getPreferredSize());
        button.setMinimumSize(button.getPreferredSize());

        if (AppUtils.hasText(text)
                && !"NULL".equalsIgnoreCase(text)) {
            button.setToolTipText(Language.hasKey(text)
                                  ? Language.get(text)
                                  : text);
        }
    }

    /**
     * titlePosition is used only as the BorderLayout constraint for the content.
     */
    public static JPanel createTitledPanel(JComponent content, String titlePosition) {
        JPanel result = createBorderLayoutPanel(content, titlePosition);
        result.setOpaque(false);
        return result;
    }

    /**
     * The alignment goes to createRow; alignmentX is set on each element after it has been added.
     */
    public static JPanel createAlignedRow(int alignment, float alignmentX, JComponent... elements) {
        JPanel result = createRow(alignment);
        result.setOpaque(false);

        for (JComponent element : elements) {
            result.add(element);
            element.setAlignmentX(alignmentX);
        }

        return result;
    }

    /**
     * Null elements are skipped, so callers can pass optional components directly.
     */
    public static JPanel createTransparentRow(int alignment, Component... elements) {
        JPanel result = createRow(alignment);
        result.setOpaque(false);

        for (Component element : elements) {
            if (element != null) {
                result.add(element);
            }
        }

        return result;
    }

    /**
     * Unlike createTransparentRow, null entries are not filtered out here.
     */
    public static JPanel createRow(int alignment, List<Component> elements) {
        JPanel result = createRow(alignment);

        for (Component element : elements) {
            result.add(element);
        }

        return result;
    }

    public static JPanel createLeftAlignedPanel(Component component) {
        return createIndentedPanel(0, component);
    }

    /**
     * Line-axis row: an optional left strut of padding pixels, the component, then glue that takes
     * the spare width and keeps the component on the left. Padding 0 or less adds no strut.
     */
    public static JPanel createIndentedPanel(int padding, Component component) {
        JPanel result = createRow(BoxLayout.LINE_AXIS);

        if (padding > 0) {
            result.add(Box.createHorizontalStrut(padding));
        }

        result.add(component);
        result.add(Box.createHorizontalGlue());
        return result;
    }

    public static JPanel createEqualWidthRow(Component... components) {
        // One row with a column per component, so GridLayout gives every component the same width.
        JPanel result = new JPanel(new GridLayout(1, components.length));

        for (Component component : components) {
            result.add(component);
        }

        return result;
    }

    public static JPanel createColumn(Component... elements) {
        return createSpacedColumn(0, elements);
    }

    /**
     * Vertical box with a strut of spacing pixels after each element, the last one included, then
     * glue that keeps the elements at the top.
     */
    public static JPanel createSpacedColumn(int spacing, Component... elements) {
        JPanel column = createRow(BoxLayout.Y_AXIS);

        for (Component element : elements) {
            column.add(element);

            if (spacing > 0) {
                column.add(Box.createVerticalStrut(spacing));
            }
        }

        column.add(Box.createVerticalGlue());
        return column;
    }

    public static JPanel createPanelFor(Component component) {
        return createPaddedPanel(component, 0, 0);
    }

    public static JPanel createTransparentPanelFor(Component component) {
        JPanel result = createPaddedPanel(component, 0, 0);
        result.setOpaque(false);
        return result;
    }

    /** A transparent panel with a border layout that holds the component at the place given. */
    public static JPanel createTransparentPanelFor(Component component, String constraint) {
        JPanel result = new JPanel(new java.awt.BorderLayout());
        result.setOpaque(false);
        result.add(component, constraint);
        return result;
    }

    /**
     * The alignment is passed on to createFlowPanel with zero padding.
     */
    public static JPanel createPaddedTransparentPanel(Component component, int alignment) {
        JPanel result = createFlowPanel(component, 0, 0, alignment);
        result.setOpaque(false);
        return result;
    }

    public static JPanel createPaddedPanel(Component component, int paddingX, int paddingY) {
        return createFlowPanel(component, paddingX, paddingY, 0);
    }

    public static JPanel createFlowRow(int componentPaddingX, int componentPaddingY, int alignment, Component... components) {
        // FlowLayout with the given alignment and gaps; components are added in argument order.
        JPanel result = new JPanel(new FlowLayout(alignment, componentPaddingX, componentPaddingY));

        for (Component cmp : components) {
            result.add(cmp);
        }

        return result;
    }

    /**
     * Creates a panel with the given layout that contains the given components.
     *
     * @param layout the layout manager to use
     * @param components the components to add to the panel
     * @return the JPanel with the given layout and components
     */
    public static JPanel createPanelWith(LayoutManager layout, Component... components) {
        JPanel result = new JPanel(layout);

        for (Component component : components) {
            result.add(component);
        }

        return result;
    }

    /**
     * Creates a panel that contains the given JTable with its header.
     */
    public static JPanel createTableWithHeader(JTable table) {
        JPanel result = new JPanel(new BorderLayout());
        // The header goes in NORTH explicitly, since a JTable outside a JScrollPane does not place
        // its own header.
        result.add(table.getTableHeader(), BorderLayout.NORTH);
        result.add(table, BorderLayout.CENTER);
        return result;
    }

    /**
     * Sets the standard row height for a table based on current font size.
     */
    public static void setStandardRowHeight(JTable table) {
        // Row height is the text field font size plus 4, so 13 gives 17.
        table.setRowHeight(UIManager.getFont("TextField.font").getSize() + 4);
    }

    /**
     * Hides grid lines in a table.
     */
    public static void hideGridLines(JTable table) {
        table.setShowGrid(false);
        // Zero intercell spacing removes the gaps that would otherwise show between cells.
        table.setIntercellSpacing(new Dimension());
    }

    public static String translateText(String key) {
        return translateTextWithOptions(key, false);
    }

    /**
     * Prefers key plus _Txt when Language has it. Example: for Save, Save_Txt is used if present,
     * otherwise Save; with suffix true the result ends in three dots.
     */
    public static String translateTextWithOptions(String key, boolean suffix) {
        String result = Language.hasKey(key + "_Txt")
                        ? Language.get(key + "_Txt")
                        : Language.get(key);
        return suffix ? result + "..." : result;
    }

    public static void setOpacityRecursively(Container container, boolean target) {
        OpacityVisitor visitor = new OpacityVisitor(target);
        // Runs an OpacityVisitor built with the target through ComponentTraversal over the
        // container.
        ComponentTraversal.of(visitor, container).run();
    }

    /**
     * Every JPanel in the tree, the root included, is made non-opaque regardless of the criteria;
     * other JComponents that match, or all when criteria is null, get the given opacity.
     * Containers other than JPanel are not descended into.
     */
    public static void setOpacityFiltered(JPanel container, boolean opacity, Predicate<Component> criteria) {
        container.setOpaque(false);

        for (int componentIndex = 0; componentIndex < container.getComponentCount(); componentIndex++) {
            Component component = container.getComponent(componentIndex);

            if (component instanceof JPanel) {
                setOpacityFiltered((JPanel) component, opacity, criteria);
            } else if ((criteria == null) || criteria.test(component)) {
                if (component instanceof JComponent) {
                    ((JComponent) component).setOpaque(opacity);
                }
            }
        }
    }

    /**
     * Visits the root and nested JPanels, each tested by the criteria, and the non-panel children
     * of those panels; children of other containers are not visited. A null criteria accepts every
     * component.
     */
    public static void forEachComponent(JPanel container, Consumer<Component> action, Predicate<Component> criteria) {
        if (criteria == null) {
            action.accept(container);
        } else if (criteria.test(container)) {
            action.accept(container);
        }

        for (int componentIndex = 0; componentIndex < container.getComponentCount(); componentIndex++) {
            Component component = container.getComponent(componentIndex);

            if (component instanceof JPanel) {
                forEachComponent((JPanel) component, action, criteria);
            } else if ((criteria == null) || criteria.test(component)) {
                action.accept(component);
            }
        }
    }

    public static String identityKey(Object base) {
        // Class name followed directly by the hash code, for example javax.swing.JButton12345.
        return base.getClass().getName() + base.hashCode();
    }

    /**
     * Replaces the private listenerList array of EventListenerList with an empty one through
     * reflection, dropping all listeners at once; any failure is logged as a warning and the list
     * stays as it was.
     */
    public static void clearListenerList(EventListenerList listeners) {
        try {
            Field listenerList = listeners.getClass().getDeclaredField("listenerList");
            listenerList.setAccessible(true);
            listenerList.set(listeners, new Object[0]);
        } catch (Exception e) {
            AppUtils.logWarning(e.getMessage());
        }
    }

    /**
     * Disposable children get destroy and are not descended into; other containers are cleared
     * recursively. Each level then removes all its children, so the tree is emptied from the
     * leaves up.
     */
    public static void disposeRecursively(Container component) {
        for (int count = 0; count < component.getComponentCount(); count++) {
            Component child = component.getComponent(count);

            if (child instanceof Disposable) {
                ((Disposable) child).destroy();
            } else if (child instanceof Container) {
                disposeRecursively((Container) child);
            }
        }

        component.removeAll();
    }

    public static JScrollPane wrapInScrollPane(Container host, Component content) {
        JScrollPane scroller = new JScrollPane(content);

        // A ScrollBarResizeListener for the host is added to the vertical scrollbar's component
        // events.
        scroller.getVerticalScrollBar().addComponentListener(new ScrollBarResizeListener(host));
        return scroller;
    }

    /** An empty border whose insets are the given fractions of the font's size (top, left, bottom, right). */
    public static Border scaledEmptyBorder(java.awt.Font font, float top, float left, float bottom, float right) {
        // Sides are fractions of the font size, rounded. Example: a 13 point font with top 0.5
        // gives 6.5, rounded to 7; a null font also counts as 13.
        float size = font == null ? BASE_FONT_SIZE : font.getSize2D();
        return BorderFactory.createEmptyBorder(Math.round(top * size), Math.round(left * size), Math.round(bottom * size), Math.round(right * size));
    }

    public static Border createDefaultStyleBorder(String text) {
        return createRoundBorder(text);
    }

    public static Border createTitledBorder(String name) {
        return createNamedStyleBorder(name, BorderStyle.ALTERNATE);
    }

    public static Border createStyledBorder(String name, BorderStyle styleName) {
        return createBorderWithStyle(name, styleName);
    }

    public static veldaren.plaf.TitledPanelBorder createFieldBorder(String name) {
        return createNamedBorder(name);
    }

    /**
     * A one-pixel bottom line in the current palette's separator colour.
     */
    public static Border createSeparatorBorder() {
        return BorderFactory.createMatteBorder(0, 0, 1, 0, PaletteManager.getCurrentPalette().getSeparatorColor());
    }

    public static JComponent createSpacer() {
        return new TearsheetPanel();
    }

    public static JComponent createSpacer(double width, double height) {
        return new TearsheetPanel(width, height);
    }

    public static JComponent createSpacer(int align, double width, double height) {
        return new TearsheetPanel(null, align, width, height);
    }

    public static Border createDefaultBorder() {
        // Insets 3 top, 5 left, 5 bottom, 3 right.
        return BorderFactory.createEmptyBorder(3, 5, 5, 3);
    }


    public static Border createSmallBorder() {
        return BorderFactory.createEmptyBorder(GAP.height, GAP.width, GAP.height, GAP.width);
    }

    public static Border createScaledBorder(int top, int left, int bottom, int right) {
        // Each side is a multiple of GAP; for example (1, 2, 1, 2) gives GAP.height above and
        // below and twice GAP.width at the sides.
        return BorderFactory.createEmptyBorder(GAP.height * top, GAP.width * left, GAP.height * bottom, GAP.width * right);
    }

    public static Border createTopPaddingBorder() {
        return BorderFactory.createEmptyBorder(GAP.height, 0, 0, 0);
    }

    public static Border createLeftPaddingBorder() {
        return BorderFactory.createEmptyBorder(0, GAP.width, 0, 0);
    }

    public static Border createRightPaddingBorder() {
        return BorderFactory.createEmptyBorder(0, 0, 0, GAP.width);
    }

    public static Border createHorizontalPaddingBorder() {
        return BorderFactory.createEmptyBorder(0, EDGE_GAP.width, 0, EDGE_GAP.width);
    }

    public static Border createRightEdgeBorder() {
        return BorderFactory.createEmptyBorder(0, 0, 0, EDGE_GAP.width);
    }

    public static Border createLeftEdgeBorder() {
        return BorderFactory.createEmptyBorder(0, EDGE_GAP.width, 0, 0);
    }

    public static veldaren.plaf.TitledPanelBorder createNamedBorder(String aBorderTitle) {
        return createBorderWithStyle(aBorderTitle, BorderStyle.DEFAULT);
    }

    public static veldaren.plaf.TitledPanelBorder createBorderWithStyle(String aBorderTitle, BorderStyle aBorderStyleName) {
        return new veldaren.plaf.TitledPanelBorder(aBorderTitle, aBorderStyleName);
    }

    public static Border createScaledRoundBorder(String title, BorderStyle style, double degree) {
        return new RoundedBorder(title, style, degree);
    }

    public static Border createRoundBorder(String title) {
        return new NamedBorder(title);
    }

    public static Border createSmartLineBorder(String title) {
        return new NamedBorder(title, BorderStyle.ALTERNATE);
    }

    public static NamedBorder createNamedStyleBorder(String title, BorderStyle style) {
        return new NamedBorder(title, style);
    }

    public static Border createFontPaddingBorder(Font aFont) {
        return createFontScaledBorder(aFont, 1, 1, 1, 1);
    }

    public static Border createFontPaddingBorder(Font aFont, float aPaddingSize) {
        return createFontScaledBorder(aFont, aPaddingSize, aPaddingSize, aPaddingSize, aPaddingSize);
    }

    public static Border createFontBorder(Font aFont, FontInsetsProvider aProvider) {
        // The insets come from the provider for the given font.
        Insets insets = aProvider.getInsets(aFont);
        return BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
    }

    public static Border createFontScaledBorder(Font aFont, float top, float left, float bottom, float right) {
        // Sides are the font size times each factor, truncated rather than rounded: 13 times 0.5
        // gives 6 here, where scaledEmptyBorder gives 7.
        int theSize = aFont.getSize();
        return BorderFactory.createEmptyBorder((int) (theSize * top), (int) (theSize * left), (int) (theSize * bottom),
                                               (int) (theSize * right));
    }

    public static Border createColoredFontBorder(Font aFont, Color aColor) {
        return createColoredFontScaledBorder(aFont, 1, 1, 1, 1, aColor);
    }

    public static Border createColoredFontScaledBorder(Font aFont,
            float top,
            float left,
            float bottom,
            float right,
            Color aColor) {
        int theSize = aFont.getSize();
        // Same truncating arithmetic as createFontScaledBorder, drawn as a matte border in the
        // given colour.
        return BorderFactory.createMatteBorder((int) (theSize * top), (int) (theSize * left), (int) (theSize * bottom),
                                               (int) (theSize * right), aColor);
    }

    /**
     * Adds a property change listener for changes of the container's ancestor and returns a
     * handle for that listener.
     */
    public static Disposable listenAncestorChange(Container aAncestor, AncestorCallback aCallback) {
        AncestorChangeListener theListener = new AncestorChangeListener(aCallback);
        // JComponent fires this property when it is added to or removed from a parent, so the
        // callback is reached on each attach and detach.
        aAncestor.addPropertyChangeListener(ANCESTOR_PROPERTY, theListener);
        return new AncestorListenerHandle(aAncestor, theListener);
    }

    /**
     * Binds Ctrl+Page Down and Ctrl+Page Up while focus is anywhere inside the component; the
     * input map and the action map share each action's NAME as the key.
     */
    public static void installKeyActions(JComponent component) {
        InputMap keyInputs = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ActionMap actions = component.getActionMap();
        keyInputs.put(PAGE_DOWN_KEY, PageKeyActions.PAGE_DOWN_ACTION.getValue(Action.NAME));
        actions.put(PageKeyActions.PAGE_DOWN_ACTION.getValue(Action.NAME), PageKeyActions.PAGE_DOWN_ACTION);
        keyInputs.put(PAGE_UP_KEY, PageKeyActions.PAGE_UP_ACTION.getValue(Action.NAME));
        actions.put(PageKeyActions.PAGE_UP_ACTION.getValue(Action.NAME), PageKeyActions.PAGE_UP_ACTION);
    }

    /**
     * Installs the Ctrl+Page actions first, then the Tab traversal keys.
     */
    public static void bindNavigationKeys(JTable component) {
        installKeyActions(component);
        bindFocusTraversalKeys(component);
    }

    /**
     * Replaces the table's traversal key sets with plain Tab forward and Shift+Tab backward, so
     * these keys move focus out of the table instead of reaching its own key bindings.
     */
    public static void bindFocusTraversalKeys(JTable component) {
        Set<KeyStroke> forwardKeys = new HashSet<>();
        forwardKeys.add(TAB_KEY);
        component.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
        Set<KeyStroke> backwardKeys = new HashSet<>();
        backwardKeys.add(SHIFT_TAB_KEY);
        component.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
    }

    /**
     * Returns the InteractiveTable that encloses the focused component only when its traversal
     * keys include Tab for forward or Shift+Tab for backward; otherwise null.
     */
    public static InteractiveTable findTableWithFocusKey(Component focused, boolean forward) {
        JTable table = (JTable) SwingUtilities.getAncestorOfClass(JTable.class, focused);

        if ((table == null) || !(table instanceof InteractiveTable)) {
            return null;
        }

        InteractiveTable shell = (InteractiveTable) table;
        Set<java.awt.AWTKeyStroke> keys = shell.getFocusTraversalKeys(forward ? KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS
                                                             : KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS);
        boolean hasKey = forward ? ((keys != null) && keys.contains(TAB_KEY))
                                 : ((keys != null) && keys.contains(SHIFT_TAB_KEY));
        return hasKey ? shell : null;
    }

    /**
     * A null name changes nothing; otherwise the look and feel is set, then the AWT exception
     * handler property is installed.
     */
    public static void applyLookAndFeel(String lnfClassName) {
        if (lnfClassName == null) {
            return;
        }

        setLookAndFeel(lnfClassName);
        installAwtExceptionHandler();
    }

    /**
     * The argument only picks the Metal theme built by PaletteManager; the look and feel class
     * itself is always veldaren.plaf.JtsLookAndFeel. Failures are logged and the previous look and
     * feel stays.
     */
    public static void setLookAndFeel(String lookAndFeelClassNameSufix) {
        try {
            MetalLookAndFeel.setCurrentTheme(PaletteManager.createTheme(lookAndFeelClassNameSufix));
            UIManager.setLookAndFeel("veldaren.plaf.JtsLookAndFeel");
            AppUtils.logMessage("Current LAF: " + UIManager.getLookAndFeel().getName());
        } catch (Exception e) {
            AppUtils.logStackTrace(e);
            AppUtils.logWarning("Error setting Look&Feel: " + e);
        }
    }

    /**
     * Invalidates first, then lays out from the top down.
     */
    public static void relayoutTree(Container container) {
        invalidateTree(container);
        doLayoutRecursive(container);
    }

    /**
     * The parent lays out before its children, so each child already has its new bounds when its
     * own layout runs.
     */
    private static void doLayoutRecursive(Container container) {
        container.doLayout();

        for (int idx = 0; idx < container.getComponentCount(); idx++) {
            Component child = container.getComponent(idx);

            if (child instanceof Container) {
                doLayoutRecursive((Container) child);
            }
        }
    }

    /**
     * If the window is visible, focus is requested now; otherwise a FocusOnShowListener for the
     * component is added to its hierarchy events.
     */
    public static void requestFocusWhenShown(Component component) {
        Window window = SwingUtilities.getWindowAncestor(component);

        if ((window != null) && window.isVisible()) {
            component.requestFocus();
        } else {
            component.addHierarchyListener(new FocusOnShowListener(component));
        }
    }

    private static void installAwtExceptionHandler() {
        // Names the handler class through the sun.awt.exception.handler system property.
        System.setProperty("sun.awt.exception.handler", AwtExceptionHandler.class.getName());
    }

    /**
     * Scales an image to 16x16 icon.
     */
    public static ImageIcon scaleIcon(Image image) {
        // Scales to 16x16 with pixel replication; a null image gives null.
        return (image != null) ? new ImageIcon(image.getScaledInstance(ICON_SIZE, ICON_SIZE, Image.SCALE_REPLICATE)) : null;
    }

    /**
     * Sets the window icons once all images are loaded; otherwise an observer is registered
     * for the images that are not yet ready.
     *
     * @param window - Window that gets the icons
     * @param images - Icon images
     */
    public static void setWindowIcons(Window window, final List<Image> images) {
        // The flag is also handed to the observer, so whichever side sets it first applies the
        // icons and the other does not.
        final OneShotFlag cdl = new OneShotFlag();

        // The copy is shared with the observer; checkImagesLoaded clears the entries that are
        // ready, so the observer is left with those still loading.
        final Image[] iconImgs = images.toArray(new Image[images.size()]);

        // Icons are set here only when every image is ready and the flag has not been set yet.
        if (checkImagesLoaded(iconImgs, new ImageLoadObserver(iconImgs, cdl, window, images)) && cdl.trySet(true)) {
            window.setIconImages(images);
        }
    }

    /**
     * Checks whether all images are loaded. Entries of images that are ready (or null)
     * are cleared in the array.
     *
     * @param images - Images to check
     * @param observer - Observer which is notified of the status of each image
     * @return - true if all images are ready, false otherwise
     */
    private static boolean checkImagesLoaded(final Image[] images, final ImageObserver observer) {
        boolean loadedAll = true;

        for (int i = 0; i < images.length; i++) {
            Image image = images[i];

            // getWidth returns -1 while the width is not known yet, and passing the observer
            // registers it for updates on that image.
            if ((image != null) && (image.getWidth(observer) == -1)) {
                loadedAll = false;
            } else {
                // Signal image is ready
                images[i] = null;
            }
        }

        return loadedAll;
    }


    
    /**
     * Groups buttons in a button group.
     *
     * @param buttons to be grouped
     */
    public static void groupButtons(AbstractButton... buttons) {
        // Each button's model keeps the group, so the group works even though it is not returned.
        ButtonGroup buttonGroup = new ButtonGroup();

        for (AbstractButton button : buttons) {
            buttonGroup.add(button);
        }
    }

    /**
     * Measures texts with the font of a component.
     *
     * @param component - Component whose font is used
     * @param texts - Texts to measure
     * @return width of the widest string
     */
    public static int maxStringWidth(JComponent component, String... texts) {
        // Uses the component's current font; no texts give 0.
        FontMetrics metrics = component.getFontMetrics(component.getFont());
        int result = 0;

        for (String text : texts) {
            result = Math.max(result, metrics.stringWidth(text));
        }

        return result;
    }

    /**
     * Measures texts with the font of a component.
     *
     * @param component - Component whose font is used
     * @param texts - Texts to measure
     * @return width of the widest string
     */
    public static int maxStringWidthOf(JComponent component, Collection<String> texts) {
        FontMetrics metrics = component.getFontMetrics(component.getFont());
        int result = 0;

        for (String text : texts) {
            result = Math.max(result, metrics.stringWidth(text));
        }

        return result;
    }

    /**
     * Sets text color and background to a button.
     *
     * @param button - button to be styled
     * @param fg - foreground
     * @param bg - background
     */
    public static void styleButton(JButton button, Color fg, Color bg) {
        button.setForeground(fg);
        button.setBackground(bg);
    }

    /**
     * Creates a non-opaque panel with the given components separated by a width of
     * 5px.
     *
     * @param comps Components to be inserted into the panel.
     * @return Panel with components separated by a width of 5px.
     */
    public static final JPanel createOpaqueStrutRow(Component... comps) {
        // The same row as createStrutRow, made non-opaque.
        JPanel opaqueRow = createStrutRow(comps);
        opaqueRow.setOpaque(false);
        return opaqueRow;
    }

    /*
     * Creates a panel with the given components separated by a width of 5 px.
     */
    public static final JPanel createStrutRow(Component... comps) {
        // A 5 pixel strut follows every component, the last included, then glue. Example: two
        // components give component, strut, component, strut, glue.
        JPanel result = createRow(BoxLayout.X_AXIS);

        for (Component component : comps) {
            result.add(component);
            result.add(Box.createHorizontalStrut(ComponentUtils.GAP_LARGE));
        }

        result.add(Box.createHorizontalGlue());
        return result;
    }

    /**
     * Creates a panel with the given components separated by a width of 5 px.
     */
    public static final JPanel createAlignedStrutRow(float alignY, JComponent... comps) {
        // alignY is set on each component before it is added, then the same strut and glue pattern
        // as createStrutRow follows.
        JPanel result = createRow(BoxLayout.X_AXIS);

        for (JComponent component : comps) {
            component.setAlignmentY(alignY);
            result.add(component);
            result.add(Box.createHorizontalStrut(ComponentUtils.GAP_LARGE));
        }

        result.add(Box.createHorizontalGlue());
        return result;
    }

    /*
     * Creates a panel with a RowLayout built from the given value, containing the given components.
     */
    public static JPanel createDenseRow(int vgap, JComponent... components) {
        JPanel result = new JPanel(new veldaren.RowLayout(vgap));

        for (JComponent component : components) {
            result.add(component);
        }

        return result;
    }

    public static JPanel createBorderLayoutPanel(JComponent component, String borderLayoutPosition) {
        JPanel result = new JPanel(new BorderLayout());
        result.add(component, borderLayoutPosition);
        return result;
    }

    /**
     * Creates a row with the component, a small gap and an html label built from the pattern key
     * and the given links.
     */
    /** The component at a border position of a transparent row, with a line under it when bordered. */
    public static JPanel createInfoRow(JComponent component, String position, boolean bordered) {
        // The line colour comes from UIManager under Separator.foreground.
        JPanel row = new JPanel(new BorderLayout());
        row.setOpaque(false);
        row.add(component, position);
        if (bordered) {
            row.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, UIManager.getColor("Separator.foreground")));
        }
        return row;
    }

    /** Readies a row for a box of rows: transparent and aligned to the left edge. */
    public static void prepareComponent(JComponent component) {
        component.setOpaque(false);
        component.setAlignmentX(Component.LEFT_ALIGNMENT);
    }

    /** Makes the container and the panels in it transparent, so the window's background shows. */
    public static void styleContainer(JComponent container) {
        // Only JPanel children are descended into; other containers keep their opacity and their
        // children are not visited.
        container.setOpaque(false);
        for (Component child : container.getComponents()) {
            if (child instanceof JPanel) {
                styleContainer((JPanel) child);
            }
        }
    }

    /**
     * Row of the component, a 5x5 gap and an HTML label made by HtmlLabelFactory from the pattern
     * key and the links.
     */
    public static JPanel createInfoRow(JComponent infoComponent, String patternKey, twslaunch.jutils.TextLink... prefixNameKeys) {
        JPanel infoRow = new JPanel();
        infoRow.setLayout(new BoxLayout(infoRow, BoxLayout.X_AXIS));
        infoRow.add(infoComponent);
        infoRow.add(createSmallRigidArea());
        infoRow.add(veldaren.html.HtmlLabelFactory.getInstance().createLabel(patternKey, prefixNameKeys));
        return infoRow;
    }

    public static JTextField createTextField(String text, int length) {
        JTextField tf = new JTextField(text, length);
        // Right-aligned text; length is the column count used for the preferred width.
        tf.setHorizontalAlignment(JTextField.RIGHT);
        return tf;
    }

    /**
     * Sets the font of this component to bold.
     *
     * @param comp - Component
     * @return Component styled as bold
     */
    public static JComponent makeBold(JComponent comp) {
        // deriveFont with BOLD replaces the style, so italic is lost, and the result is not
        // cached.
        comp.setFont(comp.getFont().deriveFont(Font.BOLD));
        return comp;
    }

    /**
     * Shows the window at the position of the mouse pointer.
     */
    public static void showAtPointer(Window window) {
        Point location = AppUtils.getMouseLocation();
        location.x += 4;
        location.y += 4;
        window.setLocation(location);
        window.setVisible(true);
    }

    /**
     * Cached per base font; the attributes set bold weight and semi-condensed width on top of the
     * base's attributes.
     */
    public static Font getBoldCondensedFont(Font base) {
        Font result = BOLD_CONDENSED_FONT_CACHE.get(base);

        if (result == null) {
            result = base.deriveFont(BOLD_CONDENSED_ATTRIBUTES);
            BOLD_CONDENSED_FONT_CACHE.put(base, result);
        }

        return result;
    }

    private static Hashtable<TextAttribute, Float> createBoldCondensedAttributes() {
        Hashtable<TextAttribute, Float> result = new Hashtable<>();
        result.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        result.put(TextAttribute.WIDTH, TextAttribute.WIDTH_SEMI_CONDENSED);
        return result;
    }

    /**
     * Depth first in child order: a child's subtree is fully searched before its next sibling is
     * checked, so a deep match in an earlier child wins over a direct match that comes later.
     */
    public static Component findFirstChild(Container parent, Class descendantType) {
        for (Component child : parent.getComponents()) {
            if (descendantType.isInstance(child)) {
                return child;
            }

            if (!(child instanceof Container)) {
                continue;
            }

            Component result = findFirstChild((Container) child, descendantType);

            if (result != null) {
                return result;
            }
        }

        return null;
    }

    public static void collectChildren(Container parent, Class descendantType, List<Component> results) {
        Component[] children;

        // Children are copied under the tree lock, then walked outside it. A container that is not
        // displayable ends that branch.
        synchronized (parent.getTreeLock()) {
            if (!parent.isDisplayable()) {
                return;
            }

            children = parent.getComponents();
        }

        for (Component child : children) {
            // A matching child is collected but not descended into, so matches nested inside it
            // are not returned.
            if (descendantType.isInstance(child)) {
                results.add(child);
            } else if (child instanceof Container) {
                collectChildren((Container) child, descendantType, results);
            }
        }
    }

    /**
     * Returns copies of the rectangles, shifted by the given size for each distinct origin before
     * them and widened by the given size for each distinct origin within their span.
     */
    public static Rectangle[] separateRectangles(Rectangle[] rectangles, Rectangle minRectSize) {
        // Example: A at (0,0,10,10) and B at (10,0,10,10) with size 2x2. X origins are 0 and 10. A
        // spans one origin in each direction and becomes (0,0,12,12); B has one origin to its left
        // and one spanned, so it becomes (12,0,12,12) and starts where A now ends.
        Rectangle[] result = new Rectangle[rectangles.length];
        Set<Integer> xAxis = new HashSet<>();
        Set<Integer> yAxis = new HashSet<>();

        for (int rectIndex = 0; rectIndex < result.length; rectIndex++) {
            result[rectIndex] = new Rectangle(rectangles[rectIndex]);
            xAxis.add(result[rectIndex].x);
            yAxis.add(result[rectIndex].y);
        }

        for (int idx = 0; idx < rectangles.length; idx++) {
            // Only distinct origins count, since they are kept in sets.
            int leftCells = 0;       // Origins on the left
            int topCells = 0;        // Origins on top
            int spannedColumns = 0;  // Origins within the width
            int spannedRows = 0;     // Origins within the height

            for (int xPos : xAxis) {
                if (xPos < rectangles[idx].x) {
                    leftCells++;
                } else if (xPos < (rectangles[idx].x + rectangles[idx].width)) {
                    spannedColumns++;
                }
            }

            for (int yPos : yAxis) {
                if (yPos < rectangles[idx].y) {
                    topCells++;
                } else if (yPos < (rectangles[idx].y + rectangles[idx].height)) {
                    spannedRows++;
                }
            }

            result[idx].width += (minRectSize.width * spannedColumns);
            result[idx].height += (minRectSize.height * spannedRows);
            result[idx].x += (minRectSize.width * leftCells);
            result[idx].y += (minRectSize.height * topCells);
        }

        return result;
    }

    public static int remainingWidth(JTable table, int columnTill, int totalWidth) {
        int finalResult = Integer.MAX_VALUE;

        // Column -1 or no table gives Integer.MAX_VALUE.
        if ((columnTill == -1) || (table == null)) {
            return finalResult;
        }

        boolean isColumnNull = false;
        int remainingWidth = totalWidth;

        // Subtracts the widths of the columns before columnTill. Example: total 500 with columns
        // 100 and 150 and columnTill 2 gives 250.
        for (int idx = 0; idx < columnTill; idx++) {
            TableColumn column = table.getColumnModel().getColumn(idx);

            if (column == null) {
                isColumnNull = true;
                break;
            }

            remainingWidth -= column.getWidth();
        }

        finalResult = isColumnNull
                      ? Integer.MAX_VALUE
                      : remainingWidth;
        return finalResult;
    }

    /**
     * Snaps the edges of the rectangles onto shared grid lines; edges whose distance is at most
     * the given value are merged.
     *
     * @param rectangles rectangles to normalize
     * @param maxDistance largest distance between edges that are merged
     * @return normalized rectangles
     */
    public static Rectangle[] normalizeGrid(Rectangle[] rectangles, int maxDistance) {
        // Each x edge, left or right, is weighted by the heights of the rectangles that have it,
        // and each y edge by their widths, so longer edges pull the snapped position toward
        // themselves.
        Map<Integer, Integer> xBreadth = new HashMap<>();
        Map<Integer, Integer> yBreadth = new HashMap<>();

        for (int idx = 0; idx < rectangles.length; idx++) {
            int height = rectangles[idx].height;
            int width = rectangles[idx].width;
            Integer xSum = xBreadth.get(rectangles[idx].x);
            xSum = (xSum == null)
                   ? height
                   : xSum + height;

            xBreadth.put(rectangles[idx].x, xSum);
            int xFinal = rectangles[idx].x + rectangles[idx].width;
            xSum = xBreadth.get(xFinal);
            xSum = (xSum == null)
                   ? height
                   : xSum + height;

            xBreadth.put(xFinal, xSum);
            Integer ySum = yBreadth.get(rectangles[idx].y);
            ySum = (ySum == null)
                   ? width
                   : ySum + width;

            yBreadth.put(rectangles[idx].y, ySum);
            int yFinal = rectangles[idx].y + rectangles[idx].height;
            ySum = yBreadth.get(yFinal);
            ySum = (ySum == null)
                   ? width
                   : ySum + width;

            yBreadth.put(yFinal, ySum);
        }

        // Example: (0,0,10,10) and (11,0,10,10) with distance 2 give x edges 0, 10, 11, 21, each
        // weighted 10. Edges 10 and 11 merge to 10, while 0 and 21 are the outer keys and stay;
        // the second rectangle becomes x 10 to 21, sharing the edge at 10.
        Map<Integer, Integer> scaledXAxis = computeGridSpans(xBreadth, maxDistance);
        Map<Integer, Integer> scaledYAxis = computeGridSpans(yBreadth, maxDistance);

        Rectangle[] normalizedGrid = new Rectangle[rectangles.length];

        for (int idx = 0; idx < normalizedGrid.length; idx++) {
            Rectangle cell = rectangles[idx];
            // Every edge was added as a key above, so each lookup finds a value.
            int xStart = scaledXAxis.get(cell.x);
            int xEnd = scaledXAxis.get(cell.x + cell.width);
            int yStart = scaledYAxis.get(cell.y);
            int yEnd = scaledYAxis.get(cell.y + cell.height);
            normalizedGrid[idx] = new Rectangle(xStart, yStart, xEnd - xStart, yEnd  - yStart);
        }

        return normalizedGrid;
    }

    /**
     * Returns copies of the rectangles, in input order, where overlapping rectangles are moved
     * below or to the right of the rectangle they overlap.
     *
     * @param rectangles Input array which may have overlaps
     * @return computed array
     */
    public static Rectangle[] resolveOverlaps(Rectangle[] rectangles) {
        // Null or fewer than two rectangles are returned as is, the same array rather than a copy.
        if ((rectangles == null) || (rectangles.length < 2)) {
            return rectangles;
        }

        List<RectanglePair> mapRectangle = new ArrayList<>();
        List<Rectangle> rectangleList = new ArrayList<>();

        for (Rectangle rect : rectangles) {
            // Only the copies are moved; the originals serve to map the results back.
            Rectangle brad = new Rectangle(rect);
            mapRectangle.add(new RectanglePair(rect, brad));
            rectangleList.add(brad);
        }

        // The sort order from RectangleOrderComparator decides which rectangle stays and which one
        // is moved.
        Collections.sort(rectangleList, new RectangleOrderComparator());

        // Each rectangle pushes every later one that it overlaps; moves change the copies in
        // place, so later comparisons use the moved positions.
        for (int index = 0; index < rectangleList.size(); index++) {
            Rectangle rectX = rectangleList.get(index);

            for (int outerIndex = index + 1; outerIndex < rectangleList.size(); outerIndex++) {
                Rectangle rectY = rectangleList.get(outerIndex);

                if (rectX.intersects(rectY)) {
                    // Same left or same right edge: the later one goes below. Example: X
                    // (0,0,10,10) and Y (0,5,10,10) share x 0, so Y.y becomes 0 + 10 + 1, which is
                    // 11.
                    if ((rectX.x != rectY.x)
                            ? ((rectX.x + rectX.width) == (rectY.x + rectY.width))
                            : true) {
                        rectY.y = rectX.y + rectX.height + 1;
                    } else if (rectX.y != rectY.y
                                   ? ((rectX.y + rectX.height) == (rectY.y + rectY.height))
                                   : true) {
                        rectY.x = rectX.x + rectX.width + 1;
                    } else {
                        // Otherwise an overlap wider than tall moves the later rectangle below,
                        // else to the right. Example: an intersection of 8x3 moves it below.
                        Rectangle intersection = rectX.createIntersection(rectY).getBounds();

                        if (intersection.width > intersection.height) {
                            rectY.y = rectX.y + rectX.height + 1;
                        } else {
                            rectY.x = rectX.x + rectX.width + 1;
                        }
                    }
                }
            }
        }

        Rectangle[] result = new Rectangle[rectangles.length];

        for (int idx = 0; idx < rectangles.length; idx++) {
            Rectangle rect = rectangles[idx];

            // Pairs are matched by identity, restoring the input order.
            for (RectanglePair key : mapRectangle) {
                if (key.original == rect) {
                    result[idx] = key.copy;
                }
            }
        }

        return result;
    }

    public static String toRectString(Rectangle rect) {
        // Example: x 1, y 2, width 30, height 40 gives [1|2|30|40].
        StringBuilder builder = new StringBuilder();
        builder.append("[").append(rect.x)
               .append("|").append(rect.y)
               .append("|").append(rect.width)
               .append("|").append(rect.height)
               .append("]");
        return builder.toString();
    }

    /**
     * Groups the sorted keys whose neighbour distance is at most maxSpan and maps every key of a
     * group to one position: the smallest or largest key if the group holds it, otherwise the
     * average of the keys weighted by their values.
     */
    public static Map<Integer, Integer> computeGridSpans(Map<Integer, Integer> input, int maxSpan) {
        // Example: keys 0 (weight 1), 3 (weight 1), 5 (weight 3) and 20 (weight 1) with maxSpan 2.
        // 0 forms its own group and stays 0; 3 and 5 join with average (3 + 15) / 4 = 4.5,
        // truncated to 4; 20 is the largest key and stays 20.
        Integer[] spanKeys = input.keySet().toArray(new Integer[input.size()]);
        Arrays.sort(spanKeys);
        Collection<Integer> scaled = new HashSet<>(input.size());
        Map<Integer, Integer> result = new HashMap<>(input.size());

        if (spanKeys.length == 0) {
            return result;
        }

        // The smallest and largest keys anchor their groups, so the outer edges of the grid keep
        // their positions.
        int minSpan = spanKeys[0];
        int maxSpanValue = spanKeys[spanKeys.length - 1];

        for (int idx = 0; idx < spanKeys.length; idx++) {
            Integer currentKey = spanKeys[idx];

            // A key already placed in an earlier group is skipped.
            if (!scaled.contains(currentKey)) {
                Collection<Integer> computed = new ArrayList<>();
                computed.add(currentKey);
                Integer span = input.get(currentKey);
                // sum collects key times weight for the weighted average, span the total weight.
                Integer sum = currentKey * span;

                for (int innerIdx = idx + 1; innerIdx < spanKeys.length; innerIdx++) {
                    // Distance is measured between neighbours, so a chain 0, 2, 4 with maxSpan 2
                    // forms one group although its ends are 4 apart.
                    Integer previousKey = spanKeys[innerIdx - 1];
                    Integer nextKey = spanKeys[innerIdx];
                    int distance = nextKey - previousKey;

                    if (distance <= maxSpan) {
                        computed.add(nextKey);
                        span += input.get(nextKey);
                        sum += input.get(nextKey) * nextKey;
                    } else {
                        break;
                    }
                }

                scaled.addAll(computed);

                Integer amount;

                if (computed.contains(minSpan)) {
                    amount = minSpan;
                } else if (computed.contains(maxSpanValue)) {
                    amount = maxSpanValue;
                } else {
                    // With zero total weight the raw sum is used instead of dividing.
                    amount = (span > 0)
                             ? (int) (sum.doubleValue() / span.doubleValue())
                             : sum;
                }

                for (Integer increment : computed) {
                    result.put(increment, amount);
                }
            }
        }

        return result;
    }

    public static Rectangle unionBounds(Rectangle[] rectangles) {
        // An empty array gives a new Rectangle at 0,0 with zero size; otherwise a copy of the
        // first rectangle grown to cover the others.
        if (rectangles.length > 0) {
            Rectangle result = new Rectangle(rectangles[0]);

            for (int idx = 1; idx < rectangles.length; idx++) {
                Rectangle rect = rectangles[idx];
                result.add(rect);
            }

            return result;
        }

        return new Rectangle();
    }

    public static boolean supportsTranslucency(Window window) {
        GraphicsConfiguration gc = window.getGraphicsConfiguration();
        // Reports whether the window's graphics configuration supports per-pixel translucency.
        return gc.isTranslucencyCapable();
    }

    public static void setWindowShape(Window window, Shape aShape) {
        // Failures, such as a platform without shaped windows, are logged and the window keeps its
        // shape.
        try {
            window.setShape(aShape);
        } catch (Exception e) {
            AppUtils.logException("Unable to set window shape", e);
        }
    }

    public static boolean supportsShapedWindows() {
        // Tries setShape on a frame that is never shown; it is undecorated because Window.setShape
        // refuses decorated frames. True means the call succeeded; any exception is logged and
        // gives false.
        final JFrame testFrame = new JFrame();
        testFrame.setUndecorated(true);
        testFrame.setSize(200, 200);
        final RoundRectangle2D.Float theShape = new RoundRectangle2D.Float(0f, 0f, 200f, 200f, 20f, 20f);

        try {
            testFrame.setShape(theShape);
            return true;
        } catch (Exception e) {
            AppUtils.logException("Custom window shape not supported", e);
            return false;
        }
    }

    /**
     * Public only as a helper; TIP_SHOWING_FIELD is the cached result. Lookup or access failures
     * are logged as a warning with the running Java version and give null.
     */
    public static Field findTipShowingField() {
        Field result = null;

        try {
            result = ToolTipManager.class.getDeclaredField("tipShowing");
            result.setAccessible(true);
        } catch (Exception e) {
            AppUtils.logWarning("tipShowing field isn't available in ToolTipManager class for java "
                    + System.getProperty("java.version"));
        }

        return result;
    }

    /**
     * Reads the private flag from the shared ToolTipManager; a missing field or an access failure
     * gives false, the latter with a logged warning.
     */
    public static boolean isTooltipShowing() {
        boolean shown = false;

        try {
            shown = TIP_SHOWING_FIELD != null
                    ? TIP_SHOWING_FIELD.getBoolean(ToolTipManager.sharedInstance())
                    : false;
        } catch (Exception e) {
            AppUtils.logWarning("tipShowing field isn't accessible in ToolTipManager class for java "
                    + System.getProperty("java.version"));
        }

        return shown;
    }

    public static void makeWindowTransparent(Window window) {
        // Alpha in a window background needs translucency support, so unsupported windows are left
        // unchanged.
        if (!supportsTranslucency(window)) {
            return;
        }

        Color c = window.getBackground();
        // Keeps the RGB values of the background and sets alpha to 0.
        window.setBackground(new Color(c.getRed(), c.getGreen(), c.getBlue(),
                                       0));
    }

    /**
     * Unsupported windows are skipped; failures from setOpacity, for example on a decorated
     * window, are logged.
     */
    public static void setWindowOpacity(Window window, float opacity) {
        if (!supportsTranslucency(window)) {
            return;
        }

        try {
            window.setOpacity(opacity);
        } catch (Exception e) {
            AppUtils.logException(TRANSLUCENT_WARNING, e);
        }
    }

    public static void setWindowAlphaProperty(JWindow window, float transparencyValue) {
        // Stores the float on the root pane under Window.alpha; nothing in this class reads it
        // back.
        window.getRootPane().putClientProperty(WINDOW_ALPHA_KEY, transparencyValue);
    }

    /**
     * Converts the event to the parent's coordinates and dispatches it there; a component without
     * a parent drops it.
     */
    public static void forwardMouseEvent(MouseEvent e) {
        Container parent = e.getComponent().getParent();

        if (parent == null) {
            return;
        }

        parent.dispatchEvent(SwingUtilities.convertMouseEvent(e.getComponent(), e, parent));
    }

    public static void attachScrollPaneListener(JScrollPane pane) {
        // A ScrollPaneHierarchyListener for the pane is added to its hierarchy events.
        pane.addHierarchyListener(new ScrollPaneHierarchyListener(pane));
    }

    public static Image flipHorizontally(BufferedImage image) {
        // Mirrors x: scaling by -1 and translating by the width maps x to width minus x, so in a
        // 100 pixel image x 0 goes to 100 and x 99 to 1. With no destination, filter creates a new
        // image.
        AffineTransform tx = AffineTransform.getScaleInstance(-1, 1);
        tx.translate(-image.getWidth(null), 0);
        AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
        return op.filter(image, null);
    }

    public static JLabel createCenteredHtmlLabel(String text) {
        // The text is placed between html and center tags, so Swing renders it as HTML centred in
        // the label; the foreground comes from ColorUtils.adjustForeground.
        JLabel result = new JLabel("<html><center>" + text + "</center></html>");
        result.setForeground(twslaunch.jutils.ColorUtils.adjustForeground(result.getForeground()));
        result.setAlignmentX(Component.CENTER_ALIGNMENT);
        result.setHorizontalAlignment(SwingConstants.CENTER);
        return result;
    }

    /**
     * Searches every descendant assignable to the type, matches included, and returns the first
     * whose getter, get or is plus propertyName, returns a value equal to the given one;
     * propertyName Name calls getName. Null when there is no getter or no match.
     */
    public static <T extends JComponent> T findByProperty(Class<T> type, Container container, String propertyName, Object value) {
        List<T> drillDown = collectAssignable(type, container, true);
        return matchProperty(type, drillDown, propertyName, value);
    }

    /**
     * Collects in tree order. With recurseIntoMatches false a matching child is not searched
     * further; every child is cast to Container before descending.
     */
    private static <T extends JComponent> List<T> collectAssignable(Class<T> type, Container container, boolean recurseIntoMatches) {
        List<T> result = new ArrayList<>();

        for (Component child : container.getComponents()) {
            if (type.isAssignableFrom(child.getClass())) {
                result.add(type.cast(child));
            }

            if (recurseIntoMatches) {
                result.addAll(collectAssignable(type, (Container) child, recurseIntoMatches));
            } else if (!type.isAssignableFrom(child.getClass())) {
                result.addAll(collectAssignable(type, (Container) child, recurseIntoMatches));
            }
        }

        return result;
    }

    public static int getInsetsWidth(Insets insets) {
        // Null insets count as 0.
        return (insets == null)
               ? 0
               : insets.left + insets.right;
    }

    public static int verticalInsets(Insets insets) {
        return (insets == null)
               ? 0
               : insets.top + insets.bottom;
    }

    /**
     * Looks up getX first and isX second, then compares each candidate through
     * AppUtils.safeEquals.
     */
    private static <T extends JComponent> T matchProperty(Class<T> type,
            List<T> drillDown,
            String propertyName,
            Object value) {
        Method matching;

        try {
            // getMethod finds public methods only, inherited ones included.
            matching = type.getMethod("get" + propertyName);
        } catch (NoSuchMethodException nsme) {
            try {
                matching = type.getMethod("is" + propertyName);
            } catch (NoSuchMethodException nsme2) {
                AppUtils.logError("Property " + propertyName + " not found in class " + type.getName());
                return null;
            }
        }

        try {
            for (T drill : drillDown) {
                // A getter that throws ends the whole search with a logged error, rather than
                // skipping that component.
                Object result = matching.invoke(drill);

                if (AppUtils.safeEquals(value, result)) {
                    return drill;
                }
            }
        } catch (InvocationTargetException ite) {
            AppUtils.logError("Error accessing property " + propertyName + " not found in class " + type.getName());
        } catch (IllegalAccessException iae) {
            AppUtils.logError("Property " + propertyName + " canot be accessed in class " + type.getName());
        }

        return null;
    }

    /*
     * Returns the shared high quality rendering hints.
     */
    public static RenderingHints getRenderingHints() {
        return RENDERING_HINTS;
    }

    /**
     * Quality-oriented hints: antialiasing for shapes and text, bicubic interpolation, quality
     * colour and alpha rendering, and pure stroke control.
     */
    private static RenderingHints createRenderingHints() {
        RenderingHints result = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        result.put(RenderingHints.KEY_ALPHA_INTERPOLATION,
                   RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        result.put(RenderingHints.KEY_COLOR_RENDERING,
                   RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        result.put(RenderingHints.KEY_INTERPOLATION,
                   RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        result.put(RenderingHints.KEY_RENDERING,
                   RenderingHints.VALUE_RENDER_QUALITY);
        result.put(RenderingHints.KEY_STROKE_CONTROL,
                   RenderingHints.VALUE_STROKE_PURE);
        result.put(RenderingHints.KEY_TEXT_ANTIALIASING,
                   RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        return result;
    }

    /**
     * Runs a ComponentFinder for the data item through ComponentTraversal and returns what it left
     * in the holder, or whatever the holder gives when nothing was stored.
     */
    public static Component findComponentFor(Object dataItem, Container root) {
        ValueHolder<Component> result = new ValueHolder<>();
        ComponentFinder finder = new ComponentFinder(dataItem, result);
        ComponentTraversal.of(finder, root).run();
        return result.get();
    }

    /**
     * Finds all JButtons in a container hierarchy.
     */
    public static List<JButton> findAllButtons(Container container) {
        return findAllOfType(container, JButton.class);
    }

    /**
     * Finds all components of a given type in a container hierarchy.
     */
    public static <T> List<T> findAllOfType(Container container, Class<T> type) {
        List<T> result = new ArrayList<>();
        collectOfType(container, result, type);
        return result;
    }

    /**
     * A container that matches is added and not descended into, so matches nested inside it are
     * not returned; containers that do not match are searched child by child.
     */
    private static <T> void collectOfType(Container container, List<T> result, Class<T> type) {
        if (container == null) {
            return;
        }

        if (type.isInstance(container)) {
            result.add((T) container);
        } else {
            for (Component child : container.getComponents()) {
                if (child instanceof Container) {
                    collectOfType((Container) child, result, type);
                }
            }
        }
    }

    /**
     * Inside a JInternalFrame, the outer window is returned when it is a RootPaneContainer,
     * otherwise the internal frame; no container above gives null.
     */
    public static RootPaneContainer getRootPaneContainer(Component child) {
        RootPaneContainer parentFrame = (RootPaneContainer) SwingUtilities.getAncestorOfClass(RootPaneContainer.class,
                                                                                        child);
        RootPaneContainer result = parentFrame;

        if (parentFrame instanceof JInternalFrame) {
            Window window = SwingUtilities.getWindowAncestor(parentFrame.getRootPane());
            result = (window instanceof RootPaneContainer)
                     ? (RootPaneContainer) window
                     : parentFrame;
        }

        return result;
    }

    /**
     * Checks each component, then its children recursively, returning on the first focus owner.
     */
    public static boolean hasFocusWithin(Component... components) {
        for (Component component : components) {
            if (component.isFocusOwner()) {
                return true;
            }

            if (component instanceof Container) {
                Container container = (Container) component;

                if (hasFocusWithin(container.getComponents())) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isInsideRenderer(Component component) {
        // True for components placed inside a CellRendererPane, such as those used as cell
        // renderers.
        return SwingUtilities.getAncestorOfClass(CellRendererPane.class, component) != null;
    }

    /**
     * With a TableCellRenderer ancestor that recorded its position for this table, the screen
     * point is the recorded cell position plus the component's offset within that renderer plus
     * the table's screen location. Otherwise, or outside any table, the table's screen location or
     * null is returned.
     */
    public static Point getScreenLocationInTable(Component component) {
        JTable table = (JTable) SwingUtilities.getAncestorOfClass(JTable.class,
                component);

        if (table == null) {
            return null;
        }

        TableCellRenderer renderer = (TableCellRenderer) SwingUtilities.getAncestorOfClass(TableCellRenderer.class,
                component);

        if (renderer instanceof JComponent) {
            JComponent jComponent = (JComponent) renderer;
            Rectangle locationInTable = locationInTable(jComponent, table);

            if (locationInTable != null) {
                Point locationOnPane = SwingUtilities.convertPoint(component, new Point(0, 0),
                                                                   jComponent);
                Point locationOnScreen = table.getLocationOnScreen();
                return new Point(locationInTable.x + locationOnPane.x + locationOnScreen.x,
                                 locationInTable.y + locationOnPane.y + locationOnScreen.y);
            }
        }

        component.getBounds();
        return table.getLocationOnScreen();
    }
    /**
     * Reads the list stored under LocationInTable and returns the bounds recorded for this very
     * table instance, or null.
     */
    private static Rectangle locationInTable(JComponent jComponent, JTable table) {
        List<TableLocation> locationList = (List<TableLocation>) jComponent.getClientProperty("LocationInTable");

        if (locationList == null) {
            return null;
        }

        for (TableLocation entry : locationList) {
            if (entry.getTable() == table) {
                return entry.getBounds();
            }
        }

        return null;
    }

    /**
     * Adds the component's location and those of its ancestors below the first ancestor of the
     * type. Reaching a Window or the top without a match gives null.
     */
    public static <T extends Container> Point locationInAncestorOf(Component component, Class<T> containerType) {
        int x = component.getX();
        int y = component.getY();
        boolean found = false;
        Component parent = component.getParent();

        while (parent != null) {
            if (containerType.isInstance(parent)) {
                found = true;
                break;
            }

            if (parent instanceof Window) {
                break;
            }

            x += parent.getX();
            y += parent.getY();
            parent = parent.getParent();
        }

        return found ? new Point(x, y) : null;
    }

    /**
     * Sums the location of the parent argument and of its ancestors below clientDescendant; null
     * if clientDescendant is not above it or is null.
     */
    public static Point locationWithin(Component parent, Component clientDescendant) {
        if (clientDescendant == null) {
            return null;
        }

        boolean found = false;
        int tx = parent.getX();
        int ty = parent.getY();
        Component ancestor = parent.getParent();

        while (ancestor != null) {
            if (clientDescendant == ancestor) {
                found = true;
                break;
            }

            tx += ancestor.getX();
            ty += ancestor.getY();
            ancestor = ancestor.getParent();
        }

        return found ? new Point(tx, ty) : null;
    }

    /**
     * Measured through the fixed render context, so results do not depend on any screen or
     * Graphics.
     */
    public static double stringWidth(String text, Font font) {
        return font.getStringBounds(text, FONT_CONTEXT).getWidth();
    }

    public static Rectangle2D stringBounds(String text, Font font) {
        return font.getStringBounds(text, FONT_CONTEXT);
    }

    public static void addActionListenerToAll(ActionListener listener, AbstractButton... buttons) {
        for (AbstractButton button : buttons) {
            button.addActionListener(listener);
        }
    }

    /**
     * Lays out each component before its children, then runs the root's layout once more at the
     * end.
     */
    public static void layoutTree(Component component) {
        if (component == null) {
            return;
        }

        layoutTreeRecursively(component);
        component.doLayout();
    }

    private static void layoutTreeRecursively(Component component) {
        component.doLayout();

        if (!(component instanceof Container)) {
            return;
        }

        for (int child = 0; child < ((Container) component).getComponentCount(); child++) {
            layoutTreeRecursively(((Container) component).getComponent(child));
        }
    }

    /**
     * Null entries are skipped.
     */
    public static void revalidateAll(JComponent... components) {
        for (JComponent component : components) {
            if (component != null) {
                component.revalidate();
                component.repaint();
            }
        }
    }

    /**
     * Routes the AWT focus logger to the console at full detail, each line formatted by
     * LogFormatter with the Focus prefix.
     */
    public static void enableFocusLogging() {
        configureLogger("java.awt.focus.Component", "Focus");
    }

    public static void enableAwtEventLogging() {
        configureLogger("java.awt.event.Component", "AWTEvent");
    }

    /**
     * The root logger is set to ALL as well. The named logger does not pass records to parent
     * handlers, so each record is printed once, through its own console handler.
     */
    private static void configureLogger(String loggerName, String prefix) {
        Logger rootLogger = Logger.getLogger("");
        rootLogger.setLevel(Level.ALL);
        ConsoleHandler consoleHandler = new ConsoleHandler();
        consoleHandler.setLevel(Level.ALL);
        consoleHandler.setFormatter(new LogFormatter(prefix));

        Logger logger = Logger.getLogger(loggerName);
        logger.setLevel(Level.ALL);
        logger.setUseParentHandlers(false);
        logger.addHandler(consoleHandler);
    }

    /**
     * Finds the deepest component at the given coordinates by descending into child containers.
     *
     * @param parent the component to search within
     * @param x x-coordinate in parent's coordinate space
     * @param y y-coordinate in parent's coordinate space
     * @return null if the point is outside the parent, the first non-null hit among the children,
     *   or the parent itself
     */
    public static Component findDeepestComponentAt(Component parent, int x, int y) {
        // Point outside the parent gives null. Children are checked in getComponents order and the
        // first hit wins; a container child with no deeper hit returns itself. Example: a point at
        // (30,15) and a child at (20,10) are tested in the child as (10,5).
        if (!parent.contains(x, y)) {
            return null;
        }

        if (parent instanceof Container) {
            Container container = (Container) parent;
            for (Component child : container.getComponents()) {
                if (child == null) {
                    continue;
                }

                Point location = child.getLocation();
                Component deepest = (child instanceof Container)
                                    ? findDeepestComponentAt(child, x - location.x, y - location.y)
                                    : child.getComponentAt(x - location.x, y - location.y);

                if (deepest != null) {
                    return deepest;
                }
            }
        }

        return parent;
    }


    public static Insets zeroInsets() {
        // A new instance on each call, so callers may change it freely.
        return new Insets(0, 0, 0, 0);
    }

	/**
	 * Package-level entry to checkImagesLoaded, with the same clearing of ready entries in the
	 * array.
	 */
	static boolean imagesLoaded(final Image[] images, final ImageObserver observer) {
		return checkImagesLoaded(images, observer);
	}

    /**
     * The same Dimension instance as SMALL_SIZE.
     */
    public static final Dimension SPACER_SIZE = SMALL_SIZE;

    public static Font adjustFont(Font font) {
        // A null font falls back to the label font from UIManager.
        return font == null ? getLabelFont() : font;
    }

    public static Font bold(Font font) {
        return getBoldFont(font);
    }

    public static Font enlarge(Font font) {
        return getBiggerFont(font);
    }

    public static Font shrink(Font font) {
        return getSmallerFont(font);
    }

    public static Color foregroundFor(Component component) {
        // Disabled components get the look and feel's disabled label colour.
        return component.isEnabled() ? component.getForeground() : UIManager.getColor("Label.disabledForeground");
    }

    /** The label's colour, or black or white where it would not stand out on the label's background. */
    /** The label's color made to stand out on the background it is seen on: its first opaque ancestor's. */
    public static Color getDistinctForeground(JLabel label) {
        // Walks up from the label until a component is opaque or has no parent; the topmost one is
        // used even when it is not opaque.
        Component owner = label;
        while (!owner.isOpaque() && owner.getParent() != null) {
            owner = owner.getParent();
        }
        Color background = owner.getBackground();
        return twslaunch.jutils.ColorUtils.contrastColor(label.getForeground(), background);
    }

    public static Color getGentleDistinctForeground(JLabel label) {
        // Mixes the contrast colour with the label's own colour through ColorUtils.mix.
        return twslaunch.jutils.ColorUtils.mix(getDistinctForeground(label), label.getForeground());
    }

    public static boolean isUiComponent(Component component) {
        // UIResource marks objects installed by the look and feel.
        return component instanceof javax.swing.plaf.UIResource;
    }

    public static void installTooltip(JComponent component) {
        // Registering lets the shared ToolTipManager show tooltips for the component.
        ToolTipManager.sharedInstance().registerComponent(component);
    }

    public static void refresh(JComponent... components) {
        for (JComponent c : components) {
            c.revalidate();
            c.repaint();
        }
    }

    public static Component gap() {
        return createSmallRigidArea();
    }

    public static JPanel row(Component... components) {
        // Plain horizontal box in argument order, opaque as JPanel is by default.
        JPanel row = new JPanel();
        row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
        for (Component c : components) {
            row.add(c);
        }
        return row;
    }

    public static JPanel horizontalPanel(JComponent... components) {
        // Left-aligned flow with no gaps, non-opaque.
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel.setOpaque(false);
        for (JComponent c : components) {
            panel.add(c);
        }
        return panel;
    }

    /** Escape closes the window of the root pane. */
    public static void configureRootPane(RootPaneContainer container) {
        // Escape is bound while focus is anywhere in the window.
        javax.swing.JRootPane rootPane = container.getRootPane();
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closeWindow");
        rootPane.getActionMap().put("closeWindow", new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                Window window = SwingUtilities.getWindowAncestor(rootPane);
                if (window != null) {
                    // Dispatching WINDOW_CLOSING runs the window's close operation and listeners
                    // as if its close button had been used.
                    window.dispatchEvent(new java.awt.event.WindowEvent(window, java.awt.event.WindowEvent.WINDOW_CLOSING));
                }
            }
        });
    }

    public static void makeDefaultButton(JButton button) {
        // The button must already be in a root pane; otherwise nothing changes.
        javax.swing.JRootPane rootPane = SwingUtilities.getRootPane(button);
        if (rootPane != null) {
            rootPane.setDefaultButton(button);
        }
    }

    public static JPanel createButtonRow(JButton button, int vgap, int hgap, int alignment) {
        // FlowLayout takes alignment, horizontal gap, vertical gap, while this method takes the
        // vertical gap before the horizontal one.
        JPanel row = new JPanel(new FlowLayout(alignment, hgap, vgap));
        row.add(button);
        return row;
    }

    public static JPanel createPanel() {
        return new JPanel();
    }

    public static Color getReadOnlyBackground() {
        return UIManager.getColor("TextField.inactiveBackground");
    }

    public static Component createLargeGap() {
        // 5x5, where createSmallGap gives 2x2.
        return Box.createRigidArea(new Dimension(GAP_LARGE, GAP_LARGE));
    }

    public static Component createSmallGap() {
        return Box.createRigidArea(TINY_SIZE);
    }

    public static Component createNarrowGap() {
        return createThinHorizontalGap();
    }

    public static Component createHorizontalGap() {
        return createStandardHorizontalGap();
    }

    public static Component createStrut(int size) {
        // Square rigid area of size pixels each way.
        return Box.createRigidArea(new Dimension(size, size));
    }

    public static void makeCompact(JButton button) {
        // No vertical margin and 2 pixels on each side.
        button.setMargin(new Insets(0, GAP_SMALL, 0, GAP_SMALL));
    }
}
