package zenlavan;

public enum RiskTransporter$RiskTransporterState {

   /** the transporter is idle */
   IDLE,
   /** the transporter is stopped */
   STOPPED,
   /** the transporter is starting */
   STARTING,
   /** the transporter has failed */
   FAILED,
   /** the transporter is running */
   RUNNING,
   /** the transporter is sleeping */
   SLEEPING;
   
   /**
    * Only RUNNING and SLEEPING count as initialized; STARTING does not yet.
    */
   public boolean isInitialized() {
      return (this == RUNNING) || (this == SLEEPING);
   }
   
}
