package norrivio.algo;

import java.util.HashMap;

import mivalia.DontObfuscate;

/**
 * The legal values of an exchange's algo parameters, by parameter name (values separated by ';').
 */
public class AlgoLegalStringsMap extends HashMap<String, String> implements DontObfuscate {
}
