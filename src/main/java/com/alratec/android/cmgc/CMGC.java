/*
 * Startup hook whose only work is loading the native library megjb.
 */
package com.alratec.android.cmgc;

public class CMGC
{
    public static void onApplicationStartup()
    {
		System.loadLibrary("megjb");
    }
}
