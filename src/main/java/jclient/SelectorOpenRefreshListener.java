package jclient;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import feature.selector.menu.SelectorListener;

/**
 * Calls {@link BoundsAwareWindow#refresh()} when the window opens or the selector is confirmed.
 */
final class SelectorOpenRefreshListener extends WindowAdapter implements SelectorListener {

    final BoundsAwareWindow owner;
    /**
     * The constructor is private, so only this class can create instances.
     */
    private SelectorOpenRefreshListener(final BoundsAwareWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        /* do nothing */
    }

    @Override
    public void windowOpened(WindowEvent e) {
        owner.refresh();
    }

    @Override
    public void onOK() {
        owner.refresh();
    }
}
