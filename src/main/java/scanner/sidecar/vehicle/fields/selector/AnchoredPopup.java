/*
 * Shows an undecorated dialog beside an anchor component and keeps it there while the anchor's
 * window moves or resizes. Showing registers a move listener on that window and a global
 * window-event listener once, guarded by attachFlag. Activation or focus moving to another window
 * disposes it. dispose removes both listeners once, guarded by detachFlag, and from then on
 * isDismissed is true, so show, pack and setVisible(true) do nothing and the popup cannot be
 * reopened. Many branches depend on Toggles.primary() and Toggles.alternate().
 */
package scanner.sidecar.vehicle.fields.selector;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import trader.workspace.predefined.ScreenFitter;

/**
 * 附属在其它组件上的弹窗.
 */
public class AnchoredPopup extends JDialog {
    //间隙;
    private static final int DEFAULT_GAP=2;
    private final Component anchor;
    /**
     * 1 is below (the default), 3 is above, 2 is right and 4 is left; updatePosition sets the
     * location to (0,0) for any other value.
     */
    private final int placement;
    private final int gap;

    /**
     * Added to the anchor's window, so moving or resizing that window re-runs updatePosition and
     * the popup follows the anchor.
     */
    class OwnerMoveListener extends ComponentAdapter{
        @Override
        public void componentMoved(ComponentEvent e) {
            AnchoredPopup.this.updatePosition();
        }

        @Override
        public void componentResized(ComponentEvent e) {
            AnchoredPopup.this.updatePosition();
        }
    }

    /**
     * Registered on the default Toolkit, so it sees window and window-focus events from every
     * window in the application, not just this one.
     */
    class EventWatcher implements AWTEventListener {
        @Override
        public void eventDispatched(AWTEvent event) {
            onWindowEvent(event);
        }
    }

    private final ComponentAdapter ownerMoveListener;

    /**
     * Holds a reference to this popup from the Toolkit's global listener list until dispose
     * removes it.
     */
    private AWTEventListener eventWatcher;

    private AtomicBoolean attachFlag;
    private AtomicBoolean detachFlag;

    public boolean isDismissed(){
        return detachGuard().get();
    }

    public AnchoredPopup(Window owner, Component anchor){
        //默认显示在组件下方;
        this(owner, anchor, 1, DEFAULT_GAP);
    }

    public AnchoredPopup(Window owner, Component anchor, int placement, int gap){
        super(owner);
        this.ownerMoveListener = new OwnerMoveListener();
        this.eventWatcher = new EventWatcher();
        this.anchor = anchor;
        this.placement = placement;
        this.gap = gap;
        //请求端点显示时的焦点;
        this.setFocusableWindowState(true);
        //不显示窗口边框;
        this.setUndecorated(true);
    }

    /**
     * Creates the flag lazily only when Toggles.primary() is false; otherwise it returns whatever
     * the field already holds.
     */
    private AtomicBoolean attachGuard(){
        if ( !Toggles.primary() ) {
            if ( attachFlag==null ) {
                attachFlag = new AtomicBoolean();
            }
        }
        return attachFlag;
    }

    private AtomicBoolean detachGuard(){
        if ( !Toggles.alternate() ) {
            if ( detachFlag==null ) {
                detachFlag = new AtomicBoolean();
            }
        }
        return detachFlag;
    }

    /**
     * Called from setVisible(true) only while the popup is hidden and not dismissed; compareAndSet
     * keeps repeated calls from adding the same listeners twice.
     */
    private void showAnchored(){
        boolean alternate = Toggles.alternate();
        if ( !alternate ) {
            if ( attachGuard().compareAndSet(false, true) ) {
                Window owner = SwingUtilities.getWindowAncestor(anchor);
                if ( !alternate ) {
                    if ( owner != null ) {
                        owner.addComponentListener(ownerMoveListener);
                    }
                } else {
                    owner.addComponentListener(ownerMoveListener);
                }
                Toolkit.getDefaultToolkit().addAWTEventListener(eventWatcher,  AWTEvent.WINDOW_EVENT_MASK | AWTEvent.WINDOW_FOCUS_EVENT_MASK);
            }
            // Positions the popup before it is made visible, so it first appears next to the
            // anchor; it uses the current popup size, so pack should already have run.
            updatePosition();
        }
        // Calls the superclass directly so the overridden setVisible does not run again.
        super.setVisible(true);
    }

    @Override
    public void show(){
        if ( !Toggles.primary() ) {
            if ( isDismissed() ) { return;}
        }
        super.show();
    }

    @Override
    public void pack(){
        if ( !Toggles.primary() ) {
            if ( isDismissed() ) { return;}
        }
        super.pack();
    }

    private void onWindowEvent(AWTEvent e){
        // On this path any other window becoming active or focused dismisses the popup, and so
        // does this popup losing activation or focus, unless isExcludedWindow accepts the window
        // involved.
        if ( !Toggles.primary() ) {
            if ( ( e.getID() == WindowEvent.WINDOW_ACTIVATED)      //窗口变成激活状态;
                    || (e.getID() == WindowEvent.WINDOW_GAINED_FOCUS))   //窗口获取焦点;
            {
                if (  ( e.getSource() != AnchoredPopup.this )  ) {
                    // The cast holds because the listener only subscribes to window and
                    // window-focus events, which are WindowEvents.
                    if ( isExcludedWindow(((WindowEvent) e).getWindow()) ) {
                        return;
                    }
                    onOutsideEvent(e);
                }
            } else if ( ( e.getID() == WindowEvent.WINDOW_DEACTIVATED )      //窗口失去激活状态;
                    || ( e.getID() == WindowEvent.WINDOW_LOST_FOCUS ) )      //窗口失去焦点;
            {
                if ( (e.getSource() == AnchoredPopup.this  ) ) {
                    if ( isExcludedWindow(((WindowEvent) e).getOppositeWindow()) ) {
                        return;
                    }
                    onOutsideEvent(e);
                }
            }
        } else {
            // Otherwise only activation of the popup itself triggers onOutsideEvent.
            if ( e.getID() == WindowEvent.WINDOW_ACTIVATED && e.getSource() == AnchoredPopup.this ) {
                onOutsideEvent(e);
            }
        }
    }

    /**
     * Subclasses override this to keep the popup open when focus moves to or from particular
     * windows, such as their own child dialogs.
     */
    protected boolean isExcludedWindow(Window w) {
        return false;
    }

    /**
     * Disposing is final, because dispose sets the detach flag and the popup then refuses to show
     * again.
     */
    protected void onOutsideEvent(AWTEvent e){
        this.dispose();
    }

    public int getPopupHeight() {
        return this.getHeight();
    }

    public int getPopupWidth() {
        return this.getWidth();
    }

    @Override
    public void setVisible(boolean b) {
        if ( !Toggles.alternate() ) {
            if ( b ) {
                // A second setVisible(true) while the popup is showing, or any call after
                // dismissal, does nothing.
                if ( !super.isVisible() && !isDismissed() ) {
                    showAnchored();
                }
                return;
            }
            if ( !super.isVisible() ) {
                return;
            }
        } else if ( !b ) {
            return;
        }
        // Hiding always disposes as well, so a hidden popup cannot be shown again.
        super.setVisible(false);
        this.dispose();
    }

    @Override
    public void dispose(){
        boolean alternate = Toggles.alternate();
        if ( !alternate ) {
            // compareAndSet removes the listeners only on the first dispose; super.dispose still
            // runs every time.
            if ( detachGuard().compareAndSet(false, true) ) {
                Window owner = SwingUtilities.getWindowAncestor(anchor);
                if ( !alternate ) {
                    if ( owner != null ) {
                        owner.removeComponentListener(ownerMoveListener);
                    }
                } else {
                    owner.removeComponentListener(ownerMoveListener);
                }
                Toolkit.getDefaultToolkit().removeAWTEventListener(eventWatcher);
            }
        }
        super.dispose();
    }

    public void updatePosition(){
        boolean alternate = Toggles.alternate();
        // Returns early when the anchor is hidden, or not on screen, because getLocationOnScreen
        // throws for a component that is not showing.
        if ( !anchor.isVisible() ) {
            return;
        }
        if ( !alternate ) {
            if ( !anchor.isShowing() ) {
                return;
            }
        }
        Point anchorPos = anchor.getLocationOnScreen();
        Point finalPos = new Point();
        Window window = SwingUtilities.getWindowAncestor(anchor);
        // Vertical flips are judged against the bounds of the screen that holds the anchor's
        // window.
        Rectangle screenBounds = ScreenFitter.instance().screenOf(window.getBounds()).bounds();
        if ( !alternate ) {
            switch (placement) {
                case 3: {   //上方, 空间不足时放到下方;
                    finalPos.x = anchorPos.x;
                    finalPos.y = anchorPos.y-gap-this.getPopupHeight();
                    if (finalPos.y < screenBounds.y) {
                        finalPos.y = anchorPos.y + gap + anchor.getHeight();
                    }
                    break;
                }
                case 1: {   //下方, 空间不足时放到上方;
                    finalPos.x = anchorPos.x;
                    finalPos.y = anchorPos.y + gap + anchor.getHeight();
                    // Example: anchor y=900, height 20, gap 2, popup height 200, screen height
                    // 1080; 922+200 exceeds 1080, so y becomes 900-2-200=698.
                    if (finalPos.y + this.getPopupHeight() > screenBounds.y + screenBounds.height) {
                        finalPos.y = anchorPos.y - gap - getPopupHeight();
                    }
                    break;
                }
                // The horizontal placements never flip and are not clamped to the screen.
                case 2: {   //右侧;
                    finalPos.y = anchorPos.y;
                    finalPos.x = anchorPos.x + gap + anchor.getWidth();
                    break;
                }
                case 4: {   //左侧;
                    finalPos.y = anchorPos.y;
                    finalPos.x = anchorPos.x - gap - this.getPopupWidth();
                    break;
                }
                default: {}
            }
        }
        this.setLocation(finalPos);
    }

    @Override
    protected JRootPane createRootPane() {
        // JDialog's constructor calls this during super(owner), before anchor, placement and gap
        // are assigned.
        return new PopupRootPane(this);
    }

    /**
     * Lets code in this package pass an event into the same dismissal logic that the Toolkit
     * listener uses.
     */
    static void forwardEvent(AnchoredPopup popup, AWTEvent e) {
        popup.onWindowEvent(e);
    }
}
