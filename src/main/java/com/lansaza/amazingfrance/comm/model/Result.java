/*
 * Wraps one response for items of type T: the item list, the total size of files, and the ids
 * listed as deleted. Gson fills each field from the JSON key it is mapped to, and both lists start
 * empty, so a response without those keys still gives empty lists.
 */
package com.lansaza.amazingfrance.comm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic wrapper for the results of a request.
 * Includes total file size as well as set of deleted items
 */
public class Result<T> {
    /**
     * Read from the JSON "result" key; the empty default remains when the key is absent.
     */
    @Expose
    private List<T> result = new ArrayList<T>();
    /**
     * Boxed, so it stays null when total_files_size is absent.
     */
    @Expose
    @SerializedName("total_files_size")
    private Integer totalFilesSize;
    /**
     * Ids read from deleted_ids; the empty default means no deletions when the key is absent.
     */
    @Expose
    @SerializedName("deleted_ids")
    private List<Integer> deletedIds = new ArrayList<Integer>();

    public List<T> getResult() {
        return result;
    }

    /**
     * Stores the given list reference as is; passing null replaces the empty default.
     */
    public void setResult(List<T> result) {
        this.result = result;
    }

    public Integer getTotalFilesSize() {
        return totalFilesSize;
    }

    public void setTotalFilesSize(Integer totalFilesSize) {
        this.totalFilesSize = totalFilesSize;
    }

    public List<Integer> getDeletedIds() {
        return deletedIds;
    }

    public void setDeletedIds(List<Integer> deletedIds) {
        this.deletedIds = deletedIds;
    }
}
