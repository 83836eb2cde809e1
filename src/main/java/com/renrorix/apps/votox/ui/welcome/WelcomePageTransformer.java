/*
 * Animates the welcome pages while the pager scrolls. Each page is pinned in place, and its child
 * views slide at their own speeds for a parallax effect. Views are looked up by id on every call,
 * and any id a page lacks is skipped. position is 0 for the centered page and ±1 for a page one
 * full width to either side.
 */
package com.renrorix.apps.votox.ui.welcome;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renrorix.apps.votox.R;

public class WelcomePageTransformer implements ViewPager.PageTransformer {

    final WelcomeActivity activity;

    public WelcomePageTransformer(WelcomeActivity that) {
        this.activity = that;
    }

    @Override
    public void transformPage(View view, float position) {
        // Every offset below scales with the page width, so the motion is the same relative to
        // screen size.
        int pageWidth = view.getWidth();
        final View fragment = view.findViewById(R.id.welcome_fragment);
        final View heading = view.findViewById(R.id.heading);
        final View content = view.findViewById(R.id.content);
        final View step1_guy = view.findViewById(R.id.step1_guy);
        final View step1_heart = view.findViewById(R.id.step1_heart);
        final View step2_notes = view.findViewById(R.id.step2_notes);
        final View step3_echo1 = view.findViewById(R.id.step3_echo1);
        final View step3_echo2 = view.findViewById(R.id.step3_echo2);
        final View step3_echo3 = view.findViewById(R.id.step3_echo3);
        final View step3_echo4 = view.findViewById(R.id.step3_echo4);
        final View step3_echo5 = view.findViewById(R.id.step3_echo5);
        final View step3_echo_back = view.findViewById(R.id.step3_echo_back);
        final View parallaxView = view.findViewById(R.id.a008);
        final View step4_phone = view.findViewById(R.id.step4_phone);
        final View step4_finger_top = view.findViewById(R.id.step4_finger_top);
        final View step4_mic = view.findViewById(R.id.step4_mic);
        final View step4_msg = view.findViewById(R.id.step4_msg);
        final View step4_image = view.findViewById(R.id.step4_image);
        final View step4_camera = view.findViewById(R.id.step4_camera);
        final View step4_call = view.findViewById(R.id.step4_call);

        // Translating by width × -position cancels the pager's own scroll for pages in (-1, 1).
        // For example, at width 1000 and position 0.5 the page gets -500, so it stays put and only
        // its children move.
        if ((0 <= position && position < 1)) {
            ViewCompat.setTranslationX(view, pageWidth * -position);
        }
        if(-1 < position && position < 0) {
            ViewCompat.setTranslationX(view, pageWidth * -position);
        }
        // Pages further than one width away are off screen and are left untouched.
        if (!(position < -1) && !(position > 1)) {
            if (fragment != null) {
                // Fades the page as it leaves the center: position ±0.25 gives alpha 0.75, and ±1
                // gives 0.
                ViewCompat.setAlpha(fragment, 1f - Math.abs(position));
            }

            if (heading != null) {
                // Heading and content move by width × position on top of the pinned page, so they
                // slide away at full scroll speed while fading.
                ViewCompat.setTranslationX( heading, pageWidth * position);
                ViewCompat.setAlpha( heading, 1f - Math.abs(position));
            }

            if (content != null) {
                ViewCompat.setTranslationX( content, pageWidth * position);
                ViewCompat.setAlpha( content, 1f - Math.abs(position));
            }

            if (step1_guy != null) {
                ViewCompat.setTranslationX( step1_guy, pageWidth * position);
            }

            if (step1_heart != null) {
                // The heart moves at 1/1.8 of the scroll; at width 1080 and position 0.5 it shifts
                // 300 pixels while the guy shifts 540.
                ViewCompat.setTranslationX( step1_heart, (float)(pageWidth / 1.8 * position));
            }

            if (step2_notes != null) {
                // The notes move vertically instead, half a page width per page of scroll.
                ViewCompat.setTranslationY( step2_notes, pageWidth / 2 * position);
            }

            // The negative sign moves this view against the scroll direction, at 1/1.2 of the page
            // width per page.
            activity.translateView( parallaxView, - (float)(pageWidth / 1.2 * position));

            // The five echoes use divisors 1.8 down to 1.0, so each one moves faster than the one
            // before, giving a layered depth effect; the back echo moves the other way at 2.5× the
            // width.
            activity.translateView( step3_echo1, - (float)(pageWidth / 1.8 * position));
            activity.translateView( step3_echo2, - (float)(pageWidth / 1.6 * position));
            activity.translateView( step3_echo3, - (float)(pageWidth / 1.4 * position));
            activity.translateView( step3_echo4, - (float)(pageWidth / 1.2 * position));
            activity.translateView( step3_echo5, - (float)(pageWidth / 1.0 * position));
            activity.translateView( step3_echo_back, (float)(pageWidth / 0.4 * position));

            // Phone and finger move together at full scroll speed, so they keep their relative
            // position.
            activity.translateView( step4_phone, pageWidth * position);
            activity.translateView( step4_finger_top, pageWidth * position);

            // Smaller divisors mean larger shifts: at width 1000 and position 0.1 the mic moves
            // -1000 pixels and the message icon 500, spreading the icons out quickly as the page
            // leaves.
            activity.translateView( step4_camera, - (float)(pageWidth / 0.9 * position));
            activity.translateView( step4_image, (float)(pageWidth / 0.6 * position));
            activity.translateView( step4_call, - (float)(pageWidth / 0.4 * position));
            activity.translateView( step4_msg, (float)(pageWidth / 0.2 * position));
            activity.translateView( step4_mic, - (float)(pageWidth / 0.1 * position));
        }
    }
}
