/*
 * Shows a modal no-network dialog built from the no_wifi layout, with a cancel button and a retry
 * button. Retry checks connectivity and, only when a connection exists, dismisses the dialog and
 * reissues the request for the screen whose name is in the static FLAG. The request inputs are
 * read from static fields of that screen's class. Callers must set FLAG before retry is pressed,
 * and an empty or unmatched FLAG does nothing. The context passed in must be an Activity.
 */
package com.sysaria.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.sysaria.asynctask.ReSetInformationSubmitCommission;
import com.sysaria.asynctask.SubmitCommissionTask;
import com.sysaria.fragments.HomeMainTabFragment;
import com.sysaria.fragments.ShoppingCartMainTabFragment;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.tewoodemo.InformationCentreActivity;
import com.sysaria.tewoodemo.LoginActivity;
import com.sysaria.tewoodemo.ModifyInformationActivity;
import com.sysaria.tewoodemo.MyOrderActivity;
import com.sysaria.tewoodemo.ProTypeDetailsActivity;
import com.sysaria.tewoodemo.R;
import com.sysaria.tewoodemo.ReSetInformationActivity;
import com.sysaria.tewoodemo.RegisterActivity;
import com.sysaria.tewoodemo.ResourceDetailsActivity;
import com.sysaria.tewoodemo.SearchActivity;
import com.sysaria.tewoodemo.ShareActivity;
import com.sysaria.tewoodemo.TewoojicaiActivity;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.utils.VolleyUtil;

import org.json.JSONObject;

public class NoWifiDialog extends Dialog{

	private Context mContext;
	private Activity mActivity;
	// 网络恢复后需要重新发起请求的页面名称
	public static String FLAG = "";
	private String getPicUrl = "http://app.vendor.example/app/service/rotation";
	private String getMainData = "http://trade.vendor.example/vendor-api/trade/mobile/offer/search";
	private String getNewsUrl = "http://app.vendor.example/app/service/news/";
	private String getPicFlag = "getPic";

	public NoWifiDialog(Context context) {
		super(context);
		mContext = context;
		// The cast throws ClassCastException for a non-Activity context, so the dialog must be
		// created from an Activity.
		mActivity = (Activity) mContext;
	}
	public NoWifiDialog(Context context, int theme){
		super(context, theme);
		this.mContext =  context;
		mActivity = (Activity) mContext;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view has to be set before the lookups below, or findViewById returns null.
		setContentView(R.layout.no_wifi); 
		Button btn = (Button) findViewById(R.id.nowifi_btn);

		Button cancal = (Button) findViewById(R.id.no_wifi_cancel);
		cancal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.e("取消", "取消");
				dismiss();
			}
		});

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// When there is still no connection, nothing happens and the dialog stays open so
				// the user can try again.
				boolean isNetworkConnected = new NetworkConnectedUtils(mContext).isNetworkConnected();
				if(isNetworkConnected){
					dismiss();
					NetWork(FLAG);
				}
			}
		});
	}

	public void NetWork(String flag2) {

		// A String switch throws NullPointerException on null, so FLAG must be a string; the empty
		// default falls through to the default branch.
		switch (FLAG) {
		case "MainActivity":
			// The main screen reloads both the picture carousel (tagged with getPicFlag) and the
			// main offer list.
			VolleyNetWork.volleyGetPic(mContext, getPicUrl, getPicFlag);
			VolleyNetWork.volleyGetMainData(mContext,getMainData);
			break;

		case "SettingActivity":
			VolleyNetWork.checkUpdate(mContext);
			break;

		case "TewoojicaiActivity":
			VolleyNetWork.getJiCaiData(mContext,TewoojicaiActivity.flag,TewoojicaiActivity.baseUrl);
			break;

		case "ProTypeDetailsActivity":
			// 重新请求第一页，替换列表（离线加载更多时 isLoadMore 仍为 true，会把第一页再追加一遍）
			ProTypeDetailsActivity.isLoadMore = false;
			// 按类型搜索的请求参数
			String pageString = Integer.toString(1);// 页码数,默认传1
			JSONObject searchPostObject_p;
			// "全国" means nationwide, so it sends an empty city filter; any other city name filters
			// by that city.
			if(ProTypeDetailsActivity.cityName.equals("全国")){
				 searchPostObject_p = VolleyUtil.getSearchParams(ProTypeDetailsActivity.proType, "", "", pageString);
			} else {
				 searchPostObject_p = VolleyUtil.getSearchParams(ProTypeDetailsActivity.proType, ProTypeDetailsActivity.cityName, "", pageString);
			}
			VolleyNetWork.getProTypeDetailsData(mContext, ProTypeDetailsActivity.typeUrl, searchPostObject_p);
			break;

		case "LoginActivity":
			VolleyNetWork.loginRequest(mContext, LoginActivity.userName,LoginActivity.passWord);
			break;
		case "MyOrderActivity":
			// 像下拉刷新一样从第一页重新加载，离线加载更多后重试不会把第一页再追加一遍
			((MyOrderActivity) mActivity).onRefresh();
			break;

		case "ModifyInformationActivity":
			VolleyNetWork.getModifyInfor(mContext , ModifyInformationActivity.url);
			break;

		case "ReSetInformationActivity":
			// This needs mActivity, which both constructors take from the context.
			new ReSetInformationSubmitCommission(mActivity )
					.execute(ReSetInformationActivity.url);
			break;

		case "ShareActivity":
			ShareActivity.showShare();
			break;

		case "InformationCentreActivity":
			// 同上，从第一页重新加载
			((InformationCentreActivity) mActivity).onRefresh();
			break;

		case "RegisterActivity":
			VolleyNetWork.registerRequest(mContext,RegisterActivity.strPhone);
			break;
		case "SearchActivity":
			// The keyword is read from the search field as it is at retry time, and the search
			// restarts at page "1".
			String k = SearchActivity.etSearch.getText().toString();
			if(SearchActivity.cityName.equals("全国")){
				VolleyNetWork.getData(mContext,SearchActivity.typeUrl,VolleyUtil.getSearchParams(SearchActivity.proType, "", k, "1"));
			}else{
				VolleyNetWork.getData(mContext,SearchActivity.typeUrl,VolleyUtil.getSearchParams(SearchActivity.proType, SearchActivity.cityName, k, "1"));
			}
			break;

		case "ShoppingCartMainTabFragment":
			// Logs the cart URL before resubmitting, so a failing retry can be traced to the URL
			// it used.
			Log.e("ShoppingCartMainTabFragment.url", "---------"+ShoppingCartMainTabFragment.url);
			// This also needs mActivity.
			new SubmitCommissionTask(mActivity).execute(ShoppingCartMainTabFragment.url);
			break;
		case "ResourceDetailsActivity":
			VolleyNetWork.getResourceDetailsData(mContext,ResourceDetailsActivity.url );
			break;
		// Screens not listed here have nothing to retry, so the dialog just closes.
		default:
			break;
		}
	}
}
