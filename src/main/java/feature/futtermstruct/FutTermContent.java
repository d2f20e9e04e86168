package feature.futtermstruct;

import belvalio.AbstractContent;

/** The saved content of the futures term structure window. */
public class FutTermContent extends AbstractContent {
}
