package ia.opttermstruct;

import belvalio.AbstractContent;

/** The saved content of the option term structure window. */
public class OptTermContent extends AbstractContent {
}
