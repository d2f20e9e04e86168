package feature.aggbook;

import belvalio.AbstractContent;

/** The saved content of the aggregate book window. */
public class AggBookContent extends AbstractContent {
}
