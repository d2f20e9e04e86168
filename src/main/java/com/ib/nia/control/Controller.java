/*
 * Gives users of one navigator session its ModelSession and formats a base date for it.
 */
package com.ib.nia.control;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Controls one model navigator session: its model settings and the date that its models start from. */
public class Controller {
	private final ModelSession session;

	public Controller(ModelSession session) {
		this.session = session;
	}

	public ModelSession getModelSession() {
		return session;
	}

	/** The base date of the session, yyyyMMdd. */
	public String getBaseDate() {
		// Formats the clock's current date on each call, so two calls made on either side of
		// midnight return different values.
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}
}
