/*
 * Shows a driving route between the user and a destination on a map. onCreate first checks
 * connectivity and then location; only when both are available does it read the intent extras, set
 * up the map, centre it on the user and wire the map-type radio buttons. It then hands the "url"
 * extra to GoogleDirection, whose response listener draws the route, adds origin and destination
 * markers and moves the camera to the route start. initilizeMap runs from onCreate and again from
 * onResume. It fetches the map from the fragment once and re-applies the UI settings on every
 * call.
 */
package com.app.usf.maps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.animation.AlphaAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.app.usf.maps.director.AlertDialogManager;
import com.app.usf.maps.director.ConnectionDetector;
import com.app.usf.maps.director.GPSTracker;
import com.app.usf.maps.director.GoogleDirection;
import com.app.usf.maps.template.ActionBarColoring;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.w3c.dom.Document;

/**
 * Silences lint's new-API warnings for the whole class, which covers calls such as getActionBar
 * and getFragmentManager.
 */
@SuppressLint("NewApi")
public class ActivityDirectionMap extends Activity {
	/**
	 * Null until initilizeMap obtains it from the map fragment; every later step in onCreate and
	 * both listeners dereference it.
	 */
	private GoogleMap googleMap;
	/**
	 * Holds the XML directions response last delivered to the response listener.
	 */
	private Document mDoc;
	private MarkerOptions markerPlace;
	private GoogleDirection gd;
	private GPSTracker gps;
	private ConnectionDetector cd;
	private RadioGroup radioGroupMapType;
	private RadioButton radioMapNormal, radioMapSat, radioMapTerrain;
	private String from, to;
	final AlphaAnimation buttonClick = new AlphaAnimation(5F, 0.1F);
	private Boolean isInternetPresent = false;
	private AlertDialogManager alert = new AlertDialogManager();

	double placeLat = 0, placeLng = 0;

	int pos;

	private String placeName = null;
	private String directionsUrl = null;
	/**
	 * Filled from the "code" extra; ActivityPlaceDetail passes its CLASS_CODE here.
	 */
	private String code = "";

	/**
	 * Read once from GPSTracker in onCreate and used only as the first camera target.
	 */
	double userLat, userLong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maps);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		new ActionBarColoring(this).getColor(getActionBar());
		// Check if Internet present
		cd = new ConnectionDetector(getApplicationContext());
		// Connectivity is sampled once; if it is absent the activity just shows the alert and sets
		// nothing else up.
		isInternetPresent = cd.isConnectingToInternet( );

		if (!isInternetPresent) {
			// Internet Connection is not present
			alert.showAlertDialog(ActivityDirectionMap.this,
					"Gagal Terkoneksi ke Internet",
					"Mohon sambungkan koneksi ke Internet", false);
		} else {
			// The tracker is created only on the online path, so gps stays null when there is no
			// connection.
			gps = new GPSTracker(ActivityDirectionMap.this);

			// check if GPS enabled
			if (gps.canGetLocation( )) {
				Log.d("Your Location", "latitude:" + gps.getLatitude( )
						+ ", longitude: " + gps.getLongitude( ));

				userLat = gps.getLatitude( );
				userLong = gps.getLongitude( );

				// ActivityPlaceDetail puts a complete directions request URL under "url", so this
				// activity builds no query itself.
				Intent i = getIntent( );
				code = i.getStringExtra("code");
				placeName = i.getStringExtra("dest_name");
				directionsUrl = i.getStringExtra("url");
				try {
					// This must run before the camera call below, because it is what assigns
					// googleMap.
					initilizeMap( );
					// Zoom 15 on the user's fix is shown until the directions response arrives and
					// moves the camera.
					CameraPosition cameraPosition = new CameraPosition.Builder( )
							.target(new LatLng(userLat, userLong)).zoom(15).build( );
					googleMap.animateCamera(CameraUpdateFactory
							.newCameraPosition(cameraPosition));
					radioGroupMapType = (RadioGroup) findViewById(R.id.radioGroupMapType);
					radioMapNormal = (RadioButton) findViewById(R.id.radioMapNormal);
					radioMapSat = (RadioButton) findViewById(R.id.radioMapSat);
					radioMapTerrain = (RadioButton) findViewById(R.id.radioMapTerrain);

					// The listener is attached only afterwards, so this setChecked does not
					// trigger it; the explicit setMapType keeps the map in step with the checked
					// button.
					radioMapNormal.setChecked(true);
					googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

					radioGroupMapType
							.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener( ) {
								@Override
								public void onCheckedChanged(RadioGroup group,
										int checkedId) {
									// An id matching none of the three buttons leaves the map type
									// as it is.
									if (checkedId == R.id.radioMapNormal) {
										googleMap
												.setMapType(GoogleMap.MAP_TYPE_NORMAL);
									} else if (checkedId == R.id.radioMapSat) {
										googleMap
												.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
									} else if (checkedId == R.id.radioMapTerrain) {
										googleMap
												.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
									}
								}
							});

					// Inside onCreate, this refers to the activity.
					gd = new GoogleDirection(this);
					gd.setOnDirectionResponseListener(new GoogleDirection.OnDirectionResponseListener( ) {
						@Override
						public void onResponse(String status, Document doc,
								GoogleDirection gd) {
							mDoc = doc;
							// Draws the route geometry parsed from the response document as a blue
							// polyline.
							googleMap.addPolyline(gd.getPolyline(doc, 8, Color.BLUE));
							// The loop runs twice: i = 0 adds the origin marker at the route's
							// start location and i = 1 adds the destination marker at its end
							// location. Both positions come from the response, not from the intent
							// extras.
							for (int i = 0; i < 2; i++) {
								if (i == 0) {
									googleMap
											.addMarker(new MarkerOptions( )
													.position(gd.getStartLocation( ))
													.title("Origin")
													.icon(BitmapDescriptorFactory
															.fromResource(R.drawable.ic_from)));
								} else {
									googleMap
											.addMarker(new MarkerOptions( )
													.position(gd.getEndLocation( ))
													.title("Destination")
													.icon(BitmapDescriptorFactory
															.fromResource(R.drawable.ic_dest)));
								}
							}
							// Recentres on the route start at zoom 13, wider than the zoom 15 used
							// for the initial view of the user.
							CameraPosition cameraPosition = new CameraPosition.Builder( )
									.target(
											new LatLng(gd.getStartLocation( ).latitude, gd
													.getStartLocation( ).longitude))
									.zoom(13).build( );

							googleMap.animateCamera(CameraUpdateFactory
									.newCameraPosition(cameraPosition));
						}
					});

					gd.setLogging(true);
					// The request is asynchronous; drawing happens later in onResponse, not here.
					gd.request(directionsUrl);
				} catch (Exception e) {
					e.printStackTrace( );
				}
			} else {
				// can't get location
				// GPS or Network is not enabled
				// Ask user to enable GPS/network in settings
				alert.showAlertDialog(ActivityDirectionMap.this, "GPS Status",
						"Gagal mengambil informasi lokasi, mohon aktifkan GPS anda.", false);
			}
		}

	}
	private LatLng midPoint(double lat1, double long1, double lat2, double long2) {
		return new LatLng((lat1 + lat2) / 2, (long1 + long2) / 2);
	}
	private int getFitzoom(LatLng asal, LatLng tjuan) {
		double xDiff = asal.latitude - tjuan.latitude;
		double yDiff = asal.longitude - tjuan.longitude;
		int zoomInt = (int) ((int) Math.atan2(yDiff, xDiff) * 180.0 / Math.PI);
		Toast.makeText(ActivityDirectionMap.this, "jarak :" + zoomInt,
				Toast.LENGTH_LONG).show( );
		return zoomInt / 5;
	}

	@Override
	protected void onResume() {
		super.onResume( );
		initilizeMap( );

	}

	/**
	 * If the fragment yields no map, this shows a toast and returns without applying any settings,
	 * leaving googleMap null for the next call to retry.
	 */
	private void initilizeMap() {
		if (googleMap == null) {
			googleMap = ((MapFragment) getFragmentManager( ).findFragmentById(
					R.id.map)).getMap( );

			// check if map is created successfully or not
			if (googleMap == null) {
				Toast.makeText(getApplicationContext( ),
						"Sorry! unable to create maps", Toast.LENGTH_SHORT).show( );
				return;
			}
		}
		// Turns on the user's location layer; together with the button setting below it lets the
		// user jump back to their own position.
		googleMap.setMyLocationEnabled(true);
		googleMap.getUiSettings( ).setZoomControlsEnabled(true);
		googleMap.getUiSettings( ).setMyLocationButtonEnabled(true);
		googleMap.getUiSettings( ).setCompassEnabled(true);
		googleMap.getUiSettings( ).setRotateGesturesEnabled(true);
		googleMap.getUiSettings( ).setZoomGesturesEnabled(true);
		googleMap.isTrafficEnabled( );
		// Turns on the traffic overlay on every call.
		googleMap.setTrafficEnabled(true);

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item is the up arrow enabled in onCreate, and it simply closes this screen.
		switch (item.getItemId( )) {
		case android.R.id.home:
			finish( );
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
