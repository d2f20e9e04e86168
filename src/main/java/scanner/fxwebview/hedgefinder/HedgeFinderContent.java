package scanner.fxwebview.hedgefinder;

import belvalio.AbstractContent;

/**
 * Saved state of the hedge finder window.
 */
public class HedgeFinderContent extends AbstractContent {
}
