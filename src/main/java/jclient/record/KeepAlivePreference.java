/*
 * A two-valued preference, AS_IS or CACHE_IS_OK, with no behavior of its own.
 */
package jclient.record;

public enum KeepAlivePreference {
    AS_IS, CACHE_IS_OK
}
