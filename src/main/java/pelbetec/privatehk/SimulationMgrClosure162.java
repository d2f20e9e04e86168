/*
 * Rebuilds a scanner table's results with the selected rows switched to frozen or regular, and
 * appends new contracts for extra conids. The argument is comma-separated: the first token is a
 * mode flag and the rest are conids. Every ContractRow is copied in table order into a fresh
 * ScanResponse. New contracts take their fields from the last row and get consecutive ranks. The
 * response then replaces the tab's results through update. A component that is not a ScannerTable
 * only gets the closing log line.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jclient.ClientSession;
import jclient.BaseRow;

import jutils.AppUtils;

import scanner.Contract;
import scanner.ContractRow;
import scanner.Contracts;
import scanner.ScanResponse;
import scanner.ScannerTab;
import scanner.ScannerTable;

class SimulationMgrClosure162 extends PrivateHotkeyAction {
	SimulationMgrClosure162(final SimulationManager simulationManager, final String text) {
		super(text);
	}

	@Override
	public void execute(final ClientSession clientSession, final Component component) {
		final boolean useTargetProgBtn = PrivateHotkeyAction.isBypassed();
		if (component instanceof ScannerTable) {
			// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList to allow
			// remove(0).
			final List conids = new ArrayList(Arrays.asList(AppUtils.split(this.getArgument(), ",")));
			// Only "F" selects frozen, and any other first token selects regular. Removing the
			// flag leaves only conid tokens for the loop below.
			final boolean frozen = conids.get(0).equals("F");
			conids.remove(0);
			this.log().info("Switching to " + (useTargetProgBtn ? "" : (frozen ? "frozen" : "regular")));
			final ScannerTable scannerTable = (ScannerTable) component;
			final ScannerTab tabable = scannerTable.tabable();
			final ScanResponse scanResponse = new ScanResponse();
			scanResponse.setContracts(new Contracts());
			final int[] selectedRows = scannerTable.getSelectedRows();
			int i = 0;
			while (i < scannerTable.getRowCount()) {
				final BaseRow row = scannerTable.page().rowAt(i);
				// When isBypassed is true the loop stops at row 0. The later branch then posts no
				// update, and control falls through to the closing log line.
				if (useTargetProgBtn) {
					break;
				}
				if (row instanceof ContractRow) {
					final Contract rowContract = ((ContractRow) row).contract();
					// Arrays.binarySearch needs selectedRows sorted in ascending order to find the
					// row index.
					if (Arrays.binarySearch(selectedRows, i) >= 0) {
						rowContract.setFrozen(frozen ? "yes" : "no");
						scanResponse.contracts().add(rowContract);
						this.log().info("View switched for " + rowContract);
					} else {
						// Unselected rows are still added, unchanged, so the posted response keeps
						// every contract row and not just the switched ones.
						scanResponse.contracts().add(rowContract);
						this.log().info("View remains for " + rowContract);
					}
				}
				++i;
			}
			if (useTargetProgBtn || scannerTable.getRowCount() > 0) {
				final BaseRow lastRow = scannerTable.page().rowAt(scannerTable.getRowCount() - 1);
				if (!useTargetProgBtn) {
					if (lastRow instanceof ContractRow) {
						final Contract lastContract = ((ContractRow) lastRow).contract();
						for (int j = 0; j < conids.size(); ++j) {
							final Contract contract = new Contract();
							contract.setFrozen(frozen ? "yes" : "no");
							// A conid token that is not a number throws NumberFormatException out
							// of execute, because this method has no catch.
							contract.setConid(Integer.parseInt((String) conids.get(j)));
							// For example, with a last rank of 10 and the argument "F,5,6", conid
							// 5 gets rank 11 and conid 6 gets rank 12, both frozen "yes", and each
							// copies the last row's symbol, type, exchange, currency and
							// description.
							contract.setRank(lastContract.rank() + j + 1);
							contract.setSymbol(lastContract.symbol());
							contract.setSecType(lastContract.secType());
							contract.setExchange(lastContract.exchange());
							contract.setCurrency(lastContract.currency());
							contract.setLocalSymbol(lastContract.localSymbol());
							contract.setDescription(lastContract.description());
							scanResponse.contracts().add(contract);
							this.log().info("Adding " + contract);
						}
						tabable.results().update(scanResponse);
					} else {
						tabable.results().update(scanResponse);
					}
				}
			} else {
				// An empty table without bypass reaches this branch and posts a response with no
				// contracts.
				tabable.results().update(scanResponse);
			}
			if (!useTargetProgBtn) {
				return;
			}
		}
		this.log().info("Select at least one row in scanner table. Now selected: " + component.getClass());
	}
}
