/*
 * Wraps one group id string in a public field that callers may reassign.
 */
package com.lorrorex.courser.studycenter.bean;

public class BusinessInfoBean {
    public String strGroupId ;
    public BusinessInfoBean(String  strGroupId){
       this.strGroupId = strGroupId ;
    }
}
