/*
 * Completed-order blink type that never blinks: it returns BlinkVolume.NONE whatever the history,
 * takes its tag key from TagConstants.NEVER, and maps deserialized copies back to
 * CompletedOrderBlinkType.NEVER.
 */
package belvalio;

import jexec.history.BlinkVolume;
import jexec.history.OrderHistory;

import trader.common.tag.TagConstants;

public class CompletedOrderNeverBlinkType extends CompletedOrderBlinkType
{
  CompletedOrderNeverBlinkType()
  {
    super( TagConstants.NEVER.getKey() );
  }
  
  @Override
  public BlinkVolume getBlinkVolume( final OrderHistory history )
  {
    return BlinkVolume.NONE;
  }
  
  Object readResolve()
  {
    return CompletedOrderBlinkType.NEVER;
  }
}
