/*
 * Holds one partner record, parsed from JSON through Gson's @SerializedName keys and stored as an
 * ORMLite row keyed by afId. It presents the record through the sortable and HTML-text interfaces,
 * but not the featured one. Several interface slots are filled from partner-specific fields: name
 * becomes the title, type becomes the category, and partnerLetter becomes the auxiliary URL. The
 * layout is fixed, so a single photo array serves every display, and the slots a partner has no
 * data for return null or empty strings.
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

/**
 * Partners data parsing class
 */
@DatabaseTable
public class PartnersModel implements IDataSortable, IDataHtmlText {
    /**
     * Primary key column, filled from the JSON "id" key; getAFId unboxes it to an int.
     */
    @Expose
    @DatabaseField(id = true)
    @SerializedName("id")
    private Integer afId;
    @DatabaseField
    @Expose
    private String type;
    /**
     * Stored whole in one serialized column, as is the photos array below.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @Expose
    private String[] addresses;
    @DatabaseField
    @Expose
    private String description;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @Expose
    private AttributedPhoto[] photos;
    /**
     * Served as the title through getTitle, because partners have no title field.
     */
    @DatabaseField
    @Expose
    @SerializedName("name")
    private String name;
    @DatabaseField
    @Expose
    @SerializedName("email")
    private String email;
    @DatabaseField
    @Expose
    @SerializedName("order")
    private String ordinal;
    /**
     * Returned by getAuxillaryUrl in place of a video link.
     */
    @DatabaseField
    @Expose
    @SerializedName("partner_letter")
    private String partnerLetter;
    @DatabaseField
    @Expose
    @SerializedName("sub_title")
    private String subTitle;
    @DatabaseField
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    /**
     * Kept as a String and exposed only through getTravelGuideId.
     */
    @DatabaseField
    @Expose
    @SerializedName("travel_guide_id")
    private String travelGuideId;
    @DatabaseField
    @Expose
    @SerializedName("updated_date")
    private String updatedDate;
    @DatabaseField
    @Expose
    @SerializedName("video_thumbnail")
    private String videoThumbnail;
    @DatabaseField
    @Expose
    @SerializedName("website")
    private String website;
    @DatabaseField
    @Expose
    @SerializedName("youku_video")
    private String youkuVideo;
    @DatabaseField
    @Expose
    @SerializedName("youtube_video")
    private String youtubeVideo;
    /**
     * The JSON key here is app_link, not the app_download_link used by NewsModel and ProductModel.
     */
    @DatabaseField
    @Expose
    @SerializedName("app_link")
    private String appLink;
    @DatabaseField
    @Expose
    @SerializedName("disk_size")
    private Integer diskSize;

    public String getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Partners have no third text line, so this is always null.
     */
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

    /**
     * There is no favorite field for partners, so this is always null.
     */
    @Override
    public String getFavorites() {
        return null;
    }

    @Override
    public List<IGridDisplayData> getChildItems() {
        return null;
    }

    @Override
    public int getAFId() {
        return afId;
    }

    /**
     * Returns type as the category, since partners have no separate category field.
     */
    @Override
    public String getCategory() {
        return type;
    }

    @Override
    public String getSubCategory1() {
        return "";
    }

    @Override
    public String getSubCategory2() {
        return "";
    }

    @Override
    public String getSubCategory3() {
        return "";
    }

    @Override
    public String getOrder() {
        return ordinal;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Supplies the partner letter rather than a Youku or YouTube link; the two video fields are
     * reached only through their own getters.
     */
    @Override
    public String getAuxillaryUrl() {
        return partnerLetter;
    }

    @Override
    public String getAuxillaryPhoto() {
        return videoThumbnail;
    }

    @Override
    public AttributedPhoto[] getPhotos() {
        return photos;
    }

    /**
     * Always LANDSCAPE whatever the data, which matches the single photos array returned by
     * getPhotos.
     */
    @Override
    public Layout getLayout() {
        return Layout.LANDSCAPE;
    }

    /**
     * Returns a new empty list on every call, so changing it affects nothing stored here.
     */
    @Override
    public List<IconType> getIcons() {
        return new ArrayList<IconType>();
    }

    @Override
    public String getExtraCity() {
        return null;
    }

    @Override
    public Date getExtraDate() {
        return null;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getYoukuVideo() {
        return youkuVideo;
    }

    public String getYoutubeVideo() {
        return youtubeVideo;
    }

    public String getTravelGuideId() {
        return travelGuideId;
    }

    public Integer getDiskSize() {
        return diskSize;
    }
}
