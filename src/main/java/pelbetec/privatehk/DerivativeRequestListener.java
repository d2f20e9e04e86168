/*
 * Logs the size of the result, the filter as text and the milliseconds since the start time the
 * listener was built with.
 */
package pelbetec.privatehk;

import java.util.Arrays;
import java.util.Collection;

import jalrotor.models.ResultCallback;

/** Logs how long the derivative cache took to answer, and how many derivatives it gave. */
class DerivativeRequestListener implements ResultCallback<Collection<?>> {
    private final PrivateHotkeyAction m_action;
    private final long m_start;
    private final Object[] m_filter;

    DerivativeRequestListener(PrivateHotkeyAction action, long start, Object[] filter) {
        m_action = action;
        m_start = start;
        m_filter = filter;
    }

    @Override
    public void execute(Collection<?> derivatives) {
        // The start must come from System.currentTimeMillis: a start of 1000 and an answer at 1250
        // logs 250 ms.
        m_action.output().log(derivatives.size() + " derivatives for " + Arrays.toString(m_filter) + " in "
                + (System.currentTimeMillis() - m_start) + " ms");
    }
}
