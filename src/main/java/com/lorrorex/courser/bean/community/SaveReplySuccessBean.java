/*
 * Reply-save response that counts as successful only when the inherited check passes and rpbd is
 * true.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

/**
 * 描述：存储评论成功
 */
public class SaveReplySuccessBean extends BaseData {


    public boolean rpbd;
    public String rpds;
    public String rped;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && rpbd;
    }
}
