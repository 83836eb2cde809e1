/*
 * Builds the object graph behind AppComponent and injects it into the app's activities, fragments,
 * views, services and the application itself. The constructor runs initialize and then
 * initializeExtras. These wrap each factory in a ScopedProvider, so each dependency is created on
 * its first get() and reused for the life of this component. They then build one MembersInjector
 * per target from those shared providers. The providers form chains: application, endpoint, HTTP
 * client, Gson and request interceptor feed the RestAdapter, which feeds VotoxService, so every
 * provider must be assigned before anything that takes it. The public inject methods only forward
 * a target to its stored injector.
 */
package com.renrorix.apps.votox.injection2;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.VotoxApplicationMembersInjector;
import com.renrorix.apps.votox.data.LoggingModule;
import com.renrorix.apps.votox.data.LoggingModuleFactory;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.SoundPlayer;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.di.AccountFactory;
import com.renrorix.apps.votox.di.ActivityCallbacksFactory;
import com.renrorix.apps.votox.di.ApplicationFactory;
import com.renrorix.apps.votox.di.ConfigFactory;
import com.renrorix.apps.votox.di.ContentViewProviderFactory;
import com.renrorix.apps.votox.di.EndpointFactory;
import com.renrorix.apps.votox.di.GsonFactory;
import com.renrorix.apps.votox.di.HttpClientFactory;
import com.renrorix.apps.votox.di.ImageCacheFactory;
import com.renrorix.apps.votox.di.ImageLoaderFactory;
import com.renrorix.apps.votox.di.OkHttpClientFactory;
import com.renrorix.apps.votox.di.PicassoFactory;
import com.renrorix.apps.votox.di.PreferencesFactory;
import com.renrorix.apps.votox.di.RealmConfigFactory;
import com.renrorix.apps.votox.di.RealmFactory;
import com.renrorix.apps.votox.di.RequestInterceptorFactory;
import com.renrorix.apps.votox.di.RestAdapterFactory;
import com.renrorix.apps.votox.di.RtcClientFactory;
import com.renrorix.apps.votox.di.RtcManagerFactory;
import com.renrorix.apps.votox.di.VotoxServiceFactory;
import com.renrorix.apps.votox.service.gcm.GcmService;
import com.renrorix.apps.votox.service.gcm.GcmServiceMembersInjector;
import com.renrorix.apps.votox.service.gcm.RegistrationIntentService;
import com.renrorix.apps.votox.service.gcm.RegistrationIntentServiceMembersInjector;
import com.renrorix.apps.votox.ui.ActivityCallbacks;
import com.renrorix.apps.votox.ui.ContentViewProvider;
import com.renrorix.apps.votox.ui.echo.EchoActivity;
import com.renrorix.apps.votox.ui.echo.EchoListFragment;
import com.renrorix.apps.votox.ui.echo.EchoListFragmentInjector;
import com.renrorix.apps.votox.ui.echo.SendEchoIntentService;
import com.renrorix.apps.votox.ui.echo.SendEchoIntentServiceInjector;
import com.renrorix.apps.votox.ui.main.DrawerHeaderView;
import com.renrorix.apps.votox.ui.main.DrawerHeaderViewInjector;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.ui.main.MainActivityInjector;
import com.renrorix.apps.votox.ui.main.UnauthorizedActivity;
import com.renrorix.apps.votox.ui.main.UnauthorizedActivityMembersInjector;
import com.renrorix.apps.votox.ui.messages.BaseConversationActivity;
import com.renrorix.apps.votox.ui.messages.BaseConversationActivityInjector;
import com.renrorix.apps.votox.ui.messages.CleanupConversationIntentService;
import com.renrorix.apps.votox.ui.messages.CleanupConversationIntentServiceInjector;
import com.renrorix.apps.votox.ui.messages.ConversationActivity;
import com.renrorix.apps.votox.ui.messages.ConversationItemView;
import com.renrorix.apps.votox.ui.messages.ConversationItemView_MembersInjector;
import com.renrorix.apps.votox.ui.messages.ConversationListFragment;
import com.renrorix.apps.votox.ui.messages.ConversationListFragmentMembersInjector;
import com.renrorix.apps.votox.ui.messages.PhotoViewerActivity;
import com.renrorix.apps.votox.ui.messages.PhotoViewerActivityMembersInjector;
import com.renrorix.apps.votox.ui.messages.SendMessageActivity;
import com.renrorix.apps.votox.ui.messages.SendMessageActivityInjector;
import com.renrorix.apps.votox.ui.messages.SendMessageIntentService;
import com.renrorix.apps.votox.ui.messages.SendMessageIntentServiceInjector;
import com.renrorix.apps.votox.ui.messages.call.CallActivity;
import com.renrorix.apps.votox.ui.messages.call.CallActivityMembersInjector;
import com.renrorix.apps.votox.ui.messages.call.CallFragment;
import com.renrorix.apps.votox.ui.messages.call.CallFragmentMembersInjector;
import com.renrorix.apps.votox.ui.messages.call.HangUpIntentService;
import com.renrorix.apps.votox.ui.messages.call.HangUpServiceMembersInjector;
import com.renrorix.apps.votox.ui.messages.call.IncomingCallFragment;
import com.renrorix.apps.votox.ui.messages.call.IncomingCallFragmentMembersInjector;
import com.renrorix.apps.votox.ui.more.SettingsActivity;
import com.renrorix.apps.votox.ui.more.SettingsActivityMembersInjector;
import com.renrorix.apps.votox.ui.people.PeopleItemView;
import com.renrorix.apps.votox.ui.people.PeopleItemViewMembersInjector;
import com.renrorix.apps.votox.ui.people.PeopleListFragment;
import com.renrorix.apps.votox.ui.people.PeopleListFragmentMembersInjector;
import com.renrorix.apps.votox.ui.profile.BaseProfileActivity;
import com.renrorix.apps.votox.ui.profile.BaseProfileActivityInjector;
import com.renrorix.apps.votox.ui.profile.MyProfileActivity;
import com.renrorix.apps.votox.ui.profile.NewUserProfileActivity;
import com.renrorix.apps.votox.ui.profile.ProfileFragment;
import com.renrorix.apps.votox.ui.profile.ProfileTalksFragment;
import com.renrorix.apps.votox.ui.profile.ProfileTalksFragmentMembersInjector;
import com.renrorix.apps.votox.ui.profile.UserProfileActivityInjector;
import com.renrorix.apps.votox.ui.ranking.RankingPeopleFragment;
import com.renrorix.apps.votox.ui.ranking.RankingPeopleFragmentInjector;
import com.renrorix.apps.votox.ui.ranking.RankingPeopleItemView;
import com.renrorix.apps.votox.ui.ranking.RankingPeopleItemViewInjector;
import com.renrorix.apps.votox.ui.ranking.RankingTalkCardView;
import com.renrorix.apps.votox.ui.ranking.RankingTalkCardViewInjector;
import com.renrorix.apps.votox.ui.ranking.RankingTalkListFragment;
import com.renrorix.apps.votox.ui.ranking.RankingTalkListFragmentInjector;
import com.renrorix.apps.votox.ui.shop.InAppItemShopActivity;
import com.renrorix.apps.votox.ui.shop.InAppItemShopActivityInjector;
import com.renrorix.apps.votox.ui.signin.SignupActivity;
import com.renrorix.apps.votox.ui.signin.SignupActivityInjector;
import com.renrorix.apps.votox.ui.talk.LikerItemView;
import com.renrorix.apps.votox.ui.talk.LikerItemViewMembersInjector;
import com.renrorix.apps.votox.ui.talk.LikersActivity;
import com.renrorix.apps.votox.ui.talk.LikersActivityInjector;
import com.renrorix.apps.votox.ui.talk.ReportActivity;
import com.renrorix.apps.votox.ui.talk.ReportActivityInjector;
import com.renrorix.apps.votox.ui.talk.TalkCardView;
import com.renrorix.apps.votox.ui.talk.TalkCardViewMembersInjector;
import com.renrorix.apps.votox.ui.talk.TalkComposeIntentService;
import com.renrorix.apps.votox.ui.talk.TalkComposeIntentServiceInjector;
import com.renrorix.apps.votox.ui.talk.TalkComposeView;
import com.renrorix.apps.votox.ui.talk.TalkComposeViewInjector;
import com.renrorix.apps.votox.ui.talk.TalkDetailsActivity;
import com.renrorix.apps.votox.ui.talk.TalkDetailsActivityInjector;
import com.renrorix.apps.votox.ui.talk.TalkFragment;
import com.renrorix.apps.votox.ui.talk.TalkFragmentMembersInjector;
import com.renrorix.apps.votox.ui.talk.TalkListFragment;
import com.renrorix.apps.votox.ui.talk.TalkListFragmentMembersInjector;
import com.renrorix.apps.votox.ui.talk.comment.CommentAudioView;
import com.renrorix.apps.votox.ui.talk.comment.CommentAudioViewInjector;
import com.renrorix.apps.votox.ui.talk.comment.CommentTextView;
import com.renrorix.apps.votox.ui.talk.comment.CommentTextViewInjector;
import com.renrorix.apps.votox.ui.talk.comment.CommentsActivity;
import com.renrorix.apps.votox.ui.talk.comment.CommentsActivityInjector;
import com.renrorix.apps.votox.ui.talk.hashtag.HashtagTalkActivity;
import com.renrorix.apps.votox.ui.talk.hashtag.HashtagTalkActivityInjector;
import com.renrorix.apps.votox.ui.talk.hashtag.TrendingHashtagsFragment;
import com.renrorix.apps.votox.ui.talk.hashtag.TrendingHashtagsFragmentInjector;
import com.renrorix.apps.votox.ui.talk.notifications.NotificationsActivity;
import com.renrorix.apps.votox.ui.talk.notifications.NotificationsActivityMembersInjector;
import com.renrorix.apps.votox.util.html.HtmlImageGetter;
import com.renrorix.apps.votox.util.html.HtmlImageGetterInjector;
import com.renrorix.apps.votox.util.html.transform.BlurTransform;
import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;
import com.renrorix.libs.rtc.core.RingtonePlayer;
import com.renrorix.libs.rtc.core.RtcClient;
import com.squareup.picasso.Picasso;
import com.renrorix.location.LocationProvider;
import com.squareup.okhttp.OkHttpClient;

import io.realm.Realm;

import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;
import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * All injector fields are assigned in initialize from the providers declared further down, and
   * the public inject methods read them.
   */
  private MembersInjector<VotoxApplication> votoxApplicationInjector;
  private MembersInjector<MainActivity> mainActivityInjector;

  private MembersInjector<SignupActivity> signupActivityInjector;

  private MembersInjector<TalkDetailsActivity> talkDetailsActivityInjector;

  private MembersInjector<BaseProfileActivity> baseProfileActivityInjector;

  /**
   * Shares the base profile injector through delegatingTo instead of holding an injector built for
   * MyProfileActivity.
   */
  private MembersInjector<MyProfileActivity> myProfileActivityInjector;

  private MembersInjector<DrawerHeaderView> drawerHeaderViewInjector;

  private MembersInjector<ReportActivity> reportActivityInjector;

  private MembersInjector<RegistrationIntentService> registrationIntentServiceInjector;

  private MembersInjector<TalkFragment> talkFragmentInjector;

  private MembersInjector<TalkListFragment> talkListFragmentInjector;

  private MembersInjector<TalkComposeIntentService> talkComposeIntentServiceInjector;

  private MembersInjector<TalkComposeView> talkComposeViewInjector;

  private MembersInjector<TalkCardView> talkCardViewInjector;

  private MembersInjector<LikerItemView> likerItemViewInjector;

  private MembersInjector<PeopleListFragment> peopleListFragmentInjector;

  private MembersInjector<PeopleItemView> peopleItemViewInjector;

  private MembersInjector<SendMessageActivity> sendMessageActivityInjector;

  private MembersInjector<SendMessageIntentService> sendMessageIntentServiceInjector;

  private MembersInjector<ConversationItemView> conversationItemViewInjector;

  private MembersInjector<BaseConversationActivity> baseConversationActivityInjector;

  /**
   * Delegates to baseConversationActivityInjector; echoActivityInjector does the same, so both
   * target types are filled by one shared injector object.
   */
  private MembersInjector<ConversationActivity> conversationActivityInjector;

  private MembersInjector<ConversationListFragment> conversationListFragmentInjector;

  private MembersInjector<CleanupConversationIntentService> cleanupConversationIntentServiceInjector;

  private MembersInjector<GcmService> gcmServiceInjector;

  private MembersInjector<PhotoViewerActivity> photoViewerActivityInjector;

  private MembersInjector<InAppItemShopActivity> inAppItemShopActivityInjector;

  private MembersInjector<CallActivity> callActivityInjector;

  private MembersInjector<IncomingCallFragment> incomingCallFragmentInjector;

  private MembersInjector<CallFragment> callFragmentInjector;

  private MembersInjector<HangUpIntentService> hangUpIntentServiceInjector;

  private MembersInjector<UnauthorizedActivity> unauthorizedActivityInjector;

  private MembersInjector<SettingsActivity> settingsActivityInjector;

  private MembersInjector<EchoListFragment> echoListFragmentInjector;

  private MembersInjector<SendEchoIntentService> sendEchoIntentServiceInjector;

  private MembersInjector<EchoActivity> echoActivityInjector;

  private MembersInjector<RankingPeopleFragment> rankingPeopleFragmentInjector;

  private MembersInjector<NewUserProfileActivity> newUserProfileActivityInjector;

  private MembersInjector<ProfileTalksFragment> profileTalksFragmentInjector;

  private MembersInjector<RankingPeopleItemView> rankingPeopleItemViewInjector;

  private MembersInjector<LikersActivity> likersActivityInjector;

  private MembersInjector<RankingTalkCardView> rankingTalkCardViewInjector;

  private MembersInjector<RankingTalkListFragment> rankingTalkListFragmentInjector;

  private MembersInjector<CommentsActivity> commentsActivityInjector;

  private MembersInjector<HashtagTalkActivity> hashtagTalkActivityInjector;

  private MembersInjector<TrendingHashtagsFragment> trendingHashtagsFragmentInjector;

  private MembersInjector<NotificationsActivity> notificationsActivityInjector;

  private MembersInjector<CommentTextView> commentTextViewInjector;

  private MembersInjector<CommentAudioView> commentAudioViewInjector;

  /**
   * Injects HtmlImageGetter targets; built from the Picasso provider alone and read by
   * injectUtilTarget.
   */
  private MembersInjector<HtmlImageGetter> activityInjector;

  /**
   * Runs initialize before initializeExtras. The assert catches a null builder only when
   * assertions are enabled; otherwise the first read of builder.applicationModule throws
   * NullPointerException. When the builder comes from AppComponentBuilder.build(), every module
   * field is already filled, so no factory receives a null module.
   */
  DaggerAppComponent(AppComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
    initializeExtras(builder);
  }

  /**
   * Each call returns a new, empty builder; setApplicationModule must be called on it before
   * build() or build() throws.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Root provider: 13 of the 20 factories wired in these two init methods take it, so initialize
   * assigns it first.
   */
  private Provider<Application> applicationProvider;

  /**
   * Order matters throughout: Java passes each provider field's current value, so a factory or
   * injector given a field not yet assigned would receive null. ScopedProvider.create wraps each
   * factory so that its first get() builds the instance and later calls return that same one;
   * nothing is built here, only wired together.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {
    // Built from the caller-supplied ApplicationModule, the only module the builder does not
    // default.
    this.applicationProvider =
        ScopedProvider.create(ApplicationFactory.create(builder.applicationModule));
    // Holds the LoggingModule type; LoggingModuleFactory takes no module, only the application
    // provider.
    this.dataManagerProvider = ScopedProvider.create(LoggingModuleFactory.create(applicationProvider));
    // First of two OkHttpClient providers. This one comes from utilityModule, the NetworkModule
    // instance, and feeds Picasso, the second client provider and CallActivity's injector.
    this.okHttpClientProvider =
        ScopedProvider.create(
            HttpClientFactory.create(builder.utilityModule, applicationProvider));
    // Holds the Picasso type from PicassoFactory, which needs okHttpClientProvider already assigned.
    this.busProvider =
        ScopedProvider.create(
            PicassoFactory.create(
                builder.utilityModule, applicationProvider, okHttpClientProvider));
    // One SessionManager, from AccountFactory. The request interceptor and many injectors below
    // take this same provider, so they share one scoped session object.
    this.sessionProvider =
        ScopedProvider.create(
            AccountFactory.create(builder.utilityModule, applicationProvider));
    // Holds the LocationProvider type from ConfigFactory; given to the application, MainActivity,
    // signup, base profile, talk list, people list and send-message injectors.
    this.analyticsProvider =
        ScopedProvider.create(
            ConfigFactory.create(builder.utilityModule, applicationProvider));
    // Built from serviceModule, the AppModule instance, alone; the rest adapter is its only
    // consumer.
    this.endpointProvider =
        ScopedProvider.create(EndpointFactory.create(builder.serviceModule));
    // Second OkHttpClient provider, derived from the first, so okHttpClientProvider must already
    // be assigned. The rest adapter uses this one, not the first.
    this.networkClientProvider =
        ScopedProvider.create(
            OkHttpClientFactory.create(builder.serviceModule, okHttpClientProvider));
    // Holds the Gson type from GsonFactory. The rest adapter and several injectors below share this
    // one provider.
    this.gsonProvider = ScopedProvider.create(GsonFactory.create(builder.utilityModule));
    // Depends on sessionProvider, assigned above; the rest adapter is its only consumer here.
    this.requestInterceptorProvider =
        ScopedProvider.create(
            RequestInterceptorFactory.create(builder.serviceModule, sessionProvider));
    // Needs application, endpoint, network client, Gson and interceptor providers already
    // assigned; ScopedProvider keeps a single RestAdapter for this component.
    this.restAdapterProvider =
        ScopedProvider.create(
            RestAdapterFactory.create(
                builder.serviceModule,
                applicationProvider,
                endpointProvider,
                networkClientProvider,
                gsonProvider,
                requestInterceptorProvider));
    // VotoxService is built from the rest adapter provider, which makes it the end of the
    // endpoint, client, Gson and interceptor chain; a large share of the injectors below take it.
    this.votoxServiceProvider =
        ScopedProvider.create(
            VotoxServiceFactory.create(
                builder.serviceModule, restAdapterProvider));
    // Holds the Realm type from RealmFactory; the application injector just below takes it.
    this.realmProvider =
        ScopedProvider.create(
            RealmFactory.create(builder.utilityModule, applicationProvider));
    // One RtcClient per component, given to the application, GcmService and CallActivity
    // injectors.
    this.rtcClientProvider =
        ScopedProvider.create(
            RtcClientFactory.create(builder.utilityModule, applicationProvider));
    // Placed after the Realm and RTC providers because it takes seven providers, all of which must
    // be assigned by now. MembersInjectors.noOp() is an injector that does nothing; it is the
    // first argument here and to each injector built through a create method below, except the
    // HtmlImageGetter one.
    this.votoxApplicationInjector =
        VotoxApplicationMembersInjector.create(
            MembersInjectors.noOp(),
            dataManagerProvider,
            busProvider,
            sessionProvider,
            analyticsProvider,
            votoxServiceProvider,
            realmProvider,
            rtcClientProvider);
    // Holds the ContentViewProvider type, built from storageModule, the UiModule instance; only
    // MainActivity's injector takes it.
    this.uiProvider = ScopedProvider.create(ContentViewProviderFactory.create(builder.storageModule));
    // SharedPreferences from the application; like uiProvider it is assigned just before
    // MainActivity's injector, its only consumer.
    this.sharedPreferencesProvider =
        ScopedProvider.create(
            PreferencesFactory.create(
                builder.utilityModule, applicationProvider));
    // Needs uiProvider and sharedPreferencesProvider, which is why it follows them.
    this.mainActivityInjector =
        MainActivityInjector.create(
            MembersInjectors.noOp(),
            uiProvider,
            votoxServiceProvider,
            sharedPreferencesProvider,
            sessionProvider,
            analyticsProvider);
    // Also takes gsonProvider, the same scoped Gson the rest adapter uses.
    this.signupActivityInjector =
        SignupActivityInjector.create(
            MembersInjectors.noOp(),
            votoxServiceProvider,
            sessionProvider,
            gsonProvider,
            analyticsProvider);
    // Holds the BlurTransform type from ImageCacheFactory; TalkDetailsActivity is the only target
    // given it.
    this.imageCacheProvider =
        ScopedProvider.create(ImageCacheFactory.create(builder.utilityModule, applicationProvider));
    // Receives realmProvider as well, so this activity and the application draw on one scoped
    // Realm.
    this.talkDetailsActivityInjector =
        TalkDetailsActivityInjector.create(
            MembersInjectors.noOp(),
            sessionProvider,
            busProvider,
            imageCacheProvider,
            votoxServiceProvider,
            realmProvider);
    // Must come before myProfileActivityInjector, which delegates to this object.
    this.baseProfileActivityInjector =
        BaseProfileActivityInjector.create(
            MembersInjectors.noOp(),
            votoxServiceProvider,
            sessionProvider,
            busProvider,
            analyticsProvider);
    // Reuses the base profile injector object; assigning it before baseProfileActivityInjector
    // would pass null to delegatingTo.
    this.myProfileActivityInjector =
        MembersInjectors.delegatingTo(baseProfileActivityInjector);
    // Holds the BorderedCircleTransform type from ImageLoaderFactory; given to the drawer header
    // and five card or item views: talk card, liker, conversation item, ranking people item and
    // ranking talk card.
    this.fileCacheProvider =
        ScopedProvider.create(
            ImageLoaderFactory.create(builder.utilityModule, applicationProvider));
    this.drawerHeaderViewInjector =
        DrawerHeaderViewInjector.create(
            MembersInjectors.noOp(), busProvider, sessionProvider, fileCacheProvider);
    this.reportActivityInjector =
        ReportActivityInjector.create(
            MembersInjectors.noOp(), votoxServiceProvider, sessionProvider);
    // The registration service gets only the session and service providers.
    this.registrationIntentServiceInjector =
        RegistrationIntentServiceMembersInjector.create(
            MembersInjectors.noOp(),
            sessionProvider,
            votoxServiceProvider);
    // TalkFragment receives only the session provider.
    this.talkFragmentInjector =
        TalkFragmentMembersInjector.create(MembersInjectors.noOp(), sessionProvider);
    // Also receives realmProvider, the same scoped Realm the application gets.
    this.talkListFragmentInjector =
        TalkListFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            votoxServiceProvider,
            sessionProvider,
            analyticsProvider,
            realmProvider);
    this.talkComposeIntentServiceInjector =
        TalkComposeIntentServiceInjector.create(
            MembersInjectors.noOp(),
            votoxServiceProvider,
            sessionProvider,
            busProvider);
    // The compose view gets the same session, Picasso and service providers as the compose service
    // above, in a different argument order.
    this.talkComposeViewInjector =
        TalkComposeViewInjector.create(
            MembersInjectors.noOp(), sessionProvider, busProvider, votoxServiceProvider);
    this.talkCardViewInjector =
        TalkCardViewMembersInjector.create(
            MembersInjectors.noOp(), sessionProvider, busProvider, fileCacheProvider);
    this.likerItemViewInjector =
        LikerItemViewMembersInjector.create(
            MembersInjectors.noOp(), busProvider, fileCacheProvider);
    this.peopleListFragmentInjector =
        PeopleListFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            votoxServiceProvider,
            sessionProvider,
            analyticsProvider);
    this.peopleItemViewInjector =
        PeopleItemViewMembersInjector.create(
            MembersInjectors.noOp(), sessionProvider, busProvider);
    // Five providers including Gson and LocationProvider; the matching intent service below gets
    // the service, session and Gson providers only.
    this.sendMessageActivityInjector =
        SendMessageActivityInjector.create(
            MembersInjectors.noOp(),
            votoxServiceProvider,
            sessionProvider,
            gsonProvider,
            busProvider,
            analyticsProvider);
    this.sendMessageIntentServiceInjector =
        SendMessageIntentServiceInjector.create(
            MembersInjectors.noOp(),
            votoxServiceProvider,
            sessionProvider,
            gsonProvider);
    this.conversationItemViewInjector =
        ConversationItemView_MembersInjector.create(
            MembersInjectors.noOp(), sessionProvider, busProvider, fileCacheProvider);
    // Built before both conversationActivityInjector and echoActivityInjector, which reuse this
    // object.
    this.baseConversationActivityInjector =
        BaseConversationActivityInjector.create(
            MembersInjectors.noOp(), sessionProvider, votoxServiceProvider, busProvider);
    this.conversationActivityInjector =
        MembersInjectors.delegatingTo(baseConversationActivityInjector);
    this.conversationListFragmentInjector =
        ConversationListFragmentMembersInjector.create(
            MembersInjectors.noOp(), sessionProvider);
    // The cleanup service gets only the service provider.
    this.cleanupConversationIntentServiceInjector =
        CleanupConversationIntentServiceInjector.create(
            MembersInjectors.noOp(), votoxServiceProvider);
    // Holds the RingtonePlayer type from RtcManagerFactory; used by the GcmService and
    // IncomingCallFragment injectors.
    this.ringtonePlayerProvider =
        ScopedProvider.create(
            RtcManagerFactory.create(builder.utilityModule, applicationProvider));
    // Holds the SoundPlayer type from RealmConfigFactory; used by the GcmService and settings
    // injectors.
    this.callEventsProvider =
        ScopedProvider.create(
            RealmConfigFactory.create(builder.utilityModule, applicationProvider));
    // Ties together seven providers, including the ringtone and SoundPlayer providers assigned
    // just above, so it must follow them.
    this.gcmServiceInjector =
        GcmServiceMembersInjector.create(
            MembersInjectors.noOp(),
            votoxServiceProvider,
            sessionProvider,
            gsonProvider,
            busProvider,
            rtcClientProvider,
            ringtonePlayerProvider,
            callEventsProvider);
    this.photoViewerActivityInjector =
        PhotoViewerActivityMembersInjector.create(
            MembersInjectors.noOp(), busProvider, sessionProvider);
    this.inAppItemShopActivityInjector =
        InAppItemShopActivityInjector.create(
            MembersInjectors.noOp(), votoxServiceProvider, sessionProvider);
    // Receives okHttpClientProvider, the client from utilityModule, not networkClientProvider,
    // which the rest adapter uses.
    this.callActivityInjector =
        CallActivityMembersInjector.create(
            MembersInjectors.noOp(),
            votoxServiceProvider,
            sessionProvider,
            okHttpClientProvider,
            gsonProvider,
            rtcClientProvider);
    // Gets Picasso and the ringtone provider; CallFragment below gets only the session.
    this.incomingCallFragmentInjector =
        IncomingCallFragmentMembersInjector.create(
            MembersInjectors.noOp(), busProvider, ringtonePlayerProvider);
    this.callFragmentInjector =
        CallFragmentMembersInjector.create(MembersInjectors.noOp(), sessionProvider);
    this.hangUpIntentServiceInjector =
        HangUpServiceMembersInjector.create(MembersInjectors.noOp(), votoxServiceProvider);
    this.unauthorizedActivityInjector =
        UnauthorizedActivityMembersInjector.create(MembersInjectors.noOp(), sessionProvider);
    this.settingsActivityInjector =
        SettingsActivityMembersInjector.create(
            MembersInjectors.noOp(),
            sessionProvider,
            votoxServiceProvider,
            callEventsProvider);
    this.echoListFragmentInjector =
        EchoListFragmentInjector.create(
            MembersInjectors.noOp(),
            busProvider,
            votoxServiceProvider,
            sessionProvider);
    // Same three providers, in the same order, as the send-message intent service.
    this.sendEchoIntentServiceInjector =
        SendEchoIntentServiceInjector.create(
            MembersInjectors.noOp(),
            votoxServiceProvider,
            sessionProvider,
            gsonProvider);
    // EchoActivity gets no injector of its own; it is filled by the base conversation injector,
    // the same object ConversationActivity uses.
    this.echoActivityInjector = MembersInjectors.delegatingTo(baseConversationActivityInjector);
    this.rankingPeopleFragmentInjector =
        RankingPeopleFragmentInjector.create(
            MembersInjectors.noOp(), votoxServiceProvider, sessionProvider);
    // NewUserProfileActivity is filled by UserProfileActivityInjector, not by the base profile
    // injector that MyProfileActivity shares.
    this.newUserProfileActivityInjector =
        UserProfileActivityInjector.create(
            MembersInjectors.noOp(),
            votoxServiceProvider,
            sessionProvider,
            busProvider);
    // The profile talks, ranking people, likers, ranking talk list and trending hashtag injectors
    // each take just the service and session providers.
    this.profileTalksFragmentInjector =
        ProfileTalksFragmentMembersInjector.create(
            MembersInjectors.noOp(), votoxServiceProvider, sessionProvider);
    this.rankingPeopleItemViewInjector =
        RankingPeopleItemViewInjector.create(
            MembersInjectors.noOp(), sessionProvider, busProvider, fileCacheProvider);
    this.likersActivityInjector =
        LikersActivityInjector.create(
            MembersInjectors.noOp(), votoxServiceProvider, sessionProvider);
    this.rankingTalkCardViewInjector =
        RankingTalkCardViewInjector.create(
            MembersInjectors.noOp(), sessionProvider, busProvider, fileCacheProvider);
    this.rankingTalkListFragmentInjector =
        RankingTalkListFragmentInjector.create(
            MembersInjectors.noOp(), votoxServiceProvider, sessionProvider);
    // Takes realmProvider first, then the service, session and Picasso providers.
    this.commentsActivityInjector =
        CommentsActivityInjector.create(
            MembersInjectors.noOp(),
            realmProvider,
            votoxServiceProvider,
            sessionProvider,
            busProvider);
    // Only the service provider, with no session.
    this.hashtagTalkActivityInjector =
        HashtagTalkActivityInjector.create(
            MembersInjectors.noOp(), votoxServiceProvider);
    this.trendingHashtagsFragmentInjector =
        TrendingHashtagsFragmentInjector.create(
            MembersInjectors.noOp(), votoxServiceProvider, sessionProvider);
    // Only the Picasso provider.
    this.notificationsActivityInjector =
        NotificationsActivityMembersInjector.create(
            MembersInjectors.noOp(), busProvider);
    // The comment text and comment audio views each get only the session provider.
    this.commentTextViewInjector =
        CommentTextViewInjector.create(MembersInjectors.noOp(), sessionProvider);
    this.commentAudioViewInjector =
        CommentAudioViewInjector.create(MembersInjectors.noOp(), sessionProvider);
    // Unlike every other injector here, this one is created from busProvider alone, with no
    // MembersInjectors.noOp() argument. It is stored in the field named activityInjector.
    this.activityInjector =
        HtmlImageGetterInjector.create(busProvider);
  }

  /**
   * Assigned in initializeExtras rather than initialize; holds the ActivityCallbacks type.
   */
  private Provider<ActivityCallbacks> extraProvider;

  /**
   * Runs after initialize. ActivityCallbacksFactory takes only storageModule, the UiModule
   * instance, and no provider, so this step has no ordering constraint on the fields above.
   */
  @SuppressWarnings("unchecked")
  private void initializeExtras(final AppComponentBuilder builder) {
    this.extraProvider =
        ScopedProvider.create(ActivityCallbacksFactory.create(builder.storageModule));
  }
  /**
   * Go by declared types here: dataManagerProvider holds LoggingModule, analyticsProvider
   * LocationProvider, imageCacheProvider BlurTransform, fileCacheProvider BorderedCircleTransform
   * and callEventsProvider SoundPlayer.
   */
  private Provider<LoggingModule> dataManagerProvider;

  /**
   * One of two OkHttpClient providers; networkClientProvider is built from this one.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Holds the Picasso type from PicassoFactory.
   */
  private Provider<Picasso> busProvider;

  private Provider<SessionManager> sessionProvider;

  private Provider<LocationProvider> analyticsProvider;

  private Provider<ContentViewProvider> uiProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<Endpoint> endpointProvider;

  private Provider<OkHttpClient> networkClientProvider;

  private Provider<Gson> gsonProvider;

  private Provider<RequestInterceptor> requestInterceptorProvider;

  private Provider<RestAdapter> restAdapterProvider;

  private Provider<VotoxService> votoxServiceProvider;

  private Provider<BlurTransform> imageCacheProvider;

  private Provider<BorderedCircleTransform> fileCacheProvider;

  /**
   * One Realm per component, shared by the application, talk details, talk list and comments
   * injectors.
   */
  private Provider<Realm> realmProvider;

  private Provider<RtcClient> rtcClientProvider;

  private Provider<RingtonePlayer> ringtonePlayerProvider;

  private Provider<SoundPlayer> callEventsProvider;

  /**
   * Fills the application from seven scoped providers, among them LoggingModule, Picasso,
   * SessionManager and Realm.
   */
  @Override
  public void injectVotoxApplication(VotoxApplication app) {
    votoxApplicationInjector.injectMembers(app);
  }

  @Override
  public void injectMainActivity(MainActivity activity) {
    // Every inject method hands the target to the injector built for its type in initialize; those
    // injectors were given the shared scoped providers, not fresh factories.
    mainActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectSignupActivity(SignupActivity activity) {
    signupActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectTalkDetailsActivity(TalkDetailsActivity activity) {
    talkDetailsActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectBaseProfileActivity(BaseProfileActivity activity) {
    baseProfileActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectDrawerHeaderView(DrawerHeaderView view) {
    drawerHeaderViewInjector.injectMembers(view);
  }

  @Override
  public void injectReportActivity(ReportActivity activity) {
    reportActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectRegistrationIntentService(RegistrationIntentService rtcService) {
    // The parameter is the RegistrationIntentService instance to fill from the session and service
    // providers.
    registrationIntentServiceInjector.injectMembers(rtcService);
  }

  @Override
  public void injectTalkFragment(TalkFragment fragment) {
    talkFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectTalkListFragment(TalkListFragment fragment) {
    talkListFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectTalkComposeIntentService(TalkComposeIntentService service) {
    talkComposeIntentServiceInjector.injectMembers(service);
  }

  @Override
  public void injectTalkComposeView(TalkComposeView talkComposeView) {
    talkComposeViewInjector.injectMembers(talkComposeView);
  }

  @Override
  public void injectTalkCardView(TalkCardView talkCardView) {
    talkCardViewInjector.injectMembers(talkCardView);
  }

  @Override
  public void injectLikerItemView(LikerItemView likerItemView) {
    likerItemViewInjector.injectMembers(likerItemView);
  }

  @Override
  public void injectPeopleListFragment(PeopleListFragment manualUserListFragment) {
    peopleListFragmentInjector.injectMembers(manualUserListFragment);
  }

  @Override
  public void injectPeopleItemView(PeopleItemView manualUserView) {
    peopleItemViewInjector.injectMembers(manualUserView);
  }

  @Override
  public void injectSendMessageActivity(SendMessageActivity activity) {
    sendMessageActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectSendMessageIntentService(SendMessageIntentService service) {
    sendMessageIntentServiceInjector.injectMembers(service);
  }

  @Override
  public void injectConversationItemView(ConversationItemView conversationItemView) {
    conversationItemViewInjector.injectMembers(conversationItemView);
  }

  @Override
  public void injectConversationActivity(ConversationActivity activity) {
    // Runs the base conversation injector, the same object injectEchoActivity uses.
    conversationActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectConversationListFragment(ConversationListFragment fragment) {
    conversationListFragmentInjector.injectMembers(fragment);
  }


  @Override
  public void injectCleanupConversationIntentService(CleanupConversationIntentService service) {
    cleanupConversationIntentServiceInjector.injectMembers(service);
  }

  @Override
  public void injectGcmService(GcmService gcmService) {
    // GcmService gets the widest provider set of any service here, including both RTC providers
    // and SoundPlayer.
    gcmServiceInjector.injectMembers(gcmService);
  }

  @Override
  public void injectPhotoViewerActivity(PhotoViewerActivity act) {
    photoViewerActivityInjector.injectMembers(act);
  }

  @Override
  public void injectInAppItemShopActivity(InAppItemShopActivity activity) {
    inAppItemShopActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectCallActivity(CallActivity activity) {
    // CallActivity receives the OkHttpClient from utilityModule, alongside Gson and the RtcClient.
    callActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectIncomingCallFragment(IncomingCallFragment fragment) {
    incomingCallFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectCallFragment(CallFragment fragment) {
    callFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectHangUpIntentService(HangUpIntentService hangUpIntentService) {
    hangUpIntentServiceInjector.injectMembers(hangUpIntentService);
  }

  @Override
  public void injectUnauthorizedActivity(UnauthorizedActivity activity) {
    unauthorizedActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectSettingsActivity(SettingsActivity settingsActivity) {
    settingsActivityInjector.injectMembers(settingsActivity);
  }

  @Override
  public void injectEchoListFragment(EchoListFragment echoListFragment) {
    echoListFragmentInjector.injectMembers(echoListFragment);
  }

  @Override
  public void injectSendEchoIntentService(SendEchoIntentService sendEchoIntentService) {
    sendEchoIntentServiceInjector.injectMembers(sendEchoIntentService);
  }

  @Override
  public void injectEchoActivity(EchoActivity activity) {
    // Same injector object as injectConversationActivity.
    echoActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectRankingPeopleFragment(RankingPeopleFragment fragment) {
    rankingPeopleFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectNewUserProfileActivity(NewUserProfileActivity userProfileActivity) {
    newUserProfileActivityInjector.injectMembers(userProfileActivity);
  }

  /**
   * No injector field is kept for ProfileFragment; noOp() is fetched on each call and leaves the
   * fragment unchanged.
   */
  @Override
  public void injectProfileFragment(ProfileFragment fragment) {
    // ProfileFragment has no members of its own to inject
    MembersInjectors.noOp().injectMembers(fragment);
  }

  @Override
  public void injectProfileTalksFragment(ProfileTalksFragment talksFragment) {
    profileTalksFragmentInjector.injectMembers(talksFragment);
  }

  @Override
  public void injectRankingPeopleItemView(RankingPeopleItemView myProfileUserView) {
    rankingPeopleItemViewInjector.injectMembers(myProfileUserView);
  }

  @Override
  public void injectLikersActivity(LikersActivity likersActivity) {
    likersActivityInjector.injectMembers(likersActivity);
  }

  @Override
  public void injectRankingTalkCardView(RankingTalkCardView myProfileTalkCardView) {
    rankingTalkCardViewInjector.injectMembers(myProfileTalkCardView);
  }

  @Override
  public void injectRankingTalkListFragment(RankingTalkListFragment fragment) {
    rankingTalkListFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectCommentsActivity(CommentsActivity commentsActivity) {
    commentsActivityInjector.injectMembers(commentsActivity);
  }

  @Override
  public void injectHashtagTalkActivity(HashtagTalkActivity hashTagTalkActivity) {
    hashtagTalkActivityInjector.injectMembers(hashTagTalkActivity);
  }

  @Override
  public void injectTrendingHashtagsFragment(TrendingHashtagsFragment fragment) {
    trendingHashtagsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectNotificationsActivity(NotificationsActivity notificationsActivity) {
    notificationsActivityInjector.injectMembers(notificationsActivity);
  }

  @Override
  public void injectCommentTextView(CommentTextView commentTextView) {
    commentTextViewInjector.injectMembers(commentTextView);
  }

  @Override
  public void injectCommentAudioView(CommentAudioView commentAudioView) {
    commentAudioViewInjector.injectMembers(commentAudioView);
  }

  /**
   * Fills an HtmlImageGetter through activityInjector, whose only provider is Picasso.
   */
  @Override
  public void injectUtilTarget(HtmlImageGetter htmlImageGetter) {
    activityInjector.injectMembers(htmlImageGetter);
  }

}
