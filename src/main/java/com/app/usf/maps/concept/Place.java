/*
 * Plain data for one Google Places result, filled by the google-http-client JSON parser through
 * the @Key fields, including the nested geometry.location latitude and longitude. Place and its
 * nested Geometry and Location classes implement Serializable.
 */
package com.app.usf.maps.concept;

import com.google.api.client.util.Key;

import java.io.Serializable;
import java.util.List;

/**
 * One place of a Google Places answer. Field names must match the JSON keys.
 */
public class Place implements Serializable {

    @Key
    public String id;

    @Key
    public String name;

    @Key
    public String reference;

    @Key
    public String icon;

    @Key
    public String vicinity;

    @Key
    public Geometry geometry;

    @Key
    public String formatted_address;

    @Key
    public String formatted_phone_number;

    @Key
    public String website;

    @Key
    public List<Photo> photos;

    @Override
    public String toString() {
        // Fields that the answer lacks stay null, so this prints "null" in their place.
        return name + " - " + id + " - " + reference;
    }

    public static class Geometry implements Serializable {
        @Key
        public Location location;
    }

    public static class Location implements Serializable {
        @Key
        public double lat;

        @Key
        public double lng;
    }

}
