package com.example.administrator.shh.shh.login.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.xiaoneng.uiapi.Ntalker;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.view.NoCacheViewPager;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity {
    @InjectView(R.id.viewpage)
    ViewPager viewPager;
    @InjectView(R.id.one)
    LinearLayout one;
    @InjectView(R.id.two)
    LinearLayout two;
    /**
     * Pages are inflated and given listeners once per position, then reused. destroyItem only
     * detaches them.
     */
    private SparseArray<View> mPageCache = new SparseArray<>();
    private SharedPreferences sh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }
    @Override
    protected void initView() {
        ButterKnife.inject(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Drops any queued request tagged "mbTopic" once this screen stops.
        MutualApplication.getRequestQueue().cancelAll("mbTopic");
    }
    @Override
    protected void initData() {
        // Must be set before save(), which writes through it.
        sh=ConstantUtil.setSharedPreferences(this);
        // Runs before the branch, so the permissions are requested on every launch, returning
        // members included.
        requestPermissions();
        // save() sets this flag, so after the first pass through the pager, later launches go
        // straight to SplashActivity.
        if(sh.getBoolean("memberShopping",false)){//会员
            startActivity(new Intent(this,SplashActivity.class));
            finish();
        }else{
            viewPager.setAdapter(new ViewPagerAdapter(this));
            viewPager.addOnPageChangeListener(new OnViewPageChangeListener());
        }
    }
    /**
     * 对ViewPager页面的监听
     */
    private class OnViewPageChangeListener implements NoCacheViewPager.OnPageChangeListener,ViewPager.OnPageChangeListener {
        /**
         * When the scroll state changes, execute.
         *
         * @param state current page
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        /**
         * When the current page is scrolled, the callback method call.
         *
         * @param position             current page
         * @param positionOffset       The current page is offset from the page percentage
         * @param positionOffsetPixels The actual page is offset from the position of the page
         */
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }
        /**
         * This method is called when the new page has been selected.
         *
         * @param position current page
         */
        @Override
        public void onPageSelected(int position) {
            // Page 0 shows indicator one, page 1 shows two, and page 2 hides both. No other
            // position exists while mCount is 3.
            switch (position){
                case 0://第一页
                    one.setVisibility(View.VISIBLE);
                    two.setVisibility(View.GONE);
                    break;
                case 1:
                    one.setVisibility(View.GONE);
                    two.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    one.setVisibility(View.GONE);
                    two.setVisibility(View.GONE);
                    break;
            }

        }
    }

    /**
     * 相应相应的Pager
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private LayoutInflater mInflater; // 提供了基于一个在XML定义, 以及实例化layout对象
        /**
         * Must match the three cases in instantiateItem; a higher count would reach addView with a
         * null view.
         */
        private final int mCount = 3; //ViewPager数量

        private ViewPagerAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return mCount;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }
        /**
         * Create the page for the given position. The adapter is responsible
         * for adding the view to the container given here, although it only
         * must ensure this is done by the time it returns from
         * {@link #finishUpdate(ViewGroup)}.
         *
         * @param container The containing View in which the page will be shown.
         * @param position  The page position to be instantiated.
         * @return Returns an Object representing the new page. This does not
         * need to be a View, but can be some other container of the page.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mPageCache.get(position);
            if (view == null) {
                switch (position) {
                    case 0:
                        // Not attached here (attachToRoot false); addView below attaches it, both
                        // on first use and on reuse from the cache.
                        view = mInflater.inflate(R.layout.activity_welcome_one,
                                container, false);
                        TextView textView0 = (TextView) view.findViewById(R.id.one);
                        textView0.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                save();
                            }
                        });
                        break;
                    case 1:
                        view = mInflater.inflate(R.layout.activity_welcome_two,
                                container, false);
                        TextView textView = (TextView) view.findViewById(R.id.two);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                save();
                            }
                        });
                        break;
                    case 2:
                        view = mInflater.inflate(R.layout.activity_welcome_three,
                                container, false);
                        TextView textView1 = (TextView) view.findViewById(R.id.three);
                        textView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                save();
                            }
                        });
                        break;
                }
                mPageCache.append(position, view);
            }
            // A cached view can be added again only because destroyItem removed it; a view that
            // still has a parent makes addView throw.
            container.addView(view);
            return view;
        }
        /**
         * @see PagerAdapter#destroyItem(ViewGroup, int, Object)
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //ViewPager.removeView(View v)方法可以从ViewPager中删除page。destroyItem()函数需要将加入ViewPager中的page从ViewPager中删除
            container.removeView( (View) object);
        }

    }
    private void requestPermissions() {
        String permissions[] = {Manifest.permission.READ_PHONE_STATE , Manifest.permission.RECORD_AUDIO ,
                Manifest.permission.WRITE_EXTERNAL_STORAGE ,Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };// 声明要申请的权限
        // Asks for phone state, audio, storage and camera through the Ntalker SDK, not through the
        // activity directly.
        Ntalker.getExtendInstance().ntalkerSystem().requestPermissions(this , permissions);
    }
    public void save(){
        // The next screen starts before the flag is written. commit() writes synchronously, so the
        // flag is stored before finish().
        startActivity(new Intent(this,MainActivity.class));
        SharedPreferences.Editor ed=sh.edit();
        ed.putBoolean("memberShopping",true);
        // Stores the four-letter text "null", not a null value.
        ed.putString("id","null");
        ed.commit();
        finish();
    }
}
