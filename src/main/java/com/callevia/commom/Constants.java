/*
 * Shared string keys: broadcast action names, extra keys for broadcast payloads, and the
 * SharedPreferences file name that StorageUtil uses.
 */
package com.callevia.commom;

public class Constants {

    //广播接收器action
    public static String BC_ACTION_SOCKET = "socket";
    public static String BC_ACTION_FACERECOG = "faceRecog";
    public static String BC_ACTION_REFRESHVISIT = "refreshVisit";
    public static String BC_ACTION_ORDERPAY = "orderPay";

    //传递广播参数
    public static String IS_INITSHARESDK = "isInitShareSDK";
    public static String DOMAIN = "domain";
    /**
     * FaceRecogActivity puts the event name under BC_EMIT and the payload under BC_OBJ.
     */
    public static String BC_EMIT = "emit";
    public static String BC_OBJ = "obj";

    public static String STORAGE_NAME = "user";
}
