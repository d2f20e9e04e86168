package ia.optmodview;

import belvalio.AbstractContent;

/** The saved content of the option model viewer window. */
public class OptModViewContent extends AbstractContent {
}
