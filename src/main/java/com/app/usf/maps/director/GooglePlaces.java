/*
 * Wraps two Places web service calls. nearbysearch returns a PlacesList of results around a point,
 * and details returns the PlaceDetails for a result's reference. Each call builds a GET request on
 * a shared transport, adds the API key from resources and its own query parameters, and runs it on
 * the calling thread. A Gson-backed JsonObjectParser then fills the result class from the JSON.
 * Network and parse errors reach the caller as exceptions.
 */
package com.app.usf.maps.director;

import android.content.Context;

import com.app.usf.maps.R;
import com.app.usf.maps.concept.PlaceDetails;
import com.app.usf.maps.concept.PlacesList;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.json.gson.GsonFactory;

/**
 * Nearby search and place details from the Google Places web service.
 */
public class GooglePlaces {

    /**
     * Base URL of Google's web services. The system property maps.api.url points the app at
     * another server with the same API.
     */
    public static final String API_URL = System.getProperty("maps.api.url",
            "https://maps.googleapis.com");

    private static final String PLACES_SEARCH_URL = API_URL + "/maps/api/place/nearbysearch/json?";
    private static final String PLACES_DETAILS_URL = API_URL + "/maps/api/place/details/json?";

    /**
     * One transport is shared by all instances; each request gets its own factory, so the JSON
     * parser is set on every request.
     */
    private static final NetHttpTransport HTTP_TRANSPORT = new NetHttpTransport();

    private final String apiKey;

    public GooglePlaces(Context context) {
        apiKey = context.getResources().getString(R.string.api_key);
    }

    /**
     * Places of the given types (one type or several joined by '|', null for any) within radius
     * metres of the point.
     */
    public PlacesList searchPlaces(double latitude, double longitude, double radius, String types)
            throws Exception {
        HttpRequest request = createRequestFactory().buildGetRequest(new GenericUrl(PLACES_SEARCH_URL));
        request.getUrl().put("key", apiKey);
        request.getUrl().put("location", latitude + "," + longitude);
        // The radius is rounded to whole metres, so 5000.4 is sent as 5000.
        request.getUrl().put("radius", Math.round(radius));
        request.getUrl().put("sensor", "false");
        if (types != null) {
            request.getUrl().put("types", types);
        }
        // This blocks until the answer arrives, so on Android it must run off the UI thread.
        return request.execute().parseAs(PlacesList.class);
    }

    public PlaceDetails getPlaceDetails(String reference) throws Exception {
        HttpRequest request = createRequestFactory().buildGetRequest(new GenericUrl(PLACES_DETAILS_URL));
        request.getUrl().put("key", apiKey);
        request.getUrl().put("reference", reference);
        request.getUrl().put("sensor", "false");
        return request.execute().parseAs(PlaceDetails.class);
    }

    private static HttpRequestFactory createRequestFactory() {
        return HTTP_TRANSPORT.createRequestFactory(new HttpRequestInitializer() {
            public void initialize(HttpRequest request) {
                request.setParser(new JsonObjectParser(GsonFactory.getDefaultInstance()));
            }
        });
    }
}
