/*
 * Turns each transporter event into exactly one callback. A ready response is read from its file
 * as UTF-8 text and parsed, and a rejection passes its reason on. The session id is used only in
 * the log line.
 */
package com.ib.risknav.odm.briefmargin;

import com.ib.jolt.util.LogWriter;
import com.ib.risknav.var.ServerErrorException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import bravania.OdmTransporterObserverITF;

/** Reads the brief margin reply file of one session and hands the parsed report to the callback. */
class BriefMarginObserver implements OdmTransporterObserverITF
{
  private final int sessionId;
  private final BriefMarginCallbackIf callback;

  BriefMarginObserver(int sessionId, BriefMarginCallbackIf callback)
  {
    this.sessionId = sessionId;
    this.callback = callback;
  }

  @Override
  public void onResponseReady(long requestId, String responseFilePath)
  {
    try {
      String text = new String(Files.readAllBytes(Paths.get(responseFilePath)), StandardCharsets.UTF_8);
      BriefMarginReport report = BriefMarginUtils.getMarginBriefReport(text);
      // A reply that parses to null counts as an error with a fixed message.
      if (report == null) {
        callback.onBriefMarginError("Invalid margin result");
      } else {
        callback.onBriefMargin(report);
      }
    } catch (ServerErrorException e) {
      callback.onBriefMarginError(e.getMessage());
    } catch (IOException e) {
      LogWriter.Warn(BriefMarginObserver.class, "session", sessionId, e);
      callback.onBriefMarginError(e.getMessage());
    }
  }

  @Override
  public void onRequestRejected(long requestId, String reason)
  {
    callback.onBriefMarginError(reason);
  }
}
