package pelbetec.privatehk;

import feature.optionexercise.suggestion.Suggestion;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jfix.FixMessage;
import jfix.OmsMessage;

import jutils.TextUtils;

import trader.exercise.ExerciseManager;

class SimulationMgrClosure68 extends PrivateHotkeyAction {
	SimulationMgrClosure68(SimulationManager manager, String text) {
		super(text);
	}

	@Override
	public void perform(ClientSession session, Component comp) {
		final BaseRow[] selectedRows = getSession().getActiveTable().getSelectedRows();
		if (selectedRows.length == 0) {
			getOutput().print("Select valid row in option exercise table");
			return;
		}
		MarketData optionContract = selectedRows[0].getMarketData();
		if (MarketData.isEmpty(optionContract)) {
			getOutput().print("Select valid option postion row");
			return;
		}
		if (!(optionContract.isOption() && optionContract.hasPosition())) {
			getOutput().print("Select valid option postion row");
			return;
		}

		List<String> props = TextUtils.split(getParameter(), ";");
		if (props.size() < 2) {
			getOutput().print("Format: instruction;dividend");
			return;
		}
		try {
			ExerciseManager mgr = (ExerciseManager) getSession().getServices().getManager("OptionExerciseMgr");
			String session_account = session.getAccount().getId();
			Suggestion ordParams = mgr.getSuggestion(session_account);

			String instruction = props.get(0);
			String dividend = props.get(1);
			String cashSum = props.size() > 2 ? props.get(2) : null;
			String[] params = new String[]{
					"1=" + session_account,
					"6529=" + ordParams.getId(),
					"6040=131",
					"6008=" + optionContract.getConid(),
					"6809=" + instruction,
					"8010=" + dividend,
					"8201=" + cashSum
			};
			if (cashSum == null) {
				params = Arrays.copyOf(params, params.length - 1);
			}
			char delim = '\u0001';
			String cfix = TextUtils.join(delim, params);
			FixMessage CFixMessage = new FixMessage(cfix);
			OmsMessage omsMessage = new OmsMessage(CFixMessage);
			mgr.send(omsMessage);
		} catch (Exception e) {
			// failures are silently ignored
		}
	}
}
