package com.lansaza.amazingfrance.comm.model;

import com.lansaza.amazingfrance.comm.IDataHtmlText;
import com.lansaza.amazingfrance.comm.IDataSortable;
import com.lansaza.amazingfrance.comm.IGridData;
import com.lansaza.amazingfrance.comm.IGridDisplayData;
import com.lansaza.amazingfrance.comm.IconType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;

@DatabaseTable
public class GalleryModel implements IDataSortable, IGridData, IDataHtmlText {
    @Expose
    @DatabaseField(id = true)
    @SerializedName("id")
    private int afId;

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

    @Expose
    @DatabaseField
    private String thumbnail;

    @Expose
    @DatabaseField
    private String favorite;

    @Expose @SerializedName("author_name")
    @DatabaseField
    private String authorName;

    @Expose
    @DatabaseField
    private String title;

    @Expose
    @DatabaseField
    private String caption;

    @Expose @SerializedName("disk_size")
    @DatabaseField
    private Integer diskSize;

    @Expose @SerializedName("portrait_photo")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] portraitPhoto;

    @Expose @SerializedName("landscape_photo")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] landscapePhoto;

    public String getUpdatedDate() { return updatedDate; }

    public String getTitle() {
        return title;
    }

    /**
     * Builds the credit line, so an authorName of "Foto" gives "© Foto".
     */
    public String getSubTitle() { return "© " + authorName; }

    /**
     * Gallery items have no third text line.
     */
    public String getSubSubTitle() { return null; }

    public String getPhotoThumbnail() {
        return thumbnail;
    }

    public String[] getAddresses() {
        return null;
    }

    public String getFavorites() {
        return favorite;
    }

    public ArrayList<IGridDisplayData> getChildItems() { return null; }

    public int getAFId() { return this.afId; }

    public String getCategory() { return this.category; }

    public String getSubCategory1() { return ""; }

    public String getSubCategory2() { return ""; }

    public String getSubCategory3() { return ""; }

    public String getOrder() { return ordinal; }

    public Integer getDiskSize() { return diskSize; }

    /**
     * The caption stands in for the description in the HTML text contract.
     */
    public String getDescription() { return caption; }

    public String getAuxillaryUrl() { return null; }

    public String getAuxillaryPhoto() { return null; }

    /**
     * Builds new wrapper objects with empty author text on every call, so the credit lives only in
     * getSubTitle.
     */
    public AttributedPhoto[] getPhotos() {
        if (getLayout() == Layout.LANDSCAPE) {
            return AttributedPhoto.buildFromStrings(landscapePhoto);
        } else {
            return AttributedPhoto.buildFromStrings(portraitPhoto);
        }
    }

    /**
     * Only "landscape", in any letter case, selects LANDSCAPE; every other value selects PORTRAIT.
     */
    public Layout getLayout() {
        return "landscape".equalsIgnoreCase(viewpoint) ? Layout.LANDSCAPE : Layout.PORTRAIT;
    }

    /**
     * Returns a fresh empty list on every call, since gallery entries carry no icons.
     */
    public ArrayList<IconType> getIcons() {
        return new ArrayList<>();
    }

    public String getExtraCity() { return null; }
    public Date getExtraDate() { return null; }

    /**
     * Picks by the same layout test as getPhotos, so position i here is the URL behind
     * getPhotos()[i].
     */
    public String[] getDownloadUrls() {
        if (getLayout() == Layout.LANDSCAPE) {
            return landscapePhoto;
        } else {
            return portraitPhoto;
        }
    }
}
