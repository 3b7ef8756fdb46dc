/*
 * Records a favorited item as its id plus the kind of activity it belongs to, stored by ORMLite
 * with the id as key, so each id appears once. It fills the grid-data contract with a category
 * derived from the activity type and blank subcategories.
 */
package com.lansaza.amazingfrance.comm.model;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.IGridData;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class FavoriteModel implements IGridData {
    @DatabaseField(id = true)
    private int afId;

    @DatabaseField
    private ActivityType activityType;

    /**
     * No-argument constructor that ORMLite uses to rebuild rows.
     */
    public FavoriteModel() {}

    public FavoriteModel(int id, ActivityType activityType) {
        this.afId = id;
        this.activityType = activityType;
    }

    public ActivityType getActivityType() {
        return activityType;
    }
    public void setActivityType(ActivityType activityType) { this.activityType = activityType; }

    public int getAFId() {
        return this.afId;
    }
    public void setAFId(Integer afId) { this.afId = afId; }

    public String getCategory() {
        return String.valueOf(this.getActivityType().get());
    }

    public String getSubCategory1() { return ""; }

    public String getSubCategory2() { return ""; }

    public String getSubCategory3() { return ""; }
}
