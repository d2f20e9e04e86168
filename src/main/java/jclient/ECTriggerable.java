/*
 * Binds a trigger to market data. trigger registers the trigger value for that market data with
 * the context's trigger manager, while cancel clears all triggers. Both then refresh the market
 * data's order book.
 */
package jclient;

public class ECTriggerable extends Triggerable {
    
    /**
     * This field is transient and may be null from the no-argument constructor, so it must be set
     * with setEc before calling trigger, cancel or toString.
     */
    private transient MarketData ec;
    
    @Override
    public boolean isValid() {
        return true;
    }

    protected ECTriggerable() {
        this(null);
    }
    
    protected ECTriggerable(MarketData ec) {
        super();
        this.ec = ec;
    }

    public void setEc(MarketData ec) {
        this.ec = ec;
    }
    
    @Override
    public final void trigger() {
        getContext().getTriggerManager().register(ec, getTriggerValue());
        ec.getOrderBook().refresh();
    }
    
    @Override
    public void cancel() {
        getContext().getTriggerManager().clearTriggers();
        ec.getOrderBook().refresh();
    }

    @Override
    public String toString() {
        return "ECTriggerable: m_ec [" + ec.getName() + "] " + super.toString();
    }

}
