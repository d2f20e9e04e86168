/*
 * Serializable map from a blotter window type name to an ArString of layout names; it reports
 * String keys and ArString values for XML saving.
 */
package feature.blotter;

import java.util.HashMap;

import jutils.ArString;
import mivalia.DontObfuscate;
import mivalia.MapOfXmlables;

/**
 * The names of the blotter tab layouts, by blotter window type.
 */
@SuppressWarnings("serial")
public class BlotterLayoutNamesMap extends HashMap<String, ArString> implements MapOfXmlables<String>, DontObfuscate {

    @Override
    public Class<String> getKeyClass() {
        return String.class;
    }

    @Override
    public Class<?>[] getValueClasses() {
        return new Class<?>[] { ArString.class };
    }
}
