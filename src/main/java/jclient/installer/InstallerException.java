/*
 * Checked exception for installer failures, built from a message or wrapping a cause.
 */
package jclient.installer;

public class InstallerException extends Exception {
    public InstallerException(String message) {
        super(message);
    }

    public InstallerException(Throwable cause) {
        super(cause);
    }
}
