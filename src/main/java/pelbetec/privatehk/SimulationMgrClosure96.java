/*
 * Builds a news item from a comma-separated parameter and shows it in the session's news details
 * viewer. The fields are a link, a title, a description and a content source, optionally followed
 * by colon-separated conids. The content is read from a file if one exists at that path, and
 * otherwise loaded through AppUtils.loadText. It is then wrapped with the conids in a NewswireItem
 * and a NewsSink stamped with the current time.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.io.File;
import java.io.FileReader;
import java.util.Date;

import jclient.ClientSession;

import pelbetec.HotkeyException;

import feature.rss.NewsSink;

import feature.rss.details.NewsDetailsViewer;

import feature.rss.newswire.NewswireItem;

import jutils.AppUtils;

class SimulationMgrClosure96 extends PrivateHotkeyAction {
  final SimulationManager simulationManager;

  SimulationMgrClosure96(SimulationManager simulationManager, String name) {
    super(name);
    this.simulationManager = simulationManager;
  }

  @Override
  public void perform(ClientSession session, Component component) throws HotkeyException {
    boolean bool = PrivateHotkeyAction.isEnabled();
    int i = 1;
    String[] fields = null;
    int length;
    String str1 = getParameter();

    if ((bool) && (AppUtils.isEmpty(str1))) {
      i = 0;
      length = i;
    }
    else {
      if (bool)
        str1 = getParameter();
      fields = str1.split(",");
      length = fields.length;
      if (bool) {
        if (length < 4)
          i = 0;
        length = i;
      }
    }

    // With hotkeys enabled, an empty parameter or fewer than four fields forces length to 0. For
    // example, "a,b,c" splits into 3 fields and prints the format.
    if (length == 0) {
      getConsole().print("Format: LINK,NEWS_TITLE,DESCRIPTION,CONTENT_FILE (the news article will be read from file CONTENT_FILE if exists), [optional]conid1:conid2:...");
      return;
    }

    try {
      NewsDetailsViewer viewer = session.getFeatures().getNewsDetails();

      String str2 = fields[0];
      String str3 = fields[1];
      String str4 = fields[2];
      String str5 = fields[3];
      String str6 = ((!bool) || (fields.length > 4)) ? fields[4] : null;

      int[] conids = null;
      parseConids: {
        if ((!bool) || (str6 != null)) {
          // A conid that fails to parse is reported and skipped. For example, "1:x:3" gives
          // [1,3,0], which is then trimmed to [1,3] because j ends at 2.
          String[] conidTexts = str6.split(":");
          conids = new int[conidTexts.length];
          int j = 0;
          for (String str7 : conidTexts) {
            try {
              conids[j] = Integer.parseInt(str7);
              j++;
              if (!bool)
                break parseConids;
            } catch (Exception e) {
              getConsole().print("Can not parse conid from " + str7);
              if (!bool)
                break;
            }
          }
          // drop the slots left unused by conids that failed to parse
          if ((!bool) || (j < conids.length)) {
            int[] parsed = new int[j];
            System.arraycopy(conids, 0, parsed, 0, j);
            conids = parsed;
          }
        }

        getConsole().print("Loading from " + str5);
      }

      String str8;
      try {
        File file = new File(str5);
        if (file.exists()) {
          try (FileReader reader = new FileReader(str5)) {
            // One read call fills at most 20000 chars. trim also strips the unused zero-filled
            // tail of the buffer.
            char[] buffer = new char[20000];
            reader.read(buffer);
            str8 = new String(buffer).trim();
          }
        }
        else
        {
          str8 = AppUtils.loadText(str5);
        }
      }
      catch (Exception e) {
        // A failed load logs the error and returns, so no news item is shown.
        AppUtils.logError(e);
        return;
      }

      String str10 = "eventId";
      Date date = new Date();
      NewswireItem item = new NewswireItem(str8, conids);
      viewer.show(new NewsSink(str10, str3, str4, str2, date, item), str2, component);
    }
    catch (Exception e) {
      AppUtils.logError(e);
      return;
    }
  }
}
