/*
 * Checks contract ids: only a positive int or long counts as valid, so zero and negatives fail.
 */
package jclient;

/** Contract ids: a real contract has a positive id. */
public final class ContractTypes {
    private ContractTypes() {
    }

    public static boolean isValid(int conid) {
        return conid > 0;
    }

    public static boolean isValid(long conid) {
        return conid > 0;
    }
}
