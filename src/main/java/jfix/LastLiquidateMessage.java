/*
 * Builds a UL message from the account, the ids and a flag sent under tag 6601, "Y" to add the
 * mark or "N" to clear it.
 */
package jfix;

/**
 * Asks the server to mark positions (by their ids, comma separated) of an account to be
 * liquidated last, or to clear that mark.
 */
public class LastLiquidateMessage extends FixMessage {

    public static final String MSG_TYPE = "UL";

    public LastLiquidateMessage(String ids, String accountId, boolean addLiquidation) {
        put(FixTags.MSG_TYPE, MSG_TYPE);
        put(FixTags.ACCOUNT, accountId);
        put(6600, ids);
        put(6601, addLiquidation ? "Y" : "N");
    }
}
