/*
 * Contract the order-defaults page drives: loadSettings when a preset is shown, applySettings on
 * Apply, and isChanged for the status answer.
 */
package feature.configure.order;

import belvalio.OrderDefault;

/**
 * An editor of one part of the order defaults on the order-defaults page: it loads its values from
 * the defaults, writes them back, and tells whether the user changed them.
 */
public interface OrderDefaultsEditor {

    /** How many sections of the page the editor fills (0 when it shows nothing). */
    int getSectionCount();

    void loadSettings(OrderDefault orderDefault);

    void applySettings(OrderDefault orderDefault);

    /**
     * Compares the shown values with the given preset without writing them into it.
     */
    boolean isChanged(OrderDefault orderDefault);
}
