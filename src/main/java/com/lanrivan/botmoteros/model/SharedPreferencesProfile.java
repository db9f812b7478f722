/*
 * Holds app-wide values as public static mutable strings, shared by every caller in the process;
 * they start null, and any class can overwrite them at any time.
 */
package com.lanrivan.botmoteros.model;

public class SharedPreferencesProfile {

    public static String textMessage;
    public static String globalConfigurationTitle;
    public static String globalConfigurationImage;
    public static String globalConfigurationUrl;
    public static String globalConfigurationLoaded;
    public static String currencySymbolPosition;
    public static String currencySymbol;
    public static String currencySymbolIso;
    public static String forceUpgrade;
    public static String languageCode;
    public static String languageName;
    public static String defaultLanguageId;

}
