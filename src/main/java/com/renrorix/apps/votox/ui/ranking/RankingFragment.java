package com.renrorix.apps.votox.ui.ranking;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.reasons.RankingPeriod;
import com.renrorix.apps.votox.ui.base.BaseTabFragment;
import com.renrorix.apps.votox.ui.base.EnumSpinnerAdapter;
import com.renrorix.apps.votox.ui.base.FragmentStatePagerAdapter2;
import com.renrorix.apps.votox.util.AppPrefs;

/**
 * Hosts the ranking pager and the toolbar period spinner. Page 1 is always treated as a
 * RankingPeopleFragment and every other page as a RankingTalkListFragment, so the pager adapter
 * must keep that layout.
 */
public class RankingFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemSelectedListener {

  private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

  private EnumSpinnerAdapter<RankingPeriod> spinnerAdapter;

  @Bind(R.id.toolbar_spinner)
  Spinner spinner;

  int selectedSubCategory;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    timber.log.Timber.d("onCreate");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.people_fragment, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setupPager();
    pager.addOnPageChangeListener(this);
    // Child pages read selectedSubCategory from this fragment when they load, so it holds the
    // spinner position stored in prefs.
    selectedSubCategory = AppPrefs.getRanking(getActivity());

    spinnerAdapter = new EnumSpinnerAdapter<>(getActivity(), RankingPeriod.class);
    spinner.setAdapter(spinnerAdapter);
    // The stored value is a spinner position, the same one onItemSelected writes back.
    spinner.setSelection(selectedSubCategory);
    spinner.setOnItemSelectedListener(this);
  }

  @Override public void onStop() {
    // The visible tab is saved on every stop, not only when the user changes page.
    AppPrefs.setLastRankingTab(getActivity(), pager.getCurrentItem());
    super.onStop();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Subscriptions live until onDestroy, not onStop.
    subscriptions.unsubscribe();
  }

  @Override protected int getTitleResId() {
    return R.string.title_hall_of_fame;
  }

  @Override protected FragmentStatePagerAdapter2 createAdapter() {
    return new RankingPagerAdapter(this, getChildFragmentManager(),
        AppPrefs.getRankingPeriods(getActivity()));
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  /**
   * Each newly selected page is asked to load. getFragment can return null when the page has not
   * been created yet; that case is only logged.
   */
  @Override public void onPageSelected(int position) {
    if (position == 1) {

      RankingPeopleFragment fragment1 = (RankingPeopleFragment) ((FragmentStatePagerAdapter2) pager.getAdapter()).getFragment(
          position);
      if (fragment1 != null) {
        timber.log.Timber.d("initLayout at position=%d", position);
        fragment1.loadRanking();
      } else {
        timber.log.Timber.d("talkListFragment at position=%d is null", position);
      }
    } else {

      RankingTalkListFragment fragment1 = (RankingTalkListFragment) ((FragmentStatePagerAdapter2) pager.getAdapter()).getFragment(
          position);
      if (fragment1 != null) {
        timber.log.Timber.d("initLayout at position=%d", position);
        fragment1.requestRanking();
      } else {
        timber.log.Timber.d("talkListFragment at position=%d is null", position);
      }
    }
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    int currentPage = pager.getCurrentItem();
    timber.log.Timber.d("subCategorySelected position=%d", position);
    // The position is stored and copied to selectedSubCategory before the reload, because the
    // child reads that field while loading.
    AppPrefs.setRanking(getActivity(), position);
    selectedSubCategory = position;

    if (currentPage == 1) {
      ((RankingPeopleFragment) ((FragmentStatePagerAdapter2) pager.getAdapter()).getFragment(
          currentPage)).loadRanking();
    } else {
      ((RankingTalkListFragment) ((FragmentStatePagerAdapter2) pager.getAdapter()).getFragment(
          currentPage)).requestRanking();
    }
  }

  @Override public void onNothingSelected(AdapterView<?> parent) {

  }
}
