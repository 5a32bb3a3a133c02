package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseData;

/**
 * 学习统计返回的数据
 */

public class StudyInfo extends BaseData{
	
	public StudyInfoData rpbd;
	
	/**
	 * Holder of study statistics. Values come from the response as is, and nothing here computes
	 * or checks them.
	 */
	public class StudyInfoData{
		private String nick;//昵称
		private String himg;//头像
		
		private int ucl;//未完成完课数
		private int unl;//未完成节数
		private int ucsn;//未完成套课数
		private int unsn;//未完成单科数
		

		
		public float getLearnTotalHours() {
			return learnTotalHours;
		}
		public void setLearnTotalHours(float learnTotalHours) {
			this.learnTotalHours = learnTotalHours;
		}
		public String getHimg() {
			return himg;
		}
		public void setHimg(String himg) {
			this.himg = himg;
		}
		public String getNick() {
			return nick;
		}
		public void setNick(String nick) {
			this.nick = nick;
		}
		public long getWtsd() {
			return wtsd;
		}
		public void setWtsd(long wtsd) {
			this.wtsd = wtsd;
		}
		/**
		 * @return the ucl
		 */
		public int getUcl() {
			return ucl;
		}
		/**
		 * @param ucl the ucl to set
		 */
		public void setUcl(int ucl) {
			this.ucl = ucl;
		}
		/**
		 * @return the unl
		 */
		public int getUnl() {
			return unl;
		}
		/**
		 * @param unl the unl to set
		 */
		public void setUnl(int unl) {
			this.unl = unl;
		}
		/**
		 * @return the ucsn
		 */
		public int getUcsn() {
			return ucsn;
		}
		/**
		 * @param ucsn the ucsn to set
		 */
		public void setUcsn(int ucsn) {
			this.ucsn = ucsn;
		}
		/**
		 * @return the unsn
		 */
		public int getUnsn() {
			return unsn;
		}
		/**
		 * @param unsn the unsn to set
		 */
		public void setUnsn(int unsn) {
			this.unsn = unsn;
		}
		/**
		 * @return the lct
		 */
		public int getLct() {
			return lct;
		}
		/**
		 * @param lct the lct to set
		 */
		public void setLct(int lct) {
			this.lct = lct;
		}
		/**
		 * @return the ltsd
		 */
		public long getLtsd() {
			return ltsd;
		}
		/**
		 * @param ltsd the ltsd to set
		 */
		public void setLtsd(long ltsd) {
			this.ltsd = ltsd;
		}
		/**
		 * @return the bcms
		 */
		public String getBcms() {
			return bcms;
		}
		/**
		 * @param bcms the bcms to set
		 */
		public void setBcms(String bcms) {
			this.bcms = bcms;
		}
		/**
		 * @return the drtul
		 */
		public String getDrtul() {
			return drtul;
		}
		/**
		 * @param drtul the drtul to set
		 */
		public void setDrtul(String drtul) {
			this.drtul = drtul;
		}

		/**
		 * Fields are declared after the accessors; for fields, Java permits this order.
		 */
		private long wtsd;
		/**
		 * A float, unlike the integer counters, so fractional hours are kept.
		 */
		private float learnTotalHours;
		private long ltsd; // 上次学习时间
		private String bcms;
		private String drtul;
		private int lct; // 学习的课程数量
	}
	
	
}
