/*
 * Runs once on the given scheduler's thread. It always shuts that scheduler down when it ends,
 * whether it skipped, downloaded or failed.
 */
package jclient.installer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ScheduledExecutorService;

import twslaunch.jutils.LogUtils;

/**
 * One install attempt: unless one was made in the last day, it resolves the installer of this
 * platform and channel on the update site and downloads it into the install folder. A failure is
 * recorded, so the next attempt waits a day. The scheduler is shut down when it is done.
 */
final class RetryTask implements Runnable {
    private final ScheduledExecutorService m_scheduler;

    RetryTask(ScheduledExecutorService scheduler) {
        m_scheduler = scheduler;
    }

    @Override
    public void run() {
        try {
            String lastAttempt = InstallerSupport.getLastAttemptMessage();
            // A non-null message means an earlier attempt blocks this one. The message is only
            // logged, and the finally block still shuts the scheduler down.
            if (lastAttempt != null) {
                LogUtils.info("Installation skipped: " + lastAttempt);
                return;
            }
            URL url = InstallerSupport.resolveInstallerUrlChecked();
            String path = url.getPath();
            // The file name is the URL path after its last slash: '/a/b/setup-x64.exe' gives
            // 'setup-x64.exe'. A path with no slash is used whole, because lastIndexOf gives -1.
            File target = InstallerSupport.installFile(path.substring(path.lastIndexOf('/') + 1));
            try (InputStream in = url.openStream()) {
                // REPLACE_EXISTING overwrites a file left by an earlier download instead of
                // failing.
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            LogUtils.info("TWS installer downloaded to " + target.getAbsolutePath());
        } catch (Exception e) {
            // Any Exception, including I/O failures during the copy, goes to reportInstallError
            // rather than escaping on the scheduler thread.
            InstallerSupport.reportInstallError(e);
        } finally {
            m_scheduler.shutdown();
        }
    }
}
