/*
 * Analytics.log writes each constant's name to the log as the event text.
 */
package l4;

public enum AnalyticsEvent {
    AUTH_COMMON
}
