/*
 * A two-string body whose @SerializedName keys keep the snake_case JSON names fixed.
 */
package com.lorrorex.courser.bean.my.credit;

import com.google.gson.annotations.SerializedName;

public class AgreeInvitedBody {

    @SerializedName("user_join_id")
    public String user_join_id;

    @SerializedName("interaction_id")
    public String interaction_id;

    /**
     * Both parameters are Strings, so swapped arguments still compile.
     */
    public AgreeInvitedBody(String user_join_id, String interaction_id) {
        this.user_join_id = user_join_id;
        this.interaction_id = interaction_id;
    }

}
