/*
 * Cancels an aggregated pricescan request by swapping its state to Canceled and notifying the
 * owner's response callback. The callback runs only if the previous state was not Done, Canceled
 * or Failed. The state lives in the owner's atomic reference, so getState reads the same value
 * that cancelRequest writes.
 */
package sollerex;

import com.ib.jolt.util.LogWriter;

class PricescanRequestControl implements PricescanControlIf {
   final PricescanRequestAggregation owner;

   PricescanRequestControl(PricescanRequestAggregation owner) {
      this.owner = owner;
   }

   @Override
   public void cancelRequest() {
      // The new Exception is logged only to record the caller's stack trace.
      LogWriter.Warn(this, "Canceled request!", this.owner.getRequestId(), new Exception());
      // getAndSet reads and replaces the state in one atomic step, so concurrent cancels notify
      // the response at most once.
      PricescanControlIf.RequestState state = this.owner.getState().getAndSet(PricescanControlIf.RequestState.Canceled);
      if (state == PricescanControlIf.RequestState.Done) {
         LogWriter.Warn(this.owner, "Already produced request can't be canceled!");
      } else if (state == PricescanControlIf.RequestState.Canceled) {
         LogWriter.Warn(this.owner, "Already canceled request can't be canceled!");
      } else if (state == PricescanControlIf.RequestState.Failed) {
         LogWriter.Warn(this.owner, "Failed request can't be canceled!");
      } else {
         this.owner.getResponse().onRequestCanceled(this.owner.getRequest());
      }

   }

   @Override
   public PricescanControlIf.RequestState getState() {
      return this.owner.getState().get();
   }
}
