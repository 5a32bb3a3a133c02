// Stand-in for lzy imagepicker (com.lzy.imagepicker.b_2: ImagePicker under its obfuscated name), which is
// not served: the picker's settings, read by ImageGridActivity.
package com.lzy.imagepicker;

import com.lzy.imagepicker.b.a_2;

public class b_2 {

    /** Result code of ImageGridActivity when pictures were picked. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Result extra: ArrayList of com.lzy.imagepicker.a.b. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static b_2 instance;

    private a_2 imageLoader;
    private boolean multiMode = true;
    private boolean showCamera = true;
    private int selectLimit = 9;
    private boolean crop = true;

    /** getInstance */
    public static synchronized b_2 a() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    /** setImageLoader */
    public void a(a_2 loader) {
        this.imageLoader = loader;
    }

    /** setMultiMode */
    public void a(boolean multiMode) {
        this.multiMode = multiMode;
    }

    /** setCrop */
    public void b(boolean crop) {
        this.crop = crop;
    }

    /** setShowCamera */
    public void c(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /** setSelectLimit */
    public void a(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public a_2 getImageLoader() {
        return imageLoader;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }
}
