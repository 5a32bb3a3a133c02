/*
 * Carries a list of selected pictures for an error note; build stores the list reference unchanged
 * in the public imageList field. Each entry is an Image.
 */
package com.lorrorex.courser.eventbus.errorbook;

import com.lorrorex.base.event.EventBase;

import java.util.List;

public class ErrorNoteSelectPicEvent extends EventBase {

    public List<Image> imageList;

    private ErrorNoteSelectPicEvent(List<Image> imageList) {
        this.imageList = imageList;
    }

    public static ErrorNoteSelectPicEvent build(List<Image> imageList) {
        return new ErrorNoteSelectPicEvent(imageList);
    }


    /**
     * Holds one picture's local path, full image URL and thumbnail URL, all set together by the
     * constructor.
     */
    public static class Image {

        public String localPath;
        public String imageUrl;
        public String thumbUrl;


        public Image(String localPath, String imageUrl, String thumbUrl) {
            this.localPath = localPath;
            this.imageUrl = imageUrl;
            this.thumbUrl = thumbUrl;
        }
    }
}
