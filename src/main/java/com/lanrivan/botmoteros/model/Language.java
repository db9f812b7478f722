/*
 * Mutable pair of a language code and a name, with no checks on either.
 */
package com.lanrivan.botmoteros.model;

public class Language {

	private String language_code;
	private String name;

	public String getLanguage_code() {
		return language_code;
	}

	public void setLanguage_code(String language_code) {
		this.language_code = language_code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
