package feature.fx.matrix;

import belvalio.AbstractContent;

/** The saved content of the FX matrix window. */
public class FxMatrixContent extends AbstractContent {
}
