/*
 * Turns a double into display text with AppUtils.formatDouble. A formatter built as frozen appends
 * " F" to every value; the flag is fixed at construction.
 */
package pelbetec.privatehk;

import java.util.function.DoubleFunction;

import jutils.AppUtils;

/** Formats a contract's values as frozen (marked with a trailing "F") or as regular ones. */
class ValueFormatter implements DoubleFunction<String> {
    private final PrivateHotkeyAction m_action;
    private final boolean m_frozen;

    ValueFormatter(PrivateHotkeyAction action, boolean frozen) {
        m_action = action;
        m_frozen = frozen;
    }

    @Override
    public String apply(double value) {
        String text = AppUtils.formatDouble(value);
        return m_frozen ? text + " F" : text;
    }
}
