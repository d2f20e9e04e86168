/*
 * Button showing whether all services are connected. applyValue stores a new AllServiceStatus
 * while keeping the current service type, then refresh rewrites the text, color and tooltip from
 * it. The constructor does this once with AllServiceStatus.currentStatus(), so a new button
 * already shows a state.
 */
package veldaren.plaf;

import java.awt.Color;

import javax.swing.JButton;

import jclient.ClientSession;
import jconnection.ServiceStatusObserver;
import jconnection.service.ServiceType;
import rallero.AllServiceStatus;

/**
 * The status button: it shows whether the services of the session are connected, and refreshes
 * itself on connection, service status, reconnect and configuration changes.
 */
public class StatusButton extends JButton {
    /**
     * Fixed colors, not taken from the palette, so they look the same in light and dark.
     */
    private static final Color CONNECTED_COLOR = new Color(0x2E8B57);
    private static final Color DISCONNECTED_COLOR = new Color(0xC0392B);

    private final ServiceStatusObserver m_statusHandler = new ServiceStatusListener(this);
    private AllServiceStatus m_status;
    private ServiceType m_serviceType;

    public StatusButton() {
        setFocusable(false);
        applyValue(this, currentValue(this));
    }

    static ClientSession getApplication() {
        return ClientSession.getInstance();
    }

    static ServiceStatusObserver getStatusHandler(StatusButton button) {
        return button.m_statusHandler;
    }

    static AllServiceStatus currentValue(StatusButton button) {
        return AllServiceStatus.currentStatus();
    }

    static void applyValue(StatusButton button, AllServiceStatus status) {
        // Passes the button's own service type back in, so only the status changes.
        button.updateStatus(status, button.m_serviceType);
        button.refresh();
    }

    void updateStatus(AllServiceStatus status, ServiceType serviceType) {
        m_status = status;
        m_serviceType = serviceType;
    }

    /**
     * The button reads Connected while every service of the session is up, else Disconnected.
     */
    void refresh() {
        // A null status counts as disconnected and clears the tooltip.
        boolean connected = m_status != null && m_status.isAllConnected();
        setText(connected ? "Connected" : "Disconnected");
        setForeground(connected ? CONNECTED_COLOR : DISCONNECTED_COLOR);
        setToolTipText(m_status == null ? null : m_status.toString());
    }
}
