/*
 * Holds the result of one file upload and routes a returned URL or thumbnail to the media payload
 * that matches the extension in fileType. setUrl and setThumbnail classify through isImageData and
 * isAudioData, so fileType must be set first; a null payload or an unmatched type leaves
 * everything unchanged.
 */
package com.lorrorex.courser.bean.coffee;

public class UploadFileData {
    public boolean isSuccess = false;
    public String  filePath  = "";
    public String  fileType  = "";
    public PostAudioInfo audioData;
    public ImageInfo imageData;

    public void setUrl(String url) {
        if (isImageData()) {
            if (imageData != null) {
                imageData.url = url;
            }
        } else if (isAudioData()) {
            if (audioData != null) {
                audioData.url = url;
            }
        }
    }

    public void setThumbnail(ImageInfo imageInfo) {
        if (isImageData()) {
            if (imageData != null) {
                imageData.thumbnail = imageInfo;
            }
        }
    }

    public boolean isImageData() {
        // The comparison ignores case, so "PNG" and "Jpg" count as images, while any other
        // extension does not.
        return fileType.equalsIgnoreCase("png") || fileType.equalsIgnoreCase("jpg");
    }

    public boolean isAudioData() {
        if (fileType.equalsIgnoreCase("amr")) {
            return true;
        }

        return false;
    }

}
