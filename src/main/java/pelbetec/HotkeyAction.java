/*
 * Base class for user actions. It keeps the action's tag, display name, application mode and
 * on/off state, and holds the static helpers that find an action's selection, hotkey handler and
 * enclosing window from the component it was run on. Each helper walks up the parent chain from
 * that component, so the nearest ancestor wins. Callers run an action through execute, which by
 * default only forwards to perform.
 */
package pelbetec;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import jclient.ApplicationMode;
import jclient.ClientSession;

import pelbetec.selection.OpenActionOrigin;
import pelbetec.selection.SelectionProvider;
import pelbetec.selection.SelectionProviderOwner;
import pelbetec.selection.SelectionSource;

import trader.common.hotkey.AbstractHotkeyAction;
import trader.common.tag.ColumnTag;

/**
 * An action that a hotkey, a menu item or a toolbar button runs on the component it came from.
 * Subclasses override {@link #perform} (or {@link #execute}, which calls it).
 */
public abstract class HotkeyAction {
    private final ColumnTag m_tag;
    private final String m_name;
    private final boolean m_opensWindow;
    private final ApplicationMode m_mode;
    /**
     * Actions start enabled; only setActive changes this, and isDisabled reports its inverse.
     */
    private boolean m_active = true;

    protected HotkeyAction(ColumnTag tag, boolean opensWindow, ApplicationMode mode) {
        m_tag = tag;
        // The name is the tag's text, or null without a tag, so toString and getName can return
        // null.
        m_name = tag != null ? tag.toString() : null;
        m_opensWindow = opensWindow;
        m_mode = mode;
    }

    protected HotkeyAction(ColumnTag tag, ApplicationMode mode) {
        this(tag, false, mode);
    }

    /**
     * For actions without a tag: there is no mode, and the action never opens a window.
     */
    protected HotkeyAction(String name) {
        m_tag = null;
        m_name = name;
        m_opensWindow = false;
        m_mode = null;
    }

    public ColumnTag getTag() {
        return m_tag;
    }

    public String getName() {
        return m_name;
    }

    public boolean opensWindow() {
        return m_opensWindow;
    }

    public ApplicationMode getMode() {
        return m_mode;
    }

    public boolean isDisabled() {
        return !m_active;
    }

    /** Switches the action on or off, as the button-group configuration does. */
    public void setActive(boolean active) {
        m_active = active;
    }

    /** Called once after a new action is created for a button. */
    public void initialize() {
    }

    /**
     * A subclass that overrides execute skips perform unless it calls it itself.
     */
    public void execute(ClientSession session, Component component) throws HotkeyException {
        perform(session, component);
    }

    /**
     * Does nothing by default, so an action that overrides neither method runs without effect.
     */
    public void perform(ClientSession session, Component component) throws HotkeyException {
    }

    @Override
    public String toString() {
        return m_name;
    }

    public static ClientSession getClientContext() {
        return ClientSession.getInstance();
    }

    /**
     * getSelection, getSelectionContext and originOf all return the same origin for a given
     * source.
     */
    public OpenActionOrigin getSelection(Object source) {
        return originOf(source);
    }

    public static OpenActionOrigin originOf(Object source) {
        // Anything that is not a Component, null included, gives an origin with no component and
        // the DEFAULT selection source.
        if (!(source instanceof Component)) {
            return new OpenActionOrigin(null, SelectionSource.DEFAULT);
        }
        return OpenActionOrigin.fromComponent((Component) source);
    }

    public static OpenActionOrigin getSelectionContext(Object source) {
        return originOf(source);
    }

    /** The selection source of the component or of its nearest ancestor that has one; else the session's hotkey selection (the row last selected or clicked). */
    public static SelectionSource selectionSource(Component component) {
        SelectionSource source = SelectionSource.of(component);
        // The fallback provider has no component and an UNKNOWN context, and answers with the
        // selection that SelectionUtils gives for null.
        return source != null ? source : new pelbetec.selection.SelectionProviderImpl(null, pelbetec.selection.Context.UNKNOWN,
                s -> pelbetec.selection.SelectionUtils.selection(null));
    }

    /** The provider of the content (a DesktopContent or a window part), or null. */
    public static SelectionProvider getSelectionProvider(Object content) {
        // An owner's own provider wins over any source found through the component tree.
        if (content instanceof SelectionProviderOwner) {
            return ((SelectionProviderOwner) content).getSelectionProvider();
        }
        return content instanceof Component ? SelectionSource.of((Component) content) : null;
    }

    /** The content itself or its nearest ancestor that provides a hotkey handler, or null. */
    public static HotkeyHandlerProvider getHandlerProvider(Object content) {
        if (content instanceof HotkeyHandlerProvider) {
            return (HotkeyHandlerProvider) content;
        }
        if (!(content instanceof Component)) {
            return null;
        }
        // The cast holds because findAncestor returns only instances of the type it is asked for.
        return (HotkeyHandlerProvider) findAncestor(HotkeyHandlerProvider.class, content);
    }

    /** The hotkey handler of the component or of its nearest ancestor that has one (a chart panel, a toolbar, a window), or null. */
    public static AbstractHotkeyAction handlerFor(Component component) {
        for (Component c = component; c != null; c = c.getParent()) {
            // Each component is tested as HotkeyAware, then as a handler owner, then as a handler
            // provider; the first interface it implements decides.
            Object handler = c instanceof HotkeyAware ? ((HotkeyAware) c).getHotkeyHandler()
                : c instanceof HotkeyHandlerOwner ? ((HotkeyHandlerOwner) c).getHotkeyHandler()
                : c instanceof HotkeyHandlerProvider ? ((HotkeyHandlerProvider) c).getHotkeyHandler() : null;
            // A handler that is null or not an AbstractHotkeyAction does not stop the walk; the
            // search goes on to the parent.
            if (handler instanceof AbstractHotkeyAction) {
                return (AbstractHotkeyAction) handler;
            }
        }
        return null;
    }

    /** The component itself or its nearest ancestor of the class (or interface), or null. */
    public static Component findAncestor(Class<?> type, Object source) {
        if (!(source instanceof Component)) {
            return null;
        }
        // Starts with the source itself, so a component of the type is its own answer.
        for (Component c = (Component) source; c != null; c = c.getParent()) {
            if (type.isInstance(c)) {
                return c;
            }
        }
        return null;
    }

    public static Component getAncestorOfClass(Class<?> type, Component component) {
        return findAncestor(type, component);
    }

    public static Component ancestorOf(Class<?> type, Component component) {
        return findAncestor(type, component);
    }

    public static Window windowFor(Component component) {
        // A window is its own window; otherwise SwingUtilities finds the enclosing one, or null if
        // there is none.
        return component instanceof Window ? (Window) component : SwingUtilities.getWindowAncestor(component);
    }

    public static JFrame frameFor(Component component) {
        return (JFrame) findAncestor(JFrame.class, component);
    }

    /** The deepest component of the class under the mouse event, or null. */
    public static Component findComponent(Class<?> type, MouseEvent event) {
        Component source = event.getComponent();
        // A component that holds no children is itself the start of the upward search.
        if (!(source instanceof Container)) {
            return findAncestor(type, source);
        }
        Point p = event.getPoint();
        // The point is in the source's coordinates; null comes back when it lies outside the
        // source, and the search then starts from the source.
        Component deepest = SwingUtilities.getDeepestComponentAt(source, p.x, p.y);
        return findAncestor(type, deepest != null ? deepest : source);
    }
}
