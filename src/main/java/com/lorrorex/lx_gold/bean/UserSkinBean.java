/*
 * Mutable holder of a skin's presentation settings: colour strings, image addresses passed to
 * ImageLoader.url, plus identity and ordering fields. ChatGoldContainView reads four colour fields
 * to style its tabs, passing each through StringUtils.completeColor before Color.parseColor.
 * GoldCoinRankView picks one of two background image fields and hands the whole object to both of
 * its adapters. Every field stays null, false or zero until its setter runs. The views treat a
 * null skin, or a colour that is empty after completion, as a cue to use their resource colours.
 */
package com.lorrorex.lx_gold.bean;

public class UserSkinBean{

	private String coinCommonItemBGColor;
	/**
	 * Background image that GoldCoinRankView loads into rankBg for every fragment type except
	 * head_teacher.
	 */
	private String coinTBGImage;
	/**
	 * Text colour of unselected tabs in ChatGoldContainView.setCurrentIndex. An empty value after
	 * completeColor falls back to the unselected-text resource colour, while a non-empty value
	 * that Color.parseColor cannot read throws IllegalArgumentException.
	 */
	private String coinTopItemNoSelectTextColor;
	private String coinTopItemRankTextColor;
	/**
	 * Text colour of the selected tab in ChatGoldContainView.setCurrentIndex, under the same
	 * empty-means-default and must-parse rules.
	 */
	private String coinTopItemTextColor;
	private String crBaseMeAndTeacherTitleColor;
	private String crChatRoomImage;
	private String crFastReplyImage;
	private String crOnlyTeacherNormalImage;
	private String crOnlyTeacherSelectedImage;
	private String crOtherSendTitleColor;
	private String crPraiseMeImage;
	private String crTextColor;
	private boolean defaultSkin;
	private String id;
	/**
	 * Background colour of unselected tabs; an empty completed value falls back to the unselected
	 * background resource.
	 */
	private String itemNormalBGColor;
	/**
	 * Background colour of the selected tab; an empty completed value falls back to the selected
	 * background resource.
	 */
	private String itemSelectedBGColor;
	private String playerCameraCoverImage;
	/**
	 * Background image used by GoldCoinRankView only when its fragment type equals head_teacher.
	 */
	private String rankBGImage;
	private int seq;
	private String skinName;
	private String thumbImage;

	public String getCoinCommonItemBGColor() {
		return coinCommonItemBGColor;
	}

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
