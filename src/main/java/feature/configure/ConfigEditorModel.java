/*
 * Commits a configuration page's accepted edits into the stored settings.
 */
package feature.configure;

/**
 * The editor model behind the pages of a configuration tree: it takes the pages' changes and
 * writes them into the settings.
 */
public interface ConfigEditorModel {

    void applyChanges();
}
