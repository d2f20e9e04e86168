/*
 * Collects credentials in a modeless dialog and hands them to a caller-supplied function, which
 * returns null on success or an error text on refusal. showAndWait shows the dialog from a thread
 * other than the event thread and blocks on a latch. finish is reached on success, on Cancel or
 * from the window's close box; it records the outcome, disposes the dialog and releases the latch.
 */
package jclient.login;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.concurrent.CountDownLatch;
import java.util.function.BiFunction;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import ji18n.Language;

/*
 * The login dialog: user name and password. Each attempt runs the login function off the event
 * thread; a refused attempt shows the reason and the dialog stays for another try.
 */
public class LoginDialog extends JDialog {
    private final JTextField m_user = new JTextField(16);
    private final JPasswordField m_password = new JPasswordField(16);
    private final JButton m_login = new JButton(Language.get("Login"));
    private final BiFunction<String, String, String> m_loginFunction;
    /**
     * Counted down once by finish; showAndWait waits on it, and any later call returns at once.
     */
    private final CountDownLatch m_done = new CountDownLatch(1);
    /**
     * Volatile because it is written on the event thread and read by the thread in showAndWait.
     */
    private volatile boolean m_loggedIn;

    public LoginDialog(String userName, BiFunction<String, String, String> loginFunction) {
        // Null owner and no modality: the dialog does not block the event thread, because the
        // waiting happens in showAndWait instead.
        super((java.awt.Frame) null, Language.get("Login_Title"), false);
        m_loginFunction = loginFunction;
        m_user.setText(userName == null ? "" : userName);
        JPanel fields = new JPanel(new GridLayout(2, 2, 6, 6));
        fields.add(new JLabel(Language.get("User_Name")));
        fields.add(m_user);
        fields.add(new JLabel(Language.get("Password")));
        fields.add(m_password);
        JButton cancel = new JButton(Language.get("Cancel"));
        JPanel buttons = new JPanel();
        buttons.add(m_login);
        buttons.add(cancel);
        JPanel content = new JPanel(new BorderLayout(6, 6));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Enter in either field triggers the login button.
        getRootPane().setDefaultButton(m_login);
        m_login.addActionListener(e -> attempt());
        cancel.addActionListener(e -> finish(false));
        // Closing is routed to windowClosing, so it counts as a cancel and releases the waiting
        // thread.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            // Focus goes to the password field when a user name was prefilled, otherwise to the
            // user name field.
            @Override
            public void windowOpened(java.awt.event.WindowEvent e) {
                (m_user.getText().isEmpty() ? m_user : m_password).requestFocusInWindow();
            }

            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                finish(false);
            }
        });
        pack();
        setLocationRelativeTo(null);
    }

    public String getUserName() {
        return m_user.getText().trim();
    }

    void attempt() {
        String user = getUserName();
        // Both values are read on the event thread before the worker starts, so the background
        // thread never touches the Swing fields.
        String password = new String(m_password.getPassword());
        // The button stays disabled until the worker finishes, so a second attempt cannot start
        // while one runs.
        m_login.setEnabled(false);
        new SwingWorker<String, Void>() {
            @Override
            protected String doInBackground() {
                // Runs off the event thread, so a slow login function does not freeze the dialog.
                return m_loginFunction.apply(user, password);
            }

            @Override
            protected void done() {
                String error;
                try {
                    error = get();
                } catch (Exception e) {
                    // A function that throws counts as a refusal, with the text of the exception's
                    // cause as the message.
                    error = String.valueOf(e.getCause());
                }
                // Only a null result means success.
                if (error == null) {
                    finish(true);
                    return;
                }
                m_login.setEnabled(true);
                // The password is cleared after each refusal, so the user has to type it again.
                m_password.setText("");
                JOptionPane.showMessageDialog(LoginDialog.this, Language.format("Login_Failed", error), getTitle(), JOptionPane.ERROR_MESSAGE);
                m_password.requestFocusInWindow();
            }
        }.execute();
    }

    private void finish(boolean loggedIn) {
        m_loggedIn = loggedIn;
        // dispose comes before countDown, so showAndWait returns only once the dialog is gone.
        dispose();
        m_done.countDown();
    }

    /** Shows the dialog and waits, off the event thread, until the user logs in or cancels. */
    public boolean showAndWait() throws InterruptedException {
        // Must be called off the event thread: await blocks, and on the event thread the queued
        // setVisible would never run.
        SwingUtilities.invokeLater(() -> setVisible(true));
        m_done.await();
        return m_loggedIn;
    }
}
