/*
 * Shows one image full screen, loaded by Glide from the url passed to launch, and finishes on a
 * tap. launch puts the url into a nested Bundle stored under the extra "bundle", and onCreate
 * reads it back from there, so the two keys must stay the same.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;

import util.KeyboardUtils;

/**
 * A picture full screen (a licence, a signature, ...); a tap closes it.
 */
public class PhotoPreViewActivity extends RalroTiaBaseActivity {

    /**
     * The preview grows out of the tapped thumbnail.
     */
    public static void launch(Activity activity, ImageView imageView, String url) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PhotoPreViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtra("bundle", bundle);
        // Without a thumbnail the default transition is used; otherwise the scale-up starts from
        // the thumbnail's own bounds, at offset 0,0 from the view and at its current width and
        // height.
        Bundle options = imageView == null ? null : ActivityOptionsCompat.makeScaleUpAnimation(imageView,
                0, 0, imageView.getWidth(), imageView.getHeight()).toBundle();
        ActivityCompat.startActivity(activity, intent, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_preview_layout);
        ImageView photo = (ImageView) findViewById(R.id.preview_imageview);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // If the intent has no bundle, Glide gets an empty string instead of a null dereference.
        Glide.with(this).load(bundle == null ? "" : bundle.getString("url")).into(photo);
        photo.setOnClickListener(v -> finish());
    }

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideSoftKeyboard(this);
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }
}
