/*
 * Declares a view that shows upload progress, the uploaded ImageUploadedData and toasts. It also
 * declares a second view that is handed the image File to work with.
 */
package com.lorrorex.courser.errorbook.contract;

import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.errorbook.ImageUploadedData;

import java.io.File;

public interface ImageUploadContract {

    interface ImageUploadView extends Tagged {
        void showUploading();

        void showUploaded(ImageUploadedData data);

        void hideUploading();

        void showToast(String message, ToastManager.TOAST_TYPE failed);
    }

    interface ImageFileView extends Loadable {
        void setImageFile(File cropFile);
    }
}
