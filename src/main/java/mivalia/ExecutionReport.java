/*
 * Holds one trade execution as 18 public string fields and renders them as a single line separated
 * by semicolons and tabs. Callers set the fields directly, and a few fields start with defaults.
 * copy gives a new object through Object.clone.
 */
package mivalia;

import jutils.AppUtils;

public class ExecutionReport implements Cloneable {

    public String date;

    public String sector;
    public String trader;
    public String mkt;
    public String side;

    public String size;
    public String expiry;
    public String strike;
    public String pc;
    public String price;

    /**
     * Starts as "-", so an unset give-up still prints as a dash when valueOrDash passes values
     * through unchanged.
     */
    public String giveup = "-";

    // internal or external
    public String intext = "ext";

    public String contraComp;

    public String contraTrader;

    public String account = "its";

    public String execId;
    public String notesp = "";
    public String exchExecId = "";

    /**
     * Maps null or empty text to "-" only while debug is not disabled. Otherwise the value is
     * returned as is, so a null field prints as "null" in toString.
     */
    private String valueOrDash(String v) {
        if (!Util.isDebugDisabled()) {
            if (v == null || v.length() == 0) {
                return "-";
            }
        }
        return v;
    }

    /**
     * Because the class implements Cloneable, Object.clone builds a new object holding the same
     * field references. Null comes back only when clone throws, after the failure is logged.
     */
    public ExecutionReport copy() {
        try {
            return (ExecutionReport) clone();
        } catch (Exception ex) {
            AppUtils.logException("clone report failed", ex);
        }
        return null;
    }

    /**
     * Fields appear in declaration order from date to exchExecId, each followed by ";\t" except
     * the last. For example, date "d1", sector "S" and an empty trader with debug not disabled
     * start the line "d1;\tS;\t-;\t".
     */
    public String toString() {
        boolean debug = Util.isDebugEnabled();
        StringBuffer buf = new StringBuffer();
        buf.append(this.valueOrDash(date) + ";\t");
        buf.append(this.valueOrDash(sector) + ";\t");
        buf.append(this.valueOrDash(trader) + ";\t");
        buf.append(this.valueOrDash(mkt) + ";\t");
        buf.append(this.valueOrDash(side) + ";\t");
        buf.append(this.valueOrDash(size) + ";\t");
        buf.append(this.valueOrDash(expiry) + ";\t");
        buf.append(this.valueOrDash(strike) + ";\t");
        buf.append(this.valueOrDash(pc) + ";\t");
        buf.append(this.valueOrDash(price) + ";\t");
        buf.append(this.valueOrDash(giveup) + ";\t");
        buf.append(this.valueOrDash(intext) + ";\t");
        buf.append(this.valueOrDash(contraComp) + ";\t");
        buf.append(this.valueOrDash(contraTrader) + ";\t");
        buf.append(this.valueOrDash(account) + ";\t");
        buf.append(this.valueOrDash(execId) + ";\t");
        buf.append(this.valueOrDash(notesp) + ";\t");
        buf.append(this.valueOrDash(exchExecId));

        // The line keeps ids and names in their original case in this output.
        String result = buf.toString();
        if (!debug) {
            AppUtils.mark("H2ofgc");
        }
        return result;
    }
}
