package com.app.usf.maps.concept;

import com.google.api.client.util.Key;

import java.io.Serializable;
import java.util.List;

/**
 * This class will act as global compositions holder. will be used to deserialize the JSON string.
 */
public class PlacesList implements Serializable {

    @Key
    public String status;

    /**
     * Filled from the JSON "results" array; field names must match the JSON keys.
     */
    @Key
    public List<Place> results;

}
