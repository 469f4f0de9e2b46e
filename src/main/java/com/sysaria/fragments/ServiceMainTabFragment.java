package com.sysaria.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysaria.tewoodemo.R;

/**
 * 服务页面（订购页面的早期版本）
 */
public class ServiceMainTabFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.service_tab, container, false);
		return view;
	}

}
