package com.rennonex.android.controller;

import com.rennonex.android.communication.WebServiceConstants;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Helper for the services that hand an answer body to Gson.fromJson.
 */
public final class GSON {

	private GSON() {
	}

	/**
	 * A reader over the given text, read as UTF-8.
	 */
	public static InputStreamReader getInputStreamReader(String response) {
		Charset charset = Charset.forName(WebServiceConstants.CHARSET_DEFAULT);
		return new InputStreamReader(new ByteArrayInputStream(response.getBytes(charset)), charset);
	}
}
