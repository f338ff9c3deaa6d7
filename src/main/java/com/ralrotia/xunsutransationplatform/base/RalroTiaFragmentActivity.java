package com.ralrotia.xunsutransationplatform.base;

import android.support.v4.app.Fragment;

/**
 * A screen made of one fragment at a time in a container.
 */
public abstract class RalroTiaFragmentActivity extends RalroTiaBaseActivity {

    public abstract RalroTiaFragmentActivity getFragmentActivity();

    public void setDefualtFrament(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
