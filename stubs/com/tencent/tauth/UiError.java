/* Stand-in for the QQ SDK's error answer (the QQ SDK is not here). */
package com.tencent.tauth;

public class UiError {
	public String errorDetail;

	public UiError(String errorDetail) {
		this.errorDetail = errorDetail;
	}

	/** What every request gets here: the QQ app is not on this device. */
	public static UiError notInstalled() {
		return new UiError("QQ is not installed");
	}
}
