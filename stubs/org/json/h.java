/*
 * Stand-in for the renamed JSON object builder that the telemetry requests use (org.json.h), outside
 * code that no registry serves under that name. It hands the work on to org.json's JSONObject:
 * b puts a number, c puts a string or other value.
 */
package org.json;

public class h extends JSONObject {

    public h b(String key, long value) throws JSONException {
        put(key, value);
        return this;
    }

    public h c(String key, Object value) throws JSONException {
        put(key, value);
        return this;
    }
}
