/*
 * A blade tab for the main window, which keeps the root view it was made for.
 */
package veldaren.plaf.blade;

import trader.tab.TabbedFrame;

/**
 * Blade tab that stands for the main window, the root view whose pages the blade lists.
 */
public class MainWindowTab extends BladeTab {
    private final TabbedFrame m_rootView;

    public MainWindowTab(TabbedFrame rootView) {
        // A null root view gives an empty title. Otherwise the view's title is read once, at
        // construction.
        super(rootView == null ? "" : rootView.getTitle());
        m_rootView = rootView;
    }

    public TabbedFrame getRootView() {
        return m_rootView;
    }
}
