/*
 * Extends BaseData with a version string and a three-level region tree. ProviceBean entries hold
 * CityBean children, which hold Districts children, and every level carries an int rgid, a name
 * and an addr.
 */
package com.lorrorex.courser.bean.my;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class SchoolAddress extends BaseData{
    public String dver  ;
  
    /**
     * Gson fills this field from the JSON key rpbd rather than from the field name data.
     */
    @SerializedName("rpbd")
    public List<ProviceBean> data;
    public class ProviceBean{
        public int rgid ;
        public String name ;
        public String addr ;
        public List<CityBean> childs;
    }
    public class CityBean{
        public int rgid ;
        public String name ;
        public String addr ;
        public List<Districts> childs;
    }
   public class Districts{
       public int rgid ;
       public String name ;
       public String addr ;
   }
   
}
