/*
 * A mixin whose default returns no size listener; implementers override it.
 */
package feature.font;

/**
 * A UI whose sizes (icons, bars) follow the scaled font through its size listener.
 */
public interface FontSizeAware {

    default Object getListener() {
        return null;
    }
}
