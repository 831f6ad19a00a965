/*
 * Holds fixed settings the app shares: the REST server base, the image host that FileUtils builds
 * and matches image URLs against, upload, poster and image addresses, a settings store name and a
 * date pattern.
 */
package com.velvetor.zookparts.utils;

public class Constants {
    public static final String Camera_seva_url = "/";
    public static final String SERVER_BASE_URL = "http://www.shop.example/rest";
    public static final String QINIU_HOST = "http://cdn.shop.example";
    public static final String SETTINGS_SP_NAME = "settings";
    public static final String SQL_DATA_FORMAT = "yyyy-MM-dd";
    public static final String SERVER_POSTER_URL = "http://www.shop.example/wx/poster.html?psid=";
    public static final String PIC_UP_URL = "http://www.shop.example/rest/common/upload";
    public static final String OTHER_IMG_URL = "http://www.shop.example/upl_imags";

}
