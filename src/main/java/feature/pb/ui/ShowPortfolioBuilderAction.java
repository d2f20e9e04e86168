/*
 * Opens the Portfolio Builder through PortfolioBuilderLauncher. It opens either inside the desktop
 * that holds the event source or by the launcher's standalone open. Both are gated by the
 * portfolio builder permission of the client context.
 */
package feature.pb.ui;

import feature.desktop.DesktopContainer;
import feature.desktop.DesktopLayoutUtil;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JFrame;

import jclient.ApplicationMode;
import jclient.ClientSession;

import pelbetec.HotkeyAction;
import pelbetec.selection.OpenActionOrigin;

import trader.common.action.ActionDescriptor;
import trader.common.tag.TagConstants;

// Hotkey action that opens the Portfolio Builder
public class ShowPortfolioBuilderAction extends HotkeyAction {

    public static final ActionDescriptor SHOW_ACTION = new ActionDescriptor(ShowPortfolioBuilderAction.class,
            TagConstants.PORTFOLIO_BUILDER);

    /**
     * When true, perform first tries the enclosing desktop; the no-argument constructor leaves it
     * false.
     */
    private boolean m_openTab;

    public ShowPortfolioBuilderAction() {
        this(false);
    }

    public ShowPortfolioBuilderAction(boolean openTab) {
        super(TagConstants.PORTFOLIO_BUILDER, true, ApplicationMode.TRADING);
        m_openTab = openTab;
    }

    @Override
    public boolean isDisabled() {
        // Disabled exactly when the permission check fails, matching the guard at the start of
        // perform.
        return !isTradingEnabled();
    }

    @Override
    public void perform(ClientSession context, Component eventSource) {
        if (!isTradingEnabled()) {
            return;
        }
        if (!(eventSource instanceof JComponent)) {
            return;
        }

        // The request takes its frame from the source's JFrame ancestor when the selection
        // supplies none.
        OpenActionOrigin request = getSelection((Object) eventSource);
        if (request.getFrame() == null) {
            request.setFrame((JFrame) findAncestor(JFrame.class, eventSource));
        }
        // With m_openTab set but no desktop found, control falls through to the standalone open
        // below.
        if (m_openTab) {
            final DesktopContainer desktop = DesktopLayoutUtil.findDesktop(eventSource);
            if (desktop != null) {
                PortfolioBuilderLauncher.openInDesktop(desktop, request);
                return;
            }
        }
        PortfolioBuilderLauncher.open(request, false);
    }

    public static boolean isTradingEnabled() {
        return getClientContext().getPermissions().isPortfolioBuilderAllowed();
    }
}
