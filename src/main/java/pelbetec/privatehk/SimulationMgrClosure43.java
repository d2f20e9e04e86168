/*
 * Hotkey action that sets a target for one instrument in an account's partition table. It reads an
 * account id, an alias, a numeric value and an instrument from a ';'-separated argument and builds
 * a one-entry target map plus a PartitionTable for the account. It then asks the PartitionManager
 * to update the targets, with a ClientUiCallback tied to this action. Parse or update failures are
 * printed and logged.
 */
package pelbetec.privatehk;

import feature.partitions.PartitionManager;
import feature.partitions.PartitionTable;

import jalrotor.def.AccountSpec;

import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

import jclient.ClientSession;

import jmarketrules.Fraction;

import jutils.AppUtils;

class SimulationMgrClosure43 extends PrivateHotkeyAction {
	final SimulationManager manager;

	SimulationMgrClosure43(SimulationManager manager, String then) {
		super(then);
		this.manager = manager;
	}

	/**
	 *  Arguments:
	 *  - account id
	 *  - account alias
	 *  - value
	 *  - instrument
	 *
	 */
	@Override
	public void perform(ClientSession session, Component validCE) {
		try {
			final StringTokenizer st = new StringTokenizer(argument(), ";");
			// Four ';'-separated fields are required; with fewer, nextToken throws and the catch
			// prints the message.
			String accountObjId = st.nextToken().trim();
			String accountAlias = st.nextToken().trim();
			// The third field is held in emaId but is parsed as the number for the target, so it
			// must be numeric.
			String emaId = st.nextToken().trim();
			String instrument = st.nextToken().trim();
			// Each call sets a target for exactly one instrument.
			Map<String, Fraction> targetPosition = new LinkedHashMap<String, Fraction>();
			targetPosition.put(instrument, new Fraction(
					Double.parseDouble(emaId)));

			// The table is built from the id and alias only; nothing here loads its existing
			// contents before the update.
			PartitionTable table = new PartitionTable(
					new AccountSpec(accountObjId, accountAlias));
			PartitionManager.instance().updateTargets(table, targetPosition,
					new ClientUiCallback(this));
		} catch (Exception e) {
			output().println(e.getMessage());
			AppUtils.logError(e);
		}
	}
}
