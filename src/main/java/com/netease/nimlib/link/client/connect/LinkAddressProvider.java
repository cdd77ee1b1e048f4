package com.netease.nimlib.link.client.connect;

import com.netease.nimlib.NimApplication;
import com.solrario.mtalk.R;

/**
 * Where the link connects: the system property "mtalk.im" when set, else R.string.im_endpoint.
 */
public final class LinkAddressProvider {
    private static final LinkAddressProvider instance = new LinkAddressProvider();

    private LinkAddressProvider() {
    }

    public static LinkAddressProvider getInstance() {
        return instance;
    }

    /** "host:port" */
    public String getLinkAddress() {
        // The property wins. The resource string is still read on every call, because the default
        // argument is evaluated first.
        return System.getProperty("mtalk.im", NimApplication.getContext().getString(R.string.im_endpoint));
    }
}
