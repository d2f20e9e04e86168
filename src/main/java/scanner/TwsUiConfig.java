/*
 * A list of configuration items looked up by id with a linear scan; getItemClass tells
 * ListOfXmlables what the items are.
 */
package scanner;

import java.util.ArrayList;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

/**
 * The user interface texts and settings that the scan parameters carry, by id.
 */
public class TwsUiConfig extends ArrayList<ConfigItem> implements DontObfuscate, ListOfXmlables<ConfigItem> {

	private static final long serialVersionUID = 1L;

	@Override
	public Class<ConfigItem> getItemClass() {
		return ConfigItem.class;
	}

	public ConfigItem getConfigItem(String id) {
		for (ConfigItem item : this) {
			// The first item with an equal id wins; a null id matches nothing.
			if (id != null && id.equals(item.getId())) {
				return item;
			}
		}
		return null;
	}

	public String getString(String id, String defaultString) {
		ConfigItem item = getConfigItem(id);
		// The default is returned both when the id is missing and when its item has no value.
		return item == null || item.getValue() == null ? defaultString : item.getValue();
	}
}
