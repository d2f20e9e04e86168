/*
 * Holds the process-wide navigator singleton, the environment it runs in and the model service its
 * views use. The environment starts as a built-in standalone one until the host calls setEnv.
 * service and getRequests hand out the same ModelService.
 */
package com.ib.nia;

import calvarel.ia.FormatToolsIf;

import com.ib.nia.env.IaEnvironment;
import com.ib.nia.service.ModelService;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

/** The model navigator's single instance and the environment it runs in. */
public class Nia {
	private static final Nia INSTANCE = new Nia();

	/**
	 * Volatile, so an environment the host sets on one thread is seen by readers on other threads.
	 * Until setEnv is called, it reports STANDALONE and builds a new format object on every
	 * request.
	 */
	private volatile IaEnvironment env = new StandaloneEnvironment();

	private final ModelService service = new ModelService();

	public static Nia instance() {
		return INSTANCE;
	}

	public IaEnvironment env() {
		return env;
	}

	public ModelService service() {
		return service;
	}

	/** Where the navigator's views send their requests */
	public ModelService getRequests() {
		return service;
	}

	/** The host program hands in its environment when it starts the navigator. */
	public void setEnv(IaEnvironment env) {
		this.env = env;
	}

	private static class StandaloneEnvironment implements IaEnvironment, FormatToolsIf {
		@Override
		public Source getSource() {
			return Source.STANDALONE;
		}

		@Override
		public FormatToolsIf getFormatProvider() {
			return this;
		}

		@Override
		public DateFormat getDateFormat(String pattern) {
			return new SimpleDateFormat(pattern);
		}

		@Override
		public NumberFormat getNumberFormat(String pattern) {
			return new DecimalFormat(pattern);
		}
	}
}
