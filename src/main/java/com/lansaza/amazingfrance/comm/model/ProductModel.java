/*
 * Holds one product offer, parsed from JSON through Gson's @SerializedName keys and stored as an
 * ORMLite row keyed by afId. It implements the featured and HTML-text interfaces but not the
 * sortable one, and it has no order field. Its content is three numbered price/title pairs, an end
 * date, a sub-category, video links and a serialized photo array. Two interface slots are derived:
 * getExtraCity returns area, and getExtraDate parses the endDate string into a Date on each call.
 * The layout is fixed LANDSCAPE, and getPhotos returns the stored product photos.
 */
package com.lansaza.amazingfrance.comm.model;

import com.lansaza.amazingfrance.comm.IDataHtmlText;
import com.lansaza.amazingfrance.comm.IGridDisplayData;
import com.lansaza.amazingfrance.comm.IGridDisplayFeatured;
import com.lansaza.amazingfrance.comm.IconType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Product data parsing class
 */
@DatabaseTable
public class ProductModel implements IGridDisplayFeatured, IDataHtmlText {
    /**
     * Primary key column, filled from the JSON "id" key; getAFId unboxes it to an int.
     */
    @Expose
    @DatabaseField(id = true)
    @SerializedName("id")
    private Integer afId;
    @DatabaseField
    @Expose
    private String category;
    /**
     * Stored whole in one serialized column rather than as related rows.
     */
    @Expose
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] addresses;
    @Expose
    @DatabaseField
    private String area;
    @Expose
    @DatabaseField
    private String description;
    /**
     * Kept as the raw string; only getExtraDate turns it into a Date, and a value it cannot parse
     * gives null there.
     */
    @Expose
    @DatabaseField
    @SerializedName("end_date")
    private String endDate;
    @Expose
    @DatabaseField
    private String favorite;
    @Expose
    @DatabaseField
    private Integer featured;
    @Expose
    @DatabaseField
    @SerializedName("featured_thumbnail")
    private String featuredThumbnail;
    @Expose
    @DatabaseField
    @SerializedName("merchant_email")
    private String merchantEmail;
    /**
     * Prices are strings, each paired with its own title in three numbered slots; no arithmetic is
     * done on them here.
     */
    @Expose
    @DatabaseField
    @SerializedName("price_1")
    private String price1;
    @Expose
    @DatabaseField
    @SerializedName("price_1_title")
    private String price1Title;
    @Expose
    @DatabaseField
    @SerializedName("price_2")
    private String price2;
    @Expose
    @DatabaseField
    @SerializedName("price_2_title")
    private String price2Title;
    @Expose
    @DatabaseField
    @SerializedName("price_3")
    private String price3;
    @Expose
    @DatabaseField
    @SerializedName("price_3_title")
    private String price3Title;
    @Expose
    @DatabaseField
    private String privileges;
    /**
     * Filled from the product_photos key and stored whole in one serialized column; getPhotos
     * returns it as is.
     */
    @Expose
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @SerializedName("product_photos")
    private AttributedPhoto[] productPhotos;
    /**
     * Exposed only through getSubCategory; the three numbered sub-category getters still return
     * empty strings.
     */
    @Expose
    @DatabaseField
    @SerializedName("sub_category")
    private String subCategory;
    @Expose
    @DatabaseField
    @SerializedName("sub_title")
    private String subTitle;
    @Expose
    @DatabaseField
    private String thumbnail;
    @Expose
    @DatabaseField
    private String title;
    @Expose
    @DatabaseField
    @SerializedName("updated_date")
    private String updatedDate;
    @Expose
    @DatabaseField
    @SerializedName("video_thumbnail")
    private String videoThumbnail;
    @Expose
    @DatabaseField
    private String website;
    @Expose
    @DatabaseField
    @SerializedName("youku_video")
    private String youkuVideo;
    @Expose
    @DatabaseField
    @SerializedName("youtube_video")
    private String youtubeVideo;
    @Expose
    @DatabaseField
    @SerializedName("app_download_link")
    private String appDownloadLink;
    @Expose
    @DatabaseField
    @SerializedName("disk_size")
    private Integer diskSize;

    @Override
    public int getAFId() {
        return afId;
    }

    @Override
    public String getCategory() {
        return category;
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

    /**
     * Returns the same field as getFavorites, under a second name.
     */
    public String getFavorite() {
        return favorite;
    }


    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Products have no third text line, so this is always null.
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

    @Override
    public String getFavorites() {
        return favorite;
    }

    @Override
    public List<IGridDisplayData> getChildItems() {
        return null;
    }

    public String getPrice1Title() {
        return price1Title;
    }

    public String getPrice1() {
        return price1;
    }

    public String getPrice2Title() {
        return price2Title;
    }

    public String getPrice2() {
        return price2;
    }

    public String getPrice3Title() {
        return price3Title;
    }

    public String getPrice3() {
        return price3;
    }

    public String getArea() {
        return area;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getPrivileges() {
        return privileges;
    }

    public String getWebsite() {
        return website;
    }

    public String getAppDownloadLink() {
        return appDownloadLink;
    }

    public String getMerchantEmail() {
        return merchantEmail;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Same rule as in NewsModel: a non-empty youkuVideo wins, otherwise youtubeVideo is returned
     * unchanged.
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
     * Returns the stored array itself; layout never changes which array is used.
     */
    @Override
    public AttributedPhoto[] getPhotos() {
        return productPhotos;
    }

    /**
     * Always LANDSCAPE; products have no viewpoint field.
     */
    @Override
    public Layout getLayout() {
        return Layout.LANDSCAPE;
    }

    /**
     * Returns null here, while the other models return an empty list, so callers of getIcons must
     * handle both.
     */
    @Override
    public List<IconType> getIcons() {
        return null;
    }

    /**
     * Supplies area as the extra city, so this returns the same value as getArea.
     */
    @Override
    public String getExtraCity() {
        return area;
    }

    /**
     * Builds a new Date on each call, so repeated calls return distinct objects.
     */
    @Override
    public Date getExtraDate() {
        // Stays null if endDate is null or parsing fails, so the result is either a parsed Date or
        // null.
        Date date = null;
        if (endDate != null) {
            try {
                // "HH" is the 24-hour field the end date is written in. A new formatter is made
                // each call because SimpleDateFormat is not thread-safe.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Parsing uses the default time zone. A value with only the yyyy-MM-dd part throws
                // ParseException, because the pattern also needs the time.
                date = df.parse(endDate);
            } catch (ParseException e) {
                // The failure is printed but not rethrown, and date remains null.
                e.printStackTrace();
            }
        }
        return date;
    }

    public String getYoukuVideo() {
        return youkuVideo;
    }

    public String getYoutubeVideo() {
        return youtubeVideo;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public Integer getDiskSize() {
        return diskSize;
    }
}
