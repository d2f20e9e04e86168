package norrivio.attribs.exercise;

public class OptionExerciseInstructionHolder {
}
