/*
 * Checks the feature in the selector state. When the feature is on, the listener's onOK runs at
 * once with no dialog. Otherwise FeatureEnableDialog asks the user, and a confirmation switches
 * the feature on before onOK runs; a refusal reaches onCancel.
 */
package feature.selector.menu;

import java.awt.Component;

import feature.selector.SelectorState;
import feature.selector.SelectorType;

import jclient.ClientSession;

/**
 * Opens a tool that belongs to a feature: at once when the feature is on, otherwise after the
 * user agreed to switch it on.
 */
public final class SelectorMenu {

    private SelectorMenu() {
    }

    public static void open(Component parent, SelectorType type, SelectorListener listener) {
        open(parent, ClientSession.getInstance().getSelectorState(), type, listener);
    }

    /**
     * Package-private, so code in this package can pass a state other than the session's.
     */
    static void open(Component parent, SelectorState state, SelectorType type, SelectorListener listener) {
        if (state.isEnabled(type)) {
            listener.onOK();
            return;
        }
        FeatureEnableDialog.show(parent, new SelectorListener() {
            @Override
            public void onOK() {
                // The feature is switched on first, so onOK finds it enabled and every feature
                // listener has already run.
                state.setSelected(type, true);
                listener.onOK();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        }, type.title());
    }
}
