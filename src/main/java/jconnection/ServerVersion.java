/*
 * An immutable holder of a version number; Connection starts with version 0.
 */
package jconnection;

public class ServerVersion {
    private final int m_number;

    public ServerVersion(int number) {
        m_number = number;
    }

    public int getNumber() {
        return m_number;
    }
}
