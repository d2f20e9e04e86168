/*
 * Iterates over the restorable window configurations of a WindowsSettings whose primary name
 * equals a given name. It stacks a name filter on top of VisibleIter, which has already dropped
 * the configurations not marked for restore. The constructor rejects a null or empty name with
 * IllegalArgumentException and then prefetches the first match. next returns that prefetched value
 * and looks ahead to the one after.
 */
package belvalio;

import java.util.Iterator;

class WindowsSettings$VisibleNamedIter
    implements Iterator<WindowConfiguration> {
  private final String m_namePrimary;
  private final Iterator<WindowConfiguration> m_i;
  private WindowConfiguration m_next;

  private WindowsSettings$VisibleNamedIter(WindowsSettings windowssettings, String namePrimary) {
    windowsSettings = windowssettings;
    m_next = null;
    if (namePrimary == null || namePrimary.length() == 0) {
      throw new IllegalArgumentException("primary window name could not be null or empty");
    } else {
      m_namePrimary = namePrimary;
      WindowsSettings.ensureInitialized(windowssettings);
      // Passing null as the marker reaches VisibleIter's private constructor.
      m_i = new WindowsSettings$VisibleIter(windowssettings, null);
      m_next = advanceToName();
      return;
    }
  }

    private WindowConfiguration advanceToName() {
      WindowConfiguration windowconfiguration = null;
      while (m_i.hasNext()) {
        WindowConfiguration windowconfiguration1 = m_i.next();
        // equals is called on the stored name, so a configuration whose primary name is null
        // simply does not match. For example, restorable A "chart", then B "quote", then C "chart"
        // yields A, then C.
        if (!m_namePrimary.equals(windowconfiguration1.getNamePrimary())) {
          continue;
        }
        windowconfiguration = windowconfiguration1;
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
        // The lookahead moves on after the current value is captured; a call after the end returns
        // null.
        m_next = advanceToName();
      }
    }

    @Override
    public void remove() {
      // Passes the call to VisibleIter.remove, which only logs a warning.
      m_i.remove();
    }

  // package-level access to the private constructor
  WindowsSettings$VisibleNamedIter(WindowsSettings windowssettings, String namePrimary, WindowsSettings$1 marker) {
    this(windowssettings, namePrimary);
  }

  final WindowsSettings windowsSettings;
}
