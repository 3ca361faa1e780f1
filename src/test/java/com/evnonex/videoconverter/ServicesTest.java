/*
 * Starts the app's Firebase services through Robolectric's service controller and checks what each
 * leaves behind: notifications with their open intents, a log entry, or a self-stop. start() aims
 * the intent at the service class, creates the service and delivers one start command, so the
 * service sees that intent's action and extras. message() builds a push whose gcm.notification
 * keys carry a title and body.
 */
package com.evnonex.videoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.evnonex.videoconverter.fcm.MyFirebaseInstanceIDService;
import com.evnonex.videoconverter.fcm.MyFirebaseMessagingService;
import com.evnonex.videoconverter.fcm.MyJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow records notifications by id for the assertions.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private <T extends Service> T start(Class<T> service, Intent intent) {
        // startCommand(0, 1) sends no flags and start id 1.
        return Robolectric.buildService(service, intent.setClass(app, service)).create().startCommand(0, 1).get();
    }

    private static Intent message(String title, String body) {
        return new Intent().putExtra("from", "sender").putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body);
    }

    /** A push message with a notification posts it, opening MainActivity with the promo extras. */
    @Test
    public void pushMessagePostsNotificationOpeningMainActivity() {
        start(MyFirebaseMessagingService.class, message("New app", "Try it")
                .putExtra("app_package_name", "com.promo.app").putExtra("app_banner_url", "http://promo.example/banner.png"));
        // The notification is posted under id 0.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("New app", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try it", notification.extras.getString(Notification.EXTRA_TEXT));
        // From Android 8 a notification needs a channel, which must already exist in the manager.
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        // The PendingIntent's shadow keeps the intent it wraps, so its target and extras can be
        // read.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("com.promo.app", open.getStringExtra("app_package_name"));
        assertEquals("http://promo.example/banner.png", open.getStringExtra("app_banner_url"));
        start(MyFirebaseMessagingService.class, message("Other app", "Try it too")
                .putExtra("app_package_name", "com.promo.other").putExtra("app_banner_url", "http://promo.example/other.png"));
        // The second message reuses id 0, and its intent now carries the second message's extras,
        // not the first's.
        open = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
        assertEquals("com.promo.other", open.getStringExtra("app_package_name"));
        assertEquals("http://promo.example/other.png", open.getStringExtra("app_banner_url"));
    }

    /** A data-only message posts nothing; without app_package_name the notification carries no promo extras. */
    @Test
    public void pushMessageRules() {
        // Data extras alone, with no gcm.notification keys, must post nothing.
        start(MyFirebaseMessagingService.class, new Intent().putExtra("app_package_name", "com.promo.app"));
        assertEquals(0, shadowOf(notifications).size());
        // A banner URL without a package name is dropped: neither promo extra reaches the open
        // intent.
        start(MyFirebaseMessagingService.class, message("Hello", "News").putExtra("app_banner_url", "http://promo.example/banner.png"));
        Intent open = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertNull(open.getStringExtra("app_package_name"));
        assertNull(open.getStringExtra("app_banner_url"));
    }

    /** A token refresh reads the token and logs the refresh without the token. */
    @Test
    public void tokenRefreshIsLogged() {
        start(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MyFirebaseIIDService");
        // Exactly one entry under the tag, with fixed text that leaves out the token.
        assertEquals(1, logs.size());
        assertEquals("Refreshed token", logs.get(0).msg);
    }

    /** The scheduled job runs and reports itself done, stopping the service. */
    @Test
    public void jobRunsAndStops() {
        // The action with which the job dispatcher starts a job.
        MyJobService service = start(MyJobService.class, new Intent("com.firebase.jobdispatcher.ACTION_EXECUTE"));
        // The job must finish and stop the service itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
