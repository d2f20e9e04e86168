/*
 * Completed-order blink type that asks the order history for its blink volume across every event
 * type in CompletedEventType.FILTER, and maps deserialized copies back to
 * CompletedOrderBlinkType.ALWAYS.
 */
package belvalio;

import norrivio.attribs.history.CompletedEventType;

import jexec.history.BlinkVolume;
import jexec.history.OrderHistory;

public class CompletedOrderAlwaysBlinkType extends CompletedOrderBlinkType
{
  /**
   * Holds the FILTER array itself, not a copy, so any later change to that array is seen here.
   */
  private static final CompletedEventType[] ALL_TYPES = CompletedEventType.FILTER;
  
  CompletedOrderAlwaysBlinkType()
  {
    super( "Completed_Blink_Always" );
  }
  
  @Override
  public BlinkVolume getBlinkVolume( final OrderHistory history )
  {
    return history.getBlinkVolume( ALL_TYPES );
  }
  
  Object readResolve()
  {
    return CompletedOrderBlinkType.ALWAYS;
  }
}
