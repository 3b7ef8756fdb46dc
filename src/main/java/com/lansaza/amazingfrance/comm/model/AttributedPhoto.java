/*
 * Pairs an image URL with its author credit, read from the JSON keys image_url and image_author
 * through Gson. The class is Serializable so that arrays of it can be stored as a single ORMLite
 * SERIALIZABLE column. buildFromStrings turns a plain URL list into this form with a blank author.
 */
package com.lansaza.amazingfrance.comm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AttributedPhoto implements Serializable {
    @Expose
    @SerializedName("image_url")
    private String imageUrl;
    @Expose
    @SerializedName("image_author")
    private String imageAuthor;

    public AttributedPhoto() {}

    public AttributedPhoto(String imageUrl, String imageAuthor) {
        this.imageUrl = imageUrl;
        this.imageAuthor = imageAuthor;
    }

    public String getImageUrl() { return imageUrl;}
    public void setImageUrl(String val) { imageUrl = val; }

    public String getImageAuthor() { return imageAuthor;}
    public void setImageAuthor(String val) { imageAuthor = val; }

    /**
     * Keeps order and length: {"a.jpg","b.jpg"} becomes two photos, each with author "", and an
     * empty array gives an empty array.
     */
    static public AttributedPhoto[] buildFromStrings(String[] urls) {
        ArrayList<AttributedPhoto> photos = new ArrayList<>();
        for (String url : urls) {
            photos.add(new AttributedPhoto(url, ""));
        }
        return photos.toArray(new AttributedPhoto[photos.size()]);
    }
}
