/*
 * Two lookups from a key to translated text: getString and getJtsString.
 */
package calvarel.ia;

/** The program's translated texts: the risk tools' own keys and the program's. */
public interface LanguageIf {

  String getString(String key);

  String getJtsString(String key);
}
