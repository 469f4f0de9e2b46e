package com.sysaria.update;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * 解析服务器上的version.xml
 */
public class ParseXmlUpdate {

	public static VersionInfo getUpdateInfo(InputStream inStream) throws Exception {
		VersionInfo info = new VersionInfo();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inStream, "UTF-8");
		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if ("versionCode".equals(name)) {
					info.setVersionCode(parser.nextText());
				} else if ("displayMessage".equals(name)) {
					info.setDisplayMessage(parser.nextText());
				} else if ("downloadURL".equals(name)) {
					info.setDownloadURL(parser.nextText());
				} else if ("apkName".equals(name)) {
					info.setApkName(parser.nextText());
				}
			}
			type = parser.next();
		}
		inStream.close();
		return info;
	}
}
