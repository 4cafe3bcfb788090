/*
 * Shows the details of one place and lets the user favourite it or ask for driving directions to
 * it. The details come from one of two sources. When the key_fav extra is false,
 * LoadSinglePlaceDetails fetches them by reference off the UI thread. When it is true, they are
 * read from the local DatabaseHandler. Both sources end in setPlaceData, which fills the labels
 * and records placeLat, placeLong and placeName. The navigation button uses those values to build
 * a directions URL and start ActivityDirectionMap. The favorites flag is seeded from a database
 * lookup by id, and handleFavButton flips it together with the stored row.
 */
package com.app.usf.maps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.usf.maps.concept.Photo;
import com.app.usf.maps.concept.Place;
import com.app.usf.maps.concept.PlaceDetails;
import com.app.usf.maps.db.DatabaseHandler;
import com.app.usf.maps.db.GlobalVariable;
import com.app.usf.maps.director.AlertDialogManager;
import com.app.usf.maps.director.GPSTracker;
import com.app.usf.maps.director.GooglePlaces;
import com.app.usf.maps.picture.ImageLoader;
import com.app.usf.maps.template.ActionBarColoring;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class ActivityPlaceDetail extends Activity {
	private GPSTracker gps;
	private LinearLayout lyt_favorites;
	private LinearLayout buttonLaunchNav;
	/**
	 * Sent as the "code" extra when launching ActivityDirectionMap.
	 */
	public static final String CLASS_CODE = "SinglePlace";
	private TextView lbl_address, lbl_name, lbl_phone, lbl_location, lbl_website;
	private ImageView imageView_icon, imageView_header, ImageView_fav;

	final AlphaAnimation buttonClick = new AlphaAnimation(5F, 0.1F);

	private AlertDialogManager alert = new AlertDialogManager( );

	private ProgressDialog pDialog;
	/**
	 * Taken from the intent under ActivityPlacesMap.KEY_REFERENCE and passed to the background
	 * fetch.
	 */
	private String reference;

	/**
	 * Written by doInBackground on the worker thread and read in onPostExecute and by the favorite
	 * button. It stays null until a fetch succeeds, and also stays null if the fetch throws.
	 */
	private PlaceDetails placeDetails;
	/**
	 * Loaded from the string resources in onCreate and appended to the photo URL.
	 */
	private String API_KEY = "";

	/**
	 * True when the screen is opened from saved favourites; the data then comes from the database
	 * and no network fetch is made.
	 */
	boolean key_fav;
	private ImageLoader imageLoader;
	private GooglePlaces googlePlaces;

	double placeLat = 0, placeLong = 0;
	/**
	 * Base of the photo endpoint; setPlaceData appends maxwidth, photoreference, sensor and key to
	 * it.
	 */
	private static String URL_IMG_HEADER = GooglePlaces.API_URL + "/maps/api/place/photo?";
	private DatabaseHandler db;
	/**
	 * Tracks whether this place is stored as a favourite. It is set from the database in onCreate
	 * and flipped only by handleFavButton.
	 */
	private boolean favorites = false;
	private String placeName;
	private GlobalVariable global;
	/**
	 * The stored Place used by the favorite button on the key_fav path; it stays null on the
	 * network path.
	 */
	private Place global_place = null;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place_details);

		global = ((GlobalVariable) getApplication( ));
		db = new DatabaseHandler(getApplicationContext( ));

		getActionBar( ).setDisplayHomeAsUpEnabled(true);
		new ActionBarColoring(this).getColor(getActionBar( ));

		API_KEY = getResources( ).getString(R.string.api_key);

		Intent i = getIntent( );
		reference = i.getStringExtra(ActivityPlacesMap.KEY_REFERENCE);

		String id_place = i.getStringExtra(ActivityPlacesMap.KEY_ID);
		// An absent extra defaults to false, which selects the network path.
		key_fav = i.getBooleanExtra("key_fav", false);

		imageLoader = new ImageLoader(getApplicationContext( ));
		buttonLaunchNav = (LinearLayout) findViewById(R.id.buttonLaunchNavigation);
		lbl_name = (TextView) findViewById(R.id.name);
		lbl_address = (TextView) findViewById(R.id.address);
		lbl_phone = (TextView) findViewById(R.id.phone);
		lbl_location = (TextView) findViewById(R.id.location);
		lbl_website = (TextView) findViewById(R.id.website);

		imageView_icon = (ImageView) findViewById(R.id.imageView_icon);
		imageView_header = (ImageView) findViewById(R.id.imageView_header);
		ImageView_fav = (ImageView) findViewById(R.id.ImageView_fav);

		Log.d("id_place", id_place);

		// Any stored row matching the id marks the place as a favourite and shows the filled icon.
		if (db.searchPlaces(id_place).size( ) > 0) {
			ImageView_fav.setImageResource(R.drawable.favorites);
			favorites = true;
		}

		lyt_favorites = (LinearLayout) findViewById(R.id.lyt_favorites);
		// Makes the anchor link that setPlaceData writes into the website label clickable.
		lbl_website.setMovementMethod(LinkMovementMethod.getInstance( ));
		if (!key_fav) {
			global.connectionChecker(getApplicationContext( ));
			gps = new GPSTracker(this);

			if (gps.canGetLocation( )) {
				Log.d("Your Location", "latitude:" + gps.getLatitude( )
						+ ", longitude: " + gps.getLongitude( ));
				new LoadSinglePlaceDetails( ).execute( reference );

			} else {
				// Returning here skips attaching both click listeners below, so neither button
				// responds when location is unavailable.
				return;
			}

		} else {
			// global_place keeps the stored place for the favorite button, while setPlaceData
			// fills the screen from the database.
			global_place = db.getPlaces(id_place);
			setPlaceData(db.getPlaces(id_place));

		}
		buttonLaunchNav.setOnClickListener(new View.OnClickListener( ) {
			@Override
			public void onClick(View v) {
				v.startAnimation(buttonClick);
				global.connectionChecker(getApplicationContext( ));
				// The location is re-read on each tap, so the origin is where the user is now. The
				// destination is placeLat/placeLong, so a tap does nothing until setPlaceData has run.
				gps = new GPSTracker(getApplicationContext( ));
				if (gps.canGetLocation( ) && placeName != null) {
					Intent i = new Intent(ActivityPlaceDetail.this,
							ActivityDirectionMap.class);
					// The origin is the current fix and the destination is the coordinates
					// recorded by setPlaceData.
					String url = getDirectionsUrl(new LatLng(gps.getLatitude( ), gps
							.getLongitude( )), new LatLng(placeLat, placeLong));
					i.putExtra("code", CLASS_CODE);
					i.putExtra("toLat", String.valueOf(placeLat));
					i.putExtra("toLng", String.valueOf(placeLong));
					i.putExtra("dest_name", placeName);
					i.putExtra("url", url);

					startActivity(i);
				}
			}
		});
		lyt_favorites.setOnClickListener(new View.OnClickListener( ) {
			@Override
			public void onClick(View v) {
				// On the network path a tap is ignored until details with status "OK" have loaded.
				if (!key_fav) {
					// check if search results are not null
					if (placeDetails != null) {
						// successfully got place details
						if (placeDetails.status.equals("OK")) {
							handleFavButton(placeDetails.result);

						}
					}
				} else {
					handleFavButton(global_place);

				}
			}
		});

	}
	/**
	 * Chooses between removing and adding from the favorites flag rather than a fresh database
	 * check. The icon, the database row, the toast and the flag change together, so the flag
	 * matches the stored state after each tap.
	 */
	public void handleFavButton(Place p) {
		if (favorites) {
			ImageView_fav.setImageResource(R.drawable.favorites_outline);
			db.deletePlaces(p);
			Toast.makeText(getApplicationContext( ),
					"Remove places from favorites", Toast.LENGTH_SHORT).show( );

			favorites = false;
		} else {
			ImageView_fav.setImageResource(R.drawable.favorites);
			db.addPlaces(p);
			Toast.makeText(getApplicationContext( ),
					"Add places to favorites", Toast.LENGTH_SHORT).show( );

			favorites = true;
		}
	}
	/**
	 * Builds the directions request from Double's decimal text. For example, origin (1.5, 2.5) and
	 * destination (3.0, 4.0) give API_URL +
	 * "/maps/api/directions/xml?origin=1.5,2.5&destination=3.0,4.0&&sensor=false&units=metric&mode=driving&alternative=true&key="
	 * followed by the resource key. The xml output matches the Document that ActivityDirectionMap
	 * receives.
	 */
	private String getDirectionsUrl(LatLng origin, LatLng dest) {
		String str_origin = "origin=" + origin.latitude + ","
				+ origin.longitude;

		String str_dest = "destination=" + dest.latitude + ","
				+ dest.longitude;

		String parameters = str_origin + "&" + str_dest + "&";

		String output = "xml";

		String url = GooglePlaces.API_URL + "/maps/api/directions/"
				+ output + "?" + parameters + "&sensor=false&units=metric&mode=driving&alternative=true&key="+getResources().getString(R.string.api_key);

		return url;
	}
	/**
	 * Background task that loads the details of a single place
	 * */
	class LoadSinglePlaceDetails extends AsyncTask<String, String, String> {

		/**
		 * Runs on the UI thread before the background work. It shows a dialog the user cannot
		 * cancel and creates the GooglePlaces client that doInBackground will use.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute( );
			pDialog = new ProgressDialog(ActivityPlaceDetail.this);
			pDialog.setMessage("Memuat tempat...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show( );

			googlePlaces = new GooglePlaces(getApplicationContext( ));

		}

		/**
		 * Fetches the place details by reference
		 * */
		@Override
		protected String doInBackground(String... args) {
			// This is the reference passed to execute in onCreate.
			String reference = args[0];

			try {
				// If this throws, placeDetails keeps its previous value, so on a first load
				// onPostExecute only dismisses the dialog.
				placeDetails = googlePlaces.getPlaceDetails(reference);
			} catch (Exception e) {
				e.printStackTrace( );
			}

			// The result value is unused; the data reaches onPostExecute through the placeDetails
			// field.
			return null;
		}

		/**
		 * Dismisses the progress dialog and shows the result
		 * **/
		@Override
		protected void onPostExecute(String result) {
			// dismiss the dialog
			pDialog.dismiss( );
			// When nothing was loaded, the dialog is dismissed and no alert is shown.
			if (placeDetails != null) {
				// check for status in place details
				String status = placeDetails.status;

				// Check for all possible status
				if (status.equals("OK")) {
					if (placeDetails.result != null) {
						setPlaceData(placeDetails.result);
					}
				} else if (status.equals("ZERO_RESULTS")) {
					pDialog.dismiss( );
					alert.showAlertDialog(ActivityPlaceDetail.this, "Failed",
							"Sorry, places not found.", false);
				} else if (status.equals("UNKNOWN_ERROR")) {
					pDialog.dismiss( );
					alert.showAlertDialog(ActivityPlaceDetail.this, "Failed",
							"Sorry, unknown error.", false);
				} else if (status.equals("OVER_QUERY_LIMIT")) {
					pDialog.dismiss( );
					alert.showAlertDialog(ActivityPlaceDetail.this, "Failed",
							"Sorry query limit to google places is reached",
							false);
				} else if (status.equals("REQUEST_DENIED")) {
					pDialog.dismiss( );
					alert.showAlertDialog(ActivityPlaceDetail.this, "Failed",
							"Sorry, request denied.", false);
				} else if (status.equals("INVALID_REQUEST")) {
					pDialog.dismiss( );
					alert.showAlertDialog(ActivityPlaceDetail.this, "Failed",
							"Sorry, Invalid request", false);
				} else {
					pDialog.dismiss( );
					alert.showAlertDialog(ActivityPlaceDetail.this, "Failed",
							"Sorry, Something error.", false);
				}
			}

		}
	}

	/**
	 * Posts the work to the UI thread, so it can be called from any thread. It replaces null name,
	 * address, phone and website with "Not present" in the Place object itself. Later uses of that
	 * same object, such as placeDetails.result saved by the favorite button, therefore carry those
	 * placeholders. It requires p.geometry and its location to be set.
	 */
	public void setPlaceData(final Place p) {
		runOnUiThread(new Runnable( ) {
			@Override
			public void run() {
				p.name = p.name == null ? "Not present" : p.name;
				p.formatted_address = p.formatted_address == null ? "Not present"
						: p.formatted_address;
				p.formatted_phone_number = p.formatted_phone_number == null ? "Not present"
						: p.formatted_phone_number;
				p.website = p.website == null ? "Not present" : p.website;
				String name = p.name;
				String address = p.formatted_address;
				String phone = p.formatted_phone_number;
				String icon = p.icon;
				String website = p.website;

				String latitude = Double.toString(p.geometry.location.lat);
				String longitude = Double.toString(p.geometry.location.lng);

				latitude = latitude == null ? "Not present" : latitude;
				longitude = longitude == null ? "Not present" : longitude;

				List<Photo> photos = p.photos;

				// Records the values the navigation button reads; placeName becoming non-null is
				// what lets a navigation tap proceed.
				placeLat = p.geometry.location.lat;
				placeLong = p.geometry.location.lng;
				placeName = name;
				Log
						.d("Place ", name + address + phone + latitude
								+ longitude);

				lbl_name.setText(name);
				// Without a website, the label keeps whatever text the layout gives it.
				if (!website.equals("Not present")) {
					lbl_website.setText(Html.fromHtml("Website : <a href='" + website + "'>"
							+ website + "</a>"));
				}
				lbl_address.setText(address);
				lbl_phone.setText("Phone : " + phone);
				lbl_location.setText("Location : " + latitude + ", "
						+ longitude);

				// The icon is requested only when the place supplies an icon URL.
				if (icon != null) {
					imageLoader.DisplayImage(icon, imageView_icon);
				}

				// Check for at least one photo

				if (photos != null && photos.size( ) >= 1
						&& photos.get(0).photo_reference != null) {
					String url_img = URL_IMG_HEADER + "maxwidth=400"
							+ "&photoreference=" + photos.get(0).photo_reference
							+ "&sensor=false" + "&key=" + API_KEY;

					imageLoader.DisplayImage(url_img, imageView_header);
				}
			}
		});
	}
	private void scaleImage(ImageView view, int boundBoxInDp) {
		// Get the ImageView and its bitmap
		Drawable drawing = view.getDrawable( );
		Bitmap bitmap = ((BitmapDrawable) drawing).getBitmap( );

		// Get current dimensions

		int width = bitmap.getWidth( );
		int height = bitmap.getHeight( );

		// Determine how much to scale: the dimension requiring less scaling is
		// closer to the its side. This way the image always stays inside your
		// bounding box AND either x/y axis touches it.
		float xScale = ((float) boundBoxInDp) / width;
		float yScale = ((float) boundBoxInDp) / height;
		float scale = (xScale <= yScale) ? xScale : yScale;

		// Create a matrix for the scaling and add the scaling data
		Matrix matrix = new Matrix( );
		matrix.postScale(scale, scale);

		// Create a new bitmap and convert it to a format understood by the
		// ImageView
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		BitmapDrawable result = new BitmapDrawable(scaledBitmap);
		width = scaledBitmap.getWidth( );
		height = scaledBitmap.getHeight( );

		// Apply the scaled bitmap
		view.setImageDrawable(result);

		// Now change ImageView's dimensions to match the scaled image
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
				.getLayoutParams( );
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}
	private int dpToPx(int dp) {
		float density = getApplicationContext( ).getResources( )
				.getDisplayMetrics( ).density;
		return Math.round(dp * density);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId( )) {
		// The home item is the up arrow enabled in onCreate, and it closes this screen.
		case android.R.id.home:
			finish( );
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
