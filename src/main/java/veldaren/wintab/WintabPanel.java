/*
 * Takes its colors from the schema once, at construction. When a subclass also implements
 * WintabListener, the panel registers itself with the state, and destroy removes that
 * registration.
 */
package veldaren.wintab;

import javax.swing.JPanel;

/**
 * A panel of a window tab, painted in the tab's color schema. A panel that is a WintabListener
 * hears its state's changes until it is destroyed.
 */
public class WintabPanel extends JPanel {
    private final WintabState m_state;
    private final WintabColorSchemaStyle m_schema;

    public WintabPanel(WintabState state, WintabColorSchemaStyle schema) {
        m_state = state;
        m_schema = schema;
        // Colors are read once, so a later theme change does not reach the panel until its colors
        // are set again.
        setBackground(schema.background());
        setForeground(schema.foreground());
        // The instanceof test sees the subclass, but registration happens inside this constructor,
        // before the subclass's own fields are initialized.
        if (this instanceof WintabListener) {
            state.addListener((WintabListener) this);
        }
    }

    public WintabState getState() {
        return m_state;
    }

    public WintabColorSchemaStyle getColorSchema() {
        return m_schema;
    }

    public void destroy() {
        if (this instanceof WintabListener) {
            m_state.removeListener((WintabListener) this);
        }
    }
}
