/*
 * Bundles what a spread builder panel needs: a factory that makes the legs table, the settings
 * that carry the table's layout and the hotkey flag, and a handler that receives hotkey triggers.
 * The panel's actions call trigger, which forwards to the handler the owning content installs with
 * setTriggerHandler. Until a handler is installed, triggers are dropped.
 */
package feature.spreadbuilder;

import jcolumn.Layout;

import trader.option.combo.ComboTable;

/**
 * The spread builder of an option window: the settings of its legs table and the factory that
 * makes that table.
 */
public class SpreadBuilder {

    /** Makes the legs table of a spread builder in a column layout. */
    public interface TableFactory {
        ComboTable createTable(Layout layout);
    }

    /** The legs table's column layout and whether the builder's hotkeys are bound. */
    public static class Settings {
        private final Layout m_tableLayout;
        private final boolean m_hotkeysEnabled;

        public Settings(Layout tableLayout, boolean hotkeysEnabled) {
            m_tableLayout = tableLayout;
            m_hotkeysEnabled = hotkeysEnabled;
        }

        public Layout getTableLayout() {
            return m_tableLayout;
        }

        public boolean isHotkeysEnabled() {
            return m_hotkeysEnabled;
        }
    }

    /** What a hotkey of the builder asks of the spread: its underlying stock as a leg, or delta neutrality. */
    public enum Trigger {
        STOCK, DELTA_NEUTRAL
    }

    private final TableFactory m_tableFactory;
    private final Settings m_settings;
    /**
     * Null until setTriggerHandler is called; it holds one handler only, so setting it again
     * replaces the earlier one.
     */
    private java.util.function.Consumer<Trigger> m_triggerHandler;

    public SpreadBuilder(TableFactory tableFactory, Settings settings) {
        m_tableFactory = tableFactory;
        m_settings = settings;
    }

    public TableFactory getTableFactory() {
        return m_tableFactory;
    }

    public Settings getSettings() {
        return m_settings;
    }

    /** The window that holds the builder acts on its hotkeys. */
    public void setTriggerHandler(java.util.function.Consumer<Trigger> handler) {
        m_triggerHandler = handler;
    }

    public void trigger(Trigger trigger) {
        // The null check turns a trigger fired before a handler is installed into a no-op instead
        // of a NullPointerException.
        if (m_triggerHandler != null) {
            m_triggerHandler.accept(trigger);
        }
    }
}
