/*
 * Replaces InetAddresses.isNumericAddress under Robolectric, so that only literal IPv4 or IPv6
 * text counts as numeric.
 */
package com.lorrorex.courser.upload;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric answers InetAddresses.isNumericAddress("localhost") with true, where a phone says
 * false; the OSS client then takes the stand-in's host name for an IP address and sends no Host.
 * Numeric here means written in IPv4 dotted or IPv6 hex form, as on a phone.
 */
@Implements(InetAddresses.class)
public class ShadowNumericAddress {

    @Implementation
    public static boolean isNumericAddress(String address) {
        return address != null && (address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || (address.contains(":") && address.matches("[0-9a-fA-F:.]+")));
    }
}
