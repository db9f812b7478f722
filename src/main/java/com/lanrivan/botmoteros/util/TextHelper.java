/*
 * Reads an HTTP response body, or any stream, fully into a UTF-8 string; a response with no entity
 * gives an empty string.
 */
package com.lanrivan.botmoteros.util;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TextHelper {

	public static String GetText(HttpResponse response) throws IOException {
		HttpEntity entity = response.getEntity();
		if (entity == null) {
			return "";
		}
		return GetText(entity.getContent());
	}

	public static String GetText(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		try {
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			// The stream is closed even when a read throws.
			in.close();
		}
		return out.toString("UTF-8");
	}
}
