/*
 * Activity with no members of its own; all its behavior comes from WXCallbackActivity.
 */
package com.solrario.mtalk.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
