package scanner.fxwebview.altetf;

import belvalio.AbstractContent;

/**
 * Saved state of the alternative ETF finder window.
 */
public class AlternativeETFFinderContent extends AbstractContent {
}
