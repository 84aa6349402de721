/*
 * Stores a string preference through the application-wide context, so callers need no Context of
 * their own.
 */
package com.dorromex.styk.util;

import com.dorromex.styk.KBXTApplication;

public class PreferenceUtils {

    public static void putString(String key, String value) {
        PreferencesUtils.putString(KBXTApplication.context, key, value);
    }
}
