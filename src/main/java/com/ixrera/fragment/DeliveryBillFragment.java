/*
 * Shows a paged, pull-to-refresh list of the current user's delivery bills. Each load calls the
 * net client with the user id and a page number. The result arrives in onHttpSuccess, which
 * combines the page with the rows already held through Util.addDatas, hands them to the adapter
 * and shows or hides the empty-state text. Pulling down reloads from page 1 and pulling up asks
 * for the next page. Tapping a row opens its details for a result, and an OK result reloads page
 * 1.
 */
package com.ixrera.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrera.BaseFragment;
import com.ixrera.R;
import com.ixrera.activity.DeliveryBillDetailsActiviy;
import com.ixrera.adapter.DeliveryBillListAdapter;
import com.ixrera.adapter.LadingBillListAdapter;
import com.ixrera.entity.DeliveryBill;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DeliveryBillFragment extends BaseFragment {
    /**
     * Links the details screen back to onActivityResult.
     */
    private static final int REQUEST_CODE = 101;
    private PullToRefreshListView mPullRefreshListView;
    private ListView listView;
    private DeliveryBillListAdapter delAdapter;
    private LadingBillListAdapter ladAdapter;
    private TextView nulltext;
    /**
     * Holds only the most recently received page.
     */
    private List<DeliveryBill> baseDeliverydatas;
    /**
     * Rows currently shown; item clicks index into this list.
     */
    private List<DeliveryBill> listDeliberydatas;
    /**
     * Reset to 1 on first load, pull-down and OK result; incremented before each pull-up request.
     */
    private int page = 1;
    /**
     * Set whenever page 1 is requested again, so that response discards stored rows instead of
     * adding to them.
     */
    private boolean isRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        page = 1;
        getNetClient().reqGetDeliveryBillList(activity.getUid(), page);
        activity.showLoadingDialog(null);
        // Starts with no collection; rows are supplied through setColl on every response.
        delAdapter = new DeliveryBillListAdapter(activity, null);
        listDeliberydatas = new ArrayList<DeliveryBill>();
        initView();
    }

    private void initView() {
        nulltext = (TextView) activity.findViewById(R.id.nulltext);
        mPullRefreshListView = (PullToRefreshListView) activity.findViewById(R.id.fragment_listview);
        listView = mPullRefreshListView.getRefreshableView();
        listView.setAdapter(delAdapter);
        mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
        listView.setOnItemClickListener(new OnMyOnItemClickListener());
    }

    @Override
    protected void onHttpSuccess(NetRequest request, Object obj) {
        super.onHttpSuccess(request, obj);
        switch (request) {
            case SHORTBARGE_DELIVERYBILLLIST:
                // Runs for both pull directions and the initial load, so the refresh indicator and
                // loading dialog are dismissed on every list response.
                mPullRefreshListView.onRefreshComplete();
                activity.dismissDialog();
                baseDeliverydatas = (List<DeliveryBill>) obj;
                // For example, after pull-down sets page to 1 and isRefresh to true, the old rows
                // are cleared here and the flag is reset, so only the fresh page 1 remains.
                if (isRefresh) {
                    listDeliberydatas.clear();
                    isRefresh = false;
                }
                listDeliberydatas = Util.addDatas(baseDeliverydatas, listDeliberydatas);
                // The empty text depends on the combined list, not on the last page alone, so an
                // empty later page keeps earlier rows visible.
                if (listDeliberydatas.size() == 0) {
                    nulltext.setVisibility(View.VISIBLE);
                } else {
                    nulltext.setVisibility(View.GONE);
                }
                delAdapter.setColl(listDeliberydatas);
                delAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            page = 1;
            isRefresh = true;
            getNetClient().reqGetDeliveryBillList(activity.getUid(), page);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            page++;
            getNetClient().reqGetDeliveryBillList(activity.getUid(), page);
        }
    }  

    public class OnMyOnItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is offset by one for the pull-to-refresh header row
            startActivityForResult(new Intent(activity, DeliveryBillDetailsActiviy.class).putExtra("deliveryBill", listDeliberydatas.get(position - 1)), REQUEST_CODE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the list and page unchanged.
        if (resultCode == Activity.RESULT_OK) {
            page = 1;
            getNetClient().reqGetDeliveryBillList(activity.getUid(), page);
            activity.showLoadingDialog(null);
            // Marks this reload so its response replaces the rows rather than merging with them.
            isRefresh = true;
        }
    }


}
