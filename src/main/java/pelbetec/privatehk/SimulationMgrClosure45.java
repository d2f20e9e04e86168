/*
 * Hotkey action that builds partition trees for accounts one after another. perform fills a shared
 * queue with either the given account or all account ids plus the default account, then starts the
 * first build. Each TreeBuilder reports to one TreeBuildListener, which calls the static entry
 * points to log and to start the next account. The builds are chained through callbacks, not run
 * in a loop, and the run ends when the queue is empty.
 */
package pelbetec.privatehk;

import feature.partitions.PartitionTable;
import feature.partitions.TreeBuilder;
import feature.partitions.TreeSnapshot;

import jalrotor.def.AccountSpec;

import java.awt.Component;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import jclient.ClientSession;

import jutils.AppUtils;
import jutils.ResultListener;

class SimulationMgrClosure45 extends PrivateHotkeyAction {
	final SimulationManager manager;

	SimulationMgrClosure45(SimulationManager manager, String then) {
		super(then);
		this.manager = manager;
	}

	/**
	 * This queue is shared between perform and the tree callbacks. Each perform replaces it with a
	 * new one.
	 */
	Queue<String> accountsQueue = null;

	/**
	 * One listener, created with this action, serves every build in every run.
	 */
	final ResultListener<TreeSnapshot> treeProcessor = new TreeBuildListener(this);

	@Override
	public void perform(ClientSession session, Component validCE) {
		output().println("Start building trees.");
		String accountId = argument();
		// With an argument, only that account is built. Without one, every account id is built and
		// the default spec's id is appended last.
		if (AppUtils.isNotEmpty(accountId)) {
			accountsQueue = new LinkedList<String>();
			accountsQueue.offer(accountId);
		} else {
			List<String> ibAccountsStrings = session().accountManager().accountIds();
			// A null list stops the run. An empty list still builds the default account.
			if (ibAccountsStrings == null) {
				log("No accounts are present");
				return;
			}
			// The ids are copied into a new LinkedList, so polling the queue does not change the
			// account manager's list.
			accountsQueue = new LinkedList<String>(ibAccountsStrings);
			accountsQueue.offer(AccountSpec.DEFAULT.accountId());
		}
		processNextAccount();
	}

	/**
	 * This builds one account per call, and the next one starts only when processNextAccount is
	 * called again through the static entry point below.
	 */
	private void processNextAccount() {
		String account = accountsQueue.poll();
		// poll gives null once the queue is drained, which ends the run. An empty string in the
		// queue would also end it early.
		if (AppUtils.isEmpty(account)) {
			log("Finished building trees.");
			return;
		}
		log("-------------------------------------");
		log("Building tree for parent: " + account);
		TreeBuilder treeBuilder = new TreeBuilder(
				new PartitionTable(new AccountSpec(account)),
				treeProcessor);
		// Nothing after build advances the queue; the next account starts only if the listener
		// calls processNextAccount.
		treeBuilder.build(null);
	}

	/**
	 * Each message goes both to the action's output and to the application log.
	 */
	private void log(String message) {
		output().println(message);
		AppUtils.log(message);
	}

	// Entry points for TreeBuildListener
	static void log(SimulationMgrClosure45 action, String message) {
		action.log(message);
	}

	static void processNextAccount(SimulationMgrClosure45 action) {
		action.processNextAccount();
	}
}
