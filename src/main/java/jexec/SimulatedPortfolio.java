/*
 * Keeps execution records in a list in the order they were added.
 */
package jexec;

import java.util.ArrayList;
import java.util.List;

/**
 * The executions a simulated account has played back; clear() empties it.
 */
public class SimulatedPortfolio {

    private final List<ExecutionRecord> m_executions = new ArrayList<>();

    public void add(ExecutionRecord execution) {
        m_executions.add(execution);
    }

    public List<ExecutionRecord> executions() {
        // Returns the live list, so callers see later adds and clears, and their own changes go
        // into it.
        return m_executions;
    }

    public void clear() {
        m_executions.clear();
    }
}
