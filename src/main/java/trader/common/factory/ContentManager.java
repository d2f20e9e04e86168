/*
 * Opens the windows of a saved layout. Factories are tried in registration order: main window,
 * chart, quote matrix, then any added ones, and the first whose accepts returns true builds the
 * window. openWindows skips the main window kind and opens each other visible configuration
 * through openWindow, which runs the configuration's post processors and then restoreWindow.
 * restoreWindow builds the frame, applies the saved state to managed windows, records it in the
 * open list and shows it.
 */
package trader.common.factory;

import java.util.ArrayList;
import java.util.List;

import belvalio.ChartWindowContent;
import belvalio.WindowConfiguration;
import belvalio.WindowsSettings;
import trader.common.ClientSettings;
import com.ib.chart.ChartWindow;
import jclient.ClientSession;
import pelbetec.selection.OpenActionOrigin;
import jclient.TraderFrame;

/** Opens the windows of a layout through the factory of each window kind. */
public class ContentManager implements PostProcessContext, PostProcessParams
{
    private final WindowFactory m_mainWindowFactory =
            new WindowFactory(new WindowDescriptor("Main Window", new ClientSettings(0, "MainFrame")));
    private final WindowFactory m_chartFactory =
            new WindowFactory(new WindowDescriptor("Simple Content Window", new ClientSettings(1, "Chart"))) {
                @Override
                public TraderFrame createWindow(WindowConfiguration config)
                {
                    // With no chart content, or empty content, the window is built as a plain
                    // window by the base factory.
                    ChartWindowContent content = config.findFirstContent(ChartWindowContent.class);
                    if (content == null || content.isEmpty()) {
                        return super.createWindow(config);
                    }
                    // The configuration's title is used when set; otherwise the descriptor's name
                    // becomes the title.
                    ChartWindow window = ChartWindow.createChartWindow(content.getChartWindowSetting(), ClientSession.getInstance(),
                            config.getTitle() == null ? getDescriptor().getName() : config.getTitle(), getDescriptor().getSettings(), OpenActionOrigin.DEFAULT);
                    window.setWindowConfig(config);
                    // The saved configuration places the window, with the chart window's default
                    // size as the fallback.
                    place(window, config, window.getDefaultWindowSize());
                    // no restore callback: it would bring the chart to the front over the layout's later windows
                    window.restoreChart(null);
                    return window;
                }
            };
    private final WindowFactory m_quoteMatrixFactory =
            new WindowFactory(new WindowDescriptor("Quote Matrix Window", new ClientSettings(2, "QuoteMatrix")));
    /**
     * Order counts: an added factory is asked only after the three built-in ones, so it never
     * receives a configuration that one of them accepts.
     */
    private final List<WindowFactory> m_factories = new ArrayList<>();
    /**
     * Every frame restoreWindow builds is appended here; openWindow reads its result from the end
     * of this list.
     */
    private final List<TraderFrame> m_openWindows = new ArrayList<>();

    public ContentManager()
    {
        m_factories.add(m_mainWindowFactory);
        m_factories.add(m_chartFactory);
        m_factories.add(m_quoteMatrixFactory);
    }

    public WindowFactory getMainWindowFactory()
    {
        return m_mainWindowFactory;
    }

    public WindowFactory getChartFactory()
    {
        return m_chartFactory;
    }

    public WindowFactory getQuoteMatrixFactory()
    {
        return m_quoteMatrixFactory;
    }

    public void addFactory(WindowFactory factory)
    {
        m_factories.add(factory);
    }

    public WindowFactory getFactory(WindowConfiguration config)
    {
        for (WindowFactory factory : m_factories) {
            if (factory.accepts(config)) {
                return factory;
            }
        }
        // An unknown kind gets a new factory named after the configuration, with the current
        // factory count as its number; it is not registered, so each call builds another.
        return new WindowFactory(new WindowDescriptor(config.getNamePrimary(), new ClientSettings(m_factories.size(), config.getNameSecondary())));
    }

    public List<TraderFrame> openWindows(WindowsSettings settings)
    {
        List<TraderFrame> opened = new ArrayList<>();
        for (WindowConfiguration config : settings.getVisibleWindows()) {
            // the session opens its main window itself
            if (m_mainWindowFactory.accepts(config)) {
                continue;
            }
            // Results follow the order of the visible windows in the settings, main window left
            // out.
            opened.add(openWindow(config));
        }
        return opened;
    }

    public TraderFrame openWindow(WindowConfiguration config)
    {
        // The manager passes itself as both the post-process context and the parameters.
        config.runPostProcessors(this, this);
        restoreWindow(config, this);
        // The last entry is the frame restoreWindow has just appended.
        return m_openWindows.get(m_openWindows.size() - 1);
    }

    @Override
    public void restoreWindow(WindowConfiguration config, PostProcessParams params)
    {
        TraderFrame frame = getFactory(config).createWindow(config);
        if (frame instanceof veldaren.ManagedWindow) {
            // placed once displayable: a window placed before then lost its first later move under X
            frame.addNotify();
            config.applyWindowState((veldaren.ManagedWindow) frame);
        }
        // The frame is recorded before it is shown, so it is already in the open list when it
        // becomes visible.
        m_openWindows.add(frame);
        frame.setVisible(true);
    }

    public List<TraderFrame> getOpenWindows()
    {
        // The live list is returned, so callers see windows opened later and any change they make
        // alters the manager's list.
        return m_openWindows;
    }
}
