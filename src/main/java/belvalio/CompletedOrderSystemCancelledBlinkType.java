/*
 * Blink type that counts only CANCEL events in an order's history.
 */
package belvalio;

import jexec.history.BlinkVolume;
import jexec.history.OrderHistory;

import norrivio.attribs.history.CompletedEventType;

/**
 * Blinks for completed orders only when the system cancelled them.
 */
public class CompletedOrderSystemCancelledBlinkType extends CompletedOrderBlinkType
{
  private static final CompletedEventType[] SYSTEM_CANCELLED = { CompletedEventType.CANCEL };

  CompletedOrderSystemCancelledBlinkType()
  {
    super( "Completed_Blink_On_System_Cancel" );
  }

  @Override
  public BlinkVolume getBlinkVolume( final OrderHistory history )
  {
    return history.getBlinkVolume( SYSTEM_CANCELLED );
  }

  /**
   * On deserialization the shared ON_CANCELLED_BY_SYSTEM constant replaces the read instance, so
   * identity comparisons against it keep working.
   */
  Object readResolve()
  {
    return CompletedOrderBlinkType.ON_CANCELLED_BY_SYSTEM;
  }
}
