package page.analytics;

/**
 * One finished page visit waiting to be persisted; the duration is in milliseconds.
 */
public class PageDuration {
    public final String pageName;
    /**
     * In milliseconds. Both fields are final, so a visit is never changed once built.
     */
    public final long duration;

    public PageDuration(String pageName, long duration) {
        this.pageName = pageName;
        this.duration = duration;
    }
}
