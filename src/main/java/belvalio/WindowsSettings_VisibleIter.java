/*
 * Iterates over a WindowsSettings' window configurations that are marked to be restored and skips
 * the rest. The constructor copies the configuration values into a list first, so changes to the
 * settings during iteration do not affect it. It then prefetches the first match. Each next call
 * returns the prefetched value and looks ahead to the one after. The object is its own Iterable,
 * so it can be traversed only once.
 */
package belvalio;

import java.util.ArrayList;
import java.util.Iterator;

import jutils.AppUtils;

class WindowsSettings$VisibleIter
    implements Iterator<WindowConfiguration>, Iterable<WindowConfiguration> {
  private final Iterator<WindowConfiguration> m_i;
  /**
   * The lookahead element; null means iteration is finished.
   */
  private WindowConfiguration m_next;

  private WindowsSettings$VisibleIter(WindowsSettings windowssettings) {
    windowsSettings = windowssettings;
    m_next = null;
    WindowsSettings.ensureInitialized(windowssettings);
    m_i = (new ArrayList<WindowConfiguration>(WindowsSettings.getConfigurations(windowssettings).values())).iterator();
    m_next = advance();
  }

    @Override
    public Iterator<WindowConfiguration> iterator() {
      return this;
    }

    private WindowConfiguration advance() {
      WindowConfiguration windowconfiguration = null;
      // Returns the next configuration with isRestoreWindow set, or null when the copied list runs
      // out.
      while (m_i.hasNext()) {
        WindowConfiguration candidate = m_i.next();
        if (!candidate.isRestoreWindow()) {
          continue;
        }
        windowconfiguration = candidate;
        break;
      }

      return windowconfiguration;
    }

    @Override
    public boolean hasNext() {
      return m_next != null;
    }

    @Override
    public WindowConfiguration next() {
      try {
        return m_next;
      } finally {
        // The finally block moves the lookahead on after the current value is captured; a call
        // after the end returns null.
        m_next = advance();
      }
    }

    @Override
    public void remove() {
      // Only logs a warning; the configuration is not removed.
      AppUtils.warning("Collection is read-only");
    }

  // package-level access to the private constructor
  WindowsSettings$VisibleIter(WindowsSettings windowssettings, WindowsSettings$1 marker) {
    // The extra parameter is ignored; VisibleNamedIter passes null for it.
    this(windowssettings);
  }

  final WindowsSettings windowsSettings;
}
