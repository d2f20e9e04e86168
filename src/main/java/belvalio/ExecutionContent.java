/*
 * Keeps the trades window type next to the common content state.
 */
package belvalio;

import jexec.ExecTableColumnCollection;

/**
 * Saved state of the executions (trades) window: which window's trade columns it shows.
 */
public class ExecutionContent extends AbstractContent {

    /**
     * Null until setWinType is called.
     */
    private ExecTableColumnCollection.WinType m_winType;

    public ExecutionContent() {
    }

    public ExecTableColumnCollection.WinType getWinType() {
        return m_winType;
    }

    public void setWinType(ExecTableColumnCollection.WinType winType) {
        m_winType = winType;
    }

    @Override
    public String toString() {
        // The base text is appended after it and starts with a space.
        return "ExecutionContent: m_winType [" + m_winType + "]" + super.toString();
    }
}
