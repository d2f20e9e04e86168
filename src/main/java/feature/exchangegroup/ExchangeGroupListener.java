/*
 * A callback that receives the full list of loaded exchange groups.
 */
package feature.exchangegroup;

import java.util.List;

/**
 * Told of the exchange groups once they are loaded from the server.
 */
public interface ExchangeGroupListener {

    void onGroupsLoaded(List<ExchangeGroup> groups);
}
