/*
 * Names the kinds of folder that a user profile holds: settings, charts, logs and export.
 */
package jclient.login;

/** What a folder of the user's profile holds. */
public enum UserDirUsage {
    SETTINGS, CHARTS, LOGS, EXPORT
}
