/*
 * Shows a paged, pull-to-refresh list of inquiry records requested for the current user. onCreate
 * asks for page 1 and builds the views; pulling down resets to page 1 and sets isRefresh, pulling
 * up asks for the next page, and onHttpSuccess combines each response with listDatas, clearing it
 * first when isRefresh is set. Tapping a row opens a detail screen for a result, and a RESULT_OK
 * return reloads from page 1. The page counter and the isRefresh flag are shared by the listeners
 * and the response handler.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.adapter.AssignedBillAdapter;
import com.ixrera.entity.InquiryList;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AssignedBillActivity extends BaseActivity {

    private ListView listView;
    private AssignedBillAdapter adapter;
    private PullToRefreshListView mPullRefreshListView;
    private List<InquiryList> listDatas;
    private List<InquiryList> baseDatas;
    private TextView nulltext;
    /**
     * Page numbers start at 1; pull-up increments this, while pull-down and a RESULT_OK return
     * reset it to 1.
     */
    private int page = 1;
    private boolean isRefresh = false;//是否是刷新的操作 true 是刷新操作  false 不是刷新操作
    private static final int REQUEST_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBodyView(R.layout.fragment_list);


        getNetClient().reqAssignedBillList(getUid(), page);
        this.showLoadingDialog(null);
        listDatas = new ArrayList<InquiryList>();
        initView();
    }

    public void initView() {

        // The adapter starts with no collection; onHttpSuccess hands it the list through setColl.
        adapter = new AssignedBillAdapter(AssignedBillActivity.this, null);

        nulltext = (TextView) findViewById(R.id.nulltext);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.fragment_listview);
        listView = mPullRefreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
        listView.setOnItemClickListener(new OnMyOnItemClickListener());
    }

    @Override
    protected void onHttpSuccess(NetRequest request, Object obj) {
        super.onHttpSuccess(request, obj);
        switch (request) {

            case ORDERAPPOINT_WILLDEALWITH://获取我指派的单据列表

                // Ends the pull indicator whichever way the request was started, including the
                // first load.
                mPullRefreshListView.onRefreshComplete();
                baseDatas = (List<InquiryList>) obj;

                if (isRefresh) {//如果是刷新，就移除掉大理内存中以添加的数据
                    listDatas.clear();
                    isRefresh = false;//将刷新操作改为false 不是刷新操作
                }

                // listDatas is replaced by whatever Util.addDatas returns, so the adapter below
                // gets that returned list.
                listDatas = Util.addDatas(baseDatas, listDatas);

                System.out.println("listDatas" + listDatas.size());

                // The empty-state text appears only when the combined list is empty, for example
                // when a pull-down refresh returns no rows.
                if (listDatas.size() == 0) {

                    nulltext.setVisibility(View.VISIBLE);
                } else {
                    nulltext.setVisibility(View.GONE);
                }

                adapter.setColl(listDatas);
                adapter.notifyDataSetChanged();

                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode, so any started activity that returns
        // RESULT_OK causes a reload from page 1.
        switch (resultCode) {
            case RESULT_OK:
                page = 1;
                getNetClient().reqAssignedBillList(getUid(), page);
                isRefresh = true;//将刷新的操作
                this.showLoadingDialog(null);
                break;
        }
    }

    public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            page = 1;
            getNetClient().reqAssignedBillList(getUid(), page);
            isRefresh = true;//将刷新的操作
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // No upper page limit is kept here; each pull-up asks for the next page number.
            page = page + 1;
            getNetClient().reqAssignedBillList(getUid(), page);
        }
    }

    public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The refreshable ListView counts its header view as position 0, so tapping position 3
            // reads listDatas index 2.
            startActivityForResult(new Intent(AssignedBillActivity.this, AssignedBilldetailsActivity.class).putExtra("inqueryList", listDatas.get(position - 1)), REQUEST_CODE);
        }
    }

}
