package qa;

/** The unread counters the main screen shows; the server names its counts the same way. */
public enum BadgeType {
    /**
     * Names must match the server's count names; renaming breaks the match.
     */
    MESSAGE, ANNOUNCEMENT
}
