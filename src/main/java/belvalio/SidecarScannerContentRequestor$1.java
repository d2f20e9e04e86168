package belvalio;

import jutils.AppUtils;

import scanner.sidecar.SidecarScanner;
import scanner.sidecar.SidecarScannerListener;

import trader.common.factory.PostProcessContext;
import trader.common.factory.PostProcessParams;

class SidecarScannerContentRequestor$1 implements SidecarScannerListener {
   final PostProcessContext factory;
   final PostProcessParams restoratorCallback;
   final SidecarScannerContentRequestor requestor;

   SidecarScannerContentRequestor$1(SidecarScannerContentRequestor requestor, PostProcessContext factory, PostProcessParams restoratorCallback) {
      this.requestor = requestor;
      this.factory = factory;
      this.restoratorCallback = restoratorCallback;
   }

   /**
    * Ignores responses until the scanner is ready, then unregisters itself so the content is
    * loaded once.
    */
   @Override
   public void onResponse() {
      if (AbstractContent.getFlags() == null) {
         if (!SidecarScanner.isReady()) {
            return;
         }

         SidecarScannerContentRequestor.getSidecarScanner().removeListener(this);
      }

      // Loading is deferred through AppUtils.runLater.
      AppUtils.runLater(new SidecarScannerContentRequestor$1$1(this));
   }
}
