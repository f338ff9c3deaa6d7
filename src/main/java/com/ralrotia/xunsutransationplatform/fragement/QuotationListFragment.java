/*
 * Shows the logged-in account's quotations in a pull-to-refresh list, ten per request from
 * ProductRequests.requestQuotationList, and opens a quotation's detail screen when a row is
 * tapped. initViews builds the list inside rootView and wires up the refresh and click handlers.
 * loadQuotations sends a request for nextPage, and its callback hands the JSON to handleResult,
 * which appends rows and advances nextPage. When the first page is empty, the list is replaced by
 * a prompt to go back or to create a quotation; showingEmpty records this so that reloadFromStart
 * rebuilds the list first. The refreshing and loadingMore flags tell finishLoading which gesture
 * to close once a request ends.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.adapter.QuotationListAdapter;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.business.QuotationDetailActivity;
import com.ralrotia.xunsutransationplatform.business.QuotationProductActivity;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.QuotationListModel;
import com.ralrotia.xunsutransationplatform.update.ProductRequests;
import com.ralrotia.xunsutransationplatform.view.SampleErrorPageView;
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
 * Lists the account's quotations (adapter mode MIAN) as pages of 10 from
 * ProductRequests.requestQuotationList. An empty first page is replaced by a prompt to create a
 * quotation.
 */
public class QuotationListFragment extends RalroTiaBaseFrgagment {

    /**
     * Passed as the last argument of every list request made by this fragment.
     */
    private final String TAG = "QuotationListFragment";

    private QRefreshLayout refreshLayout;

    private ListView listView;

    private QuotationListAdapter adapter;

    private ViewGroup rootView;

    /**
     * Collects every page received, in order. onItemClick indexes it by list position, and the
     * whole list is handed to the adapter with setList after each page.
     */
    private List<QuotationListModel.DataBean.ListBean> quotations = new ArrayList<>();

    boolean refreshing = false;
    boolean loadingMore = false;

    /**
     * 0 marks the first page. handleResult uses it to choose between the create-quotation prompt
     * and a no-more-data toast.
     */
    private int nextPage = 0;

    /**
     * True while the create-quotation prompt has replaced the list views. Only reloadFromStart
     * clears it, after it has rebuilt those views.
     */
    private boolean showingEmpty = false;


    /**
     * Closes only the gesture whose flag is set and then clears that flag, so repeated calls do
     * nothing. Does nothing while refreshLayout has not been found.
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.list_view, container, false);

        initViews(rootView);
        // This first load runs with both gesture flags false, so its finishLoading call changes
        // nothing.
        loadQuotations();
        Log.i("RalroTiaLife", "RalrotiaFragmentonCreateView" + this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("RalroTiaLife", "RalrotiaFragmentonResume" + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("RalrotiaFragment", "RalrotiaFragmentonResume" + this);
    }

    /**
     * Restarts at page 0. If the prompt is showing, every child of rootView is removed and
     * initViews inflates a fresh list, adapter and set of handlers before the load. Unlike
     * pull-to-refresh, it leaves refreshing false.
     */
    public void reloadFromStart() {
        nextPage = 0;
        quotations.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        if (showingEmpty) {
            rootView.removeAllViews();
            initViews(rootView);
            showingEmpty = false;
        }
        loadQuotations();
    }

    /**
     * Adds list_view_layout as a new child of rootView on every call, which is why reloadFromStart
     * empties rootView first. It also creates a new, empty adapter, so rows appear only after
     * handleResult calls setList.
     */
    private void initViews(ViewGroup rootView) {
        if (rootView != null) {
            rootView.addView(View.inflate(getActivity(), R.layout.list_view_layout, null));
            refreshLayout = (QRefreshLayout) rootView.findViewById(R.id.xrefreshview);
            listView = (ListView) rootView.findViewById(R.id.qutation_recycleView);
            refreshLayout.setLoadMoreEnable(true);
            adapter = new QuotationListAdapter(getContext(), 0, QuotationListAdapter
                    .QuotationListMode.MIAN);

            listView.setAdapter(adapter);
            setupRefresh();
            setItemClickListener();
        }
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(this::onItemClick);
    }

    /**
     * The tapped position is used directly as an index into quotations. isChildAccount and
     * isSetPriceByMaster arrive as strings: parseBoolean returns true only for "true" in any
     * letter case, and false for null or any other text.
     */
    void onItemClick(AdapterView adapterView, View view, int position, long id) {
        QuotationListModel.DataBean.ListBean listBean = quotations.get(position);
        if (listBean != null) {
            boolean isChildAccount = Boolean.parseBoolean(listBean.isChildAccount);
            boolean isSetPriceByMaster = Boolean.parseBoolean(listBean.isSetPriceByMaster);

            if (isChildAccount) //如果是子账号创建的
            {
                if (isSetPriceByMaster) //看是不是主账号设置的价格
                {
                    QuotationDetailActivity.launch(getContext(), listBean.detail, String.valueOf
                            (listBean.status), listBean.sn, false);
                } else {
                    // A sub-account quotation whose price was not set by the master account opens
                    // with status "1", and the row's stored status is overwritten with 1 as well.
                    // Example: a row with status 0 opens as "1" and keeps 1 afterwards.
                    listBean.status = 1;
                    QuotationDetailActivity.launch(getContext(), listBean.detail, String.valueOf
                            (1), listBean.sn, false);
                }
            } else {
                QuotationDetailActivity.launch(getContext(), listBean.detail, String.valueOf
                        (listBean.status), listBean.sn, false);
            }

        }
    }

    /**
     * Performs the same reset as the start of reloadFromStart, but does not check for the prompt.
     * Used by pull-to-refresh.
     */
    private void clearQuotations() {
        quotations.clear();
        adapter.notifyDataSetChanged();
        nextPage = 0;
    }

    private void setupRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshHandler(new a_2() {
                @Override
                public void onRefresh(QRefreshLayout refreshLayout) {
                    refreshing = true;
                    clearQuotations();
                    loadQuotations();
                }

                // Keeps nextPage, so the request asks for the page after the last one appended.
                @Override
                public void onLoadMore(QRefreshLayout refreshLayout) {
                    loadingMore = true;
                    QuotationListFragment.this.refreshLayout.b();
                    loadQuotations();

                }
            });
        }
    }

    /**
     * If the login chain is missing, the exception is thrown inside the try and only logged,
     * before any dialog is shown. The network check ends the gesture state and returns before
     * showLoadingDialog is called.
     */
    private void loadQuotations() {
        try {
            String sn = String.valueOf(LoginStatus.acountInfo.data.id);
            if (TextUtils.isEmpty(sn))
                return;

            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtils.showToast(getContext(), getString(R.string.error_network_is_invalid));
                finishLoading();
                return;
            }
            showLoadingDialog();
            ProductRequests.requestQuotationList((RalroTiaBaseActivity) getActivity(), sn, "10",
                    String.valueOf(nextPage), new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            finishLoading();
                            dissmissLoadingDialog();
                            ToastUtils.showToast(getContext(), e.getMessage());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            onResult((String) response, id);
                        }

                        // The dialog and gesture state end first. An empty response still reaches
                        // handleResult, where the parse error is caught.
                        public void onResult(String response, int id) {
                            dissmissLoadingDialog();
                            finishLoading();
                            if (TextUtils.isEmpty(response)) {
                                ToastUtils.showToast(getContext(), getString(R.string.error_get_info_fail));
                            }
                            handleResult(response);
                        }
                    },
                    TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the code field, then maps the body with Gson. It then works through missing data, a
     * missing list and an empty list before appending the new rows.
     */
    private void handleResult(String getResult) {
        Gson gson = new Gson();
        JSONObject object;
        int code = -1;
        try {
            object = new JSONObject(getResult);
            if (null == object) {
                return;
            }

            code = object.getInt("code");
            // When rows are already shown, a negative code is reported as the end of the list;
            // when none are shown, the server's own message is displayed.
            if (code < 0) {
                if (!quotations.isEmpty())
                    ToastUtils.showToast(getContext(), getString(R.string.no_more_date));
                else
                    ToastUtils.showToast(getContext(), object.getString("message"));
                return;
            }

            QuotationListModel quotationListModel = gson.fromJson(getResult, QuotationListModel
                    .class);

            if (quotationListModel == null) {
                return;
            }

            if (quotationListModel.data == null) {
                ToastUtils.showToast(getContext(), getString(R.string.error_get_info_fail));
                return;
            }

            // A missing list only shows a toast, whereas an empty list on page 0 also swaps in the
            // create-quotation prompt.
            if (quotationListModel.data.list == null) {
                ToastUtils.showToast(getContext(), getString(R.string.error_quotation_list_no_data));
                return;
            }

            if (quotationListModel.data.list.size() == 0) {
                // Example: a first request (nextPage 0) that returns [] shows the prompt. A later
                // request, after nextPage has become, say, 10, only shows the no_more_date toast.
                if (nextPage != 0) {
                    ToastUtils.showToast(getContext(), getString(R.string.no_more_date));
                    return;
                }
                showCreateQuotationPrompt();
                ToastUtils.showToast(getContext(), getString(R.string.error_quotation_list_no_data));
                return;
            }

            // The following load-more then sends the server's next marker as text instead of the
            // page that was just shown.
            nextPage = quotationListModel.data.next;

            quotations.addAll(quotationListModel.data.list);
            // The adapter receives the whole accumulated list after each page, not just the new
            // rows.
            adapter.setList(quotations);
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            // code keeps its starting value of -1 unless the code field was read. Only a failure
            // after reading code 0 leads to the prompt or to the no-more branch; any other code
            // shows the generic error.
            if (code == 0) {
                if (nextPage != 0) {
                    ToastUtils.showToast(getContext(), getString(R.string.no_more_date));
                } else {
                    showCreateQuotationPrompt();
                }
            } else {
                ToastUtils.showToast(getContext(), getString(R.string.error_get_info_fail));
            }
        }

    }

    /**
     * Replaces all of rootView's children with the prompt view. The back button finishes the host
     * activity; the create button opens QuotationProductActivity and then finishes the host
     * activity.
     */
    private void showCreateQuotationPrompt() {
        showingEmpty = true;
        SampleErrorPageView sampleErrorPageView = new SampleErrorPageView(getActivity());
        sampleErrorPageView.setMessageText(getString(R.string.error_set_up_new_quotation))
                .setBackText(getString(R.string.back_first_page))
                .setApplyText(getString(R.string.apply_quotation_right_now))
                .setBackClickListener(this::onBackButtonClick)
                .setApplyClickListener(this::onNewQuotationClick);
        rootView.removeAllViews();
        rootView.addView(sampleErrorPageView.rootView);
    }

    void onBackButtonClick(View view) {
        getActivity().finish();
    }

    void onNewQuotationClick(View view) {
        QuotationProductActivity.launch(getActivity());
        getActivity().finish();
    }
}
