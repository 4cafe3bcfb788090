package com.app.usf.maps.concept;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * Photo reference will be used to load photo of the place.
 */
public class Photo implements Serializable {

    @Key
    public int height;

    @Key
    public String photo_reference;

    @Key
    public int width;

    /**
     * Falls back to Object's default text when no reference was deserialized.
     */
    @Override
    public String toString() {
        if (photo_reference != null)
            return photo_reference.toString();
        return super.toString();
    }

}
