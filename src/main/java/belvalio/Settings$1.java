package belvalio;

import feature.messages.MessageTypes;

/**
 * Shows a choice among the filenames and stores the picked value in ret[0], the caller's
 * one-element result slot.
 */
class Settings$1 implements Runnable {
   final String[] filenames;
   final String[] ret;
   final String finalMessage;
   final Settings settings;

   Settings$1(Settings settings, String[] ret, String[] filenames, String finalMessage) {
      this.settings = settings;
      this.ret = ret;
      this.filenames = filenames;
      this.finalMessage = finalMessage;
   }

   @Override
   public void run() {
      this.ret[0] = (String)MessageTypes.percentFieldListener.showChoice(null, this.filenames, this.finalMessage);
   }
}
