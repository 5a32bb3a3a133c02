/*
 * Event carrying a list of selected photo strings under an event key, plus a selectUploadType
 * flag. Two build overloads create it, and only one of them sets the flag.
 */
package com.lorrorex.courser.eventbus.cafe;

import com.lorrorex.base.event.EventBase;

import java.util.List;

public class AlbumPhotoSelectEvent extends EventBase {

    public List<String> photos;

    public boolean selectUploadType = false;

    /**
     * selectUploadType keeps its default of false here. Use the three-argument build to set it.
     */
    public static AlbumPhotoSelectEvent build(String key, List<String> photos){
        AlbumPhotoSelectEvent event = new AlbumPhotoSelectEvent();
        event.eventKey = key;
        event.photos = photos;
        return event;
    }

    public static AlbumPhotoSelectEvent build(String key, List<String> photos, boolean selectUploadType){
        AlbumPhotoSelectEvent event = new AlbumPhotoSelectEvent();
        event.eventKey = key;
        event.photos = photos;
        event.selectUploadType = selectUploadType;
        return event;
    }

    @Override
    public String toString() {
        return "AlbumPhotoSelectEvent{" +
                "photos=" + photos +
                ", selectUploadType=" + selectUploadType +
                '}';
    }
}
