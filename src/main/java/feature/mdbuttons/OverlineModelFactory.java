/*
 * A single generic method that passes all four arguments to OverlineModels.create. The caller
 * chooses the row type T instead of it being fixed to JtsRow.
 */
package feature.mdbuttons;

import jccp.MarketDataType;

import jclient.record.KeepAlivePreference;

import jtable.overline.OverlineDataType;
import jtable.overline.OverlineModel;

/**
 * The scanner tables' name for {@link OverlineModels}.
 */
public final class OverlineModelFactory {

    private OverlineModelFactory() {
    }

    public static <T> OverlineModel<T> create(OverlineDataType type, MarketDataType dataType, KeepAlivePreference preference,
            boolean keepAlive) {
        return OverlineModels.create(type, dataType, preference, keepAlive);
    }
}
