/*
 * Holds a deserialized place-details response: a status string and one Place result, whose text
 * toString returns when present.
 */
package com.app.usf.maps.concept;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class PlaceDetails implements Serializable {

    @Key
    public String status;

    @Key
    public Place result;

    @Override
    public String toString() {

        if (result != null) {
            return result.toString();
        }
        return super.toString();
    }


}
