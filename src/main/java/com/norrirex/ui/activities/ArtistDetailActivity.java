/*
 * Empty screen; the home list opens it for the WIDGET_ID_30_DETAIL_DATA_VIEW type.
 */
package com.norrirex.ui.activities;

import android.support.v7.app.AppCompatActivity;

public class ArtistDetailActivity extends AppCompatActivity {
}
