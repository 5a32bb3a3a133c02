/*
 * Response wrapper whose rpbd list holds per-subject permission entries for the user.
 */
package com.lorrorex.base.user;

import com.lorrorex.base.bean.BaseData;

import java.io.Serializable;
import java.util.List;

public class CommunityUserAuthorityResult extends BaseData implements Serializable {

    public List<CommunityUserAuthorityBean> rpbd;


}
