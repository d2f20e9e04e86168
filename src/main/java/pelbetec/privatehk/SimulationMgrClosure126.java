/*
 * Hotkey action that turns its text parameter into a binary two-quote payload and injects it as a
 * top-of-book tick into the record cell of the selected row's market data. When no row is selected
 * it falls back to the simulation manager's current contract. execute picks the market data and
 * resolves its record cell, then hands the parameter (or a default text) to buildQuoteBytes. After
 * a successful build it injects the payload, prints the record summary and notifies every observer
 * of the record source so that views refresh.
 */
package pelbetec.privatehk;

import generictick.GenericTickInjector;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import jccp.MarketDataType;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.IRecObservable;
import jclient.MarketData;
import jclient.RatingCell;
import jclient.record.KeepAlivePreference;
import jclient.record.RecordInfo;

import jutils.AppUtils;

class SimulationMgrClosure126
extends PrivateHotkeyAction {
    /**
     * Manager whose current contract is used as the market data when the main table has no
     * selected row.
     */
    final SimulationManager simulationManager;

    SimulationMgrClosure126(SimulationManager simulationManager, String string) {
        super(string);
        this.simulationManager = simulationManager;
    }

    @Override
    public void execute(ClientSession clientSession, Component component) {
        GenericTickInjector tickInjector = new GenericTickInjector();
        // bl is the inverse of flowFlag(); when it is true the method ends with the selection
        // prompt instead of injecting, and the default-text fallback below is not applied.
        boolean bl = !flowFlag();
        BaseRow baseRow = this.getController().getMainTable().getSelectedRow();
        MarketData marketData;
        if (bl || baseRow != null) {
            marketData = baseRow.getMarketData();
        } else {
            // no row selected: fall back to the manager's current contract
            if (SimulationManager.getCurrentContract(this.simulationManager) == null) {
                this.output().print("Select some symbol row with a ticker in table");
                return;
            }
            marketData = SimulationManager.getCurrentContract(this.simulationManager);
        }
        // The cell fetched with KeepAlivePreference.AS_IS is both the injection target and the
        // source of the record summary printed below.
        RatingCell ratingCell = marketData.getRecordSource().getCell(KeepAlivePreference.AS_IS);
        RecordInfo recordInfo = ratingCell.getRecord();
        // When bl is false and the parameter is blank, AppUtils.DEFAULT_TEXT is parsed in its
        // place; otherwise the parameter is used as given.
        String string = !bl && AppUtils.isBlank(this.getParameter()) ? AppUtils.DEFAULT_TEXT : this.getParameter();
        byte[] arrby = this.buildQuoteBytes(string);
        if (!bl) {
            // buildQuoteBytes returns null for any input that does not yield exactly two quotes,
            // so only the injection is skipped; the summary print and observer notification still
            // run.
            if (arrby != null) {
                tickInjector.inject(0, 0.0, arrby, ratingCell, marketData.getSymbol(), MarketDataType.TOP);
            }
            this.output().print("Muni record for: " + marketData.getSymbol() + " " + recordInfo.getSummary());
            // Scope.ALL with ObserverType.ALL pushes the change to every registered observer of
            // the record source.
            marketData.getRecordSource().notifyObservers(IRecObservable.Scope.ALL, IRecObservable.ObserverType.ALL);
        } else {
            this.output().print("Select some symbol row with a ticker in table");
        }
    }

    /**
     * Serialises a version int followed by size (int), price and yield (floats) for each
     * '|'-separated quote; a valid input of two quotes gives 28 bytes.
     */
    private byte[] buildQuoteBytes(String string) {
        byte[] arrby = null;
        boolean bl = !flowFlag();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            // The version int comes first, so a valid payload is 4 bytes plus 12 per quote (int
            // size, float price, float yield): 4 + 2 * 12 = 28.
            dataOutputStream.writeInt(1);
        }
        catch (IOException iOException) {
            this.output().print("can not wite vesrion to the stream");
        }
        boolean blank = AppUtils.isBlank(string);
        // With bl set the method returns before any parsing: a one-byte array for blank input and
        // an empty array otherwise.
        if (bl) {
            return new byte[blank ? 1 : 0];
        }
        if (blank) {
            return new byte[0];
        }
        for (String string2 : string.split("\\|")) {
            string2 = string2.trim();
            this.output().print(string2);
            if (!string2.contains("@")) {
                this.output().print("quote format is invalid, the quote must be in size@price;yield format");
                continue;
            }
            try {
                // The size is written before the ';' check, so a quote with '@' but no ';' leaves
                // a lone 4-byte size in the stream, and the final length check then rejects the
                // payload.
                dataOutputStream.writeInt(Integer.parseInt(string2.split("@")[0]));
                String string3 = string2.split("@")[1];
                this.output().print(string3);
                if (!string3.contains(";")) {
                    this.output().print("quote format is invalid, the quote must be in size@price;yield format");
                    continue;
                }
                dataOutputStream.writeFloat(Float.parseFloat(string3.split(";")[0]));
                dataOutputStream.writeFloat(Float.parseFloat(string3.split(";")[1]));
            }
            catch (Exception exception) {
                this.output().print("quote format is invalid, the quote must be in size@price;yield format");
            }
        }
        arrby = byteArrayOutputStream.toByteArray();
        // Only exactly 28 bytes passes: one quote (16 bytes), three quotes (40) or any partial
        // write gives null.
        if (arrby != null && arrby.length == 28) return arrby;
        this.output().print("Wrong quote format; must be two quotes in size@price;yield|size@price;yield");
        return null;
    }
}
