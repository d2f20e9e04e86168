package trader.common;

/** A notification of the trading tools: the program's notification, under the name the tools use. */
public interface Notification extends feature.notification.Notification
{
}
