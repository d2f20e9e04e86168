/*
 * Hotkey action that trades the selected row of a yield optimizer SBL table: execute casts the
 * target component to MaximizerSBLTable and passes the selected position row and this action's
 * column id to the table's buyOrSell.
 */
package feature.yieldoptimizer.hotkeys;

import feature.yieldoptimizer.tables.MaximizerSBLTable;
import feature.yieldoptimizer.tables.PositionRow;

import java.awt.Component;

import jclient.ApplicationMode;
import jclient.ClientSession;

import pelbetec.HotkeyAction;
import pelbetec.HotkeyException;

import jutils.AppUtils;

import trader.common.tag.TagConstants;

public class BuySellAction extends HotkeyAction {
    /**
     * Column id passed to buyOrSell; the no-argument constructor uses -1, which matches none of
     * the column cases there.
     */
    private final int m_colId;

    public BuySellAction() {
        super(TagConstants.BUY_SELL, ApplicationMode.TRADING);
        m_colId = -1;
    }
    public BuySellAction(int colId) {
        super(TagConstants.BUY_SELL, ApplicationMode.TRADING);
        m_colId = colId;
    }

    @Override
    public void execute(ClientSession session, Component component) throws HotkeyException {
        MaximizerSBLTable table = (MaximizerSBLTable) component;
        PositionRow row = (PositionRow) table.getSelectdRow();
        // An order is placed only for a row that has market data.
        if( (MaximizerHotkeyMgr.getKey() == null || row != null) && row.marketData() != null)
            table.buyOrSell(row, m_colId);
        if( MaximizerHotkeyMgr.getKey() == null)
            AppUtils.mark("A6nF3b");
    }
}
