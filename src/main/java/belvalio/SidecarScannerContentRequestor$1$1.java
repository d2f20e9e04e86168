package belvalio;

/**
 * Loads the side car scanner content of the requestor, later on the event thread, once the
 * scanner is ready.
 */
class SidecarScannerContentRequestor$1$1 implements Runnable {
   final SidecarScannerContentRequestor$1 listener;

   SidecarScannerContentRequestor$1$1(SidecarScannerContentRequestor$1 listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      SidecarScannerContentRequestor.loadContentOf(this.listener.requestor, this.listener.factory, this.listener.restoratorCallback);
   }
}
