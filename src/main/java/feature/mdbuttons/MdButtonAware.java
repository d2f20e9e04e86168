/*
 * Typed by the target whose access level changes. MdButtons.bind and MarketDataButtons.attachRow
 * accept any table of this type.
 */
package feature.mdbuttons;

import jclient.record.IAccessLevelListener;

import jtable.jtsrow.JtsRow;
import jtable.overline.OverlineDataType;
import jtable.overline.OverlineModel;

/**
 * A table whose rows show market-data buttons: it creates their overline model, turns a row's
 * marker on and off, and hears when a target's market-data access level changes.
 */
public interface MdButtonAware<T> {

    OverlineModel<JtsRow> createOverlineModel(OverlineDataType type);

    void processOverlineChange(JtsRow row);

    void onAccessLevelChanged(T target, IAccessLevelListener.Action action);

    boolean keepAliveAllowed();
}
