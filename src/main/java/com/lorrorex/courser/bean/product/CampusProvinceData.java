package com.lorrorex.courser.bean.product;

import java.io.Serializable;

/**
 * 有校区的省份：省份编码、名称与该省的校区数。
 */
public class CampusProvinceData implements Serializable {

    private String provinceCode;
    private String provinceName;
    private int schoolCount;

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getSchoolCount() {
        return schoolCount;
    }

    public void setSchoolCount(int schoolCount) {
        this.schoolCount = schoolCount;
    }
}
