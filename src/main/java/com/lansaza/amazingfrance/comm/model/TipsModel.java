/*
 * Holds one tip entry that Gson fills from JSON fields marked with @Expose, with snake_case keys
 * mapped through @SerializedName, and that ORMLite stores as a row keyed by the server id. It
 * meets the grid, HTML-text and sortable display interfaces by returning its own fields, or fixed
 * nulls, empty strings or a fresh empty list where it has no matching data. The viewpoint string
 * drives both getLayout and getPhotos, so changing that one field changes which photo array the
 * display receives.
 */
package com.lansaza.amazingfrance.comm.model;

import com.lansaza.amazingfrance.comm.IDataHtmlText;
import com.lansaza.amazingfrance.comm.IDataSortable;
import com.lansaza.amazingfrance.comm.IGridDisplayData;
import com.lansaza.amazingfrance.comm.IconType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@DatabaseTable
public class TipsModel implements IGridDisplayData, IDataHtmlText, IDataSortable {

    /**
     * The server's "id" is the table's primary key (id = true), so rows are identified by this
     * value rather than by a generated key.
     */
    @Expose
    @SerializedName("id")
    @DatabaseField(id = true)
    private Integer         afId;

    @Expose
    @SerializedName("updated_date")
    @DatabaseField
    private String          updatedDate;

    @Expose
    @DatabaseField
    private String          title;

    @Expose
    @DatabaseField
    private String          thumbnail;

    @Expose
    @DatabaseField
    private String          category;

    @Expose
    @DatabaseField
    private String          viewpoint;

    /**
     * The JSON "order" key is kept as text in ordinal and returned by getOrder, so "10" and "9"
     * come back as strings, not numbers.
     */
    @Expose
    @SerializedName("order")
    @DatabaseField
    private String          ordinal;

    @Expose
    @DatabaseField
    private String          website;

    @Expose
    @SerializedName("merchant_email")
    @DatabaseField
    private String          merchantEmail;

    @Expose
    @SerializedName("app_download_link")
    @DatabaseField
    private String          appDownloadLink;

    @Expose
    @SerializedName("youtube_video")
    @DatabaseField
    private String          youtubeVideo;

    @Expose
    @SerializedName("youku_video")
    @DatabaseField
    private String          youkuVideo;

    @Expose
    @SerializedName("sub_title")
    @DatabaseField
    private String          subTitle;

    @Expose
    @DatabaseField
    private String          content;

    @Expose
    @SerializedName("video_thumbnail")
    @DatabaseField
    private String       videoThumbnail;

    /**
     * DataType.SERIALIZABLE writes the whole array into a single column as Java-serialized bytes,
     * so AttributedPhoto must be Serializable and the photos are always read back together, never
     * per element.
     */
    @Expose
    @SerializedName("portrait_photos")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private AttributedPhoto[]         portraitPhotos;

    @Expose
    @SerializedName("landscape_photos")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private AttributedPhoto[]         landscapePhotos;

    @Expose
    @SerializedName("disk_size")
    @DatabaseField
    private Integer         diskSize;

    /**
     * Addresses are stored the same way as the photo arrays: one serialized column holding the
     * whole array.
     */
    @Expose
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[]        addresses;

    public TipsModel() {
        /* keep for ormlite */
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    /**
     * This is the only setter in the class, so outside Gson and ORMLite the update date is the
     * only field a caller can change.
     */
    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public String getSubSubTitle() {
        return null;
    }

    @Override
    public String getPhotoThumbnail() {
        return thumbnail;
    }

    @Override
    public String[] getAddresses() {
        return addresses;
    }

    @Override
    public String getFavorites() {
        return null;
    }

    @Override
    public List<IGridDisplayData> getChildItems() {
        return null;
    }

    /**
     * afId is an Integer unboxed to int here, so a tip saved or parsed without an id throws a
     * NullPointerException instead of returning a number.
     */
    @Override
    public int getAFId() {
        return afId;
    }

    @Override
    public String getCategory() {
        return category;
    }

    /**
     * The three sub-category getters return "" rather than null, unlike getSubSubTitle and
     * getFavorites, so callers must handle both forms of "no value".
     */
    @Override
    public String getSubCategory1() { return ""; }

    @Override
    public String getSubCategory2() { return ""; }

    @Override
    public String getSubCategory3() { return ""; }

    public String getViewpoint() {
        return viewpoint;
    }

    @Override
    public String getOrder() {
        return ordinal;
    }

    public String getWebsite() {
        return website;
    }

    public String getEmail() {
        return merchantEmail;
    }

    public String getAppLink() {
        return appDownloadLink;
    }

    @Override
    public String getDescription() {
        return content;
    }

    @Override
    public String getAuxillaryUrl() {
        return null;
    }

    /**
     * The auxiliary photo is the video thumbnail, while getAuxillaryUrl gives null, so the video
     * links are reachable only through getYoutubeVideo and getYoukuVideo.
     */
    @Override
    public String getAuxillaryPhoto() {
        return videoThumbnail;
    }

    @Override
    public AttributedPhoto[] getPhotos() {
        // This picks one of the two arrays from viewpoint through getLayout, so a null viewpoint
        // picks the portrait photos. The array it does not pick is never returned here.
        return getLayout() == Layout.LANDSCAPE ? landscapePhotos : portraitPhotos;
    }

    @Override
    public Layout getLayout() {
        // The match ignores case, so "Landscape" and "LANDSCAPE" both count. Any other value,
        // including an empty one or null, gives PORTRAIT.
        return "landscape".equalsIgnoreCase(viewpoint) ?
                Layout.LANDSCAPE : Layout.PORTRAIT;
    }

    @Override
    public List<IconType> getIcons() {
        // A new empty list is built on each call, so a caller that adds to it does not affect
        // later calls.
        return new ArrayList<>();
    }

    @Override
    public String getExtraCity() {
        return null;
    }

    @Override
    public Date getExtraDate() {
        return null;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getYoukuVideo() {
        return youkuVideo;
    }

    public String getYoutubeVideo() {
        return youtubeVideo;
    }

    public Integer getDiskSize() {
        return diskSize;
    }

}
