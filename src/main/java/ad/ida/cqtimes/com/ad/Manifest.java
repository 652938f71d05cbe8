/*
 * Holds the app's JPush message permission name as a string constant.
 */
package ad.ida.cqtimes.com.ad;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="ad.ida.cqtimes.com.ad.permission.JPUSH_MESSAGE";
  }
}
