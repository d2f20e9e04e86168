package jmarketrules;

/**
 * Steps an entered value up or down, as a scroll wheel does on a price or size field.
 */
public interface IncrementProcessor {

    /** The text of the value moved by amount steps (negative steps move it down). */
    String increment(String text, int amount);
}
