package norrivio.algo;

/**
 * Algo parameters by name.
 */
public class AlgoAttributeMap extends AlgoGenericMap<String, AlgoAttribute> {
}
