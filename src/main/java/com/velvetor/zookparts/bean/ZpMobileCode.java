/*
 * Holds the reply to a login code request as Gson reads it from JSON, with plain accessors and no
 * checks.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 登陆验证码信息返回bean类
 */
public class ZpMobileCode {
	/**
	 * flag and rand are longs, so values past the int range, such as 3000000000, still read
	 * without overflow; a fractional value makes Gson fail the parse.
	 */
	@Expose(serialize = false)  
	@SerializedName("flag")  
	private long flag;
	
	@Expose(serialize = false)  
	@SerializedName("info")  
	private String info;
	
	
	/**
	 * Holds the address text as sent, with no URL check made.
	 */
	@Expose(serialize = false)  
	@SerializedName("pic")  
	private String pic;  //图片地址
	
	@Expose(serialize = false)  
	@SerializedName("timesign")  
	private String timesign;
	
	@Expose(serialize = false)  
	@SerializedName("rand")  
	private long rand;

	public long getFlag() {
		return flag;
	}

	public void setFlag(long flag) {
		this.flag = flag;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTimesign() {
		return timesign;
	}

	public void setTimesign(String timesign) {
		this.timesign = timesign;
	}

	public long getRand() {
		return rand;
	}

	public void setRand(long rand) {
		this.rand = rand;
	}

}
