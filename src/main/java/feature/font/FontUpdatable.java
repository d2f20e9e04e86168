/*
 * A mixin whose default returns no font listener; implementers override it.
 */
package feature.font;

/**
 * A UI that updates its component's font when the font changes.
 */
public interface FontUpdatable {

    default Object getListener() {
        return null;
    }
}
