/* Stands in for the FTDI D2XX USB-serial driver that the USB ECG recorder is reached through. */
package com.ecgsdk.driver;

public class DriverInfo {
    public static String d2xxVersion = "stand-in";
}
