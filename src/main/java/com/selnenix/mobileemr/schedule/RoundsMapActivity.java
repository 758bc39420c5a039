/*
 * Shows one address on a map. The activity reads an Address and a location name from its intent
 * and waits for the MapView to deliver its GoogleMap. It then geocodes the address in a background
 * task. When a position is found, updateMap drops a marker there, animates the camera to it and
 * opens the marker's info window once the animation finishes. The map, location and address fields
 * are shared between these callbacks, and the activity lifecycle events are forwarded to the
 * MapView.
 */
package com.selnenix.mobileemr.schedule;

import android.content.Context;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Address;

import java.util.ArrayList;
import java.util.List;

public class RoundsMapActivity extends AppCompatActivity implements androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback, OnMapReadyCallback
{
    private MapView mapView;
    private GoogleMap map;
    private Address address;
    private String locationName;
    /**
     * Geocoded position, written by GeocodeTask in the background and read on the main thread
     * after the task finishes.
     */
    private LatLng location;

    /**
     * Does nothing until both the map and a geocoded position exist. The marker uses the location
     * name as title and the first address line as snippet. Any exception is logged, so a map
     * problem doesn't close the screen.
     */
    private void updateMap()
    {
        try
        {
            if (location != null && map != null)
            {
                Log.d("RoundsMapActivity", "updateMap: setting map to 2131296764");

                LatLng latLng = new LatLng(location.latitude, location.longitude);

                MarkerOptions options = new MarkerOptions()
                        .position(latLng)
                        .title(locationName)
                        .snippet(address.getAddress1())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_round));

                final Marker marker = map.addMarker(options);
                Log.d("RoundsMapActivity", "animating map " + latLng);
                // Zooms to level 14. The info window opens only in onFinish, so a cancelled
                // animation leaves it closed.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14), new GoogleMap.CancelableCallback()
                {
                    @Override
                    public void onCancel()
                    {
                    }

                    @Override
                    public void onFinish()
                    {
                        marker.showInfoWindow();
                    }
                });
            }
        }
        catch (Exception e)
        {
            Log.e("RoundsMapActivity", "onMapReady: Error displaying map", e);
        }
    }

    /**
     * Asks the platform Geocoder for up to five matches and uses the first. A null list returns
     * null. An empty list or a lookup failure ends in the catch, which also leaves the result
     * null.
     */
    public LatLng geocodeAddress(Context context, String strAddress)
    {
        Geocoder coder = new Geocoder(context);
        List<android.location.Address> address;
        LatLng p1 = null;

        try
        {
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null)
            {
                return null;
            }

            android.location.Address location = address.get(0);
            location.getLatitude();
            location.getLongitude();

            p1 = new LatLng(location.getLatitude(), location.getLongitude());

        }
        catch (Exception ex)
        {

            ex.printStackTrace();
        }

        return p1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);
        // Prepares the Maps classes, such as BitmapDescriptorFactory, that updateMap uses for the
        // marker icon.
        MapsInitializer.initialize(this);

        address = getIntent().getParcelableExtra("LOCATION_ADDRESS");

        locationName = getIntent().getStringExtra("LOCATION_NAME");

        if(!TextUtils.isEmpty(locationName))
        {
            setTitle(locationName);
        }

        mapView = findViewById(R.id.map_view);

        // The MapView receives onCreate with the saved state before getMapAsync, which later calls
        // onMapReady on this activity.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Like the other lifecycle overrides below, this forwards the event to the MapView, which
     * relies on those calls to draw and release the map.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Geocoding starts only once the map exists, so when the task ends updateMap finds the map
     * already set.
     */
    @Override
    public void onMapReady(GoogleMap map)
    {
        this.map = map;
        this.map.getUiSettings().setZoomControlsEnabled(true);

        new GeocodeTask().execute();

    }

    private class GeocodeTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... values)
        {

            // Without an address nothing is geocoded and no marker is added.
            if (address != null)
            {
                // The address parts are joined with commas. Missing or empty parts are skipped.
                List<String> parts = new ArrayList<>();
                for (String part : new String[]{address.getAddress1(), address.getCity(), address.getState(), address.getZip(), address.getCountry()})
                {
                    if (!TextUtils.isEmpty(part))
                    {
                        parts.add(part);
                    }
                }
                // For parts A, an empty city, S, Z and C, the search text is A,S,Z,C, with no
                // spaces after the commas.
                String combindedAddress = TextUtils.join(",", parts);

                Log.d("RoundsMapActivity", "doInBackground: Searching for address: " + combindedAddress);

                location = geocodeAddress(RoundsMapActivity.this, combindedAddress);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void taskResult)
        {
            super.onPostExecute(taskResult);
            // onPostExecute runs on the main thread, where the map may be changed.
            if (location != null)
            {
                updateMap();
            }
        }
    }

}
