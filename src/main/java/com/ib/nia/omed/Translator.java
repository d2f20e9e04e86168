/*
 * Each call gives the display text for one key.
 */
package com.ib.nia.omed;

/** Turns the model views' text keys into the host's language; null leaves the key as it is. */
public interface Translator {
    String translate(String key);

    String translateAlternate(String key);
}
