/*
 * Describes a picture change inside an error note: the target id, the original URL, the uploaded
 * image data, and an event key. Instances come only from the nested Builder, whose setters each
 * return the builder so calls can be chained. builder() and createErrorNoteEditPicEvent() build
 * the event from the builder's current values in the same way.
 */
package com.lorrorex.courser.eventbus.errorbook;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.bean.errorbook.ImageUploadedData;

public class ErrorNoteEditPicEvent extends EventBase {

    public String targetId;
    public String originUrl;
    public ImageUploadedData data;

    private ErrorNoteEditPicEvent(String eventKey, String targetId, String originUrl, ImageUploadedData data) {
        this.targetId = targetId;
        this.originUrl = originUrl;
        this.data = data;
        // The key goes through the inherited setter rather than a direct assignment; if
        // setEventKey was never called on the builder, null is passed here.
        setEventKey(eventKey);
    }

    /**
     * Delegates to builder(), so the event takes whatever values the builder holds at this moment.
     */
    public static ErrorNoteEditPicEvent build(Builder builder) {
        return builder.builder();
    }

    public static class Builder {
        private String eventKey;
        private String targetId;
        private String originUrl;
        private ImageUploadedData data;


        public Builder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }


        public Builder setOriginUrl(String originUrl) {
            this.originUrl = originUrl;
            return this;
        }


        public Builder setData(ImageUploadedData data) {
            this.data = data;
            return this;
        }

        public ErrorNoteEditPicEvent builder() {
            return new ErrorNoteEditPicEvent(eventKey, targetId, originUrl, data);
        }

        public Builder setEventKey(String eventKey) {
            this.eventKey = eventKey;
            return this;
        }

        /**
         * Same construction as builder(), so either method gives an equivalent event.
         */
        public ErrorNoteEditPicEvent createErrorNoteEditPicEvent() {
            return new ErrorNoteEditPicEvent(eventKey, targetId, originUrl, data);
        }
    }
}
