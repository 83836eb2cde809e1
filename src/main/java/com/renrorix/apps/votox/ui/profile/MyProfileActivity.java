/*
 * Lets the signed-in user view and edit their own profile: picture, nickname, username, birthday,
 * country, color and location, plus sign-out. Menu items, the floating button, and taps or long
 * presses on adapter rows open dialogs or pickers, and the chosen value goes to votoxService. The
 * row-based edits (birthday, country, color, location) mark their row UPDATING first, then DONE or
 * ERROR when the server call ends; nickname and username use a blocking progress dialog instead.
 * The picture flow links permission checks, camera or gallery, cropping and upload through request
 * codes handled in onRequestPermissionsResult and onActivityResult. Location updates run as one Rx
 * chain held in the inherited subscription field, which is cancelled before each new run, when the
 * settings dialog is cancelled, and in onDestroy.
 */
package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.event.SessionEndedEvent;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.renrorix.common.ui.DimensionUtils;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.json.response.ProfileResponse;
import com.renrorix.apps.votox.data.model.json.response.UsernameResponse;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.event.ConversationClosedEvent;
import com.renrorix.apps.votox.event.DraftSavedEvent;
import com.renrorix.apps.votox.event.MessageSentEvent;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.ui.widget.dialog.ColorPickerDialog;
import com.renrorix.apps.votox.ui.widget.dialog.DatePickerFragment;
import com.renrorix.apps.votox.ui.widget.dialog.OnColorPickedListener;
import com.renrorix.apps.votox.ui.widget.dialog.OnDateSelectedListener;
import com.renrorix.apps.votox.util.CountryPicker;
import com.renrorix.apps.votox.util.DateUtils2;
import com.renrorix.apps.votox.util.ErrorMessageUtils;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.PermissionGroups;
import com.renrorix.apps.votox.util.RealmUtils;
import com.renrorix.apps.votox.util.TintUtils;
import com.renrorix.apps.votox.util.UrlUtils;
import com.renrorix.apps.votox.util.ValidationPatterns;
import com.renrorix.location.LocationProvider;
import com.renrorix.design.common.ColorUtils;
import com.renrorix.design.widget.LetterTileDrawable;
import com.renrorix.libs.media.image.capture.CameraCapture;
import com.renrorix.libs.media.image.crop.ImageCropper;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import io.realm.RealmResults;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyProfileActivity extends BaseProfileActivity implements ProfileItemListener, OnColorPickedListener, OnDateSelectedListener {

    /**
     * Holds the pending debounced availability check of the set-username dialog. Each keystroke
     * cancels it before scheduling a new one, so at most one check is ever in flight.
     */
    Subscription usernameSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancels the location chain so its callbacks cannot reach the adapter or the session
        // after the activity is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only sign-out and edit-name are handled here. Any other id, such as the home button, is
        // passed to the base class, which decides whether it is consumed.
        boolean consumed;
        int i = item.getItemId();
        if (i == R.id.menu_sign_out) {
            showSignOutDialog();
            consumed = true;
        } else if (i == R.id.menu_edit_name) {
            showEditNicknameDialog();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    protected ProfileItemAdapter createAdapter() {
        // The concrete adapter is also kept in the adapter field, because the handlers below read
        // and update rows through it by the SelfProfileAdapter position constants.
        adapter = new SelfProfileAdapter(this, session);
        return adapter;
    }

    /*
     * Header
     */

    @Override
    protected void setupViews() {
        super.setupViews();
        // The header and the letter tile both read the nickname and color from
        // session.getSession(). With no session there is nothing to show, so the screen closes
        // instead.
        if (!session.isLoggedOut()) {
            updateProfileHeader();
            loadProfileImage();
        } else {
            finish();
        }
    }

    private void loadProfileImage() {
        // With no picture URL, a letter tile is drawn from the nickname's first character and the
        // session color, so the nickname must not be empty. Otherwise the CDN image is loaded,
        // with the same tile as its placeholder.
        if (session.getSession().getProfileUrl() == null) {
            LetterTileDrawable drawable = new LetterTileDrawable(getResources());
            drawable.bindTo(session.getSession().getNickname().charAt(0), ColorUtils.parse(session.getSession()
                    .getColor()), false);
            profileImage.setImageBitmap(drawable.toBitmap(DimensionUtils.getLetterSize(this)));
        } else {
            imageLoader.load(UrlUtils.cdnUrl(session.getSession().getProfileUrl()))
                    .placeholder(createPlaceholder())
                    .into(profileImage);
        }
    }

    /*
     * Edit profile picture
     */

    @Override
    protected void onFabClick() {
        // setView with a layout id inflates the view only when the dialog is shown. That is why
        // both findViewById lookups come after show(), since before it they would find nothing.
        AlertDialog changePhotoDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_profile_picture)
                .setView(R.layout.change_profile_dialog)
                .show();
        // Each attach option gets a listener built from this activity and the open dialog.
        changePhotoDialog.findViewById(R.id.attach_camera)
                .setOnClickListener(ProfileSwitchClickListener.create(this, changePhotoDialog));
        changePhotoDialog.findViewById(R.id.attach_gallery)
                .setOnClickListener(ShowAlertClickListener.create(this, changePhotoDialog));
    }

    void launchCameraIfPermitted(AlertDialog changePhotoDialog, View source) {
        // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE. If either is missing, the
        // permission flow starts instead, and a grant under request code 2 launches the camera
        // from onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager
                .PERMISSION_GRANTED) {
            CameraCapture.launchCamera(this);
        } else {
            ensureCameraPermission();
        }
        // The chooser is dismissed on both paths, so a denied or pending permission does not leave
        // it open behind the system prompt.
        changePhotoDialog.dismiss();
    }

    void launchGalleryIfPermitted(AlertDialog changePhotoDialog, View source) {
        // The gallery needs only storage permission. A grant under request code 4 opens the
        // gallery from onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ensureStoragePermission();
        } else {
            ImageCropper.openGallery(this);
        }
        changePhotoDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // 2: camera, 4: external storage, 3: location
        if (requestCode == 2) {
            // On a grant, the action the user first asked for is resumed, so the user does not
            // have to tap again. Any denied entry in grantResults counts as a refusal and only
            // shows the not-granted message.
            if (PermissionGroups.allPermissionsGranted(grantResults)) {
                CameraCapture.launchCamera(this);
                Snackbar.make(fab, R.string.permission_available_camera,
                        Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(fab, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT).show();
            }
        } else if (requestCode == 4) {
            if (PermissionGroups.allPermissionsGranted(grantResults)) {
                ImageCropper.openGallery(this);
                Snackbar.make(fab, R.string.permission_available_external_storage,
                        Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(fab, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT).show();
            }
        } else if (requestCode == 3) {
            // A location grant restarts requestLocationUpdate directly. The row tap that led here
            // never reached it, because permission was missing.
            if (PermissionGroups.allPermissionsGranted(grantResults)) {
                Snackbar.make(profileView, R.string.permission_available_location,
                        Snackbar.LENGTH_SHORT).show();
                requestLocationUpdate();
            } else {
                Snackbar.make(profileView, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT).show();
            }
        }
        // The base class also sees every result, including the three codes handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int getFabIconRes() {
        return R.drawable.ic_camera_grey600_24dp;
    }

    @Override
    protected LetterTileDrawable createPlaceholder() {
        // Built the same way as the tile in loadProfileImage, so the placeholder matches the
        // fallback shown when no URL is set.
        LetterTileDrawable drawable = new LetterTileDrawable(getResources());
        drawable.bindTo(session.getSession().getNickname().charAt(0), ColorUtils.parse(session.getSession()
                .getColor()), false);
        return drawable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1023: camera capture, 9162: gallery pick, 6709: crop, 0: location settings
        if (requestCode == 1023 && resultCode == RESULT_OK) {
            // The camera's output Uri may be missing. In that case nothing can be cropped and the
            // user is told why.
            final Uri result = CameraCapture.getResultUri(this, data);
            if (result != null) {
                beginCrop(result);
            } else {
                Snackbar.make(profileView, R.string.error_capture_image_no_uri,
                        Snackbar.LENGTH_LONG).show();
            }
        } else if (requestCode == ImageCropper.REQUEST_PICK && resultCode == RESULT_OK) {
            // A gallery pick returns its image Uri in the intent data. It goes straight into the
            // same crop step as a camera capture.
            beginCrop(data.getData());
        } else if (requestCode == ImageCropper.REQUEST_CROP) {
            // The crop result is handled whatever its result code, because handleCropResult tells
            // success apart from the crop-error code.
            handleCropResult(resultCode, data);
        } else if (requestCode == 0) {
            // Request code 0 is the one onLocationSettingsResult passes to
            // startResolutionForResult, so this is the answer to the system location-settings
            // dialog.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    timber.log.Timber.d("User enabled location");
                    break;
                case Activity.RESULT_CANCELED:
                    // If the user declines to enable location, the running chain is cancelled. The
                    // row then goes back to IDLE with the reject text, rather than staying in
                    // UPDATING.
                    if (subscription != null && !subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                    final ProfileLinkItem item =
                            (ProfileLinkItem) adapter.getItem(SelfProfileAdapter.location);
                    item.actionText = getString(R.string.profile_reject_location);
                    adapter.setItemState(SelfProfileAdapter.location, ProfileItemState.IDLE);
                    break;
                default:
                    break;
            }
        }
    }

    private void beginCrop(Uri result) {
        timber.log.Timber.d("beginCrop Uri=%s", result.toString());
        // Output always goes to the fixed files "profile" and "profile_thumbnail" in the external
        // cache, so each crop overwrites the previous one. The main image is capped at 500x500 and
        // the thumbnail is 160x160.
        ImageCropper
                .of(result,
                        Uri.fromFile(new File(getExternalCacheDir(), "profile")))
                .withThumbnail(
                        Uri.fromFile(new File(getExternalCacheDir(), "profile_thumbnail")),
                        160, 160)
                .withMaxResultSize(500, 500).withOptions().start(this);
    }

    /*
     * Upload profile picture
     */

    private void handleCropResult(int resultCode, Intent result) {
        timber.log.Timber.d("handleCrop resultCode=%d result=%s", resultCode, result);
        if (resultCode == RESULT_OK) {
            // Both files are needed, because the upload sends the cropped picture and its
            // thumbnail together, each as an image/webp part.
            final Uri croppedFileUri = ImageCropper.getOutput(result);
            Uri thumbnailFileUri = ImageCropper.getOutputThumbnail(result);
            if (croppedFileUri != null && thumbnailFileUri != null) {
                // The FAB is put into its busy state before the request, and both the success and
                // the error callbacks return it to idle.
                setProfileImageInProgress(true);
                votoxService.updateProfilePicture(
                        new TypedFile("image/webp",
                                new File(croppedFileUri.getPath())),
                        new TypedFile("image/webp",
                                new File(thumbnailFileUri.getPath())))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ProfileResponseAction.create(this, croppedFileUri),
                                this::onProfilePictureError);
            } else {
                Snackbar.make(profileView, "Failed to get a cropped picture. Try again.",
                        Snackbar.LENGTH_LONG).show();
            }
        } else if (resultCode == 404) {
            // crop error
            Throwable error = ImageCropper.getError(result);
            // The crop library's error message is shown as it is, in a short toast.
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    final void reloadProfile() {
        // Saves the current session object back through the session store, so in-memory edits such
        // as a new URL, color or nickname are persisted.
        session.saveSession(session.getSession());
    }

    void onProfilePictureUploaded(Uri croppedImageUri, ProfileResponse result) {
        // The server's new URL is stored first, so reloadProfile persists it and later tile or
        // placeholder decisions see a picture as set.
        session.getSession().setProfileUrl(result.profileUrl);
        reloadProfile();
        de.greenrobot.event.EventBus.getDefault().post(new DraftSavedEvent());
        setProfileImageInProgress(false);
        // The cropped file path is the same on every upload, so its Uri repeats. Invalidating it
        // first stops the loader from serving an earlier picture cached under that Uri.
        imageLoader.invalidate(croppedImageUri);
        imageLoader.load(croppedImageUri)
                .into(profileImage);
    }

    final void onProfilePictureError(Throwable throwable) {
        setProfileImageInProgress(false);
        // ErrorMessageUtils picks a message for the throwable and falls back to the generic
        // profile-picture error.
        Snackbar.make(profileView,
                ErrorMessageUtils.getErrorStringRes(throwable, R.string.error_update_profile_picture),
                Snackbar.LENGTH_LONG).show();
    }

    private void setProfileImageInProgress(boolean inProgress) {
        if (!inProgress) {
            fab.idle();
        } else {
            fab.inProgress();
        }
        // The button stays unclickable while an upload runs, so a second picture change cannot
        // start until the first one ends.
        fab.setClickable(!inProgress);
    }

    @Override
    public void onItemClick(ProfileSingleLineItemView view, int position) {
        // Rows are told apart by the adapter's position constants. A tap on any other row does
        // nothing.
        if (position == SelfProfileAdapter.location) {
            // Both fine and coarse location must be granted. If either is missing, the permission
            // flow runs instead, and a grant under code 3 starts the update.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager
                    .PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager
                    .PERMISSION_GRANTED) {
                requestLocationUpdate();
            } else {
                ensureLocationPermission();
            }
        } else if (position == SelfProfileAdapter.birthday) {
            showBirthdayPicker();
        } else if (position == SelfProfileAdapter.country) {
            showCountryPicker();
        } else if (position == SelfProfileAdapter.color) {
            showColorPicker();
        } else if (position == SelfProfileAdapter.points) {
            Navigator.openInAppShop(this);
        } else if (position == SelfProfileAdapter.username) {
            showSetUsernameDialog();
        }
    }

    /*
     * Edit camera/gallery
     */

    private void ensureCameraPermission() {
        // If the system says a rationale should be shown for either permission, an indefinite
        // snackbar explains why, and its OK action makes the request. Otherwise the request goes
        // out at once. Both paths use request code 2.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Snackbar.make(
                    fab, R.string.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(getResources().getColor(R.color.snackbar_action))
                    .setAction(android.R.string.ok, this::requestCameraPermission).show();
        } else {
            ActivityCompat.requestPermissions(this, PermissionGroups.storageCameraPermissions,
                    2);
        }
    }

    /**
     * The snackbar action needs a View parameter, so this wrapper exists to make the same request
     * as the direct path.
     */
    private void requestCameraPermission(View view) {
        ActivityCompat.requestPermissions(this, PermissionGroups.storageCameraPermissions,
                2);
    }

    private void ensureStoragePermission() {
        // Same pattern as the camera case, but for storage alone and with request code 4.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission
                        .WRITE_EXTERNAL_STORAGE)) {
            Snackbar.make(
                    fab, R.string.permission_external_storage, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(getResources().getColor(R.color.snackbar_action))
                    .setAction(android.R.string.ok, this::requestStoragePermission).show();
        } else {
            ActivityCompat.requestPermissions(this, PermissionGroups.storagePermissions,
                    4);
        }
    }

    void requestStoragePermission(View view) {
        ActivityCompat.requestPermissions(this, PermissionGroups.storagePermissions,
                4);
    }

    /*
     * Update location
     */

    private void ensureLocationPermission() {
        // Same pattern for location, with request code 3. The snackbar is anchored on profileView
        // instead of the FAB.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Snackbar.make(profileView, R.string.permission_update_location, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(
                            getResources().getColor(R.color.snackbar_action))
                    .setAction(android.R.string.ok,
                            this::requestLocationPermission).show();
        } else {
            ActivityCompat.requestPermissions(this, PermissionGroups.locationPermissions,
                    3);
        }
    }

    void requestLocationPermission(View view) {
        ActivityCompat.requestPermissions(this, PermissionGroups.locationPermissions,
                3);
    }

    /*
     * Set username
     */

    private void showSetUsernameDialog() {
        // Opens only while signed in and while the session's username is not set yet.
        if (session.isLoggedOut() || session.getSession().getUsername() != null) {
            return;
        }
        // The dialog keeps its own progress bar, done icon and field, which the watcher below
        // switches as the availability check moves along.
        final View resolveConflict = getLayoutInflater().inflate(R.layout.set_username_dialog, null);
        final ProgressBar progressBar = (ProgressBar) resolveConflict.findViewById(R.id.progress);
        final ImageView imageView = (ImageView) resolveConflict.findViewById(R.id.done_image);
        final EditText editText = (EditText) resolveConflict.findViewById(R.id.username_edit);
        final AlertDialog setUsernameDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.menu_set_username)
                .setView(resolveConflict)
                .setPositiveButton(R.string.btn_set, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        final Button button = setUsernameDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Set stays disabled until an availability check succeeds. Each new edit disables it
        // again.
        button.setEnabled(false);
        editText.addTextChangedListener(new UsernameChecker() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // A null text is handled like a cleared field: the pending check is cancelled and
                // both status views are hidden.
                if (s == null) {
                    button.setEnabled(false);
                    if (progressBar != null && imageView != null) {
                        progressBar.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                    }
                    if (usernameSearch != null && !usernameSearch.isUnsubscribed()) {
                        usernameSearch.unsubscribe();
                    }
                } else if (s.length() > 3 && s.length() < 16) {
                    editText.setError(null);
                    // Only the pattern check runs here, with no server call, so a badly formed
                    // name never reaches the server.
                    if (!ValidationPatterns.USERNAME_PATTERN.matcher(s).find()) {
                        if (editText != null) {
                            editText.setError(getString(R.string.signin_error_username));
                        }
                    } else {
                        // The availability check uses the lowercased text, so "Alice" is checked
                        // as "alice".
                        final String username = s.toString().toLowerCase();
                        timber.log.Timber.d("onTextChanged=".concat(username));
                        // The previous pending check is cancelled before scheduling a new one.
                        // Without this, results for older text could arrive later and switch the
                        // button or icons for a name no longer in the field.
                        if (usernameSearch != null && !usernameSearch.isUnsubscribed()) {
                            usernameSearch.unsubscribe();
                        }
                        if (button != null) {
                            button.setEnabled(false);
                        }
                        if (progressBar != null && imageView != null) {
                            progressBar.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                        }
                        // check availability 500 ms after the last change
                        usernameSearch = Observable.timer(500L,
                                TimeUnit.MILLISECONDS, Schedulers.computation())
                                .flatMap(ProfileKeyMapper.create(this, username))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        ProfileLoadedAction.create(button, progressBar, imageView),
                                        ProfileLoadErrorAction.create(this, progressBar, imageView, editText));
                    }
                } else {
                    // Out-of-range length: the button is disabled, any pending check is dropped,
                    // the status views are hidden, and the error names the 4 and 15 bounds.
                    button.setEnabled(false);
                    if (usernameSearch != null && !usernameSearch.isUnsubscribed()) {
                        usernameSearch.unsubscribe();
                    }
                    if (progressBar != null && imageView != null) {
                        progressBar.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                    }
                    if (editText != null) {
                        editText.setError(getString(R.string.signin_error_username_length,
                                4,
                                15));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            // The delay argument is not used. The check is simply the service's availability call
            // for the given name.
            final Observable<Response> checkUsernameAvailable(String username, Long delay) {
                return votoxService.availableUsername(username);
            }

            final void showUsernameError(ProgressBar progressBar, ImageView imageView, EditText editText,
                    Throwable throwable) {
                if (progressBar != null && imageView != null) {
                    progressBar.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                }
                // The throwable is treated as a RetrofitError. Network and unexpected failures get
                // generic messages, and any other kind is read by its HTTP status.
                RetrofitError error = (RetrofitError) throwable;
                if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                    if (editText != null) {
                        editText.setError(getString(R.string.error_network));
                    }
                } else if (error.getKind().equals(RetrofitError.Kind.UNEXPECTED)) {
                    if (editText != null) {
                        editText.setError(getString(R.string.error_unknown));
                    }
                } else {
                    Response response = error.getResponse();
                    int status = response.getStatus();
                    // A 400 shows the invalid-username message and a 409 shows the taken message.
                    // Any other status is reported as an internal server error.
                    if (status == 400) {
                        if (editText != null) {
                            editText.setError(getString(R.string.signin_error_username));
                        }
                    } else if (status == 409) {
                        if (editText != null) {
                            editText.setError(getString(R.string.signin_error_username_taken));
                        }
                    } else {
                        if (editText != null) {
                            editText.setError(getString(R.string.error_internal_server));
                        }
                    }
                }
            }
        });
        // Set runs through onSetUsernameClick, which dismisses the dialog only when the username
        // request was actually sent.
        button.setOnClickListener(SaveUsernameClickListener.create(this, editText, setUsernameDialog));
    }

    final void onSetUsernameClick(EditText editText, AlertDialog resolveConflictDialog,
            View ignore) {
        // The field is locked while submitting and unlocked again only if validation failed and
        // the dialog stays open.
        editText.setEnabled(false);
        if (submitUsername(editText)) {
            resolveConflictDialog.dismiss();
        } else {
            editText.setEnabled(true);
        }
    }

    /**
     * Returns true only when the request was sent. Empty text returns false without setting any
     * error, and too short, too long or badly formed text returns false with an error on the
     * field.
     */
    private boolean submitUsername(EditText editText) {
        boolean submit;
        final String username = editText.getText().toString();
        if (!TextUtils.isEmpty(username)) {
            // The same 4 to 15 bounds and pattern as the live watcher are checked again here,
            // because Set could be tapped with text that changed after the last check.
            if (username.length() < 4 || username
                    .length() > 15) {
                editText.setError(getString(R.string.signin_error_username_length,
                        4,
                        15));
            } else if (!ValidationPatterns.USERNAME_PATTERN.matcher(username).find()) {
                editText.setError(getString(R.string.signin_error_username));
            } else {
                // The progress dialog cannot be cancelled, so the user waits for the server's
                // answer. It is handed to both callbacks, and each of them dismisses it.
                final ProgressDialog progressDialog = new ProgressDialog(MyProfileActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.updating_nickname));
                progressDialog.show();
                votoxService.setUsername(username, "")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(UsernameSuccessAction.create(this, progressDialog),
                                UsernameErrorAction.create(this, progressDialog));
                submit = true;
                return submit;
            }
        }
        submit = false;
        return submit;
    }

    void onUsernameUpdated(ProgressDialog progressDialog, UsernameResponse response) {
        // The row shows the username the server returned, with an @ in front: a response of
        // "alice" becomes "@alice".
        adapter.getItem(SelfProfileAdapter.username).title = "@" + response.username;
        adapter.notifyItemChanged(SelfProfileAdapter.username);
        // Once the session has a username, showSetUsernameDialog returns at once, so the username
        // row cannot open the dialog again.
        session.getSession().setUsername(response.username);
        // The dialog may already be gone, for example after a configuration change, so it is
        // dismissed only if it is still showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    void onUsernameUpdateFailed(ProgressDialog progressDialog, Throwable error) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        timber.log.Timber.e(error, "Failed to set the username");
        // The same fallback string as the nickname flow is passed to ErrorMessageUtils when no
        // specific message applies.
        Snackbar.make(fab, ErrorMessageUtils.getErrorStringRes(error, R.string
                .nickname_updated_failed), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onSwitchToggled(ProfileSwitchItem switchItem, int position) {
    }

    @Override
    public void onItemLongClick(ProfileSingleLineItemView view, int position) {
        // A long press offers deletion only when there is something to delete: a stored location,
        // or a set birthday.
        if (position == SelfProfileAdapter.location) {
            if (session.getLocation() != null) {
                showDeleteLocationDialog();
            }
        } else if (position == SelfProfileAdapter.birthday && session.getSession() != null
                && session.getSession().getBirthday() != null) {
            showDeleteBirthdayDialog();
        }
    }

    private void showDeleteLocationDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.profile_delete_location)
                .setMessage(R.string.profile_delete_location_message).setPositiveButton(R.string.btn_disable,
                        this::onDeleteLocationConfirmed)
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    final void onDeleteLocationConfirmed(DialogInterface dialog, int which) {
        // The row shows UPDATING until the server answers, and then DONE or ERROR.
        adapter.setItemState(SelfProfileAdapter.location, ProfileItemState.UPDATING);
        votoxService.deleteLocation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocationDeleted,
                        this::onLocationDeleteFailed);
    }

    void onLocationDeleted(Response response) {
        timber.log.Timber.d("response=%s", response);
        // After deletion, the row goes back to its "GPS off" look, with the place icon and the
        // update-location action. The session's stored location is not touched here.
        adapter.getItem(SelfProfileAdapter.location).title = getString(R.string.profile_gps_off);
        adapter.getItem(SelfProfileAdapter.location).iconRes = R.drawable.ic_place_black_24dp;
        ((ProfileLinkItem) adapter.getItem(SelfProfileAdapter.location)).actionText = getString(R.string
                .profile_update_location);
        adapter.setItemState(SelfProfileAdapter.location, ProfileItemState.DONE);
    }

    final void onLocationDeleteFailed(Throwable error) {
        timber.log.Timber.e(error, "Failed to update user's birthday");
        adapter.setItemState(SelfProfileAdapter.location, ProfileItemState.ERROR);
    }

    private void showDeleteBirthdayDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.profile_delete_birthday)
                .setMessage(R.string.profile_delete_birthday_message).setPositiveButton(R.string.btn_delete,
                        this::onDeleteBirthdayConfirmed)
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    final void onDeleteBirthdayConfirmed(DialogInterface dialog, int which) {
        // Same flow as location deletion, for the birthday row.
        adapter.setItemState(SelfProfileAdapter.birthday, ProfileItemState.UPDATING);
        votoxService.deleteBitrhday()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBirthdayDeleted, this::onBirthdayDeleteFailed);
    }

    void onBirthdayDeleted(Response response) {
        timber.log.Timber.d("response=%s", response);
        // The birthday is cleared first, so updateProfileHeader rebuilds the title without the ",
        // age" suffix.
        session.getSession().setBirthday(null);
        adapter.getItem(SelfProfileAdapter.birthday).title = getString(R.string.profile_birthday_not_set);
        ((ProfileLinkItem) adapter.getItem(SelfProfileAdapter.birthday)).actionText = getString(R.string.signin_snack_birthday);
        adapter.setItemState(SelfProfileAdapter.birthday, ProfileItemState.DONE);
        updateProfileHeader();
        // A ConversationClosedEvent is posted here, as it is after a birthday update.
        de.greenrobot.event.EventBus.getDefault().post(new ConversationClosedEvent());
    }

    final void onBirthdayDeleteFailed(Throwable error) {
        timber.log.Timber.e(error, "Failed to update user's birthday");
        adapter.setItemState(SelfProfileAdapter.birthday, ProfileItemState.ERROR);
    }

    void requestLocationUpdate() {
        // Any earlier run is cancelled first, so two chains never update the row or the session at
        // the same time.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        LocationRequest locationRequest = LocationProvider.defaultRequest();
        adapter.setItemState(SelfProfileAdapter.location, ProfileItemState.UPDATING);
        // The settings check and the steps after it run on the io scheduler. Each settings result
        // goes to onLocationSettingsResult, which may open the system dialog, before the mapper
        // turns it into location updates and LocationUpdateAction records each fix with the
        // session.
        Observable<Location> settings = locationProvider.checkSettings(new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest).setAlwaysShow(true).build())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(this::onLocationSettingsResult)
                .flatMap(LocationSettingsMapper.create(this, locationRequest))
                .doOnNext(LocationUpdateAction.create(session));
        // Order matters: reverseGeocode turns the fix into an address string, and
        // saveLocationEnabled stores it in the session. Only then does updateLocation read the
        // latitude, longitude and address from the session for the server call. Only the final
        // callbacks run on the main thread.
        subscription = settings
                .flatMap(locationProvider::reverseGeocode)
                .doOnNext(this::saveLocationEnabled)
                .flatMap(this::updateLocation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocationUpdated,
                        this::onLocationUpdateFailed);
    }

    void onLocationSettingsResult(LocationSettingsResult reuslt) {
        final Status status = reuslt.getStatus();
        // Only RESOLUTION_REQUIRED opens the system dialog, with request code 0, whose answer
        // comes back through onActivityResult. Other statuses pass through untouched.
        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            try {
                status.startResolutionForResult(this, 0);
            } catch (IntentSender.SendIntentException e) {
                timber.log.Timber.e("Error opening settings activity.", e);
            }
        }
    }

    Observable<Location> checkLocationSettings(LocationRequest locationRequest,
            LocationSettingsResult result) {
        return locationProvider.requestUpdates(locationRequest);
    }

    /**
     * The address is stored with the flag set to true, before the server call, so the session
     * holds it even if the upload fails.
     */
    private void saveLocationEnabled(String location) {
        session.updateAddress(location, true);
    }

    /**
     * The location argument is not read. The request uses the session's values, which the earlier
     * steps of the chain have just updated.
     */
    Observable<Response> updateLocation(String location) {
        return votoxService.updateLocation(session.getLatitude(), session.getLongitude(),
                session.getAddress(), "");
    }

    void onLocationUpdated(Response result) {
        // An empty address leaves the row's previous title in place, but the row is still marked
        // DONE.
        if (!TextUtils.isEmpty(session.getAddress())) {
            adapter.getItem(SelfProfileAdapter.location).title = session.getAddress();
        }
        adapter.setItemState(SelfProfileAdapter.location, ProfileItemState.DONE);
    }

    final void onLocationUpdateFailed(Throwable throwable) {
        adapter.setItemState(SelfProfileAdapter.location, ProfileItemState.ERROR);
    }


    private void showBirthdayPicker() {
        if (!session.isLoggedOut()) {
            // The picker starts at the current birthday, which may be null when none is set. The
            // tag "birthday" names the fragment in the manager.
            DatePickerFragment datePickerFragment =
                    DatePickerFragment.newInstance(session.getSession().getBirthday());
            datePickerFragment.setOnDateSelectedListener(this);
            // commitAllowingStateLoss lets the picker be added even after the activity's state has
            // been saved, where a plain commit would throw.
            getSupportFragmentManager().beginTransaction()
                    .add(datePickerFragment, "birthday").commitAllowingStateLoss();
        }
    }

    /**
     * A null date is ignored. DateUtils2.getAge(date) must be at least 13, or nothing is sent
     * and the minimum-birthday snackbar is shown. The date goes to the server in its toString
     * form.
     */
    @Override
    public void onDateSelected(org.threeten.bp.LocalDate date) {
        if (date != null) {
            if (DateUtils2.getAge(date) >= 13) {
                adapter.setItemState(SelfProfileAdapter.birthday, ProfileItemState.UPDATING);
                votoxService.updateBirthday(date.toString(), "")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ProfileLoadResponseConsumer.create(this, date),
                                this::onBirthdayUpdateFailed);
            } else {
                Snackbar.make(profileView, R.string.signin_snack_min_birthday, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    void onBirthdayUpdated(org.threeten.bp.LocalDate localDate, Response response) {
        timber.log.Timber.d("response=%s", response);
        // The new date is stored first, so both the formatted row title and the header's age are
        // computed from it.
        session.getSession().setBirthday(localDate);
        adapter.getItem(SelfProfileAdapter.birthday).title =
                DateUtils2.formatLongDate(session.getSession().getBirthday());
        adapter.setItemState(SelfProfileAdapter.birthday, ProfileItemState.DONE);
        updateProfileHeader();
        de.greenrobot.event.EventBus.getDefault().post(new ConversationClosedEvent());
    }

    void onBirthdayUpdateFailed(Throwable error) {
        timber.log.Timber.e(error, "Failed to update user's birthday");
        adapter.setItemState(SelfProfileAdapter.birthday, ProfileItemState.ERROR);
    }

    private void showCountryPicker() {
        // The picker starts from the session's current two-letter code and calls
        // onCountryConfirmed when the user confirms.
        CountryPicker.showCountryPicker(this, session.getCountry2(),
                this::onCountryConfirmed);
    }

    void onCountryConfirmed(DialogInterface dialog, int which) {
        // The chosen locale is read from CountryPicker's static field, not from the dialog
        // arguments.
        Locale selectedLocale = CountryPicker.selectedLocale;
        // Nothing is sent when no locale is chosen or the code equals the current one. For
        // example, picking "FR" while the session holds "FR" only logs.
        if (selectedLocale != null && !session.getCountry2().equals(selectedLocale.getCountry())) {
            adapter.setItemState(SelfProfileAdapter.country, ProfileItemState.UPDATING);
            votoxService.updateCountry(selectedLocale.getCountry(), "")
                    .observeOn(Schedulers.io())
                    .subscribe(ProfileLocaleResponseConsumer.create(this, selectedLocale),
                            this::onCountryUpdateFailed);
        } else {
            timber.log.Timber.d("Same country selected");
        }
    }

    void onCountryUpdated(Locale l, Response result) {
        timber.log.Timber.d("response=%s", result);
        // The session is updated before the cache transaction, so anything reading the session's
        // country afterwards sees the new code.
        session.getSession().setCountry(l.getCountry());
        Realm realm = RealmUtils.getRealm(this);
        RealmUtils.executeTransactionOn(realm,
                ProfileRealmTransaction.create(l));
        // Row changes must happen on the UI thread, while this callback runs on io.
        runOnUiThread(ProfileLocaleUpdateRunnable.create(this, l));
    }

    /**
     * Deletes the cached Talk rows whose country field differs from the newly chosen code. It must run
     * inside a Realm transaction, which RealmUtils.executeTransactionOn supplies.
     */
    static void clearTalksForCountry(Locale l, Realm realm) {
        RealmResults<Talk> talks = realm.where(Talk.class)
                .notEqualTo("country", l.getCountry())
                .findAll();
        // Clearing the results deletes every matched row. With a new code of "DE", cached talks
        // with "FR" are removed and those with "DE" stay.
        talks.clear();
    }

    void onCountryChangedUi(Locale l) {
        de.greenrobot.event.EventBus.getDefault().post(new MessageSentEvent());
        // getDisplayCountry gives the name in the device's default language, so "DE" may show as
        // "Germany".
        adapter.getItem(SelfProfileAdapter.country).title = l.getDisplayCountry();
        adapter.setItemState(SelfProfileAdapter.country, ProfileItemState.DONE);
    }

    void onCountryUpdateFailed(Throwable throwable) {
        timber.log.Timber.e(throwable, "Failed to update user's country");
        // Runs on io like the success path, so the row update is posted to the UI thread.
        runOnUiThread(this::markCountryError);
    }

    final void markCountryError() {
        adapter.setItemState(SelfProfileAdapter.country, ProfileItemState.ERROR);
    }

    private void showColorPicker() {
        // The dialog opens on the current color, and onColorPicked gets the user's choice.
        ColorPickerDialog dialog = ColorPickerDialog.newInstance(session.getSession().getColor());
        dialog.setOnColorPickedListener(this);
        dialog.show(getSupportFragmentManager(), "color");
    }

    @Override
    public void onColorPicked(String color) {
        // Picking the current color sends nothing. The comparison is exact, so different letter
        // case counts as a change.
        if (!session.getSession().getColor().equals(color)) {
            adapter.setItemState(SelfProfileAdapter.color, ProfileItemState.UPDATING);
            votoxService.updateColor(color, "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ProfileUserResponseConsumer.create(this, color),
                            this::onColorUpdateFailed);
        }
    }

    void onColorUpdated(String color, Response response) {
        timber.log.Timber.d("response=%s", response);
        // The color is stored and persisted before the row is redrawn. The row title is the color
        // string wrapped in that same color, and the arrow is shown.
        session.getSession().setColor(color);
        reloadProfile();
        ProfileLinkItem item = (ProfileLinkItem) adapter.getItem(SelfProfileAdapter.color);
        item.title = TintUtils.wrapWithColor(color, color);
        item.showArrow = true;
        adapter.setItemState(SelfProfileAdapter.color, ProfileItemState.DONE);
    }

    void onColorUpdateFailed(Throwable error) {
        timber.log.Timber.e(error, "Failed to update user's color");
        adapter.setItemState(SelfProfileAdapter.color, ProfileItemState.ERROR);
    }

    private void showSignOutDialog() {
        if (!session.isLoggedOut()) {
            new AlertDialog.Builder(this).setTitle(R.string.settings_sign_out)
                    .setMessage(R.string.message_sign_out)
                    .setPositiveButton(R.string.settings_sign_out, this::onSignOutConfirmed)
                    .setNegativeButton(android.R.string.cancel, null).show();
        }
    }

    void onSignOutConfirmed(DialogInterface dialog, int which) {
        // The progress dialog cannot be cancelled and stays up until the sign-out observable
        // delivers its value.
        final ProgressDialog progressDialog = new ProgressDialog(MyProfileActivity.this);
        progressDialog.setMessage(getString(R.string.signing_out));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The observable is created from a starter built with this activity. It is subscribed on
        // io and observed on the main thread, so the dismiss-and-navigate step runs on the UI
        // thread.
        Observable
                .create(ProfileSubscriptionStarter.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProfileProgressDismissConsumer.create(this, progressDialog));
    }

    void performSignOut(Subscriber subscriber) {
        // Any failure of the server sign-out is swallowed, so the local logout, cache clear and
        // event below always run, even offline.
        try {
            votoxService.signOut("");
        } catch (Exception e) {
            // ignored
        }
        session.logout();
        RealmUtils.clearCache();
        de.greenrobot.event.EventBus.getDefault().post(new SessionEndedEvent());
        // Exactly one empty-string item and then completion are sent. The item is what triggers
        // the consumer that dismisses the dialog.
        subscriber.onNext("");
        subscriber.onCompleted();
    }

    void onSignedOut(ProgressDialog progressDialog, Object result) {
        progressDialog.dismiss();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK starts MainActivity in a fresh task with the back stack
        // cleared, so Back cannot return to this signed-out profile.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void showEditNicknameDialog() {
        if (!session.isLoggedOut()) {
            View editNickname = getLayoutInflater().inflate(R.layout.edit_nickname_dialog, null);
            final EditText editText = (EditText) editNickname.findViewById(R.id.nickname_edit);
            final AlertDialog resolveConflictDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.menu_edit_nickname)
                    .setView(editNickname)
                    .setPositiveButton(R.string.btn_edit, null)
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            // As in the username dialog, the positive button's click is replaced after show(), so
            // validation failures keep the dialog open.
            resolveConflictDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(ProfileSaveClickListener.create(this, editText, resolveConflictDialog));
        }
    }

    final void onNicknameConfirmed(EditText editText, AlertDialog resolveConflictDialog,
            View ignore) {
        editText.setEnabled(false);
        if (submitNickname(editText)) {
            resolveConflictDialog.dismiss();
        } else {
            editText.setEnabled(true);
        }
    }

    /**
     * The accepted length is 2 to 10. Empty text returns false with no error, and blank or special
     * characters are rejected by separate patterns with their own messages. It returns true only
     * when the request was sent.
     */
    private boolean submitNickname(EditText editText) {
        boolean submit;
        final String nickname = editText.getText().toString();
        if (!TextUtils.isEmpty(nickname)) {
            if (nickname.length() < 2 || nickname
                    .length() > 10) {
                editText.setError(getString(R.string.signin_error_nickname_length,
                        2,
                        10));
            } else if (ValidationPatterns.NICKNAME_BLANK_PATTERN.matcher(nickname).find()) {
                editText.setError(getString(R.string.signin_error_nickname_blank));
            } else if (ValidationPatterns.NICKNAME_SPECIAL_PATTERN.matcher(nickname).find()) {
                editText.setError(getString(R.string.signin_error_nickname_special));
            } else {
                // The old nickname is captured before the request, so the success handler can tell
                // whether the first letter changed.
                final String previousName = session.getSession().getNickname();
                final ProgressDialog progressDialog = new ProgressDialog(MyProfileActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.updating_nickname));
                progressDialog.show();
                votoxService.updateNickname(nickname, "")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ProfileResponseHandler.create(this, nickname, progressDialog, previousName),
                                ProfileProgressErrorConsumer.create(this, progressDialog));
                submit = true;
                return submit;
            }
        }
        submit = false;
        return submit;
    }

    final void onNicknameUpdated(String nickname, ProgressDialog progressDialog, String
            previousName,  Response response) {
        timber.log.Timber.d("response=%s", response);
        // The new nickname is stored and persisted before the header is rebuilt, so the title
        // shows it.
        session.getSession().setNickname(nickname);
        reloadProfile();
        updateProfileHeader();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The letter tile depends only on the first character. Renaming "Sam" to "Sally" keeps 'S'
        // and skips the reload, while "Sam" to "Tom" reloads the image. Both names must be
        // non-empty for charAt(0).
        if (nickname.charAt(0) != previousName.charAt(0)) {
            loadProfileImage();
        }
    }

    void onNicknameUpdateFailed(ProgressDialog progressDialog, Throwable error) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        timber.log.Timber.e(error, "Failed to update nickname");
        Snackbar.make(fab, ErrorMessageUtils.getErrorStringRes(error, R.string
                .nickname_updated_failed), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The title is the short gender label, a space, the nickname and, when a birthday is set, ", "
     * plus DateUtils2.getAge(birthday). With nickname "Sam" and no birthday, it is the label
     * followed by " Sam".
     */
    private void updateProfileHeader() {
        StringBuilder builder = new StringBuilder();
        // Any gender value other than MALE gets the female short label.
        builder.append(getResources().getString(session.getSession().gender ==
                GenderFilter.MALE ?
                        R.string.gender_male_short : R.string.gender_female_short))
                .append(" ").append(session.getSession().getNickname());
        if (session.getSession().getBirthday() != null) {
            builder.append(", ").append(DateUtils2.getAge(session.getSession().getBirthday()));
        }
        collapsingToolbarLayout.setTitle(builder.toString());
    }

    /**
     * Text watcher of the set-username dialog: checks each valid name with the server and shows
     * the result next to the field.
     */
    abstract static class UsernameChecker implements TextWatcher {
        /**
         * Implemented by the anonymous watcher in showSetUsernameDialog, which holds the dialog
         * views it updates.
         */
        abstract Observable<Response> checkUsernameAvailable(String username, Long delay);

        abstract void showUsernameError(ProgressBar progressBar, ImageView imageView, EditText editText,
                Throwable throwable);

        /**
         * Called when a name is confirmed available: Set is enabled, the spinner is hidden, and
         * the done icon is shown. The null checks let it run with views that were not found in the
         * layout.
         */
        static void showAvailableResult(Button button, ProgressBar progressBar,
                ImageView imageView,
                Response response) {
            if (button != null) {
                button.setEnabled(true);
            }
            if (progressBar != null && imageView != null) {
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
