/*
 * Carries a request's owner together with an optional error code and message; the one-argument
 * constructor makes a success with code 0 and no message.
 */
package jclient;

import java.awt.Window;

/** A request's outcome as a dialog reports it: who asked (and in which window), and the error if any. */
public class ErrorInfo {
    /** Who made a request, and the window its dialogs belong to. */
    public interface Owner {
        Window window();
    }

    private final Owner m_owner;
    private final int m_code;
    private final String m_message;

    public ErrorInfo(Owner owner) {
        this(owner, 0, null);
    }

    public ErrorInfo(Owner owner, int code, String message) {
        m_owner = owner;
        m_code = code;
        m_message = message;
    }

    public Owner owner() {
        return m_owner;
    }

    public int getCode() {
        return m_code;
    }

    public String getMessage() {
        return m_message;
    }

    /**
     * Only the message decides: ErrorInfo(owner, 5, null) is not an error, while ErrorInfo(owner,
     * 0, "failed") is.
     */
    public boolean isError() {
        return m_message != null;
    }
}
