/*
 * A marker annotation without members, documented and kept at run time so reflection can see it.
 */
package com.ib.jolt.util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DontObfuscate {
}
