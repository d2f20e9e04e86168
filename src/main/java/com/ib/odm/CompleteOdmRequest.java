/*
 * Gives every request, of any subclass, an id from one static counter that starts at 1, fixed when
 * the object is built; subclasses supply only the query. toString joins the two as id:query.
 */
package com.ib.odm;

import com.ib.jolt.util.DontObfuscate;

import java.util.concurrent.atomic.AtomicLong;

/** An on-demand request sent to the risk server as one query whose whole answer comes back at once. */
@DontObfuscate
public abstract class CompleteOdmRequest {
	private static final AtomicLong nextId = new AtomicLong(1);

	private final String id = Long.toString(nextId.getAndIncrement());

	public String getId() {
		return id;
	}

	/** The query text sent to the server. */
	public abstract String getQuery();

	@Override
	public String toString() {
		return id + ":" + getQuery();
	}
}
