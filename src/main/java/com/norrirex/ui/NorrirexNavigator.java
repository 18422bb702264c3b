/*
 * Routes to the next screen by widget type id: both goToNextActivity overloads end in
 * startNextActivity, which picks an activity class for the id and starts it with the given bundle
 * and transition options. A lazily created singleton holding a Context is also provided, separate
 * from the static routing methods.
 */
package com.norrirex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;

import com.norrirex.dto.RequestData;
import com.norrirex.handler.NorriRexWidgetHandler;
import com.norrirex.ui.activities.ArtistActivity;
import com.norrirex.ui.activities.ArtistDetailActivity;
import com.norrirex.ui.activities.CameraActivity;
import com.norrirex.ui.activities.DataSearchActivity;
import com.norrirex.ui.activities.InteractiveMapActivity;
import com.norrirex.ui.activities.MultiWidgetActivity;
import com.norrirex.ui.activities.PlannerActivity;
import com.norrirex.ui.activities.ProfileActivity;
import com.norrirex.ui.activities.ScheduleActivity;

public class NorrirexNavigator {


    private static NorrirexNavigator instance;
    private Context context = null;

    private NorrirexNavigator(Context context) {
        this.context = context;
    }


    /**
     * Lazily created on the first call; the first call's context is kept and later context
     * arguments are ignored.
     */
    public static NorrirexNavigator getInstance(Context context) {
        if (instance == null) {
            instance = new NorrirexNavigator(context);
        }
        return instance;
    }

    /**
     * Based on the widget selection, chooses the appropriate screen.
     */
    public static void goToNextActivity(Activity currentActivity, Bundle bundle, ActivityOptionsCompat options,String parentWidgetType) {

        // Routes by the type passed in, not by the one inside the bundle's RequestData.
        startNextActivity(currentActivity, bundle, options,parentWidgetType);
    }


    /**
     * Takes the widget type from the RequestData parcelable under "requestData"; with no bundle or
     * no RequestData nothing is started.
     */
    public static void goToNextActivity(Activity currentActivity, Bundle bundle, ActivityOptionsCompat options) {

        if (bundle != null) {
            RequestData reqData = bundle.getParcelable("requestData");
            if (reqData != null) {
                String widgetTypeId = reqData.getWidgetTypeId();

                startNextActivity(currentActivity, bundle, options,widgetTypeId);
            }

        }

    }


    /**
     * Starts the activity based on widget type.
     */
    private static void startNextActivity(Activity currentActivity, Bundle bundle, ActivityOptionsCompat options,String widgetTypeId) {
        // intent stays null for any id not listed, including null, and then nothing is started;
        // equals is called on the literals, so a null id matches no branch.
        Intent intent = null;

        // Example: "40" matches no earlier branch and opens ScheduleActivity; an id such as "99"
        // matches none and leaves intent null.
        if ("30".equals(widgetTypeId)) {
            intent = new Intent(currentActivity, ArtistActivity.class);

        } else if ("36".equals(widgetTypeId)) {

            intent = new Intent(currentActivity, MultiWidgetActivity.class);

        } else if (NorriRexWidgetHandler.WIDGET_ID_30_DETAIL_DATA_VIEW.equals(widgetTypeId)) {
            intent = new Intent(currentActivity, ArtistDetailActivity.class);
        } else if ("40".equals(widgetTypeId)) {
            intent = new Intent(currentActivity, ScheduleActivity.class);
        } else if ("21".equals(widgetTypeId)) {
            intent = new Intent(currentActivity, InteractiveMapActivity.class);
        } else if ("36".equals(widgetTypeId)) {
            intent = new Intent(currentActivity, MultiWidgetActivity.class);
        } else if ("52".equals(widgetTypeId)) {

            intent = new Intent(currentActivity, PlannerActivity.class);
        } else if ("67".equals(widgetTypeId)) {

            intent = new Intent(currentActivity, DataSearchActivity.class);
        } else if ("46".equals(widgetTypeId)) {

            intent = new Intent(currentActivity, ProfileActivity.class);
        } else if ("57".equals(widgetTypeId)) {

            intent = new Intent(currentActivity, CameraActivity.class);

        }


        // The whole bundle is copied into the intent's extras, and the transition options are
        // applied only when given.
        if (intent != null) {
            intent.putExtras(bundle);
            currentActivity.startActivity(intent, options != null ? options.toBundle() : null);

        }

    }

}
