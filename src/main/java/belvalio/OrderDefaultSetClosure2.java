package belvalio;

import feature.selector.SelectorFlags;
import feature.selector.ServerConfig;
import feature.selector.ServerConfigListener;

final class OrderDefaultSetClosure2 implements ServerConfigListener {
    @Override
    public void serverConfigSelected(ServerConfig selected) {
        int[] flags = AbstractContent.flowFlags();
        boolean enabled = OrderDefaultSet.application().featureSettings().isEnabled(SelectorFlags.ORDER_PRESETS_SYNC);
        // With flow flags a refresh also needs the preset store to be available; without them the
        // feature flag alone decides.
        if (flags != null) {
            if (!enabled) {
                return;
            }
            enabled = OrderDefaultSet.presetStore().isAvailable();
        }
        if (enabled) {
            // Reloads the order defaults whenever a server config is selected and the checks pass.
            OrderDefaultSet.application().settings().orderDefaults().refresh();
        }
    }
}
