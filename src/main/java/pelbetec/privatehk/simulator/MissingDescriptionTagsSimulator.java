/*
 * Reflects over the public static ColumnTag fields of TagConstants and keeps those whose field
 * name contains ORDER or ALGO, and the filter when one is given. It prints each kept tag whose
 * resource key the tag bundle lacks, then prints the total.
 */
package pelbetec.privatehk.simulator;

import java.awt.Component;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jclient.ClientSession;

import pelbetec.privatehk.PrivateHotkeyAction;

import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

/**
 * Lists the order and algo tags whose text is missing from the tag resources (they show their key
 * spelled out). The parameter line narrows the list to keys that contain it.
 */
public class MissingDescriptionTagsSimulator extends PrivateHotkeyAction {

    public MissingDescriptionTagsSimulator(String name) {
        super(name);
    }

    @Override
    public void perform(ClientSession session, Component component) {
        // The filter is upper-cased with the root locale to match field names; for example " stop
        // " becomes "STOP", which keeps a field named ORDER_STOP_PRICE and drops ORDER_TYPE.
        String filter = getParameter().trim().toUpperCase(Locale.ROOT);
        ResourceBundle resources;
        try {
            resources = ResourceBundle.getBundle("trader.common.tag.tags");
        } catch (MissingResourceException e) {
            // Without the bundle, every kept tag is printed and counted as missing.
            resources = null;
        }
        int missing = 0;
        for (Field field : TagConstants.class.getFields()) {
            // The declared type must be exactly ColumnTag; fields declared as a subtype or
            // supertype are skipped.
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != ColumnTag.class) {
                continue;
            }
            String key = field.getName();
            if (!(key.contains("ORDER") || key.contains("ALGO")) || (!filter.isEmpty() && !key.contains(filter))) {
                continue;
            }
            try {
                ColumnTag tag = (ColumnTag) field.get(null);
                if (resources == null || !resources.containsKey(tag.getKey())) {
                    output().println(key + " = " + tag.getText());
                    missing++;
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is reported by name but not counted.
                output().println(key + ": " + e.getMessage());
            }
        }
        output().println(missing + " order/algo tags without a description");
    }
}
