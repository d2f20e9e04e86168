/*
 * Static forwarders: the overline model comes from OverlineModels and attachRow goes to
 * MdButtons.bind. detachRow only clears the row's subscribed flag.
 */
package feature.mdbuttons;

import jccp.MarketDataType;

import jclient.MarketRowData;
import jclient.record.KeepAlivePreference;

import jtable.basic.TableComponent;
import jtable.jtsrow.JtsRow;
import jtable.overline.OverlineDataType;
import jtable.overline.OverlineModel;

/**
 * The portfolio tables' name for {@link MdButtons}.
 */
public final class MarketDataButtons {

    private MarketDataButtons() {
    }

    public static OverlineModel<JtsRow> createOverlineModel(OverlineDataType type, MarketDataType dataType,
            KeepAlivePreference preference, boolean keepAlive) {
        return OverlineModels.create(type, dataType, preference, keepAlive);
    }

    /** Market data can be asked for while no quotes come in for the contract. */
    public static boolean canRequestMarketData(jclient.RatingCell rating) {
        // A null rating gives false; otherwise the result is true only while the rating is not
        // active.
        return rating != null && !rating.isActive();
    }

    public static void attachRow(MarketRowData row, MdButtonAware<?> table) {
        MdButtons.bind(row, table);
    }

    public static void detachRow(MarketRowData row, TableComponent table) {
        row.setSubscribed(false);
    }
}
