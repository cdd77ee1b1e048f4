/*
 * Holds one quoted line: title, quote and sentence text, a client message id, a key, the author's
 * user id and avatar, the tribe id, and its like count and like state.
 */
package com.solrario.mtalk.domain.pojo;

public class Verse {
	private String title;
	private int tribeId;
	private String quote;
	private String msgidClient;
	private String avatar;
	/**
	 * Kept separate from isLiked, so setIsLiked leaves this count unchanged; changing one of them
	 * leaves the other as it was.
	 */
	private int likeNum;
	private int isLiked;  //0是未赞  1是已经赞
	private String sentence;
	/**
	 * A free-form string that this class sets only through setKey.
	 */
	private String key;
	private int userId;


	public int getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getMsgidClient() {
		return msgidClient;
	}

	public void setMsgidClient(String msgidClient) {
		this.msgidClient = msgidClient;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTribeId() {
		return tribeId;
	}

	public void setTribeId(int tribeId) {
		this.tribeId = tribeId;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public String getSentence() {
		return sentence;
	}

	public void setSentence(String sentence) {
		this.sentence = sentence;
	}

	public String getQuote() {
		return quote;
	}

	public void setQuote(String quote) {
		this.quote = quote;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
