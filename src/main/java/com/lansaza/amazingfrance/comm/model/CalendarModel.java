/*
 * Holds one calendar entry as both a Gson target and an ORMLite table row, keyed by the server id.
 * The libraries fill the fields directly, and the class only exposes them through getters, with no
 * setters or derived values. The address and photo arrays are each kept in a single column through
 * Java serialization.
 */
package com.lansaza.amazingfrance.comm.model;

import com.lansaza.amazingfrance.comm.IDataSortable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class CalendarModel implements IDataSortable {
    /**
     * id = true makes the server id the row's primary key, so the table holds at most one row per
     * id.
     */
    @Expose
    @DatabaseField(id = true)
    @SerializedName("id")
    private Integer afId;

    @Expose @SerializedName("updated_date")
    @DatabaseField
    private String updatedDate;

    @Expose
    @DatabaseField
    private String viewpoint;

    /**
     * The JSON key "order" is stored under the name ordinal and read back through getOrder.
     */
    @Expose @SerializedName("order")
    @DatabaseField
    private String ordinal;

    @Expose
    @DatabaseField
    private String category;

    @Expose
    @SerializedName("sub_title")
    private String subTitle;

    @Expose @SerializedName("featured_thumbnail")
    @DatabaseField
    private String featuredThumbnail;

    /**
     * Integer rather than int, so a missing featured key stays null instead of becoming 0.
     */
    @Expose
    @DatabaseField
    private Integer featured;

    @Expose
    @DatabaseField
    private String favorite;

    /**
     * SERIALIZABLE stores the whole array as one serialized value, so its items cannot be queried
     * one by one.
     */
    @Expose
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] addresses;

    // Event fields
    @Expose
    @DatabaseField
    private String privileges;

    @Expose
    @DatabaseField
    private String website;

    @Expose @SerializedName("merchant_email")
    @DatabaseField
    private String merchantEmail;

    @Expose @SerializedName("app_download_link")
    @DatabaseField
    private String appDownloadLink;

    @Expose
    @DatabaseField
    private String description;

    @Expose
    @DatabaseField
    private String type;

    @Expose @SerializedName("video_thumbnail")
    @DatabaseField
    private String videoThumbnail;

    @Expose
    @DatabaseField
    private String thumbnail;

    @Expose @SerializedName("youku_video")
    @DatabaseField
    private String youkuVideo;

    @Expose @SerializedName("youtube_video")
    @DatabaseField
    private String youtubeVideo;

    @Expose @SerializedName("event_date")
    @DatabaseField
    private String eventDate;

    @Expose
    @DatabaseField
    private String title;

    @Expose
    @DatabaseField
    private String section;

    @Expose
    @DatabaseField
    private String region;

    @Expose
    @DatabaseField
    private String area;

    @Expose @SerializedName("disk_size")
    @DatabaseField
    private Integer diskSize;

    /**
     * This SERIALIZABLE column needs AttributedPhoto to implement Serializable. Both orientations
     * are kept here, and this class leaves the choice between them to its callers.
     */
    @Expose @SerializedName("portrait_photo")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private AttributedPhoto[] portraitPhoto;

    @Expose @SerializedName("landscape_photo")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private AttributedPhoto[] landscapePhoto;

    /**
     * Returns the boxed id, which stays null until Gson or ORMLite has set it.
     */
    public Integer getAFId() { return afId; }

    public String getUpdatedDate() { return updatedDate; }

    public Integer getFeatured() {
        return featured;
    }

    public String getViewpoint() { return viewpoint; }

    /**
     * Returns the server's "order" value as text; any numeric sorting is up to the caller.
     */
    public String getOrder() { return ordinal; }

    public String getCategory() { return category; }

    public String getSubTitle() { return subTitle; }

    public String getPrivileges() { return privileges; }

    public String getWebsite() { return website; }

    public String getMerchantEmail() { return merchantEmail; }

    public String getAppDownloadLink() { return appDownloadLink; }

    public String getDescription() { return description; }

    public String getType() { return type; }

    public String getVideoThumbnail() { return videoThumbnail; }

    public String getThumbnail() { return thumbnail; }

    public AttributedPhoto[] getPortraitPhoto() { return portraitPhoto; }

    public AttributedPhoto[] getLandscapePhoto() { return landscapePhoto; }

    public String getFeaturedThumbnail() {
        return featuredThumbnail;
    }

    public String[] getAddresses() {
        return addresses;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getYoukuVideo() {
        return youkuVideo;
    }

    public String getYoutubeVideo() {
        return youtubeVideo;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getTitle() {
        return title;
    }

    public String getSection() {
        return section;
    }

    public String getRegion() {
        return region;
    }

    public String getArea() {
        return area;
    }

    /**
     * Boxed, so it is null when the JSON leaves out disk_size.
     */
    public Integer getDiskSize() { return diskSize; }
}
