/*
 * Hosts a UserDetailFragment, added under the tag "user" into the container of
 * user_detail_layout2, with no other logic of its own.
 */
package com.solrario.mtalk.ui;

import android.os.Bundle;

import com.solrario.mtalk.R;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.ui.tab.UserDetailFragment;

public class UserDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_detail_layout2);
        addFragment(R.id.container, new UserDetailFragment(), "user", false);
    }
}
