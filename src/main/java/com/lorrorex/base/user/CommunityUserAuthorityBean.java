/*
 * Serializable record of one subject's id, name and permission flag.
 */
package com.lorrorex.base.user;

import java.io.Serializable;

public class CommunityUserAuthorityBean implements Serializable {

    public int subjectId;
    public String subjectName;
    public boolean subjectJurisdiction;

}
