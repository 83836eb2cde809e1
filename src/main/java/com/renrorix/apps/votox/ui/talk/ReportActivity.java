/*
 * Lets a logged-in user report a talk, echo, conversation or comment, picked by the id and type
 * Intent extras. onCreate binds views, injects the session and service, checks the extras and sets
 * the question text, and the radio group shows a free-text field only for the other reason. A fab
 * click builds a ReportForm; for a conversation it first reads up to 50 stored messages off the
 * main thread into a transcript. sendReport posts the form to the endpoint for the type;
 * onReportSent logs an analytics event and closes the screen, while the error paths show a
 * Snackbar and re-enable the fab.
 */
package com.renrorix.apps.votox.ui.talk;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.renrorix.common.util.KeyboardUtils;
import com.renrorix.common.ui.ToastUtils;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.json.request.form.ReportForm;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.data.model.reasons.ReportReason;
import com.renrorix.apps.votox.util.ReportHelper;
import com.renrorix.apps.votox.util.RealmUtils;
import com.renrorix.apps.votox.ui.base.BaseActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Locale;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also acts as the radio group's checked-change listener.
 */
public class ReportActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.report_radio_group) RadioGroup radioGroup;
    @Bind(R.id.report_question) TextView reportQuestionText;
    @Bind(R.id.divider) View divider;
    @Bind(R.id.report_reason_input) EditText reportReasonInput;
    @Bind(R.id.fab) FloatingActionButton fab;

    /**
     * Id of the reported item, read from the 'votox.report.id' extra; only values above zero pass
     * readReportExtras.
     */
    long reportId;
    // 1: talk, 2: echo, 3: conversation, 4: comment
    private int reportType;

    @Inject SessionManager session;
    @Inject VotoxService votoxService;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_activity);
        ButterKnife.bind(this);
        // Injection has to come before readReportExtras, which reads session.
        VotoxApplication.from(this).getComponent().injectReportActivity(this);

        setupToolbar(toolbar);
        setTitle(R.string.title_report);
        radioGroup.setOnCheckedChangeListener(this);
        if (!readReportExtras(getIntent())) {
            finish();
        }

        // Types 1 to 3 each pick their own question string, and 4 or any other value uses the
        // comment one; ReportHelper capitalizes each string.
        switch (reportType) {
            case 1:
                reportQuestionText.setText(ReportHelper.capitalize(getString(R.string.report_talk_message)));
                break;
            case 2:
                reportQuestionText.setText(ReportHelper.capitalize(getString(R.string.report_echo_message)));
                break;
            case 3:
                reportQuestionText.setText(ReportHelper.capitalize(getString(R.string.report_conv_message)));
                break;
            case 4:
            default:
                reportQuestionText.setText(ReportHelper.capitalize(getString(R.string.report_cmt_message)));
                break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true only for a logged-in session with an id above zero and a type from 1 to 4. The
     * -1 defaults make missing extras fail, and id 42 with type 5 also returns false.
     */
    private boolean readReportExtras(Intent intent) {
        if (session.isLoggedOut() || intent == null) {
            finish();
            return false;
        }

        try {
            reportId = intent.getLongExtra("votox.report.id", -1);
            reportType = intent.getIntExtra("votox.report.type", -1);
            return reportId > 0 && reportType >= 1 && reportType <= 4;
        } catch (Exception e) {
            finish();
            return false;
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The divider and the reason input are visible only while the 'other' option is checked; any
     * other choice hides both.
     */
    @Override public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (id == R.id.report_radio_other) {
            divider.setVisibility(View.VISIBLE);
            reportReasonInput.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            reportReasonInput.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.fab) void onFabClick() {
        if (getIntent().getLongExtra("votox.report.id", -1) == -1) {
            finish();
        }

        // An id of -1 means no option is checked, so the user is prompted and nothing is sent.
        if (radioGroup.getCheckedRadioButtonId() == -1) {
            Snackbar.make(fab, R.string.report_choose_reason, Snackbar.LENGTH_SHORT).show();
            return;
        }

        // The fab stays disabled while a report is in flight. showReportError and onReportFailed
        // enable it again, and onReportSent closes the screen.
        fab.setEnabled(false);
        KeyboardUtils.hideKeyboard(reportReasonInput);

        ReportReason reportReason;
        // Spam, abusive and sexual map to their own reasons; the 'other' option and any unknown id
        // become ETC.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.report_radio_spam:
                reportReason = ReportReason.SPAM;
                break;
            case R.id.report_radio_abusive:
                reportReason = ReportReason.ABUSIVE_OR_HARMFUL;
                break;
            case R.id.report_radio_sexual:
                reportReason = ReportReason.SEXUAL_CONTENT;
                break;
            default:
                reportReason = ReportReason.ETC;
                break;
        }

        // The free text is read even while its input is hidden, so a non-other reason still
        // carries any text typed earlier.
        String reason = reportReasonInput.getText().toString();
        String language = Locale.getDefault().getLanguage();
        // Content starts null and is set by sendWithContent.
        ReportForm reportForm = new ReportForm(reportReason, language, reason, null);

        if (reportType == 3) {
            // Attach the last 50 messages of the conversation as the report content
            Observable.create(new rx.Observable.OnSubscribe<String>() {
                @Override
                public void call(rx.Subscriber<? super String> subscriber) {
                    StringBuilder stringBuilder = new StringBuilder();
                    Realm realm = null;
                    try {
                        realm = Realm.getDefaultInstance();
                        // Takes only this conversation's messages with a non-zero userId, sorted
                        // ascending by updated, so the oldest come first.
                        RealmResults<Message> messages = realm.where(Message.class)
                                .equalTo("conversationId", reportId)
                                .notEqualTo("userId", 0)
                                .findAllSorted("updated");
                        // Keeps the newest 50 messages. With 120 messages the offset is 70 and
                        // indices 70 to 119 are written; with 30 messages the offset is 0.
                        int offset = messages.size() > 50 ? messages.size() - 50 : 0;
                        if (messages.size() > 0) {
                            for (int i = offset; i < messages.size(); i++) {
                                Message message = messages.get(i);
                                // Each line starts with one of two labels, chosen by whether the
                                // sender is the session user. A marker follows for message types 3
                                // and 2, then ': ' and the content.
                                stringBuilder.append(session.getUserId() == message.getUserId() ? "신고자" : "피신고자");
                                if (message.getType() == 3) {
                                    stringBuilder.append("(음성)");
                                } else if (message.getType() == 2) {
                                    stringBuilder.append("(사진)");
                                }
                                stringBuilder.append(": ");
                                stringBuilder.append(message.getContent() + "\n");
                            }
                            subscriber.onNext(stringBuilder.toString());
                            subscriber.onCompleted();
                        } else {
                            // An empty conversation emits an error instead of an empty transcript,
                            // and that error goes to ReportErrorAction.
                            subscriber.onError(new IllegalStateException());
                        }
                    } finally {
                        // The Realm instance is opened on the io thread and is bound to it, so it
                        // is closed in finally even when the query throws.
                        if (realm != null) {
                            realm.close();
                        }
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ReportFormAction.create(ReportActivity.this, reportForm),
                            ReportErrorAction.create(ReportActivity.this));
        } else {
            sendReport(reportForm);
        }
    }

    /**
     * Stores the transcript on the form, then sends it through sendReport.
     */
    final void sendWithContent(ReportForm reportForm, String content) {
        reportForm.content = content;
        sendReport(reportForm);
    }

    /**
     * Shows a generic report error and enables the fab again so the user can retry.
     */
    void showReportError(Throwable throwable) {
        Snackbar.make(fab, R.string.report_error, Snackbar.LENGTH_SHORT).show();
        fab.setEnabled(true);
    }

    /**
     * Picks the endpoint and analytics label from reportType. Types 1, 2 and 4 each have their own
     * request; a conversation (3) goes to its echo's.
     */
    private void sendReport(final ReportForm reportForm) {
        Observable<Response> responseObservable = null;
        String type = "";
        // Case 3 sets its label and then falls through. The type check in case 2 keeps
        // 'conversation' from being overwritten with 'echo'.
        switch (reportType) {
            case 1:
                type = "talk";
                responseObservable = votoxService.reportTalk(reportId, reportForm);
                break;
            case 4:
                if (reportType == 4) {
                    type = "comment";
                }
                responseObservable = votoxService.reportComment(reportId, reportForm);
                break;
            case 3:
                type = "conversation";
            case 2:
                if (reportType == 2) {
                    type = "echo";
                }
                responseObservable = votoxService.reportEcho(reportId, reportForm);
                break;
            default:
                return;
        }

        if (responseObservable != null) {
            final String reportedType = type;
            // Results are handled on the main thread. ReportFinishAction runs on completion,
            // success goes to ReportResponseAction with the label and form, and failure goes to
            // ReportFailureAction.
            responseObservable.observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(ReportFinishAction.create(ReportActivity.this))
                    .subscribe(ReportResponseAction.create(ReportActivity.this, reportedType, reportForm),
                            ReportFailureAction.create(ReportActivity.this));
        }
    }

    /**
     * Runs only for talks, as a Realm transaction whose work comes from ReportRealmListener.
     */
    final void exportConversation() {
        if (reportType == 1) {
            RealmUtils.observeTransaction(RealmUtils.getRealm(this),
                    ReportRealmListener.create(ReportActivity.this))
                            .subscribe();
        }
    }

    /**
     * Lowers the cached talk's score by 10 in the given Realm and ignores a missing talk. Realm
     * requires this to run inside a write transaction. A score of 5 becomes -5, and TalkCardView
     * shows a talk with a negative score as reported.
     */
    void decrementTalkScore(Realm realm) {
        Talk talk = realm.where(Talk.class).equalTo("id", reportId).findFirst();
        if (talk != null) {
            talk.setScore(talk.getScore() - 10);
        }
    }

    /**
     * Logs a Report event with the type label, reason name and user id, thanks the user with a
     * long toast and closes the screen.
     */
    final void onReportSent(String type, ReportForm reportForm, Response response) {
        Answers.getInstance().logCustom(new CustomEvent("Report")
                .putCustomAttribute("Type", type)
                .putCustomAttribute("Reason", reportForm.type.name())
                .putCustomAttribute("User", session.getUserId()));
        ToastUtils.show(this, getString(R.string.report_thank_you), Toast.LENGTH_LONG);
        finish();
    }

    /**
     * The error kind is checked before the response, because NETWORK and UNEXPECTED errors may
     * carry no response. After that, 409 maps to the duplicate message, any 5xx status such as 503
     * (503 / 100 = 5) maps to the server error, and everything else maps to the generic report
     * error.
     */
    void onReportFailed(Throwable throwable) {
        fab.setEnabled(true);
        RetrofitError error = (RetrofitError) throwable;
        int errorMessage;
        if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
            errorMessage = R.string.error_network;
        } else if (error.getKind().equals(RetrofitError.Kind.UNEXPECTED)) {
            errorMessage = R.string.error_unknown;
        } else if (error.getResponse().getStatus() == 409) {
            errorMessage = R.string.report_error_duplicated;
        } else if (error.getResponse().getStatus() / 100 == 5) {
            errorMessage = R.string.error_internal_server;
        } else {
            errorMessage = R.string.report_error;
        }
        Snackbar.make(fab, errorMessage, Snackbar.LENGTH_SHORT).show();
        timber.log.Timber.e(throwable, "Failed to report");
    }
}
