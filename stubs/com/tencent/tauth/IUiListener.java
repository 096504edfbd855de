/* Stand-in for the QQ SDK's listener (the QQ SDK is not here). */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
