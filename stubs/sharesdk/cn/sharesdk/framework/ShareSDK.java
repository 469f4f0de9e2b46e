// A plain stand-in for the third-party ShareSDK social-sharing service, not a rebuild of it.
// It has only the members the app calls. Sharing goes through Android's own share chooser
// (see OnekeyShare), which needs no set-up, so starting and stopping have nothing to do.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
		// the system share chooser needs no initialisation
	}

	public static void stopSDK(Context context) {
		// nothing was started by initSDK, so nothing to release
	}

}
