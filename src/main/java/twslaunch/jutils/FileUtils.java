/*
 * Tells whether a path names an existing file or directory; null gives false.
 */
package twslaunch.jutils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
