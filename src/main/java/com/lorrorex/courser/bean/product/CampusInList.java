package com.lorrorex.courser.bean.product;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * 校区列表中的一个校区。Serializable, because the campus list goes into an Intent.
 */
public class CampusInList implements Serializable {

    /**
     * 校区营业中
     */
    public static final int STATUS_OPEN = 2;

    private String schoolId;
    private String name;
    private String address;
    /**
     * 距当前位置的距离（公里），0 表示未知
     */
    private double distance;
    private String latitude;
    private String longitude;
    private List<String> phoneList;
    private int status;
    private Image schoolThumbnailPicture;
    private String schoolDetailUrl;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * The distance with one decimal and its unit, e.g. "3.2km".
     */
    public String getDistanceWithKm() {
        return String.format(Locale.getDefault(), "%.1fkm", distance);
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Image getSchoolThumbnailPicture() {
        return schoolThumbnailPicture;
    }

    public void setSchoolThumbnailPicture(Image schoolThumbnailPicture) {
        this.schoolThumbnailPicture = schoolThumbnailPicture;
    }

    public String getSchoolDetailUrl() {
        return schoolDetailUrl;
    }

    public void setSchoolDetailUrl(String schoolDetailUrl) {
        this.schoolDetailUrl = schoolDetailUrl;
    }
}
