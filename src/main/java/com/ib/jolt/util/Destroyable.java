/*
 * Something torn down by one destroy() call; Destroyables calls it and logs any failure.
 */
package com.ib.jolt.util;

public interface Destroyable {
    void destroy();
}
