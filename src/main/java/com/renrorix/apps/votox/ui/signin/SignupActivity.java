/*
 * Drives phone-verified account entry: it handles phone and location permissions, waits for a GCM
 * token, validates the form, posts a signed request and stores the returned session. The flags
 * signingIn, birthdayPrompted and locationRejected carry state across the asynchronous steps, so
 * buildUserForm may return null several times before a submission goes out. RxJava subscriptions
 * for the token wait, the location fetch and the request are kept in fields that onDestroy
 * unsubscribes. onSignInError sorts server failures by status code: it either reveals the form,
 * asks for re-verification, or shows a dialog offering guest mode.
 */
package com.renrorix.apps.votox.ui.signin;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;
import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsOAuthSigning;
import com.digits.sdk.android.DigitsSession;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.data.model.SessionUserBuilder;
import com.renrorix.apps.votox.data.model.json.request.form.DeviceForm;
import com.renrorix.apps.votox.data.model.json.request.form.SignUpForm;
import com.renrorix.apps.votox.data.model.json.request.form.UserForm;
import com.renrorix.apps.votox.data.model.json.response.SignUpResponse;
import com.renrorix.apps.votox.data.model.json.response.TimestampResponse;
import com.renrorix.apps.votox.data.model.realm.persist.LikedTalk;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.service.gcm.RegistrationIntentService;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.ui.widget.colorpicker.ColorAdapter;
import com.renrorix.apps.votox.ui.widget.colorpicker.OnColorSelectedListener;
import com.renrorix.apps.votox.ui.widget.dialog.DatePickerFragment;
import com.renrorix.apps.votox.ui.widget.dialog.OnDateSelectedListener;
import com.renrorix.apps.votox.ui.widget.scroll.ColorSwatchDecoration;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.DateTimeMillis;
import com.renrorix.apps.votox.util.DateUtils2;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.PermissionGroups;
import com.renrorix.apps.votox.util.RealmUtils;
import com.renrorix.apps.votox.util.SupportUtils;
import com.renrorix.apps.votox.util.TintUtils;
import com.renrorix.apps.votox.util.ValidationPatterns;
import com.renrorix.common.util.KeyboardUtils;
import com.renrorix.design.common.ColorUtils;
import com.renrorix.design.widget.FloatingActionButtonProgress;
import com.renrorix.location.LocationProvider;
import com.twitter.sdk.android.core.TwitterAuthToken;

import timber.log.Timber;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Phone-verified sign-in and sign-up screen. The verification callback success() first tries a
 * plain sign-in. A 404 answer reveals the sign-up form, and the fab then submits that form. When
 * no location is saved, the submission pauses, fetches one, and resubmits.
 */
public class SignupActivity extends BaseActivity implements
        OnRequestPermissionsResultCallback,
        RadioGroup.OnCheckedChangeListener,
        com.digits.sdk.android.AuthCallback,
        OnDateSelectedListener,
        OnColorSelectedListener {

    /**
     * Request code for the location-settings resolution dialog. onActivityResult treats
     * RESULT_CANCELED under this code as a refusal.
     */
    private static final int REQUEST_CHECK_SETTINGS = 205;
    /**
     * The two permission codes let onRequestPermissionsResult tell the phone request from the
     * location request. Any other code goes to the superclass.
     */
    private static final int REQUEST_PERMISSIONS_SMS = 1;
    private static final int REQUEST_PERMISSIONS_LOCATION = 2;
    /**
     * Handed to the Play services error dialog in checkPlayServices. No handler in this class
     * reads it back.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Both entries are requested in a single call under REQUEST_PERMISSIONS_SMS.
     */
    private static String[] phonePermissions = new String[] {
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Requested together under REQUEST_PERMISSIONS_LOCATION. requestLocationAccess checks both
     * before it fetches.
     */
    private static String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    // 앱 정보에서 닉네임을 사용해야 할지 말지
    private boolean nicknameRequired = true;

    // 가입 또는 로그인 작업 중임을 표시하는 상태 변수
    private boolean signingIn = false;

    // 생일이 안내되었는지 여부
    private boolean birthdayPrompted = false;

    // 위치 요청이 거부되었는지 여부
    private boolean locationRejected = false;

    /**
     * Not assigned in this class. Its first use, in doSignIn, comes after onCreate's
     * injectSignupActivity call; userRepository, locationProvider and gson follow the same
     * pattern.
     */
    VotoxService votoxService;

    @Bind(R.id.toolbar) protected Toolbar toolbar;

    /**
     * Hidden when the sign-up form appears. doSignIn makes it invisible during a sign-in request,
     * and onSignInError shows it again on failure.
     */
    @Bind(R.id.signin_holder) View signinHolder;
    /**
     * buildUserForm treats the visibility of signupHolder as "the sign-up form is active".
     * success(DigitsSession, String) relies on this to choose between sign-in and sign-up.
     */
    @Bind(R.id.signup_holder) View signupHolder;

    /**
     * Also the anchor view for the permission snackbars.
     */
    @Bind(R.id.auth_button) Button authButton;

    // 닉네임 사용 옵션이 설정된 경우만 표시
    @Bind(R.id.signin_nickname_holder) View nicknameHolder;

    @Bind(R.id.signin_phone_icon) ImageView phoneIcon;
    @Bind(R.id.signin_gender_icon) ImageView genderIcon;
    @Bind(R.id.signin_nickname_icon) ImageView nicknameIcon;
    @Bind(R.id.signin_birthday_icon) ImageView birthdayIcon;
    /**
     * tintIcon gives the phone, gender and birthday icons primaryColor. The palette icon instead
     * takes the selected swatch color.
     */
    @Bind(R.id.signin_palette_icon) ImageView paletteIcon;

    @Bind(R.id.signin_phone_text) TextView phoneText;
    @Bind(R.id.signin_gender_radio) RadioGroup genderRadio;
    @Bind(R.id.signin_nickname_edit) EditText nicknameEdit;
    /**
     * The tag holds the chosen LocalDate, or null. buildUserForm reads the tag, not the displayed
     * text.
     */
    @Bind(R.id.signin_birthday_text) TextView birthdayText;
    @Bind(R.id.signin_palette) RecyclerView colorCollectionView;
    /**
     * setFormEnabled shows this view while the form is disabled and hides it otherwise.
     */
    @Bind(R.id.signin_click_absorber) View clickAbsorber;

    @Bind(R.id.signin_agreement) TextView agreementText;
    /**
     * Submit button that also shows progress through inProgress() and idle(). Most snackbars
     * anchor to it.
     */
    @Bind(R.id.fab_progress) FloatingActionButtonProgress fabProgress;

    /**
     * Created in success() and dismissed by both onSignUpSuccess and onSignInError. It is null
     * until the first verification callback.
     */
    private ProgressDialog progressDialog;

    /**
     * handleSignUpResponse saves the session here, and buildUserForm reads getAddress() from it.
     */
    SessionManager userRepository;
    LocationProvider locationProvider;

    /**
     * Registered in onCreate only when no GCM token was stored. onDestroy unregisters it only when
     * it exists.
     */
    private BroadcastReceiver gcmReceiver;

    // GCM 토큰
    String gcmToken;

    // 아이콘 tint 색
    private int primaryColor;

    // 색상 팔레트 어댑터
    private ColorAdapter colorAdapter;

    private Subscription signInSubscription;   // 서명 요청을 위한 RxJava 구독
    private Subscription locationSubscription; // 위치 업데이트를 위한 RxJava 구독
    private Subscription tokenSubscription;    // GCM 토큰을 사용한 자동 로그인 요청을 위한 RxJava 구독

    // 알림 처리를 위한 Snackbar
    private Snackbar snackbar;

    /**
     * Parses the error body into TimestampResponse in onSignInError's 403/410 branch.
     */
    Gson gson;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button asks for exit confirmation as back does. The call then still reaches
            // the superclass.
            case android.R.id.home:
                confirmExit();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Injection comes before any use of the injected fields, and
        // ButterKnife.bind must follow setContentView so the ids resolve. nicknameHolder can only
        // be hidden after bind assigns it.
        super.onCreate(savedInstanceState);
        nicknameRequired = getResources().getBoolean(R.bool.nickname_required);

        getAppComponent().injectSignupActivity(this);
        setContentView(R.layout.signup_activity);
        ButterKnife.bind(this);

        // 닉네임 필요하지 않으면 숨기기
        if (!nicknameRequired) {
            nicknameHolder.setVisibility(View.GONE);
        }

        setSupportActionBar(toolbar);
        primaryColor = getResources().getColor(R.color.primary);

        // If prefs hold no token, a local broadcast receiver and the registration service fetch
        // one, and success() may later poll for it.
        gcmToken = AppPrefs.getGcmToken(this);

        // GCM 토큰이 비어있는 경우
        if (TextUtils.isEmpty(gcmToken)) {
            // 구글 플레이 서버에 등록하고 발행된 GCM 토큰 받기
            gcmReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    gcmToken = AppPrefs.getGcmToken(context);
                }
            };
            // The action string must match the broadcast sent on registration. onReceive rereads
            // the token from prefs, not from the intent.
            LocalBroadcastManager.getInstance(this).registerReceiver(gcmReceiver,
                    new IntentFilter("gcmRegistrationComplete"));

            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }

        // agreement
        agreementText.setText(Html.fromHtml(getString(R.string.signin_agreement)));


        try {
            // LinkMovementMethod makes the links from Html.fromHtml clickable. If it throws, the
            // text stays but its links do nothing.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            // Just quietly ignore error
        }


        // check prefs provider
        String phone = AppPrefs.getPhoneNumber(this);
        // A stored phone number plus an active session holding a TwitterAuthToken goes straight
        // to the verification callback, without showing verification UI again.
        if (phone != null && Digits.getSessionManager().getActiveSession() != null &&
                Digits.getSessionManager().getActiveSession().getAuthToken() instanceof TwitterAuthToken) {
            // 필드를 숨깁니다. 전화번호 얻어서 직행
            success(Digits.getSessionManager().getActiveSession(), phone);
        } else {
            // 디지트를 사용하여 전화 번호로 인증
            authenticatePhone();
        }
    }

    /**
     * Both phone permissions must already be granted before authenticate is started; otherwise they are
     * requested first.
     */
    private void authenticatePhone() {
        // 권한 확인
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) ==
                PackageManager.PERMISSION_GRANTED) {

            // Called with every session map key before authenticate runs; onAuthFailedClick repeats the
            // same loop.
            for(long id : Digits.getSessionManager().getSessionMap().keySet()) {
                Digits.getSessionManager().clearSession(id);
            }

            // 권한이 부여되었습니다. Digits 시작
            Digits.getSessionManager().clearActiveSession();
            // authenticate starts from a fresh verification because every stored session and the
            // active one were cleared first.
            Digits.authenticate(this, R.style.Theme_Votox_Auth);
        } else {
            // When either permission is missing, the request goes through requestPhonePermissions.
            // Once both are granted, onRequestPermissionsResult starts authenticate itself.
            requestPhonePermissions();
        }
    }

    /**
     * If the system says a rationale is due for either permission, an indefinite snackbar appears,
     * and its OK action is handled by SignupPhonePermissionClickListener. Otherwise the
     * permissions are requested directly.
     */
    private void requestPhonePermissions() {
        // 전화번호에 관한 권한이 부여된 필요가 있습니다.
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_PHONE_STATE)
                || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.RECEIVE_SMS);

        if (showRationale) {
            Snackbar.make(authButton, R.string.permission_signin_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(getResources().getColor(R.color.snackbar_action))
                    .setAction(android.R.string.ok, SignupPhonePermissionClickListener.create(this))
                    .show();
        } else {
            // app이 전에 Grant한 적이 없거나, 사용자가 이전에 거부했다면,
            // 확인할 필요가 있습니다.
            ActivityCompat.requestPermissions(this, phonePermissions,
                    REQUEST_PERMISSIONS_SMS);
        }
    }

    /**
     * Reuses REQUEST_PERMISSIONS_SMS, so the result lands in the phone branch of
     * onRequestPermissionsResult.
     */
    final void retryPhonePermission(View view) {
        // 현재 요청이 사용자가 명시적으로 Permission을 Deny한 이전에 한번 이상 시도 한 경우입니다.
        // 최대한의 안내문을 표시하고 다시 Permission를 Request 합니다.
        ActivityCompat.requestPermissions(this, phonePermissions,
                REQUEST_PERMISSIONS_SMS);
    }

    /**
     * Swaps the verification panel for the form and makes the fab visible.
     */
    private void showSignupForm() {
        signinHolder.setVisibility(View.GONE);
        signupHolder.setVisibility(View.VISIBLE);
        fabProgress.setVisibility(View.VISIBLE);

        // 폼 입력 기본 설정
        genderRadio.setOnCheckedChangeListener(this);
        // addTextChangedListener adds one more NicknameWatcher on every call of this method.
        nicknameEdit.addTextChangedListener(new NicknameWatcher(this));
        nicknameEdit.setOnEditorActionListener(SignupEditorActionListener.create(this));

        // Observable.create runs the on-subscribe helper on a computation thread. Its emissions
        // are observed on the main thread, where the RecyclerView setup has to happen.
        Observable.create(SignupTokenListener.create(this))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SignupDataListener.create(this));

        // The form is enabled only after its listeners are attached.
        setFormEnabled(true);
    }

    /**
     * Returning true consumes the Next action, so focus does not move on and the date picker opens
     * instead. Other actions keep the default handling.
     */
    final boolean onNicknameEditorAction(TextView v, int actionId, KeyEvent event) {
        // nickname editor next 이면 생일 선택
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            KeyboardUtils.hideKeyboard(v);
            onBirthdayClick();
            return true;
        }
        return false;
    }

    /**
     * Emits exactly one ColorAdapter, then completes, on whichever thread subscribes.
     */
    void subscribeColorPicker(rx.Subscriber subscriber) {
        // 색상을 표시
        subscriber.onNext(new ColorAdapter(this, true));
        subscriber.onCompleted();
    }

    /**
     * Casts its argument to ColorAdapter, the type subscribeColorPicker emits. colorAdapter stays
     * null until this runs, and buildUserForm reads its selected name.
     */
    void setupColorPalette(Object o) {
        colorAdapter = (ColorAdapter) o;
        colorAdapter.setOnColorSelectedListener(this);

        colorCollectionView.addItemDecoration(new ColorSwatchDecoration(this));
        colorCollectionView.setHasFixedSize(true);
        // Shows five swatches per row. setHasFixedSize declares that adapter changes never change
        // the RecyclerView's own size.
        colorCollectionView.setLayoutManager(new GridLayoutManager(this, 5));
        colorCollectionView.setAdapter(colorAdapter);

        // The palette icon starts with the adapter's preselected color, and onColorSelected
        // updates it later.
        TintUtils.setTint(paletteIcon, colorAdapter.getSelectedColor());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a recoverable Play services problem shows its dialog each time.
        // The boolean result is ignored here.
        checkPlayServices(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled location-settings resolution is handled. Every other result is ignored.
        if(requestCode == REQUEST_CHECK_SETTINGS && resultCode == Activity.RESULT_CANCELED) {
            Timber.d("User rejected loation request");
            onLocationRequestRejected();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_SMS) {
            if (PermissionGroups.allPermissionsGranted(grantResults)) {
                // permission이 grant 되었습니다. Digits을 시작합니다.
                Snackbar.make(authButton, R.string.permission_available_signin,
                        Snackbar.LENGTH_SHORT).show();
                // Starts authenticate directly, without the session clearing that
                // authenticatePhone does first. The zero transition removes the animation into
                // verification.
                Digits.authenticate(this, R.style.Theme_Votox_Auth);
                overridePendingTransition(0, 0);
            } else {
                Snackbar.make(authButton, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_PERMISSIONS_LOCATION) {
            if (PermissionGroups.allPermissionsGranted(grantResults)) {
                // permission이 grant 되었습니다. 위치 업데이트로부터 획들을 시작합니다.
                fetchLocationUpdates();
            } else {
                Snackbar.make(authButton, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT).show();
                // After a denial, signingIn is cleared so the fab can be pressed again.
                signingIn = false;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void confirmExit() {
        // While a request is running, only a snackbar appears. Otherwise the dialog offers guest
        // mode, handled by SignupDialogListener, or cancel.
        if (!signingIn) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.signin_title_finish)
                    .setPositiveButton(R.string.btn_guest_mode, SignupDialogListener.create(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create().show();
        } else {
            Snackbar.make(fabProgress, R.string.sining_in_please_wait, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Has the DialogInterface.OnClickListener signature. Calling finish() before startActivity
     * still launches the new screen, because finishing takes effect only after this method
     * returns.
     */
    final void openMainActivity(DialogInterface dialog, int which) {
        finish();
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, R.anim.abc_shrink_fade_out_from_bottom);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void displayPhoneNumber(String phoneNumber) {
        // success() only calls this with a non-empty number, so the else branch is reached
        // from other callers only.
        if (!TextUtils.isEmpty(phoneNumber)) {
            tintIcon(phoneIcon);
            phoneText.setText(SupportUtils.formatPhoneNumber(phoneNumber));
            // Once a number is shown, taps on the phone text no longer start verification again.
            phoneText.setClickable(false);
        } else {
            Digits.getSessionManager().clearActiveSession();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @OnClick({ R.id.auth_button, R.id.signin_phone_text })
    public void onPhoneClick() {
        // onPhoneIconClick and onVerifyPhoneClick also forward here.
        authenticatePhone();
    }


    @OnClick(R.id.fab_progress)
    public void onFabClick() {
        // signingIn blocks a second submission while one is running. Validation failures in
        // buildUserForm clear it, but the location branch leaves it set while the location is
        // fetched.
        if (!signingIn) {
            signingIn = true;
            doSignIn(false);
        }
    }

    @OnClick(R.id.signin_birthday_text)
    public void onBirthdayClick() {
        // Hides the keyboard, then shows the date picker with this activity as its listener. The
        // choice comes back through onDateSelected.
        KeyboardUtils.hideKeyboard(nicknameEdit);

        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.setOnDateSelectedListener(this);
        datePicker.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    protected void onDestroy() {
        // The receiver and all three subscriptions are released before super.onDestroy, so none of
        // them delivers to this activity afterwards.
        if (gcmReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(gcmReceiver);
        }

        if (tokenSubscription != null && !tokenSubscription.isUnsubscribed()) {
            tokenSubscription.unsubscribe();
        }
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
        if (signInSubscription != null && !signInSubscription.isUnsubscribed()) {
            signInSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void doSignIn(boolean retry) {
        Timber.d("doSignIn signIn=" + retry);

        // With retry true, no form is built and SignUpForm carries a null user. With retry false,
        // a null result means validation or a location fetch stopped the submission, so the form
        // is re-enabled and nothing is sent.
        UserForm user = null;
        if (!retry) {
            user = buildUserForm();
            if (user == null) {
                setFormEnabled(true);
                return;
            }
        }

        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId can return null, for example on devices without telephony, and ANDROID_ID
        // then stands in.
        String deviceId = manager.getDeviceId();
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // deviceToken takes gcmToken as it is at this moment, which is null if the ten-second wait
        // in success() ran out.
        SignUpForm signUpForm = new SignUpForm(user,
                new DeviceForm.Builder()
                        .deviceId(deviceId)
                        .deviceToken(gcmToken)
                        .appVersion(110000L)
                        .build());

        // 서명 UI를 표시
        if (!retry) {
            // disable fields
            setFormEnabled(false);

            if (fabProgress != null) {
                fabProgress.setClickable(false);
                fabProgress.inProgress();
            }
        } else {
            // The sign-in path hides the verification panel while the progress dialog from
            // success() shows its new message.
            signinHolder.setVisibility(View.INVISIBLE);
            // set progress dialog message
            if (progressDialog != null) {
                progressDialog.setMessage(getString(R.string.message_signing_in));
            }
        }

        // The cast requires an active DigitsSession whose getAuthToken() is a TwitterAuthToken.
        // success() checks this before calling, and buildUserForm returns null when there is none.
        TwitterAuthToken authToken = (TwitterAuthToken) Digits.getSessionManager().getActiveSession().getAuthToken();
        DigitsOAuthSigning authService = new DigitsOAuthSigning(com.twitter.sdk.android.core.TwitterCore.getInstance().getAuthConfig(), authToken);
        // Only two of the echo headers are passed on. A missing key gives null from Map.get.
        Map<String, String> headers = authService.getOAuthEchoHeadersForVerifyCredentials();

        // The mapping stage runs on an io thread. The result and error listeners run on the main
        // thread and are built with the retry flag.
        signInSubscription = votoxService.signIn(
                headers.get("X-Verify-Credentials-Authorization"), headers.get("X-Auth-Service-Provider"),
                signUpForm)
                .observeOn(Schedulers.io())
                .map(SignupResponseMapper.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SignupResultListener.create(this, retry), SignupErrorResultListener.create(this, retry));
    }

    SessionUser handleSignUpResponse(SignUpResponse response) {
        SessionUser user = null;
        // A null response gives null. Otherwise data and data.user must be present, since both are
        // dereferenced without checks.
        if (response != null) {
            Timber.d("signUp response=%s", response.toString());

            SignUpResponse.SignUp data = response.data;
            User u = data.user;

            // When the user id differs from the last logged-in id, the Realm cache is cleared
            // before the new id is stored, so another account's cached data is not reused.
            if (AppPrefs.getLastLogined(this) != u.getId()) {
                // 다른 사용자입니다. 캐시를 제거합니다.
                RealmUtils.clearCache();

                // 마지막 로그인 사용자 ID를 업데이트
                AppPrefs.setLastLogined(this, u.getId());
            }

            Crashlytics.setUserIdentifier(u.getId() + "");

            // build SessionUser
            user = new SessionUserBuilder()
                    .setLoginName(data.authToken)
                    .setPhoneNumber(data.phoneNumber)
                    .fromUser(u)
                    .build();
            // The session is saved before the liked talks are written and the point is stored.
            userRepository.saveSession(user);

            // Ids are written only when the list is non-null and non-empty. An empty list leaves
            // any stored likes untouched.
            if (data.likedTalkIds != null && data.likedTalkIds.size() > 0) {
                RealmUtils.executeTransaction(SignupRealmTransaction.create(data));
            }

            AppPrefs.setUserPoint(this, u.getPoint());
        }
        return user;
    }

    /**
     * copyToRealmOrUpdate must run inside a Realm write transaction. Each id becomes one
     * LikedTalk, and an id already stored is updated, not added again.
     */
    static void saveLikedTalks(SignUpResponse.SignUp data, Realm realm) {
        for (Long id : data.likedTalkIds) {
            realm.copyToRealmOrUpdate(new LikedTalk(id));
        }
    }

    void onSignUpSuccess(boolean signIn, SessionUser user) {
        Timber.d("response=%s", user);

        if (progressDialog != null && progressDialog.isShowing()) {
            // dismiss dialog
            progressDialog.dismiss();
        }

        // Only a sign-up, with signIn false, logs the Answers event with the device country. Both
        // paths dismiss the dialog, open the main screen and finish.
        if (!signIn) {
            // 성공적인 가입을 트래킹
            SignUpEvent event = new SignUpEvent()
                    .putCustomAttribute("Country", Locale.getDefault().getCountry())
                    .putSuccess(true);
            Answers.getInstance().logSignUp(event);
        }

        // signin success
        Navigator.openMain(this);
        finish();
    }

    void onSignInError(boolean signIn, Throwable error) {
        Timber.e(error, "Signin failed");

        if (progressDialog != null && progressDialog.isShowing()) {
            // dismiss dialog
            progressDialog.dismiss();
        }

        // Errors that are not a RetrofitError skip every status check and fall through to the
        // reset at the end.
        if (error instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) error;
            if (retrofitError.getKind().equals(RetrofitError.Kind.NETWORK)) {
                Snackbar.make(fabProgress, getString(R.string.error_network), Snackbar.LENGTH_SHORT).show();
            } else if (retrofitError.getKind().equals(RetrofitError.Kind.UNEXPECTED)) {
                Snackbar.make(fabProgress, getString(R.string.error_unknown), Snackbar.LENGTH_SHORT).show();
            } else {
                // Kinds other than NETWORK and UNEXPECTED, such as HTTP, reach this status branch.
                int statusCode = retrofitError.getResponse().getStatus();
                // A 404 with signIn true reveals the form and returns early, leaving signingIn as
                // it was. A 404 with signIn false falls through to the reset with no message.
                if (statusCode == 404) {
                    if (signIn) {
                        // 가입 양식을 표시
                        showSignupForm();
                        fabProgress.idle();
                        fabProgress.setClickable(true);
                        return;
                    }
                } else if (statusCode == 412) { // PRECONDITION_FAILED
                    // 인증 토큰이 만료된 경우, 클라이언트가 다시 로그인해야합니다.
                    Snackbar.make(fabProgress, R.string.signin_error_auth_token_expired, Snackbar.LENGTH_LONG)
                            .setActionTextColor(getResources().getColor(R.color.snackbar_action))
                            .setAction(R.string.btn_authorize, SignupValidateClickListener.create(this))
                            .show();

                    // 세션과 인증 토큰을 지웁니다.
                    com.twitter.sdk.android.core.TwitterCore.getInstance().logOut();
                    // After the snackbar, the session and the Twitter login are cleared and the
                    // phone text is emptied and made clickable, so verification can run again.
                    // Control then falls through to the reset.
                    Digits.getSessionManager().clearActiveSession();
                    phoneText.setClickable(true);
                    phoneText.setText("");
                } else if (statusCode == 403 || statusCode == 410) {
                    // signin failed --  차단 또는 삭제 사용자

                    // 세션과 인증 토큰을 지웁니다.
                    Digits.getSessionManager().clearActiveSession();
                    // Both the active session and the Twitter login are cleared before the dialog,
                    // so the next entry needs a fresh verification.
                    com.twitter.sdk.android.core.TwitterCore.getInstance().logOut();

                    // 팝업 메시지 표시
                    AlertDialog.Builder dlg = new AlertDialog.Builder(this)
                            .setTitle(statusCode == 403 ? R.string.blocked_account : R.string.deleted_account)
                            .setCancelable(false)
                            .setPositiveButton(R.string.btn_guest_mode, SignupDialogNegativeListener.create(this))
                            .setNegativeButton(R.string.btn_finish, SignupDialogNeutralListener.create(this));

                    // The error body is parsed as TimestampResponse and shown relative to now.
                    // With SECOND_IN_MILLIS as the smallest unit, a timestamp 30 seconds old is
                    // given in seconds instead of rounding to zero minutes. An IOException leaves
                    // the dialog without a message.
                    try {
                        String timestamp = DateUtils.getRelativeTimeSpanString(
                                DateTimeMillis.toEpochMillis(gson.fromJson(
                                        new InputStreamReader(retrofitError.getResponse()
                                                .getBody().in()), TimestampResponse.class).timestamp),
                                System.currentTimeMillis(),
                                DateUtils.SECOND_IN_MILLIS,
                                DateUtils.FORMAT_ABBREV_ALL).toString();
                        dlg.setMessage(statusCode == 403 ?
                                getString(R.string.account_blocked, timestamp) :
                                getString(R.string.account_deleted, timestamp));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    dlg.show();
                    // The dialog cannot be cancelled, so one of its two buttons closes it. The
                    // method returns without touching signingIn or the form.
                    return;
                } else {
                    Snackbar.make(fabProgress, R.string.error_unknown, Snackbar.LENGTH_SHORT).show();
                }
            }
        }

        // Reached by every failure that did not return early.
        signingIn = false;

        // The sign-in path restores the panel that doSignIn hid. The sign-up path resets the fab
        // instead.
        if (signIn) {
            signinHolder.setVisibility(View.VISIBLE);
        } else {
            fabProgress.idle();
            fabProgress.setClickable(true);
        }

        setFormEnabled(true);

        Timber.e(error, "Failed to sign up");
    }

    final void onPhoneIconClick(View view) {
        onPhoneClick();
    }

    /**
     * Opens the main screen without finishing this activity.
     */
    final void onRationaleAccepted(DialogInterface dialog, int which) {
        Navigator.openMain(this);
    }

    final void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    private UserForm buildUserForm() {
        // Returns before any side effect while the sign-up form is hidden; success() calls
        // this only to find out which mode applies.
        if (signupHolder.getVisibility() != View.VISIBLE) {
            return null;
        }

        UserForm.Builder builder = new UserForm.Builder();
        DigitsSession session = Digits.getSessionManager().getActiveSession();
        // Fails on empty phone text, a missing session, or an auth token whose isExpired() is true (the case named
        // expired below).
        if (TextUtils.isEmpty(phoneText.getText()) || (session == null ||
                (session.getAuthToken() != null && session.getAuthToken().isExpired()))) {
            // Clearing the session and the text forces a new verification. The snackbar's verify
            // action is handled by SignupVerifyPhoneClickListener.
            Digits.getSessionManager().clearActiveSession();
            phoneText.setError(getString(R.string.signin_error_phone));
            phoneText.setText(null);
            phoneText.setClickable(true);
            phoneText.requestFocus();
            // expired is recomputed only to pick the message: the expiry text for an expired
            // token, the generic phone error otherwise.
            boolean expired = session != null
                    && session.getAuthToken() != null
                    && session.getAuthToken().isExpired();
            showSnackbar(Snackbar.make(fabProgress,
                            expired ? R.string.signin_error_auth_token_expired : R.string.signin_error_phone,
                            Snackbar.LENGTH_LONG)
                            .setAction(R.string.btn_verify, SignupVerifyPhoneClickListener.create(this))
                            .setActionTextColor(getResources().getColor(R.color.snackbar_action)));
            signingIn = false;
            return null;
        }

        // Gender
        if (genderRadio.getCheckedRadioButtonId() < 0) {
            ((RadioButton) genderRadio.getChildAt(0)).setError(getString(R.string.signin_error_gender));
            // getCheckedRadioButtonId is -1 when nothing is checked. The error goes on both
            // buttons and focus goes to the first; onCheckedChanged clears both errors.
            genderRadio.getChildAt(0).requestFocus();
            ((RadioButton) genderRadio.getChildAt(1)).setError(getString(R.string.signin_error_gender));
            signingIn = false;
            return null;
        } else {
            // Any checked id other than signin_radio_female maps to MALE.
            builder.gender(genderRadio.getCheckedRadioButtonId() == R.id.signin_radio_female ?
                    GenderFilter.FEMALE : GenderFilter.MALE);
        }

        // 닉네임이 필요한 경우만
        if (nicknameRequired) {
            // 닉네임 얻기
            String nickname = nicknameEdit.getText().toString();
            // The checks run in the order empty, length, blank, special, so only the first failure
            // is shown. For length, "a" with 1 char and an 11-char name both fail, while 2 to 10
            // chars pass.
            if (TextUtils.isEmpty(nickname)) {
                nicknameEdit.setError(getString(R.string.signin_error_nickname));
                signingIn = false;
                return null;
            } else if (nickname.length() < 2 ||
                    nickname.length() > 10) {
                nicknameEdit.setError(getString(R.string.signin_error_nickname_length,
                        2, 10));
                signingIn = false;
                return null;
            } else if (ValidationPatterns.blankPattern.matcher(nickname).find()) {
                nicknameEdit.setError(getString(R.string.signin_error_nickname_blank));
                signingIn = false;
                return null;
            } else if (ValidationPatterns.specialPattern.matcher(nickname).find()) {
                nicknameEdit.setError(getString(R.string.signin_error_nickname_special));
                signingIn = false;
                return null;
            } else {
                // A valid name clears any earlier error on the field.
                nicknameEdit.setError(null);
            }

            builder.nickname(nickname);
        }

        // check birthday
        if (birthdayText.getTag() == null && !birthdayPrompted) {
            // The first submission without a birthday stops once to prompt. Because
            // birthdayPrompted is then true, later submissions go out with no birthday;
            // onDateSelected sets the flag as well.
            KeyboardUtils.hideKeyboard(nicknameEdit);
            birthdayPrompted = true;
            showSnackbar(Snackbar.make(fabProgress, R.string.signin_snack_birthday,
                    Snackbar.LENGTH_LONG)
                    .setAction(R.string.btn_set, SignupBirthdayClickListener.create(this))
                    .setActionTextColor(getResources().getColor(R.color.snackbar_action)));
            signingIn = false;
            return null;
        }

        // Country and language come from the default locale; for example, Korean in Korea gives KR
        // and ko. colorAdapter must already be set by setupColorPalette.
        Locale locale = Locale.getDefault();
        builder.country(locale.getCountry())
                .language(locale.getLanguage())
                .color(colorAdapter.getSelectedName());

        // 날짜가 설정된 경우
        if (birthdayText.getTag() != null) {
            // The tag is a LocalDate, so toString gives the ISO form, for example 2000-03-15.
            builder.birthday(birthdayText.getTag().toString());
        }

        // get location
        Location loc = AppPrefs.getLocation(this);
        // With no saved location and no earlier refusal, the submission pauses to request one and
        // signingIn stays true. After a refusal, the form goes out without coordinates.
        if(loc == null) {
            // request location access
            if (!locationRejected) {
                requestLocationAccess();
                return null;
            }
        } else {
            builder.latitude(loc.getLatitude());
            builder.longitude(loc.getLongitude());
        }
        // The address is the one onLocationReceived last stored through updateAddress.
        builder.address(userRepository.getAddress());
        return builder.build();
    }

    final void onVerifyPhoneClick(View view) {
        onPhoneClick();
    }

    void onBirthdayHolderClick(View view) {
        onBirthdayClick();
    }

    /**
     * A fetch needs both location permissions. Otherwise requestLocationPermissions runs, and
     * onRequestPermissionsResult resumes the fetch on a grant.
     */
    private void requestLocationAccess() {
        // 위치 권한이 부여 있는지 확인
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
            // 액세스 허용. 위치 업데이트에서 fetch를 시작합니다.
            fetchLocationUpdates();
        } else {
            requestLocationPermissions();
        }
    }

    private void requestLocationPermissions() {
        // 위치에 관한 권한이 부여된 필요가 있습니다.
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        // When a rationale is due, the indefinite snackbar's OK action is handled by
        // SignupLocationRetryClickListener.
        if (showRationale) {
            Snackbar.make(authButton, R.string.permission_update_location,
                    Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(getResources().getColor(R.color.snackbar_action))
                    .setAction(android.R.string.ok, SignupLocationRetryClickListener.create(this))
                    .show();
        } else {
            // app이 전에 Grant한 적이 없거나, 사용자가 이전에 거부했다면,
            // 확인할 필요가 있습니다.
            ActivityCompat.requestPermissions(this, locationPermissions, REQUEST_PERMISSIONS_LOCATION);
        }
    }

    /**
     * Reuses REQUEST_PERMISSIONS_LOCATION, so the result reaches the location branch of
     * onRequestPermissionsResult.
     */
    void onLocationRetryClick(View view) {
        // 현재 요청이 사용자가 명시적으로 Permission을 Deny한 이전에 한번 이상 시도 한 경우입니다.
        // 최대한의 안내문을 표시하고 다시 Permission를 Request 합니다.
        ActivityCompat.requestPermissions(this, locationPermissions,
                REQUEST_PERMISSIONS_LOCATION);
    }

    private void fetchLocationUpdates() {
        // 진행 UI 표시
        showLocationProgress();

        // 위치 구독을 취소
        if (locationSubscription != null) {
            // Ending the earlier subscription keeps only one location chain live at a time.
            locationSubscription.unsubscribe();
        }

        // 위치 업데이트 구독 생성
        LocationRequest locationRequest = LocationProvider.createLocationRequest();
        // The settings check passes through a side-effect stage, then is flat-mapped into location
        // updates. Each update passes a stage holding userRepository and is mapped again by a
        // function built from locationProvider. Only the final observeOn moves delivery to the
        // main thread.
        locationSubscription = locationProvider
                .checkLocationSettings(new com.google.android.gms.location.LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true).build())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(SignupLocationResultListener.create(this))
                .flatMap(SignupLocationSettingsMapper.create(this, locationRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(SignupLocationUpdateListener.create(userRepository))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(SignupLocationFunction.create(locationProvider))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SignupMessageListener.create(this),
                        SignupThrowableListener.create(this));
    }

    void resolveLocationSettings(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Only RESOLUTION_REQUIRED acts: it shows the system dialog under REQUEST_CHECK_SETTINGS,
        // and a cancel returns through onActivityResult to onLocationRequestRejected. Other status
        // codes do nothing here, and a SendIntentException is only logged.
        switch (status.getStatusCode())  {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    Timber.d("startResolutionForResult");
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().
                    status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException ex) {
                    Timber.e("Error opening settings activity.", ex);
                }
                break;
        }
    }

    Observable getLocationUpdates(LocationRequest locationRequest,
                                          final LocationSettingsResult locationSettingsResult) {
        // The settings result is not used; the updates come from locationProvider for the given
        // request.
        return locationProvider.getUpdatedLocation(locationRequest);
    }

    void onLocationReceived(String addr) {
        // Stores the address, resubmits the form, then ends the location subscription so later
        // updates do not submit again.
        userRepository.updateAddress(addr);
        doSignIn(false);

        // 위치를 구독을 취소
        locationSubscription.unsubscribe();
    }

    void onLocationError(Throwable err) {
        // With the location marked as refused, the resubmission skips the location branch in
        // buildUserForm and sends the form without coordinates.
        locationRejected = true;
        doSignIn(false);
        Timber.e(err, "Failed to update location");
    }

    /**
     * Verification callback; onCreate also calls it directly for a stored phone number. Nothing
     * happens unless both the argument and getActiveSession() are present and the latter holds a
     * TwitterAuthToken.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void success(final DigitsSession authSession, String phoneNumber) {
        DigitsSession session = Digits.getSessionManager().getActiveSession();
        if (authSession != null && session != null &&
                session.getAuthToken() instanceof TwitterAuthToken) {

            // While signupHolder is not visible, buildUserForm returns null at once and sign-in is
            // chosen. When the form is visible, any validation failure also returns null and
            // likewise selects sign-in.
            boolean signIn = buildUserForm() == null;

            tintIcon(phoneIcon);
            phoneText.setError(null);
            phoneText.setClickable(false);

            // display phone number
            if (!TextUtils.isEmpty(phoneNumber)) {
                displayPhoneNumber(phoneNumber);
                AppPrefs.setPhoneNumber(this, phoneNumber);
            } else {
                phoneText.setText(R.string.signin_phone_authenticated);
            }

            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.message_registering_gcm));
            progressDialog.show();

            // Polling ticks once per second from 0 until checkGcmToken stops it. The
            // doOnUnsubscribe action, built with signIn, then takes over.
            if (gcmToken == null) {
                Timber.d("GCM Token is null! Wait for 10 seconds, until it is set");
                // still gcmToken is null
                // wait for sometime to receive the gcmToken
                tokenSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS, Schedulers.io())
                        .doOnUnsubscribe(SignupSuccessAction.create(this, signIn))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SignupUserIdListener.create(this));
            } else {
                doSignIn(signIn);
            }
        }
    }

    void retrySignIn(boolean signIn) {
        // 다시 서명 요청
        gcmToken = AppPrefs.getGcmToken(this);
        doSignIn(signIn);
    }

    void checkGcmToken(Long count) {
        // GCM 토큰을 사용할 수없는 경우를 처리
        if (AppPrefs.getGcmToken(this) != null || count > 10 /* timeout 10 seconds */) {
            Timber.d("gcmToken=%s", AppPrefs.getGcmToken(this));
            tokenSubscription.unsubscribe();
        }
    }

    @Override
    public void failure(DigitsException exception) {
        // Any verification failure closes the screen.
        finish();
        Timber.e(exception, "authFail");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ((RadioButton) genderRadio.getChildAt(0)).setError(null);
        ((RadioButton) genderRadio.getChildAt(1)).setError(null);
        // For any checked id, clears the errors buildUserForm set on both buttons and tints the
        // gender icon.
        tintIcon(genderIcon);
    }

    /**
     * primary 색이있는 아이콘의 색을 변경합니다.
     * @param icon tint color가 변경해야 할 필요가 아이콘
     */
    private void tintIcon(ImageView icon) {
        if (icon != null) {
            ViewCompat.setAlpha(icon, 1f);
            icon.setColorFilter(primaryColor);
        }
    }

    @Override
    public void onColorSelected(String color) {
        // Only the icon changes here. buildUserForm reads the color name from colorAdapter, not
        // from this argument.
        paletteIcon.setColorFilter(ColorUtils.parse(color));
    }

    public void setFormEnabled(boolean enabled) {
        fabProgress.setClickable(enabled);

        phoneText.setEnabled(enabled);
        birthdayText.setEnabled(enabled);
        // Only the first two children of genderRadio are toggled, the same two buttons
        // buildUserForm marks with errors.
        genderRadio.getChildAt(0).setEnabled(enabled);
        genderRadio.getChildAt(1).setEnabled(enabled);
        nicknameEdit.setEnabled(enabled);

        if (!enabled) {
            clickAbsorber.setVisibility(View.VISIBLE);
        } else {
            clickAbsorber.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDateSelected(org.threeten.bp.LocalDate date) {
        tintIcon(birthdayIcon);
        // Set for any choice, including null, so buildUserForm will not prompt for a birthday
        // again.
        birthdayPrompted = true;
        if (date != null) {
            // An age of 13 passes and stores the date in the tag with its age shown; an age of 12
            // clears the tag and prompts again.
            if (DateUtils2.getAge(date) >= 13) { // 만 나이
                birthdayText.setTag(date);
                birthdayText.setText(getString(R.string.profile_birthday,
                        DateUtils2.formatLongDate(date),
                        DateUtils2.getAge(date)));
            } else {
                // 사용자가 13세 이상이 여야합니다.
                birthdayText.setTag(null);
                birthdayText.setText(getString(R.string.btn_not_set));
                showSnackbar(Snackbar.make(fabProgress, R.string.signin_snack_min_birthday,
                        Snackbar.LENGTH_LONG)
                        .setAction(R.string.btn_set, SignupTapListener.create(this))
                        .setActionTextColor(getResources().getColor(R.color.snackbar_action)));
            }
        } else {
            // A null date clears the birthday and prompts again through a snackbar.
            birthdayText.setTag(null);
            birthdayText.setText(getString(R.string.btn_not_set));
            showSnackbar(Snackbar.make(fabProgress, R.string.signin_snack_birthday,
                    Snackbar.LENGTH_LONG)
                    .setAction(R.string.btn_set, SignupSecondaryTapListener.create(this))
                    .setActionTextColor(getResources().getColor(R.color.snackbar_action)));
        }
    }

    void onBirthdayTextClick(View view) {
        onBirthdayClick();
    }

    void onBirthdayIconClick(View view) {

        onBirthdayClick();
    }

    protected void onLocationRequestRejected() {
        // Cancels the fetch, restores the form, clears signingIn and sets locationRejected, so the
        // next buildUserForm skips location. The dialog's two buttons are handled by listener
        // objects.
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }

        // set enabled fields
        setFormEnabled(true);
        locationRejected = true;
        fabProgress.idle();
        signingIn = false;

        new AlertDialog.Builder(this, R.style.Theme_Votox_Alert)
                .setTitle(R.string.location_request_rejected)
                .setMessage(R.string.signin_snack_location)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_set_enable_location, SignupDialogConfirmListener.create(this))
                .setNegativeButton(R.string.btn_not_this_time, SignupDialogCancelListener.create(this))
                .show();
    }

    void onLocationSettingsRetry(DialogInterface dialog, int which) {
        // locationRejected stays true here, so a later buildUserForm will not request a location
        // again.
        requestLocationAccess();
    }

    void onLocationDialogDismissed(DialogInterface dialog, int which) {
        // Because locationRejected is set, buildUserForm skips location and the form goes out
        // without coordinates.
        doSignIn(false);
    }

    protected void showLocationProgress() {
        setFormEnabled(false);
        fabProgress.inProgress();

        Snackbar.make(fabProgress,
                R.string.snack_update_location,
                Snackbar.LENGTH_SHORT)
                .show();
    }

    private void showSnackbar(Snackbar snackbar) {
        // Keeps at most one tracked snackbar: the previous one is dismissed before the new one
        // shows. Snackbars shown directly from Snackbar.make are not tracked.
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
        this.snackbar = snackbar;
        snackbar.show();
    }

    protected boolean checkPlayServices(boolean silent) {
        boolean available = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // Returns false whenever Play services does not report SUCCESS. A recoverable error shows
        // a non-cancelable dialog unless silent is true; an unrecoverable one finishes the
        // activity even when silent is true.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                if (!silent) {
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                            PLAY_SERVICES_RESOLUTION_REQUEST);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            } else {
                Timber.d("This device is not supported.");
                finish();
            }
            available = false;
        }
        return available;
    }

    @OnClick(R.id.auth_failed_button)
    public void onAuthFailedClick() {
        try {
            // Clears every stored session and ignores any exception, so TroubleshootActivity opens
            // even if clearing fails.
            for(long id : Digits.getSessionManager().getSessionMap().keySet()) {
                Digits.getSessionManager().clearSession(id);
            }
        } catch(Exception ex) {}

        startActivity(new Intent(this, TroubleshootActivity.class));
        overridePendingTransition(android.R.anim.fade_in, 0);
    }
}
