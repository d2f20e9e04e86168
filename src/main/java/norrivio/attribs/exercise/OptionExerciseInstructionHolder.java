/*
 * Attribute holding an OptionExerciseInstruction, written as the name of the enum constant.
 */
package norrivio.attribs.exercise;

import feature.details.common.AttributeFactory;
import feature.optionexercise.instruction.OptionExerciseInstruction;
import feature.selector.SelectorFlags;

import norrivio.Attribute;
import norrivio.AttributeException;

import jibtypes.AttributeGroup;

import trader.common.tag.TagConstants;

/**
 * The exercise instruction an option exercise request carries; KEY names the attribute in
 * an item's attributes and in the AttributeFactory.
 */
public class OptionExerciseInstructionHolder extends Attribute {

    /**
     * Declared before the static block, so it is already built when it is registered.
     */
    public static final OptionExerciseInstructionHolder KEY = new OptionExerciseInstructionHolder();

    static {
        // Runs once, when the class is initialised; the factory receives a constructor reference
        // that makes fresh holders.
        AttributeFactory.register(KEY, OptionExerciseInstructionHolder::new);
    }

    private OptionExerciseInstruction m_instruction;

    public OptionExerciseInstructionHolder() {
        super(6539, AttributeGroup.DEFAULT, SelectorFlags.DEFAULT, -1, "", TagConstants.NONE);
    }

    public OptionExerciseInstruction getInstruction() {
        return m_instruction;
    }

    public void setInstruction(OptionExerciseInstruction instruction) {
        m_instruction = instruction;
    }

    @Override
    public String text() {
        return m_instruction == null ? null : m_instruction.name();
    }

    @Override
    protected void setText(String text) throws AttributeException {
        try {
            // valueOf needs the exact, case-sensitive constant name; any other name becomes an
            // AttributeException.
            m_instruction = OptionExerciseInstruction.valueOf(text);
        } catch (IllegalArgumentException e) {
            throw new AttributeException(e);
        }
    }

    @Override
    public String toString() {
        // Returns the bare name, or null when unset, instead of the name=value form used by the
        // base class.
        return text();
    }
}
