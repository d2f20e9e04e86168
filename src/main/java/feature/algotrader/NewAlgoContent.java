package feature.algotrader;

import belvalio.AbstractContent;

/** The saved content of the new algo window. */
public class NewAlgoContent extends AbstractContent {
}
