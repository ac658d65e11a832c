package com.example.administrator.shh.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tab fragments: inflates getLayoutId(), then initView and initData.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(inflater, view);
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(LayoutInflater inflater, View view);

    protected abstract void initData();
}
