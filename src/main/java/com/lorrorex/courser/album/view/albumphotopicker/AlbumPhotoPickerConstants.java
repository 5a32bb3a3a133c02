/*
 * Holds the album photo picker's intent extra names, its mode and preview codes, and the selection
 * state that its screens share through static fields. That state outlives any one screen:
 * photoList, selectedList, the counts, currentIndex and eventKey keep their values until some code
 * reassigns them, because nothing here resets them. getInstance hands out one shared object, but
 * every field is static, so the instance adds nothing to read.
 */
package com.lorrorex.courser.album.view.albumphotopicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker state lives in static fields for the whole process; the KEY_ constants are intent extra
 * names.
 */
public class AlbumPhotoPickerConstants {
    /**
     * Mode codes 0, 1 and 2; any check on a mode compares against these, so they must stay
     * distinct.
     */
    public static final int MODE_VIEW = 0;
    public static final int MODE_PICK = 1;
    public static final int MODE_CAMERA = 2;

    // intent parameter key
    public static final String KEY_PHOTO_LIST = "photolist";
    public static final String KEY_BROWSER_MODE = "browsermode";
    public static final String KEY_PHOTO_INDEX = "photoindex";
    public static final String KEY_PHOTO_SELECT_LIST = "photoselectlist";
    public static final String KEY_MAX_SELECT_NUM = "maxselectphotonum";
    public static final String KEY_EVENT_KEY = "eventkey";
    public static final String KEY_JUMP_FROM_INTERNAL = "jumpfrominternal";

    public static final int DEFAULT_MAX_SELECT_COUNT = 9;

    /**
     * One list object for the whole process; clearing it, or assigning a new list, affects every
     * later read of the field.
     */
    public static List<PhotoItem> photoList = new ArrayList<PhotoItem>();

    /**
     * Starts at DEFAULT_MAX_SELECT_COUNT, 9, until something assigns it.
     */
    public static int maxSelectCount = DEFAULT_MAX_SELECT_COUNT;

    /**
     * Counted apart from preSelectedCount: with maxSelectCount 9 and preSelectedCount 3, only 6
     * more photos fit.
     */
    public static int selectedCount = 0;

    /**
     * Photos given as already chosen by the caller (photoselectlist); they count against
     * maxSelectCount.
     */
    public static int preSelectedCount = 0;

    /**
     * Photos selected so far, kept while the user moves between albums.
     */
    public static List<PhotoItem> selectedList = new ArrayList<PhotoItem>();

    /**
     * Event key of the selection confirmed in the photo browser.
     */
    public static final String BROADCAST_FINISH_SELECT_PHOTO = "album_photo_picker_finish_select_photo";

    public static int currentIndex = 0;

    public static String eventKey = "";

    public static final String KEY_UPLOAD_TYPE = "photo_upload_type";
    public static final String KEY_SHOW_TYPE = "photo_show_type";
    public static final String KEY_PREVIEW_TYPE = "param_extra_photo_preview_type";
    public static final int PREVIEW_MODE_NORMAL = 0;

    public static final int PREVIEW_MODE_EXTRA = 1;

    private static AlbumPhotoPickerConstants instance;

    private AlbumPhotoPickerConstants() {
    }

    /**
     * Lazy singleton with no locking; the instance has no fields of its own, since all state is
     * static.
     */
    public static AlbumPhotoPickerConstants getInstance() {
        if (instance == null) {
            instance = new AlbumPhotoPickerConstants();
        }
        return instance;
    }
}
