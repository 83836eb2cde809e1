/*
 * Shows a single-choice dialog of every ISO country, sorted and labelled by its name in the
 * default locale, with the country matching countryCode checked. The choice lives in the static
 * selectedLocale: showCountryPicker sets it before the dialog opens, and each tap on a row
 * replaces it. The caller's OK listener must read selectedLocale, since the dialog hands it only a
 * button index.
 */
package com.renrorix.apps.votox.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.renrorix.apps.votox.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A dialog listing every country by its name in the user's language. The checked country is kept
 * in selectedLocale, which the OK listener reads.
 */
public class CountryPicker {

    public static Locale selectedLocale;

    public static void showCountryPicker(Activity activity, String countryCode,
                                         DialogInterface.OnClickListener okListener) {
        final List<Locale> countries = new ArrayList<>();
        // A Locale with an empty language and only a country code, so getDisplayCountry gives just
        // the country name.
        for (String code : Locale.getISOCountries()) {
            countries.add(new Locale("", code));
        }
        final Collator collator = Collator.getInstance();
        Collections.sort(countries, new Comparator<Locale>() {
            @Override
            public int compare(Locale a, Locale b) {
                // Collator compares by the default locale's rules, so accented names sort next to
                // their plain letters instead of after Z.
                return collator.compare(a.getDisplayCountry(), b.getDisplayCountry());
            }
        });

        String[] names = new String[countries.size()];
        // Stays -1 when countryCode matches no country, or is null, so the list opens with nothing
        // checked.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).getDisplayCountry();
            if (countries.get(i).getCountry().equalsIgnoreCase(countryCode)) {
                checked = i;
            }
        }
        // Set before the dialog shows, so OK with no tap yields the preselected country, and a
        // choice left over from an earlier dialog is cleared.
        selectedLocale = checked >= 0 ? countries.get(checked) : null;

        new AlertDialog.Builder(activity)
                .setTitle(R.string.country_picker_title)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes countries, because names was filled in the same sorted
                        // order.
                        selectedLocale = countries.get(which);
                    }
                })
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
