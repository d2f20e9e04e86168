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

  SimulationMgrClosure96(SimulationManager simulationManager, String paramString) {
    super(paramString);
    this.simulationManager = simulationManager;
  }

  @Override
  public void perform(ClientSession paramClientSession, Component paramComponent) throws HotkeyException {
    boolean bool = PrivateHotkeyAction.isEnabled();
    int i = 1;
    String[] arrayOfString = null;
    int length;
    String str1 = getParameter();

    // When enabled, an empty parameter or fewer than four comma-separated fields sets length to 0,
    // which prints the format help.
    if ((bool) && (AppUtils.isEmpty(str1))) {
      i = 0;
      length = i;
    }
    else {
      if (bool)
        str1 = getParameter();
      arrayOfString = str1.split(",");
      length = arrayOfString.length;
      if (bool) {
        if (length < 4)
          i = 0;
        length = i;
      }
    }

    if (length == 0) {
      getConsole().print("Format: LINK,NEWS_TITLE,DESCRIPTION,CONTENT_FILE (the news article will be read from file CONTENT_FILE if exists), [optional]conid1:conid2:...");
      return;
    }

    try {
      NewsDetailsViewer localNewsDetailsViewer = paramClientSession.getFeatures().getNewsDetails();

      String str2 = arrayOfString[0];
      String str3 = arrayOfString[1];
      String str4 = arrayOfString[2];
      String str5 = arrayOfString[3];
      // The fifth field is optional, e.g. "l,t,d,f,1:2" gives conids "1:2", while "l,t,d,f" leaves
      // them null.
      String str6 = ((!bool) || (arrayOfString.length > 4)) ? arrayOfString[4] : null;

      int[] arrayOfInt = null;
      parseConids: {
        if ((!bool) || (str6 != null)) {
          // Conids are separated by ':'; each one that fails to parse is reported and skipped.
          String[] arrayOfString1 = str6.split(":");
          arrayOfInt = new int[arrayOfString1.length];
          int j = 0;
          for (String str7 : arrayOfString1) {
            try {
              arrayOfInt[j] = Integer.parseInt(str7);
              j++;
              if (!bool)
                break parseConids;
            } catch (Exception localException3) {
              getConsole().print("Can not parse conid from " + str7);
              if (!bool)
                break;
            }
          }
          // drop the slots left unused by conids that failed to parse
          if ((!bool) || (j < arrayOfInt.length)) {
            // Trims the array to the j conids that parsed, e.g. "1:x:3" gives [1, 3].
            int[] arrayOfInt2 = new int[j];
            System.arraycopy(arrayOfInt, 0, arrayOfInt2, 0, j);
            arrayOfInt = arrayOfInt2;
          }
        }

        getConsole().print("Loading from " + str5);
      }

      String str8;
      try {
        File localFile = new File(str5);
        if (localFile.exists()) {
          try (FileReader localFileReader = new FileReader(str5)) {
            // At most 20000 characters are read in one read call; a longer file is cut short and
            // trailing whitespace is trimmed.
            char[] arrayOfChar = new char[20000];
            localFileReader.read(arrayOfChar);
            str8 = new String(arrayOfChar).trim();
          }
        }
        else
        {
          // A path that does not exist as a file falls back to AppUtils.loadText; a failure in
          // either branch is logged and the news is not shown.
          str8 = AppUtils.loadText(str5);
        }
      }
      catch (Exception localException2) {
        AppUtils.logError(localException2);
        return;
      }

      String str10 = "eventId";
      Date localDate = new Date();
      NewswireItem localNewswireItem = new NewswireItem(str8, arrayOfInt);
      // The link is passed both in the sink and as a separate argument, and the current time is
      // used as the item date.
      localNewsDetailsViewer.show(new NewsSink(str10, str3, str4, str2, localDate, localNewswireItem), str2, paramComponent);
    }
    catch (Exception localException1) {
      AppUtils.logError(localException1);
      return;
    }
  }
}
