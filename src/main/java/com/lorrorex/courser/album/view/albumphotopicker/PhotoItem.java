/*
 * Models a picker photo that can be compared and passed between screens. Three getter and setter
 * pairs all read and write the one selectIndex field, so adapters that use different names see the
 * same order.
 */
package com.lorrorex.courser.album.view.albumphotopicker;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One photo of the album picker: its MediaStore id, file path and thumbnail path, whether it is
 * selected and the order of its selection (a string, "1", "2" ..., null or "" when not selected).
 * It travels between the picker screens as an intent extra, so two items are equal when they name
 * the same file.
 */
public class PhotoItem implements Serializable {
    /**
     * A fixed value keeps serialized items readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public String id;
    public String path;
    public String thumbnailPath;
    public boolean selected = false;

    private String selectIndex;

    public String getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(String selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * The selection order under the name the photo wall adapter uses.
     */
    public String getSelectedIndex() {
        return selectIndex;
    }

    public void setSelectedIndex(String selectedIndex) {
        this.selectIndex = selectedIndex;
    }

    /**
     * The selection order under the name the album adapter sorts by.
     */
    public String getOrderKey() {
        return selectIndex;
    }

    public void setOrderKey(String orderKey) {
        this.selectIndex = orderKey;
    }

    /**
     * Only path counts: two items with the same path but a different id, selected flag or order
     * are equal, and two null paths are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoItem)) {
            return false;
        }
        PhotoItem other = (PhotoItem) o;
        return TextUtils.equals(path, other.path);
    }

    /**
     * Built from path alone to match equals; a null path hashes to 0.
     */
    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public String toString() {
        return "PhotoItem{id=" + id + ", path=" + path + ", selected=" + selected + ", selectIndex=" + selectIndex + '}';
    }
}
