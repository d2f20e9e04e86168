/*
 * Computes an account's or model's net liquidation value from the session's positions and answers
 * it at once through the callback.
 */
package feature.partitions;

import java.util.Map;

import jalrotor.def.AccountSpec;

import trader.common.ResultCallback;

/** Loads the light-weight data of an account, or of one of its models by the model's share. */
public class AccountDataLoader {
    private static final AccountDataLoader INSTANCE = new AccountDataLoader();

    public static AccountDataLoader instance() {
        return INSTANCE;
    }

    public void load(AccountSpec spec, AccountLightWeightData.RequestNLV request, ResultCallback<Object> callback) {
        // The value is always taken over the whole account, and a model then gets its share of it:
        // a total of 1000 with a share of 0.3 gives 300, and a model with no share gives 0.
        double value = new PartitionTable(new AccountSpec(spec.account())).totalValue();
        if (spec.hasModel()) {
            Map<String, Double> shares = PartitionManager.getInstance().partition(spec).getShares();
            value *= shares.getOrDefault(spec.model(), 0.0);
        }
        callback.execute(new AccountLightWeightData(spec, value));
    }
}
