/*
 * Shows a troubleshooting message built from an HTML string resource, with its links made
 * tappable, and closes with a fade-out when the holder view is tapped.
 */
package com.renrorix.apps.votox.ui.signin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrorix.apps.votox.R;

public class TroubleshootActivity extends AppCompatActivity {
    @Bind({R.id.troubleshoot_text})
    TextView troubleShootText;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.troubleshoot_activity);

        // This must follow setContentView, since binding looks up views in the layout it inflated.
        ButterKnife.bind(this);

        troubleShootText.setText(Html.fromHtml(getString(R.string.auth_troubleshoot_step1)));
        try {
            // LinkMovementMethod is what lets taps on links in the HTML text open them.
            troubleShootText.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the transition uses no enter animation and a fade-out for
        // this screen.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @OnClick(R.id.holder)
    public void onClick() {
        finish();
    }
}
