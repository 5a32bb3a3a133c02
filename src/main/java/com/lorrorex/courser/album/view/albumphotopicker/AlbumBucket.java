/*
 * Holds one image folder's name, its photo list and a running photo count.
 */
package com.lorrorex.courser.album.view.albumphotopicker;

import java.util.List;

public class AlbumBucket {
    public int count = 0;
    public String name;
    public List<PhotoItem> photos;
}
