/*
 * A JDialog base whose static getters expose package-visible int flags and the session that
 * jclient.ClientSession.getInstance returns; painters branch on the flags, as the gradient slider
 * does on getState and getMode. Nothing here assigns the flags, so they keep Java's default of 0
 * unless other package code writes them.
 */
package veldaren;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Base of the application's dialogs, and holder of the guard flags that their code checks; every
 * flag reads 0 on the plain path.
 */
public class ControlFlags extends JDialog {
    static int s_flag;
    static int s_altFlag;
    static int s_mode;
    static int s_state;
    static int s_flow;
    static int s_flags;
    static int s_guard;

    public ControlFlags(Frame owner) {
        super(owner);
    }

    public static jclient.ClientSession app() {
        return jclient.ClientSession.getInstance();
    }

    public static int flag() {
        return s_flag;
    }

    public static int altFlag() {
        return s_altFlag;
    }

    public static int getState() {
        return s_state;
    }

    public static int flowFlag() {
        return s_flow;
    }

    public static int getFlags() {
        return s_flags;
    }

    public static int guardFlag() {
        return s_guard;
    }

    public static int getMode() {
        return s_mode;
    }

    public void setTitleText(String title) {
        setTitle(title);
    }
}
