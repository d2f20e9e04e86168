/*
 * Checked exception thrown when reading, writing or creating a workspace fails, often wrapping the
 * underlying I/O or parse error.
 */
package trader.workspace;

/** A workspace that can't be read, written or made from its template. */
public class WorkspaceException extends Exception
{
    public WorkspaceException(String message)
    {
        super(message);
    }

    public WorkspaceException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
