/*
 * Hotkey action that builds a test headline from seven comma-separated fields in its parameter and
 * applies it to the session's test feed, which returns the resulting headline list. With a blank
 * parameter, null is passed to applyTestHeadline. When altFlowFlag() is set, the returned list is
 * printed, or a removal message if the list is null. The example format is printed on every run
 * that gets past parsing.
 */
package pelbetec.privatehk;

import feature.mt.shared.reuters.HeadlineList;
import feature.mt.shared.reuters.TestHeadline;

import java.awt.Component;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure132
extends PrivateHotkeyAction {
    final SimulationManager simulationManager;

    SimulationMgrClosure132(SimulationManager simulationManager, String string) {
        super(string);
        this.simulationManager = simulationManager;
    }

    @Override
    public void execute(ClientSession clientSession, Component component) {
        boolean bl = altFlowFlag();
        TestHeadline testHeadline = null;
        if (AppUtils.isNotBlank(this.getParameter())) {
            try {
                StringTokenizer stringTokenizer = new StringTokenizer(this.getParameter(), ",");
                String string = stringTokenizer.nextToken().trim();
                String string2 = stringTokenizer.nextToken().trim();
                String string3 = stringTokenizer.nextToken().trim();
                // Fields are read in order: three strings, an int, a boolean, a string, and a last
                // value passed through AppUtils.toInt into a one-element array. For the example
                // printed below, 2 becomes i2, false becomes bl2 and 268395 becomes the single
                // element of arrn.
                int i2 = Integer.parseInt(stringTokenizer.nextToken().trim());
                // Boolean.parseBoolean never throws: any text other than "true" (ignoring case)
                // gives false, so only the int field can raise NumberFormatException here.
                boolean bl2 = Boolean.parseBoolean(stringTokenizer.nextToken().trim());
                String string4 = stringTokenizer.nextToken().trim();
                int[] arrn = new int[]{AppUtils.toInt(stringTokenizer.nextToken().trim())};
                testHeadline = new TestHeadline(string, string2, string3, i2, bl2, string4, arrn);
            }
            catch (NumberFormatException numberFormatException) {
                this.output().print("Cannot parse: " + numberFormatException.getMessage());
                return;
            }
            catch (NoSuchElementException noSuchElementException) {
                this.output().print("Cannot parse: fewer than seven fields in " + this.getParameter());
                return;
            }
        }
        HeadlineList headlineList = clientSession.getFeatures().getReutersFeed().getTestFeed().applyTestHeadline(testHeadline);
        if (bl) {
            if (headlineList != null) {
                this.output().print("Test headlines:");
                for (int i2 = 0; i2 < headlineList.size(); ++i2) {
                    this.output().print("- " + headlineList.get(i2));
                }
                return;
            }
            this.output().print("All test headlines are removed");
        }
        this.output().print("Example of headline: TITLE, 2011-08-18 16:55:55.1, ID:001, 2, false, REUTERS, 268395");
    }
}
