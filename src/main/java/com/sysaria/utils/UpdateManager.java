/*
 * Reads the installed version code and version name of the fixed package name given to
 * getPackageInfo, logs both, and returns only the code.
 */
package com.sysaria.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 
 * 类描述：更新类
 */
public class UpdateManager {

	//获取更新版本号
	public static int getVersionVode(Context context){//获取软件版本号，对应AndroidManifest.xml下android:versionCode 
			
			PackageInfo info;
			// Stays 0 when the lookup throws NameNotFoundException, so callers receive 0 instead
			// of an exception.
			int versionCode=0;
			String VersionName="";
					try {
						info = context.getPackageManager().
								getPackageInfo("com.sysaria.tewoodemo",0);
						versionCode=info.versionCode;
						VersionName=context.getPackageManager().
								getPackageInfo("com.sysaria.tewoodemo",0).versionName;
					
					} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					}
			  Log.e("versionCode", "-----"+versionCode);
			  Log.e("versionName", "-----"+VersionName);
			  return versionCode;
		   
		    }
	
	
}
