package feature.blotter;

import trader.configuration.data.button.ButtonsMgr;

/**
 * The bump buttons of the blotter, which raise or lower a ticket's price or size.
 */
public class BlotterBumpButtonsMgr extends ButtonsMgr {
}
