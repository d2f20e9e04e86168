/*
 * Serializable list of chart contracts that disposes each entry removed by index or by clear, and
 * answers questions about hidden and resolved entries. A trailing hidden entry is counted
 * specially when deciding whether any contract can be removed. deepCopy fills a new list with
 * clones of every entry.
 */
package belvalio.chart;

import java.io.Serializable;

import jclient.MarketData;

import jfix.PositionType;

import jtable.basic.BasicList;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

public class ListOfChartContractData extends BasicList<ChartContractData> implements ListOfXmlables<ChartContractData>, DontObfuscate, Serializable {
    private static final long serialVersionUID = 1;

    @Override
    public Class<ChartContractData> getElementClass() {
        return ChartContractData.class;
    }

    @Override
    public String getElementName() {
        return null;
    }

    public void removeHiddenContracts() {
        // Walks from the end so removing an entry does not shift the indices still to be visited.
        for (int i = size() - 1; i >= 0; i--) {
            ChartContractData ccd = get(i);
            if (ccd.isHidden()) {
                remove(ccd);
            }
        }
    }

    public boolean endsWithHidden() {
        // A list of zero or one element never counts as ending with a hidden entry, even if that
        // element is hidden.
        if (size() <= 1) {
            return false;
        }
        return get(size() - 1).isHidden();
    }

    public boolean hasRemovableContracts() {
        int minSize;
        int size = size();
        // One visible contract must remain, plus the trailing hidden one if present. With a hidden
        // last entry, the list needs three items before any is removable.
        if (endsWithHidden()) {
            minSize = 2;
        } else {
            minSize = 1;
        }
        return size > minSize;
    }

    public boolean allContractsResolved() {
        for (int i = 0; i < size(); i++) {
            ChartContractData ccd = get(i);
            boolean hidden = ccd.isHidden();
            // Hidden entries may lack a contract, so only visible ones must be resolved. An empty
            // list counts as resolved.
            if (!hidden && ccd.getContract() == null) {
                return false;
            }
        }
        return true;
    }

    public boolean containsContractFor(MarketData contract) {
        for (ChartContractData ccd : this) {
            // Matches by reference, not by equals.
            if (ccd.getContract() == contract) {
                return true;
            }
        }
        return false;
    }

    public boolean containsContractOf(PositionType positionType) {
        for (ChartContractData ccd : this) {
            MarketData contract = ccd.getContract();
            if (contract != null) {
                contract = ccd.getContract();
                if (contract.getPositionType() == positionType) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public ChartContractData remove(int i) {
        // Every removal by index disposes the removed entry before returning it to the caller.
        ChartContractData ccd = super.remove(i);
        ccd.dispose();
        return ccd;
    }

    @Override
    public void clear() {
        // Disposes all entries before emptying the list.
        for (ChartContractData ccd : this) {
            ccd.dispose();
        }
        super.clear();
    }

    public ListOfChartContractData deepCopy() {
        ListOfChartContractData copy = new ListOfChartContractData();
        for (ChartContractData ccd : this) {
            // Each entry is added as its clone, so the two lists hold separate entry objects and
            // disposal in one list does not reach the other's entries.
            ChartContractData copy2 = (ChartContractData) ccd.clone();
            copy.add(copy2);
        }
        return copy;
    }
}
