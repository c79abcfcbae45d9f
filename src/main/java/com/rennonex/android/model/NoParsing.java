package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Raw reply holder. Services that do not parse the body store the response text here unchanged
 * and callers read it back (and parse it themselves when needed). Never filled by Gson.
 */
public class NoParsing implements IModel, Serializable {

	private String Response;

	public String getResponse() {
		return Response;
	}

	public void setResponse(String response) {
		Response = response;
	}
}
