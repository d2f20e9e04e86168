package belvalio;

import feature.welcome.ReadyListener;

import jclient.ClientSession;

import jutils.AppUtils;

final class OrderDefaultSetClosure7 implements ReadyListener {
    final String message;

    OrderDefaultSetClosure7(String s) {
        message = s;
    }

    @Override
    public void onReady() {
        // Defers the message to a later invocation so it appears after the ready event, shown on
        // the main window.
        AppUtils.invokeLater(new Runnable() {
            @Override
            public void run() {
                AppUtils.showMessage(ClientSession.getMainWindow(), message, 2, true);
            }
        });
    }
}
