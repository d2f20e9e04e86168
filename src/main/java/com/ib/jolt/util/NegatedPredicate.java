/*
 * Wraps a raw Predicate and reverses its answer; the wrapped one stays reachable through the
 * package-visible field.
 */
package com.ib.jolt.util;

// Negates the result of the wrapped predicate.
final class NegatedPredicate
  implements Predicate
{
  final Predicate delegate;
  
  NegatedPredicate(Predicate delegate)
  {
    this.delegate = delegate;
  }
  
  public boolean apply(Object value)
  {
    // The wrapped predicate is called on every input, including null; this class adds no null
    // check.
    return !delegate.apply(value);
  }
}
