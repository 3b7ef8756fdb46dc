/*
 * Receives a travel-guide cover from JSON in which thirteen areas are flattened into numbered
 * fields, and turns it into a list of separate region objects. Gson fills each field from its
 * snake_case key. Each area has a map thumbnail, a photo, a navigation thumbnail, a latitude, a
 * longitude and a title. The getters only return the fields, and parseIntoRegions calls them to
 * copy each numbered group into its own TravelGuideRegionModel, tagged with the area number as its
 * id. Nothing is cached, so each call to parseIntoRegions builds thirteen new objects from
 * whatever the fields hold at that moment.
 */
package com.lansaza.amazingfrance.comm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The class has no ORMLite annotations and no setters, so its fields get values only through Gson
 * (or other reflection) and it keeps no table of its own.
 */
public class TravelGuideCoverJson {

    /**
     * The cover id is a String here, but regions built from this cover get fixed numbers from 1 to
     * 13 instead, so this value is never passed on to them.
     */
    @Expose
    @SerializedName("id")
    private String      afId;

    @Expose
    @SerializedName("updated_date")
    private String      updatedDate;

    /**
     * Area 1's five location fields set the pattern that every area from 1 to 13 repeats. Adding a
     * field to one area means adding it to all thirteen groups, to their getters and to the copy
     * in parseIntoRegions; the titles sit in their own block further down.
     */
    @Expose
    @SerializedName("area1_map_thumbnail")
    private String      area1MapThumbnail;

    @Expose
    @SerializedName("area1_photo")
    private String      area1Photo;

    @Expose
    @SerializedName("area1_navigation_thumbnail")
    private String      area1NavigationThumbnail;

    /**
     * Latitude and longitude arrive and stay as Strings, and nothing here parses them, so a
     * missing or malformed coordinate reaches the region model unchanged, either as null or as the
     * raw text.
     */
    @Expose
    @SerializedName("area1_lat")
    private String      area1Lat;

    @Expose
    @SerializedName("area1_lng")
    private String      area1Lng;

    @Expose
    @SerializedName("area2_map_thumbnail")
    private String      area2MapThumbnail;

    @Expose
    @SerializedName("area2_photo")
    private String      area2Photo;

    @Expose
    @SerializedName("area2_navigation_thumbnail")
    private String      area2NavigationThumbnail;

    @Expose
    @SerializedName("area2_lat")
    private String      area2Lat;

    @Expose
    @SerializedName("area2_lng")
    private String      area2Lng;

    @Expose
    @SerializedName("area3_map_thumbnail")
    private String      area3MapThumbnail;

    @Expose
    @SerializedName("area3_photo")
    private String      area3Photo;

    @Expose
    @SerializedName("area3_navigation_thumbnail")
    private String      area3NavigationThumbnail;

    @Expose
    @SerializedName("area3_lat")
    private String      area3Lat;

    @Expose
    @SerializedName("area3_lng")
    private String      area3Lng;

    /**
     * Each group from area 4 to area 9 differs only in its number; the number in the JSON key and
     * the number in the field name must match, or Gson leaves that field null.
     */
    @Expose
    @SerializedName("area4_map_thumbnail")
    private String      area4MapThumbnail;

    @Expose
    @SerializedName("area4_photo")
    private String      area4Photo;

    @Expose
    @SerializedName("area4_navigation_thumbnail")
    private String      area4NavigationThumbnail;

    @Expose
    @SerializedName("area4_lat")
    private String      area4Lat;

    @Expose
    @SerializedName("area4_lng")
    private String      area4Lng;

    @Expose
    @SerializedName("area5_map_thumbnail")
    private String      area5MapThumbnail;

    @Expose
    @SerializedName("area5_photo")
    private String      area5Photo;

    @Expose
    @SerializedName("area5_navigation_thumbnail")
    private String      area5NavigationThumbnail;

    @Expose
    @SerializedName("area5_lat")
    private String      area5Lat;

    @Expose
    @SerializedName("area5_lng")
    private String      area5Lng;

    @Expose
    @SerializedName("area6_map_thumbnail")
    private String      area6MapThumbnail;

    @Expose
    @SerializedName("area6_photo")
    private String      area6Photo;

    @Expose
    @SerializedName("area6_navigation_thumbnail")
    private String      area6NavigationThumbnail;

    @Expose
    @SerializedName("area6_lat")
    private String      area6Lat;

    @Expose
    @SerializedName("area6_lng")
    private String      area6Lng;

    @Expose
    @SerializedName("area7_map_thumbnail")
    private String      area7MapThumbnail;

    @Expose
    @SerializedName("area7_photo")
    private String      area7Photo;

    @Expose
    @SerializedName("area7_navigation_thumbnail")
    private String      area7NavigationThumbnail;

    @Expose
    @SerializedName("area7_lat")
    private String      area7Lat;

    @Expose
    @SerializedName("area7_lng")
    private String      area7Lng;

    @Expose
    @SerializedName("area8_map_thumbnail")
    private String      area8MapThumbnail;

    @Expose
    @SerializedName("area8_photo")
    private String      area8Photo;

    @Expose
    @SerializedName("area8_navigation_thumbnail")
    private String      area8NavigationThumbnail;

    @Expose
    @SerializedName("area8_lat")
    private String      area8Lat;

    @Expose
    @SerializedName("area8_lng")
    private String      area8Lng;

    @Expose
    @SerializedName("area9_map_thumbnail")
    private String      area9MapThumbnail;

    @Expose
    @SerializedName("area9_photo")
    private String      area9Photo;

    @Expose
    @SerializedName("area9_navigation_thumbnail")
    private String      area9NavigationThumbnail;

    @Expose
    @SerializedName("area9_lat")
    private String      area9Lat;

    @Expose
    @SerializedName("area9_lng")
    private String      area9Lng;

    /**
     * From area 10 onward the keys carry two digits, such as "area10_photo"; the field names use
     * the same unpadded number, so each key still maps one-to-one to its field.
     */
    @Expose
    @SerializedName("area10_map_thumbnail")
    private String      area10MapThumbnail;

    @Expose
    @SerializedName("area10_photo")
    private String      area10Photo;

    @Expose
    @SerializedName("area10_navigation_thumbnail")
    private String      area10NavigationThumbnail;

    @Expose
    @SerializedName("area10_lat")
    private String      area10Lat;

    @Expose
    @SerializedName("area10_lng")
    private String      area10Lng;

    @Expose
    @SerializedName("area11_map_thumbnail")
    private String      area11MapThumbnail;

    @Expose
    @SerializedName("area11_photo")
    private String      area11Photo;

    @Expose
    @SerializedName("area11_navigation_thumbnail")
    private String      area11NavigationThumbnail;

    @Expose
    @SerializedName("area11_lat")
    private String      area11Lat;

    @Expose
    @SerializedName("area11_lng")
    private String      area11Lng;

    @Expose
    @SerializedName("area12_map_thumbnail")
    private String      area12MapThumbnail;

    @Expose
    @SerializedName("area12_photo")
    private String      area12Photo;

    @Expose
    @SerializedName("area12_navigation_thumbnail")
    private String      area12NavigationThumbnail;

    @Expose
    @SerializedName("area12_lat")
    private String      area12Lat;

    @Expose
    @SerializedName("area12_lng")
    private String      area12Lng;

    /**
     * Area 13 is the last group. parseIntoRegions reads exactly thirteen areas, and Gson skips
     * JSON keys that have no field, so data for a fourteenth area would be dropped silently.
     */
    @Expose
    @SerializedName("area13_map_thumbnail")
    private String      area13MapThumbnail;

    @Expose
    @SerializedName("area13_photo")
    private String      area13Photo;

    @Expose
    @SerializedName("area13_navigation_thumbnail")
    private String      area13NavigationThumbnail;

    @Expose
    @SerializedName("area13_lat")
    private String      area13Lat;

    @Expose
    @SerializedName("area13_lng")
    private String      area13Lng;

    /**
     * Titles are declared after all thirteen location groups but belong to the same numbered
     * areas. parseIntoRegions pairs area N's title with area N's other fields by number, not by
     * the order of declaration.
     */
    @Expose
    @SerializedName("area1_title")
    private String      area1Title;

    @Expose
    @SerializedName("area2_title")
    private String      area2Title;

    @Expose
    @SerializedName("area3_title")
    private String      area3Title;

    @Expose
    @SerializedName("area4_title")
    private String      area4Title;

    @Expose
    @SerializedName("area5_title")
    private String      area5Title;

    @Expose
    @SerializedName("area6_title")
    private String      area6Title;

    @Expose
    @SerializedName("area7_title")
    private String      area7Title;

    @Expose
    @SerializedName("area8_title")
    private String      area8Title;

    @Expose
    @SerializedName("area9_title")
    private String      area9Title;

    @Expose
    @SerializedName("area10_title")
    private String      area10Title;

    @Expose
    @SerializedName("area11_title")
    private String      area11Title;

    @Expose
    @SerializedName("area12_title")
    private String      area12Title;

    @Expose
    @SerializedName("area13_title")
    private String      area13Title;

    /**
     * diskSize is an Integer, so it stays null when the JSON has no "disk_size" key; unboxing it
     * to int would then throw.
     */
    @Expose
    @SerializedName("disk_size")
    private Integer         diskSize;

    /**
     * Returns the raw String id, which is null if the JSON had no "id" key.
     */
    public String getAFId() {
        return afId;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    /**
     * Like every area getter below, this returns the field exactly as parsed, or null for a key
     * the JSON left out. parseIntoRegions reads all area data through these getters.
     */
    public String getArea1MapThumbnail() {
        return area1MapThumbnail;
    }

    public String getArea1Photo() {
        return area1Photo;
    }

    public String getArea1NavigationThumbnail() {
        return area1NavigationThumbnail;
    }

    public String getArea1Lat() {
        return area1Lat;
    }

    public String getArea1Lng() {
        return area1Lng;
    }

    public String getArea2MapThumbnail() {
        return area2MapThumbnail;
    }

    public String getArea2Photo() {
        return area2Photo;
    }

    public String getArea2NavigationThumbnail() {
        return area2NavigationThumbnail;
    }

    public String getArea2Lat() {
        return area2Lat;
    }

    public String getArea2Lng() {
        return area2Lng;
    }

    public String getArea3MapThumbnail() {
        return area3MapThumbnail;
    }

    public String getArea3Photo() {
        return area3Photo;
    }

    public String getArea3NavigationThumbnail() {
        return area3NavigationThumbnail;
    }

    public String getArea3Lat() {
        return area3Lat;
    }

    public String getArea3Lng() {
        return area3Lng;
    }

    public String getArea4MapThumbnail() {
        return area4MapThumbnail;
    }

    public String getArea4Photo() {
        return area4Photo;
    }

    public String getArea4NavigationThumbnail() {
        return area4NavigationThumbnail;
    }

    public String getArea4Lat() {
        return area4Lat;
    }

    public String getArea4Lng() {
        return area4Lng;
    }

    public String getArea5MapThumbnail() {
        return area5MapThumbnail;
    }

    public String getArea5Photo() {
        return area5Photo;
    }

    public String getArea5NavigationThumbnail() {
        return area5NavigationThumbnail;
    }

    public String getArea5Lat() {
        return area5Lat;
    }

    public String getArea5Lng() {
        return area5Lng;
    }

    public String getArea6MapThumbnail() {
        return area6MapThumbnail;
    }

    public String getArea6Photo() {
        return area6Photo;
    }

    public String getArea6NavigationThumbnail() {
        return area6NavigationThumbnail;
    }

    public String getArea6Lat() {
        return area6Lat;
    }

    public String getArea6Lng() {
        return area6Lng;
    }

    public String getArea7MapThumbnail() {
        return area7MapThumbnail;
    }

    public String getArea7Photo() {
        return area7Photo;
    }

    public String getArea7NavigationThumbnail() {
        return area7NavigationThumbnail;
    }

    public String getArea7Lat() {
        return area7Lat;
    }

    public String getArea7Lng() {
        return area7Lng;
    }

    public String getArea8MapThumbnail() {
        return area8MapThumbnail;
    }

    public String getArea8Photo() {
        return area8Photo;
    }

    public String getArea8NavigationThumbnail() {
        return area8NavigationThumbnail;
    }

    public String getArea8Lat() {
        return area8Lat;
    }

    public String getArea8Lng() {
        return area8Lng;
    }

    public String getArea9MapThumbnail() {
        return area9MapThumbnail;
    }

    public String getArea9Photo() {
        return area9Photo;
    }

    public String getArea9NavigationThumbnail() {
        return area9NavigationThumbnail;
    }

    public String getArea9Lat() {
        return area9Lat;
    }

    public String getArea9Lng() {
        return area9Lng;
    }

    public String getArea10MapThumbnail() {
        return area10MapThumbnail;
    }

    public String getArea10Photo() {
        return area10Photo;
    }

    public String getArea10NavigationThumbnail() {
        return area10NavigationThumbnail;
    }

    public String getArea10Lat() {
        return area10Lat;
    }

    public String getArea10Lng() {
        return area10Lng;
    }

    public String getArea11MapThumbnail() {
        return area11MapThumbnail;
    }

    public String getArea11Photo() {
        return area11Photo;
    }

    public String getArea11NavigationThumbnail() {
        return area11NavigationThumbnail;
    }

    public String getArea11Lat() {
        return area11Lat;
    }

    public String getArea11Lng() {
        return area11Lng;
    }

    public String getArea12MapThumbnail() {
        return area12MapThumbnail;
    }

    public String getArea12Photo() {
        return area12Photo;
    }

    public String getArea12NavigationThumbnail() {
        return area12NavigationThumbnail;
    }

    public String getArea12Lat() {
        return area12Lat;
    }

    public String getArea12Lng() {
        return area12Lng;
    }

    public String getArea13MapThumbnail() {
        return area13MapThumbnail;
    }

    public String getArea13Photo() {
        return area13Photo;
    }

    public String getArea13NavigationThumbnail() {
        return area13NavigationThumbnail;
    }

    public String getArea13Lat() {
        return area13Lat;
    }

    public String getArea13Lng() {
        return area13Lng;
    }

    /**
     * The title getters appear in the order 1, 10, 11, 12, 13, 2 and on to 9, which is a text sort
     * of their names. The order has no effect, because parseIntoRegions calls each one by its
     * number.
     */
    public String getArea1Title() {
        return area1Title;
    }

    public String getArea10Title() {
        return area10Title;
    }

    public String getArea11Title() {
        return area11Title;
    }

    public String getArea12Title() {
        return area12Title;
    }

    public String getArea13Title() {
        return area13Title;
    }

    public String getArea2Title() {
        return area2Title;
    }

    public String getArea3Title() {
        return area3Title;
    }

    public String getArea4Title() {
        return area4Title;
    }

    public String getArea5Title() {
        return area5Title;
    }

    public String getArea6Title() {
        return area6Title;
    }

    public String getArea7Title() {
        return area7Title;
    }

    public String getArea8Title() {
        return area8Title;
    }

    public String getArea9Title() {
        return area9Title;
    }

    /**
     * parseIntoRegions does not copy disk size into any region, so the value is available only
     * from the cover.
     */
    public Integer getDiskSize() {
        return diskSize;
    }

    /**
     * Always returns thirteen regions, one per numbered area, with no check on their contents. An
     * area whose fields are all null still appears as a region with null data, so any filtering is
     * left to the caller. Each region's id is its area number: for example, the third element gets
     * afId 3 together with area 3's photo, title and coordinates.
     */
    public List<TravelGuideRegionModel> parseIntoRegions() {

        // All thirteen objects are created up front and filled below; each is a separate instance,
        // so a later change to one region never shows up in another.
        TravelGuideRegionModel area1 = new TravelGuideRegionModel();
        TravelGuideRegionModel area2 = new TravelGuideRegionModel();
        TravelGuideRegionModel area3 = new TravelGuideRegionModel();
        TravelGuideRegionModel area4 = new TravelGuideRegionModel();
        TravelGuideRegionModel area5 = new TravelGuideRegionModel();
        TravelGuideRegionModel area6 = new TravelGuideRegionModel();
        TravelGuideRegionModel area7 = new TravelGuideRegionModel();
        TravelGuideRegionModel area8 = new TravelGuideRegionModel();
        TravelGuideRegionModel area9 = new TravelGuideRegionModel();
        TravelGuideRegionModel area10 = new TravelGuideRegionModel();
        TravelGuideRegionModel area11 = new TravelGuideRegionModel();
        TravelGuideRegionModel area12 = new TravelGuideRegionModel();
        TravelGuideRegionModel area13 = new TravelGuideRegionModel();

        // The literal 1 becomes the region id. Ids 1 to 13 match the numbers in the JSON keys, so
        // the same area gets the same id on every parse.
        area1.setAfId(1);
        area1.setAreaLat(getArea1Lat());
        area1.setAreaLng(getArea1Lng());
        area1.setAreaMapThumbnail(getArea1MapThumbnail());
        area1.setAreaNavigationThumbnail(getArea1NavigationThumbnail());
        area1.setAreaPhoto(getArea1Photo());
        // The title comes from the separately declared title block, which links area1_title to the
        // rest of the area 1 group.
        area1.setAreaTitle(getArea1Title());

        // Area 2 repeats the same seven steps with id 2. Every getter in a block must use the
        // block's own number, or another area's data ends up under this id.
        area2.setAfId(2);
        area2.setAreaLat(getArea2Lat());
        area2.setAreaLng(getArea2Lng());
        area2.setAreaMapThumbnail(getArea2MapThumbnail());
        area2.setAreaNavigationThumbnail(getArea2NavigationThumbnail());
        area2.setAreaPhoto(getArea2Photo());
        area2.setAreaTitle(getArea2Title());

        area3.setAfId(3);
        area3.setAreaLat(getArea3Lat());
        area3.setAreaLng(getArea3Lng());
        area3.setAreaMapThumbnail(getArea3MapThumbnail());
        area3.setAreaNavigationThumbnail(getArea3NavigationThumbnail());
        area3.setAreaPhoto(getArea3Photo());
        area3.setAreaTitle(getArea3Title());

        area4.setAfId(4);
        area4.setAreaLat(getArea4Lat());
        area4.setAreaLng(getArea4Lng());
        area4.setAreaMapThumbnail(getArea4MapThumbnail());
        area4.setAreaNavigationThumbnail(getArea4NavigationThumbnail());
        area4.setAreaPhoto(getArea4Photo());
        area4.setAreaTitle(getArea4Title());

        // From here the blocks for areas 5 to 9 follow the same pattern, each with its id equal to
        // its area number.
        area5.setAfId(5);
        area5.setAreaLat(getArea5Lat());
        area5.setAreaLng(getArea5Lng());
        area5.setAreaMapThumbnail(getArea5MapThumbnail());
        area5.setAreaNavigationThumbnail(getArea5NavigationThumbnail());
        area5.setAreaPhoto(getArea5Photo());
        area5.setAreaTitle(getArea5Title());

        area6.setAfId(6);
        area6.setAreaLat(getArea6Lat());
        area6.setAreaLng(getArea6Lng());
        area6.setAreaMapThumbnail(getArea6MapThumbnail());
        area6.setAreaNavigationThumbnail(getArea6NavigationThumbnail());
        area6.setAreaPhoto(getArea6Photo());
        area6.setAreaTitle(getArea6Title());

        area7.setAfId(7);
        area7.setAreaLat(getArea7Lat());
        area7.setAreaLng(getArea7Lng());
        area7.setAreaMapThumbnail(getArea7MapThumbnail());
        area7.setAreaNavigationThumbnail(getArea7NavigationThumbnail());
        area7.setAreaPhoto(getArea7Photo());
        area7.setAreaTitle(getArea7Title());

        area8.setAfId(8);
        area8.setAreaLat(getArea8Lat());
        area8.setAreaLng(getArea8Lng());
        area8.setAreaMapThumbnail(getArea8MapThumbnail());
        area8.setAreaNavigationThumbnail(getArea8NavigationThumbnail());
        area8.setAreaPhoto(getArea8Photo());
        area8.setAreaTitle(getArea8Title());

        area9.setAfId(9);
        area9.setAreaLat(getArea9Lat());
        area9.setAreaLng(getArea9Lng());
        area9.setAreaMapThumbnail(getArea9MapThumbnail());
        area9.setAreaNavigationThumbnail(getArea9NavigationThumbnail());
        area9.setAreaPhoto(getArea9Photo());
        area9.setAreaTitle(getArea9Title());

        // Area 10 is the first two-digit block; the id 10 and the "10" getters must agree, just as
        // in the single-digit blocks.
        area10.setAfId(10);
        area10.setAreaLat(getArea10Lat());
        area10.setAreaLng(getArea10Lng());
        area10.setAreaMapThumbnail(getArea10MapThumbnail());
        area10.setAreaNavigationThumbnail(getArea10NavigationThumbnail());
        area10.setAreaPhoto(getArea10Photo());
        area10.setAreaTitle(getArea10Title());

        area11.setAfId(11);
        area11.setAreaLat(getArea11Lat());
        area11.setAreaLng(getArea11Lng());
        area11.setAreaMapThumbnail(getArea11MapThumbnail());
        area11.setAreaNavigationThumbnail(getArea11NavigationThumbnail());
        area11.setAreaPhoto(getArea11Photo());
        area11.setAreaTitle(getArea11Title());

        area12.setAfId(12);
        area12.setAreaLat(getArea12Lat());
        area12.setAreaLng(getArea12Lng());
        area12.setAreaMapThumbnail(getArea12MapThumbnail());
        area12.setAreaNavigationThumbnail(getArea12NavigationThumbnail());
        area12.setAreaPhoto(getArea12Photo());
        area12.setAreaTitle(getArea12Title());

        // The last block: area 13 gets id 13, the highest id this method produces.
        area13.setAfId(13);
        area13.setAreaLat(getArea13Lat());
        area13.setAreaLng(getArea13Lng());
        area13.setAreaMapThumbnail(getArea13MapThumbnail());
        area13.setAreaNavigationThumbnail(getArea13NavigationThumbnail());
        area13.setAreaPhoto(getArea13Photo());
        area13.setAreaTitle(getArea13Title());

        // Areas are added in order 1 to 13, so list index i holds area i+1: index 0 is area 1 and
        // index 12 is area 13.
        ArrayList<TravelGuideRegionModel> areas = new ArrayList<>();
        areas.add(area1);
        areas.add(area2);
        areas.add(area3);
        areas.add(area4);
        areas.add(area5);
        areas.add(area6);
        areas.add(area7);
        areas.add(area8);
        areas.add(area9);
        areas.add(area10);
        areas.add(area11);
        areas.add(area12);
        areas.add(area13);
        // The result is a new ArrayList returned as a List, so callers can sort it or remove
        // entries without touching this cover's fields.
        return areas;
    }

}
