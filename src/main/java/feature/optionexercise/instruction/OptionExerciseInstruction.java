/*
 * The three instruction choices; toString returns each one's display text instead of the constant
 * name, so lists and combo boxes show that text.
 */
package feature.optionexercise.instruction;

/** What the holder of an option tells the clearing house to do with it at expiry. */
public enum OptionExerciseInstruction {
    EXERCISE("Exercise"), LAPSE("Lapse"), NONE("No instruction");

    private final String m_text;

    OptionExerciseInstruction(String text) {
        m_text = text;
    }

    @Override
    public String toString() {
        return m_text;
    }
}
