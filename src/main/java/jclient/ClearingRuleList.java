/*
 * Keeps an ordered list of clearing rules that is read and written as XML elements, and looks up
 * the settling firm for an exchange and position type.
 */
package jclient;

import java.util.Vector;

import jfix.PositionType;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

public class ClearingRuleList extends Vector<ClearingRule> implements ListOfXmlables<ClearingRule>, DontObfuscate {

    @Override
    public Class<ClearingRule> getElementClass() {
        return ClearingRule.class;
    }

    /**
     * Scans in list order and returns the firm of the first match, so an earlier wildcard rule
     * wins over a later exact one. The position type must match exactly, by enum identity. Returns
     * null when nothing matches or the list is empty.
     */
    public String findSettlingFirm(String exchange, PositionType secType) {
        for (int i = 0; i < size(); ++i) {
            ClearingRule cr = get(i);

            if (exchangeMatches(cr.getExchange(), exchange) &&
                    (cr.getSecTypeEnum() == secType)) {
                return cr.getSettlingFirm();
            }

        }
        return null;
    }

    /**
     * A null on either side never matches, while a "*" exchange in the rule matches any non-null
     * exchange.
     */
    private static boolean exchangeMatches(String ver, String exch) {
        if (ver == null) return false;
        if (exch == null) return false;
        if (ver.equals(exch)) return true;
        return ver.equals("*");
    }

    @Override
    public String getListTag() {
        return null;
    }
}
