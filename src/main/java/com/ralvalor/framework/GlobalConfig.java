/*
 * Both fields stay null until some code assigns them.
 */
package com.ralvalor.framework;

/**
 * Values every request carries, filled in once they are known.
 */
public class GlobalConfig {
    public static String appVersion;
    public static String deviceId;
}
