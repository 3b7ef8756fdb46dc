/*
 * Holds one privilege offer, parsed from JSON through Gson's @SerializedName keys and stored as an
 * ORMLite row keyed by afId. Its content is three numbered discount title/content pairs plus terms
 * and questions, each read through its own getter. It fills the shared interfaces from its own
 * fields: terms serve as the HTML description, ipadThumbnail as the grid thumbnail, and getPhotos
 * builds a one-photo array from ipadLargeImage on demand. As in NewsModel, getLayout reads
 * viewpoint, and the interface slots with no data return null or empty strings.
 */
package com.lansaza.amazingfrance.comm.model;

import com.lansaza.amazingfrance.comm.IDataHtmlText;
import com.lansaza.amazingfrance.comm.IDataSortable;
import com.lansaza.amazingfrance.comm.IGridData;
import com.lansaza.amazingfrance.comm.IGridDisplayData;
import com.lansaza.amazingfrance.comm.IconType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Privileges data parsing class
 */
@DatabaseTable
public class PrivilegeModel implements IGridData, IDataHtmlText, IDataSortable {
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
    @DatabaseField
    @Expose
    private String area;
    /**
     * First of three numbered discount slots, each split into a content field and a title field
     * with its own getter.
     */
    @DatabaseField
    @Expose
    @SerializedName("discount_1_content")
    private String discount1Content;
    @DatabaseField
    @Expose
    @SerializedName("discount_1_title")
    private String discount1Title;
    @DatabaseField
    @Expose
    @SerializedName("discount_2_content")
    private String discount2Content;
    @DatabaseField
    @Expose
    @SerializedName("discount_2_title")
    private String discount2Title;
    @DatabaseField
    @Expose
    @SerializedName("discount_3_content")
    private String discount3Content;
    @DatabaseField
    @Expose
    @SerializedName("discount_3_title")
    private String discount3Title;
    /**
     * Exposed only through getQuestions, not through any interface method.
     */
    @DatabaseField
    @Expose
    private String questions;
    /**
     * Served as the HTML description by getDescription, since privileges have no description
     * field.
     */
    @DatabaseField
    @Expose
    private String terms;
    @DatabaseField
    @Expose
    private String title;
    @DatabaseField
    @Expose
    @SerializedName("updated_date")
    private String updatedDate;
    @DatabaseField
    @Expose
    private String favorite;
    /**
     * Drives getLayout; a null value gives PORTRAIT.
     */
    @DatabaseField
    @Expose
    private String viewpoint;
    @DatabaseField
    @Expose
    @SerializedName("order")
    private String ordinal;
    /**
     * Filled from a hyphenated JSON key; it is the only image used by getPhotos.
     */
    @DatabaseField
    @Expose
    @SerializedName("ipad-large-image")
    private String ipadLargeImage;
    /**
     * Returned as the grid thumbnail by getPhotoThumbnail.
     */
    @DatabaseField
    @Expose
    @SerializedName("ipad-thumbnail")
    private String ipadThumbnail;
    @DatabaseField
    @Expose
    @SerializedName("sub_title")
    private String subTitle;
    @DatabaseField
    @Expose
    @SerializedName("disk_size")
    private Integer diskSize;

    public String getUpdatedDate() {
        return updatedDate;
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
        return ipadThumbnail;
    }

    /**
     * Privileges carry no addresses, so this is always null.
     */
    @Override
    public String[] getAddresses() {
        return null;
    }

    @Override
    public String getFavorites() {
        return favorite;
    }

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

    public String getDiscount1Title() {
        return discount1Title;
    }

    public String getDiscount1Content() {
        return discount1Content;
    }

    public String getDiscount2Title() {
        return discount2Title;
    }

    public String getDiscount2Content() {
        return discount2Content;
    }

    public String getDiscount3Title() {
        return discount3Title;
    }

    public String getDiscount3Content() {
        return discount3Content;
    }

    public String getViewpoint() {
        return viewpoint;
    }

    public String getArea() {
        return area;
    }

    public String getQuestions() {
        return questions;
    }

    /**
     * Returns terms, so the HTML text shown for a privilege is its terms text.
     */
    @Override
    public String getDescription() {
        return terms;
    }

    @Override
    public String getAuxillaryUrl() {
        return null;
    }

    @Override
    public String getAuxillaryPhoto() {
        return null;
    }


    /**
     * Builds a new one-element array on every call from ipadLargeImage, giving the same array
     * shape as models that store photo arrays. Changing the returned array or photo does not
     * affect this object.
     */
    @Override
    public AttributedPhoto[] getPhotos() {
        AttributedPhoto[] photos = new AttributedPhoto[1];
        photos[0] = new AttributedPhoto();
        photos[0].setImageUrl(ipadLargeImage);
        // The author is an empty string, so no photo credit comes with this image.
        photos[0].setImageAuthor("");
        return photos;
    }

    /**
     * Matches "landscape" in any letter case, so "LANDSCAPE" also gives LANDSCAPE; an empty string
     * or any other text gives PORTRAIT.
     */
    @Override
    public Layout getLayout() {
        return "landscape".equalsIgnoreCase(viewpoint) ? Layout.LANDSCAPE : Layout.PORTRAIT;
    }

    /**
     * Returns a new empty list on every call.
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

    public Integer getDiskSize() {
        return diskSize;
    }
}
