/*
 * Shows a customer's products in a ListView inside a pull-to-refresh layout and loads them page by
 * page from the server. onCreateView inflates the layout and binds the views. It then starts
 * loadData and sets up the adapter and refresh handler, and each refresh or load-more calls
 * loadData again. A reply passes through handleResponse, which checks the code, then
 * parseResponse, which parses it with Gson, and then showProducts, which fills the shared products
 * list and stores the server's next page in pageIndex. The refreshing and loadingMore flags record
 * which gesture started a request, so finishRefreshing calls a() or b() only for the gesture that
 * is pending.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.modle.CustomerProductDetailModel;
import com.ralrotia.xunsutransationplatform.update.AccountRequests;
import com.ralrotia.xunsutransationplatform.view.CustomerProductView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

import q.rorbin.qrefreshlayout.QRefreshLayout;
import q.rorbin.qrefreshlayout.a.a_2;

import util.NetworkUtils;
import util.ToastUtils;

public class CustomerProductInfoFragement extends RalroTiaBaseFrgagment {

    @BindView(R.id.qutation_recycleView)
    ListView mQutationRecycleView;
    @BindView(R.id.xrefreshview)
    QRefreshLayout mXrefreshview;
    Unbinder unbinder;
    CustomerProductInfoAdapter adapter;
    private ViewGroup rootView;

    private ViewGroup emptyView;

    /**
     * Kept as a string because it is sent as is with the request. "0" means the first page, and
     * after each non-empty reply it holds the server's data.next.
     */
    private String pageIndex = "0";

    /**
     * 显示数据为空的情况
     */
    private void showEmptyView() {
        // removeAllViews also detaches the inflated list layout from rootView, so the fragment
        // shows only the hint until its view is created again.
        rootView.removeAllViews();
        if (emptyView != null) {
            rootView.removeView(emptyView);
        }
        // A new hint layout is inflated on each call and added as the only child of rootView.
        emptyView = (ViewGroup) View.inflate(getActivity(), R.layout.data_empty_layout, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.hint_text);
        textView.setText(getString(R.string.no_data));
        rootView.addView(emptyView);

    }

    boolean refreshing = false;
    boolean loadingMore = false;

    /**
     * Does nothing once unbind has nulled mXrefreshview, so network callbacks that arrive late can
     * still call it.
     */
    public void finishRefreshing() {
        if (mXrefreshview != null) {
            if (refreshing) {
                mXrefreshview.a();
                refreshing = false;
            }
            if (loadingMore) {
                mXrefreshview.b();
                loadingMore = false;
            }
        }
    }


    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so it is not attached to the container here; the returned
        // view is attached by the system.
        rootView = (ViewGroup) View.inflate(getActivity(), R.layout.customer_info_fragement_product, null);
        unbinder = ButterKnife.bind(this, rootView);
        // loadData is called before initList. The reply reaches showProducts, which uses adapter,
        // so initList must already have run by then.
        loadData();
        initList();
        return rootView;
    }

    /**
     * The adapter holds this same list instance, so rows added here appear after
     * notifyDataSetChanged.
     */
    ArrayList<CustomerProductDetailModel.DataBean.ListBean> products = new ArrayList<>();

    private void initList() {
        adapter = new CustomerProductInfoAdapter();
        adapter.setItems(products);
        mQutationRecycleView.setAdapter(adapter);
        mXrefreshview.setLoadMoreEnable(true);
        mXrefreshview.setRefreshHandler(new a_2() {
            @Override
            public void onRefresh(QRefreshLayout refreshLayout) {
                // A refresh only resets pageIndex. products is cleared when the page "0" reply
                // reaches showProducts, so the old rows stay visible until then.
                refreshing = true;
                pageIndex = "0";
                loadData();
            }

            @Override
            public void onLoadMore(QRefreshLayout refreshLayout) {
                // pageIndex is left unchanged, because it already holds the next page stored by
                // the last reply.
                loadingMore = true;
                loadData();
            }

        });

    }

    class CustomerProductInfoAdapter extends BaseAdapter {
        ArrayList<CustomerProductDetailModel.DataBean.ListBean> items = new ArrayList<>();

        public void setItems(ArrayList<CustomerProductDetailModel.DataBean.ListBean> items) {
            // Stores the reference, not a copy, so the adapter and the fragment share one list.
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call builds a new holder. A name, detail or remark that is null or empty is
            // skipped, so that text view keeps the text its layout starts with.
            CustomerProductDetailModel.DataBean.ListBean sample = items.get(position);

            CustomerProductView.ProductItemHolder holder = new CustomerProductView.ProductItemHolder(getActivity());
            holder.deleteButton.setVisibility(View.GONE);
            String sampleName = sample.name;
            String content = sample.detail;
            String otherInfo = sample.remark;
            if (!TextUtils.isEmpty(sampleName)) {
                holder.sampleNamesText.setText(sampleName);
            }
            if (!TextUtils.isEmpty(content)) {
                holder.sampleContentText.setText(content);
            }
            if (!TextUtils.isEmpty(otherInfo)) {
                holder.sampleOtherInfoText.setText(otherInfo);
            }
            return holder.rootView;
        }
    }

    private void loadData() {
        // Without a network, a toast is shown and any pending indicator is stopped. The loading
        // dialog is never opened and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), getString(R.string.error_network_is_invalid));
            finishRefreshing();
            return;
        }
        showLoadingDialog();
        try {
            // crmid comes from the host activity's intent, so the host must start this fragment
            // with that extra set.
            String crmid = getActivity().getIntent().getStringExtra("crmid");
            // The cast requires the host to be a RalroTiaBaseActivity. An exception thrown while
            // building the request lands in the surrounding catch.
            AccountRequests.requestCustomerDetail((RalroTiaBaseActivity) getActivity(), crmid, pageIndex, "10", "3", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dissmissLoadingDialog();
                    finishRefreshing();
                }

                @Override
                public void onResponse(String response, int id) {
                    handleResult(response, id);
                }

                public void handleResult(String response, int id) {
                    dissmissLoadingDialog();
                    finishRefreshing();
                    // An empty body shows a generic failure toast. Any other body goes on to
                    // handleResponse for the code check.
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.showToast(getActivity(), R.string.error_get_info_fail);
                    } else {
                        handleResponse(response);
                    }
                }
            }, "");
        } catch (Exception e) {

        }
    }

    private void handleResponse(String response) {
        Log.i("handleResultInfo", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null) {
                // getInt throws if "code" is missing or not numeric, and the catch below only logs
                // the error, so the list stays as it was. A negative code, for example -1, shows
                // the server's "message" as a toast; zero or higher goes on to parsing.
                int errorCode = jsonObject.getInt("code");
                if (errorCode < 0) {
                    ToastUtils.showToast(getActivity(), jsonObject.getString("message"));
                } else {
                    parseResponse(response);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProducts(CustomerProductDetailModel result) {
        // A reply without data or without a list changes nothing, not even the empty hint.
        if (result == null || result.data == null || result.data.list == null) {
            return;
        }
        // An empty page shows the hint only on page "0". On later pages nothing changes, so
        // load-more simply ends.
        if (result.data.list.size() == 0) {
            if ("0".equals(pageIndex)) {
                showEmptyView();
            }
        } else {
            // The first page replaces the old rows and later pages append. Example: pageIndex "0",
            // 10 items and next 1 give products those 10 items and set pageIndex to "1", which the
            // next load-more sends.
            if ("0".equals(pageIndex)) {
                products.clear();
            }
            products.addAll(result.data.list);
            pageIndex = String.valueOf(result.data.next);
            adapter.setItems(products);
            adapter.notifyDataSetChanged();
        }
    }

    private void parseResponse(String response) {
        // The whole reply is mapped onto CustomerProductDetailModel. Only data.list and data.next
        // are read after this.
        Gson gson = new Gson();
        showProducts(gson.fromJson(response, CustomerProductDetailModel.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both bound views. finishRefreshing checks mXrefreshview for null, so later
        // callbacks skip the layout.
        unbinder.unbind();
    }
}
