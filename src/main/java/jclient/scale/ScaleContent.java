/*
 * Persisted tab state that adds nothing beyond what AbstractContent keeps.
 */
package jclient.scale;

import belvalio.AbstractContent;

/**
 * Saved state of a scale trader tab; it keeps only the settings of the tab's panes and tables.
 */
public class ScaleContent extends AbstractContent {

    public ScaleContent() {
    }
}
