package page.analytics;

/**
 * A page visit as read back from storage: the page name and its duration in milliseconds.
 */
public class PageRecord {
    /**
     * Mutable so that subclasses such as SavedPageRecord fill them while parsing.
     */
    public String pageName;
    public long duration;
}
