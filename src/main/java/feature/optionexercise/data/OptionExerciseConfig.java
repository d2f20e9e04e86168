/*
 * Menu and toolbar configuration that always reports the fixed name "Option Exercise".
 */
package feature.optionexercise.data;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the Option Exercise window.
 */
public class OptionExerciseConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Option Exercise";
    }
}
