package com.sysaria.fragments;

import android.support.v4.app.Fragment;

/**
 * 服务页面（订购页面的早期版本）
 */
public class ServiceMainTabFragment extends Fragment {

}
