package jclient;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import feature.selector.menu.SelectorListener;

/**
 * Calls {@link BoundsAwareWindow#accept()} when the window opens or the selector is confirmed.
 */
final class SelectorOpenAcceptListener extends WindowAdapter implements SelectorListener {

    final BoundsAwareWindow owner;
    /**
     * The constructor is private, so only this class can create instances.
     */
    private SelectorOpenAcceptListener(final BoundsAwareWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        /* do nothing */
    }

    @Override
    public void windowOpened(WindowEvent e) {
        owner.accept();
    }

    @Override
    public void onOK() {
        owner.accept();
    }
}
