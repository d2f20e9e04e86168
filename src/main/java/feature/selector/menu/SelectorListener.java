/*
 * FeatureEnableDialog calls exactly one of these two methods for each prompt.
 */
package feature.selector.menu;

/**
 * Told whether the user confirmed or cancelled a feature selector prompt.
 */
public interface SelectorListener {

    void onOK();

    void onCancel();
}
