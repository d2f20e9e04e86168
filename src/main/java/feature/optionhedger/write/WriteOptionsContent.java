package feature.optionhedger.write;

import belvalio.AbstractContent;

/** The saved content of the write options window. */
public class WriteOptionsContent extends AbstractContent {
}
