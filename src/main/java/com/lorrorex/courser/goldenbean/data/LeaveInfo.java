/*
 * Holds one bottle's BottleType, three long timestamps and a message. The type is never set
 * directly: setBottleType takes an int code and BottleType.fromLeave maps it to a constant, which
 * carries drawable resource ids. Times are stored as given, with no unit or order checks.
 */
package com.lorrorex.courser.goldenbean.data;

import com.lorrorex.courser.R;

public class LeaveInfo {
	
	private BottleType bottleType;
	
	private long createTime;

	private long readTime;

	private long expireTime;
	
	private String message;
	
	public BottleType getBottleType() {
		return bottleType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Leaves bottleType and message null and all three times at zero until setters run.
	 */
	public LeaveInfo() {
		super();
	}

	/**
	 * Sets only the times; bottleType and message stay null.
	 */
	public LeaveInfo(long createTime, long readTime, long expireTime) {
		super();
		this.createTime = createTime;
		this.readTime = readTime;
		this.expireTime = expireTime;
	}

	/**
	 * Takes a code, not a constant: 4 becomes ruby, and an unknown code such as 0 or 9 becomes
	 * glass.
	 */
	public void setBottleType(int leave) {
		this.bottleType = BottleType.fromLeave(leave);
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setReadTime(long readTime) {
		this.readTime = readTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getReadTime() {
		return readTime;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public enum BottleType {
		/**
		 * glass has 0 for both update resources, a value Android never assigns as a resource id.
		 */
		glass(1, R.drawable.bottle_glass, 0, 0), 
		crystal(2, R.drawable.crystal_icon, R.drawable.white, R.drawable.medal_white_icon), 
		violet(3, R.drawable.purple_icon, R.drawable.purple, R.drawable.medal_purple_icon), 
		ruby(4, R.drawable.red_icon, R.drawable.red, R.drawable.medal_red_icon), 
		sapphire(5, R.drawable.blue_icon, R.drawable.blue, R.drawable.medal_blue_icon), 
		emerald(6, R.drawable.green_icon, R.drawable.green, R.drawable.medal_green_icon), 
		multicolored(7, R.drawable.colour_icon, R.drawable.yellow, R.drawable.medal_yellow_icon);

		private int leave;
		private int bottleRes;
		private int updateBackgroundRes;
		private int updateIconRes;

		private BottleType(int leave, int bottleRes, int updateBackgroundRes, int updateIconRes) {
			this.leave = leave;
			this.bottleRes = bottleRes;
			this.updateBackgroundRes = updateBackgroundRes;
			this.updateIconRes = updateIconRes;
		}

		public int getLeave() {
			return leave;
		}

		public int getBottleRes() {
			return bottleRes;
		}

		public int getUpdateBackgroundRes() {
			return updateBackgroundRes;
		}

		public int getUpdateIconRes() {
			return updateIconRes;
		}

		@Override
		public String toString() {
			return "BottleLeave{" + "leave=" + leave + ", bottleRes=" + bottleRes + ", updateBackgroundRes=" + updateBackgroundRes + ", updateIconRes="
					+ updateIconRes + '}';
		}

		/**
		 * Maps codes 1 to 7 to their constants, matching each constant's leave value; every other
		 * int, negative ones included, falls back to glass, so the result is never null.
		 */
		public static BottleType fromLeave(int leave) {
			switch (leave) {
			case 1:
				return glass;
			case 2:
				return crystal;
			case 3:
				return violet;
			case 4:
				return ruby;
			case 5:
				return sapphire;
			case 6:
				return emerald;
			case 7:
				return multicolored;
			default:
				return glass;
			}
		}
	}
	
	public int getLevel() {
		return 0;
	}
}
