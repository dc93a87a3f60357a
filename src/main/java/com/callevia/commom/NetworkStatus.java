/*
 * Three connectivity states: no network, mobile data, or Wi-Fi.
 */
package com.callevia.commom;

/**
 * 描述：网络状态枚举
 */

public enum NetworkStatus {
    NETWORK_NONE, NETWORK_MOBILE, NETWORK_WIFI
}
