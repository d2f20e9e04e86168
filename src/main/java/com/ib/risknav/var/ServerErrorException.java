/*
 * A checked exception, so code that throws it must declare it, and callers must catch it or pass
 * it on.
 */
package com.ib.risknav.var;

import com.ib.jolt.util.DontObfuscate;

/** A request that the risk server rejected, with the server's reason as message. */
@DontObfuscate
public class ServerErrorException extends Exception {
	public ServerErrorException(String message) {
		super(message);
	}
}
