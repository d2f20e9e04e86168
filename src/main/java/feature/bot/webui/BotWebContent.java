package feature.bot.webui;

import belvalio.AbstractContent;

/** The saved content of the assistant bot's web window. */
public class BotWebContent extends AbstractContent {
}
