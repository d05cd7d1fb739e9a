/*
 * Holds one fixed integer resource id, set once in a static initializer.
 */
package core.services.play.common;

public final class ResourceIds {
    public static final int common_google_play_services_unknown_issue;

    static {
        common_google_play_services_unknown_issue = 2131623990;
    }
}
