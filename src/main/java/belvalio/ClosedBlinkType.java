/*
 * Trade blink rule tagged Trade_Blink_On_Closed whose shouldBlink decision comes from the
 * session's ExecStatus, with any deserialized copy mapped back to the shared ON_WINDOW_CLOSED
 * instance.
 */
package belvalio;

import jclient.ClientSession;

import jexec.ExecStatus;

final class ClosedBlinkType extends TradeBlinkType
{
  ClosedBlinkType()
  {
    super( "Trade_Blink_On_Closed" );
  }
  
  @Override
  public boolean shouldBlink()
  {
    final int[] flags = AbstractContent.getStateFlags();
    final ExecStatus status = ClientSession.getInstance().getExecStatus();
    // With null flags the result is just isRestricted; otherwise a restricted status blinks only
    // when allowed, and an unrestricted one always blinks.
    boolean ok = status.isRestricted();
    if(flags != null)
    {
      if( ok )
        ok = status.isAllowed();
      else
        ok = true;
    }
    return ok;
  }
  
  /**
   * Serialization hook that swaps a deserialized copy for the shared constant, so identity
   * comparisons keep working.
   */
  Object readResolve()
  {
    return TradeBlinkType.ON_WINDOW_CLOSED;
  }
}
