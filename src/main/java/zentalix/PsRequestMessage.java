/*
 * Assembles the text sent to a pscan server for one user, account and list of subscriptions: an
 * optional encoding CONFIGURE, the user CONFIGURE, each subscription's command, then an END
 * message. The HTTP form puts the server type's command and the query prefix in front. Both forms
 * return an empty string when no subscription added any text.
 */
package zentalix;

import static zentalix.DynPsConstants.*;

import com.ib.jolt.util.DontObfuscate;

import java.util.List;

import zentalix.DynPsConstants.PscanEncode;
import zentalix.DynPsConstants.PscanEncodeFormat;
import zentalix.PscanTransporterITF.PscanServerType;

@DontObfuscate
public class PsRequestMessage {
	
	private final String user;
	private final String account;
	private final List<DynPsSubscriptionITF> subscriptions;

	public PsRequestMessage(String user, String account, List<DynPsSubscriptionITF> subscriptions) {
		this.user = user;
		this.account = account;
		this.subscriptions = subscriptions;
	}

	public String getHttpRequestMessage(PscanServerType type, PscanEncode encode, PscanEncodeFormat format, String sequence) {
		StringBuilder builder = new StringBuilder();
		builder.append(type.command());
		builder.append(QUERY_PREFIX);
		return appendRawRequestMessage(builder, encode, format, sequence) ? builder.toString() : "";
	}
	
	public String getRawRequestMessage(PscanEncode encode, PscanEncodeFormat format, String sequence) {
		StringBuilder builder = new StringBuilder();
		return appendRawRequestMessage(builder, encode, format, sequence) ? builder.toString() : "";
	}
	
	/**
	 * Returns true only if subscription commands, and with them the END message, were appended
	 * after the configure text; on false the builder still holds that configure text, which is why
	 * both callers return "" instead.
	 */
	private boolean appendRawRequestMessage(StringBuilder builder, PscanEncode encode, PscanEncodeFormat format, String sequence) {
		// XDR sessions skip the encoding CONFIGURE; any other encoding sends its own CONFIGURE
		// before the user CONFIGURE.
		if (! PscanEncode.XDR.equals(encode)) {
			builder.append(encode.getConfigureCommand(user, sequence));
		}
		builder.append(DynPsConstants.generateUserConfig(format, user, account, sequence));
		// startPos marks where the configure text ends, so a subscription that returns an empty
		// command, as DynPsSubscription does once the directory has stopped, adds nothing here.
		int startPos = builder.length();

		// populate the conids and volatilities one subscription at a time
		for(DynPsSubscriptionITF subscription : subscriptions) {
			builder.append(subscription.getCommand(sequence, user));
		}

		int endPos = builder.length();
		// must append an end of session message if there are any subscriptions
		if (endPos > startPos) {
			//cmd 	cmd 			END
			builder.append(COMMAND_TAG).append(FIELD_TAG_VALUE_DELIMITER).append(COMMAND_SESSION_END);//terminate session
			builder.append(FIELD_DELIMITER);
			//usr   	user 			Username
			appendField(builder, FIELD_USER, user);
			//seq 	sequence 		Optional field assigned by querying application.
			appendField(builder, FIELD_SEQUENCE, sequence);

			builder.append(MESSAGE_DELIMITER).append(COMMAND_SUFFIX); // terminating tag
		}
		return builder.length() > startPos;
	}

	public static void appendField(StringBuilder builder, String tag, String value) {
		builder.append(tag).append(DynPsConstants.FIELD_TAG_VALUE_DELIMITER).append(value).append(DynPsConstants.FIELD_DELIMITER);
	}
}
