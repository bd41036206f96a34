/*
 * Loads drivers from the server one page at a time and shows them in a pull-to-refresh list.
 * Normally it lists all drivers, filtered by a search key. When launched with isSelect, it lists
 * the checkable drivers so the user can pick one. The first load, pull-down and search all request
 * page 1 and set isRefresh, while pull-up requests the next page. Every response goes through
 * onHttpSuccess, which clears the list only when isRefresh is set and then merges in the new page.
 * Tapping a row either returns that driver to the caller or opens its details.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.adapter.DriverListAdapterEgt;
import com.ixrera.entity.Driver;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机列表
 * 
 */
public class DriverListActivityEgt extends BaseActivity {

    private TextView nulltext;
    /**
     * listData is everything currently shown, and baseData is the most recent page received.
     */
    private List<Driver> listData, baseData;
    private ListView listView;
    private PullToRefreshListView mPullRefreshListView;
    private DriverListAdapterEgt myAdapter;
    private EditText selectEt;
    private TextView selectTv;
    private View selectView;

    /**
     * isSelect is fixed from the intent, while isRefresh marks that the next response replaces the
     * list instead of extending it.
     */
    private boolean isSelect = false, isRefresh = false;
    /**
     * Page numbers start at 1.
     */
    private int page = 1;
    /**
     * An empty key means no search filter.
     */
    private String key = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBodyView(R.layout.activity_egt_driverlist);
        listData = new ArrayList<>();
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        showLoadingDialog(null);
        initView();
        if (isSelect) {
            getNetClient().reqListCheckDrivers(getUid(), page);
            // The search box is hidden in select mode because reqListCheckDrivers takes no key.
            selectView.setVisibility(View.GONE);
        } else {
            getNetClient().reqListDrivers(getUid(), page, key);
        }
        setTitleText("司机列表");
        setRightText("新增");
    }

    private void initView() {
        selectView = findViewById(R.id.driver_selectedit_view);
        selectEt = (EditText) findViewById(R.id.driver_selectedit);
        findViewById(R.id.driver_selecttv).setOnClickListener(this);
        nulltext = (TextView) findViewById(R.id.nulltext);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.driver_listview);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase refreshView) {
                // Pulling down also drops any search filter, because the key is reset before page
                // 1 is requested.
                key = "";
                page = 1;
                isRefresh = true;
                if (isSelect)
                    getNetClient().reqListCheckDrivers(getUid(), page);
                else
                    getNetClient().reqListDrivers(getUid(), page, key);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase refreshView) {
                // The page is advanced before the request, so with page 2 loaded a pull-up asks
                // for page 3, and isRefresh stays false so the results are merged in.
                page++;
                if (isSelect)
                    getNetClient().reqListCheckDrivers(getUid(), page);
                else
                    getNetClient().reqListDrivers(getUid(), page, key);

            }
        });
        listView = mPullRefreshListView.getRefreshableView();
        myAdapter = new DriverListAdapterEgt(this, null);
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (isSelect) {
                    // The list counts a header row ahead of the data, so position 1 maps to
                    // listData index 0. The picked driver goes back on the launching intent under
                    // "Driver".
                    setResult(RESULT_OK,getIntent().putExtra("Driver",listData.get(position - 1)));
                    finish();
                } else {
                    startActivity(new Intent(myApp, DriverInformationEgt.class)
                            .putExtra("Driver", listData.get(position - 1)));
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.driver_selecttv:
                // A search restarts at page 1 and replaces the list with results for the typed
                // key.
                key = selectEt.getText().toString();
                page = 1;
                isRefresh = true;
                getNetClient().reqListDrivers(getUid(), page, key);
                break;
            case R.id.base_right_tv:
            startActivity(new Intent(myApp, DriverAddEgt.class));
            break;
        }
    }

    @Override
    protected void onHttpSuccess(NetRequest request, Object obj) {
        super.onHttpSuccess(request, obj);
        dismissDialog();
        // The pull indicator is stopped on every response, whichever request it answers.
        mPullRefreshListView.onRefreshComplete();
        baseData = (List<Driver>) obj;
        if (isRefresh) {
            listData.clear();
            // isRefresh is used up by a single response, so later pages are merged in rather than
            // replacing the list.
            isRefresh = false;
        }
        // The new page and the current list are combined by Util.addDatas, and its result becomes
        // the list that is shown.
        listData = Util.addDatas(baseData, listData);
        if (listData.size() == 0) {
            nulltext.setVisibility(View.VISIBLE);
        } else {
            nulltext.setVisibility(View.GONE);
        }
        // The adapter was created with a null collection and is only given data here.
        myAdapter.setColl(listData);
        myAdapter.notifyDataSetChanged();
    }

}
