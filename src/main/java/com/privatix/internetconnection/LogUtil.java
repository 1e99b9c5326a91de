/*
 * Provides a static log setup method that takes a tag; its body is empty.
 */
package com.privatix.internetconnection;

public class LogUtil {

    public static void initializeLog(String tag) {
    }
}
