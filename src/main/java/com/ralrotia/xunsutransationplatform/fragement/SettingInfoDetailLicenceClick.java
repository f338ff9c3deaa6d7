/*
 * Click listener that binds a licence string at creation. It passes that string, with the clicked
 * view, to the fragment's onLicenceClick, which opens the photo preview for it.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class SettingInfoDetailLicenceClick implements View.OnClickListener {
  private final SettingInfoDetailFragment fragment;

  private final String licence;

  private SettingInfoDetailLicenceClick(SettingInfoDetailFragment fragment, String licence) {
    this.fragment = fragment;
    this.licence = licence;
  }

  public static View.OnClickListener create(SettingInfoDetailFragment fragment, String licence) {
    return new SettingInfoDetailLicenceClick(fragment,licence);
  }

  @Override
  public void onClick(View view) {
    fragment.onLicenceClick(licence,view);
  }
}
