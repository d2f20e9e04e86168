/*
 * Builds the request that opens a session, describing the client: build, OS name, CCP time in
 * seconds, locale language, a production flag, a fixed version number and the entry mode settings.
 * All values come from ClientSession and static helpers; if any call throws, it is logged and the
 * puts not yet made are left out.
 */
package feature.telemetry;

import feature.telemetry.shared.TelemetryBaseRequest;
import feature.telemetry.shared.TelemetryConstants;

import jclient.ClientSession;

import org.json.JSONObject;

import twslaunch.jfix.BuildInfo;
import twslaunch.ji18n.LocaleManager;
import twslaunch.jutils.TimeUtils;

public class TelemetryRequestStartSession extends TelemetryBaseRequest {

    public TelemetryRequestStartSession(long startTime) {
        super();
        String[] strings = TelemetryManager.getControlFlags();
        JSONObject jsonObject = getRequestJson();
        boolean isProduction = false;

        try {
            ClientSession m_clientSession = ClientSession.getInstance();
            // With control flags present, the later checks and the negation are skipped, so the
            // flag sent is simply the demo state.
            isProduction = m_clientSession.isDemoSession();

            if (strings == null) {
                if (!isProduction) {
                    isProduction = m_clientSession.isPaperSession();
                }
            }

            if (strings == null) {
                if (!isProduction) {
                    isProduction = m_clientSession.getConnectionInfo().isTestServer();
                }
            }

            // any of the checks above marks the session as not production
            if (strings == null) {
                // E.g. a live session on a normal server leaves false through every check, which
                // flips to true and is sent as 1.
                isProduction = !isProduction;
            }

            jsonObject.put(TelemetryConstants.RequestKey.SESSION_START_TIME.jsonValue(), startTime);
            jsonObject.put(TelemetryConstants.RequestKey.REQUEST_TYPE.jsonValue(), TelemetryConstants.RequestValue.START_SESSION.jsonValue());
            jsonObject.put(TelemetryConstants.RequestKey.BUILD.jsonValue(), BuildInfo.getBuild());
            jsonObject.put(TelemetryConstants.RequestKey.OPERATING_SYSTEM.jsonValue(), System.getProperty("os.name"));
            // CCP time is divided by 1000, sending whole seconds.
            jsonObject.put(TelemetryConstants.RequestKey.CCP_TIME.jsonValue(), TimeUtils.ccpTimeMillis() / 1000L);
            jsonObject.put(TelemetryConstants.RequestKey.LANGUAGE.jsonValue(), LocaleManager.getLocale().getLanguage());
            jsonObject.put(TelemetryConstants.RequestKey.PRODUCTION_ACCOUNT.jsonValue(), isProduction ? 1 : 0);
            jsonObject.put(TelemetryConstants.RequestKey.VERSION.jsonValue(), 20170309);
            jsonObject.put(TelemetryConstants.RequestKey.REQUEST_DATA.jsonValue(), buildEnvironmentString(m_clientSession));
        } catch (Exception ex) {
            log.error(ex);
        }
    }

    /**
     * Writes "oe=" then the ordinals of the primary and secondary entry modes separated by a
     * space, e.g. "oe=0 2".
     */
    private static String buildEnvironmentString(ClientSession m_clientSession) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("oe=");

        stringBuilder.append(m_clientSession.getConfigManager().getConfig().getEntrySettings().getPrimaryMode().ordinal());
        stringBuilder.append(" ");
        stringBuilder.append(m_clientSession.getConfigManager().getConfig().getEntrySettings().getSecondaryMode().ordinal());

        return stringBuilder.toString();
    }
}
