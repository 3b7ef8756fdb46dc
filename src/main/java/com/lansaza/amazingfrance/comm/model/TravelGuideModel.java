/*
 * Holds one travel-guide entry that Gson fills from JSON and ORMLite stores as a table row keyed
 * by the server's "id". Gson annotations map JSON keys, many in snake_case, onto the fields. The
 * getters map those fields onto the grid-display, sorting and HTML-text interfaces: description
 * doubles as the sub-sub-title, area as the third sub-category, and the "order" value as the sort
 * key. The viewpoint string sets the layout, and the layout picks which photo array getPhotos
 * returns.
 */
package com.lansaza.amazingfrance.comm.model;

import com.lansaza.amazingfrance.comm.IDataHtmlText;
import com.lansaza.amazingfrance.comm.IDataSortable;
import com.lansaza.amazingfrance.comm.IGridDisplayData;
import com.lansaza.amazingfrance.comm.IGridDisplayFeatured;
import com.lansaza.amazingfrance.comm.IconType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.List;

@DatabaseTable
public class TravelGuideModel implements IGridDisplayFeatured, IDataSortable, IDataHtmlText {
    public String getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public String getOrder() {
        // Returns the raw JSON "order" value, kept as a String rather than parsed to a number.
        return ordinal;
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
        // Returns the same field as getDescription, so both getters give identical text.
        return description;
    }

    @Override
    public String getPhotoThumbnail() { return thumbnail; }

    @Override
    public String[] getAddresses() {
        return addresses;
    }

    @Override
    public String getFavorites() { return favorite; }

    public TravelGuideModel() {}

    @Override
    public List<IGridDisplayData> getChildItems() { return null; }

    @Expose
    @SerializedName("id")
    @DatabaseField (id = true)
    private Integer afId;

    @Override
    public int getAFId() { return afId; }

    @Expose
    @DatabaseField
    private String category;

    @Override
    public String getCategory() { return category; }

    @Expose
    @SerializedName("sub_category")
    @DatabaseField
    private String subCategory;

    @Override
    public String getSubCategory1() { return subCategory; }

    @Expose
    @SerializedName("sub_category_2")
    @DatabaseField
    private String subCategory2;

    @Override
    public String getSubCategory2() { return subCategory2; }

    @Expose
    @DatabaseField
    private String area;

    @Override
    public String getSubCategory3() { return area; }

    @Expose
    @DatabaseField
    private String title;

    @Expose
    @DatabaseField
    private String description;

    @Expose
    @DatabaseField
    private String website;

    @Expose
    @SerializedName("merchant_email")
    @DatabaseField
    private String merchantEmail;

    @Expose
    @SerializedName("app_download_link")
    @DatabaseField
    private String appDownloadLink;

    @Expose
    @SerializedName("updated_date")
    @DatabaseField
    private String updatedDate;


    @Expose
    @DatabaseField
    private String thumbnail;

    @Expose
    @SerializedName("featured_thumbnail")
    @DatabaseField
    private String featuredThumbnail;

    @Expose
    @DatabaseField
    private Integer featured;

    @Expose
    @DatabaseField
    private String viewpoint;

    @Expose
    @SerializedName("sub_title")
    @DatabaseField
    private String subTitle;

    @Expose
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] addresses;

    @Expose
    @SerializedName("portrait_photo")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private AttributedPhoto[] portraitPhoto;

    @Expose
    @SerializedName("landscape_photo")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private AttributedPhoto[] landscapePhoto;

    @Expose
    @DatabaseField
    private String privileges;

    @Expose
    @SerializedName("video_thumbnail")
    @DatabaseField
    private String videoThumbnail;

    @Expose
    @SerializedName("youtube_video")
    @DatabaseField
    private String youtubeVideo;

    @Expose
    @SerializedName("youku_video")
    @DatabaseField
    private String youkuVideo;

    @Expose
    @SerializedName("disk_size")
    @DatabaseField
    private Integer diskSize;

    @Expose
    @SerializedName("order")
    @DatabaseField
    private String ordinal;

    @Expose
    @DatabaseField
    private String favorite;

    @Expose
    @DatabaseField
    private Integer region;

    @Expose
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] icons;

    public String getPrivileges() { return privileges; }

    public String getWebsite() { return website; }

    public String getEmail() { return merchantEmail; }

    public String getAppLink() { return appDownloadLink; }

    @Override
    public String getDescription() { return description; }

    @Override
    public String getAuxillaryUrl() { return (youtubeVideo != null ? youtubeVideo : youkuVideo != null ? youkuVideo : ""); }

    @Override
    public String getAuxillaryPhoto() { return videoThumbnail; }

    @Override
    public AttributedPhoto[] getPhotos() { // Can select based on display layout
        // Portrait photos are returned only for the PORTRAIT layout; every other layout gets the
        // landscape set.
        return (getLayout() == Layout.PORTRAIT ? portraitPhoto : landscapePhoto);
    }

    @Override
    public Layout getLayout() {
        // Any viewpoint other than "landscape" (case-insensitive), null included, gives PORTRAIT.
        return ("landscape".equalsIgnoreCase(viewpoint) ? Layout.LANDSCAPE : Layout.PORTRAIT);
    }

    @Override
    public List<IconType> getIcons() {
        return IconType.fromStrings(icons);
    }

    @Override
    public String getExtraCity() { return null; }

    @Override
    public Date getExtraDate() { return null; }


    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public Integer getFeatured() {
        return featured;
    }

    @Override
    public String getFeaturedThumbnailUrl() {
        return this.featuredThumbnail;
    }

    public String getArea() {
        return area;
    }

    public String getYoukuVideo() {
        return youkuVideo;
    }

    public String getYoutubeVideo() {
        return youtubeVideo;
    }

    public Integer getRegion() {
        return region;
    }

    public Integer getDiskSize() {
        return diskSize;
    }
}
