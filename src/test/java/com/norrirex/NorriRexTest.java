/*
 * End-to-end tests of the app against served content: start-up, intro, venue choice, widget
 * routing, geofence alert, planner alarm, sign-in and grouped locations. The helpers build widget
 * JSON with single quotes, which serveWidgets turns into double quotes before serving. Other
 * helpers read list rows and notifications after idling the main looper.
 */
package com.norrirex;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.*;

import com.norrirex.domain.Location;
import com.norrirex.dto.RequestData;
import com.norrirex.handler.NorriRexWidgetHandler;
import com.norrirex.service.DBRefreshService;
import com.norrirex.ui.*;
import com.norrirex.ui.activities.*;
import com.norrirex.ui.container.SlidingMenuActivity;
import com.facebook.login.LoginManager;
import com.google.android.gms.location.GeofencingClient;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NorriRexTest extends AppRun {

    private static String widget(String id, String type, String attributes) {
        // Names are "W" plus the id, so widget "7" is listed as W7.
        return "{'id':'" + id + "','widgetTypeId':'" + type + "','name':'W" + id + "','widget_attributes':[" + attributes + "]}";
    }

    private static String venue(String id, Object latitude, Object longitude) {
        // Venues are type "43" widgets whose Latitude and Longitude attributes hold the
        // coordinates as text.
        return widget(id, "43", "{'name':'Latitude','value':'" + latitude + "'},{'name':'Longitude','value':'" + longitude + "'}");
    }

    private void serveWidgets(String... widgets) throws Exception {
        // Every single quote becomes a double quote, so values here cannot contain an apostrophe.
        serve(("{'platform':'android','settings':{'theme':'dark'},'widgets':[" + String.join(",", widgets) + "]}").replace('\'', '"'));
    }

    private NorriRexMainActivity launchAfterIntro() throws InterruptedException {
        // Setting "resetStamp" skips the intro, so the launch goes straight on to the home screen.
        prefs.saveBooleanPrefData(app, "resetStamp", true);
        return launch(null);
    }

    private static List<Object> texts(ViewGroup list) {
        // Idles first so that the adapter has laid out its rows before they are read.
        ShadowLooper.idleMainLooper();
        List<Object> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private Notification onlyNotification() {
        ShadowLooper.idleMainLooper();
        List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Fails unless exactly one notification was posted.
        assertEquals(1, notifications.size());
        return notifications.get(0);
    }

    @Test
    public void startUpListsTheServedWidgetsOnTheHomeScreenOrToastsOffline() throws Exception {
        serveWidgets(widget("1", "30", ""), widget("2", "12", ""));
        NorriRexMainActivity launcher = launchAfterIntro();
        // The launch starts DBRefreshService to refresh the cache.
        assertEquals(DBRefreshService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("android", NorriRexApplicationContext.getAppPlatform());
        assertEquals("dark", NorriRexApplicationContext.getNorrirexSettings().get("theme").getAsString());
        // No widget of the planner type "52" was served, so no alarm is scheduled.
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        // Location permission was not granted, so geofences are not set up.
        assertFalse(prefs.getBooleanPrefData(app, "SETUP_GEOFENCE", false));
        assertEquals(Arrays.asList("W1", "W2"), texts(open(launcher, SlidingMenuActivity.class).getListView()));

        // The "exit_app" broadcast finishes the launcher.
        app.sendBroadcast(new Intent("exit_app"));
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.isFinishing());

        // With no active network the launch toasts the unreachable message and starts no refresh.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launchAfterIntro();
        assertEquals(app.getString(R.string.connection_unreachable), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void introShowsOnFirstLaunchOnlyAndContinueGoesHome() throws Exception {
        serveWidgets();
        // Without launchAfterIntro the intro shows; after continue, the next launch skips it.
        NorriRexMainActivity launcher = launch(null);
        launcher.findViewById(R.id.intro_continue).performClick();
        open(launcher, SlidingMenuActivity.class);

        launcher = launch(null);
        assertNull(launcher.findViewById(R.id.intro_continue));
        open(launcher, SlidingMenuActivity.class);
    }

    private void setLocation(double latitude, double longitude) {
        android.location.Location location = new android.location.Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void venueNearbyIsPickedElseTheChoiceFromTheVenueListIsKept() throws Exception {
        // Venue 6 has a blank latitude, 7 lies about 83 m from the location set below, and 8 is
        // hundreds of kilometres away, so only 7 is within the 1000 m venue distance.
        serveWidgets(venue("6", "", 0), venue("7", -34.9249, 138.5971), venue("8", -26.3568, 152.5575), widget("1", "30", ""));
        setLocation(-34.925, 138.598);
        open(launchAfterIntro(), SlidingMenuActivity.class);
        assertEquals("7", prefs.getStringPrefData(app, "selectedVenueWidgetId"));
        // The picked venue's id is also subscribed as a messaging topic.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("7"));

        prefs.saveStringPrefData(app, "selectedVenueWidgetId", null);
        // At (0, 0) no venue is near, so the home screen opens as the venue list, holding only the
        // three type "43" widgets.
        setLocation(0, 0);
        ListView venues = open(launchAfterIntro(), SlidingMenuActivity.class).getListView();
        assertEquals(Arrays.asList("W6", "W7", "W8"), texts(venues));
        // Tapping position 2 picks W8, and the list switches to all widgets in served order.
        shadowOf(venues).performItemClick(2);
        assertEquals(Arrays.asList("W6", "W7", "W8", "W1"), texts(venues));
        // The next launch uses the saved choice and subscribes to topic "8".
        open(launchAfterIntro(), SlidingMenuActivity.class);
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("8"));
    }

    @Test
    public void aWidgetTappedOnTheHomeScreenOpensTheScreenOfItsType() throws Exception {
        // Pairs of widget type and the screen that type must open; "99" maps to null, meaning no
        // screen starts.
        Object[] screens = {"30", ArtistActivity.class, "36", MultiWidgetActivity.class, "40", ScheduleActivity.class,
                NorriRexWidgetHandler.WIDGET_ID_30_DETAIL_DATA_VIEW, ArtistDetailActivity.class, "21", InteractiveMapActivity.class,
                "52", PlannerActivity.class, "67", DataSearchActivity.class, "46", ProfileActivity.class, "57", CameraActivity.class,
                "99", null};
        String[] widgets = new String[screens.length / 2];
        for (int i = 0; i < screens.length; i += 2) {
            // Each widget uses its type as its id, so the id read back from RequestData shows
            // which widget was opened.
            widgets[i / 2] = widget((String) screens[i], (String) screens[i], "");
        }
        serveWidgets(widgets);
        SlidingMenuActivity home = open(launchAfterIntro(), SlidingMenuActivity.class);
        for (int i = 0; i < screens.length; i += 2) {
            // Position i / 2 is the widget built from pair i.
            shadowOf(home.getListView()).performItemClick(i / 2);
            if (screens[i + 1] == null) {
                assertNull(shadowOf(home).getNextStartedActivity());
            } else {
                Activity screen = open(home, (Class<? extends Activity>) screens[i + 1]);
                assertEquals(screens[i], ((RequestData) screen.getIntent().getParcelableExtra("requestData")).getWidgetId());
            }
        }
    }

    @Test
    public void geofenceAlertsOnceAtAFixedPlace() throws Exception {
        serveWidgets();
        // With fine location granted, the launch sets up geofences and records "SETUP_GEOFENCE".
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        launchAfterIntro();
        assertTrue(prefs.getBooleanPrefData(app, "SETUP_GEOFENCE", false));
        // A fix at this point fires a fence, whose message becomes the text of the only
        // notification.
        GeofencingClient.onLocationFix(app, -34.9249227, 138.5971556);
        assertEquals("Currie street", onlyNotification().extras.getString(Notification.EXTRA_TEXT));
        // A fresh launch builds its fence list again, with 7 entries here.
        List<?> geofences = ReflectionHelpers.getField(launchAfterIntro(), "geofenceList");
        assertEquals(7, geofences.size());
    }

    @Test
    public void plannerAlarmNotifiesAndItsLaunchSetsNoNewAlarm() throws Exception {
        serveWidgets(widget("4", "52", ""));
        launchAfterIntro();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;
        // Sending the scheduled PendingIntent runs PlannerAlarm.onReceive, which posts the
        // reminder.
        alarm.send();
        // The tap intent carries "launchByNotification", so launching with it must not set a new
        // alarm.
        Intent tap = shadowOf(onlyNotification().contentIntent).getSavedIntent();
        // Cancelling first means that any alarm found afterwards was set by the new launch.
        alarms.cancel(alarm);
        launch(tap);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    // Plays the sign-in service.
    private void signIn(NorriRexMainActivity launcher, int result, String email) {
        launcher.findViewById(R.id.intro_facebook).performClick();
        // The sign-in button starts an activity for a result, and the result is fed back with the
        // given code and profile JSON.
        Intent login = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(launcher).receiveResult(login, result, new Intent().putExtra(LoginManager.EXTRA_PROFILE, "{email:'" + email + "'}"));
    }

    private static String alertMessage() {
        // String.valueOf turns a missing message into "null", so waitFor keeps polling instead of
        // failing on null.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void facebookSignInRegistersTheUserOrShowsWhyNot() throws Exception {
        serveWidgets();
        NorriRexMainActivity launcher = launch(null);
        // After a sign-in the home screen opens at once, while registration runs on.
        signIn(launcher, Activity.RESULT_OK, "ann@example.org");
        open(launcher, SlidingMenuActivity.class);
        // Registration finishes asynchronously, so the test polls for "profileSignIn" and then
        // checks the stored user JSON.
        waitFor(() -> prefs.getBooleanPrefData(app, "profileSignIn", false));
        assertTrue(prefs.getStringPrefData(app, "cmsUser").contains("ann@example.org"));

        // A cancelled sign-in still leads to the home screen.
        signIn(launcher, Activity.RESULT_CANCELED, "");
        open(launcher, SlidingMenuActivity.class);
        // Registering the same email again brings the server's message up in an alert.
        signIn(launcher, Activity.RESULT_OK, "ann@example.org");
        waitFor(() -> "ann@example.org is already registered.".equals(alertMessage()));
        // With the server stopped the request fails, and the alert shows "General Error".
        server.stop();
        signIn(launcher, Activity.RESULT_OK, "bob@example.org");
        waitFor(() -> "General Error".equals(alertMessage()));
    }

    @Test
    public void locationItemsShowGroupedAndNullLeavesTheView() throws Exception {
        serveWidgets();
        RecyclerView view = new RecyclerView(app);
        // A null map leaves the view with no adapter.
        Binders.setLocationItems(view, null);
        assertNull(view.getAdapter());
        // A LinkedHashMap keeps North before South, so the row order is fixed.
        Map<String, List<Location>> locations = new LinkedHashMap<>();
        locations.put("North", Arrays.asList(new Location("Gate"), new Location("Bar")));
        locations.put("South", Arrays.asList(new Location("Stage")));
        Binders.setLocationItems(view, locations);
        // Layout makes the RecyclerView create its child views, which texts then reads.
        view.layout(0, 0, 500, 2000);
        assertEquals(Arrays.asList("North", "Gate", "Bar", "South", "Stage"), texts(view));
    }
}
