/*
 * Describes one French touch entry, decoded from JSON by Gson, cached as an ORMLite row and
 * adapted to the grid display and HTML text contracts. The viewpoint field sets the layout, and
 * the layout in turn picks which photo array getPhotos returns. The subcategory slots map to
 * subCategory, nothing and area. The sub-sub-title is the description with its HTML markup
 * removed, and the auxiliary link prefers the Youku video over the YouTube one.
 */
package com.lansaza.amazingfrance.comm.model;

import android.text.Html;

import com.lansaza.amazingfrance.comm.IDataHtmlText;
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
public class FrenchTouchModel implements IGridDisplayFeatured, IDataHtmlText {
    /**
     * The server id is the primary key, so there is one row per entry.
     */
    @Expose @SerializedName("id")
    @DatabaseField(id = true)
    private Integer afId;

    @Expose @SerializedName("updated_date")
    @DatabaseField
    private String updatedDate;

    @Expose
    @DatabaseField
    private String viewpoint;

    @Expose @SerializedName("order")
    @DatabaseField
    private String ordinal;

    @Expose
    @DatabaseField
    private String category;

    @Expose @SerializedName("featured_thumbnail")
    @DatabaseField
    private String featuredThumbnail;

    @Expose
    @DatabaseField
    private Integer featured;

    @Expose
    @DatabaseField
    private String favorite;

    @Expose
    @DatabaseField
    private String gender;

    /**
     * Raw icon names, turned into IconType values only when getIcons is called.
     */
    @Expose
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] icons;

    @Expose
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] addresses;

    @Expose
    @DatabaseField
    private String country;

    @Expose
    @DatabaseField
    private String city;

    @Expose @SerializedName("sub_category")
    @DatabaseField
    private String subCategory;

    @Expose
    @DatabaseField
    private String area;

    @Expose @SerializedName("disk_size")
    private Integer diskSize;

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

    @Expose @SerializedName("youku_video")
    @DatabaseField
    private String youkuVideo;

    @Expose @SerializedName("youtube_video")
    @DatabaseField
    private String youtubeVideo;

    // Common fields
    @Expose
    @DatabaseField
    private String title;

    @Expose @SerializedName("sub_title")
    @DatabaseField
    private String subTitle;

    @Expose
    @DatabaseField
    private String thumbnail;

    // Photos
    @Expose @SerializedName("video_thumbnail")
    @DatabaseField
    private String videoThumbnail;

    @Expose @SerializedName("portrait_photo")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private AttributedPhoto[] portraitPhotos;

    @Expose @SerializedName("landscape_photo")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private AttributedPhoto[] landscapePhotos;

    public int getAFId() { return this.afId; }

    public String getCategory() { return this.category; }
    public void setCategory(String category) { this.category = category; }

    /**
     * Slot 1 carries the subcategory; slot 2 is always empty and slot 3 carries the area.
     */
    public String getSubCategory1() { return this.subCategory; }

    public String getSubCategory2() { return ""; }

    public String getSubCategory3() { return this.area; }

    public String getUpdatedDate() { return updatedDate; }

    public Integer getFeatured() {
        return featured;
    }

    public String getFeaturedThumbnailUrl() {
        return featuredThumbnail;
    }

    public String getViewpoint() { return viewpoint; }

    public String getOrder() { return ordinal; }

    /**
     * Besides category and gender, this is the only setter; favorite is the raw string that
     * getFavorites returns.
     */
    public void setFavorite(String favorite) { this.favorite = favorite; }

    public String getSubCategory() { return subCategory; }

    public String getGender() {
        return gender;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCountry() { return this.country; }

    public String getCity() { return this.city; }

    public String getArea() {
        return area;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Html.fromHtml parses the description and toString drops the markup, so "<b>Paris</b> chic"
     * yields "Paris chic".
     */
    public String getSubSubTitle() {
        return Html.fromHtml(description).toString();
    }

    public String getPhotoThumbnail() {
        return thumbnail;
    }

    public String[] getAddresses() {
        return addresses;
    }

    public String getFavorites() {
        return favorite;
    }

    /**
     * Entries have no children, so callers get null, not an empty list.
     */
    public List<IGridDisplayData> getChildItems() { return null; }

    public String getPrivileges() { return privileges; }

    public String getWebsite() { return website; }

    public String getMerchantEmail() { return merchantEmail; }

    public String getAppDownloadLink() { return appDownloadLink; }

    public String getDescription() { return description; }

    /**
     * A non-empty Youku link wins. With youkuVideo "" and youtubeVideo "v1" the result is "v1",
     * and when both are empty it is the empty YouTube value.
     */
    public String getAuxillaryUrl() {
        if (!getYoukuVideo().isEmpty()) {
            return getYoukuVideo();
        } else {
            return getYoutubeVideo();
        }
    }

    /**
     * The auxiliary photo is the video thumbnail, which goes with the link from getAuxillaryUrl.
     */
    public String getAuxillaryPhoto() { return getVideoThumbnail(); }

    /**
     * Chooses the array that matches getLayout: a viewpoint of "Landscape" returns landscapePhotos
     * and anything else returns portraitPhotos. The other array is ignored.
     */
    public AttributedPhoto[] getPhotos() {
        if (getLayout() == Layout.LANDSCAPE) {
            return landscapePhotos;
        } else {
            return portraitPhotos;
        }
    }

    /**
     * Only "landscape", in any letter case, gives LANDSCAPE; any other value, null included, gives
     * PORTRAIT.
     */
    public Layout getLayout() {
        return "landscape".equalsIgnoreCase(viewpoint) ? Layout.LANDSCAPE : Layout.PORTRAIT;
    }

    /**
     * Converts the stored names through IconType.fromStrings on every call.
     */
    public List<IconType> getIcons() {
        return IconType.fromStrings(icons);
    }

    /**
     * This type has no city or date extras, so both return null.
     */
    public String getExtraCity() { return null; }
    public Date getExtraDate() { return null; }

    public String getVideoThumbnail() { return videoThumbnail; }
    public String getYoukuVideo() { return youkuVideo; }
    public String getYoutubeVideo() { return youtubeVideo; }
    public Integer getDiskSize() { return diskSize; }

}
