/*
 * Shows the quotations created by one sub-account, ten per request from
 * ProductRequests.requestQuotationChildList, with pull-to-refresh and load-more. The sub-account
 * id comes from the fragment's "sub_account_id" argument and the account id from LoginStatus.
 * loadQuotations sends both along with nextPage, and its callback passes the JSON to handleResult,
 * which appends rows and advances nextPage. A missing or empty first page replaces the list with a
 * hint through showEmptyView. Tapping a row either opens the detail screen for another account's
 * quotation or is rejected, depending on the row's status.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.adapter.QuotationListAdapter;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.business.QuotationOthersDetailActivity;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.QuotationListModel;
import com.ralrotia.xunsutransationplatform.update.ProductRequests;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.qrefreshlayout.QRefreshLayout;
import q.rorbin.qrefreshlayout.a.a_2;

import util.NetworkUtils;
import util.ToastUtils;

/**
 * Lists quotations of the sub-account named by the "sub_account_id" argument (adapter mode SUB),
 * as pages of 10 from ProductRequests.requestQuotationChildList. Empty results replace the list
 * with a hint view.
 */
public class QuotationListSubAccountsFragment extends RalroTiaBaseFrgagment {

    private QRefreshLayout refreshLayout;

    private ListView listView;

    private QuotationListAdapter adapter;

    private ViewGroup rootView;

    /**
     * Every page received, in order. onItemClick indexes it by list position, and after each page
     * the whole list is passed to the adapter with setList.
     */
    private List<QuotationListModel.DataBean.ListBean> quotations = new ArrayList<>();

    boolean refreshing = false;
    boolean loadingMore = false;

    /**
     * 0 marks the first page, which decides between the empty hint and a no-more-data toast.
     */
    private int nextPage = 0;


    /**
     * Closes only the gesture whose flag is set and then clears that flag; it does nothing when
     * refreshLayout is null.
     */
    public void finishLoading() {
        if (refreshLayout != null) {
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.list_view, container, false);
        // Makes the root fill its parent in both directions, replacing whatever layout params came
        // from inflation.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(params);
        initViews(rootView);
        loadQuotations();
        return rootView;
    }

    /**
     * Restarts at page 0. Views removed by showEmptyView are not rebuilt here, and because
     * refreshing stays false, finishLoading changes nothing for this load.
     */
    public void reloadFromStart() {
        nextPage = 0;
        quotations.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        loadQuotations();
    }

    /**
     * Drops the refresh layout and list from rootView and shows a hint that the sub-account has no
     * quotations.
     */
    public void showEmptyView() {
        rootView.removeAllViews();
        View emptyView = View.inflate(getActivity(), R.layout.data_empty_layout, null);
        ((TextView) emptyView.findViewById(R.id.hint_text)).setText(getString(R.string.subaccounts_no_quotations));
        rootView.addView(emptyView);
    }

    /**
     * The sub-account id is read from the fragment arguments on each call. Any exception while
     * building the request is only logged.
     */
    private void loadQuotations() {
        try {
            String sn = String.valueOf(LoginStatus.acountInfo.data.id);
            if (TextUtils.isEmpty(sn)) return;
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtils.showToast(getContext(), getString(R.string.error_network_is_invalid));
                finishLoading();
                return;
            }
            showLoadingDialog();
            ProductRequests.requestQuotationChildList((RalroTiaBaseActivity) getActivity(), sn, getArguments().getString("sub_account_id"), "10", String
                    .valueOf(nextPage), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dissmissLoadingDialog();
                    finishLoading();
                    ToastUtils.showToast(getContext(), e.getMessage());
                }

                @Override
                public void onResponse(Object response, int id) {
                    onResult((String) response, id);
                }

                // The dialog and gesture state end first. An empty result still goes on to
                // handleResult, which catches the parse failure.
                public void onResult(String getResult, int id) {
                    dissmissLoadingDialog();
                    finishLoading();
                    if (TextUtils.isEmpty(getResult)) {
                        ToastUtils.showToast(getContext(), getString(R.string.error_get_info_fail));
                    }
                    handleResult(getResult);
                }
            }, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleResult(String getResult) {
        Gson gson = new Gson();
        JSONObject object;
        int code = -1;
        try {
            object = new JSONObject(getResult);
            if (null == object)
                return;

            code = object.getInt("code");
            // A negative code is shown as no_more_date when rows already exist; otherwise the
            // server's message is shown.
            if (code < 0) {
                if (!quotations.isEmpty())
                    ToastUtils.showToast(getContext(), getString(R.string.no_more_date));
                else
                    ToastUtils.showToast(getContext(), object.getString("message"));
                return;
            }

            QuotationListModel quotationListModel = gson.fromJson(getResult, QuotationListModel.class);

            if (quotationListModel == null)
                return;

            if (quotationListModel.data == null) {
                ToastUtils.showToast(getContext(), getString(R.string.error_get_info_fail));
                return;
            }

            // Unlike missing data, a missing list is treated as having no quotations: it shows a
            // toast and swaps in the hint, whatever the page.
            if (quotationListModel.data.list == null) {
                ToastUtils.showToast(getContext(), getString(R.string.error_quotation_list_no_data));
                showEmptyView();
                return;
            }

            // Example: an empty list with nextPage 0 shows a toast and the hint. With nextPage at,
            // say, 10 it only shows the no_more_date toast and keeps the rows already shown.
            if (quotationListModel.data.list.size() == 0) {
                if (nextPage != 0) {
                    ToastUtils.showToast(getContext(), getString(R.string.no_more_date));
                    return;
                }
                ToastUtils.showToast(getContext(), getString(R.string.error_quotation_list_no_data));
                showEmptyView();
                return;
            }

            // The server's next marker is stored so the following load-more requests the page
            // after this one.
            nextPage = quotationListModel.data.next;

            quotations.addAll(quotationListModel.data.list);
            adapter.setList(quotations);
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            // code is still -1 unless the code field was read. A later failure with code 0 shows
            // the hint on the first page or no_more_date after it; any other code shows the
            // generic error.
            if (code == 0) {
                if (nextPage != 0) {
                    ToastUtils.showToast(getContext(), getString(R.string.no_more_date));
                } else {
                    showEmptyView();
                }
            } else {
                ToastUtils.showToast(getContext(), getString(R.string.error_get_info_fail));
            }
        }

    }

    /**
     * Adds list_view_layout into rootView and builds a fresh adapter in SUB mode, then wires up
     * the refresh and click handlers on the newly found views.
     */
    public void initViews(ViewGroup rootView) {

        if (rootView != null) {
            rootView.addView(View.inflate(getActivity(), R.layout.list_view_layout, null));
            refreshLayout = (QRefreshLayout) rootView.findViewById(R.id.xrefreshview);
            listView = (ListView) rootView.findViewById(R.id.qutation_recycleView);
            refreshLayout.setLoadMoreEnable(true);
            setupRefresh();
            adapter = new QuotationListAdapter(getContext(), 0, QuotationListAdapter.QuotationListMode.SUB);
            listView.setAdapter(adapter);
            setupRefresh();
            setItemClickListener();
        }
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Statuses 0, 1 and 3 open QuotationOthersDetailActivity with the creator id and status as
     * text. Status 2 only shows a failed-status toast, and any other status does nothing. Example:
     * a row with status 3 and create_id 5 launches with "5" and "3".
     */
    void onItemClick(AdapterView adapterView, View view, int position, long id) {

        QuotationListModel.DataBean.ListBean listBean = quotations.get(position);

        if (listBean != null) {
            switch (listBean.status) {
                case 0:
                case 1:
                    QuotationOthersDetailActivity.launch(getActivity(), String.valueOf(listBean.create_id), listBean.detail, listBean.sn, String.valueOf(listBean.status));
                    break;
                case 3:
                    QuotationOthersDetailActivity.launch(getActivity(), String.valueOf(listBean.create_id), listBean.detail, listBean.sn, String.valueOf(listBean.status));
                    break;
                case 2:
                    ToastUtils.showToast(getActivity(), getString(R.string.quotation_status_fail));
                    break;

            }
        }
    }


    /**
     * onRefresh empties the rows and pushes the empty list to the adapter before reloading from
     * page 0. onLoadMore keeps nextPage so the next page is requested.
     */
    private void setupRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshHandler(new a_2() {
                @Override
                public void onRefresh(QRefreshLayout refreshLayout) {
                    refreshing = true;
                    nextPage = 0;
                    quotations.clear();
                    adapter.setList(quotations);
                    adapter.notifyDataSetChanged();
                    loadQuotations();
                }

                @Override
                public void onLoadMore(QRefreshLayout refreshLayout) {
                    loadingMore = true;
                    loadQuotations();
                }
            });
        }
    }
}
