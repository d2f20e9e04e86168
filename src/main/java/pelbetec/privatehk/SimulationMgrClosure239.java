/*
 * Sets a new refresh rate on the current scanner page and refreshes the page. It then schedules a
 * ScannerRateRestorer to put the previous rate back after the same delay. The parameter gives
 * seconds and falls back to 5 when it is missing or not a number.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.Page;

import pelbetec.HotkeyException;

import scanner.ScannerPage;

import twslaunch.jutils.thread.Scheduler;

class SimulationMgrClosure239 extends PrivateHotkeyAction
{
	private static final int defaultSeconds = 5;
	SimulationMgrClosure239(SimulationManager simulationManager, String name)
	{
		super(name);
		this.simulationManager = simulationManager;
	}

	@Override
	public void perform(ClientSession session, Component component)
		throws HotkeyException
	{
		boolean enabled = altControlFlag();
		int number = defaultSeconds;
		try {
			number = Integer.parseInt(parameter());
		} catch(NumberFormatException e) {
			output().print("parameter not provided, using 5 seconds as default...");
		}
		final Page page = session.workspace().currentPage();
		int pageIsScanner = page instanceof ScannerPage ? 1 : 0;
		int delay;
		// With the alt-control flag, the delay is the scanner test result itself: 1 on a scanner
		// page and 0 otherwise. In both cases the printed seconds come out as 0.
		if(enabled) {
			delay = pageIsScanner;
		} else {
			if(pageIsScanner == 0) {
				output().print("error: current page must be scanner");
				return;
			}
			// Seconds are converted to milliseconds. For example, a parameter of 3 gives a delay
			// of 3000, and the message reports 3 seconds.
			delay = number * 1000;
		}
		ScannerPage scannerPage = (ScannerPage)page;
		// The old rate is captured before setRefreshRate so the restorer can reset the page to it.
		final int previousRefreshRate = scannerPage.refreshRate();
		scannerPage.setRefreshRate(delay);
		scannerPage.refresh();
		output().print("You have " + (delay / 1000) + " seconds to create an order...");
		Scheduler.runLater(delay, new ScannerRateRestorer(this, scannerPage, previousRefreshRate));
		if(enabled) {
			output().print("error: current page must be scanner");
		}
	}

	final SimulationManager simulationManager;
}
