package com.solrario.mtalk.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

public class MainActivity$$ViewBinder<T extends com.solrario.mtalk.ui.MainActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clockView, "field 'animationView'");
    target.animationView = finder.castView(view, R.id.clockView, "field 'animationView'");
    view = finder.findRequiredView(source, R.id.isLogin, "field 'noticeView'");
    target.noticeView = finder.castView(view, R.id.isLogin, "field 'noticeView'");
    view = finder.findRequiredView(source, R.id.helloView, "field 'clockView'");
    target.clockView = finder.castView(view, R.id.helloView, "field 'clockView'");
    view = finder.findRequiredView(source, R.id.userNameView, "field 'helloView'");
    target.helloView = finder.castView(view, R.id.userNameView, "field 'helloView'");
    view = finder.findRequiredView(source, R.id.isNotLogin, "field 'userImageView'");
    target.userImageView = finder.castView(view, R.id.isNotLogin, "field 'userImageView'");
    view = finder.findRequiredView(source, R.id.logoView, "field 'userNameView'");
    target.userNameView = finder.castView(view, R.id.logoView, "field 'userNameView'");
    view = finder.findRequiredView(source, R.id.userImageView, "field 'isLogin' and method 'clickAvatar'");
    target.isLogin = finder.castView(view, R.id.userImageView, "field 'isLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickAvatar();
        }
      });
    view = finder.findRequiredView(source, R.id.home_hi, "field 'isNotLogin' and method 'clickWantToLogin'");
    target.isNotLogin = finder.castView(view, R.id.home_hi, "field 'isNotLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickWantToLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.personal_message, "field 'logoView' and method 'openFeedback'");
    target.logoView = finder.castView(view, R.id.personal_message, "field 'logoView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openFeedback();
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.avatar_img1, "field 'text'");
    target.text = finder.castView(view, R.id.avatar_img1, "field 'text'");
    view = finder.findRequiredView(source, R.id.detail_btn, "field 'avatarName'");
    target.avatarName = finder.castView(view, R.id.detail_btn, "field 'avatarName'");
    view = finder.findRequiredView(source, R.id.like, "method 'clickHomeHi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickHomeHi();
        }
      });
  }

  @Override public void unbind(T target) {
    target.animationView = null;
    target.noticeView = null;
    target.clockView = null;
    target.helloView = null;
    target.userImageView = null;
    target.userNameView = null;
    target.isLogin = null;
    target.isNotLogin = null;
    target.logoView = null;
    target.title = null;
    target.text = null;
    target.avatarName = null;
  }
}
