/*
 * Reapplies the panel's own current layout to it, through the static
 * ConfirmLayoutPanel.applyLayoutTo, each time the task runs.
 */
package feature.blotter.confirm;

/**
 * Applies the saved layout to the confirmation panel once a burst of refresh requests is over.
 */
class LayoutRefreshTask implements Runnable
{
   private final ConfirmLayoutPanel panel;

   LayoutRefreshTask(ConfirmLayoutPanel panel)
   {
      this.panel = panel;
   }

   @Override
   public void run()
   {
      ConfirmLayoutPanel.applyLayoutTo(panel, panel.getLayout());
   }
}
