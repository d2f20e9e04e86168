package zentalix;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import zentalix.PscanTransporterITF.PscanServerType;

@DontObfuscate
public class CLVolSubscription implements DynPsSubscriptionITF {

	private final Set<ContractID> conIds;
	private final PscanServerType serverType;

	// cache
	private String command;

	/**
	 * No-arg constructor leaves conIds null; calling createCommand on such an instance throws
	 * NullPointerException.
	 */
	protected CLVolSubscription() {
		conIds = null;
		serverType = null;
	}

	public CLVolSubscription(PscanServerType type, Set<ContractID> conIds) {
		// The wrapper is read-only but still views the caller's set, so it is not a copy.
		this.conIds = Collections.unmodifiableSet(conIds);
		serverType = type;
	}

	/**
	 * Returns the subscription command filled in with the given user and seq.
	 */
	@Override
	public String getCommand(String seq, String user) {
		// The template is cached after the first build, so later changes to the conids are not
		// reflected; the conid set is fixed at construction anyway.
		String cmd = command == null ? createCommand() : command;
		// return the specific command
		return String.format(cmd, user, seq);
	}

	/**
	 * Builds and caches the subscription command template with placeholders for user and seq.
	 */
	protected String createCommand() {
		// Template has two %s slots, user first then seq, matching the argument order given to
		// String.format in getCommand.
		StringBuilder sb = new StringBuilder();

		//cmd 	cmd 			CLVOL (closing volatility)
		sb.append(DynPsConstants.COMMAND_TAG).append(DynPsConstants.FIELD_TAG_VALUE_DELIMITER).append(DynPsConstants.CLOSING_VOL_REQUEST_CMD);
		sb.append(DynPsConstants.FIELD_DELIMITER);
		//usr   	user 			Username
		sb.append(DynPsConstants.FIELD_USER).append(DynPsConstants.FIELD_TAG_VALUE_DELIMITER).append("%s").append(DynPsConstants.FIELD_DELIMITER);
		//seq 	sequence 		Optional field assigned by querying application.
		sb.append(DynPsConstants.FIELD_SEQUENCE).append(DynPsConstants.FIELD_TAG_VALUE_DELIMITER).append("%s").append(DynPsConstants.FIELD_DELIMITER);

		sb.append(DynPsConstants.FIELD_OPTION_COINDS).append(DynPsConstants.FIELD_TAG_VALUE_DELIMITER); // conids=52651626,...
		Iterator<ContractID> iterator = conIds.iterator();
		while (iterator.hasNext()) {
			ContractID conid = iterator.next(); // conids=52651626
			sb.append(conid).append(",");
		}
		if (conIds.size() > 0) { // remove last comma
			// The trailing comma removed here is the literal "," appended above, so this length
			// must stay equal to it; skipped for an empty set because nothing was appended.
			sb.setLength(sb.length() - DynPsConstants.FIELD_OPTION_CONID_DELIMITER.length());
		}
		sb.append(DynPsConstants.FIELD_DELIMITER);

		sb.append(DynPsConstants.MESSAGE_DELIMITER).append(DynPsConstants.COMMAND_SUFFIX); // terminating tag
		// put the message into a string
		command = sb.toString();
		return command;
	}

	@Override
	public List<ContractID> getConids() {
		return new ArrayList<>(conIds);
	}

	@Override
	public String getSid() {
		return DynPsConstants.CLOSING_SCENARIO_VOL_TAG;
	}

	@Override
	public PscanServerType getType() {
		return serverType;
	}
}
