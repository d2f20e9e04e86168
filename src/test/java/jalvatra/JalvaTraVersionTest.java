/*
 * Redirects standard output while the version entry point runs, then checks the single printed
 * line against the version and build-time getters.
 */
package jalvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class JalvaTraVersionTest {

    @Test
    void mainPrintsVersionAndBuildTime() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The stream autoflushes on println, so the buffer holds the line as soon as main returns.
        System.setOut(new PrintStream(buffer, true));
        try {
            JalvaTraVersion.main(new String[0]);
        } finally {
            // Standard output is restored in finally, so a failing main does not leave it
            // redirected for other tests.
            System.setOut(out);
        }
        // Trim removes the trailing line separator before comparing.
        assertEquals("JalvaTra version = " + JalvaTraVersion.getVersion() + "; build time = "
                + JalvaTraVersion.getBuildTime(), buffer.toString().trim());
    }
}
