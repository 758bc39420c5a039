package com.selnenix.mobileemr;

/**
 * The application-wide state under the name part of the screens use; every field lives in
 * CommonUtils.
 */
public class AppGlobals extends CommonUtils {
}
