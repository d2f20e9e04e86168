package feature.bot.ui;

import javax.swing.JLabel;

/** The label shown under an item of the bot's carousel. */
public class ItemView extends JLabel {
}
