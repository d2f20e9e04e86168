package com.ib.jolt.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maintains a set of singleton instances, each provided by a {@link SingletonSupplier} registered for its type
 * with {@link #addSupplier(Class, SingletonSupplier)}.
 */
@SuppressWarnings({ "unqualified-field-access", "javadoc" })
@DontObfuscate
public final class SingletonServices implements Resettable {

  // Insertion order is kept so that reset can run over suppliers in reverse registration order.
  private final Map<Class<?>,SingletonSupplier<?>> suppliers = new LinkedHashMap<>();
  
  public SingletonServices() {}
  
  /**
   * Registers the supplier for <code>type</code>, replacing any supplier registered for it before.
   */
  public <T extends Destroyable> void addSupplier(Class<T> type, SingletonSupplier<T> supplier) {
    // Registering a type again replaces its supplier but keeps its original place in the reset
    // order.
    suppliers.put(type, supplier);
  }
  
  /**
   * Returns the instance of <code>type</code> obtained from its {@link SingletonSupplier#get() supplier}.
   * A supplier must have been {@link #addSupplier(Class, SingletonSupplier) added} for <code>type</code>.
   */
  public <T extends Destroyable> T getService(Class<T> type) {
    // Throws NullPointerException if no supplier was registered for type.
    return type.cast(suppliers.get(type).get());
  }
  
  /**
   * Returns true if a supplier is registered for <code>type</code> and it already has an instance.
   */
  public boolean hasInstance(Class<? extends Destroyable> type) {
    SingletonSupplier<?> supplier = suppliers.get(type);
    return supplier == null ? false : supplier.hasInstance();
  }
  
  /**
   * Resets each registered supplier, in reverse order of registration.
   */
  @Override
  public void reset() {
    List<SingletonSupplier<?>> toReset = new ArrayList<>(suppliers.values());
    // Reversing means later suppliers are reset first. For example, registering A then B resets B,
    // then A.
    Collections.reverse(toReset);
    for (Resettable r : toReset) { r.reset(); }
  }
  
}
