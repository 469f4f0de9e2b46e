/*
 * Constants for the update check: the server base path and version file name that UpdateManager
 * joins into one URL, plus a package name.
 */
package com.sysaria.update;

/**
 * 
* 用于版本更新信息的配置管理,包括版本文件server地址，更新文件名，包名
 */
public class UpdateConfig {

    // 版本文件存放地址
    public final static String UPDATE_SERVER = "http://10.2.0.216:12341/AndroidApp/"; //本地

    // 版本文件名
    public final static String UPDATE_VERXML = "version.xml";
    public static final String PACKAGE_NAME = "com.jiaye.jiaehui";

}
