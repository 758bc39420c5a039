/*
 * Shows a map centred on the session client's location, lets the user search for nearby places,
 * and sends directions to a chosen place. onCreateView starts both the map load and
 * LoadLocationTask. Whichever of onMapReady and the location response arrives second lets
 * updateMap draw the client marker and move the camera. search() runs SearchPlacesTask, which
 * starts one LoadPlaceDetailsTask per result. Each details response becomes a row through
 * PlaceListAdapter, and each row also gets a map marker whose icon is downloaded in the
 * background. Tapping a row runs SendDirectionsTask, which reports the outcome in an alert. The
 * setters must be called before the view is created, because onCreateView and the row clicks read
 * those fields.
 */
package com.selnenix.mobileemr.telehealth;

import callers.DirectionsCaller;
import app.backchannel.ConnectionSummaryCaller;
import callers.PlaceDetailsCaller;
import callers.SearchPlacesCaller;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.BasicSaveResponse;
import com.selnenix.mobileemr.model.telemed.TelemedDataResponse;
import com.selnenix.mobileemr.model.telemed.TelemedMapResponse;

import util.StringFormatter;

import ui2.UiHelper;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import adapter.ArrayItemAdapter;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelehealthMapDialogFragment extends DialogFragment implements ActivityCompat.OnRequestPermissionsResultCallback, OnMapReadyCallback {

    /**
     * Holds one row per place-details response and is emptied at the start of each search.
     */
    private LinearLayout resultsContainer;
    /**
     * Latitude and longitude stay null until LoadLocationTask parses them, and search and
     * updateMap do nothing until both are set and googleMap is non-null.
     */
    private Double latitude;
    private Double longitude;
    private GoogleMap googleMap;
    private MapView mapView;
    private View loadingView;
    private EditText searchField;
    /**
     * onCreateView reads this to load the location, so setSessionId has to run before the dialog
     * is shown.
     */
    private String sessionId;
	private String recipientEmail;
	/**
	 * The success alert names recipientEmail when it is non-empty and otherwise names
	 * recipientAddress.
	 */
	private String recipientAddress;

	/**
	 * If the location or the map is not ready yet, a search request is silently ignored. Otherwise
	 * clear() removes the previous search's place markers as well as the client marker, so the
	 * client marker is added again before the new search starts.
	 */
	private void search() {
		if (latitude != null && longitude != null && googleMap != null) {
			resultsContainer.removeAllViews();
			googleMap.clear();
			try {
				// If the marker cannot be created, the error is logged and the search still goes
				// ahead.
				googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.blue_marker)));
			} catch (Exception e) {
				Log.e("TelehealthMapDialogFrag", "search: Error displaying map", e);
			}
			// The search text and the coordinates are passed to the task as strings, in the order
			// text, latitude, longitude.
			new SearchPlacesTask(getActivity(), new SearchPlacesCaller()).withView(loadingView).execute(searchField.getText().toString(), latitude.toString(), longitude.toString());
			UiHelper.animateVisibility(loadingView, View.VISIBLE, 0.4f, 200);
		}
	}

	/**
	 * Both onMapReady and LoadLocationTask call this because either may finish first. The earlier
	 * call finds a missing piece and does nothing, and the later call adds the marker and animates
	 * to zoom level 14.
	 */
	private void updateMap() {
        try {
            if (latitude != null && longitude != null && googleMap != null) {
	            Log.d("TelehealthMapDialogFrag", "updateMap: setting map to 2131296764");
	            LatLng pos = new LatLng(latitude, longitude);
	            googleMap.addMarker(new MarkerOptions().position(pos).icon(BitmapDescriptorFactory.fromResource(R.drawable.blue_marker)));
                Log.d("TelehealthMapDialogFrag", "animating map " + pos);
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, 14));
            }
        } catch (Exception e) {
            Log.e("TelehealthMapDialogFrag", "onMapReady: Error displaying map", e);
        }
    }

	public void setRecipientAddress(String recipientAddress) {
		this.recipientAddress = recipientAddress;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setRecipientEmail(String recipientEmail) {
		this.recipientEmail = recipientEmail;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers the close handler, map, search field and shortcut items, then starts the
        // location load; the returned view is the dialog content.
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.telehealth_dictation, container, false);

        // Initialising Maps up front lets BitmapDescriptorFactory and CameraUpdateFactory be used
        // before the map itself is ready.
        MapsInitializer.initialize(getActivity());

        // Closing also shows the host activity's action bar again and clears its dialogShowing
        // flag, so the host must be a TelehealthCallActivity.
        view.findViewById(R.id.titleClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TelehealthMapDialogFragment.this.dismiss();
                ((AppCompatActivity)
                        getActivity()).getSupportActionBar().show();
                ((TelehealthCallActivity) getActivity()).dialogShowing = false;
            }
        });

        resultsContainer = (LinearLayout) view.findViewById(R.id.resultsContainer);
        loadingView = view.findViewById(R.id.loading);

        mapView = (MapView) view.findViewById(R.id.map);
        // The MapView needs its own lifecycle calls, starting with onCreate here; the overrides
        // below forward the rest.
        mapView.onCreate(savedInstanceState);
	    mapView.getMapAsync(this);

	    final View searchOptions = view.findViewById(R.id.searchOptions);
	    searchField = (EditText) view.findViewById(R.id.searchField);
	    searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
			    // Handles the keyboard's search action, or an action id equal to this field's
			    // resource id. The keyboard is hidden before searching. Any other action returns
			    // false so it keeps its default handling.
			    if (i == R.id.searchField || i == EditorInfo.IME_ACTION_SEARCH) {
				    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
				    search();
				    return true;
			    }
			    return false;
		    }
	    });

	    View hospitalsItem = view.findViewById(R.id.hospitalsItem);
	    View pharmacyItem = view.findViewById(R.id.pharmacyItem);
	    View urgentCareItem = view.findViewById(R.id.urgentCareItem);

	    // The shortcut items only fill in the search text; the search itself still has to be
	    // triggered from the field.
	    hospitalsItem.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
			    searchField.setText("Hospital");
		    }
	    });
	    pharmacyItem.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
			    searchField.setText("Pharmacy");
		    }
	    });
	    urgentCareItem.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
			    searchField.setText("Urgent Care");
		    }
	    });

	    // The left compound drawable toggles the search options, the right one starts the search
	    searchField.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View view, MotionEvent motionEvent) {
			    Log.d("TelehealthMapDialogFrag", "onTouch: changing search options visibility " + motionEvent);
			    // getX is relative to the field, so a touch is on the left drawable (index 0) when
			    // x is at most that drawable's width, and on the right drawable (index 2) when x
			    // is at least width minus its width. For example, a 600px field with a 48px right
			    // icon starts a search for x ≥ 552. Only ACTION_DOWN counts, and those touches are
			    // consumed. Other touches return false so normal text editing still works.
			    if (motionEvent.getX() <= searchField.getCompoundDrawables()[0].getBounds().width() && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				    if (searchOptions.getVisibility() == View.GONE) {
					    searchOptions.setVisibility(View.VISIBLE);
				    } else {
					    searchOptions.setVisibility(View.GONE);
				    }
				    return true;
			    } else if (motionEvent.getX() >= (searchField.getWidth() - searchField.getCompoundDrawables()[2].getBounds().width())
					    && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				    searchOptions.setVisibility(View.GONE);
				    search();
				    return true;
			    }
			    return false;
		    }
	    });

	    // The result of this location load feeds updateMap through LoadLocationTask.onPostExecute.
	    new LoadLocationTask(getActivity(), new ConnectionSummaryCaller()).execute(sessionId);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;

        updateMap();
    }

    /**
     * Turns place-details JSON objects into list rows; in this fragment it is always given a
     * one-element array.
     */
    private class PlaceListAdapter extends ArrayItemAdapter {

        public PlaceListAdapter(Context context, JSONObject[] objects) {
            super(context, objects);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.telehealth_dictation_item;
        }

        @Override
        protected void bindView(Object o, View view) {
            bindPlace((JSONObject) o, view);
        }

	    /**
	     * Expects a details object whose "result" holds address_components, name,
	     * formatted_address, url, formatted_phone_number, geometry.location and icon.
	     */
	    protected void bindPlace(JSONObject object, View view) {
            Log.i("TelehealthMapDialogFrag", "updateView: " + object);

		    TextView nameTextView = (TextView) view.findViewById(R.id.name);
            TextView addressStreetTextView = (TextView) view.findViewById(R.id.addressLine1);
            TextView addressCityTextView = (TextView) view.findViewById(R.id.addressLine2);

            try {
                JSONObject result = object.getJSONObject("result");
                JSONArray components = result.getJSONArray("address_components");
                String streetNumber = "";
                String streetName = "";
                String city = "";
                // Each component's types are matched by substring, and a later match overwrites an
                // earlier one. For example, a "sublocality" type also contains "locality", so
                // whichever of the two comes last sets city.
                for (int i = 0; i < components.length(); i++) {
                    JSONObject component = components.getJSONObject(i);
                    JSONArray types = component.getJSONArray("types");
                    for (int j = 0; j < types.length(); j++) {
                        String type = types.getString(j);
                        if (type.contains("street_number")) {
                            streetNumber = component.getString("short_name");
                        }
                        if (type.contains("route")) {
                            streetName = component.getString("short_name");
                        }
                        if (type.contains("locality")) {
                            city = component.getString("short_name");
                        }
                    }

                }
                // An empty part leaves a stray space, so a component list with no street number
                // produces " Main St".
                addressStreetTextView.setText(StringFormatter.format("%s %s", streetNumber, streetName));
                addressCityTextView.setText(city);
	            // If any of name, formatted_address, url or formatted_phone_number is missing,
	            // getString throws. The catch below then leaves the row with address lines filled
	            // but with no click handler and no marker.
	            final String name = result.getString("name");
	            nameTextView.setText(name);
                final String formattedAddress = result.getString("formatted_address");
	            final String url = result.getString("url");
	            final String phoneNumber = result.getString("formatted_phone_number");

				// Sends the session, the recipient fields and this place's url, name, address and
				// phone, in the argument order the directions call receives them.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						new SendDirectionsTask(getActivity(), new DirectionsCaller()).withView(loadingView).execute(sessionId, recipientEmail, recipientAddress, url, name, formattedAddress, phoneNumber);
					}
				});

	            // These locals shadow the fragment's latitude and longitude fields; they hold the
	            // place's position, not the client's.
	            double latitude = result.getJSONObject("geometry").getJSONObject("location").getDouble("lat");
	            double longitude = result.getJSONObject("geometry").getJSONObject("location").getDouble("lng");

	            final String icon = result.getString("icon");
	            final LatLng position = new LatLng(latitude, longitude);

	            // The icon is fetched on a separate thread because Android forbids network access
	            // on the main thread. The marker itself is added back on the UI thread, where the
	            // map has to be used.
	            new Thread(new Runnable() {

		            @Override
		            public void run() {
			            try {
				            URLConnection connection = new URL(icon).openConnection();
				            InputStream in = connection.getInputStream();
				            final Bitmap bitmap;
				            try {
					            bitmap = BitmapFactory.decodeStream(in);
				            } finally {
					            // Closing in finally releases the stream even if decoding throws.
					            in.close();
				            }
				            // decodeStream returns null for data it cannot decode, and in that
				            // case the place gets no marker.
				            if (bitmap != null) {
					            getActivity().runOnUiThread(new Runnable() {
						            @Override
						            public void run() {
							            try {
								            googleMap.addMarker(new MarkerOptions().position(position).title(name).snippet(formattedAddress).icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
							            } catch (Exception e) {
								            Log.e("TelehealthMapDialogFrag", "Error adding map marker to map", e);
							            }
						            }
					            });

				            }
			            } catch (Exception e) {
				            Log.e("TelehealthMapDialogFrag", "Error getting map marker image from web", e);
			            }
		            }
	            }).start();

            } catch (JSONException e) {
                Log.e("TelehealthMapDialogFrag", "Error parsing search item", e);
            }
        }
    }

	/**
	 * Fills latitude and longitude from the session's client_xml and then redraws the map.
	 */
	private class LoadLocationTask extends BaseWebServiceTask<TelemedDataResponse> {

		public LoadLocationTask(Context context, WebServiceCaller caller) {
			super(context, caller);
		}

		@Override
		protected void onPostExecute(TelemedDataResponse response) {
			super.onPostExecute(response);

			if (response != null && response.getClient_xml() != null && response.getClient_xml().getLatitude() != null && response.getClient_xml().getLongitude() != null) {
				try {
					// A non-numeric value throws and the error is only logged. If only the
					// longitude fails, latitude stays set while longitude remains null, so the map
					// is not drawn.
					latitude = Double.valueOf(response.getClient_xml().getLatitude());
					longitude = Double.valueOf(response.getClient_xml().getLongitude());

					updateMap();
				} catch (Exception e) {
					Log.e("TelehealthMapDialogFrag", "Error converting latitude and longitude to doubles", e);
				}
			}
		}
	}

	/**
	 * Parses the search response's "results" array and starts a separate details lookup for each
	 * entry's place_id.
	 */
	private class SearchPlacesTask extends BaseWebServiceTask<TelemedMapResponse> {

		public SearchPlacesTask(Context context, WebServiceCaller caller) {
			super(context, caller);
		}

		@Override
		protected void onPostExecute(TelemedMapResponse response) {
			super.onPostExecute(response);

			if (response != null && response.getResult() != null) {
				try {

					JSONObject searchResults = new JSONObject(response.getResult());
					JSONArray results = searchResults.getJSONArray("results");
					JSONObject[] objects = new JSONObject[results.length()];
					for (int i = 0; i < results.length(); i++) {
						JSONObject result = results.getJSONObject(i);
						// A result without place_id throws out of the loop, so it and every result
						// after it are skipped.
						new LoadPlaceDetailsTask(getActivity(), new PlaceDetailsCaller()).withView(loadingView).execute(result.getString("place_id"));
					}

				} catch (JSONException e) {
					Log.e("TelehealthMapDialogFrag", "Error getting map results", e);
				}


			}
		}
	}

	/**
	 * Appends one row to resultsContainer per details response, so rows appear as the responses
	 * arrive.
	 */
	private class LoadPlaceDetailsTask extends BaseWebServiceTask<TelemedMapResponse> {

		public LoadPlaceDetailsTask(Context context, WebServiceCaller caller) {
			super(context, caller);
		}

		@Override
		protected void onPostExecute(TelemedMapResponse response) {
			super.onPostExecute(response);

			if (response != null && response.getResult() != null) {
				try {

					UiHelper.addAllViews(resultsContainer, new PlaceListAdapter(getActivity(), new JSONObject[]{new JSONObject(response.getResult())}));
				} catch (JSONException e) {
					Log.e("TelehealthMapDialogFrag", "Error getting map results", e);
				}
			}
		}
	}

	/**
	 * Treats a getPassed value of "1" as success. Any other value, or a null response, shows the
	 * error alert.
	 */
	private class SendDirectionsTask extends BaseWebServiceTask<BasicSaveResponse> {

		public SendDirectionsTask(Context context, WebServiceCaller caller) {
			super(context, caller);
		}

		@Override
		protected void onPostExecute(BasicSaveResponse response) {
			super.onPostExecute(response);

			if (response != null && "1".equals(response.getPassed())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(StringFormatter.format("Directions Sent to %s", recipientAddress));
				if (!TextUtils.isEmpty(recipientEmail)) {
					// This second setMessage replaces the first, so the email wins whenever it is
					// non-empty.
					builder.setMessage(StringFormatter.format("Directions Sent to %s", recipientEmail));
				}
				builder.setCancelable(true);
				builder.setPositiveButton(
						"OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert11 = builder.create();
				alert11.show();

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("Error sending directions");
				builder.setCancelable(true);
				builder.setPositiveButton(
						"OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert11 = builder.create();
				alert11.show();

			}
		}
	}
}
