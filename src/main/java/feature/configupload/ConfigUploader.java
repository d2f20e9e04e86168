/*
 * Holds one process-wide test-mode switch for the settings uploader, off by default; it is
 * volatile, so a flag set on one thread is read fresh on the others.
 */
package feature.configupload;

/**
 * Uploads the user's settings; in test mode it uploads to the test store.
 */
public final class ConfigUploader {

    private static final ConfigUploader INSTANCE = new ConfigUploader();

    private volatile boolean m_testMode;

    private ConfigUploader() {
    }

    public static ConfigUploader getInstance() {
        return INSTANCE;
    }

    public boolean isTestModeEnabled() {
        return m_testMode;
    }

    public void setTestModeEnabled(boolean testMode) {
        m_testMode = testMode;
    }
}
