/*
 * Runs JtsVersion.main with standard output sent to a buffer and compares the trimmed text with a
 * fixed build line.
 */
package belvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class JtsVersionTest {
    @Test
    void mainPrintsTheBuild() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            JtsVersion.main(new String[0]);
        } finally {
            // Restoring in finally keeps a failing main from leaving System.out pointed at the
            // buffer.
            System.setOut(out);
        }
        assertEquals("Build 970.1d Apr 17 2018 2:06:19 PM", buffer.toString().trim());
    }
}
