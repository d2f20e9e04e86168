package jclient.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import iserver.ServerRegistry;
import jclient.ClientSession;
import jutils.health.MemoryHealth;
import twslaunch.jclient.login.LoginStatus;

class InstallerSupportTest {

    @Test
    void anInstalledCopyRaisesItsHeapToTheMemoryOnceStartupIsComplete(@TempDir File dir) throws Exception {
        new File(dir, InstallerSupport.INSTALL4J_DIR).mkdirs();
        new File(new File(dir, InstallerSupport.INSTALL4J_DIR), InstallerSupport.INSTALL_SUCCESS_FILE).createNewFile();
        File vmOptions = new File(dir, InstallerSupport.VM_OPTIONS_FILE);
        Files.write(vmOptions.toPath(), List.of("-Xmx512m", "-Dchannel=stable"));
        ClientSession session = ClientSession.getInstance();
        LoginStatus.setLoggedIn(true);
        ServerRegistry.get().register(null);
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", dir.getPath());
        System.setProperty(InstallerSupport.VM_OPTIONS_PATH_KEY, vmOptions.getPath());
        try {
            InstallerSupport.registerUpdateListener();
            session.getUpdateManager().fireStartupCompleted();
        } finally {
            System.setProperty("user.dir", userDir);
            System.clearProperty(InstallerSupport.VM_OPTIONS_PATH_KEY);
        }
        assertEquals(List.of("-Dchannel=stable", "### keep on update", "", "-Xmx" + (MemoryHealth.getMemoryBytes() >> 20) + "m"),
                Files.readAllLines(vmOptions.toPath()));
    }
}
