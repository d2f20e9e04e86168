package zentalix;

import static zentalix.DynPsConstants.*;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Maps;
import com.ib.jolt.util.Sets;
import com.ib.jolt.util.Strings;
import com.ib.jolt.util.log.LogWriter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import calvarel.Directory;

import zentalix.DynPsConstants.VolatilityScenario;
import zentalix.PscanTransporterITF.DomainRangeSpec;
import zentalix.PscanTransporterITF.PscanServerType;

@DontObfuscate
public class DynPsSubscription implements DynPsSubscriptionITF {

	private static final String PRICE_FORMAT = "0.########";
	private static final Pattern TRAILING_PLACEHOLDERS = Pattern.compile("(?:@#)+$");

	private final String sid;
	private final Expiry baseDate;
	private final Double undPrice;
	private final Map<ContractID, DynPscanParams> parameters;
	private final Set<ContractID> conIds;
	private final PscanServerType serverType;
	private final DomainRangeSpec domainRangeSpec;

	// cache
	private NumberFormat numberFormat;
	private String command;

	protected DynPsSubscription() {
		this(null, null, null, null);
	}

	public DynPsSubscription(PscanServerType type, String sid, Set<ContractID> conIds, DomainRangeSpec domainRange) {
		this.serverType = type;
		this.sid = Strings.notNull(sid);
		this.baseDate = null;
		this.undPrice = null;
		// Copy of the caller's set; parameters are empty, so each conid is sent without values.
		this.conIds = Sets.newHashSet(conIds);
		this.parameters = Collections.emptyMap();
		this.domainRangeSpec = domainRange;
	}

	/**
	 * Constructs a DynPS subscription.
	 */
	public DynPsSubscription(PscanServerType type, String sid, Expiry baseDate, Double undPrice, Map<ContractID, DynPscanParams> parameters, DomainRangeSpec domainRange) {
		this.serverType = type;
		this.sid = Strings.notNull(sid);
		this.baseDate = baseDate;
		this.undPrice = undPrice;
		this.parameters = Collections.unmodifiableMap(Maps.newHashMap(parameters));
		// Conids are the parameter map's keys, so every conid here has a parameter entry, possibly
		// empty.
		this.conIds = this.parameters.keySet();
		this.domainRangeSpec = domainRange;
	}

	/**
	 * Returns the subscription command filled in with the given user and seq,
	 * or an empty string if no command could be created.
	 */
	@Override
	public String getCommand(String seq, String user) {
		String cmd = command == null ? createCommand() : command;
		// Empty result means the directory was stopped; it is not cached, so a later call retries.
		if ("".equals(cmd))
			return "";
		// return the specific command
		return String.format(cmd, user, seq);
	}

	@Override
	public String getSid() {
		return sid;
	}
	
	public Expiry getBaseDate() {
		return baseDate;
	}

	public Double getUndPrice() {
		return undPrice;
	}
	
	public DomainRangeSpec getDomainRangeSpec() {
		return domainRangeSpec;
	}

	public DynPscanParams getParameter(ContractID conid) {
		return parameters.get(conid);
	}

	@Override
	public List<ContractID> getConids() {
		return new ArrayList<>(conIds);
	}
	
	public int getNumOptConids() {
		return conIds.size();
	}

	// for closing subscriptions, we expect a sid of _C for containing option related scenarios.
	public boolean isClosingScenarioSubscription() {
		return CLOSING_SCENARIO_TPS_TAG.equals(sid);
	}

	// for closing subscriptions, we expect a sid of _B for containing futures and bond related scenarios.
	public boolean isClosingBondSubscription() {
		return CLOSING_BOND_TPS_TAG.equals(sid);
	}

	@Override
	public PscanServerType getType() {
		return serverType;
	}

	/**
	 * Builds and caches the subscription command template with placeholders for user and seq.
	 * Returns an empty string if the directory is no longer running.
	 */
	protected String createCommand() {

		// Nothing is cached on this path, so the command is rebuilt once the directory runs again.
		if (!Directory.getInstance().isRunning()) {
			LogWriter.Warn(this, "Directory already stopped, cannot create PS command", serverType, sid, conIds);
			return "";
		}

		numberFormat = Directory.getInstance().getIaAdapter().getFormatTools().getNumberFormat(PRICE_FORMAT);
		StringBuilder sb = new StringBuilder();
		String currentSid = sid;
		String subcription = COMMAND_SUBSCRIBE;
		// Closing _C and _B subscriptions use their own command and omit the SID field.
		if (isClosingScenarioSubscription()) {
			subcription = CLOSING_SCENARIO_REQUEST_CMD;
			currentSid = null;
		} else if (isClosingBondSubscription()) {
			subcription = CLOSING_SCENARIO_BOND_REQUEST_CMD;
			currentSid = null;
		}
		//cmd 	cmd 			SUBSCRIBE, TPS (option scenario), FI_0 (bond prices)
		sb.append(DynPsConstants.COMMAND_TAG).append(DynPsConstants.FIELD_TAG_VALUE_DELIMITER).append(subcription);
		sb.append(DynPsConstants.FIELD_DELIMITER);
		//usr   	user 			Username
		sb.append(DynPsConstants.FIELD_USER).append(DynPsConstants.FIELD_TAG_VALUE_DELIMITER).append("%s").append(DynPsConstants.FIELD_DELIMITER);
		//seq 	sequence 		Optional field assigned by querying application.
		sb.append(DynPsConstants.FIELD_SEQUENCE).append(DynPsConstants.FIELD_TAG_VALUE_DELIMITER).append("%s").append(DynPsConstants.FIELD_DELIMITER);

		if (currentSid != null) {
			// SID=A
			sb.append(DynPsConstants.FIELD_SESSION_ID).append(FIELD_TAG_VALUE_DELIMITER).append(currentSid).append(FIELD_DELIMITER);
		}

		if (baseDate != null) {
			// basedate=20121120(yyyymmdd)
			sb.append(DynPsConstants.FIELD_BASEDATE).append(baseDate.toYYYYMMDD()).append(FIELD_DELIMITER);
		}

		// NaN prices are skipped rather than sent as text.
		if (undPrice != null && ! Double.isNaN(undPrice)) {
			// undprc=137.2
			sb.append(DynPsConstants.FIELD_UNDERLYING_PRICE).append(formatPrice(undPrice)).append(FIELD_DELIMITER);
		}
		
		// add domain range spec paramaters (if present); range change and half grid count are only sent without a price grid
		if (domainRangeSpec.getPriceGrid() != null && domainRangeSpec.getPriceGrid().length > 0) {
			// priceGrid=160.0,165.0,170.0,...
			sb.append(DynPsConstants.FIELD_PRICEGRID);
			StringBuilder priceGridStr = new StringBuilder();

			// populate the pricegrid and append
			for (double gridPrice : domainRangeSpec.getPriceGrid()) {
				priceGridStr.append(gridPrice).append(FIELD_OPTION_CONID_DELIMITER);
			}
			// delete the last delimiter (',')
			priceGridStr.setLength(priceGridStr.length()-1);
			// append final result and field delimiter
			sb.append(priceGridStr).append(FIELD_DELIMITER);
		} else {
			if (domainRangeSpec.getExpectedRangeChange() != null) {
				// rangeChange=0.05
				sb.append(DynPsConstants.FIELD_RANGECHANGE).append(domainRangeSpec.getExpectedRangeChange()).append(FIELD_DELIMITER);
			}

			if (domainRangeSpec.getHalfGridCount() != null) {
				// halfGridCount=40
				sb.append(DynPsConstants.FIELD_HALFGRIDCOUNT).append(domainRangeSpec.getHalfGridCount()).append(FIELD_DELIMITER);
			}
		}

		// volScenario=relative
		VolatilityScenario volScen = domainRangeSpec.getVolatilityScenario();
		if (volScen != null) {
			sb.append(DynPsConstants.FIELD_VOLATILITY_SCNEARIO).append(volScen.getRequestAttribute()).append(FIELD_DELIMITER);
		}

		// beta=0.45
		Double beta = domainRangeSpec.getBetaForVolVariation();
		if (beta != null) {
			sb.append(DynPsConstants.FIELD_BETA).append(beta).append(FIELD_DELIMITER);
		}

		// Conid order follows set iteration order, which is not stable across runs.
		sb.append(DynPsConstants.FIELD_OPTION_COINDS).append(DynPsConstants.FIELD_TAG_VALUE_DELIMITER); // conids=52651626@0.09@0.12,...
		String conidSet = conIds.stream()
				.map(this::formatConidAndParameters)
				.collect(Collectors.joining(FIELD_OPTION_CONID_DELIMITER));
		sb.append(conidSet);
		sb.append(DynPsConstants.FIELD_DELIMITER);
		// end of subscription
		sb.append(DynPsConstants.MESSAGE_DELIMITER).append(DynPsConstants.COMMAND_SUFFIX); // terminating tag
		// put the message into a string
		command = sb.toString();
		return command;
	}

	/**
	 * Returns a delimited string of the conid followed by any parameters.
	 */
	private String formatConidAndParameters(ContractID conid) {
		String con = conid.toString();
		DynPscanParams param = parameters.get(conid);
		// A conid with no or empty parameters is sent bare, with no "@" fields.
		if (param == null || param.isEmpty()) {
			return(con);
		}
		// Position is meaningful: volatility, option price, model yield, time to expiry; NaN
		// entries become "#".
		double[] vector = new double[4];
		vector[0] = param.getVolatility();
		vector[1] = param.getOptionPrice();
		vector[2] = param.getOptExModelYield();
		vector[3] = param.getTimeToExpiry();
		List<String> tokens = Arrays.stream(vector)
				.mapToObj(this::formatValue)
				.collect(Collectors.toList());
		tokens.add(0, con);
		String result = Strings.join(FIELD_OPTION_VOLATILITY_DELIMITER, tokens);
		// trim off any trailing #
		result = TRAILING_PLACEHOLDERS.matcher(result).replaceAll("");
		return result;
	}

	private String formatValue(double value) {
		return Double.isNaN(value) ? FIELD_PLACEHOLDER : formatPrice(value);
	}

	private String formatPrice(double price) {
		// Values below 0.01, including zero and negatives, bypass the pattern, which would round
		// them to at most eight decimals, and use Double.toString instead, e.g. 0.001 stays
		// "0.001".
		return price >= 0.01 ? numberFormat.format(price) : Double.toString(price);
	}

}
