package feature.pb.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jclient.ClientOrder;

/**
 * Where a running strategy (a back-testing template put to work on a model account) stands: the
 * orders it placed to reach its targets, its leverages and when it rebalances next.
 */
public class BttState {
    private final int m_id;
    private final List<ClientOrder> m_orders = new ArrayList<>();
    private double m_partitionLeverage = 1.0;
    private double m_investmentRuleLeverage = 1.0;
    private double m_maxLeverageOffsetInPct;
    private Date m_nextRebalanceDate;

    public BttState(int id) {
        m_id = id;
    }

    public int getId() { return m_id; }
    public List<ClientOrder> getOrders() { return Collections.unmodifiableList(m_orders); }
    public void addOrder(ClientOrder order) { m_orders.add(order); }
    public double getPartitionLeverage() { return m_partitionLeverage; }
    public void setPartitionLeverage(double leverage) { m_partitionLeverage = leverage; }
    public double getInvestmentRuleLeverage() { return m_investmentRuleLeverage; }
    public void setInvestmentRuleLeverage(double leverage) { m_investmentRuleLeverage = leverage; }
    public double getMaxLeverageOffsetInPct() { return m_maxLeverageOffsetInPct; }
    public void setMaxLeverageOffsetInPct(double offset) { m_maxLeverageOffsetInPct = offset; }
    public Date getNextRebalanceDate() { return m_nextRebalanceDate; }
    public void setNextRebalanceDate(Date date) { m_nextRebalanceDate = date; }

    /** The orders that are not yet filled, cancelled or rejected. */
    public int getNumberOfPendingOrders() {
        int pending = 0;
        for (ClientOrder order : m_orders) {
            if (!order.isDone()) {
                pending++;
            }
        }
        return pending;
    }
}
