package feature.combo.position;

import java.util.List;

import jclient.MarketData;

/**
 * A combo position of an account: its leg contracts with their ratios, and the reference orders
 * closing it carry.
 */
public interface ComboPositionSource {

    Object reference();

    List<MarketData> legs();

    int ratio(MarketData leg);
}
