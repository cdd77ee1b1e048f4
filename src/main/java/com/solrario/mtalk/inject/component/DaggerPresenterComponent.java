/*
 * Builds and holds the objects that fill the fields of the app's presenters. Four model objects
 * are made here from a PresenterModule, while the API service, account, shared preferences,
 * uploader and main manager are fetched from an AppComponent. The Builder collects the module and
 * the AppComponent, and build() hands itself to the private constructor. initialize() then wires
 * providers and one injector per presenter type, each created after the providers it reads. After
 * that each inject method passes its presenter to the matching injector. Model instances are
 * cached for the life of this component, so every presenter injected by one component shares them.
 */
package com.solrario.mtalk.inject.component;

import android.content.SharedPreferences;

import com.solrario.mtalk.common.MainManager;
import com.solrario.mtalk.common.OSSUploader;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.inject.model.TopicModel;
import com.solrario.mtalk.inject.model.TribeModel;
import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.inject.module.PresenterModule;
import com.solrario.mtalk.inject.module.PresenterModule_ProvideCommonModelFactory;
import com.solrario.mtalk.inject.module.PresenterModule_ProvideTopicModelFactory;
import com.solrario.mtalk.inject.module.PresenterModule_ProvideTribeModelFactory;
import com.solrario.mtalk.inject.module.PresenterModule_ProvideUserModelFactory;
import com.solrario.mtalk.presenter.AfterChatPresenter;
import com.solrario.mtalk.presenter.AfterChatPresenter_MembersInjector;
import com.solrario.mtalk.presenter.ApplyPresenter;
import com.solrario.mtalk.presenter.ApplyPresenter_MembersInjector;
import com.solrario.mtalk.presenter.AtUserPresenter;
import com.solrario.mtalk.presenter.AtUserPresenter_MembersInjector;
import com.solrario.mtalk.presenter.ChatEndPresenter;
import com.solrario.mtalk.presenter.ChatEndPresenter_MembersInjector;
import com.solrario.mtalk.presenter.ChatHeadPresenter;
import com.solrario.mtalk.presenter.ChatHeadPresenter_MembersInjector;
import com.solrario.mtalk.presenter.ChooseTopicPresenter;
import com.solrario.mtalk.presenter.ChooseTopicPresenter_MembersInjector;
import com.solrario.mtalk.presenter.FeedListPresenter;
import com.solrario.mtalk.presenter.FeedListPresenter_MembersInjector;
import com.solrario.mtalk.presenter.FeedbackPresenter;
import com.solrario.mtalk.presenter.FeedbackPresenter_MembersInjector;
import com.solrario.mtalk.presenter.InputInvitePresenter;
import com.solrario.mtalk.presenter.InputInvitePresenter_MembersInjector;
import com.solrario.mtalk.presenter.LastNightRecordPresenter;
import com.solrario.mtalk.presenter.LastNightRecordPresenter_MembersInjector;
import com.solrario.mtalk.presenter.LastNightSentencePresenter;
import com.solrario.mtalk.presenter.LastNightSentencePresenter_MembersInjector;
import com.solrario.mtalk.presenter.MainPresenter;
import com.solrario.mtalk.presenter.MainPresenter_MembersInjector;
import com.solrario.mtalk.presenter.MeetingRecordPresenter;
import com.solrario.mtalk.presenter.MeetingRecordPresenter_MembersInjector;
import com.solrario.mtalk.presenter.MeetingVersePresenter;
import com.solrario.mtalk.presenter.MeetingVersePresenter_MembersInjector;
import com.solrario.mtalk.presenter.MessageCenterPresenter;
import com.solrario.mtalk.presenter.MessageCenterPresenter_MembersInjector;
import com.solrario.mtalk.presenter.NewUserDetailPresenter;
import com.solrario.mtalk.presenter.NewUserDetailPresenter_MembersInjector;
import com.solrario.mtalk.presenter.NotificationPresenter;
import com.solrario.mtalk.presenter.NotificationPresenter_MembersInjector;
import com.solrario.mtalk.presenter.OpinionPresenter;
import com.solrario.mtalk.presenter.OpinionPresenter_MembersInjector;
import com.solrario.mtalk.presenter.OpinionSubmitPresenter;
import com.solrario.mtalk.presenter.OpinionSubmitPresenter_MembersInjector;
import com.solrario.mtalk.presenter.TopicDetailPresenter;
import com.solrario.mtalk.presenter.TopicDetailPresenter_MembersInjector;
import com.solrario.mtalk.presenter.TribeInfoPresenter;
import com.solrario.mtalk.presenter.TribeInfoPresenter_MembersInjector;
import com.solrario.mtalk.presenter.TribeMessagePresenter;
import com.solrario.mtalk.presenter.TribeMessagePresenter_MembersInjector;
import com.solrario.mtalk.presenter.TribeStopPresenter;
import com.solrario.mtalk.presenter.TribeStopPresenter_MembersInjector;
import com.solrario.mtalk.presenter.UserInfoSetPresenter;
import com.solrario.mtalk.presenter.UserInfoSetPresenter_MembersInjector;
import com.solrario.mtalk.presenter.VerifyMobilePresenter;
import com.solrario.mtalk.presenter.VerifyMobilePresenter_MembersInjector;
import com.solrario.mtalk.presenter.VersePresenter;
import com.solrario.mtalk.presenter.VersePresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements each inject method of PresenterComponent by delegating to a per-type injector field
 * filled once in initialize(); an instance can only be obtained through Builder.build().
 */
public final class DaggerPresenterComponent implements PresenterComponent {
  /**
   * Calls the AppComponent on every get() and caches nothing here; the CommonModel, UserModel,
   * TopicModel and TribeModel factories all read it.
   */
  private Provider<ApiService> getServiceProvider;

  /**
   * Like the service provider, it asks the AppComponent again on each get(). It feeds the model
   * factories and is also injected directly into several presenters.
   */
  private Provider<Account> getAccountProvider;

  /**
   * Wrapped in ScopedProvider, so the first get() builds one CommonModel and every later get() on
   * this component returns that same instance.
   */
  private Provider<CommonModel> provideCommonModelProvider;

  /**
   * Asked from the AppComponent on each get(). It is needed both by the UserModel factory and
   * directly by several presenters.
   */
  private Provider<SharedPreferences> getSharedPreferencesProvider;

  /**
   * Scoped like the other three model providers. A single UserModel is shared by every presenter
   * this component injects with one.
   */
  private Provider<UserModel> provideUserModelProvider;

  /**
   * Each injector field is built once in initialize() and reused for every inject call of its
   * presenter type. It only reads the providers it was handed at creation.
   */
  private MembersInjector<VerifyMobilePresenter> verifyMobilePresenterMembersInjector;

  private Provider<TopicModel> provideTopicModelProvider;

  private MembersInjector<ChatHeadPresenter> chatHeadPresenterMembersInjector;

  private MembersInjector<FeedListPresenter> feedListPresenterMembersInjector;

  private MembersInjector<FeedbackPresenter> feedbackPresenterMembersInjector;

  /**
   * Only UserInfoSetPresenter receives this uploader. Like the other AppComponent-backed providers
   * it does not cache its result.
   */
  private Provider<OSSUploader> getOSSUploaderProvider;

  private MembersInjector<UserInfoSetPresenter> userInfoSetPresenterMembersInjector;

  /**
   * Used by MainPresenter, TribeInfoPresenter and TopicDetailPresenter. Each get() goes back to
   * the AppComponent.
   */
  private Provider<MainManager> getMainManagerProvider;

  private MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private MembersInjector<ChooseTopicPresenter> chooseTopicPresenterMembersInjector;

  private MembersInjector<TribeInfoPresenter> tribeInfoPresenterMembersInjector;

  private Provider<TribeModel> provideTribeModelProvider;

  private MembersInjector<TribeMessagePresenter> tribeMessagePresenterMembersInjector;

  private MembersInjector<ChatEndPresenter> chatEndPresenterMembersInjector;

  private MembersInjector<AfterChatPresenter> afterChatPresenterMembersInjector;

  private MembersInjector<InputInvitePresenter> inputInvitePresenterMembersInjector;

  private MembersInjector<ApplyPresenter> applyPresenterMembersInjector;

  private MembersInjector<VersePresenter> versePresenterMembersInjector;

  private MembersInjector<TopicDetailPresenter> topicDetailPresenterMembersInjector;

  private MembersInjector<MessageCenterPresenter> messageCenterPresenterMembersInjector;

  private MembersInjector<AtUserPresenter> atUserPresenterMembersInjector;

  private MembersInjector<MeetingRecordPresenter> meetingRecordPresenterMembersInjector;

  private MembersInjector<MeetingVersePresenter> meetingVersePresenterMembersInjector;

  private MembersInjector<OpinionPresenter> opinionPresenterMembersInjector;

  private MembersInjector<OpinionSubmitPresenter> opinionSubmitPresenterMembersInjector;

  private MembersInjector<TribeStopPresenter> tribeStopPresenterMembersInjector;

  private MembersInjector<NewUserDetailPresenter> newUserDetailPresenterMembersInjector;

  private MembersInjector<LastNightSentencePresenter> lastNightSentencePresenterMembersInjector;

  private MembersInjector<NotificationPresenter> notificationPresenterMembersInjector;

  private MembersInjector<LastNightRecordPresenter> lastNightRecordPresenterMembersInjector;

  /**
   * Private, so every instance comes from Builder.build(), which has already defaulted the module
   * and checked the AppComponent. The assert only runs when assertions are enabled.
   */
  private DaggerPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Set appComponent, which is required, and optionally presenterModule, then call build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create call captures the provider fields it is given at that moment.
   * A provider must therefore be assigned before any model factory or injector that reads it. For
   * example, moving the CommonModel line above the ApiService factory would hand that factory a
   * null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.getServiceProvider =
        new Factory<ApiService>() {
          // Read from the builder when initialize() runs. A later call to Builder.appComponent
          // does not change what this component uses.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService get() {
            ApiService provided = appComponent.getService();
            // The AppComponent method is not marked nullable, so a null result fails fast here
            // with NullPointerException rather than being injected into a presenter.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.getAccountProvider =
        new Factory<Account>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Account get() {
            Account provided = appComponent.getAccount();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Both inputs are assigned above. The ScopedProvider makes CommonModel one instance per
    // component, so, for example, FeedListPresenter and MainPresenter injected by the same
    // component get the same object.
    this.provideCommonModelProvider =
        ScopedProvider.create(
            PresenterModule_ProvideCommonModelFactory.create(
                builder.presenterModule, this.getServiceProvider, this.getAccountProvider));

    this.getSharedPreferencesProvider =
        new Factory<SharedPreferences>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SharedPreferences get() {
            SharedPreferences provided = appComponent.getSharedPreferences();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // UserModel also needs SharedPreferences, which is why this factory comes after
    // getSharedPreferencesProvider is assigned.
    this.provideUserModelProvider =
        ScopedProvider.create(
            PresenterModule_ProvideUserModelFactory.create(
                builder.presenterModule,
                this.getServiceProvider,
                this.getAccountProvider,
                this.getSharedPreferencesProvider));

    // noOp() is passed as the supertype injector, so only the fields this injector knows are set.
    // Those come from the two scoped models plus the account and preferences fetched fresh from
    // the AppComponent.
    this.verifyMobilePresenterMembersInjector =
        VerifyMobilePresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            this.provideCommonModelProvider,
            this.provideUserModelProvider,
            this.getAccountProvider,
            this.getSharedPreferencesProvider);

    // TopicModel is built from the same service and account providers as CommonModel, but it is
    // cached in its own ScopedProvider.
    this.provideTopicModelProvider =
        ScopedProvider.create(
            PresenterModule_ProvideTopicModelFactory.create(
                builder.presenterModule, this.getServiceProvider, this.getAccountProvider));

    this.chatHeadPresenterMembersInjector =
        ChatHeadPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            this.provideTopicModelProvider,
            this.provideCommonModelProvider);

    this.feedListPresenterMembersInjector =
        FeedListPresenter_MembersInjector.create(
            MembersInjectors.noOp(), this.provideCommonModelProvider);

    this.feedbackPresenterMembersInjector =
        FeedbackPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            this.provideCommonModelProvider,
            this.provideUserModelProvider);

    // Assigned just before UserInfoSetPresenter's injector, the only injector that reads it.
    this.getOSSUploaderProvider =
        new Factory<OSSUploader>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public OSSUploader get() {
            OSSUploader provided = appComponent.getOSSUploader();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.userInfoSetPresenterMembersInjector =
        UserInfoSetPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            this.getOSSUploaderProvider,
            this.provideUserModelProvider,
            this.getAccountProvider,
            this.getSharedPreferencesProvider);

    // Placed before the three injectors that take it; the first of these is MainPresenter's.
    this.getMainManagerProvider =
        new Factory<MainManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public MainManager get() {
            MainManager provided = appComponent.getMainManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.mainPresenterMembersInjector =
        MainPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            this.provideCommonModelProvider,
            this.getMainManagerProvider,
            this.provideUserModelProvider,
            this.getAccountProvider);

    this.chooseTopicPresenterMembersInjector =
        ChooseTopicPresenter_MembersInjector.create(
            MembersInjectors.noOp(), this.provideTopicModelProvider);

    this.tribeInfoPresenterMembersInjector =
        TribeInfoPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            this.provideTopicModelProvider,
            this.getMainManagerProvider);

    // The last of the four scoped models. It must precede the tribe-message, chat-end, after-chat,
    // new-user-detail, last-night-sentence and last-night-record injectors that read it.
    this.provideTribeModelProvider =
        ScopedProvider.create(
            PresenterModule_ProvideTribeModelFactory.create(
                builder.presenterModule, this.getServiceProvider, this.getAccountProvider));

    this.tribeMessagePresenterMembersInjector =
        TribeMessagePresenter_MembersInjector.create(
            MembersInjectors.noOp(), this.provideTribeModelProvider);

    this.chatEndPresenterMembersInjector =
        ChatEndPresenter_MembersInjector.create(
            MembersInjectors.noOp(), this.provideTribeModelProvider);

    this.afterChatPresenterMembersInjector =
        AfterChatPresenter_MembersInjector.create(
            MembersInjectors.noOp(), this.provideTribeModelProvider);

    this.inputInvitePresenterMembersInjector =
        InputInvitePresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            this.provideCommonModelProvider,
            this.provideUserModelProvider,
            this.getSharedPreferencesProvider);

    this.applyPresenterMembersInjector =
        ApplyPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            this.provideUserModelProvider,
            this.getSharedPreferencesProvider);

    this.versePresenterMembersInjector =
        VersePresenter_MembersInjector.create(
            MembersInjectors.noOp(), this.provideUserModelProvider);

    this.topicDetailPresenterMembersInjector =
        TopicDetailPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            this.provideCommonModelProvider,
            this.provideTopicModelProvider,
            this.getMainManagerProvider);

    this.messageCenterPresenterMembersInjector =
        MessageCenterPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            this.provideUserModelProvider);

    this.atUserPresenterMembersInjector =
        AtUserPresenter_MembersInjector.create(
            MembersInjectors.noOp(), this.provideTopicModelProvider);

    this.meetingRecordPresenterMembersInjector =
        MeetingRecordPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            this.provideUserModelProvider);

    this.meetingVersePresenterMembersInjector =
        MeetingVersePresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            this.provideUserModelProvider);

    this.opinionPresenterMembersInjector =
        OpinionPresenter_MembersInjector.create(
            MembersInjectors.noOp(), this.provideTopicModelProvider);

    this.opinionSubmitPresenterMembersInjector =
        OpinionSubmitPresenter_MembersInjector.create(
            MembersInjectors.noOp(), this.provideTopicModelProvider);

    this.tribeStopPresenterMembersInjector =
        TribeStopPresenter_MembersInjector.create(
            MembersInjectors.noOp(), this.provideTopicModelProvider);

    // Reads all four scoped models, so every model provider has to be assigned before this line.
    this.newUserDetailPresenterMembersInjector =
        NewUserDetailPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            this.provideUserModelProvider,
            this.provideTopicModelProvider,
            this.provideTribeModelProvider,
            this.provideCommonModelProvider);

    this.lastNightSentencePresenterMembersInjector =
        LastNightSentencePresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            this.provideTopicModelProvider,
            this.provideTribeModelProvider);

    this.notificationPresenterMembersInjector =
        NotificationPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            this.provideUserModelProvider);

    this.lastNightRecordPresenterMembersInjector =
        LastNightRecordPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            this.provideTribeModelProvider);
  }

  /**
   * Sets fields on a presenter that already exists; nothing is returned. Scoped models come from
   * this component's cache, while values such as Account and SharedPreferences are fetched again
   * from the AppComponent on each call.
   */
  @Override
  public void inject(VerifyMobilePresenter verifyMobilePresenter) {
    verifyMobilePresenterMembersInjector.injectMembers(verifyMobilePresenter);
  }

  @Override
  public void inject(ChatHeadPresenter chatHeadPresenter) {
    chatHeadPresenterMembersInjector.injectMembers(chatHeadPresenter);
  }

  @Override
  public void inject(FeedListPresenter feedListPresenter) {
    feedListPresenterMembersInjector.injectMembers(feedListPresenter);
  }

  @Override
  public void inject(FeedbackPresenter feedbackPresenter) {
    feedbackPresenterMembersInjector.injectMembers(feedbackPresenter);
  }

  @Override
  public void inject(UserInfoSetPresenter userInfoSetPresenter) {
    userInfoSetPresenterMembersInjector.injectMembers(userInfoSetPresenter);
  }

  @Override
  public void inject(MainPresenter mainPresenter) {
    mainPresenterMembersInjector.injectMembers(mainPresenter);
  }

  @Override
  public void inject(ChooseTopicPresenter chooseTopicPresenter) {
    chooseTopicPresenterMembersInjector.injectMembers(chooseTopicPresenter);
  }

  @Override
  public void inject(TribeInfoPresenter tribeInfoPresenter) {
    tribeInfoPresenterMembersInjector.injectMembers(tribeInfoPresenter);
  }

  @Override
  public void inject(TribeMessagePresenter tribeMessagePresenter) {
    tribeMessagePresenterMembersInjector.injectMembers(tribeMessagePresenter);
  }

  @Override
  public void inject(ChatEndPresenter chatEndPresenter) {
    chatEndPresenterMembersInjector.injectMembers(chatEndPresenter);
  }

  @Override
  public void inject(AfterChatPresenter afterChatPresenter) {
    afterChatPresenterMembersInjector.injectMembers(afterChatPresenter);
  }

  @Override
  public void inject(InputInvitePresenter inputInvitePresenter) {
    inputInvitePresenterMembersInjector.injectMembers(inputInvitePresenter);
  }

  @Override
  public void inject(ApplyPresenter applyPresenter) {
    applyPresenterMembersInjector.injectMembers(applyPresenter);
  }

  @Override
  public void inject(VersePresenter versePresenter) {
    versePresenterMembersInjector.injectMembers(versePresenter);
  }

  @Override
  public void inject(TopicDetailPresenter topicDetailPresenter) {
    topicDetailPresenterMembersInjector.injectMembers(topicDetailPresenter);
  }

  @Override
  public void inject(MessageCenterPresenter messageCenterPresenter) {
    messageCenterPresenterMembersInjector.injectMembers(messageCenterPresenter);
  }

  @Override
  public void inject(AtUserPresenter atUserPresenter) {
    atUserPresenterMembersInjector.injectMembers(atUserPresenter);
  }

  @Override
  public void inject(MeetingRecordPresenter meetingRecordPresenter) {
    meetingRecordPresenterMembersInjector.injectMembers(meetingRecordPresenter);
  }

  @Override
  public void inject(MeetingVersePresenter meetingVersePresenter) {
    meetingVersePresenterMembersInjector.injectMembers(meetingVersePresenter);
  }

  @Override
  public void inject(OpinionPresenter opinionPresenter) {
    opinionPresenterMembersInjector.injectMembers(opinionPresenter);
  }

  @Override
  public void inject(OpinionSubmitPresenter opinionSubmitPresenter) {
    opinionSubmitPresenterMembersInjector.injectMembers(opinionSubmitPresenter);
  }

  @Override
  public void inject(TribeStopPresenter tribeStopPresenter) {
    tribeStopPresenterMembersInjector.injectMembers(tribeStopPresenter);
  }

  @Override
  public void inject(NewUserDetailPresenter newUserDetailPresenter) {
    newUserDetailPresenterMembersInjector.injectMembers(newUserDetailPresenter);
  }

  /**
   * Same delegation as the methods above. This presenter receives the shared TopicModel and
   * TribeModel instances.
   */
  @Override
  public void inject(LastNightSentencePresenter presenter) {
    lastNightSentencePresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(NotificationPresenter presenter) {
    notificationPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(LastNightRecordPresenter presenter) {
    // Only the shared TribeModel is set on this presenter.
    lastNightRecordPresenterMembersInjector.injectMembers(presenter);
  }

  /**
   * Collects the module and the AppComponent before construction. Each setter returns the builder
   * so calls can be chained.
   */
  public static final class Builder {
    private PresenterModule presenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing module is replaced with a fresh PresenterModule. A missing AppComponent throws
     * IllegalStateException, because the five AppComponent-backed providers would have nothing to
     * call.
     */
    public PresenterComponent build() {
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerPresenterComponent(this);
    }

    /**
     * Null is rejected at once with NullPointerException. Calling this again overwrites the module
     * set earlier.
     */
    public Builder presenterModule(PresenterModule presenterModule) {
      if (presenterModule == null) {
        throw new NullPointerException("presenterModule");
      }
      this.presenterModule = presenterModule;
      return this;
    }

    /**
     * Null is rejected here with NullPointerException, so build() only has to check for an
     * AppComponent that was never set.
     */
    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
