/*
 * Holds an integer identifier for the app name string in a nested class that cannot be
 * instantiated.
 */
package com.dalvanex.blesdk;

public final class BleSdkResources {

    public static final class string {
        public static final int app_name = 2131689726;

        private string() {
        }
    }

    private BleSdkResources() {
    }
}
