package norrivio.algo;

import java.util.HashMap;

import mivalia.DontObfuscate;

/**
 * Parameter definitions shared by every algo of an exchange, by parameter name.
 */
public class AlgoAttributeContentHolderMap extends HashMap<String, AlgoAttribute> implements DontObfuscate {
}
