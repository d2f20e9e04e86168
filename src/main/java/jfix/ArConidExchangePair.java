package jfix;

import java.util.ArrayList;

/**
 * An ordered list of conid/exchange pairs, as a contract or quote request carries them.
 */
public class ArConidExchangePair extends ArrayList<ConidExchangePair> {
}
