/*
 * Holds map and navigation data for one travel-guide area, stored by ORMLite as a row keyed by
 * afId. No field carries @Expose, and only areaNavigationThumbnail has a @SerializedName
 * ("area1_navigation_thumbnail"). With Gson's default naming, the other fields use their own names
 * as JSON keys. The setters let callers build or change a record in code before saving it.
 */
package com.lansaza.amazingfrance.comm.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class TravelGuideRegionModel {

    public TravelGuideRegionModel() {}

    @DatabaseField (id = true)
    private Integer afId;

    @DatabaseField
    private String areaMapThumbnail;

    @DatabaseField
    private String areaPhoto;

    @SerializedName("area1_navigation_thumbnail")
    @DatabaseField
    private String areaNavigationThumbnail;

    /**
     * Latitude and longitude are kept as text, so callers must parse them before using them as
     * numbers.
     */
    @DatabaseField
    private String areaLat;

    @DatabaseField
    private String areaLng;

    @DatabaseField
    private String areaTitle;

    /**
     * Returns the boxed Integer, so it can return null, unlike the int getAFId of the other
     * models.
     */
    public Integer getAFId() { return this.afId; }

    public String getAreaMapThumbnail() {
        return areaMapThumbnail;
    }

    public void setAreaMapThumbnail(String areaMapThumbnail) {
        this.areaMapThumbnail = areaMapThumbnail;
    }

    public String getAreaPhoto() {
        return areaPhoto;
    }

    public void setAreaPhoto(String areaPhoto) {
        this.areaPhoto = areaPhoto;
    }

    public String getAreaNavigationThumbnail() {
        return areaNavigationThumbnail;
    }

    public void setAreaNavigationThumbnail(String areaNavigationThumbnail) {
        this.areaNavigationThumbnail = areaNavigationThumbnail;
    }

    public String getAreaLat() {
        return areaLat;
    }

    public void setAreaLat(String areaLat) {
        this.areaLat = areaLat;
    }

    public String getAreaLng() {
        return areaLng;
    }

    public void setAreaLng(String areaLng) {
        this.areaLng = areaLng;
    }

    public String getAreaTitle() {
        return areaTitle;
    }

    public void setAreaTitle(String areaTitle) {
        this.areaTitle = areaTitle;
    }

    /**
     * Takes a primitive int, so this setter cannot clear the key back to null.
     */
    public void setAfId(int afId) { this.afId = afId; }
}
