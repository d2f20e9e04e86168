package feature.optionexercise;

import belvalio.AbstractContent;

/** The saved content of the option exercise window. */
public class OptionExerciseContent extends AbstractContent {
}
