/*
 * Describes a list of live room skins given as the BaseDataV2 payload, each DataBean holding color
 * strings, image strings and a few identifying fields. Every field is private and reached through
 * plain getters and setters that store and return values unchanged, with no parsing of colors and
 * no loading of images. seq, skinId, skinName, thumbImage and defaultSkin sit beside the styling
 * fields in the same bean.
 */
package com.lorrorex.courser.bean.threescreen;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

/**
 * Declaring a concrete subclass records List<DataBean> as the generic superclass argument, where
 * reflection can read it at runtime.
 */
public class LiveRoomSkin extends BaseDataV2<List<LiveRoomSkin.DataBean>> {


    /**
     * Static nested, so it can be created without a LiveRoomSkin instance.
     */
    public static class DataBean {

        /**
         * Color fields are kept as raw strings in whatever form the response sends; no conversion
         * happens in this class.
         */
        private String coinCommonItemBGColor;
        /**
         * Image fields are plain strings as well; nothing here fetches or validates them.
         */
        private String coinTBGImage;
        private String coinTopItemNoSelectTextColor;
        private String coinTopItemRankTextColor;
        private String coinTopItemTextColor;
        /**
         * The fields prefixed cr form their own group of colors and images, each read and written
         * on its own.
         */
        private String crBaseMeAndTeacherTitleColor;
        private String crChatRoomImage;
        private String crFastReplyImage;
        private String crOnlyTeacherNormalImage;
        private String crOnlyTeacherSelectedImage;
        private String crOtherSendTitleColor;
        private String crPraiseMeImage;
        private String crTextColor;
        /**
         * Stays false when absent; its getter is isDefaultSkin, following the boolean bean naming.
         */
        private boolean defaultSkin;
        private String itemNormalBGColor;
        private String itemSelectedBGColor;
        private String playerCameraCoverImage;
        private String rankBGImage;
        /**
         * skinId is a String, so comparing two skins' ids needs equals rather than ==.
         */
        private String skinId;
        /**
         * seq stays 0 when the key is missing, so several skins without it all share the value 0.
         */
        private int seq;
        private String skinName;
        private String thumbImage;

        /**
         * Getters return the stored string, possibly null, so callers must handle a missing value
         * before using it.
         */
        public String getCoinCommonItemBGColor() {
            return coinCommonItemBGColor;
        }

        /**
         * Setters overwrite without checks; passing null clears the value.
         */
        public void setCoinCommonItemBGColor(String coinCommonItemBGColor) {
            this.coinCommonItemBGColor = coinCommonItemBGColor;
        }

        public String getCoinTBGImage() {
            return coinTBGImage;
        }

        public void setCoinTBGImage(String coinTBGImage) {
            this.coinTBGImage = coinTBGImage;
        }

        public String getCoinTopItemNoSelectTextColor() {
            return coinTopItemNoSelectTextColor;
        }

        public void setCoinTopItemNoSelectTextColor(String coinTopItemNoSelectTextColor) {
            this.coinTopItemNoSelectTextColor = coinTopItemNoSelectTextColor;
        }

        public String getCoinTopItemRankTextColor() {
            return coinTopItemRankTextColor;
        }

        public void setCoinTopItemRankTextColor(String coinTopItemRankTextColor) {
            this.coinTopItemRankTextColor = coinTopItemRankTextColor;
        }

        public String getCoinTopItemTextColor() {
            return coinTopItemTextColor;
        }

        public void setCoinTopItemTextColor(String coinTopItemTextColor) {
            this.coinTopItemTextColor = coinTopItemTextColor;
        }

        public String getCrBaseMeAndTeacherTitleColor() {
            return crBaseMeAndTeacherTitleColor;
        }

        public void setCrBaseMeAndTeacherTitleColor(String crBaseMeAndTeacherTitleColor) {
            this.crBaseMeAndTeacherTitleColor = crBaseMeAndTeacherTitleColor;
        }

        public String getCrChatRoomImage() {
            return crChatRoomImage;
        }

        public void setCrChatRoomImage(String crChatRoomImage) {
            this.crChatRoomImage = crChatRoomImage;
        }

        public String getCrFastReplyImage() {
            return crFastReplyImage;
        }

        public void setCrFastReplyImage(String crFastReplyImage) {
            this.crFastReplyImage = crFastReplyImage;
        }

        public String getCrOnlyTeacherNormalImage() {
            return crOnlyTeacherNormalImage;
        }

        public void setCrOnlyTeacherNormalImage(String crOnlyTeacherNormalImage) {
            this.crOnlyTeacherNormalImage = crOnlyTeacherNormalImage;
        }

        public String getCrOnlyTeacherSelectedImage() {
            return crOnlyTeacherSelectedImage;
        }

        public void setCrOnlyTeacherSelectedImage(String crOnlyTeacherSelectedImage) {
            this.crOnlyTeacherSelectedImage = crOnlyTeacherSelectedImage;
        }

        public String getCrOtherSendTitleColor() {
            return crOtherSendTitleColor;
        }

        public void setCrOtherSendTitleColor(String crOtherSendTitleColor) {
            this.crOtherSendTitleColor = crOtherSendTitleColor;
        }

        public String getCrPraiseMeImage() {
            return crPraiseMeImage;
        }

        public void setCrPraiseMeImage(String crPraiseMeImage) {
            this.crPraiseMeImage = crPraiseMeImage;
        }

        public String getCrTextColor() {
            return crTextColor;
        }

        public void setCrTextColor(String crTextColor) {
            this.crTextColor = crTextColor;
        }

        public boolean isDefaultSkin() {
            return defaultSkin;
        }

        public void setDefaultSkin(boolean defaultSkin) {
            this.defaultSkin = defaultSkin;
        }

        public String getSkinId() {
            return skinId;
        }

        public void setSkinId(String skinId) {
            this.skinId = skinId;
        }

        public String getItemNormalBGColor() {
            return itemNormalBGColor;
        }

        public void setItemNormalBGColor(String itemNormalBGColor) {
            this.itemNormalBGColor = itemNormalBGColor;
        }

        public String getItemSelectedBGColor() {
            return itemSelectedBGColor;
        }

        public void setItemSelectedBGColor(String itemSelectedBGColor) {
            this.itemSelectedBGColor = itemSelectedBGColor;
        }

        public String getPlayerCameraCoverImage() {
            return playerCameraCoverImage;
        }

        public void setPlayerCameraCoverImage(String playerCameraCoverImage) {
            this.playerCameraCoverImage = playerCameraCoverImage;
        }

        public String getRankBGImage() {
            return rankBGImage;
        }

        public void setRankBGImage(String rankBGImage) {
            this.rankBGImage = rankBGImage;
        }

        /**
         * Returns 0 both for an explicit 0 and for an absent key.
         */
        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getSkinName() {
            return skinName;
        }

        public void setSkinName(String skinName) {
            this.skinName = skinName;
        }

        public String getThumbImage() {
            return thumbImage;
        }

        public void setThumbImage(String thumbImage) {
            this.thumbImage = thumbImage;
        }

    }
}
