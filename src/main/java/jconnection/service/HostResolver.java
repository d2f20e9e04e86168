/*
 * Parses a user-typed address by putting a tcp scheme in front and letting java.net.URI split out
 * the host and port, then wraps them in a HostEndpoint.
 */
package jconnection.service;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;

import twslaunch.jconnection.HostEndpoint;

/** Turns "host" or "host:port" into the endpoint a connection goes to (port 4000 when none is given). */
public final class HostResolver {
    public static final int DEFAULT_PORT = 4000;

    private HostResolver() {
    }

    public static HostEndpoint resolve(String address) throws MalformedURLException {
        try {
            // The scheme prefix makes URI read the text as a server authority, so " host1:4001 "
            // is trimmed and gives host host1 and port 4001; the address must be non-null.
            URI uri = new URI("tcp://" + address.trim());
            // URI can parse some authorities without finding a host, leaving getHost null; such
            // text is rejected as malformed.
            if (uri.getHost() == null) {
                throw new MalformedURLException(address);
            }
            // getPort is -1 when no port is written, so "host1" resolves to port 4000; a written
            // port of 0 also falls back to 4000.
            return new HostEndpoint(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : DEFAULT_PORT);
        } catch (URISyntaxException e) {
            // Syntax errors are rethrown as MalformedURLException, so callers handle a single
            // exception type.
            throw new MalformedURLException(e.getMessage());
        }
    }
}
