/*
 * Inflates its own layout and wires the child views to the owner: navigation taps, focus changes
 * and the editor action go through listener fields that may be set at any time or left null, while
 * menu taps and text watchers are handed straight to the ActionMenuView and EditText. setActivated
 * is the one place that shows or hides the suggestion list, focus and keyboard together. The
 * suggestion list shows whatever adapter setAdapter gave it.
 */
package com.renrorix.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrorix.apps.votox.R;
import com.renrorix.common.util.KeyboardUtils;

/**
 * A search bar that floats over the screen: a navigation icon, the query field and a menu (from
 * the searchMenu attribute), with a list of suggestions under it. Activated, the field has focus
 * and the keyboard and suggestions show; deactivated, all three go. The owner hears navigation
 * taps, focus changes, the keyboard's search action and menu taps.
 */
public class FloatingSearchView extends LinearLayout {

    /**
     * Told when the navigation icon is tapped.
     */
    public interface OnIconClickListener {
        void onNavigationClick();
    }

    /**
     * Told true when the query field gains focus and false when it loses it, whether through
     * setActivated or a touch.
     */
    public interface OnSearchFocusChangedListener {
        void onFocusChanged(boolean focus);
    }

    /**
     * Told the field's text when the keyboard's search action or a hardware Enter is used.
     */
    public interface OnSearchListener {
        void onSearchAction(CharSequence query);
    }

    private final EditText searchInput;
    private final ActionMenuView menuView;
    private final RecyclerView suggestionList;
    /**
     * Each callback checks its field for null, so taps and key events before a listener is set are
     * dropped.
     */
    private OnIconClickListener iconClickListener;
    private OnSearchFocusChangedListener focusChangedListener;
    private OnSearchListener searchListener;

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true puts the layout's children inside this view, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.floating_search_view, this, true);
        searchInput = (EditText) findViewById(R.id.search_input);
        menuView = (ActionMenuView) findViewById(R.id.search_menu);
        suggestionList = (RecyclerView) findViewById(R.id.search_suggestions);
        // A RecyclerView shows nothing without a layout manager, so a vertical one is set here;
        // the adapter comes later from the owner.
        suggestionList.setLayoutManager(new LinearLayoutManager(context));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FloatingSearchView);
        try {
            // The styleable's first attribute; 0 means none was given and the menu stays empty.
            int menuRes = array.getResourceId(0, 0);
            if (menuRes != 0) {
                new SupportMenuInflater(context).inflate(menuRes, menuView.getMenu());
            }
        } finally {
            // recycle sits in finally so the TypedArray is returned even when inflating the menu
            // throws.
            array.recycle();
        }

        findViewById(R.id.search_navigation).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iconClickListener != null) {
                    iconClickListener.onNavigationClick();
                }
            }
        });
        searchInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusChangedListener != null) {
                    focusChangedListener.onFocusChanged(hasFocus);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key, or Enter on a hardware keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // event is checked for null because an IME action can arrive without a
                    // KeyEvent, and only ACTION_DOWN counts so one Enter press fires once, not on
                    // down and up.
                    if (searchListener != null) {
                        // getText gives the live Editable; a listener that keeps the query should
                        // take toString.
                        searchListener.onSearchAction(searchInput.getText());
                    }
                    // true consumes the action even with no listener set, so it goes on to no
                    // default handling.
                    return true;
                }
                // Other actions, such as done, go on as usual.
                return false;
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The list only becomes visible through setActivated(true).
        suggestionList.setAdapter(adapter);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        suggestionList.setItemAnimator(animator);
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        iconClickListener = listener;
    }

    public void setOnMenuItemClickListener(ActionMenuView.OnMenuItemClickListener listener) {
        // Menu taps go straight to the ActionMenuView; this view keeps no reference to the
        // listener.
        menuView.setOnMenuItemClickListener(listener);
    }

    public void setOnSearchFocusChangedListener(OnSearchFocusChangedListener listener) {
        focusChangedListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Watchers add up: each call registers another, and none is removed here.
        searchInput.addTextChangedListener(watcher);
    }

    public Menu getMenu() {
        return menuView.getMenu();
    }

    public void setText(CharSequence text) {
        // setText fires the watchers added through addTextChangedListener.
        searchInput.setText(text);
    }

    public void setSelection(int index) {
        // index must lie within the current text, so call it after setText; otherwise EditText
        // throws IndexOutOfBoundsException.
        searchInput.setSelection(index);
    }

    @Override
    public void setActivated(boolean activated) {
        // super records the activated state for state lists before the children are changed.
        super.setActivated(activated);
        if (activated) {
            suggestionList.setVisibility(VISIBLE);
            // requestFocus fires the focus listener, so the owner hears true before the keyboard
            // is asked for.
            searchInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT only asks; the system may decline to show the keyboard.
            imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        } else {
            suggestionList.setVisibility(GONE);
            // The keyboard is hidden first, and clearFocus then fires the focus listener with
            // false.
            KeyboardUtils.hideKeyboard(searchInput);
            searchInput.clearFocus();
        }
    }
}
