/*
 * A mutable holder of a basket's file path; a null path means no file, and both getters then
 * return null.
 */
package jbasket;

import java.io.File;

/**
 * The file a basket is loaded from and saved to.
 */
public class BasketFile {

    private String m_path;

    public BasketFile(String path) {
        m_path = path;
    }

    /** The path, or just the file's name when withPath is false. */
    public String getFileName(boolean withPath) {
        // With a path of "/data/b1.csv", true returns the whole path and false returns "b1.csv".
        if (m_path == null || withPath)
            return m_path;
        return new File(m_path).getName();
    }

    public void setFileName(String path) {
        m_path = path;
    }

    public File toFile() {
        return m_path == null ? null : new File(m_path);
    }
}
