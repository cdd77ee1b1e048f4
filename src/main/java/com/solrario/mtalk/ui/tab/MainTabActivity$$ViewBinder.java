/*
 * Looks up each of the six views that MainTabActivity binds from the given source, casts it to its
 * field's type and stores it on the target. Unbind clears those same fields so the activity no
 * longer holds the views.
 */
package com.solrario.mtalk.ui.tab;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.solrario.mtalk.R;
import com.solrario.mtalk.view.CenterRadioButton;

public class MainTabActivity$$ViewBinder<T extends com.solrario.mtalk.ui.tab.MainTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView call fails with the quoted field
    // description when its id is absent, so a layout missing any of these ids stops binding at
    // that view.
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.<FrameLayout>castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.today_topic, "field 'todayTopic'");
    target.todayTopic = finder.<CenterRadioButton>castView(view, R.id.today_topic, "field 'todayTopic'");
    view = finder.findRequiredView(source, R.id.last_night, "field 'lastNight'");
    target.lastNight = finder.<CenterRadioButton>castView(view, R.id.last_night, "field 'lastNight'");
    view = finder.findRequiredView(source, R.id.my_home, "field 'myHome'");
    target.myHome = finder.<CenterRadioButton>castView(view, R.id.my_home, "field 'myHome'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.<RadioGroup>castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.week_rank, "field 'weekRank'");
    target.weekRank = finder.<CenterRadioButton>castView(view, R.id.week_rank, "field 'weekRank'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields set in bind are cleared. After this the target must not touch them until
    // bind runs again.
    target.container = null;
    target.todayTopic = null;
    target.lastNight = null;
    target.myHome = null;
    target.radioGroup = null;
    target.weekRank = null;
  }
}
