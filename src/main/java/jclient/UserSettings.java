/*
 * Holds in-memory flags and defaults for one session. Session flags and news hints are reached
 * through the accessors at the end. Each nested holder is created once with its owner and is
 * handed out as the same object from then on. The boolean fields are volatile, so a value set on
 * one thread is seen on others.
 */
package jclient;

/** The user's settings that last for the session only. */
public class UserSettings {
    /** Choices already made in this session, so they are asked for once. */
    public static class SessionFlags {
        /**
         * Two separate flags: one records that the combo grouping question was handled, the other
         * that its default was applied; both start false and nothing here ties them together.
         */
        private volatile boolean m_comboGroupingChecked;
        private volatile boolean m_comboGroupingDefaultApplied;

        public boolean isComboGroupingChecked() {
            return m_comboGroupingChecked;
        }

        public void setComboGroupingChecked(boolean checked) {
            m_comboGroupingChecked = checked;
        }

        public boolean isComboGroupingDefaultApplied() {
            return m_comboGroupingDefaultApplied;
        }

        public void setComboGroupingDefaultApplied(boolean applied) {
            m_comboGroupingDefaultApplied = applied;
        }
    }

    /** The one-time hints of the user's windows. */
    public static class Preferences {
        /**
         * Starts false, so the popup counts as not yet shown until a caller sets it.
         */
        private volatile boolean m_popupShown;

        public boolean isPopupShown() {
            return m_popupShown;
        }

        public void setPopupShown(boolean shown) {
            m_popupShown = shown;
        }

        private volatile boolean m_diagnosticsVisible;

        /** Whether the errors that the session's diagnostics highlight are shown to the user, not only logged. */
        public boolean isDiagnosticsVisible() {
            return m_diagnosticsVisible;
        }

        public void setDiagnosticsVisible(boolean visible) {
            m_diagnosticsVisible = visible;
        }

        /**
         * Created once per Preferences, so every caller of getChartPreferences edits the same
         * chart defaults object.
         */
        private final ChartPreferences m_chartPreferences = new ChartPreferences();

        public ChartPreferences getChartPreferences() {
            return m_chartPreferences;
        }
    }

    /** The user's default settings for new charts. */
    public static class ChartPreferences {
        /**
         * Returned as the live object, not a copy, so changes made through getDefaults stay in
         * this holder.
         */
        private final jhmds.settings.ChartWindowConfig m_defaults = new jhmds.settings.ChartWindowConfig();

        public jhmds.settings.ChartWindowConfig getDefaults() {
            return m_defaults;
        }
    }

    /** The news windows' hints that the user has seen. */
    public static class NewsSettings {
        private volatile boolean m_newsWindowHintShown;

        public boolean isNewsWindowHintShown() {
            return m_newsWindowHintShown;
        }

        public void setNewsWindowHintShown(boolean shown) {
            m_newsWindowHintShown = shown;
        }
    }

    /**
     * Created with the settings and never replaced, so sessionFlags and newsSettings always return
     * the same objects.
     */
    private final SessionFlags m_sessionFlags = new SessionFlags();
    private final NewsSettings m_newsSettings = new NewsSettings();

    public NewsSettings newsSettings() {
        return m_newsSettings;
    }

    public SessionFlags sessionFlags() {
        return m_sessionFlags;
    }
}
