/*
 * Holds one process-wide switch for uploading settings, off until setEnabled(true) is called. The
 * flag is volatile, so a change made on one thread is seen by reads on any other.
 */
package feature.configupload;

/**
 * Whether the user's settings are uploaded to the server when they are saved.
 */
public final class ConfigUploadSettings {

    private static final ConfigUploadSettings INSTANCE = new ConfigUploadSettings();

    private volatile boolean m_enabled;

    private ConfigUploadSettings() {
    }

    public static ConfigUploadSettings getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    public void setEnabled(boolean enabled) {
        m_enabled = enabled;
    }
}
