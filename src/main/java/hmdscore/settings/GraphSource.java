/*
 * Abstracts a graph's source as a saved id, a key and a rule for its displayed name.
 */
package hmdscore.settings;

/** What a graph is calculated from: the contract's own bars, or a calculation over them. */
public interface GraphSource {
    int getId();

    String getKey();

    /** The name a graph of this source shows for a contract name. */
    String getDisplayName(String name);
}
