/*
 * Takes each algo exchange update, keeps the algorithms of each exchange that pass
 * isActiveAlgorithm, and passes them with the owner to SelectorController.addAlgorithms before
 * refreshing the owner. When ESignalConfigPanel.fallbackFlow() is zero, every exchange is handled
 * and only non-hidden algorithms are kept. Otherwise only hidden algorithms are kept, and the
 * method returns after the first exchange without refreshing.
 */
package feature.configure.data_holders;

import norrivio.algo.AlgoExchange;
import norrivio.algo.AlgoExchanges;
import norrivio.algo.Algorithm;

import java.util.Collection;
import java.util.stream.Collectors;

import jclient.AlgoExchangesObserver;

/**
 * On algo exchange/algo update, we can retrieve list of supported algorithms 
 */
class AlgoExchangeListener implements AlgoExchangesObserver {

    AlgoExchangeListener( SelectorController controller ) {
        owner = controller;
    }

	@Override
	public void onAlgoExchanges(AlgoExchanges algoExchanges) {
        int fallback = ESignalConfigPanel.fallbackFlow( );
		if (fallback == 0 && algoExchanges == null)
			return;

		for (AlgoExchange exchange : algoExchanges.getAlgoExchangeMap().values()) {
			Collection<Algorithm> activeAlgorithms = exchange.getAlgorithmsMap().values().stream()
				.filter(AlgoExchangeListener::isActiveAlgorithm)
				.collect(Collectors.toList());
			    SelectorController.addAlgorithms(owner, activeAlgorithms );
			if (fallback != 0)
				return;
		}

        // Runs once after all exchanges are added, and also when the exchange map is empty.
        owner.refresh( );
        
	}

	private static boolean isActiveAlgorithm(Algorithm algo) {
		int fallback = ESignalConfigPanel.fallbackFlow( );
		boolean hidden = algo.isHidden();
		if (fallback == 0)
			return !hidden;
		return hidden;
	}

    private final SelectorController owner;
}
