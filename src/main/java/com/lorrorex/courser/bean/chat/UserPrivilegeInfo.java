/*
 * Payload type for a user's chat privileges. DataBean is passed as the type argument of
 * BaseDataV2. It groups three separately defined parts: a DazzleColorFontBean, a UserLevelBean and
 * a UserSkinBean. DataBean only stores and returns these references, so any part that is never set
 * stays null and callers must check each one.
 */
package com.lorrorex.courser.bean.chat;

import com.lorrorex.base.bean.BaseDataV2;
import com.lorrorex.lx_gold.bean.UserSkinBean;

public class UserPrivilegeInfo extends BaseDataV2<UserPrivilegeInfo.DataBean> {


    public static class DataBean {

        private DazzleColorFontBean dazzleColorFont;
        private UserLevelBean userLevel;
        private UserSkinBean userSkin;

        public DazzleColorFontBean getDazzleColorFont() {
            return dazzleColorFont;
        }

        public void setDazzleColorFont(DazzleColorFontBean dazzleColorFont) {
            this.dazzleColorFont = dazzleColorFont;
        }

        public UserLevelBean getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(UserLevelBean userLevel) {
            this.userLevel = userLevel;
        }

        public UserSkinBean getUserSkin() {
            return userSkin;
        }

        public void setUserSkin(UserSkinBean userSkin) {
            this.userSkin = userSkin;
        }


    }
}
