/*
 * Shows a paged, pull-to-refresh list of damage-and-loss KPI records. onActivityCreated requests
 * page 1 and wires the list. Each KPI_DAMAGEANDLOSS response either replaces the rows (after a
 * pull-down) or extends them (after a pull-up), hands them to the adapter and toggles an
 * empty-state text. Tapping a row opens KPIDetailsActivity with type 3 and that record. page and
 * isRefresh are shared state between the refresh listener and the response handler.
 */
package com.ixrera.fragment;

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
import com.ixrera.activity.KPIDetailsActivity;
import com.ixrera.adapter.KPIDamageAndShortAdapter;
import com.ixrera.entity.DamageAndLoss;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 货损货差
 */
public class KpiDamageAndShortFragment extends BaseFragment {
    private PullToRefreshListView mPullRefreshListView;
    private ListView listView;
    /**
     * Page number sent with every query; reset to 1 on pull-down and incremented on pull-up.
     */
    private int page = 1;
    private TextView nulltext;
    private KPIDamageAndShortAdapter myAdapter;
    private List<DamageAndLoss> listDatas;
    private List<DamageAndLoss> baseDatas;
    /**
     * Set by pull-down so the next response clears the accumulated rows before merging; cleared
     * once used.
     */
    private boolean isRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getNetClient().reqKPIDamageAndLossQuery(activity.getUid(), page, "", "");
        listDatas = new ArrayList<DamageAndLoss>();
        // Starts with no collection; onHttpSuccess supplies rows through setColl.
        myAdapter = new KPIDamageAndShortAdapter(activity, null);
        initView();
    }

    public void initView() {
        // Views are looked up through the host activity, not the fragment's own inflated view.
        nulltext = (TextView) activity.findViewById(R.id.nulltext);
        mPullRefreshListView = (PullToRefreshListView) activity.findViewById(R.id.fragment_listview);
        listView = mPullRefreshListView.getRefreshableView();
        listView.setAdapter(myAdapter);
        mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
        listView.setOnItemClickListener(new OnMyOnItemClickListener());
    }

    @Override
    protected void onHttpSuccess(NetRequest request, Object data) {
        super.onHttpSuccess(request, data);
        switch (request) {
            case KPI_DAMAGEANDLOSS:
                System.out.println("DamageAndshort");
                // Stops the refresh indicator for both pull directions.
                mPullRefreshListView.onRefreshComplete();
                baseDatas = (List<DamageAndLoss>) data;
                if (isRefresh) {
                    listDatas.clear();
                    isRefresh = false;
                }
                // The list returned from the merge replaces listDatas and is what the adapter and
                // the click handler read from then on.
                listDatas = Util.addDatas(baseDatas, listDatas);
                System.out.println("listDatas" + listDatas.size());
                // The empty message depends on the merged total, not on the size of the latest
                // page.
                if (listDatas.size() == 0) {
                    nulltext.setVisibility(View.VISIBLE);
                } else {
                    nulltext.setVisibility(View.GONE);
                }
                myAdapter.setColl(listDatas);
                myAdapter.notifyDataSetChanged();
                break;
        }
    }

    public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The pull-to-refresh list counts its header as a row, so tapping position 1 opens
            // listDatas.get(0).
            startActivity(new Intent(activity, KPIDetailsActivity.class).putExtra("type", 3)
                    .putExtra("DamageAndLoss", listDatas.get(position - 1)));//Important位置-1问题。获得的都是错的，都假1位
        }
    }

    public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // After pulling up to page 3, a pull-down requests page 1 again, and its rows replace
            // all three pages.
            page = 1;
            isRefresh = true;
            getNetClient().reqKPIDamageAndLossQuery(activity.getUid(), page, "", "");
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Increments before the request, so the next query asks for the page after the last
            // one loaded.
            page++;
            getNetClient().reqKPIDamageAndLossQuery(activity.getUid(), page, "", "");
        }
    }
}
