/*
 * Shows the shop's applied samples as a paged list filtered by a status tab, with pull-to-refresh
 * and load-more. Two request methods call the same SampleRequests.requestSampleList endpoint but
 * hand results to different parsers. requestPage sends statusType and feeds handleFirstPageResult,
 * which appends and installs a fresh adapter. requestByStatus feeds handleLoadMoreResult, which
 * appends to the existing adapter and treats nextPage "0" as a first page. All of them share
 * sampleList, the nextPage cursor taken from each response, and the refreshing/loadingMore flags
 * that stopRefreshAndLoad consumes. reload, the refresh handler and onGroupSelected clear
 * sampleList before asking for a new first page.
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

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.adapter.SampleListAdapter;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import util.NetworkUtils;
import util.ToastUtils;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.SampleListModel;
import com.ralrotia.xunsutransationplatform.update.SampleRequests;
import com.ralrotia.xunsutransationplatform.view.GroupButton;
import com.ralrotia.xunsutransationplatform.view.GroupsRadioButton;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

import q.rorbin.qrefreshlayout.QRefreshLayout;

public class SampleAppliedFragment extends RalroTiaBaseFrgagment {


    private ListView listView;
    private SampleListAdapter adapter;
    private GroupsRadioButton groupButtons;
    private ViewGroup rootView;
    private View emptyView;
    /**
     * The same tag is passed with every request made by both request methods.
     */
    private String requestTag = "SampleListRequestBuilder";
    private ArrayList<SampleListModel.DataBean.ListBean> sampleList = new ArrayList<>();
    /**
     * Paging cursor sent with each request; "0" marks a first-page load, and after each non-empty
     * page it becomes the server's data.next, e.g. next 2 gives "2".
     */
    private String nextPage = "0";
    /**
     * Status filter sent by requestPage and by load-more; onGroupSelected maps the tab index onto
     * it, "0" by default.
     */
    private String statusType = "0";
    private QRefreshLayout refreshLayout;
    /**
     * Set by the refresh handler just before a request; stopRefreshAndLoad reads and clears them,
     * so only the gesture that started a request is finished.
     */
    boolean refreshing = false;
    boolean loadingMore = false;

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // Inflated without a parent; bindViews must run first because setupListeners dereferences
        // groupButtons and refreshLayout, and the response handlers use the adapter bound there.
        rootView = (ViewGroup) inflater.inflate(R.layout.sample_applied_fragment_layout, null);
        bindViews(rootView);
        setupListeners();
        requestPage();
        return rootView;
    }

    /**
     * adapter is null until bindViews runs, hence the guard; the cursor is reset so the request
     * made by requestPage is treated as a first page.
     */
    public void reload() {
        sampleList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        nextPage = "0";
        requestPage();
    }

    /**
     * Calls a() only when refreshing is set and b() only when loadingMore is set, clearing each
     * flag, so the repeated calls from error, response and no-network paths do nothing further.
     */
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

    /**
     * Used for load-more and tab changes. Its result goes to handleLoadMoreResult, which appends
     * unless nextPage is still "0". Without a network it only shows a toast and ends the gestures.
     */
    private void requestByStatus(String statusString) {
        // No callback will arrive on this path, so the gestures are ended here.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), getString(R.string.error_network_is_invalid));
            stopRefreshAndLoad();
            return;
        }
        try {
            // Any exception while building the request, such as from reading the shop id, lands in
            // the empty catch below and no request is sent.
            String shopId = String.valueOf(LoginStatus.acountInfo.data.id);
            SampleRequests.requestSampleList((RalroTiaBaseActivity) getActivity(),
                    shopId, "10", nextPage, "", statusString, new StringCallback() {
                        @Override
                        public void onResponse(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dissmissLoadingDialog();
                            stopRefreshAndLoad();
                        }

                        // The dialog and gestures are ended before parsing, so they stop whatever
                        // the parse outcome.
                        public void handleResponse(String resultInfo, int id) {
                            dissmissLoadingDialog();
                            stopRefreshAndLoad();
                            if (TextUtils.isEmpty(resultInfo)) {
                                ToastUtils.showToastRes(getActivity(), R.string.error_get_info_fail);
                            } else {
                                handleLoadMoreResult(resultInfo);
                            }
                        }
                    }, requestTag);
        } catch (Exception e) {
        }
    }

    private void handleLoadMoreResult(String result) {
        Log.i("handleResultInfo", result);
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (null != jsonObject) {
                int code = jsonObject.getInt("code");
                // A negative code only shows the server's message; the list is left as it is.
                if (code < 0) {
                    ToastUtils.showToast(getActivity(), jsonObject.getString("message"));
                } else {
                    SampleListModel model = new Gson().fromJson(result, SampleListModel.class);
                    // A response with no data object empties the list on screen.
                    if (null == model.data) {
                        sampleList.clear();
                        adapter.notifyDataSetChanged();
                    } else if (null == model.data.list || model.data.list.size() == 0) {
                        // "0" tells a first page after a tab change (show the empty view) from a
                        // later page (show a no-more-data toast).
                        if ("0".equals(nextPage)) {
                            showEmptyView();
                        } else {
                            ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_more_date));
                        }
                    } else {
                        // On a first page the old rows are dropped so the tab's result replaces
                        // rather than extends the list.
                        if ("0".equals(nextPage)) {
                            sampleList.clear();
                        }
                        nextPage = (model.data.next) + "";
                        sampleList.addAll(model.data.list);
                        adapter.setSampleList(sampleList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures and missing keys take the same first-page-or-later decision as an
            // empty list.
            if ("0".equals(nextPage)) {
                showEmptyView();
            } else {
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_more_date));
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void requestPage() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), getString(R.string.error_network_is_invalid));
            stopRefreshAndLoad();
            return;
        }
        try {
            String shopId = String.valueOf(LoginStatus.acountInfo.data.id);
            SampleRequests.requestSampleList((RalroTiaBaseActivity) getActivity(),
                    shopId, "10", nextPage, "", statusType, new StringCallback() {
                        @Override
                        public void onResponse(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dissmissLoadingDialog();
                            stopRefreshAndLoad();
                        }

                        public void handleResponse(String resultInfo, int id) {
                            dissmissLoadingDialog();
                            stopRefreshAndLoad();
                            if (TextUtils.isEmpty(resultInfo)) {
                                ToastUtils.showToastRes(getActivity(), R.string.error_get_info_fail);
                            } else {
                                handleFirstPageResult(resultInfo);
                            }
                        }
                    }, requestTag);
        } catch (Exception e) {
        }
    }

    /**
     * Only appends, so it relies on sampleList having been cleared beforehand; when data is null
     * nothing changes. On success it installs a new adapter, which later load-more results then
     * update.
     */
    private void handleFirstPageResult(String result) {
        Log.i("handleResultInfo", result);
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (null != jsonObject) {
                int code = jsonObject.getInt("code");
                if (code < 0) {
                    ToastUtils.showToast(getActivity(), jsonObject.getString("message"));
                } else {
                    SampleListModel model = new Gson().fromJson(result, SampleListModel.class);
                    if (null != model.data) {
                        if (model.data.list == null || model.data.list.size() == 0) {
                            if ("0".equals(nextPage)) {
                                showEmptyView();
                            }
                        } else {
                            // The emptyView reference is kept after removal; showEmptyView removes
                            // it again harmlessly.
                            if (null != emptyView) {
                                rootView.removeView(emptyView);
                            }
                            sampleList.addAll(model.data.list);
                            nextPage = (model.data.next) + "";
                            // Each successful first page replaces the adapter set in bindViews
                            // with a new one bound to sampleList.
                            adapter = new SampleListAdapter(getActivity(), 0);
                            listView.setAdapter(adapter);
                            adapter.setSampleList(sampleList);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A later page that fails to parse while rows are shown only gets a toast; otherwise
            // the empty view is shown.
            if (!"0".equals(nextPage) && sampleList != null && sampleList.size() != 0) {
                ToastUtils.showToast(getContext(), getString(R.string.no_more_date));
            } else {
                showEmptyView();
            }
        }
    }


    /**
     * Replaces any earlier empty view rather than stacking another, then adds the new one as the
     * last child of rootView.
     */
    private void showEmptyView() {
        if (emptyView != null) {
            rootView.removeView(emptyView);
        }
        emptyView = View.inflate(getActivity(), R.layout.data_empty_layout, null);

        TextView textHint = (TextView) emptyView.findViewById(R.id.hint_text);
        textHint.setText(getString(R.string.no_data));
        rootView.addView(emptyView);
    }

    private void setupListeners() {
        groupButtons.setItemSelectable(true);
        // Tab selection is wired through SampleAppliedItemSelect with this fragment as its
        // argument.
        groupButtons.setGroupsRadioButtonItemSelectListener(groupButtons, SampleAppliedItemSelect.create(this));
        refreshLayout.setRefreshHandler(new q.rorbin.qrefreshlayout.a.a_2() {
            @Override
            public void onRefresh(QRefreshLayout parent) {
                // Set before the request so stopRefreshAndLoad ends this refresh when the response
                // or error arrives.
                refreshing = true;

                sampleList.clear();
                adapter.notifyDataSetChanged();
                nextPage = "0";
                requestPage();
            }

            @Override
            public void onLoadMore(QRefreshLayout parent) {
                loadingMore = true;
                // Load-more goes through requestByStatus, so the next page, keyed by the current
                // nextPage, is appended to the existing rows.
                requestByStatus(statusType);
            }
        });

    }

    /**
     * Tab indexes 1 to 6 map to statusType "0" to "5" and reset the cursor, e.g. index 4 gives
     * "3"; any other index sets "0" but keeps nextPage. Because nextPage is normally "0"
     * afterwards, handleLoadMoreResult treats the response as a first page.
     */
    void onGroupSelected(GroupButton selectedButton, boolean fromUser, int index) {
        statusType = "0";
        switch (index) {
            case 1:
                nextPage = "0";
                statusType = "0";
                break;
            case 2:
                nextPage = "0";
                statusType = "1";
                break;

            case 3:
                nextPage = "0";
                statusType = "2";
                break;

            case 4:
                nextPage = "0";
                statusType = "3";
                break;

            case 5:
                nextPage = "0";
                statusType = "4";
                break;

            case 6:
                nextPage = "0";
                statusType = "5";
                break;

            default:
                break;
        }
        if (null != emptyView) {
            rootView.removeView(emptyView);
        }
        sampleList.clear();
        // Both the backing list and the adapter are emptied before the new status is requested.
        adapter.clear();
        requestByStatus(statusType);
    }

    private void bindViews(View parent) {
        if (null == parent) {
            return;
        }
        groupButtons = (GroupsRadioButton) parent.findViewById(R.id.group_buttons);
        listView = (ListView) parent.findViewById(R.id.listview);
        refreshLayout = (QRefreshLayout) parent.findViewById(R.id.xrefreshview);

        refreshLayout.setLoadMoreEnable(true);

        // An empty adapter is in place before the first response, so load-more and tab changes
        // that call adapter methods have one.
        adapter = new SampleListAdapter(getActivity(), 0);
        listView.setAdapter(adapter);
    }

}
