/*
 * Declares the four icon states a component can show, and static helpers that build and read icon
 * providers. The createIconProvider overloads fill any state not given with null and store the
 * icons in a FixedIconProvider. getIconByType picks one icon by IconTypes. asList returns all four
 * icons in IconTypes order, so a type's ordinal indexes the list.
 */
package com.ib.jolt.gui.components.icons;

import com.ib.jolt.util.DontObfuscate;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;

@DontObfuscate
/**
 * Доставчик на икони от тип ICON за състоянията default, disabled, rollover и clicked.
 * 
 * @param <ICON> типа на иконата
 */
public interface IconProviderIf<ICON extends Icon> {

    /** Иконите, които може да се подменят: default, disabled, rollover, clicked */
    enum IconTypes {
        DEFAULT, DISABLED, ROLLOVER, CLICKED
    }

    /** @return иконата по-подразбиране */
    ICON getIconDefault();

    /** @return иконата disabled */
    ICON getIconDisabled();

    /** @return икона when rolled over */
    ICON getIconRollOver();

    /** @return икона when clicked */
    ICON getIconCkicked();

    /**
     * Only the default icon is set; the disabled, rollover and clicked icons are null.
     */
    static <ICON extends Icon> IconProviderIf<ICON> createIconProvider(ICON defaultIcon) {
        return createIconProvider(defaultIcon, null, null, null);
    }

    /**
     * The rollover and clicked icons are null.
     */
    static <ICON extends Icon> IconProviderIf<ICON> createIconProvider(ICON defaultIcon, ICON diabledIcon) {
        return createIconProvider(defaultIcon, diabledIcon, null, null);
    }

    static <ICON extends Icon> IconProviderIf<ICON> createIconProvider(ICON defaultIcon, ICON diabledIcon,
                                                                       ICON rollOverIcon, ICON clickedIcon) {
        return new FixedIconProvider<>(defaultIcon, diabledIcon, rollOverIcon, clickedIcon);
    }

    /**
     * When IconHost.getGuardValue() is not null, or the type is CLICKED, the switch is skipped and
     * the clicked icon is returned. For example, ROLLOVER with a non-null guard value yields
     * getIconCkicked(). The null check on the provider runs only when the guard value is null.
     */
    static <ICON> ICON getIconByType(IconProviderIf<? extends ICON> iconProvider,
                                     IconProviderIf.IconTypes iconType) {
        String guardValue = IconHost.getGuardValue();
        if (guardValue == null) {
            Objects.requireNonNull(iconProvider);
            switch (iconType) {
                case DEFAULT:
                    return iconProvider.getIconDefault();
                case DISABLED:
                    return iconProvider.getIconDisabled();
                case ROLLOVER:
                    return iconProvider.getIconRollOver();
            }
        }
        return (ICON) iconProvider.getIconCkicked();
    }

    /**
     * The list has a fixed size under Arrays.asList: entries may be replaced but not added or
     * removed. Null icons stay as null entries, at indices 0 to 3 matching DEFAULT, DISABLED,
     * ROLLOVER and CLICKED.
     */
    static <ICON extends Icon> List<ICON> asList(IconProviderIf<? extends ICON> iconProvider) {
        return Arrays.asList(iconProvider.getIconDefault(), iconProvider.getIconDisabled(), iconProvider.getIconRollOver(), iconProvider.getIconCkicked());
    }

}
