/*
 * Shows shipping orders for dispatch in two tabs and lets the user merge orders picked on the
 * second tab. Each tab loads pages from the server through reqListWaybill with list type 1 or 2.
 * The reply arrives in onHttpSuccess, which replaces the rows when isRefresh is set and otherwise
 * merges the new page in. The tab buttons, the pull listeners and the response handler share
 * currIndex, page and isRefresh, so each request sets them before it is sent. In merge mode, taps
 * fill map, and the right button turns the picks into a list handed to WaybillSyntheticActivity.
 */
package com.ixrera.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.adapter.WaybillAdapter;
import com.ixrera.entity.ActivityIntent;
import com.ixrera.entity.ShippingOrder;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 调度中心
 */
public class SchedulingActivity extends BaseActivity {

    /**
     * 底部ListView
     */
    private PullToRefreshListView mPullRefreshListView;
    /**
     * 顶部标题
     */
    private TextView lesstitleTv,fulltitleTv;
    /**
     * 空图
     */
    private TextView nulltext;
    /**
     * 当前标签页
     */
    private int currIndex = 1;
    /**
     * 是否处于合单选择状态
     */
    private boolean isSelect = false;
    /**
     * 标签页下方的游标
	 */
    private ImageView mTabImg;
    /**
     * The inner ListView of mPullRefreshListView; it gets the adapter and the tap listener.
     */
    private ListView listView;
    private int tabWidth;
    private int num;
    /**
     * Orders picked in merge mode, keyed by their index in listDatas, so each row is held at most
     * once.
     */
    private HashMap<Integer, ShippingOrder> map;

    private WaybillAdapter myAdapter;
    private WaybillAdapter.ViewHolder vh;
    /**
     * listDatas holds every row shown, baseDatas only the last page received, and checkDatas the
     * picks gathered when merging is confirmed.
     */
    private List<ShippingOrder> listDatas,baseDatas,checkDatas;
    /**
     * Reused across merges; each confirm sets a fresh copy of the picks on it before it is sent.
     */
    private ActivityIntent activityIntent = new ActivityIntent();

    /**
     * 是否下拉刷新
     */
    private boolean isRefresh = false;
    /**
     * 当前页数
     */
    private int page = 1;

    @SuppressLint("UseSparseArrays")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBodyView(R.layout.fragment_egt_scheduling);
        showLoadingDialog(null);
        setTitleText("调度中心");
        // The first load is tab 1, page 1; the loading dialog shown above is dismissed in
        // onHttpSuccess.
        getNetClient().reqListWaybill(getUid(),page,1); // 从服务器拿取待指派数据
        listDatas = new ArrayList<>();
        checkDatas = new ArrayList<>();
        map = new HashMap<Integer, ShippingOrder>();
        int screenW = Util.getWidth(this);
        // The cursor width step is half the screen. For example, a 1080 px screen gives tabWidth = 540,
        // and the cursor slides between x = 0 and x = 540.
        tabWidth = screenW / 2;
        initView();
        initData();
    }

    private void initData() {
        myAdapter = new WaybillAdapter(this);
        listView.setAdapter(myAdapter);
    }

    private void initView() {
        nulltext = (TextView) findViewById(R.id.nulltext);
        mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.scheduling_listview);
        listView = mPullRefreshListView.getRefreshableView(); // 获得ListView
        lesstitleTv = (TextView) findViewById(R.id.scheduling_isless);
        fulltitleTv = (TextView) findViewById(R.id.scheduling_isfull);
        mTabImg = (ImageView) findViewById(R.id.scheduling_cursor_iv);
        // Taps and pulls go to the inner listeners, which share page, currIndex and isSelect with
        // this activity.
        listView.setOnItemClickListener(new OnMyOnItemClickListener());
        mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());
        lesstitleTv.setOnClickListener(this);
        fulltitleTv.setOnClickListener(this);
    }
    /**
     * 合单时显示CheckBox
     */
    public void showCheckBox() {
        // Each call flips the mode, so two calls restore the normal list. checkDatas and the
        // selection map are emptied on both entering and leaving.
        checkDatas.clear();
        map.clear();
        // The only place isSelect changes, so it stays in step with the adapter's checkbox call on
        // the next line.
        isSelect = isSelect ? false : true;
        myAdapter.setIsShowCb();
        myAdapter.initData();
        myAdapter.notifyDataSetChanged();
    }

    public class OnMyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
        /**
         * 下拉刷新
         */
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            isRefresh = true;
            // Page 1 with isRefresh set makes onHttpSuccess drop the old rows; the list type
            // follows the open tab, 1 or 2.
            page = 1;
            if(currIndex==1) getNetClient().reqListWaybill(getUid(), page,1);
            else getNetClient().reqListWaybill(getUid(), page, 2);
        }
        /**
         * 上拉加载
         */
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Moves to the next page before asking; for example, after two pages have loaded, page
            // becomes 3. A failed request steps it back in onHttpError.
            page ++;
            if(currIndex==1) getNetClient().reqListWaybill(getUid(), page,1);
            else getNetClient().reqListWaybill(getUid(), page, 2);
        }
    }

    public class OnMyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(isSelect){
                vh = (WaybillAdapter.ViewHolder) view.getTag();
                // The checkbox state drives the toggle: a checked row is unchecked and removed
                // from map, an unchecked one is checked and added.
                if(vh.cb1.isChecked()){
                    vh.cb1.setChecked(false);
                    // position is one more than the data index, as row 0 of the list is not an
                    // order; tapping the first order gives position 1 and key 0.
                    map.remove(position-1);
                    num--;
                }else{
                    vh.cb1.setChecked(true);
                    map.put(position-1, listDatas.get(position-1));
                    num++;
                    System.out.println("num="+num);
                }
            }else{
                // Outside merge mode a tap opens the order's details, passing the tab index as
                // type.
                startActivity(new Intent(myApp, OrderDetailsActivity.class).putExtra("shippingOrder", listDatas.get(position-1)).putExtra("type", currIndex));
            }
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.base_right_tv :
                // The button text is the mode switch: "合单" enters selection mode, and any other
                // text confirms the picks.
                if(rightTv.getText().toString().equals("合单")){
                    showCheckBox();
                    setRightText("完成");
                }else{
                    // Copies the picks in the map's iteration order, not the order they were
                    // tapped.
                    Iterator<Map.Entry<Integer, ShippingOrder>> iter = map.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<Integer, ShippingOrder> entry = iter.next();
                        ShippingOrder entity = entry.getValue();
                        checkDatas.add(entity);
                    }
                    // With no picks the toast is shown and selection mode stays on, so the user
                    // can keep choosing.
                    if(checkDatas.size()==0){
                        showToast("至少选择一条订单");
                        return;
                    }
                    activityIntent.setShippingOrderList(new ArrayList<ShippingOrder>(checkDatas));
                    startActivity(new Intent(myApp,WaybillSyntheticActivity.class).putExtra("activityIntent", activityIntent));
                    // Toggles selection mode off and clears checkDatas, a copy of which was handed to the
                    // next screen just above; the button offers "合单" again.
                    showCheckBox();
                    setRightText("合单");
                }
                break;
            case R.id.scheduling_isfull :
                // Acts only when tab 2 is open; tapping the tab that is already open does nothing.
                if(currIndex==2){
                    // Merging is offered on this tab only, so leaving it leaves selection mode.
                    if(isSelect) showCheckBox();
                    showLoadingDialog(null);
                    myAdapter.setType(2);
                    isRefresh =true;
                    page = 1;
                    // Blanks the right button on this tab.
                    setRightText("");
                    // Asks for type 1, page 1; isRefresh, set above, makes the response replace
                    // tab 2's rows.
                    getNetClient().reqListWaybill(getUid(), page, 1);
                    currIndex = 1;
                    fulltitleTv.setTextColor(getResources().getColor(R.color.egt_text));
                    lesstitleTv.setTextColor(getResources().getColor(R.color.text_color1));
                    //平移动画
                    Animation animation = new TranslateAnimation(tabWidth, 0, 0, 0);
                    animation.setFillAfter(true);// True:图片停在动画结束位置
                    animation.setDuration(150);
                    // Slides the cursor from tabWidth back to 0, under the first tab.
                    mTabImg.startAnimation(animation);
                }
                break;
            case R.id.scheduling_isless :
                // Acts only when tab 1 is open, switching to tab 2, where merging is offered.
                if(currIndex==1){
                    showLoadingDialog(null);
                    myAdapter.setType(1);
                    isRefresh =true;
                    page = 1;
                    // Restores the merge button text that onClick checks.
                    setRightText("合单");
                    getNetClient().reqListWaybill(getUid(), page, 2);
                    currIndex = 2;
                    fulltitleTv.setTextColor(getResources().getColor(R.color.text_color1));
                    lesstitleTv.setTextColor(getResources().getColor(R.color.egt_text));
                    //平移动画
                    Animation animation = new TranslateAnimation(0, tabWidth, 0, 0);
                    animation.setFillAfter(true);// True:图片停在动画结束位置
                    animation.setDuration(150);
                    // Slides the cursor from 0 to tabWidth, under the second tab.
                    mTabImg.startAnimation(animation);
                }
                break;
        }
    }

    /**
     * 网络请求成功之后调用
     * @param request 请求
     * @param obj 返回数据
     */
    @Override
    protected void onHttpSuccess(NetRequest request, Object obj) {
        super.onHttpSuccess(request, obj);
        // The dialog and the pull indicator are closed for every successful request, not only the
        // list one.
        dismissDialog();
        mPullRefreshListView.onRefreshComplete(); // 完成刷新调用
        switch (request){
            case ORDERAPPOINT_WILL: // 调度中心待指派订单列表
                baseDatas = (List<ShippingOrder>) obj;
	            // A refresh or tab switch empties the list before merging, so page 1 replaces the
	            // old rows, and the picks, keyed by row, go with them. Pull-up leaves isRefresh
	            // false, so its page is appended.
	            if(isRefresh) {listDatas.clear();map.clear();myAdapter.initData();isRefresh=false;}
                listDatas = Util.addDatas(baseDatas, listDatas);
                // The empty text shows only when no rows remain after merging, for example when a
                // refresh returns nothing.
                if(listDatas.size()==0) nulltext.setVisibility(View.VISIBLE); else nulltext.setVisibility(View.GONE);
                // The adapter is handed the merged list and redrawn.
                myAdapter.setColl(listDatas);
                myAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onHttpError(int status, NetRequest request, Object obj) {
        super.onHttpError(status, request, obj);
        // Only list requests roll back the pull state here.
        if (request == NetRequest.ORDERAPPOINT_WILL) {
            mPullRefreshListView.onRefreshComplete();
            // The page that failed is asked for again by the next pull-up; after a failed refresh
            // that is page 1, and isRefresh, still set, has it replace the rows.
            page--;
        }
    }

}
