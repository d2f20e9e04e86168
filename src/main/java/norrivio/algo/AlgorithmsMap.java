package norrivio.algo;

/**
 * The algorithms of an exchange by name.
 */
public class AlgorithmsMap extends AlgoGenericMap<String, Algorithm> {
}
