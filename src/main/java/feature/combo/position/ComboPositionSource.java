/*
 * Read-only view of one combo position, which ComboPositionManager matches by its legs and passes
 * to its closer.
 */
package feature.combo.position;

import java.util.List;

import jalrotor.def.AccountSpec;
import jclient.MarketData;

/**
 * A combo position of an account: its leg contracts with their ratios, and the reference orders
 * closing it carry.
 */
public interface ComboPositionSource {

    Object reference();

    AccountSpec account();

    MarketData marketData();

    List<MarketData> legs();

    int ratio(MarketData leg);
}
