/*
 * Declares which presenter types can have their fields injected, one inject method for each. Their
 * dependencies come from PresenterModule plus an AppComponent dependency that supplies app-level
 * objects such as the account and shared preferences. Any implementation, such as
 * DaggerPresenterComponent, must provide an injector for every method declared here.
 */
package com.solrario.mtalk.inject.component;

import com.solrario.mtalk.inject.module.PresenterModule;
import com.solrario.mtalk.inject.scope.PerPresenter;
import com.solrario.mtalk.presenter.AfterChatPresenter;
import com.solrario.mtalk.presenter.ApplyPresenter;
import com.solrario.mtalk.presenter.AtUserPresenter;
import com.solrario.mtalk.presenter.ChatEndPresenter;
import com.solrario.mtalk.presenter.ChatHeadPresenter;
import com.solrario.mtalk.presenter.ChooseTopicPresenter;
import com.solrario.mtalk.presenter.FeedListPresenter;
import com.solrario.mtalk.presenter.FeedbackPresenter;
import com.solrario.mtalk.presenter.InputInvitePresenter;
import com.solrario.mtalk.presenter.LastNightRecordPresenter;
import com.solrario.mtalk.presenter.LastNightSentencePresenter;
import com.solrario.mtalk.presenter.MainPresenter;
import com.solrario.mtalk.presenter.MeetingRecordPresenter;
import com.solrario.mtalk.presenter.MeetingVersePresenter;
import com.solrario.mtalk.presenter.MessageCenterPresenter;
import com.solrario.mtalk.presenter.NewUserDetailPresenter;
import com.solrario.mtalk.presenter.NotificationPresenter;
import com.solrario.mtalk.presenter.OpinionPresenter;
import com.solrario.mtalk.presenter.OpinionSubmitPresenter;
import com.solrario.mtalk.presenter.TopicDetailPresenter;
import com.solrario.mtalk.presenter.TribeInfoPresenter;
import com.solrario.mtalk.presenter.TribeMessagePresenter;
import com.solrario.mtalk.presenter.TribeStopPresenter;
import com.solrario.mtalk.presenter.UserInfoSetPresenter;
import com.solrario.mtalk.presenter.VerifyMobilePresenter;
import com.solrario.mtalk.presenter.VersePresenter;

import dagger.Component;

/**
 * The scope annotation lets module bindings with the same scope be held once per component
 * instance. Presenters injected through one component therefore share those objects.
 */
@PerPresenter
@Component(modules = {PresenterModule.class},dependencies = {AppComponent.class})
public interface PresenterComponent {
    // Each method takes an already created presenter and sets its injected fields. It neither
    // builds nor returns the presenter.
    void inject(VerifyMobilePresenter verifyMobilePresenter);

    void inject(ChatHeadPresenter chatHeadPresenter);

    void inject(FeedListPresenter feedListPresenter);

    void inject(FeedbackPresenter feedbackPresenter);

    void inject(MainPresenter mainPresenter);

    void inject(ChooseTopicPresenter chooseTopicPresenter);

    void inject(UserInfoSetPresenter userInfoSetPresenter);

    void inject(TribeInfoPresenter tribeInfoPresenter);

    void inject(TribeMessagePresenter tribeMessagePresenter);

    void inject(ChatEndPresenter chatEndPresenter);

    void inject(AfterChatPresenter afterChatPresenter);

    void inject(InputInvitePresenter inputInvitePresenter);

    void inject(ApplyPresenter applyPresenter);

    void inject(VersePresenter versePresenter);

    void inject(TopicDetailPresenter topicDetailPresenter);

    void inject(MessageCenterPresenter messageCenterPresenter);

    void inject(AtUserPresenter atUserPresenter);

    void inject(MeetingRecordPresenter meetingRecordPresenter);

    void inject(MeetingVersePresenter meetingVersePresenter);

    void inject(OpinionPresenter opinionPresenter);

    void inject(OpinionSubmitPresenter opinionSubmitPresenter);

    void inject(TribeStopPresenter tribeStopPresenter);

    void inject(NewUserDetailPresenter newUserDetailPresenter);

	// Adding a presenter type here also requires a matching injector wired in the implementing
	// component.
	void inject(LastNightSentencePresenter presenter);

	void inject(NotificationPresenter presenter);
	
	void inject(LastNightRecordPresenter presenter);
}
