/*
 * Guide pager with three text pages and one button. The button advances one page, or on the last
 * page opens role selection and closes the guide. Swipes and button presses both trigger
 * onPageSelected, which keeps the button label in step with the position.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;

/**
 * 首次进入的引导页，最后一页进入角色选择
 */
public class GuideActivity extends BaseActivity {

	private static final String[] PAGES = { "车辆、司机\n随时掌握", "调度、运单\n全程跟踪", "提货、送货\n轻松管理" };
	private ViewPager pager;
	private Button btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.screen_guide);
		// The guide runs without the title bar, so its return button is hidden too.
		showTitileBar(false);
		pager = (ViewPager) findViewById(R.id.guide_pager);
		btn = (Button) findViewById(R.id.guide_btn);
		btn.setOnClickListener(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page is the TextView itself, so the key returned by instantiateItem is the
				// view.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(GuideActivity.this);
				page.setGravity(Gravity.CENTER);
				page.setTextSize(24);
				page.setText(PAGES[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three pages, position 2 shows the start label and positions 0 and 1 show
				// the next label.
				btn.setText(position == PAGES.length - 1 ? "立即体验" : "下一步");
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.guide_btn) {
			// At position 0 or 1 the button moves forward; only at position 2 does it leave the
			// guide.
			if (pager.getCurrentItem() < PAGES.length - 1) {
				pager.setCurrentItem(pager.getCurrentItem() + 1);
			} else {
				startActivity(new Intent(this, ChoiceRoleActivity.class));
				// finish removes the guide from the back stack, so Back from role selection does
				// not return to it.
				finish();
			}
		}
	}
}
