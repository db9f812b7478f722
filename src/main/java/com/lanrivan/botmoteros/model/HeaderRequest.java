package com.lanrivan.botmoteros.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.lanrivan.botmoteros.R;

/**
 * Caller details assembled once in the constructor from build info, app resources and the
 * "profile" preferences.
 */
public class HeaderRequest {
	
	private String xCallerVersion;
	private String xCallerOSVersion;
	private String xCallerCountry;
	private String xCallerEnvironment;
	private String xCallerDevice;
	/**
	 * Static, so one value for all instances; the constructor does not touch it.
	 */
	public static String xCallerName = "urbanninja-android-app";
	
	
	/**
	 * @return the xCallerVersion
	 */
	public String getxCallerVersion() {
		return xCallerVersion;
	}
	/**
	 * @param xCallerVersion: the xCallerVersion to set @param xCallerVersion
	 */
	public void setxCallerVersion(String xCallerVersion) {
		this.xCallerVersion = xCallerVersion;
	}
	/**
	 * @return the xCallerOSVersion
	 */
	public String getxCallerOSVersion() {
		return xCallerOSVersion;
	}
	/**
	 * @param xCallerOSVersion: the xCallerOSVersion to set @param xCallerOSVersion
	 */
	public void setxCallerOSVersion(String xCallerOSVersion) {
		this.xCallerOSVersion = xCallerOSVersion;
	}
	/**
	 * @return the xCallerCountry
	 */
	public String getxCallerCountry() {
		return xCallerCountry;
	}
	/**
	 * @param xCallerCountry: the xCallerCountry to set @param xCallerCountry
	 */
	public void setxCallerCountry(String xCallerCountry) {
		this.xCallerCountry = xCallerCountry;
	}
	
	/**
	 * @return the xCallerEnvironment
	 */
	public String getxCallerEnvironment() {
		return xCallerEnvironment;
	}
	/**
	 * @param xCallerEnvironment: the xCallerEnvironment to set @param xCallerEnvironment
	 */
	public void setxCallerEnvironment(String xCallerEnvironment) {
		this.xCallerEnvironment = xCallerEnvironment;
	}
	/**
	 * @return the xCallerDevice
	 */
	public String getxCallerDevice() {
		return xCallerDevice;
	}
	/**
	 * @param xCallerDevice: the xCallerDevice to set @param xCallerDevice
	 */
	public void setxCallerDevice(String xCallerDevice) {
		this.xCallerDevice = xCallerDevice;
	}
	public HeaderRequest(Context context){
        // The split keeps only text before a space; this literal has none, so the version becomes
        // "v2.3.2".
        String[] versionCodeName = "2.3.2".split(" ");
        String device = Build.MANUFACTURER + " " + Build.MODEL;
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences("profile", Context.MODE_PRIVATE);
        String version = Build.VERSION.RELEASE;
        // Falls back to an empty string when no country code has been stored.
        String xCallerCountry = settings.getString(context.getResources().getString(R.string.sharedPreferences_country_code), "");
       // Read from resources, so it varies with the resource set packaged in the build.
       String xCallerEnvironment = context.getResources().getString(R.string.environment);


			setxCallerVersion("v" + versionCodeName[0]);
			setxCallerOSVersion(version);
			setxCallerCountry(xCallerCountry);
			setxCallerEnvironment(xCallerEnvironment);
			setxCallerDevice(device);


    }
}
