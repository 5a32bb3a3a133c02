package com.lorrorex.im.payload;

import com.lorrorex.im.model.LXUserIdName;

import java.util.List;

/**
 * 用户列表 payload
 */
public class UserIdListPayload extends BasePayload<List<LXUserIdName>> {

}
