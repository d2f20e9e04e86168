package feature.blotter;

import belvalio.AbstractContent;

/** The saved content of the blotter window. */
public class BlotterContent extends AbstractContent {
}
