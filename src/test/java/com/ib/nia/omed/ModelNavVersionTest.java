/*
 * Checks that ModelNavVersion.main prints one line with the version and build time. It captures
 * System.out and compares the output with the class's own getters.
 */
package com.ib.nia.omed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ModelNavVersionTest {
    @Test
    void mainPrintsVersionAndBuildTime() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // A PrintStream with auto-flush over a buffer catches everything main writes.
        System.setOut(new PrintStream(buffer, true));
        try {
            ModelNavVersion.main(new String[0]);
        } finally {
            // The real System.out is put back even if main throws, so later tests still print.
            System.setOut(out);
        }
        // trim drops the line separator that println adds.
        assertEquals("ModelNav version = " + ModelNavVersion.getVersion() + "; build time = "
                + ModelNavVersion.getBuildTime(), buffer.toString().trim());
    }
}
