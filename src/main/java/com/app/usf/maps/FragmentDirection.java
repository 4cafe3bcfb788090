/*
 * A screen for asking driving directions: the user fills a start and a destination (the start can
 * be filled from GPS), the Directions web service is queried, and a summary row is listed. Picking
 * a destination suggestion runs fillRoute. fillRoute builds the request, stores it in url and
 * fills routeListItems in the response callback. Tapping the row hands url to
 * ActivityDirectionMap, so the tap carries an empty url until a request has been built. flag, set
 * by the location toggle, decides whether getDirectionsUrl encodes the origin.
 */
package com.app.usf.maps;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.app.usf.maps.director.AlertDialogManager;
import com.app.usf.maps.director.GPSTracker;
import com.app.usf.maps.director.GoogleDirection;
import com.app.usf.maps.director.GooglePlaces;
import com.app.usf.maps.driver.PlacesAutoCompleteAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;

public class FragmentDirection extends Fragment {

	/**
	 * Sent as the "code" extra of the intent built when a route row is tapped.
	 */
	public static final String CLASS_CODE = "DirectionInput";
	final AlphaAnimation buttonClick = new AlphaAnimation(5F, 0.1F);
	private AdView mAdView;
	private ToggleButton buttonGetLoc;
	private AutoCompleteTextView txtStart, txtFinish;
	private ListView lv;
	private ProgressBar progressBar1;

	/**
	 * Map keys for each summary row; SimpleAdapter binds KEY_HEADER to txtRouteContent and
	 * KEY_CONTENT to txtRouteVia.
	 */
	private String KEY_HEADER = "header", KEY_CONTENT = "content";
	private GPSTracker gps;
	/**
	 * Last request built by fillRoute, read later by the row tap; it stays empty until the first
	 * valid request.
	 */
	private String url = "";
	private double userLat, userLng;
	private GoogleDirection gd;
	private Document mDoc;
	private AlertDialogManager alert = new AlertDialogManager();
	ArrayList<HashMap<String, String>> routeListItems = new ArrayList<HashMap<String, String>>();
	/**
	 * True while txtStart holds GPS coordinates, so the origin is sent as typed and not
	 * URL-encoded.
	 */
	private boolean flag = false;
	protected static final int RESULT_CODE = 123;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_direction,
				container, false);

		// Admob
		mAdView = (AdView) rootView.findViewById(R.id.ad_view);
		// Marks the emulator as a test device for ad requests.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		mAdView.loadAd(adRequest);

		buttonGetLoc = (ToggleButton) rootView.findViewById(R.id.buttonDirLoc);
		txtStart = (AutoCompleteTextView) rootView
				.findViewById(R.id.editTextDirStart);
		txtFinish = (AutoCompleteTextView) rootView
				.findViewById(R.id.editTextDirFinish);
		lv = (ListView) rootView.findViewById(R.id.listViewRouteResult);

		progressBar1 = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.GONE);

		// Register autocompletetextview adapter
		txtStart.setAdapter(new PlacesAutoCompleteAdapter(getActivity(),
				android.R.layout.simple_dropdown_item_1line));
		txtFinish.setAdapter(new PlacesAutoCompleteAdapter(getActivity(),
				android.R.layout.simple_dropdown_item_1line));

		buttonGetLoc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the checked state the toggle has just switched to.
				boolean on = ((ToggleButton) v).isChecked();
				if (on) {
					v.setBackgroundResource(R.drawable.ic_action_location_found_green);
					// your location
					gps = new GPSTracker(getActivity()
							.getApplicationContext());
					// On failure only the dialog is shown; flag and txtStart keep their old
					// values.
					if (gps.canGetLocation()) {
						userLat = gps.getLatitude();
						userLng = gps.getLongitude();
						// Joins the two numbers with a comma, so latitude 27.9 and longitude -82.4
						// give "27.9,-82.4".
						String userLoc = userLat + "," + userLng;
						txtStart.setText(userLoc);
						Log.d("Your Location", "latitude:" + gps.getLatitude()
								+ ", longitude: " + gps.getLongitude());

						flag = true;
						// Disabled so the coordinates can't be edited while flag says they go out
						// unencoded.
						txtStart.setEnabled(false);
					} else {
						alert.showAlertDialog(
								getActivity(),
								"GPS Status",
								"Couldn't get location information. Please enable GPS",
								false);
					}

				} else {
					// Unchecking resets the start field and flag, so the next origin is encoded
					// again.
					v.setBackgroundResource(R.drawable.ic_action_location_found);
					txtStart.setEnabled(true);
					txtStart.setText("");
					flag = false;
				}

			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Passes the last request url and the destination text to the map screen.
				Intent data = new Intent(getActivity(),
						ActivityDirectionMap.class);
				data.putExtra("code", CLASS_CODE);
				data.putExtra("url", url);
				data.putExtra("dest_name", txtFinish.getText().toString());
				// Sets the result on the host activity before the map activity is started.
				getActivity().setResult(RESULT_CODE, data);
				startActivity(data);
			}
		});
		txtFinish.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Toast.makeText(getActivity(), txtFinish.getText().toString(),
						Toast.LENGTH_SHORT).show();
				// Picking a suggestion requests a route at once, with no separate submit step.
				fillRoute();
			}
		});

		return rootView;

	}

	public void fillRoute() {

		// Emptied first so that each request shows only the newest summary row, even when
		// validation then fails. The list shown is told, or its next layout throws.
		routeListItems.clear();
		if (lv.getAdapter() != null) {
			((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
		}
		hideKeyboard();

		// A field that is empty stops the request with a dialog, and url keeps its previous value.
		if (txtStart.getText().toString().isEmpty()
				|| txtFinish.getText().toString().isEmpty()) {
			alert.showAlertDialog(getActivity(), "Form",
					"Please fill start and end point ", false);
		} else {
			url = getDirectionsUrl(txtStart.getText().toString(), txtFinish
					.getText().toString());
			Log.d("url", url);

			// A new GoogleDirection and listener are made for each request; the listener writes
			// mDoc and routeListItems.
			gd = new GoogleDirection(getActivity());
			gd.setOnDirectionResponseListener(new GoogleDirection.OnDirectionResponseListener() {

				@Override
				public void onResponse(String status, Document doc,
						GoogleDirection gd) {

					try {
						mDoc = doc;

						// Build the route summary row
						HashMap<String, String> map = new HashMap<String, String>();
						// The header joins the distance and duration texts with ", ", and the
						// content puts "via " before the summary.
						map.put(KEY_HEADER, gd.getTotalDistanceText(mDoc) + ", "
								+ gd.getTotalDurationText(mDoc));
						map.put(KEY_CONTENT, "via " + gd.getSummary(mDoc));
						routeListItems.add(map);

						// A fresh SimpleAdapter over the same routeListItems list is set for each
						// response.
						ListAdapter adapter = new SimpleAdapter(getActivity(),
								routeListItems, R.layout.list_item_route,
								new String[] { KEY_HEADER, KEY_CONTENT },
								new int[] { R.id.txtRouteContent,
										R.id.txtRouteVia });

						// updating listview
						lv.setAdapter(adapter);

					} catch (Exception e) {
						// Any exception while the document is read ends in this dialog instead of
						// a row being shown.
						alert.showAlertDialog(getActivity(), "Failed",
								"Sorry, there is something error.", false);
					}

				}
			});
			gd.setLogging(true);
			gd.request(url);
		}
	}

	/**
	 * Hides the soft keyboard using the focused view's window token; does nothing when no view has
	 * focus.
	 */
	public void hideKeyboard() {
		// hide keyboard
		View view = getActivity().getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Builds the Directions request from the two field texts, URL-encoded. Each run of whitespace
	 * becomes '+', so "Main  Street" is sent as "Main+Street", and "A & B" as "A+%26+B". The
	 * response is requested as XML, which is the Document that onResponse reads.
	 */
	private String getDirectionsUrl(String origin, String dest) {

		// Origin of route
		String str_origin;
		// Coordinates from GPS are added raw; typed places go through encode.
		if (flag) {
			str_origin = "origin=" + origin;
		} else {
			str_origin = "origin=" + encode(origin);
		}

		// Destination of route
		String str_dest = "destination=" + encode(dest);

		// Building the parameters to the web service
		String parameters = str_origin + "&" + str_dest + "&";

		// Output format
		String output = "xml";

		// Building the url to the web service
		String url = GooglePlaces.API_URL + "/maps/api/directions/"
				+ output + "?" + parameters
				+ "&sensor=false&units=metric&mode=driving&alternative=true&key="
				+ getResources().getString(R.string.api_key);

		return url;
	}

	private static String encode(String text) {
		try {
			// UTF-8 is a charset every Java platform supports, so the catch is not expected to run
			// and becomes an AssertionError.
			return URLEncoder.encode(text.replaceAll("\\s+", " "), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}
}
