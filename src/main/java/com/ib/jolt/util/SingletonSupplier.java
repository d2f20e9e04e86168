/*
 * Lazily creates one Destroyable through the subclass's create() and returns that same instance
 * until reset.
 */
package com.ib.jolt.util;

/** Creates its instance on the first get(); reset() destroys it, so the next get() creates a new one. */
@DontObfuscate
public abstract class SingletonSupplier<T extends Destroyable> implements Supplier<T>, Resettable {
    private T instance;

    protected abstract T create();

    @Override
    public synchronized T get() {
        // create() runs under the lock, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = create();
        }
        return instance;
    }

    public synchronized boolean hasInstance() {
        return instance != null;
    }

    @Override
    public void reset() {
        T old;
        synchronized (this) {
            old = instance;
            instance = null;
        }
        // Destroyed outside the lock, so a slow destroy never blocks get(), which may already be
        // building the next instance.
        Destroyables.silentDestroy(old);
    }
}
