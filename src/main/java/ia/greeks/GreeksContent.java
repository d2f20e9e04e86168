package ia.greeks;

import belvalio.AbstractContent;

/** The saved content of the greeks window. */
public class GreeksContent extends AbstractContent {
}
