/*
 * Mutable holder of five strings: a title, an image URL, a URL, a brand and a code. Each is set
 * and read as given, with no checks.
 */
package com.lanrivan.botmoteros.model;

public class GlobalConfig {

	private String title;
	private String urlImage;
	private String url;
	private String brand;
	private String code;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrlImage() {
		return urlImage;
	}

	public void setUrlImage(String urlImage) {
		this.urlImage = urlImage;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
