/*
 * Drives the app's update offer against the test server. Most tests publish a version there; one
 * sends the update broadcast directly. Each then waits for the two-button update dialog and clicks
 * it. The left button starts DownloadServices with the APK url. The right button cancels, and when
 * the update is forced it records an exit in the ExitRunner.EXIT system property instead of ending
 * the process. The download tests then run the service under Robolectric and watch its
 * notification until the file is saved and the install activity starts. The server, app and the
 * home(), open(), next(), pump() and idle() helpers come from the superclass chain.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.ida.cqtimes.com.ad.receiver.DialogReceiver;
import ad.ida.cqtimes.com.ad.services.DownloadServices;
import ad.ida.cqtimes.com.ad.view.ConfirmDialog;
import ad.ida.cqtimes.com.ad.view.LeftAndRightDialog;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * J13: a newer version offered by home, by settings and by the update broadcast, and its download.
 */
@RunWith(ExitRunner.class)
public class UpdateJobsTest extends HomeTabTest {

    /**
     * The exit property belongs to the whole JVM, so a "0" left by one test's forced cancel would
     * still be there for the next test's assertNull checks unless it is cleared first.
     */
    @Before
    public void noExitYet() {
        System.clearProperty(ExitRunner.EXIT);
    }

    @Test
    public void homeOffersTheNewVersionWhichDownloadsWithProgressAndOffersToInstall() throws Exception {
        // Publishes an optional version, since the last argument is false. Its text must reach the
        // dialog's content view.
        server.publishVersion("2.0", 2, "更快更稳", false);
        home();
        LeftAndRightDialog offer = offer();
        assertEquals("更快更稳", ((TextView) offer.findViewById(R.id.content)).getText().toString());
        // Accepting closes the dialog and hands the download to DownloadServices. The url points
        // at the server's download path for this version name, and the notification id is 0.
        offer.leftButton.performClick();
        assertFalse(offer.isShowing());
        Intent start = shadowOf(app).getNextStartedService();
        String url = "http://" + server.host() + "/download/app-2.0.apk";
        assertEquals(url, start.getStringExtra("url"));
        // The default of -1 makes a missing notifyId extra fail the check instead of passing as 0.
        assertEquals(0, start.getIntExtra("notifyId", -1));

        NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Drops any activity starts queued earlier, so the next started activity read below is the
        // install intent that comes from the download.
        shadowOf(app).clearNextStartedActivities();
        // Builds and starts the service with flags 0 and start id 1, using the same intent the
        // dialog sent.
        Robolectric.buildService(DownloadServices.class, start).create().startCommand(0, 1);
        View progress = null;
        long end = System.currentTimeMillis() + 10000;
        // Inflates notification 0's remote view on each pass and reads its rate text. The loop
        // ends only once that text shows "100%", and fails after 10 seconds.
        while (progress == null || !"100%".equals(((TextView) progress.findViewById(R.id.down_rate)).getText().toString())) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);  // the main looper waits: the download hands its end to it
            progress = shadowOf(notes).getNotification(0).contentView.apply(app, null);
        }
        // At 100% the progress bar must be full as well, not just the text.
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.pb)).getProgress());
        // When the download finishes, notification 0 is removed and the install activity is
        // started, so waiting for the notification to disappear lets the install intent be read.
        pump(() -> shadowOf(notes).getNotification(0) == null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data path is the saved file. Its bytes must equal a fresh fetch of
        // the same url, which shows the whole APK was written.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(Paths.get(install.getData().getPath())));
        }
    }

    @Test
    public void cancellingAForcedUpdateExitsAndAnOptionalOneDoesNot() {
        // Cancelling an optional update closes the dialog and records no exit.
        server.publishVersion("2.0", 2, "可选", false);
        home();
        LeftAndRightDialog optional = offer();
        optional.rightButton.performClick();
        assertFalse(optional.isShowing());
        assertNull(System.getProperty(ExitRunner.EXIT));

        // Publishing a forced 3.0 and opening the screen again produces a new dialog. Passing the
        // closed optional one to offer() makes it wait for that new dialog and not return the old
        // one.
        server.publishVersion("3.0", 3, "必须更新", true);
        open();
        LeftAndRightDialog forced = offer(optional);
        forced.rightButton.performClick();
        // A forced cancel records exit code "0" and starts no download service.
        assertEquals("0", System.getProperty(ExitRunner.EXIT));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void settingsCheckVersionSaysNoNewVersionOrOffersTheUpdate() {
        // No version has been published yet, so the check from settings must answer with a
        // one-button ConfirmDialog carrying the non_update text.
        HomeActivity home = home();
        home.findViewById(R.id.mine_btn).performClick();
        home.findViewById(R.id.settings).performClick();
        SettingsActivity settings = next(home, SettingsActivity.class);
        settings.findViewById(R.id.check_version).performClick();
        pump(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog none = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.non_update), ((TextView) none.findViewById(R.id.content)).getText().toString());
        none.leftButton.performClick();
        assertFalse(none.isShowing());

        // Once a forced 2.0 is published, a second check must show a new update dialog in place of
        // the "no update" one. Accepting it starts the download.
        server.publishVersion("2.0", 2, "必须更新", true);
        settings.findViewById(R.id.check_version).performClick();
        LeftAndRightDialog forced = offer(none);
        forced.leftButton.performClick();
        assertTrue(shadowOf(app).getNextStartedService().getStringExtra("url").endsWith("/download/app-2.0.apk"));
        // A third check shows yet another dialog. Cancelling it exits because the version is
        // forced.
        settings.findViewById(R.id.check_version).performClick();
        offer(forced).rightButton.performClick();
        assertEquals("0", System.getProperty(ExitRunner.EXIT));
    }

    @Test
    public void theOrderedUpdateBroadcastOffersTheUpdateTwoSecondsLater() {
        String url = "http://" + server.host() + "/download/app-2.0.apk";
        // The broadcast carries the description, the url and force 1, and is sent to
        // DialogReceiver as an ordered broadcast.
        Intent update = new Intent(app, DialogReceiver.class).putExtra("des", "广播更新").putExtra("url", url).putExtra("force", 1);
        app.sendOrderedBroadcast(update, null);
        // The dialog appears 2 seconds later. After 1900 ms of idling there is still no dialog,
        // and the last 100 ms shows it.
        idle(1900);
        assertNull(ShadowDialog.getLatestDialog());
        idle(100);
        LeftAndRightDialog offer = (LeftAndRightDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("广播更新", ((TextView) offer.findViewById(R.id.content)).getText().toString());
        // Both buttons are pressed on the same dialog. The left one starts the download with the
        // broadcast's url, and the right one exits because force is 1.
        offer.leftButton.performClick();
        assertEquals(url, shadowOf(app).getNextStartedService().getStringExtra("url"));
        offer.rightButton.performClick();
        assertEquals("0", System.getProperty(ExitRunner.EXIT));
    }

    @Test
    public void aFailedDownloadOffersNoInstallAndClearsItsNotification() throws Exception {
        // The server socket binds a free port and closes at once. The download's connection to
        // that port then finds no listener.
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        Intent start = new Intent(app, DownloadServices.class).putExtra("url", "http://127.0.0.1:" + port + "/a.apk");
        NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(DownloadServices.class, start).create().startCommand(0, 1);
        // A failed download must remove every active notification, and it must start no install
        // activity.
        pump(() -> notes.getActiveNotifications().length == 0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The update dialog shown after the one given (if any). */
    private static LeftAndRightDialog offer(Dialog... before) {
        // Waits until the newest dialog is an update dialog. When a dialog is given, the newest
        // one must also not be that same object. Only the first argument is compared.
        pump(() -> ShadowDialog.getLatestDialog() instanceof LeftAndRightDialog
                && (before.length == 0 || ShadowDialog.getLatestDialog() != before[0]));
        LeftAndRightDialog offer = (LeftAndRightDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        return offer;
    }
}
