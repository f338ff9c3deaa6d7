/*
 * Shows a customer's quotations in a pull-to-refresh ListView, filtered by a segment control and
 * loaded page by page from the server. onCreateView binds the views, empties quotations, builds
 * the adapter and refresh handler, loads the first page and sets up segment clicks. Each refresh
 * or segment switch clears the list, resets pageIndex to "0" and raises requestSerial. Each
 * request captures the serial when it is sent, and its callbacks drop the reply if the serial has
 * changed since. handleResponse checks the code of a reply, parses it with Gson and appends the
 * rows to quotations, which the adapter shares, while pageIndex moves on to the server's next
 * value.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.adapter.QuotationListAdapter2;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.modle.CusQuotationListModel;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.update.AccountRequests;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

import q.rorbin.qrefreshlayout.QRefreshLayout;
import q.rorbin.qrefreshlayout.a.a_2;

import util.NetworkUtils;
import util.ToastUtils;

public class CustomerQuotationListFragement extends RalroTiaBaseFrgagment {

    @BindView(R.id.segment_control)
    SegmentControl mSegmentControl;
    @BindView(R.id.qutation_recycleView)
    ListView mQutationRecycleView;
    @BindView(R.id.xrefreshview)
    QRefreshLayout mXrefreshview;
    Unbinder unbinder;

    private QuotationListAdapter2 adapter;

    /**
     * "0" requests the first page, and after each non-empty reply this holds data.next.
     * handleResponse compares it with "0" to choose between the empty hint and the no-more-data
     * toast.
     */
    private String pageIndex = "0";

    /**
     * Filter sent with each request. onSegmentChanged sets it to the clicked index plus one.
     */
    private String segmentType = "1";

    /**
     * Set by the refresh handler before loadData, so finishRefreshing calls a() only after a
     * pull-down and b() only after a load-more.
     */
    boolean refreshing = false;
    boolean loadingMore = false;

    /**
     * Raised when the list is reset, so replies to requests sent before the reset are ignored.
     */
    private int requestSerial = 0;

    /**
     * Does nothing once unbind has nulled mXrefreshview, so callbacks that arrive late can call
     * it.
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
    /**
     * The adapter receives this same instance in initList. It is only cleared or appended to,
     * never reassigned.
     */
    ArrayList<CusQuotationListModel.DataBean.ListBean> quotations = new ArrayList<>();

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the returned view is attached by the system rather than
        // here.
        View view = inflater.inflate(R.layout.customer_list_view, null);
        unbinder = ButterKnife.bind(this, view);
        // The list field outlives onDestroyView, so rows from an earlier view of this fragment are
        // dropped here.
        quotations.clear();
        initList();
        // initList runs first, so the adapter exists before any reply reaches handleResponse.
        loadData();
        initSegmentControl();
        return view;
    }

    /**
     * 显示数据为空的情况
     */
    private void showEmptyView() {
        // The previous hint is removed first, so repeated empty replies do not stack hints inside
        // mXrefreshview.
        if (emptyView != null) {
            mXrefreshview.removeView(emptyView);
        }
        emptyView = (ViewGroup) View.inflate(getActivity(), R.layout.data_empty_layout, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.hint_text);
        textView.setText(getString(R.string.no_data));
        mXrefreshview.addView(emptyView);

    }

    private ViewGroup emptyView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        quotations.clear();
    }

    private void initList() {
        adapter = new QuotationListAdapter2((RalroTiaBaseActivity) getActivity(), quotations);
        mQutationRecycleView.setAdapter(adapter);
        mXrefreshview.setLoadMoreEnable(true);
        mXrefreshview.setRefreshHandler(new a_2() {

            @Override
            public void onRefresh(QRefreshLayout refreshLayout) {
                refreshing = true;
                // Raising the serial makes callbacks of requests already in flight return early,
                // so a late reply for the old list cannot append rows to the cleared one.
                requestSerial++;
                quotations.clear();
                adapter.notifyDataSetChanged();
                pageIndex = "0";
                loadData();
            }

            @Override
            public void onLoadMore(QRefreshLayout refreshLayout) {
                // Keeps pageIndex and the serial, so the reply appends to the current list.
                loadingMore = true;
                loadData();
            }

        });

    }

    private void initSegmentControl() {
        mSegmentControl.setOnSegmentControlClickListener(index -> onSegmentChanged(index));
    }

    void onSegmentChanged(int index) {
        // Example: a click on index 1 sets segmentType to "2".
        segmentType = String.valueOf(index + 1);
        requestSerial++;
        pageIndex = "0";
        quotations.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    public void loadData() {
        // The dialog opens before the network check, so the no-network branch below has to dismiss
        // it again.
        showLoadingDialog();
        // Without a network a toast is shown, the indicators stop and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error_network_is_invalid));
            dissmissLoadingDialog();
            finishRefreshing();
        } else {
            // Clears the hint left by an earlier empty reply, so it does not cover the new rows.
            if (emptyView != null) {
                mXrefreshview.removeView(emptyView);
            }
            try {
                // Needs LoginStatus.acountInfo and its data to be set by a login. If either is
                // null, the exception lands in the catch below, which closes the dialog and
                // indicators and shows a failure toast.
                String userId = String.valueOf(LoginStatus.acountInfo.data.id);
                // The crmid intent extra is sent as the keyword argument.
                String keyword = getActivity().getIntent().getStringExtra("crmid");
                // Captured for this request and compared with the current field in both callbacks.
                final int serial = requestSerial;
                AccountRequests.requestCustomerApplyList((RalroTiaBaseActivity) getActivity(), userId, keyword, segmentType, "1", "10", pageIndex, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (serial != requestSerial) {
                            return;
                        }
                        dissmissLoadingDialog();
                        // The fragment may be detached when the error arrives, so the toast needs
                        // an activity. The dialog and indicators are still closed.
                        if (getActivity() != null) {
                            ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error_host_can_not_access));
                        }
                        finishRefreshing();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResult(response, id);
                    }

                    public void handleResult(String response, int id) {
                        if (serial != requestSerial) {
                            return;
                        }
                        dissmissLoadingDialog();
                        finishRefreshing();
                        // Checked only after the dialog and indicators are closed, so they are
                        // cleaned up even for a detached fragment.
                        if (getActivity() == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(response)) {
                            ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error_get_info_fail));
                        } else {
                            handleResponse(response);
                        }
                    }
                }, "");
            } catch (Exception e) {
                e.printStackTrace();
                dissmissLoadingDialog();
                finishRefreshing();
                ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error_get_info_fail));
            }
        }
    }

    private void handleResponse(String response) {
        Log.i("handleData", response);
        Gson gson = new Gson();
        // Removed again because each reply decides anew whether the hint is shown.
        if (emptyView != null) {
            mXrefreshview.removeView(emptyView);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null) {
                int errorCode = jsonObject.getInt("code");
                // A negative code shows the server's message and leaves the list and pageIndex
                // unchanged.
                if (errorCode < 0) {
                    ToastUtils.showToast(getActivity(), jsonObject.getString("message"));
                } else {
                    CusQuotationListModel model = gson.fromJson(response, CusQuotationListModel.class);
                    if (model != null) {
                        // With no data at all, page "0" shows nothing. With a missing or empty
                        // list, page "0" shows the hint. In every case later pages toast that
                        // there is no more data. Example: pageIndex "2" and an empty list give
                        // that toast, and pageIndex stays "2".
                        if (model.data == null) {
                            if (!"0".equals(pageIndex)) {
                                ToastUtils.showToast(getActivity(), getActivity().getString(R.string.no_more_date));
                            }
                        } else if (model.data.list == null) {
                            if (!"0".equals(pageIndex)) {
                                ToastUtils.showToast(getActivity(), getActivity().getString(R.string.no_more_date));
                            } else {
                                showEmptyView();
                            }
                        } else if (model.data.list.size() == 0) {
                            if (!"0".equals(pageIndex)) {
                                ToastUtils.showToast(getActivity(), getActivity().getString(R.string.no_more_date));
                            } else {
                                showEmptyView();
                            }
                        } else {
                            // Example: pageIndex "0", 10 rows and next 1 clear the list, add the
                            // 10 rows and set pageIndex to "1" for the next load-more.
                            if (pageIndex.equals("0")) {
                                quotations.clear();
                            }
                            pageIndex = model.data.next + "";
                            quotations.addAll(model.data.list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A body that cannot be parsed, or that has no "code", is treated like an empty page.
            if (!"0".equals(pageIndex)) {
                ToastUtils.showToast(getActivity(), getActivity().getString(R.string.no_more_date));
            } else {
                showEmptyView();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound fields. Calling unbind a second time would throw.
        unbinder.unbind();
    }
}
