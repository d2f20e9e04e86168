/*
 * Names seven configuration-section buttons; their declaration order fixes each ordinal.
 */
package veldaren.plaf;

public enum BladePanel$ConfigurationSectionButtons {

	SETTINGS,
	CONFIGURE,
	RENAME,
	FONT,
	CONFIGURE_PRESETS, 
	RAPID_ENTRY, 
	CONFIGURE_EMAIL;

}
