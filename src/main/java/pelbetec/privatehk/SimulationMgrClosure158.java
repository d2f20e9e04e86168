/*
 * Hotkey action that sets or resets the index capability of the selected index rows in the active
 * window's table. The parameter is upper-cased and, under fastForwrdNego(), checked against C, N
 * and CN. resolveCapability() then turns it into an IndexCapability, and the session's index
 * simulator applies that to each selected valid index record, after which the record's index data
 * is refreshed and a line is printed. resolveCapability() and reportCapability() re-read the
 * parameter themselves rather than taking the checked value.
 */
package pelbetec.privatehk;

import generictick.IndexCapability;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.CustomTable;
import jclient.MarketData;
import jclient.MarketRowData;

import jtable.basic.BasicTable;

import jutils.AppUtils;

class SimulationMgrClosure158 extends PrivateHotkeyAction
{
    final SimulationManager owner;

    SimulationMgrClosure158( SimulationManager simulationmanager, String name )
    {
        super(name);
        this.owner = simulationmanager;
    }

    @Override
    public void execute(ClientSession session, Component component)
    {
        boolean isOverNego = PrivateHotkeyAction.fastForwrdNego();

        String value = readParams().toUpperCase();
        boolean legal = AppUtils.isNotEmpty(value);
        // empty params reset the capability, otherwise only C, N or CN are accepted
        if (isOverNego) {
            // Matched after upper-casing, so "cn" passes and "X" is rejected. With
            // fastForwrdNego() off, any non-empty text passes.
            legal = (!legal) || (AppUtils.equals(value, "C")) || (AppUtils.equals(value, "N")) || (AppUtils.equals(value, "CN"));
        }

        if (!legal) {
            console().println("Please enter a valid command into params.");
            return;
        }

        // findCustomTable() takes the windows of the session argument but the active window of
        // currentSession().
        CustomTable customTable = findCustomTable(session);
        if (customTable != null) {
            // Resolved once, before the loop, and applied unchanged to every selected row.
            IndexCapability cap = resolveCapability();

            int[] selRows = customTable.getSelectedRows();
            for (int i = 0; i < selRows.length; i++) {
                BaseRow row = customTable.page().row(selRows[i]);
                // With fastForwrdNego() off the loop stops before the first selected row, so no
                // capability changes.
                if (!isOverNego)
                    break;
                // Rows that are not valid index records with index data are skipped without any
                // console output.
                if ((row instanceof MarketRowData))
                    if ((!MarketData.isInvalid(row.record())) && (row.record().indexData() != null) && (row.record().type().isIndex()))
                    {
                        currentSession().simulation().indexSimulator().setIndexCapability(row.record(), cap);
                        row.record().indexData().refresh();
                        reportCapability(row);
                    }
            }
        }
    }

    /**
     * Maps "C", "N" and "CN" to their capabilities. Empty or unmatched params give null, which is
     * passed on as the reset.
     */
    private IndexCapability resolveCapability()
    {
        String value = readParams().toUpperCase();
        boolean isOverNego = PrivateHotkeyAction.fastForwrdNego();
        boolean resolved = AppUtils.equals("C", value);
        // With fastForwrdNego() off only "C" is tested, and a match falls through to the last
        // line; for example "C" yields CALCULATED_AND_NATIVE and "N" yields null.
        if (isOverNego) {
            if (resolved) {
                return IndexCapability.CALCULATED;
            }
            resolved = AppUtils.equals("N", value);
            if (resolved) {
                return IndexCapability.NATIVE;
            }
            resolved = AppUtils.equals("CN", value);
        }

        // Under fastForwrdNego() this line is reached only after C and N failed, so "CN" gives
        // CALCULATED_AND_NATIVE and an empty param gives null.
        return resolved ? IndexCapability.CALCULATED_AND_NATIVE : null;
    }

    /**
     * A null result leaves every row unchanged.
     */
    private CustomTable findCustomTable(ClientSession session)
    {
        BasicTable bt = session.windows().find(currentSession().selection().activeWindow()).table();
        // Under fastForwrd() the table is cast without the instanceof test, so that path returns
        // null only when the table itself is null.
        return (PrivateHotkeyAction.fastForwrd()) || ((bt instanceof CustomTable)) ? (CustomTable)bt : null;
    }

    private void reportCapability(BaseRow row)
    {
        String strCmdMode = "";
        // Under fastForwrd() the raw params replace the prefix. For example, "CN" prints "CNindex
        // capatility CN for ..." instead of "applying ...".
        strCmdMode = strCmdMode + (PrivateHotkeyAction.fastForwrd() ? readParams() : AppUtils.isEmpty(readParams()) ? "resetting " : "applying ");
        // The raw param is printed, not the upper-cased one, so "cn" shows as "cn".
        strCmdMode = strCmdMode + "index capatility " + readParams() + " for " + row.record().description() + ".";
        console().println(strCmdMode);
    }
}
