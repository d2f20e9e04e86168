/*
 * Sets the option exercise instruction on the item behind the first selected row of the option
 * exercise table. The parameter is an index into OptionExerciseInstruction.values(). The chosen
 * instruction replaces any existing holder attribute, and then the item is marked unmodified and
 * submitted.
 */
package pelbetec.privatehk;

import feature.details.common.AttributeFactory;
import feature.optionexercise.data.ExerciseRow;
import feature.optionexercise.instruction.ExerciseItem;
import feature.optionexercise.instruction.OptionExerciseInstruction;

import norrivio.Attribute;
import norrivio.attribs.exercise.OptionExerciseInstructionHolder;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jutils.AppUtils;

class SimulationMgrClosure67 extends PrivateHotkeyAction {
	SimulationMgrClosure67(SimulationManager manager, String text) {
		super(text);
	}

	@Override
	public void perform(ClientSession session, Component comp) {
		String p = getParameter();

		final BaseRow[] selectedRows = getSession().getActiveTable().getSelectedRows();
		if (selectedRows.length == 0) {
			getOutput().print("Select valid row in option exercise table");
			return;
		}
		final BaseRow selectedRow = selectedRows[0];
		MarketData contract = selectedRow.getMarketData();
		if (MarketData.isEmpty(contract)) {
			getOutput().print("Select valid row in option exercise table");
			return;
		}

		// Assigned in exactly one branch, and the other branch returns, so ord is always set
		// before the index check.
		final int ord;
		// Only ExerciseRow rows are accepted, since the item to update comes from
		// ExerciseRow.getItem().
		if (selectedRow instanceof ExerciseRow) {
			// An empty parameter maps to Integer.MAX_VALUE, so the check below lists the
			// instructions instead of indexing.
			if (AppUtils.isEmpty(p)) ord = Integer.MAX_VALUE;
			else ord = AppUtils.toInt(p);
		} else {
			getOutput().print("Select valid row in option exercise table");
			return;
		}

		// Indexes at or past the enum size print the numbered list. With 3 instructions, valid
		// inputs are 0 to 2.
		if (AppUtils.isEmpty(p) || ord >= OptionExerciseInstruction.values().length) {
			getOutput().print("Allowed instructions:");
			int i = 0;
			// The printed numbers are the indexes to pass, counted from 0 in enum declaration
			// order.
			for (OptionExerciseInstruction ot : OptionExerciseInstruction.values()) {
				getOutput().print((i++) + ": " + ot);
			}
			return;
		}
		OptionExerciseInstruction instruction = OptionExerciseInstruction.values()[ord];
		ExerciseItem item = ((ExerciseRow) selectedRow).getItem();
		// Any existing instruction is removed first, so the item holds only the new one.
		item.getAttributes().remove(OptionExerciseInstructionHolder.KEY);
		// The cast relies on AttributeFactory.create returning an OptionExerciseInstructionHolder
		// for this key.
		OptionExerciseInstructionHolder d = (OptionExerciseInstructionHolder) AttributeFactory.create(OptionExerciseInstructionHolder.KEY);
		d.setInstruction(instruction);
		item.getAttributes().add((Attribute) d);
		item.setModified(false);
		// Submitting comes last, after the new holder is attached, so the item is sent with the
		// chosen instruction.
		item.submit();
	}
}
