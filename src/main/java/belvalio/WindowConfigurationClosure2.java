/*
 * Passed to post-processors as their context; its one job is to turn a restore request into the
 * restore flag of a configuration.
 */
package belvalio;

import trader.common.factory.PostProcessContext;
import trader.common.factory.PostProcessParams;

/**
 * The context in which scheduleRestore runs a window's post-processors: a restore they ask for
 * marks the window to be restored with the layout.
 */
final class WindowConfigurationClosure2 implements PostProcessContext {
    private final WindowConfiguration m_configuration;

    WindowConfigurationClosure2(WindowConfiguration configuration) {
        m_configuration = configuration;
    }

    /**
     * A null config falls back to the configuration this context was made for. The flag is only
     * ever turned on here, never off.
     */
    @Override
    public void restoreWindow(WindowConfiguration config, PostProcessParams params) {
        (config != null ? config : m_configuration).setRestoreWindow(true);
    }
}
