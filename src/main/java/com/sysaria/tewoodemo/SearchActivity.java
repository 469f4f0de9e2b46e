/*
 * Runs a search screen for one product type and city. It shows tag shortcuts for the type, a
 * per-type search history kept in shared storage as comma-separated text, and a result list.
 * onCreate reads proType and cityName from the launching intent, then builds the header, the tags
 * and the search area, which loads the history. Pressing search records the query once in the
 * history and sends a request through isNetConnection, or shows a no-network dialog when offline.
 * The type and city popups rewrite proType and cityName. Most views and state are static fields,
 * so they are shared across instances and point at the most recently created screen; initListView
 * is public and static so it can be called from outside this class once the static data list is
 * filled.
 */
package com.sysaria.tewoodemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.sysaria.adapter.LiShiListAdapter;
import com.sysaria.adapter.PopupTypeAdapter;
import com.sysaria.adapter.XListViewAdapter;
import com.sysaria.application.SysariaApplication;
import com.sysaria.baseactivity.BaseActivity;
import com.sysaria.bean.ProBean;
import com.sysaria.bean.TypeBean;
import com.sysaria.date.DemoDate;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.tagview.TagGroup;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.utils.SDcardUtils;
import com.sysaria.utils.VolleyUtil;
import com.sysaria.views.HeadView;
import com.sysaria.views.NoWifiDialog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 方法描述：输入搜索内容Activity
 */
public class SearchActivity extends BaseActivity
{
	/*
	 * 控件定义
	 */
	private ListView lvTypeGroup;
	/**
	 * Rebuilt with each new city popup; when it has no adapter the popup is built again and the
	 * city request is sent again, and its rows are read by position through cityData.
	 */
	public static ListView lvCityGroup;
	
	/**
	 * Must be non-null: initTag and refreshLiShiListView compare or switch on it directly. It
	 * picks the tags, the history key and the search and city request parameters.
	 */
	public static String proType;
	/**
	 * The value "全国" means no city filter and is sent as an empty city in the search parameters.
	 */
	public static String cityName;
	private static LinearLayout delText;
	private static TextView cancal;
	
	/*
	 * Headview中的控件定义
	 */
	private RelativeLayout relaProType, relaCity;
	private TextView tvProType, tvCity;
	private ImageView imgType, imgCity;
	private LinearLayout back, search;
	
	/**
	 * 弹窗的内容布局
	 */
	private View    typeGroupList;
	public  static View    cityGroupList;
	public  static ArrayList<String> cityData = new ArrayList<String>();
	
	/**
	 * tag组控件
	 */
	private TagGroup mLargeTagGroup;
	
	public static EditText etSearch;
	
	private static ListView lishiList;
	
	/**
	 * typeUrl is used for keyword searches from the search button, and cityUrl for loading the
	 * city list of the current type.
	 */
	public static String   typeUrl     = "http://shop.example/api/trade/mobile/offer/globalSearch";
	public static String   cityUrl     = "http://shop.example/api/trade/mobile/offer/citySearch";
	private static NoWifiDialog noWifiDialog;
	public  static ListView searchResult;
	/**
	 * Result rows read by initListView; a click on a result passes data.get(position) on, so this
	 * list must stay aligned with the adapter's rows.
	 */
	public static  ArrayList<ProBean>  data = new ArrayList<ProBean>();
	public static  XListViewAdapter xListViewAdapter;
	private RequestQueue                requestQueue;
	public static LinearLayout remenSearch,lishiSearch;
	
	/**
	 * In-memory copy of the current type's history, index-aligned with the rows of lishiList, and
	 * also used to skip duplicates before a query is appended to storage.
	 */
	static ArrayList<String> list = new ArrayList<String>();
	static SDcardUtils sdUtils;
	
	public static Context mContext;
	public static Activity mActivity;
	private ArrayList<TypeBean> typeData = new ArrayList<TypeBean>();
	private PopupWindow cityPopupWindow, typePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_search);
		SysariaApplication.getInstance().addActivity(this);
		mContext = this;
		// Cleared so that isNetConnection builds a new dialog on this context rather than reusing
		// one bound to an earlier instance.
		noWifiDialog = null;
		mActivity = (Activity)mContext;
		sdUtils = new SDcardUtils(mContext);
		HeadView.backActivity = "SearchActivity";
		proType = getIntent().getStringExtra("proType");
		cityName = getIntent().getStringExtra("cityName");
		
		// Order matters: mContext and sdUtils must be set first, and initTag must run after
		// proType is read, because initUI loads the history through sdUtils.
		initHeadView();
		initTag(proType);
		initUI();
		
		
	}
	/**
	 * 方法描述：初始化搜索模块控件
	 */
	private void initUI() 
	{
		lishiList    = (ListView)findViewById(R.id.id_search_list);
		/*
		 * 搜索模块
		 */
		search   = (LinearLayout)findViewById(R.id.search_ll_search);
		delText  = (LinearLayout)findViewById(R.id.search_ll_cancal);
		cancal   = (TextView)findViewById(R.id.id_tv_cancel);
		etSearch = (EditText)findViewById(R.id.id_et_search);
		remenSearch = (LinearLayout)findViewById(R.id.id_remen);
		lishiSearch = (LinearLayout)findViewById(R.id.id_lishi);
		searchResult = (ListView)findViewById(R.id.id_search_list_result);
		etSearch.addTextChangedListener(textWatcher);
		// Sets the delete button's first state, since the watcher only reacts to later edits.
		if (etSearch.getText().length() == 0) 
		{
			delText.setVisibility(View.INVISIBLE);
		}else 
		{
			delText.setVisibility(View.VISIBLE);
		}
		
		refreshLiShiListView();
		
		search.setOnClickListener(this);
		cancal.setOnClickListener(this);
		delText.setOnClickListener(this);
	}
	/**
	 * 方法描述：有网络时请求数据，否则显示无网络弹窗
	 * 参数: @param url
	 */
	private static void isNetConnection(String url,JSONObject params) 
	{
		// When offline, no request is made. A single dialog is created lazily and then reused on
		// every later failure of this screen.
		if (new NetworkConnectedUtils(mContext).isNetworkConnected()) 
		{
			VolleyNetWork.getData(mContext,url,params);
		}else 
		{
			NoWifiDialog.FLAG = "SearchActivity";
			if (noWifiDialog == null) 
			{
				noWifiDialog = new NoWifiDialog(mContext);
				noWifiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
			noWifiDialog.show();
		}
	}
	/**
	 * 初始化头部控件
	 * 
	 */
	private void initHeadView() 
	{
		relaProType = (RelativeLayout) findViewById(R.id.id_search_rela_title);
		relaCity    = (RelativeLayout) findViewById(R.id.id_search_rela_right);
		tvProType   = (TextView)       findViewById(R.id.id_search_tv_rela_title);
		tvCity      = (TextView)       findViewById(R.id.id_search_tv_rela_right);
		imgType     = (ImageView)      findViewById(R.id.id_search_img_rela_title);
		imgCity     = (ImageView)      findViewById(R.id.id_search_img_rela_right);
		back        = (LinearLayout)      findViewById(R.id.id_search_ll_back);
		tvProType.setText("示例商场-"+proType);
		tvCity.setText(cityName);
		relaProType.setOnClickListener(this);
		relaCity   .setOnClickListener(this);
		back       .setOnClickListener(this);
	}
	
	/*
	 * tag组的点击事件
	 */
	private TagGroup.OnTagClickListener mTagClickListener = new TagGroup.OnTagClickListener() 
	{
		@Override
		public void onTagClick(String tag) 
		{
			// Only fills the box and puts the cursor at its end; the search itself still needs the
			// search button.
			etSearch.setText(tag);
			etSearch.setSelection(tag.length());
			delText.setVisibility(View.VISIBLE);
			cancal.setVisibility(View.VISIBLE);
		}
	};
	/**
	 *方法描述：根据相应的品种标签，初始化tag组控件 
	 */
	private void initTag(String proType) 
	{
		// Maps the type name to 1–5, for example "热轧" gives 2 and three tags. Any other name
		// leaves type at 0 and tags null, so setTags is skipped and the group keeps the tags it
		// already had, while the click listener is still set.
		String[] tags = null;
		int type = 0;
		if (proType.equals("冷轧")) 
		{
			type = 1;
		}else if (proType.equals("热轧")) 
		{
			type = 2;
		}else if (proType.equals("涂镀")) 
		{
			type = 3;
		}else if (proType.equals("带钢")) 
		{
			type = 4;
		}else if (proType.equals("线螺")) 
		{
			type = 5;
		}
		
		switch (type) 
		{
		case 1:
			tags = new String[]{"冷轧卷","冷轧盒板","SPCC","ST12","鞍钢天铁"};
			break;
		case 2:
			tags = new String[]{"热轧卷","包钢","Q235B"};
			break;
		case 3:
			tags = new String[]{"渡锌卷","DC51D+Z","本钢"};
			break;
		case 4:
			tags = new String[]{"冷轧带钢","Q195","示例代加工"};
			break;
		case 5:
			tags = new String[]{"螺纹","HRB400E"};
			break;
		}
		// The same view is returned on each call, so a type change replaces its tags and sets the
		// listener again.
		mLargeTagGroup = (TagGroup) findViewById(R.id.tagview);
		if (tags!=null&&tags.length>0) 
		{
			mLargeTagGroup.setTags(tags);
		}
		mLargeTagGroup.setOnTagClickListener(mTagClickListener);
	}
	
	/**
	 * 方法描述：刷新listview数据，展示数据
	 */
	public static void initListView() 
	{
		// An empty or null result hides the list, brings back the tag and history panels, reloads
		// the history and shows a toast. Otherwise a new adapter is built over data. The click
		// listener is set in both cases.
		if (data == null||data.size()==0) 
		{
			searchResult.setVisibility(View.INVISIBLE);
			remenSearch.setVisibility(View.VISIBLE);
			lishiSearch.setVisibility(View.VISIBLE);
			refreshLiShiListView();
			Toast.makeText(mContext, "对不起，暂无您搜索的结果，请稍后重试...", Toast.LENGTH_SHORT).show();
		}else 
		{
			searchResult.setVisibility(View.VISIBLE);
			remenSearch.setVisibility(View.INVISIBLE);
			lishiSearch.setVisibility(View.INVISIBLE);
			xListViewAdapter = new XListViewAdapter(mContext,data);
			searchResult.setAdapter(xListViewAdapter);
		}
		
		searchResult.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) 
			{
				Log.e("arg2 is :", "========"+arg2);
				Intent aIntent = new Intent(mContext,ResourceDetailsActivity.class);
				aIntent.putExtra("proBean",data.get(arg2));
				aIntent.putExtra("activity", "ProTypeDetailsActivity");
				aIntent.putExtra("cityName", cityName);
				mActivity.startActivity(aIntent);
			}
		});
	}
	
	/**
	 * The five known names each load their own history. Any other value loads nothing and leaves
	 * list and the adapter as they were, and a null value throws in the string switch.
	 */
	private static void refreshLiShiListView() 
	{
		switch (proType) 
		{
		case "冷轧":
			initLiShiList("冷轧");
			break;
		case "带钢":
			initLiShiList("带钢");
			break;
		case "涂镀":
			initLiShiList("涂镀");
			break;
		case "热轧":
			initLiShiList("热轧");
			break;
		case "线螺":
			initLiShiList("线螺");
			break;
		}
		// The listener reads list when clicked, so it follows later reloads that clear and refill
		// the same list object.
		lishiList.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) 
			{
				etSearch.setText(list.get(arg2));
				etSearch.setSelection(list.get(arg2).length());
				delText.setVisibility(View.VISIBLE);
				cancal.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 *  方法描述：读取该品种的搜索历史（逗号分隔）并显示
	 */
	private static void initLiShiList(String type) 
	{
		// Cleared first so that entries of another type don't mix in. For example, stored
		// "SPCC,Q195" becomes two rows in stored order, oldest first, because searches are
		// appended at the end.
		list.clear();
		String history = sdUtils.readDataByKey("history", type);
		if (history != null && !history.equals("")) 
		{
			String[] strArray = history.split(",");
			if (strArray.length > 0) 
			{
				for (int i = 0; i < strArray.length; i++) 
				{
					list.add(strArray[i]);
				}
			}
		}
		LiShiListAdapter liShiAdapter = new LiShiListAdapter(mContext,list);
		lishiList.setAdapter(liShiAdapter);
	}
	
	
	/**
	 * 输入框监听事件，显示删除图标
	 */
	private TextWatcher textWatcher = new TextWatcher() 
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{
			// beforeTextChanged hides the delete button on every edit, and this method and
			// afterTextChanged show it again when the text is not empty, so after an edit it is
			// visible only for non-empty text.
			if (s.length()== 0) 
			{
				delText.setVisibility(View.INVISIBLE);
			}else 
			{
				delText.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) 
		{
			delText.setVisibility(View.INVISIBLE);
			// Any edit, including the programmatic clears elsewhere, makes the cancel text visible
			// again.
			cancal.setVisibility(View.VISIBLE);
		}

		@Override
		public void afterTextChanged(Editable s) 
		{
			delText.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
		}
	};
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		// The filter accepts every request, so all pending requests in the queue are cancelled
		// when the screen stops.
		if (requestQueue != null) 
		 {
			 requestQueue.cancelAll(new RequestQueue.RequestFilter() 
			 {
				 @Override
				 public boolean apply(Request<?> request) 
				 {
					 return true;
				 }
			 });
		 }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean result = false;
		switch (keyCode) 
		{
		// Returning true consumes the volume keys, and all other keys go to the default handling.
		case KeyEvent.KEYCODE_VOLUME_UP:result = true;	
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:result = true;	
			break;

		default:result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	@Override
	public void onBackPressed() 
	{
		// Goes back to the type details screen with the current, possibly changed, type and city,
		// the same way the header's back button does.
		super.onBackPressed();
		Intent aIntent = new Intent(mContext,ProTypeDetailsActivity.class);
		aIntent.putExtra("proType", proType);
		aIntent.putExtra("cityName", cityName);
		mContext.startActivity(aIntent);
		mActivity.finish();
	}
	/**
	 * Returns true when str equals any element.
	 */
	private boolean contains(ArrayList<String> list, String str) 
	{
		// Linear scan with equals; str must be non-null, which holds for the text read from the
		// box.
		boolean flag = false;
		for (int i = 0; i < list.size(); i++) 
		{
			if (str.equals(list.get(i))) 
			{
				flag = true;
				break;
			}
		}
		return flag;
	}
	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		switch (v.getId()) 
		{
		// Only hides the cancel text; the box and the results are left as they are.
		case R.id.id_tv_cancel:
			cancal.setVisibility(View.GONE);
			break;
		case R.id.id_search_ll_back:
			Intent aIntent = new Intent(mContext,ProTypeDetailsActivity.class);
			aIntent.putExtra("proType", proType);
			aIntent.putExtra("cityName", cityName);
			mContext.startActivity(aIntent);
			mActivity.finish();
			break;
		// showTypeWindow returns as soon as the popup is shown; the arrow icon switches to the
		// other drawable only when a type is picked.
		case R.id.id_search_rela_title:                 // 分类
			imgType.setImageResource(R.drawable.region_nor_2x);
			showTypeWindow(v);
			imgType.setImageResource(R.drawable.region_nor_2x);
			break;
		case R.id.id_search_rela_right:                 // 地区查询
			imgCity.setImageResource(R.drawable.region_nor_2x);
			showCityWindow(v);
			imgCity.setImageResource(R.drawable.region_nor_2x);
			break;
		case R.id.search_ll_search:
			cancal.setVisibility(View.GONE);
			// For example, a stored "SPCC" and a search for "Q195" save "SPCC,Q195". The duplicate
			// check uses list, which holds the current type's entries loaded by
			// refreshLiShiListView. readDataByKey must return non-null here, since equals is
			// called on its result.
			String searchStr = etSearch.getText().toString();
			switch (proType) 
			{
			case "冷轧":
				if (!contains(list, searchStr)) 
				{
					list.add(searchStr);
					String liShi = sdUtils.readDataByKey("history","冷轧");
					if (liShi.equals("")) 
					{
						liShi = searchStr;
					}else
					{
						liShi = liShi+","+searchStr;
					}
					sdUtils.saveDataToShared("history", "冷轧", liShi);
				}
				break;
			case "带钢":
				if (!contains(list, searchStr)) 
				{
					list.add(searchStr);
					String liShi = sdUtils.readDataByKey("history","带钢");
					if (liShi.equals("")) 
					{
						liShi = searchStr;
					}else
					{
						liShi = liShi+","+searchStr;
					}
					sdUtils.saveDataToShared("history", "带钢", liShi);
				}
				break;
			case "涂镀":
				if (!contains(list, searchStr)) 
				{
					list.add(searchStr);
					String liShi = sdUtils.readDataByKey("history","涂镀");
					if (liShi.equals("")) 
					{
						liShi = searchStr;
					}else
					{
						liShi = liShi+","+searchStr;
					}
					sdUtils.saveDataToShared("history", "涂镀", liShi);
				}
				break;
			case "热轧":
				if (!contains(list, searchStr)) 
				{
					list.add(searchStr);
					String liShi = sdUtils.readDataByKey("history","热轧");
					if (liShi.equals("")) 
					{
						liShi = searchStr;
					}else
					{
						liShi = liShi+","+searchStr;
					}
					
					sdUtils.saveDataToShared("history", "热轧", liShi);
				}
				break;
			case "线螺":
				if (!contains(list, searchStr)) 
				{
					list.add(searchStr);
					String liShi = sdUtils.readDataByKey("history","线螺");
					if (liShi.equals("")) 
					{
						liShi = searchStr;
					}else
					{
						liShi = liShi+","+searchStr;
					}
					sdUtils.saveDataToShared("history", "线螺", liShi);
				}
				break;

			}
			
			// Page "1" is always requested, and "全国" is sent as an empty city.
			if (cityName.equals("全国")) 
			{
				isNetConnection(typeUrl,VolleyUtil.getSearchParams(proType, "", searchStr, "1"));
			}else 
			{
				isNetConnection(typeUrl,VolleyUtil.getSearchParams(proType, cityName, searchStr, "1"));
			}
			break;
		case R.id.search_ll_cancal:
			// Clearing the text triggers the watcher, and then the button is set to GONE, which
			// takes it out of the layout rather than just hiding it.
			etSearch.setText("");
			delText.setVisibility(View.GONE);
			remenSearch.setVisibility(View.VISIBLE);
			lishiSearch.setVisibility(View.VISIBLE);
			refreshLiShiListView();
			searchResult.setVisibility(View.INVISIBLE);
			break;
		}
	}
	/**
	 * 方法描述：城市弹窗
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	private void showCityWindow(View parent) 
	{
		
		// The popup and its list are built on the first open, again after a type change and while
		// no city list has come (e.g. opened offline), and the city request for the type is sent
		// then. Other opens reuse the same view.
		if (cityPopupWindow == null || lvCityGroup.getAdapter() == null) 
		{
			LayoutInflater inflater = (LayoutInflater) mContext
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflate the view from a predefined XML layout
			
			cityGroupList = inflater.inflate(R.layout.popup_city_group_list, null);
			lvCityGroup = (ListView)cityGroupList.findViewById(R.id.popup_city_group_lv);
			
			// The request goes out before the popup is created, so the list is shown with whatever
			// has arrived when the popup opens.
			isNetConnection(cityUrl, VolleyUtil.getCityParams(proType));
			
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// The popup is a quarter of the screen wide; for example, 1080 px gives 270.
			int width = wm.getDefaultDisplay().getWidth()/4;
			cityPopupWindow = new PopupWindow(cityGroupList, width, LayoutParams.WRAP_CONTENT);
			
		}
		// These settings run on every open, whether the popup is new or reused.
		cityPopupWindow.setFocusable(true);
		cityPopupWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		cityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Centres the popup: on a 1080 px screen with a 270 px popup, the offset is 540 − 135 =
		// 405 from the anchor's left edge.
		WindowManager windowManager = (WindowManager) mContext.getSystemService(WINDOW_SERVICE);  
		@SuppressWarnings("deprecation")
		int xPos = windowManager.getDefaultDisplay().getWidth()/2-cityPopupWindow.getWidth()/2;
		cityPopupWindow.showAsDropDown(parent,xPos,0); 
		
		lvCityGroup.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{
				// Selecting a city clears the query and the results and returns to the tag and
				// history panels; it does not search.
				etSearch.setText("");
				cancal.setVisibility(View.VISIBLE);
				delText.setVisibility(View.INVISIBLE);
				tvCity.setText(cityData.get(arg2));
				cityName = cityData.get(arg2);
				remenSearch.setVisibility(View.VISIBLE);
				lishiSearch.setVisibility(View.VISIBLE);
				refreshLiShiListView();
				searchResult.setVisibility(View.GONE);
				if (cityPopupWindow != null) 
				{
					imgCity.setImageResource(R.drawable.nuregion_nor_2x);
					cityPopupWindow.dismiss();
				}
			}
		});
	}
	
	/**
	 * 方法描述：品种弹窗
	 */
	@SuppressWarnings("deprecation")
	private void showTypeWindow(View parent) 
	{
		// Built once and reused, because the type list comes from local data and needs no request;
		// typeData stays index-aligned with the rows.
		if (typePopupWindow == null) 
		{
			LayoutInflater inflater = (LayoutInflater) mContext
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflate the view from a predefined XML layout
			typeGroupList = inflater.inflate(R.layout.popup_type_group_list, null);
			lvTypeGroup   = (ListView)typeGroupList.findViewById(R.id.popup_type_lv);
			typeData = DemoDate.getTypeData();
			PopupTypeAdapter typeAdapter = new PopupTypeAdapter(mContext,typeData);
			lvTypeGroup.setAdapter(typeAdapter);
			
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			
				// The popup is two thirds of the screen wide, and the last argument makes it
				// focusable from creation.
				typePopupWindow = new PopupWindow(typeGroupList,width*2/3, LayoutParams.WRAP_CONTENT,true);
		}
		typePopupWindow.setFocusable(true);
		typePopupWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		typePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Shifts the popup left by a sixth of the screen width, for example −180 px on a 1080 px
		// screen.
		WindowManager windowManager = (WindowManager) mContext.getSystemService(WINDOW_SERVICE);  
		@SuppressWarnings("deprecation")
		int xPos = -windowManager.getDefaultDisplay().getWidth()/6;
		typePopupWindow.showAsDropDown(parent,xPos,0); 
		
		lvTypeGroup.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) 
			{
				Log.e("position", "-----"+arg2);
				// A type change resets the city to "全国" and drops the city popup, so the next city
				// open rebuilds it and requests the cities of the new type. It also reloads the
				// tags and the history.
				proType = typeData.get(arg2).getTypeName();
				tvProType.setText("示例商城-" + proType);
				tvCity.setText("全国");
				cityName = "全国";
				cityPopupWindow = null;
				initTag(proType);
				etSearch.setText("");
				cancal.setVisibility(View.VISIBLE);
				delText.setVisibility(View.INVISIBLE);
				remenSearch.setVisibility(View.VISIBLE);
				lishiSearch.setVisibility(View.VISIBLE);
				refreshLiShiListView();
				searchResult.setVisibility(View.GONE);
				if (typePopupWindow != null) 
				{
					imgType.setImageResource(R.drawable.nuregion_nor_2x); 
					typePopupWindow.dismiss();
				}
			}
		});
	}
}
