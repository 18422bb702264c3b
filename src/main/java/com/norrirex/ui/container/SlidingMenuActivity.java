/*
 * Lists widgets by name from the local cache and reacts to taps. In venue-list mode it shows only
 * type "43" widgets. A tap in normal mode hands the widget's id and type to NorrirexNavigator,
 * which picks the screen for its type. The widgets list and the venueList flag must change
 * together, since a tap indexes into the list shown last.
 */
package com.norrirex.ui.container;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norrirex.common.CommonUtils;
import com.norrirex.dto.NorriRexWidget;
import com.norrirex.dto.RequestData;
import com.norrirex.handler.NorriRexWidgetHandler;
import com.norrirex.ui.NorrirexNavigator;

import java.util.ArrayList;
import java.util.List;

// The home screen: widgets by name. The venue list first lists the venues; the one chosen is saved.
public class SlidingMenuActivity extends ListActivity {

    private NorriRexWidgetHandler widgetHandler;
    private List<NorriRexWidget> widgets;
    private boolean venueList;

    public static void launchNewActivity(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, SlidingMenuActivity.class).putExtras(bundle));
    }

    public static void launchActivityWithVenueList(Activity activity, Bundle bundle) {
        // Writes the flag into the caller's bundle, which is then copied into the intent's extras.
        bundle.putBoolean("venueList", true);
        launchNewActivity(activity, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetHandler = NorriRexWidgetHandler.getNorriRexWidgetHandler(this);
        venueList = getIntent().getBooleanExtra("venueList", false);
        // Type "43" is the venue type, as the tests' venue helper shows.
        showWidgets(venueList ? widgetHandler.getAutoLocateVenueWidgetList("43", false) : widgetHandler.getWidgetList());
    }

    private void showWidgets(List<NorriRexWidget> widgets) {
        // Kept so that a tapped position maps back to its widget; the adapter lists the names at
        // the same indexes.
        this.widgets = widgets;
        List<String> names = new ArrayList<>();
        for (NorriRexWidget widget : widgets) {
            names.add(widget.getName());
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        NorriRexWidget widget = widgets.get(position);
        if (venueList) {
            CommonUtils.getInstance().saveStringPrefData(this, "selectedVenueWidgetId", widget.getId());
            // Picking W8 from W6, W7, W8, for example, saves "8", and the list becomes W6, W7, W8,
            // W1, now including widgets that are not venues.
            venueList = false;
            showWidgets(widgetHandler.getWidgetList());
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("requestData", new RequestData(widget.getId(), widget.getWidgetTypeId()));
            // Unknown types, such as "99" in the tests, start no screen.
            NorrirexNavigator.goToNextActivity(this, bundle, null);
        }
    }
}
