/*
 * Carries the data for one address entry: title, thumbnail, owning category, model id, address ids
 * and like count, all set by the constructor and only read back.
 */
package com.lansaza.amazingfrance.comm;

public class AddressDisplayItem {

    private final String title;
    private String thumbnail;
    private String[] addressIds;
    private DataCategory category;
    private String modelId;
    private String likes;

    /**
     * The arguments come in a different order from the fields: category, model id, address ids,
     * thumbnail, title, likes.
     */
    public AddressDisplayItem(DataCategory category, String modelId, String[] addressIds, String thumbnail, String title,
            String likes) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.category = category;
        this.modelId = modelId;
        this.addressIds = addressIds;
        this.likes = likes;
    }

    public String getTitle() {
        return title;
    }

    public DataCategory getCategory() {
        return category;
    }

    public String getModelId() {
        return modelId;
    }

    /**
     * Returns the stored array itself, so changes made through it are seen by everyone holding
     * this object.
     */
    public String[] getAddressIds() {
        return addressIds;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLikes() {
        return likes;
    }
}
