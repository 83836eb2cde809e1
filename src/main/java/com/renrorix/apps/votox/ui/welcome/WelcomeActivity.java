/*
 * Hosts a four-step welcome pager. The pager, the page-dot indicators and the bottom buttons stay
 * in step through the page-change callbacks. onCreate binds the views and installs the adapter,
 * the page transformer and this listener, and only then builds the dots. The skip and next buttons
 * move through the pages; the guest and sign-in buttons, which show only on the last page, finish
 * this screen and open another one. Each choice is logged as an analytics custom event.
 */
package com.renrorix.apps.votox.ui.welcome;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.ui.signin.SignupActivity;
import com.renrorix.platform.SdkVersion;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = WelcomeActivity.class.getSimpleName();

    @Bind(R.id.pager)           ViewPager       pager;
    @Bind(R.id.skip_button)     Button          skipButton;
    @Bind(R.id.guest_button)    Button          guestButton;
    @Bind(R.id.next_button)     ImageButton     nextButton;
    @Bind(R.id.signin_button)   Button          signInButton;
    @Bind(R.id.dots_holder)     LinearLayout    dotsView;

    /**
     * Set in onCreate; its page count sizes the indicator list and drives every last-page check.
     */
    private WelcomePagerAdapter pagerAdapter;
    /**
     * Tracks whether the pager currently has its colored background, so the color is only changed
     * when the state flips rather than on every scroll frame.
     */
    private boolean             primaryBackground = true;
    /**
     * Holds one dot per page, in page order; updateIndicators indexes it by page position.
     */
    private List<ImageView>     indicators;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On KitKat and above the status bar is made translucent so the pager content can draw
        // behind it.
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.welcome_activity);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);

        pagerAdapter = new WelcomePagerAdapter(this, getSupportFragmentManager());

        pager.setAdapter(pagerAdapter);

        pager.setPageTransformer(true, new WelcomePageTransformer(this));

        pager.addOnPageChangeListener(this);

        // Has to run after pagerAdapter is assigned, since it asks the adapter for the page count.
        createIndicators();
    }

    private void createIndicators() {
        indicators = new ArrayList<>();
        // With four layouts this adds four grey dots to dotsView, in page order.
        for ( int q = 0; q < pagerAdapter.getCount(); q++) {
            ImageView indicator = new ImageView(this);
            indicator.setImageDrawable(getResources().getDrawable(R.drawable.indicator_dot_grey));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dotsView.addView(indicator, params);
            indicators.add(indicator);
        }
        // Marks page 0 as selected up front, because onPageSelected is not called for the initial
        // page.
        updateIndicators(0);
    }

    @OnClick(R.id.skip_button)
    public void onSkipButtonClick() {
        // Jumps straight to the last page with no animation; for four pages that is index 3.
        pager.setCurrentItem(pagerAdapter.getCount() - 1, false);
        Answers.getInstance().logCustom(new CustomEvent("WelcomeStep1")
                .putCustomAttribute("Click", "Skip"));
    }

    @OnClick(R.id.next_button)
    public void onNextButtonClick() {
        // The "Next" event is logged only when leaving the first page.
        if (pager.getCurrentItem() == 0) {
            Answers.getInstance().logCustom(new CustomEvent("WelcomeStep1")
                    .putCustomAttribute("Click", "Next"));
        }
        // For four pages, positions 0 to 2 advance one page with animation, and position 3 behaves
        // like the sign-in button.
        if ( pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        } else {
            onDoneButtonClick();
        }
    }

    @OnClick(R.id.guest_button)
    public void onGuestButtonClick() {
        // The welcome screen finishes before the main screen starts, so back from there does not
        // return here.
        finish();
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        Answers.getInstance().logCustom(new CustomEvent("WelcomeStep4")
                .putCustomAttribute("Click", "Guest Mode"));
    }

    @OnClick(R.id.signin_button)
    public void onDoneButtonClick() {
        // Same sequence as the guest path, but it opens the sign-up screen and logs "SignUp".
        finish();
        startActivity(new Intent(this, SignupActivity.class));
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        Answers.getInstance().logCustom(new CustomEvent("WelcomeStep4")
                .putCustomAttribute("Click", "SignUp"));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Clear the pager background while scrolling onto the last page, restore it otherwise
        if ((position == pagerAdapter.getCount() - 2) && (positionOffset > 0)) {
            // For four pages this branch runs while the scroll sits between page 2 and page 3
            // (position 2, offset above 0).
            if (primaryBackground) {
                pager.setBackgroundColor(Color.TRANSPARENT);
                primaryBackground = false;
            }
        }
        else {
            if (!primaryBackground) {
                // Any other scroll state, including settling on page 3 itself (position 3, offset
                // 0), restores the primary color.
                pager.setBackgroundColor(getResources().getColor(R.color.primary_material_light));

                primaryBackground = true;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int position) {
        updateIndicators(position);
        // On the last page the skip and next buttons are replaced by the guest and sign-in
        // buttons.
        if (position == pagerAdapter.getCount() - 1) {
            skipButton.setVisibility(View.GONE);
            guestButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
            signInButton.setVisibility(View.VISIBLE);
        } else if (position < pagerAdapter.getCount() - 1) {
            skipButton.setVisibility(View.VISIBLE);
            guestButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
            signInButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Leave only from the first page; otherwise step back one page
        if (pager.getCurrentItem() == 0) {
            super.onBackPressed();
            Answers.getInstance().logCustom(new CustomEvent("WelcomeStep1")
                    .putCustomAttribute("Click", "Quit"));
        } else {
            // Uses the pager's default smooth scroll, and that also fires onPageSelected to update
            // the dots and buttons.
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    /**
     * Sets every dot to grey except the one at selectedPos, which turns white. The indicators list
     * must already hold getCount entries, or get(i) fails.
     */
    public void updateIndicators(int selectedPos) {
        final Resources resources = this.getResources();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            final Drawable dotDrawable =
                    resources.getDrawable(
                            i == selectedPos ?
                                    R.drawable.indicator_dot_white :
                                    R.drawable.indicator_dot_grey);
            indicators.get(i).setImageDrawable(dotDrawable);
        }
    }

    /**
     * The transformer calls this for views found by id on each page; those absent from a page come
     * back null and are skipped here.
     */
    final void translateView(View view, float translateAmount) {
        if (null != view) {
            view.setTranslationX(translateAmount);
        }
    }
}
