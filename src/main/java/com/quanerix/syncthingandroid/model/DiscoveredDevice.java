package com.quanerix.syncthingandroid.model;

/** A device the daemon found by discovery, with the addresses it announced. */
public class DiscoveredDevice {
    public String[] addresses;
}
