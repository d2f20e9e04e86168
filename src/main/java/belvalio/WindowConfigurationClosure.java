/*
 * Carries three things for the post-processing step of a window restore: a saved window
 * configuration, the client settings whose window receives it, and a completion to signal.
 */
package belvalio;

import java.awt.Window;

import trader.common.ClientSettings;
import trader.common.factory.ContentRestorer;
import trader.common.factory.PostProcessContext;
import trader.common.factory.PostProcessParams;

import twslaunch.trader.common.Disposable;

import veldaren.ManagedWindow;

/**
 * Queued by applyConfiguration: when the window's post-processors run, the saved geometry and
 * state go to the window of the client settings, then the completion is told.
 */
final class WindowConfigurationClosure implements ContentRestorer {
    private final WindowConfiguration m_configuration;
    private final ClientSettings m_settings;
    private final Disposable m_onComplete;

    WindowConfigurationClosure(WindowConfiguration configuration, ClientSettings settings, Disposable onComplete) {
        m_configuration = configuration;
        m_settings = settings;
        m_onComplete = onComplete;
    }

    @Override
    public void postProcess(PostProcessContext context, PostProcessParams params) {
        // When the settings are null, or the window isn't a ManagedWindow, the state is skipped
        // but the completion below still runs.
        Window window = m_settings == null ? null : m_settings.getWindow();
        if (window instanceof ManagedWindow) {
            m_configuration.applyWindowState((ManagedWindow) window);
        }
        // Reached whether or not the state was applied, so whoever waits on the completion is
        // released in both cases; a null completion is skipped.
        if (m_onComplete != null) {
            m_onComplete.destroy();
        }
    }
}
