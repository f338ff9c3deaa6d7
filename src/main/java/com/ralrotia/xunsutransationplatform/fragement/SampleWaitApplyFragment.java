/*
 * Lists the shop's samples waiting to be applied for, page by page, through
 * ProductRequests.requestSampleQuoteList, with pull-to-refresh and load-more. requestList sends
 * the nextPage cursor and routes the response to handleListResult. That method appends to
 * applyList, which bindViews handed to the adapter, and calls notifyDataSetChanged. nextPage
 * advances to each page's data.next. noMoreData, once set, stops further requests until
 * resetPaging clears it. The refreshing and loadingMore flags let stopRefreshAndLoad finish only
 * the gesture that started a request.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.adapter.QuotationWaitListAdapter;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import util.NetworkUtils;
import util.ToastUtils;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.QuotationWaitListModel;
import com.ralrotia.xunsutransationplatform.update.ProductRequests;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.qrefreshlayout.QRefreshLayout;

/**
 * 样品待申请
 */
public class SampleWaitApplyFragment extends RalroTiaBaseFrgagment {

    private QRefreshLayout refreshLayout;
    private ListView listView;
    private QuotationWaitListAdapter adapter;
    private ViewGroup rootView;
    private String requestTag = "";
    private ArrayList<QuotationWaitListModel.DataBean.ListBean> applyList = new ArrayList<>();
    /**
     * Integer cursor; 0 means the first page and decides whether an empty result shows the empty
     * view.
     */
    private int nextPage = 0;
    /**
     * Set only in handleListResult's generic exception path and cleared only by resetPaging.
     */
    private boolean noMoreData = false;
    private View emptyView;

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.sample_wait_apply_fragment_layout, null);
        bindViews(rootView);
        // Requesting before setupListeners is fine because the response arrives asynchronously and
        // needs only the adapter from bindViews.
        requestList();
        setupListeners();
        return rootView;
    }

    /**
     * Resets the cursor but, unlike resetPaging, not noMoreData, so once that flag is set this
     * only shows the no-more-data toast.
     */
    public void reload() {
        applyList.clear();
        adapter.notifyDataSetChanged();
        nextPage = 0;
        requestList();
    }

    boolean refreshing = false;
    boolean loadingMore = false;

    public void stopRefreshAndLoad() {
        if (null != refreshLayout) {
            if (refreshing) {
                refreshLayout.a();
                refreshing = false;
            }
            if (loadingMore) {
                refreshLayout.b();
                loadingMore = false;
            }
        }
    }

    private void requestList() {
        try {
            String shopId = String.valueOf(LoginStatus.acountInfo.data.id);
            if (!TextUtils.isEmpty(shopId)) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showToast(getActivity(), getString(R.string.error_network_is_invalid));
                    stopRefreshAndLoad();
                    return;
                }
                // With noMoreData set, no request is sent and the toast is all that happens.
                if (noMoreData) {
                    ToastUtils.showToast(getActivity(), getString(R.string.no_more_date));
                } else {
                    // The loading dialog is shown only when a request is actually sent; both
                    // callbacks dismiss it.
                    showLoadingDialog();
                    ProductRequests.requestSampleQuoteList((RalroTiaBaseActivity) getActivity(),
                            shopId, "10", String.valueOf(nextPage), new StringCallback() {
                                @Override
                                public void onResponse(Object response, int id) {
                                    handleResponse((String) response, id);
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    dissmissLoadingDialog();
                                    stopRefreshAndLoad();
                                    ToastUtils.showToast(getActivity(), e.getMessage());
                                }

                                public void handleResponse(String resultInfo, int id) {
                                    dissmissLoadingDialog();
                                    stopRefreshAndLoad();
                                    // An empty response is still passed on; parsing an empty
                                    // string throws JSONException, which handleListResult only
                                    // logs, so this toast is the only feedback.
                                    if (TextUtils.isEmpty(resultInfo)) {
                                        ToastUtils.showToast(getActivity(), getString(R.string.error_get_info_fail));
                                    }
                                    handleListResult(resultInfo);
                                }
                            }, requestTag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleListResult(String resultInfo) {
        Gson gson = new Gson();
        int code = -1;
        try {
            JSONObject object = new JSONObject(resultInfo);
            if (null != object) {
                code = object.getInt("code");
                // A negative code after rows have loaded is read as the end of the data; on an
                // empty list the server's message is shown instead.
                if (code < 0) {
                    if (!applyList.isEmpty()) {
                        ToastUtils.showToast(getActivity(), getString(R.string.no_more_date));
                    } else {
                        ToastUtils.showToast(getActivity(), object.getString("message"));
                    }
                } else {
                    QuotationWaitListModel model = gson.fromJson(resultInfo, QuotationWaitListModel.class);
                    if (null != model) {
                        if (null == model.data) {
                            ToastUtils.showToast(getActivity(), getString(R.string.error_get_info_fail));
                        } else {
                            if (model.data.list == null) {
                                ToastUtils.showToast(getActivity(), getString(R.string.error_quotation_list_no_data));
                            } else {
                                // An empty page shows the empty view only when it is the first
                                // page; the no-data toast appears either way.
                                if (model.data.list.size() == 0) {
                                    if (nextPage == 0) {
                                        showEmptyView();
                                    }
                                    ToastUtils.showToast(getActivity(), getString(R.string.error_quotation_list_no_data));
                                } else {
                                    // The cursor advances to the server's next value, and the
                                    // empty view is removed and forgotten so a later showEmptyView
                                    // starts fresh.
                                    nextPage = model.data.next;
                                    if (null != emptyView) {
                                        rootView.removeView(emptyView);
                                        emptyView = null;
                                    }
                                    applyList.addAll(model.data.list);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            if (0 == code) {
                if (nextPage == 0) {
                    showEmptyView();
                    ToastUtils.showToast(getActivity(), getString(R.string.error_quotation_list_no_data));
                } else {
                    noMoreData = true;
                    ToastUtils.showToast(getActivity(), getString(R.string.no_more_date));
                }
            }
        }
    }

    private void showEmptyView() {
        // Any previously added empty view is replaced by a new one.
        if (null != emptyView) {
            rootView.removeView(emptyView);
        }
        emptyView = View.inflate(getActivity(), R.layout.data_empty_layout, null);

        TextView textHint = (TextView) emptyView.findViewById(R.id.hint_text);
        // Uses the sample-specific no-data text rather than the general one.
        textHint.setText(getString(R.string.sample_no_data));
        rootView.addView(emptyView);
    }

    private void setupListeners() {
        refreshLayout.setRefreshHandler(new q.rorbin.qrefreshlayout.a.a_2() {
            @Override
            public void onRefresh(QRefreshLayout parent) {
                refreshing = true;

                resetPaging();
                requestList();
            }

            @Override
            public void onLoadMore(QRefreshLayout parent) {
                // b() is called at once and again from stopRefreshAndLoad when the response
                // arrives, since loadingMore stays set until then.
                loadingMore = true;
                refreshLayout.b();
                requestList();
            }
        });
    }

    /**
     * Clearing noMoreData here lets a pull-to-refresh request pages again after the end was
     * reached.
     */
    private void resetPaging() {
        nextPage = 0;
        noMoreData = false;
        applyList.clear();
        adapter.notifyDataSetChanged();
    }

    private void bindViews(View parent) {
        if (null == parent) {
            return;
        }
        listView = (ListView) parent.findViewById(R.id.listview);
        refreshLayout = (QRefreshLayout) parent.findViewById(R.id.xrefreshview);

        refreshLayout.setLoadMoreEnable(true);
        // The adapter receives applyList itself; this class only mutates that list and calls
        // notifyDataSetChanged.
        adapter = new QuotationWaitListAdapter(getActivity().getApplicationContext(), applyList);
        listView.setAdapter(adapter);
    }


}
