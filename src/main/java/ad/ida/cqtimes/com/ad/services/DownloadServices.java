/*
 * Downloads an update package in the background and hands it to the system installer.
 * onStartCommand takes the URL and notification id from the intent. download posts a progress
 * notification, then streams the file on a new thread into update.apk on external storage and
 * re-posts the notification whenever the whole percentage changes. When the stream ends or fails,
 * the main-thread handler cancels the notification, starts the install only on success and stops
 * the service for that start id.
 */
package ad.ida.cqtimes.com.ad.services;

import ad.ida.cqtimes.com.ad.HomeActivity;
import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.download.NotificationBean;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update at the "url" extra to external storage with a progress notification that
 * opens the home screen, then offers to install it.
 */
public class DownloadServices extends Service {
    private static final String APK_NAME = "update.apk";
    /**
     * Bound to the main looper so the final step runs on the main thread and not on the download
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        // A started-only service; binding returns no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without a url does nothing; notifyId defaults to 0.
        if (intent != null && intent.getStringExtra("url") != null) {
            download(intent.getStringExtra("url"), intent.getIntExtra("notifyId", 0), startId);
        }
        // Not sticky: if the process is killed the system does not restart the service, so an
        // interrupted download is not resumed.
        return START_NOT_STICKY;
    }

    private void download(final String url, final int notifyId, final int startId) {
        final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final NotificationBean notification = new NotificationBean(this,
                android.R.drawable.stat_sys_download, getString(R.string.downloading), System.currentTimeMillis());
        // Tapping the notification opens HomeActivity; FLAG_ACTIVITY_NEW_TASK is required to start
        // an activity from a service.
        notification.contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(notifyId, notification);
        new Thread() {
            public void run() {
                // Every download writes to the same file, update.apk at the root of external
                // storage, and replaces any earlier copy.
                File file = new File(Environment.getExternalStorageDirectory(), APK_NAME);
                boolean done = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // getContentLength returns -1 when the server sends no length, and progress
                    // then stays at 0%.
                    int length = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[4096];
                    int n;
                    int count = 0;
                    int shown = -1;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        count += n;
                        // For example, 250,000 bytes read out of 1,000,000 gives 25. The
                        // notification is re-posted only when this whole percentage changes.
                        int rate = length > 0 ? count * 100 / length : 0;
                        if (rate != shown) {
                            shown = rate;
                            notification.contentView.setProgressBar(R.id.pb, 100, rate, false);
                            notification.contentView.setTextViewText(R.id.down_rate, rate + "%");
                            manager.notify(notifyId, notification);
                        }
                    }
                    out.close();
                    in.close();
                    done = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Copied into a final variable so the posted Runnable can read it.
                final boolean installable = done;
                handler.post(new Runnable() {
                    public void run() {
                        // The progress notification is removed whether or not the download
                        // succeeded.
                        manager.cancel(notifyId);
                        if (installable) {
                            install(file);
                        }
                        // stopSelf(startId) stops the service only if no later start has arrived,
                        // so a download started in the meantime keeps it running.
                        stopSelf(startId);
                    }
                });
            }
        }.start();
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type routes the file to the system installer; NEW_TASK is
        // needed because the activity starts from a service.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
