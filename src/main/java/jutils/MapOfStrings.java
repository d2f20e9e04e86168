package jutils;

import java.util.HashMap;

import mivalia.DontObfuscate;
import mivalia.MapOfXmlables;

/** A map of strings to strings that the settings write as XML. */
public class MapOfStrings extends HashMap<String, String> implements MapOfXmlables<String>, DontObfuscate {
}
