package com.netease.nim.uikit.recent.viewholder;

import android.widget.BaseAdapter;

/**
 * Base of the adapters that list recent contacts.
 */
public abstract class RecentContactAdapter extends BaseAdapter {
}
