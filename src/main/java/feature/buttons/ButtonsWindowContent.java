package feature.buttons;

import belvalio.AbstractContent;

/** The saved content of the buttons window. */
public class ButtonsWindowContent extends AbstractContent {
}
