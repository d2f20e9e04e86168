/*
 * A result callback whose default onResult just runs execute.
 */
package trader.common;

public interface ResultCallback<T>
{
    void execute(T result);

    default void onResult(T result)
    {
        execute(result);
    }
}
