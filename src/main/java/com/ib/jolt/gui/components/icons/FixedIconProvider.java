package com.ib.jolt.gui.components.icons;

import javax.swing.Icon;

/**
 * Holds four fixed icons; any of them may be null and is returned exactly as given.
 */
final class FixedIconProvider<ICON extends Icon> implements IconProviderIf<ICON> {

    /**
     * Final and set once, so each getter always returns its constructor argument.
     */
    final ICON defaultIcon, disabledIcon, rollOverIcon, clickedIcon;

    /**
     * Доставчик с фиксирани икони.
     * 
     * @param defaultIcon иконата по-подразбиране
     * @param disabledIcon иконата disabled
     * @param rollOverIcon icon when rolled over
     * @param clickedIcon icon when clicked
     */
    FixedIconProvider(ICON defaultIcon, ICON disabledIcon, ICON rollOverIcon, ICON clickedIcon) {
        this.defaultIcon = defaultIcon;
        this.disabledIcon = disabledIcon;
        this.rollOverIcon = rollOverIcon;
        this.clickedIcon = clickedIcon;
    }

    @Override
    public ICON getIconDefault() {
        return defaultIcon;
    }

    @Override
    public ICON getIconDisabled() {
        return disabledIcon;
    }

    @Override
    public ICON getIconRollOver() {
        return rollOverIcon;
    }

    @Override
    public ICON getIconCkicked() {
        return clickedIcon;
    }

}
