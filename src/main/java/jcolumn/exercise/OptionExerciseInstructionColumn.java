package jcolumn.exercise;

public class OptionExerciseInstructionColumn {
}
