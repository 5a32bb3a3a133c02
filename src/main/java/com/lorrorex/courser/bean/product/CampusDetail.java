package com.lorrorex.courser.bean.product;

import java.util.List;

/**
 * 校区详情
 */
public class CampusDetail {

    private String schoolId;
    private String name;
    private String address;
    private double latitude;
    private double longitude;
    private List<String> phoneList;
    /**
     * 2：营业中
     */
    private int status;
    private String serviceTime;
    private String schoolDesc;
    private String schoolShareUrl;
    private String appPublicityVideoUrl;
    private List<Image> appCarouselPictures;
    private List<Image> schoolLandscapePictures;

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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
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

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getSchoolDesc() {
        return schoolDesc;
    }

    public void setSchoolDesc(String schoolDesc) {
        this.schoolDesc = schoolDesc;
    }

    public String getSchoolShareUrl() {
        return schoolShareUrl;
    }

    public void setSchoolShareUrl(String schoolShareUrl) {
        this.schoolShareUrl = schoolShareUrl;
    }

    public String getAppPublicityVideoUrl() {
        return appPublicityVideoUrl;
    }

    public void setAppPublicityVideoUrl(String appPublicityVideoUrl) {
        this.appPublicityVideoUrl = appPublicityVideoUrl;
    }

    public List<Image> getAppCarouselPictures() {
        return appCarouselPictures;
    }

    public void setAppCarouselPictures(List<Image> appCarouselPictures) {
        this.appCarouselPictures = appCarouselPictures;
    }

    public List<Image> getSchoolLandscapePictures() {
        return schoolLandscapePictures;
    }

    public void setSchoolLandscapePictures(List<Image> schoolLandscapePictures) {
        this.schoolLandscapePictures = schoolLandscapePictures;
    }
}
