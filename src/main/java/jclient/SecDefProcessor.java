/*
 * Callback with one method taking a SecDefResponse; SecDefRequests registers such handlers by
 * request id.
 */
package jclient;

import jsecdef.SecDefResponse;

/** Takes the server's answer to a security definition request. */
public interface SecDefProcessor {
    void process(SecDefResponse response);
}
