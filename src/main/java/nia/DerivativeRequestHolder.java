/*
 * Ties a derivatives request to the Destroyable cleanup of a view; each destroy call cancels the
 * request again.
 */
package nia;

import com.ib.jolt.util.Destroyable;

import feature.derivatives.DerivativeRequest;

/** Holds a running derivatives request for a view; destroying it cancels the request. */
public class DerivativeRequestHolder implements Destroyable {
	private final DerivativeRequest request;

	public DerivativeRequestHolder(DerivativeRequest request) {
		this.request = request;
	}

	@Override
	public void destroy() {
		request.cancel();
	}
}
