/*
 * Window content of the alerts view; it adds nothing to its base content class.
 */
package trader.alert;

import belvalio.AbstractContent;

/** The content of the alerts window. */
public class AlertContent extends AbstractContent
{
    public AlertContent()
    {
    }
}
