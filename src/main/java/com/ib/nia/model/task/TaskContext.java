/*
 * Bundles the controller and settings of one session so that tasks and entries receive them as a
 * single argument; both are fixed at construction.
 */
package com.ib.nia.model.task;

import com.ib.nia.control.Controller;
import com.ib.nia.control.Settings;

/** What the tasks of a model navigator session share: its controller and settings. */
public class TaskContext {
	private final Controller controller;
	private final Settings settings;

	public TaskContext(Controller controller, Settings settings) {
		this.controller = controller;
		this.settings = settings;
	}

	public Settings getSettings() {
		return settings;
	}

	public Controller getController() {
		return controller;
	}
}
