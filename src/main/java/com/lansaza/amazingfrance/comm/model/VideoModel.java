/*
 * Holds one video entry that Gson fills from JSON and ORMLite stores as a row keyed by the
 * server's "id". It maps its fields onto the grid-display and sorting interfaces. The subtitle
 * comes from line_2 and the sub-sub-title from line_1, which is the reverse of their numbering.
 * YouTube and Youku links are returned separately, with no fallback between them.
 */
package com.lansaza.amazingfrance.comm.model;

import com.lansaza.amazingfrance.comm.IDataSortable;
import com.lansaza.amazingfrance.comm.IGridDisplayData;
import com.lansaza.amazingfrance.comm.IGridDisplayFeatured;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable
public class VideoModel implements IDataSortable, IGridDisplayFeatured {

    @Expose
    @DatabaseField
    private String category;

    @Expose
    @DatabaseField
    private String thumbnail;

    @Expose
    @SerializedName("featured_thumbnail")
    @DatabaseField
    private String featuredThumbnail;

    @Expose
    @DatabaseField
    private String title;

    @Expose
    @SerializedName("line_1")
    @DatabaseField
    private String line1;

    @Expose
    @SerializedName("line_2")
    @DatabaseField
    private String line2;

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
    @SerializedName("updated_date")
    @DatabaseField
    private String updatedDate;

    @Expose
    @SerializedName("order")
    @DatabaseField
    private String ordinal;

    @Expose
    @DatabaseField
    private Integer featured;

    @Expose
    @SerializedName("id")
    @DatabaseField(id = true)
    private Integer afId;

    public String getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public int getAFId() { return afId; }

    @Override
    public String getCategory() { return category; }

    @Override
    public String getTitle() { return title; }

    /**
     * The second text line becomes the subtitle, while line_1 is shown below it as the
     * sub-sub-title.
     */
    @Override
    public String getSubTitle() { return line2; }

    @Override
    public String getSubSubTitle() { return line1; }

    @Override
    public String getPhotoThumbnail() { return thumbnail; }

    /**
     * The three sub-category getters return empty strings, not null, so string checks on them
     * never hit a null.
     */
    @Override
    public String getSubCategory1() { return ""; }

    @Override
    public String getSubCategory2() { return ""; }

    @Override
    public String getSubCategory3() { return ""; }

    /**
     * Addresses, favorites and child items are null for videos, so callers must check for null.
     */
    @Override
    public String[] getAddresses() { return null; }

    @Override
    public String getFavorites() { return null; }

    @Override
    public List<IGridDisplayData> getChildItems() { return null; }

    @Override
    public Integer getFeatured() { return featured; }

    @Override
    public String getFeaturedThumbnailUrl() {
        return this.featuredThumbnail;
    }

    @Override
    public String getOrder() { return ordinal; }

    public VideoModel() {}

    public String getYoukuVideo() {
        return youkuVideo;
    }

    public String getYoutubeVideo() {
        return youtubeVideo;
    }

    /**
     * Boxed value; it is null when the JSON had no "disk_size".
     */
    public Integer getDiskSize() {
        return diskSize;
    }
}
