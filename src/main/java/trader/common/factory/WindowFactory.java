/*
 * Builds one frame from a saved WindowConfiguration. The contents come from the blade tabs or from
 * the configuration, the first content picks the frame class, and each content then adds its
 * components in order. accepts decides by name whether this factory handles a configuration, so it
 * is asked before createWindow. A blade window gets an extra tab that copies the selected index
 * back into the blade configuration, every tab change is reported to all contents, and the
 * descriptor's settings are attached last.
 */
package trader.common.factory;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;

import belvalio.AbstractContent;
import belvalio.BladeTabsConfiguration;
import belvalio.ListOfContents;
import belvalio.OptionTraderContent;
import belvalio.PortfolioContent;
import belvalio.WindowConfiguration;
import trader.option.OptionTraderFrame;
import trader.tab.TabbedFrame;
import trader.tab.TabContext;
import veldaren.plaf.blade.BladeTab;
import veldaren.plaf.blade.BladeTabsUtilities;
import jclient.TraderFrame;

/** Opens the windows of one kind: a tab frame that holds the components of the window's contents. */
public class WindowFactory
{
    private final WindowDescriptor m_descriptor;

    public WindowFactory(WindowDescriptor descriptor)
    {
        m_descriptor = descriptor;
    }

    public WindowDescriptor getDescriptor()
    {
        return m_descriptor;
    }

    public boolean accepts(WindowConfiguration config)
    {
        // Exact, case-sensitive match of the descriptor name against the configuration's primary
        // name.
        return m_descriptor.getName().equals(config.getNamePrimary());
    }

    public TraderFrame createWindow(WindowConfiguration config)
    {
        String title = config.getTitle();
        BladeTabsConfiguration blade = BladeTabsUtilities.getConfiguration(config);
        // a blade window's pages are the contents of its blade tabs
        ListOfContents contents = blade != null && blade.getTabContents() != null ? blade.getTabContents()
                : config.getContents() != null ? config.getContents() : new ListOfContents();
        // An untitled configuration falls back to the descriptor name.
        String frameTitle = title == null ? m_descriptor.getName() : title;
        // Only the first content decides: an option trader content gives OptionTraderFrame, a
        // portfolio content gives an AccountWindow, and anything else, no contents included, gives
        // a plain TabbedFrame.
        TabbedFrame frame = contents.size() > 0 && contents.get(0) instanceof OptionTraderContent
                ? new OptionTraderFrame(frameTitle) : contents.size() > 0 && contents.get(0) instanceof PortfolioContent
                ? new jalrotor.AccountWindow(frameTitle) : new TabbedFrame(frameTitle);
        // The 800x600 default applies only when no usable bounds were saved.
        place(frame, config, new Dimension(800, 600));
        if (config.getGroup() != null) {
            frame.setWindowGroup(config.getGroup());
        }
        // The loop index is the content's position passed to addComponents; loadContent always
        // gets 0 and runs only for contents that are not empty.
        for (int i = 0; i < contents.size(); i++) {
            AbstractContent content = contents.get(i);
            content.initContent();
            content.addComponents(i, frame);
            if (!content.isEmpty()) {
                content.loadContent(0, frame);
            }
        }
        BladeTab tab = blade == null ? null : blade.getType().createTab(frame);
        if (tab != null) {
            // the blade's own tab follows its pages; the selected tab is kept for the saved layout
            tab.keepIn(blade);
            frame.getTabComponent().addTab(tab.getTitle(), tab);
            // Clamps a saved index past the end to the last tab: e.g. a saved 5 with 3 tabs
            // selects 2.
            frame.selectTab(Math.min(blade.getSelectedTabIndex(), frame.getTabCount() - 1));
            // Registered after the first selection, so only later changes update the blade's saved
            // index.
            frame.getTabComponent().addChangeListener(e -> blade.setSelectedTabIndex(frame.getTabComponent().getSelectedIndex()));
        }
        // Every content hears every tab change, not only the content of the selected tab.
        frame.getTabComponent().addChangeListener(e -> {
            TabContext context = new TabContext(frame, frame.getCurrentTab());
            for (AbstractContent content : contents) {
                content.onTabChange(context);
            }
        });
        // Attached after the tabs and listeners are in place.
        m_descriptor.getSettings().attach(frame);
        return frame;
    }

    /** Puts the window where its configuration says, or gives it the size when none is saved. */
    protected static void place(Window window, WindowConfiguration config, Dimension size)
    {
        // Saved bounds are used only when width and height are positive. Otherwise only the size
        // is set and the saved position is ignored: e.g. bounds 0x0 at 100,100 give an 800x600
        // window.
        Rectangle bounds = config.getBounds();
        if (bounds != null && bounds.width > 0 && bounds.height > 0) {
            window.setBounds(bounds);
        } else {
            window.setSize(size);
        }
    }
}
