package feature.blotter.confirm;

import belvalio.AbstractContent;

/** The saved content of the blotter's confirmation question queue. */
public class QuestionQueueContent extends AbstractContent {
}
