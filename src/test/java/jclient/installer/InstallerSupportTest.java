/*
 * Checks that a copy of the client that looks installed gets its VM options rewritten during
 * login. The copy counts as installed through a success marker file under the installer directory
 * and a VM options file whose path is passed by system property. After the rewrite the old -Xmx
 * line is gone, other options keep their order, and a marked block ends with a heap limit in
 * megabytes taken from the machine's memory. user.dir and the options-path property are swapped
 * only around the login and both are restored in the finally block, so later tests in the same JVM
 * see the original values.
 */
package jclient.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import jutils.health.MemoryHealth;
import tradingserver.TradingServer;

class InstallerSupportTest {

    @Test
    void anInstalledCopyRaisesItsHeapToTheMemoryOnceTheLoginIsComplete(@TempDir File dir) throws Exception {
        // Login opens the main window, so on a machine with no display the test is skipped rather
        // than failed.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        new File(dir, InstallerSupport.INSTALL4J_DIR).mkdirs();
        new File(new File(dir, InstallerSupport.INSTALL4J_DIR), InstallerSupport.INSTALL_SUCCESS_FILE).createNewFile();
        File vmOptions = new File(dir, InstallerSupport.VM_OPTIONS_FILE);
        Files.write(vmOptions.toPath(), List.of("-Xmx512m", "-Dchannel=stable"));
        File settings = new File(dir, "settings");
        settings.mkdirs();
        String userDir = System.getProperty("user.dir");
        TradingServer server = null;
        // user.dir points at the temporary directory so the marker created above is found there;
        // both properties are set before login because the update runs during start-up.
        System.setProperty("user.dir", dir.getPath());
        System.setProperty(InstallerSupport.VM_OPTIONS_PATH_KEY, vmOptions.getPath());
        try {
            // the start-up applies the updates while the session's own connection is up
            server = MainWindowToolsTest.login(settings);
        } finally {
            System.setProperty("user.dir", userDir);
            System.clearProperty(InstallerSupport.VM_OPTIONS_PATH_KEY);
            // server stays null when login threw, and then there is no main frame or server to
            // close.
            if (server != null) {
                ClientSession.getMainFrame().dispose();
                server.stop();
            }
        }
        // The untouched option comes first, then the marker line, a blank line and the new heap;
        // getMemoryBytes() >> 20 turns bytes into megabytes, e.g. 17179869184 bytes gives
        // -Xmx16384m.
        assertEquals(List.of("-Dchannel=stable", "### keep on update", "", "-Xmx" + (MemoryHealth.getMemoryBytes() >> 20) + "m"),
                Files.readAllLines(vmOptions.toPath()));
    }
}
