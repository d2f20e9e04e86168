/*
 * What a chain builder offers its option chain: the current click mode, whether more legs fit, and
 * adding a picked option with a side.
 */
package feature.chainbuilder;

import jclient.MarketData;
import jfix.FixCode;

/**
 * An option chain that builds a combination from the options the user clicks.
 */
public interface OptionChainBuilderFacade {

    OptionChainBuilderMode getMode();

    /** Whether another leg may still be picked. */
    boolean canSelect();

    /** Adds the option as a leg, bought or sold as the side says. */
    void selectOption(MarketData option, FixCode side);
}
