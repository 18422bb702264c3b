/*
 * Launch screen that sets up the app's services and then opens the next screen. onCreate sets the
 * background image, push topics, icon fonts, the intro container, a data refresh service and
 * geofences, then starts DataWorkerAsyncTask, which reads widget settings off the main thread into
 * the activity's fields. When the task ends, either the intro fragment is shown once, with an
 * optional Facebook login that registers the user and reports back through onReceiveResult, or
 * loadHomeScreen runs at once. loadHomeScreen reads the fields the task set to choose between the
 * venue list and the main sliding menu screen.
 */
package com.norrirex.ui;

import android.Manifest;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norrirex.R;
import com.norrirex.base.NorriRexResultReceiver;
import com.norrirex.common.CommonUtils;
import com.norrirex.domain.CMSUser;
import com.norrirex.domain.FacebookUser;
import com.norrirex.domain.WidgetAttribute;
import com.norrirex.dto.NorriRexWidget;
import com.norrirex.geofence.GeofenceBroadcastReceiver;
import com.norrirex.geofence.SimpleGeofence;
import com.norrirex.handler.NorriRexWidgetHandler;
import com.norrirex.service.DBRefreshService;
import com.norrirex.ui.container.SlidingMenuActivity;
import com.norrirex.ui.widget.support.intro.IntroWidget;
import com.norrirex.ui.widget.support.planner.PlannerAlarm;
import com.norrirex.ui.widget.support.profile.RegisterWidget;
import com.norrirex.utils.LogUtils;
import com.norrirex.utils.PreferencesUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.joanzapata.iconify.fonts.IoniconsModule;
import com.joanzapata.iconify.fonts.MaterialModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements NorriRexResultReceiver.Receiver so the user registration started after a Facebook
 * login can report back through onReceiveResult.
 */
public class NorriRexMainActivity extends AppCompatActivity implements NorriRexResultReceiver.Receiver {

    private static final String TAG = NorriRexMainActivity.class.getName();
    private ProgressDialog pDialog = null;
    private Context context = null;
    /**
     * Filled from widget type "43" in the background task; it stays the empty list made in
     * onCreate when that type is not available.
     */
    private ArrayList<NorriRexWidget> venueWidgetList = null;
    private NorriRexWidgetHandler widgetHandler = null;
    /**
     * Written on the background thread in doInBackground and read on the main thread by
     * loadHomeScreen, which only runs from onPostExecute or later, so the value is set by then.
     */
    private boolean venueWidgetAvailable = false;
    private RelativeLayout rootLayout = null;


    /**
     * True when the launching intent carries launchByNotification; it stops the background task
     * from setting the planner alarm.
     */
    private boolean launchedByNotification = false;

    /**
     * Read permissions requested from Facebook; the email and birthday they grant are passed on to
     * RegisterWidget.registerUser.
     */
    List<String> permissionNeeds = Arrays.asList("email","user_birthday");

    /**
     * Created only when the user picks Facebook login in the intro; onActivityResult forwards
     * login results to it.
     */
    private CallbackManager callbackManager;

    /**
     * Mirrors the "resetStamp" preference; false means the intro fragment is shown when the
     * background task ends.
     */
    private boolean didIntroDisplayedToUser = false;
    private Bitmap loadingImg = null;

    private GeofencingClient geofencingClient;
    private PendingIntent geofencePendingIntent;
    private List geofenceList;
    /**
     * Static and public, so the same map is shared by every instance of the activity and reachable
     * from other classes; its keys are the geofence request ids.
     */
    public static Map<String, SimpleGeofence> geofenceListGympie = new HashMap<>();


    /**
     * Lets any sender of an "exit_app" broadcast close this activity; registered in onCreate and
     * unregistered in onDestroy so it lives as long as the activity.
     */
    BroadcastReceiver exitReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("exit_app")) {
                finish();
            }
        }
    };

    /**
     * Kept so onPostExecute adds the intro fragment at most once per activity instance.
     */
    private IntroWidget introWidget;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById, otherwise rootLayout would be null and the
        // calls below that use it would fail.
        setContentView(R.layout.activity_app_majik_main);

        rootLayout = findViewById(R.id.root_layout);
        context = getApplicationContext();
        venueWidgetList = new ArrayList<>();
        widgetHandler = NorriRexWidgetHandler.getNorriRexWidgetHandler(context);

        registerReceiver(exitReceiver, new IntentFilter("exit_app"));

        // Extras are null when the activity is started without any, so the flag then keeps its
        // default false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            launchedByNotification = bundle.getBoolean("launchByNotification", false);
        }


        // A stored loading image, when present, becomes the background of the root layout while
        // the data loads.
        loadingImg = widgetHandler.getLoadingScreenImage();
        if (loadingImg != null) {
            rootLayout.setBackgroundDrawable(new BitmapDrawable(loadingImg));
        }

        // check app launch for first time
        boolean appFirstLaunch = CommonUtils.getInstance().getBooleanPrefData(this, "isApplaunchForFristTime", false);
        // The flag is only written while it is still false, so after the first launch it stays
        // true on every later launch.
        if (!appFirstLaunch) {
            CommonUtils.getInstance().saveBooleanPrefData(this, "isApplaunchForFristTime", true);
        }

        // Push topics joined on every launch; a venue-specific topic is added later in
        // loadHomeScreen.
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        FirebaseMessaging.getInstance().subscribeToTopic("android");

        // Icon font modules are registered here, before any screen that draws Iconify icons is
        // opened from this activity.
        Iconify.with(new FontAwesomeModule())
                .with(new MaterialModule())
                .with(new IoniconsModule());


        // whether the intro was already shown
        didIntroDisplayedToUser = CommonUtils.getInstance().getBooleanPrefData(this, "resetStamp", false);

        // frame layout used as the container for the intro fragment
        FrameLayout frame = new FrameLayout(this);
        // The intro fragment is added into this id in onPostExecute, over the layout set above.
        frame.setId(R.id.container_intro);
        // The frame fills the root layout and is added after its existing children, so the intro
        // fragment is drawn over the loading background.
        rootLayout.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Initialised before the intro can offer Facebook login, which uses LoginManager and
        // GraphRequest.
        FacebookSdk.sdkInitialize(getApplicationContext());

        // The refresh service is started only with a connection; offline, only a toast is shown
        // and the launch carries on.
        if (CommonUtils.getInstance().isConnectionAvailable(this)) {

            startService(new Intent(this, DBRefreshService.class));
        } else {
            Toast.makeText(this, getString(R.string.connection_unreachable), Toast.LENGTH_SHORT).show();
        }

        // Order matters: addGeoLocations fills geofenceList, which getGeofencingRequest reads
        // inside setupGeofencing.
        addGeoLocations();
        setupGeofencing();

        // Runs the widget loading off the main thread; its onPostExecute decides between the intro
        // and loadHomeScreen.
        new DataWorkerAsyncTask(this).execute();
    }


    /**
     * Registers the geofences once per install: the SETUP_GEOFENCE preference is set only after a
     * successful add, so a missing permission or a failed add leads to another attempt on the next
     * launch. Returns true only when it stopped for lack of the location permission.
     */
    private boolean setupGeofencing() {
        boolean alreadySetup = PreferencesUtils.getBoolean(this, "SETUP_GEOFENCE");
        if(!alreadySetup) {
            Log.d("GEO", "setupGeofencing");
            geofencingClient = LocationServices.getGeofencingClient(this);
            // Without fine location permission nothing is registered and the flag stays unset; no
            // permission request is made here.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            // Both listeners are bound to this activity, so they are removed if it stops before
            // the task completes.
            geofencingClient.addGeofences(getGeofencingRequest(), getGeofencePendingIntent())
                    .addOnSuccessListener(this, new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void avoid) {
                            Log.d("GEO", "Added geofence");
                            PreferencesUtils.putBoolean(NorriRexMainActivity.this, "SETUP_GEOFENCE", true);
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.d("GEO", "Failed adding geofence");
                        }
                    });
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Builds the broadcast PendingIntent once and caches it, so repeated calls hand the same
     * intent to the geofencing client.
     */
    private PendingIntent getGeofencePendingIntent() {
        if(geofencePendingIntent != null) {
            return geofencePendingIntent;
        }
        Intent intent = new Intent(this, GeofenceBroadcastReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means a matching existing PendingIntent is
        // reused with its extras updated rather than a second one created.
        geofencePendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return geofencePendingIntent;
    }

    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // INITIAL_TRIGGER_ENTER makes a device already inside a region get an enter event as soon
        // as the geofence is added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(geofenceList);
        return builder.build();
    }

    /**
     * Fills the static map from a hard-coded set of entries, then turns those not yet shown into
     * Geofence objects in geofenceList. An entry counts as shown when a boolean preference named
     * after its key is true.
     */
    private void addGeoLocations() {
        // put replaces by key, so running this again on a later launch leaves one entry per key
        // instead of duplicates.
        geofenceListGympie.put("curriestreet", new SimpleGeofence("curriestreet",
                -34.9249227, 138.5971556, 30, 0, 0, "Currie street"));

        geofenceListGympie.put("sam", new SimpleGeofence("sam",
                -35.0478649, 138.5126909, 30, 0, 0, "Sams House"));

        geofenceListGympie.put("oztrail", new SimpleGeofence("oztrail",
                -26.35813417, 152.5575669, 30, 0, 0, "Oztrail has Camping gear for your next trip"));

        geofenceListGympie.put("ariat", new SimpleGeofence("ariat",
                -26.35700844, 152.5581011, 30, 0, 0, "Ariat & Just Country Western boots and workshirts for cowboys and gals"));

        geofenceListGympie.put("nestle", new SimpleGeofence("nestle",
                -26.3547381, 152.5586561, 30, 0, 0, "Pop in for a cuppa, a Kit Kat and some conversation"));

        geofenceListGympie.put("refds", new SimpleGeofence("refds",
                -26.3547381, 152.5586561, 30, 0, 0, "RFDS - Blood pressure checks, chats & funky shirt pics"));

        geofenceListGympie.put("council", new SimpleGeofence("council",
                -26.3560764, 152.5589636, 30, 0, 0, "Need to know about the Gympie region delights? Visitor info here"));

        geofenceListGympie.put("bullzye", new SimpleGeofence("bullzye",
                -26.3568361, 152.5575017, 30, 0, 0, "Clothing for australians designed by australians"));

        // A fresh list on each call, so nothing from an earlier pass is carried over.
        geofenceList = new ArrayList();

        List<SimpleGeofence> geofences = new ArrayList<>();

        // HashMap iteration order is unspecified, so the order of geofences in the request does
        // not follow the order of the put calls above.
        for(Map.Entry<String, SimpleGeofence> map : geofenceListGympie.entrySet()) {
            boolean alreadyShown = PreferencesUtils.getBoolean(NorriRexMainActivity.this, map.getKey());
            if(!alreadyShown) {
                geofences.add(map.getValue());
                Log.d("GEO", "addGeoLocations " + map.getKey());
            }else {
                Log.d("GEO", "already shown locations " + map.getKey());
            }
        }


        Iterator<SimpleGeofence> iterator = geofences.iterator();

        while (iterator.hasNext()) {
            SimpleGeofence simpleGeofence = iterator.next();
            // Each geofence is a circle around the stored latitude and longitude with the stored
            // radius, reports enter, dwell and exit, never expires, and counts as dwelling after
            // 5000 ms inside the region.
            geofenceList.add(new Geofence.Builder()
                    .setRequestId(simpleGeofence.getId())
                    .setCircularRegion(simpleGeofence.getLatitude(),
                            simpleGeofence.getLongitude(),
                            simpleGeofence.getRadius())
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_DWELL
                            | Geofence.GEOFENCE_TRANSITION_EXIT)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setLoiteringDelay(5000)
                    .build());
        }

    }


    /**
     * Checks the saved widget. If not found, finds a matching venue, else returns null.
     */
    private String getMatchingVenueWidgetId() {
        final String TAG = "getMatchingVenueWidgetId";

        // first check for the user selected venue
        String savedSelectedVenueWidgetID = CommonUtils.getInstance().getStringPrefData(context, "selectedVenueWidgetId");

        LogUtils.LOGD(getSimpleClassNameAsTag(), TAG, "savedSelectedVenueWidgetID: " + savedSelectedVenueWidgetID);
        // Any non-null saved id is returned without looking at the location, so the location
        // search runs only when no id has been saved.
        if (savedSelectedVenueWidgetID != null) {
            return savedSelectedVenueWidgetID;
        } else {
            // Without a last known fix from any enabled provider the method returns null, and
            // loadHomeScreen then opens the venue list.
            Location location = getLastKnownLocation();
            if (location != null) {
                // get the list
                ArrayList<NorriRexWidget> venueWidgets = widgetHandler.getAutoLocateVenueWidgetList("43", false);
                Iterator<NorriRexWidget> iterator = venueWidgets.iterator();
                while (iterator.hasNext()) {
                    NorriRexWidget widget = iterator.next();
                    ArrayList<WidgetAttribute> widget_attributes = widget.getWidget_attributes();
                    Map<String, String> widgetAttributeMap = widgetHandler.getWidgetAttributeMap(widget_attributes);

                    if (widgetAttributeMap != null && !widgetAttributeMap.isEmpty()) {
                        Double latitude = null;
                        Double longitude = null;

                        // Widgets without both coordinates as numbers are skipped.
                        try {
                            if (widgetAttributeMap.containsKey("Latitude")) {
                                latitude = Double.valueOf(widgetAttributeMap.get("Latitude"));
                            }
                            if (widgetAttributeMap.containsKey("Longitude")) {
                                longitude = Double.valueOf(widgetAttributeMap.get("Longitude"));
                            }
                        } catch (NumberFormatException ignored) {
                        }
                        // Example: Latitude "-26.35" with Longitude "abc" parses the first value,
                        // then the NumberFormatException leaves longitude null, so this widget is
                        // skipped.
                        if (latitude != null && longitude != null) {

                            if (CommonUtils.isCloserToWidgetVenue(location, latitude, longitude)) {
                                return widget.getId();
                            }// end if

                        }

                    }
                }
            } // end if null check for location

            return null;
        }

    }


    /**
     * Walks the enabled providers from the last to the first and returns the first non-null cached
     * fix, without asking for a new one; null when no provider has a fix or none is enabled.
     */
    private Location getLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (int i = providers.size() - 1; i >= 0; i--) {
            bestLocation = mLocationManager.getLastKnownLocation(providers.get(i));
            if (bestLocation != null) break;
        }
        return bestLocation;
    }

    private void loadHomeScreen() {

        // Closes any progress dialog and clears the reference so a later onReceiveResult does not
        // dismiss it again.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        pDialog = null;

        Bundle bundle = new Bundle();
        // venueWidgetAvailable was set by the background task, which has finished before this
        // runs.
        if (venueWidgetAvailable) {
            String matchingVenueWidgetId = getMatchingVenueWidgetId();
            // The id, null included, is written back to the preference that
            // getMatchingVenueWidgetId reads first.
            CommonUtils.getInstance().saveStringPrefData(this, "selectedVenueWidgetId", matchingVenueWidgetId);

            // With an id, the app subscribes to that id as a push topic and opens the main screen;
            // an empty or null id opens the venue list instead.
            if (!TextUtils.isEmpty(matchingVenueWidgetId)) {

                FirebaseMessaging.getInstance().subscribeToTopic(matchingVenueWidgetId);
                SlidingMenuActivity.launchNewActivity(this, bundle);

            } else {
                SlidingMenuActivity.launchActivityWithVenueList(this, bundle);
            }


        } else {
            // Without widget type "43" no venue choice is involved and the main screen opens
            // directly.
            SlidingMenuActivity.launchNewActivity(this, bundle);
        }
    }


    /**
     * A background thread to load the widget data while a progress dialog is shown.
     */
    private class DataWorkerAsyncTask extends AsyncTask<Void, Void, ArrayList<NorriRexWidget>> {


        /**
         * Shown only while the task runs; it is separate from the pDialog field that
         * loadHomeScreen clears.
         */
        private final ProgressDialog dialog;
        private final Context context;

        /**
         * The context must be an activity, because the ProgressDialog built from it is shown as a
         * window.
         */
        public DataWorkerAsyncTask(Context context) {
            this.context = context;
            this.dialog = new ProgressDialog(this.context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            this.dialog.setMessage("Please wait...");
            this.dialog.show();
        }

        @Override
        protected ArrayList<NorriRexWidget> doInBackground(Void... params) {

            // Runs on a worker thread; results reach the rest of the activity through its fields
            // rather than only through the return value.
            if (widgetHandler != null) {
                NorriRexApplicationContext.setAppPlatform(widgetHandler.getPlatform());
                NorriRexApplicationContext.setNorrirexSettings(widgetHandler.getNorrirexSettings());

                // Example: when type "43" is not available, venueWidgetList stays the empty list
                // from onCreate and loadHomeScreen opens the main screen.
                venueWidgetAvailable = widgetHandler.isWidgetTypeAvailable("43");
                if (venueWidgetAvailable) {
                    venueWidgetList = widgetHandler.getAutoLocateVenueWidgetList("43", false);
                }

                // check for planner alarm
                boolean plannerAvailable = widgetHandler.isWidgetTypeAvailable("52");
                // The alarm is not set when the app was opened from a notification.
                if (plannerAvailable && !launchedByNotification) {
                    PlannerAlarm.setAlarm(getApplicationContext(), true);
                }

            }


            // The returned list is the same object stored in venueWidgetList.
            return venueWidgetList;
        }

        @Override
        protected void onPostExecute(ArrayList<NorriRexWidget> result) {
            super.onPostExecute(result);

            // Dismissed only while still showing, so a dialog already closed is not dismissed
            // twice.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // start intro for first time launch.

            if (!didIntroDisplayedToUser && introWidget == null) {
                // The intro's listener decides the next step: finishing the intro goes straight to
                // loadHomeScreen, while Facebook login first runs the login flow.
                introWidget = IntroWidget.newInstance(new IntroWidget.FinishListener() {
                    @Override
                    public void onFinish() {
                        loadHomeScreen();
                    }

                    @Override
                    public void onFacebookLogin() {
                        // A new CallbackManager per login attempt; onActivityResult forwards the
                        // login screen's result to it, which fires the callback registered below.
                        callbackManager = CallbackManager.Factory.create();
                        LoginManager.getInstance().logInWithReadPermissions(NorriRexMainActivity.this, permissionNeeds);
                        // The login result arrives later through onActivityResult, after this
                        // method returns, so the callback registered just after the login starts
                        // is in place in time.
                        LoginManager.getInstance().registerCallback(callbackManager,
                                new FacebookCallback<LoginResult>() {

                                    @Override
                                    public void onSuccess(LoginResult loginResult) {

                                        AccessToken accessToken = loginResult.getAccessToken();

                                        // The profile request runs asynchronously; its callback
                                        // parses the returned JSON and starts the registration.
                                        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                                            @Override
                                            public void onCompleted(JSONObject object, GraphResponse response) {
                                                Gson gson = new Gson();
                                                // Gson maps the returned JSON fields onto
                                                // FacebookUser.
                                                FacebookUser fbUser = gson.fromJson(object.toString(), FacebookUser.class);
                                                NorriRexResultReceiver receiver = new NorriRexResultReceiver(new Handler());
                                                receiver.setReceiver(NorriRexMainActivity.this);
                                                boolean isMale = false;
                                                if (fbUser.getGender() != null) {
                                                    // Gender is a lower-case prefix check: "male" or
                                                    // "Male" gives true, "female" gives false, and a
                                                    // missing gender stays false.
                                                    isMale = fbUser.getGender().toLowerCase().startsWith("m");
                                                }

                                                // Registration reports back to this activity's
                                                // onReceiveResult through the receiver created
                                                // above.
                                                RegisterWidget.registerUser(receiver, NorriRexMainActivity.this, fbUser.getName(),
                                                        fbUser.getEmail(), "", fbUser.getBirthday(), isMale, true);


                                                Log.d("LoginActivity", response.toString());
                                            }
                                        });
                                        Bundle parameters = new Bundle();
                                        // Limits the Graph response to these fields.
                                        parameters.putString("fields", "id,name,email,gender, birthday");
                                        request.setParameters(parameters);
                                        request.executeAsync();

                                        // The home screen opens at once, without waiting for the
                                        // profile request or the registration to finish.
                                        loadHomeScreen();
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Cancel and error both continue to the home screen
                                        // without registering.
                                        loadHomeScreen();
                                        Log.e("LoginActivity", "facebook login canceled");
                                    }

                                    @Override
                                    public void onError(FacebookException e) {
                                        loadHomeScreen();
                                        Log.e("LoginActivity", "facebook login failed error");
                                    }

                                });

                    }
                });
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container_intro, introWidget);
                // Commits synchronously, so the fragment is in the container before the flag below
                // is saved, and does not throw if the activity's state was already saved. The flag
                // is saved when the intro is shown, not when it ends, so a later launch skips it
                // either way.
                transaction.commitNowAllowingStateLoss();
                // save it to disk as we already displayed the intro copy

                CommonUtils.getInstance().saveBooleanPrefData(NorriRexMainActivity.this, "resetStamp", true);

            }else {
                // Intro already seen on an earlier launch: go straight to the home screen.
                loadHomeScreen();
            }



        }
    }


    private String getSimpleClassNameAsTag() {
        return DBRefreshService.class.getSimpleName();
    }


    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Dismisses a dialog only if one is held; loadHomeScreen sets pDialog to null.
        if (pDialog != null) {
            // dismiss here
            pDialog.dismiss();
        }

        String message = null;
        // Code 0 shows an error alert and code 1 stores the signed-in user; any other code only
        // has the dialog dismissed.
        switch (resultCode) {
            case 0:

                message = resultData.getString("message");
                // An error result without a message shows "General Error".
                if (message == null) {
                    message = "General Error";
                }

                RegisterWidget.showErrorAlert(NorriRexMainActivity.this, getString(R.string.Error), message);
                break;

            case 1:
                CMSUser cmsUser = resultData.getParcelable("cmsUser");
                // Marks the profile as signed in and saves the returned user; nothing is shown on
                // success.
                CommonUtils.getInstance().saveBooleanPrefData(this, "profileSignIn", true);
                CommonUtils.getInstance().saveUserData(this, cmsUser);

                break;


        }
    }

    @Override
    protected void onDestroy() {
        // Paired with registerReceiver in onCreate; unregistering here stops the receiver from
        // outliving the activity.
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the Facebook SDK so the LoginManager callback registered in
        // onFacebookLogin fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();


    }
}
