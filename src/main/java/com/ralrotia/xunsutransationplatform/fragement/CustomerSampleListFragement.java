/*
 * Shows a paged list of one customer's sample applications, filtered by the tab picked on a
 * segment control, with pull-to-refresh and load-more. onCreateView binds the views, wires the
 * adapter and handlers, then fetches the first page. Each fetch goes through requestData, whose
 * callback hands the JSON reply to handleData, which either shows an empty placeholder or puts the
 * page into dataList behind the adapter. nextPage, segmentType and requestSerial are shared by the
 * handlers and callbacks, and the refreshing and loadingMore flags record which gesture
 * finishRefreshOrLoad must end.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ralrotia.xunsutransationplatform.adapter.SampleListAdapter2;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.modle.CusSampleListModel;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.update.AccountRequests;
import com.zhy.http.okhttp.callback.StringCallback;

import util.NetworkUtils;
import util.ToastUtils;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

import q.rorbin.qrefreshlayout.QRefreshLayout;

public class CustomerSampleListFragement extends RalroTiaBaseFrgagment {
	@BindView(R.id.segment_control)
	SegmentControl mSegmentControl;
	@BindView(R.id.qutation_recycleView)
	ListView mQutationRecycleView;
	@BindView(R.id.xrefreshview)
	QRefreshLayout mXrefreshview;

	/**
	 * Passed to the adapter when it is created, then only cleared and filled in place, each change
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<CusSampleListModel.DataBean.ListBean> dataList = new ArrayList<>();
	private SampleListAdapter2 adapter;
	/**
	 * "0" means the first page, which replaces the list; after each non-empty reply it takes the
	 * server's next value, so a reply with next 2 makes the following load-more send "2".
	 */
	private String nextPage = "0";
	/**
	 * Sent as the type filter; onSegmentChanged sets it to the tapped index plus one, so index 2
	 * gives "3".
	 */
	private String segmentType="1";
	/**
	 * Raised on segment change, so replies to requests sent before it are ignored.
	 */
	private int requestSerial = 0;
	/**
	 * The placeholder currently added to the refresh layout, if any; it is removed before each
	 * request so at most one is shown.
	 */
	private ViewGroup emptyView;
    Unbinder unbinder;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.customer_list_view, null);
        unbinder = ButterKnife.bind(this, inflate);
		// The field outlives the view, so a recreated view starts from an empty list before its
		// first page arrives.
		dataList.clear();
		initViews();
		requestData();
		return inflate;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dataList.clear();
	}

	private void initViews() {
		adapter=new SampleListAdapter2((RalroTiaBaseActivity) getActivity(),dataList);
		mQutationRecycleView.setAdapter(adapter);
		mSegmentControl.setOnSegmentControlClickListener(index -> onSegmentChanged(index));
		//设置load more功能
		mXrefreshview.setLoadMoreEnable(true);
		mXrefreshview.setRefreshHandler(new q.rorbin.qrefreshlayout.a.a_2() {
			@Override
			public void onRefresh(QRefreshLayout pullToRefreshLayout) {
				refreshing = true;
				// Resetting to "0" makes handleData replace the list instead of appending to it.
				nextPage = "0";
				requestData();
			}

			@Override
			public void onLoadMore(QRefreshLayout pullToRefreshLayout) {
				// nextPage is left as is, so the server returns the page after the ones already
				// shown.
				loadingMore = true;
				requestData();
			}
		});
	}

	/**
	 * Raises requestSerial before sending, so replies still in flight for the old tab are ignored;
	 * the list is cleared and redrawn right away so old rows do not linger while the new tab
	 * loads.
	 */
	void onSegmentChanged(int selectIndex) {
		segmentType = String.valueOf(selectIndex + 1);
		requestSerial++;
		dataList.clear();
		adapter.notifyDataSetChanged();
		nextPage = "0";
		requestData();
	}

	/**
	 * The loading dialog is shown first, so each exit path, including the network check and the
	 * catch, dismisses it and ends any pending gesture.
	 */
	private void requestData() {
		showLoadingDialog();
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error_network_is_invalid));
			dissmissLoadingDialog();
			finishRefreshOrLoad();
			return;
		}
		if (emptyView != null) {
			mXrefreshview.removeView(emptyView);
		}
		try {
			String userId = String.valueOf(LoginStatus.acountInfo.data.id);
			String cusId = getActivity().getIntent().getStringExtra("crmid");
			// Captured at send time and compared in both callbacks against the current
			// requestSerial.
			final int serial = requestSerial;
			AccountRequests.requestCustomerApplyList((RalroTiaBaseActivity) getActivity(), userId, cusId,segmentType,"2","10", nextPage, new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					// A stale reply returns without touching the dialog or the gesture; the newer
					// request does that.
					if (serial != requestSerial) {
						return;
					}
					dissmissLoadingDialog();
					// getActivity() returns null once the fragment is detached, so the toast is
					// skipped then.
					if (getActivity() != null)
						ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error_host_can_not_access));
					finishRefreshOrLoad();
				}

				@Override
				public void onResponse(String response, int id) {
					if (serial != requestSerial) {
						return;
					}
					dissmissLoadingDialog();
					// The gesture ends before parsing, so it also ends for an empty or malformed
					// reply.
					finishRefreshOrLoad();
					if (TextUtils.isEmpty(response)) {
						if (getActivity() != null)
							ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error_get_info_fail));
						return;
					}
					handleData(response);
				}
			}, "");
		} catch (Exception e) {
			e.printStackTrace();
			dissmissLoadingDialog();
			finishRefreshOrLoad();
			ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error_get_info_fail));
		}

	}

	/**
	 * A negative code shows the server's message; otherwise the reply is parsed with Gson into
	 * CusSampleListModel and its list is used.
	 */
	private void handleData(String response) {
		Log.i("handleData",response);

		Gson gson = new Gson();
		if (emptyView != null) {
			mXrefreshview.removeView(emptyView);
		}
		try {
			JSONObject json = new JSONObject(response);
			if (json != null) {
				int code = json.getInt("code");
				//服务器异常的话，弹出异常信息
				if (code < 0) {
					ToastUtils.showToast(getActivity(), json.getString("message"));
				}
				//否则的话，将data中的数据显示出来
				else {
					CusSampleListModel serverData = gson.fromJson(response, CusSampleListModel.class);
					if (serverData != null && serverData.data != null && serverData.data.list != null) {
						//没数据的话，显示空页面
						if (serverData.data.list.size() == 0 && "0".equals(nextPage)) {
							showEmptyView();
						}
						//有数据的话，就更新页面
						else if(serverData.data.list.size() != 0){
							if ("0".equals(nextPage)) {
								dataList.clear();
							}
							// next is turned into a string, so a next of 3 becomes "3" for the
							// following load-more.
							nextPage=serverData.data.next+"";
							dataList.addAll(serverData.data.list);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Any previous placeholder is removed before the new one is added, so repeated calls keep only
	 * one.
	 */
	private void showEmptyView() {
		if (emptyView != null) {
			mXrefreshview.removeView(emptyView);
		}
		emptyView = (ViewGroup) View.inflate(getActivity(), R.layout.data_empty_layout, null);
		TextView hintTv = (TextView) emptyView.findViewById(R.id.hint_text);
		hintTv.setText(getString(R.string.no_data));

		mXrefreshview.addView(emptyView);
	}

	boolean refreshing = false;
	boolean loadingMore = false;

	public void finishRefreshOrLoad() {
		// Replies can arrive after onDestroyView has unbound the views and left this field null.
		if (mXrefreshview == null) {
			return;
		}
		// Each flag is checked and reset on its own, so only the gesture that set it is ended.
		if (refreshing) {
			mXrefreshview.a();
			refreshing = false;
		}
		if (loadingMore) {
			mXrefreshview.b();
			loadingMore = false;
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
        // Sets the bound view fields back to null; calling it a second time throws.
        unbinder.unbind();
	}
}
