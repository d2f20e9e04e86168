/*
 * Holds one MainWinType. The no-argument constructor leaves the type null until setType, so
 * getType may return null.
 */
package feature.mainwin;

import belvalio.ExtendedConfiguration;

/**
 * Marks a container window as a main window of the given kind, in the window's saved layout.
 */
public class MainWinConfiguration extends ExtendedConfiguration {

    private MainWinType m_type;

    public MainWinConfiguration() {
    }

    public MainWinConfiguration(MainWinType type) {
        m_type = type;
    }

    public MainWinType getType() {
        return m_type;
    }

    public void setType(MainWinType type) {
        m_type = type;
    }
}
