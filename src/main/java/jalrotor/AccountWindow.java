package jalrotor;

import javax.swing.JFrame;

/** The account window: the account's values and its portfolio tables. */
public class AccountWindow extends JFrame {
    public AccountWindow(String title) {
        super(title);
    }
}
