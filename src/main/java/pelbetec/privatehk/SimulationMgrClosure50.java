/*
 * Asks the user for a delay in milliseconds, then schedules a DelayedPostTask, built with this
 * action, to run after that delay through BackgroundTask. Text that AppUtils.toInt turns into
 * Integer.MAX_VALUE prints a hint and schedules nothing.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jutils.AppUtils;

import twslaunch.jutils.thread.BackgroundTask;

class SimulationMgrClosure50 extends PrivateHotkeyAction {
	/**
	 * Read only to find the parent frame for the input dialog.
	 */
	final SimulationManager manager;

	SimulationMgrClosure50(SimulationManager manager, String then) {
		super(then);
		this.manager = manager;
	}

	@Override
	public void perform(ClientSession session, Component validCE) {
		// The dialog is prefilled with 1000 ms.
		final int delay = AppUtils.toInt(
				AppUtils.showInputDialog(SimulationManager.getFrame(manager), 
				"Delay posting sim data by (ms)", "1000"));
		// Integer.MAX_VALUE is treated as an entry that did not parse, so that exact delay is also
		// refused.
		if (delay == Integer.MAX_VALUE) {
			output().println("Please enter a valid delay number in ms");
			return;
		}
		BackgroundTask.runLater(delay,
				new DelayedPostTask(this));
	}
}
