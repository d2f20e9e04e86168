/*
 * Adapts a Consumer to ResultCallback: the method reference forwards each result to accept.
 */
package jalrotor.models;

import java.util.function.Consumer;

public final class ModelUtils {
    private ModelUtils() {
    }

    public static <T> ResultCallback<T> asCallback(Consumer<T> consumer) {
        return consumer::accept;
    }
}
