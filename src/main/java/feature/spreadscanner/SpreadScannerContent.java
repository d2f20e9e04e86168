package feature.spreadscanner;

import belvalio.AbstractContent;

/**
 * Saved state of a spread scanner window.
 */
public class SpreadScannerContent extends AbstractContent {
}
