package com.ib.jolt.util;

// Negates the result of the wrapped predicate.
final class PredicatesClosure
  implements Predicate
{
  final Predicate delegate;
  
  PredicatesClosure(Predicate paramPredicate)
  {
    delegate = paramPredicate;
  }
  
  public boolean apply(Object paramObject)
  {
    // The wrapped predicate is called on every input, including null; this class adds no null
    // check.
    boolean bool = delegate.apply(paramObject);
    bool = !bool;
    return bool;
  }
}
