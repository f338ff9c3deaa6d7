/*
 * Click listener that pairs the detail fragment with a SettingInfoCompleteActivity captured at
 * creation. On each click it calls the fragment's onHeadClick with that activity and the clicked
 * view; the activity may be null, and onHeadClick checks for that before use.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

import com.ralrotia.xunsutransationplatform.business.SettingInfoCompleteActivity;

final class SettingInfoDetailHeadClick implements View.OnClickListener {
  private final SettingInfoDetailFragment fragment;

  private final SettingInfoCompleteActivity activity;

  private SettingInfoDetailHeadClick(SettingInfoDetailFragment fragment,
      SettingInfoCompleteActivity activity) {
    this.fragment = fragment;
    this.activity = activity;
  }

  public static View.OnClickListener create(SettingInfoDetailFragment fragment,
      SettingInfoCompleteActivity activity) {
    return new SettingInfoDetailHeadClick(fragment,activity);
  }

  @Override
  public void onClick(View view) {
    fragment.onHeadClick(activity,view);
  }
}
