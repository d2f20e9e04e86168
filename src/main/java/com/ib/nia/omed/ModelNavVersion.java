/*
 * Reports a fixed version string and a fixed build-time string through static getters, and main
 * prints both.
 */
package com.ib.nia.omed;

import com.ib.jolt.util.DontObfuscate;

@DontObfuscate
public class ModelNavVersion {
    private static final String VERSION = "1.7.4";
    private static final String BUILD_TIME = "Mar 2, 2018 06:14:08 PM";

    public static String getVersion() {
        return VERSION;
    }

    public static String getBuildTime() {
        return BUILD_TIME;
    }

    public static void main(String[] args) {
        // Writes both values on one line to standard output.
        System.out.println("ModelNav version = " + VERSION + "; build time = " + BUILD_TIME);
    }
}
