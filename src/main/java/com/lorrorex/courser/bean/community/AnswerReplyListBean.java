/*
 * Holds a page of replies under one answer and turns each reply into display values. Author facts
 * come from the optional userInfoResponse with empty or false defaults, and text is normalized
 * through getString. getContent builds a styled line: for a reply aimed at another reply, it puts
 * "回复" and the target name in front of the text and colors that name with an app color resource.
 */
package com.lorrorex.courser.bean.community;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostImage;

import java.util.ArrayList;
import java.util.List;

public class AnswerReplyListBean extends BaseData {

    public RpbdBean rpbd = null;
    public String rpds = "";
    public String rped = "";

    public static class RpbdBean {
        public int cur = 0;
        public int siz = 0;
        public int tot = 0;
        public List<CotBean> cot = new ArrayList<CotBean>();

        public static class CotBean {
            public String answerId = "";
            public long createBy = 0;
            public long createTime = 0;
            public String replyContent = "";
            public String replyId = "";
            public String targetReplyId = "";
            public long targetUserId = 0;
            public String targetUserName = "";
            public UserInfoResponseBean userInfoResponse = null;


            private List<PostImage> replyImageEntity;

            public String getUserName()
            {
                if (userInfoResponse != null) {
                    return getString(userInfoResponse.getUserName());
                }

                return "";
            }

            public String getUserIcon() {
                if (userInfoResponse == null) {
                    return "";
                }
                return getString(userInfoResponse.getUserIcon());
            }

            public boolean isTeacher() {
                if (userInfoResponse == null) {
                    return false;
                }
                return userInfoResponse.isTeacher();
            }

            public boolean isFemale() {
                if (userInfoResponse == null) {
                    return false;
                }
                return userInfoResponse.isFemale();
            }

            /**
             * Returns the field itself when present, so a caller shares the bean's list; when the
             * field is null, it returns a new empty list.
             */
            public List<PostImage> getImageList() {
                if (replyImageEntity != null) {
                    return replyImageEntity;
                }
                return new ArrayList<>();
            }

            private boolean enableReport; //是否展示举报按钮

            public boolean isEnableReport() {
                return enableReport;
            }

            public void setEnableReport(boolean enableReport) {
                this.enableReport = enableReport;
            }

            /**
             * The plain content is returned when targetReplyId is empty or "-1". Otherwise the
             * text becomes "回复" plus the name, "：" and the content. The span starts at index 2,
             * after the two-character prefix, and ends after the name; a target name "ab" colors
             * indices 2 and 3, with an exclusive end at 4. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
             * inserted at either edge uncolored.
             */
            public SpannableStringBuilder getContent(Context con) {
                ForegroundColorSpan textColor = new ForegroundColorSpan(con.getResources().getColor(R.color.cl_ff0099ff));
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                String content = getString(replyContent);
                if (TextUtils.isEmpty(targetReplyId) || targetReplyId.equals("-1")) {
                    ssb.append(content);
                    return ssb;
                }
                // The concatenation is never empty, so the outer getString changes it only if the
                // whole text reads "null".
                content = getString("回复" + getString(targetUserName) + "：" + content);
                ssb.append(content);
                ssb.setSpan(textColor, 2, getString(targetUserName).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ssb;
            }


            public String getTime() {
                return DateTimeUtils.formatPostTime(createTime) + "";
            }

            /**
             * Maps null, the empty string and the text "null" in any case to ""; other text passes
             * through.
             */
            private String getString(String str) {
                if (TextUtils.isEmpty(str) || str.equalsIgnoreCase("null")) {
                    return "";
                } else {
                    return str;
                }
            }

            public String getReplyId() {
                return getString(replyId);

            }

            /**
             * Returns the author's tid, or 0 when user info is absent.
             */
            public long getTeacherId() {
                if (userInfoResponse != null) {
                    return userInfoResponse.tid;
                }
                return 0;
            }

            public String getUserId() {
                return userInfoResponse != null ? userInfoResponse.getUserId() + "" : "";
            }
        }

    }

    /**
     * Success also requires a parsed rpbd body.
     */
    @Override
    public boolean isSuccess()
    {
        return super.isSuccess() && rpbd != null;
    }
}
