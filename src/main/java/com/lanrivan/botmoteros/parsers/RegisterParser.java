package com.lanrivan.botmoteros.parsers;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterParser {

	private JSONObject content;

	public RegisterParser(JSONObject c) {
		content = c;
	}

	/**
	 * The register answer's "status", or null when it has none.
	 */
	public String getStatus() {
		try {
			return content.getString("status");
		} catch (JSONException e) {
			return null;
		}
	}
}
