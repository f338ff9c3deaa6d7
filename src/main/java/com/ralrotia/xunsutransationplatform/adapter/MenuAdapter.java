/*
 * Drives a menu row of five module entries. Binding attaches click handlers. The quotation entry
 * opens its list at once. The sample, customer, supplier and order entries each pass a code from 1
 * to 4 into an account lookup. That lookup reads the user id from LoginStatus.acountInfo, requests
 * account info through the activity's account manager, parses the reply with Gson and stores it in
 * LoginStatus.userInfo. Only then does the is_open check run, and openModule launches the list
 * activity for that code. Network errors, empty replies and replies without data end in a toast.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.c.a_2;
import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.business.CustomersListActivity;
import com.ralrotia.xunsutransationplatform.business.OrderListActivity;
import com.ralrotia.xunsutransationplatform.business.QuotationList2Activity;
import com.ralrotia.xunsutransationplatform.business.SampleListActivity;
import com.ralrotia.xunsutransationplatform.business.SupplierListActivity;
import com.ralrotia.xunsutransationplatform.modle.AccountInfo;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.zhy.http.okhttp.callback.StringCallback;

import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MenuAdapter extends a_2<MenuViewHolder> {
    private List<String> items;
    private RalroTiaBaseActivity activity;
    private OnMenuItemClickListener listener;

    public MenuAdapter(RalroTiaBaseActivity context, List<String> list) {
        this.activity = context;
        this.items = list;
        initItemHeights(items);
    }
    private List<Integer> itemHeights;

    /**
     * Builds one height per item, so itemHeights matches the size of items at construction time;
     * items added to the list later get no height.
     */
    private void initItemHeights(List<String> list) {
        itemHeights = new ArrayList<Integer>();
        for (int i = 0; i < list.size(); i++) {
            // Math.random() is in [0, 1), so each height is 450 plus 0 to just under 100,
            // truncated by the cast: 0.734 gives 523.4, stored as 523, and the full range is 450
            // to 549.
            itemHeights.add((int) (450 + Math.random() * 100));
        }
    }
    @Override
    public int k() {
        return items.size();
    }

    @Override
    public MenuViewHolder a(View itemView) {
        // These three overrides only delegate to the public createHolder, inflateHolder and
        // bindMenuHolder, so behaviour changes belong in those methods.
        return createHolder(itemView);
    }

    @Override
    public MenuViewHolder a(ViewGroup parent, int layoutId, boolean grid) {
        return inflateHolder(parent, layoutId, grid);
    }

    @Override
    public void a(MenuViewHolder holder, int position, boolean isItem) {
        bindMenuHolder(holder, position, isItem);
    }

    public void setListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 创建ViewHolder
     */
    public MenuViewHolder createHolder(View view) {
        MenuViewHolder menuViewHolder = new MenuViewHolder(view);
        return menuViewHolder;
    }

    /**
     * 加载布局
     */
    public MenuViewHolder inflateHolder(ViewGroup parent, int layoutId, boolean grid) {
        // Inflates info_menu_item_layout whatever layoutId and grid are; attachToRoot is false, so
        // parent only supplies layout params.
        View rowView = LayoutInflater.from(activity).inflate(R.layout.info_menu_item_layout, parent, false);
        MenuViewHolder menuViewHolder = createHolder(rowView);
        return menuViewHolder;
    }

    /**
     * 绑定ViewHolder
     */
    public void bindMenuHolder(final MenuViewHolder viewHolder, final int position, final boolean isItem) {
        // Listeners are set again on every bind, so a reused holder always calls this adapter's
        // handlers; the lambdas do not use position, so every row behaves the same.
        viewHolder.quotationLayout.setOnClickListener(v ->onQuotationClick(v));
        viewHolder.sampleLayout.setOnClickListener(v -> onSampleClick(v));
        viewHolder.customLayout.setOnClickListener(v -> onCustomerClick(v));
        viewHolder.supplierLayout.setOnClickListener(v -> onSupplierClick(v));
        viewHolder.orderLayout.setOnClickListener(v -> onOrderClick(v));
    }



    void onQuotationClick(View v) {
        // Quotations skip the account request and the is_open check entirely.
        QuotationList2Activity.launch(activity);
    }

    void onSampleClick(View v) {
        fetchAccountInfo(1);
    }

    void onCustomerClick(View v) {
        fetchAccountInfo(2);
    }

    void onSupplierClick(View v) {
        fetchAccountInfo(3);
    }

    void onOrderClick(View v) {
        fetchAccountInfo(4);
    }

    private void fetchAccountInfo(final int item) {
        // LoginStatus.acountInfo and its data must be non-null here, or this line throws before
        // any request is made; item carries the module code through the async callback to
        // openModule.
        String userId = String.valueOf(LoginStatus.acountInfo.data.id);
        if (!TextUtils.isEmpty(userId)) {
            // The callback runs later and the click returns at once; each click issues its own
            // requestAccountInfo call.
            activity.mAcountManagercount.requestAccountInfo(userId, new StringCallback() { //获取账户信息
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On failure only the cannot-reach-host toast appears; no module opens and
                    // LoginStatus.userInfo keeps its previous value.
                    ToastUtils.show(
                            activity,
                            activity.getString(R.string.error_host_can_not_access));
                }

                @Override
                public void onResponse(String response, int id) {
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.show(activity,
                                activity.getString(R.string.error_pull_account_info_fail));
                    } else {
                        parseAccountInfo(response, item);
                    }
                }
            }, "");
        }
    }

    private void parseAccountInfo(String response, int menuItem) {
        Gson gson = new Gson();
        AccountInfo accountInfo = gson.fromJson(response, AccountInfo.class);
        // A null result and a result with null data show the same pull-failed toast; only a reply
        // carrying data goes on.
        if (accountInfo == null) {
            ToastUtils.show(activity,
                    activity.getString(R.string.error_pull_account_info_fail));
        } else if(accountInfo != null && accountInfo.data == null){

            ToastUtils.show(activity,
                    activity.getString(R.string.error_pull_account_info_fail));
        } else {
            // userInfo must be stored first, because checkPermission reads is_open from
            // LoginStatus.userInfo and not from this local result.
            LoginStatus.userInfo = accountInfo;
            checkPermission(menuItem);
        }
    }

    // only is_open == 2 opens the module
    private boolean checkPermission(int menuItem) {
        // Starts true and is cleared on every branch except is_open == 2, and status 1 shows the
        // same toast as any other value. Any exception while reading the flag or launching the
        // module also yields false after its stack trace prints.
        boolean hasRight = true;
        try {
            int status = LoginStatus.userInfo.data.is_open;
            if (status == 2) {
                openModule(menuItem);
            } else if (status == 1) {
                ToastUtils.show(activity, activity.getString(R.string.no_right));
                hasRight = false;

            } else {
                ToastUtils.show(activity, activity.getString(R.string.no_right));
                hasRight = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasRight = false;
        }
        return hasRight;
    }


    private void openModule(int type) { //打开相应模块
        // Codes match the click handlers: 1 sample, 2 customer, 3 supplier, 4 order; any other
        // value matches no case and opens nothing.
        switch (type) {
            case 1:
                SampleListActivity.launch(activity);

                break;
            case 2:
                CustomersListActivity.launch(activity);
                break;

            case 3:
                SupplierListActivity.launch(activity);
                break;

            case 4:
                OrderListActivity.launch(activity);
                break;

        }
    }

    /**
     * Callback contract for item click and long click; MessageAdapter's setter also takes this
     * type.
     */
    public interface OnMenuItemClickListener {
        public void onItemClick(View view, int postion);

        public void onItemLongClick(View view, int position);
    }


}
