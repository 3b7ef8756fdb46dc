/*
 * Holds one news item as a Gson-parsed JSON record and as an ORMLite table row. @SerializedName
 * maps JSON keys such as sub_title onto the fields, and each @DatabaseField becomes a column, with
 * afId as the primary key. The array fields (addresses and the two photo sets) are each stored
 * whole in a single serialized column. The getters present these raw fields through the grid,
 * featured, sortable and HTML-text interfaces, so display code can read a title, photos or order
 * without knowing the news JSON shape. getPhotos goes through getLayout, which reads viewpoint, so
 * the photo set returned follows the stored viewpoint string.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * News data parsing class
 */
@DatabaseTable
public class NewsModel implements IGridDisplayFeatured, IDataSortable, IDataHtmlText {
    /**
     * Primary key of the table, filled from the JSON "id" key; getAFId unboxes it to an int.
     */
    @Expose
    @DatabaseField(id = true)
    @SerializedName("id")
    private Integer afId;
    @DatabaseField
    @Expose
    private String type;
    @DatabaseField
    @Expose
    private String category;
    /**
     * DataType.SERIALIZABLE writes the whole array into one column, so the addresses are not rows
     * in a separate table.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @Expose
    private String[] addresses;
    @DatabaseField
    @Expose
    private String area;
    @DatabaseField
    @Expose
    private String description;
    @DatabaseField
    @Expose
    @SerializedName("event_date")
    private String eventDate;
    /**
     * Returned by getPhotos only when getLayout gives LANDSCAPE; any other layout returns
     * portraitPhotos.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @Expose
    @SerializedName("landscape_photo")
    private AttributedPhoto[] landscapePhotos;
    /**
     * Filled from the JSON "order" key and returned as a String through getOrder, the sortable
     * interface's accessor.
     */
    @DatabaseField
    @Expose
    @SerializedName("order")
    private String ordinal;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @Expose
    @SerializedName("portrait_photo")
    private AttributedPhoto[] portraitPhotos;
    @DatabaseField
    @Expose
    private String privileges;
    @DatabaseField
    @Expose
    @SerializedName("sub_title")
    private String subTitle;
    @DatabaseField
    @Expose
    private String thumbnail;
    @DatabaseField
    @Expose
    private String title;
    @DatabaseField
    @Expose
    @SerializedName("updated_date")
    private String updatedDate;
    @DatabaseField
    @Expose
    @SerializedName("video_thumbnail")
    private String videoThumbnail;
    /**
     * Read by getLayout to choose between landscape and portrait photos; a missing value gives
     * PORTRAIT.
     */
    @DatabaseField
    @Expose
    private String viewpoint;
    @DatabaseField
    @Expose
    private String website;
    @DatabaseField
    @Expose
    @SerializedName("youku_video")
    private String youkuVideo;
    @DatabaseField
    @Expose
    @SerializedName("youtube_video")
    private String youtubeVideo;
    @DatabaseField
    @Expose
    @SerializedName("app_download_link")
    private String appDownloadLink;
    @DatabaseField
    @Expose
    private String favorite;
    /**
     * Boxed, so a missing value stays null rather than 0; getFeatured passes it through unchanged.
     */
    @DatabaseField
    @Expose
    private Integer featured;
    @DatabaseField
    @Expose
    @SerializedName("featured_thumbnail")
    private String featuredThumbnail;
    @DatabaseField
    @Expose
    @SerializedName("disk_size")
    private Integer diskSize;
    @DatabaseField
    @Expose
    @SerializedName("merchant_email")
    private String merchantEmail;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Reuses description as the third text line, so this and getDescription return the same
     * string.
     */
    @Override
    public String getSubSubTitle() {
        return description;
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
        return favorite;
    }

    /**
     * News items have no nested items; the result is always null, so callers must check for null
     * before iterating.
     */
    @Override
    public List<IGridDisplayData> getChildItems() {
        return null;
    }

    @Override
    public int getAFId() {
        return afId;
    }

    @Override
    public String getCategory() {
        return category;
    }

    /**
     * News has no sub-categories; the three sub-category getters return empty strings, not null.
     */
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

    public String getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public Integer getFeatured() {
        return featured;
    }

    @Override
    public String getFeaturedThumbnailUrl() {
        return featuredThumbnail;
    }

    @Override
    public String getOrder() {
        return ordinal;
    }

    public String getArea() {
        return area;
    }

    public String getPrivileges() {
        return privileges;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Returns the value read from the JSON merchant_email key.
     */
    public String getEmail() {
        return merchantEmail;
    }

    public String getAppLink() {
        return appDownloadLink;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Prefers the Youku link: a non-empty youkuVideo is returned, otherwise youtubeVideo as it
     * stands, even if it is empty. For example, youkuVideo "" with youtubeVideo "abc" returns
     * "abc".
     */
    @Override
    public String getAuxillaryUrl() {
        return !getYoukuVideo().isEmpty() ? getYoukuVideo() : getYoutubeVideo();
    }

    @Override
    public String getAuxillaryPhoto() {
        return videoThumbnail;
    }

    /**
     * The chosen array is the field itself, not a copy. For example, viewpoint "Landscape" selects
     * landscapePhotos, and "portrait" selects portraitPhotos.
     */
    @Override
    public AttributedPhoto[] getPhotos() {
        return getLayout() == Layout.LANDSCAPE ? landscapePhotos : portraitPhotos;
    }

    @Override
    public Layout getLayout() {
        // Case-insensitive match on "landscape"; any other value, such as "Portrait", an empty
        // string or null, gives PORTRAIT.
        return "landscape".equalsIgnoreCase(viewpoint) ? Layout.LANDSCAPE : Layout.PORTRAIT;
    }

    /**
     * Returns a new empty list on every call, so a caller that adds to it changes nothing stored
     * here.
     */
    @Override
    public List<IconType> getIcons() {
        return new ArrayList<IconType>();
    }

    /**
     * News items carry no extra city or date; this and getExtraDate return null.
     */
    @Override
    public String getExtraCity() {
        return null;
    }

    @Override
    public Date getExtraDate() {
        return null;
    }

    public String getType() {
        return type;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public String getFeaturedThumbnail() {
        return featuredThumbnail;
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

    public Integer getDiskSize() {
        return diskSize;
    }
}
