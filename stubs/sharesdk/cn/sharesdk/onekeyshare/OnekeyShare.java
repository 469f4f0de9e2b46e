// A plain stand-in for the third-party ShareSDK social-sharing service (its OnekeyShare panel),
// not a rebuild of it. show() hands the title, text and url to the system share chooser.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String title;
	private String titleUrl;
	private String text;
	private String imagePath;
	private String url;

	public OnekeyShare() {
	}

	public void disableSSOWhenAuthorize() {
		// the system chooser never signs in to a social platform, so there is no SSO to turn off
	}

	public void setTitle(String title) {
		this.title = title;
	}

	// kept for the caller; a text/plain share carries no title link
	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	// kept for the caller; a text/plain share carries no image
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		// the link is added to the text unless the text already holds it
		send.putExtra(Intent.EXTRA_TEXT, text.contains(url) ? text : text + " " + url);
		context.startActivity(Intent.createChooser(send, title));
	}

}
