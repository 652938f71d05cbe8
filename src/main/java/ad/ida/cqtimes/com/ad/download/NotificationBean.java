/*
 * Builds a notification whose content view inflates the remote_view layout. Tapping it launches
 * the class of the passed Context through an activity PendingIntent.
 */
package ad.ida.cqtimes.com.ad.download;

import ad.ida.cqtimes.com.ad.R;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class NotificationBean extends Notification {
    private Context mContext;

	public NotificationBean(Context pContext, int icon, CharSequence tickerText, long when) {
        super(icon, tickerText, when);
        mContext = pContext;

        flags = Notification.FLAG_AUTO_CANCEL;
        contentView = new RemoteViews(mContext.getPackageName(),
                R.layout.remote_view);
        flags = Notification.FLAG_NO_CLEAR;
        // SINGLE_TOP reuses that activity if it is already on top of its task. FLAG_UPDATE_CURRENT
        // updates the extras of an existing matching PendingIntent that uses request code 0.
        Intent intent = new Intent(mContext, mContext.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        contentIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
