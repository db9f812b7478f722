/*
 * Mutable pair of an int status, which is 0 until set, and an API key string.
 */
package com.lanrivan.botmoteros.model;

public class LoginTokenId {

	private int status;
	private String apiKey;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}
}
