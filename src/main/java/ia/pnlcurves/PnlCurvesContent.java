package ia.pnlcurves;

import belvalio.AbstractContent;

/** The saved content of the PnL curves window. */
public class PnlCurvesContent extends AbstractContent {
}
