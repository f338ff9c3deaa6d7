/*
 * Forwards each click to CustomerProductView.onSelectProductClick; create, the only way to build
 * one, returns it typed as a plain View.OnClickListener.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.view.View;

final class ProductClickListener implements View.OnClickListener {
    private final CustomerProductView owner;

    private ProductClickListener(CustomerProductView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        this.owner.onSelectProductClick(v);
    }

    public static View.OnClickListener create(CustomerProductView view){
        return new ProductClickListener(view);
    }
}
