package com.iflytek.cloud;

/**
 * Stand-in for the speech service's error.
 */
public class SpeechError {
	private final int code;
	private final String description;

	public SpeechError(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public int getErrorCode() {
		return code;
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? description + " (" + code + ")" : description;
	}
}
