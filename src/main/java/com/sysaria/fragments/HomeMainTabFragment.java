/*
 * Home tab fragment: it shows a looping picture banner above a pull-to-refresh list, and taps on
 * either start other activities. Its state lives in static fields (view, context, activity, mData,
 * mXlistView, cycleViewPager, infos, views), so the static initXListView and initialize can fill
 * the UI without an instance. Those methods depend on onCreate having set context and activity.
 * Each onResume checks connectivity, then either requests banner pictures and list data through
 * VolleyNetWork or shows NoWifiDialog. When flag is "back", that load is skipped once and the host
 * is finished on attach.
 */
package com.sysaria.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sysaria.adapter.XListViewAdapter;
import com.sysaria.bean.ADInfo;
import com.sysaria.bean.ProBean;
import com.sysaria.cycleviewpager.CycleViewPager;
import com.sysaria.net.VolleyNetWork;
import com.sysaria.tewoodemo.AdvertisementActivity;
import com.sysaria.tewoodemo.ProTypeDetailsActivity;
import com.sysaria.tewoodemo.R;
import com.sysaria.tewoodemo.ResourceDetailsActivity;
import com.sysaria.tewoodemo.ShareActivity;
import com.sysaria.utils.NetworkConnectedUtils;
import com.sysaria.utils.SysariaUtils;
import com.sysaria.utils.ViewFactory;
import com.sysaria.views.NoWifiDialog;
import com.sysaria.views.XListView;
import com.sysaria.views.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class HomeMainTabFragment extends Fragment  implements OnClickListener,IXListViewListener{
	
	/**
	 * Kept static so a later onCreateView can detach the earlier view from its old parent, and so
	 * it can be returned unchanged when inflation throws.
	 */
	private static View view;
	/**
	 * Both context and activity are set from getActivity() in onCreate, so the static methods and
	 * the banner listener use the host of the most recently created instance.
	 */
	public static Context  context;
    public static String[] imgUrls;
    public static Activity activity;
    private LinearLayout lengzha,rezha,tudu,daigang,xianluo;
    /**
     * One ADInfo per entry of SysariaUtils.pics, rebuilt on each initialize call.
     */
    public static List<ADInfo> infos = new ArrayList<ADInfo>();
    public static CycleViewPager cycleViewPager;
    /**
     * Banner image views with a copy of the last picture in front and of the first at the end, so
     * the size is infos.size() + 2.
     */
    public static List<ImageView> views = new ArrayList<ImageView>();
    private ImageView share;
    public static XListView mXlistView;
    private Handler mHandler;
    /**
     * Rows for the list; null until assigned elsewhere, in which case initXListView sets no
     * adapter.
     */
    public static ArrayList<ProBean> mData;
    public static XListViewAdapter mXlListViewAdapter;
    /**
     * "back" makes onAttach finish the attaching activity and makes the next onResume skip
     * loading, resetting this to "normal".
     */
    public static String flag = "normal";
    private String url = "http://steel.example/trade-api/trade/mobile/offer/search";
    private String getPicUrl = SysariaUtils.appUrl+"app/service/rotation";
    private String getPicFlag = "getPic";
    private NoWifiDialog noWifiDialog;
    /**
     * Created in onCreate; onStop cancels every request in it and onDestroy stops it.
     */
    RequestQueue requestQueue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("onCreateView", "onCreateView");
		// A view from an earlier creation may still have a parent, and Android refuses to add a
		// view that already has one, so it is detached first.
		if (view != null) {
		    ViewGroup parent = (ViewGroup) view.getParent();
		    if (parent != null) {
		        parent.removeView(view);
		    }
		}
			try {
				view = inflater.inflate(R.layout.home_tab, container, false);
			    // Looked up in the activity's framework FragmentManager rather than this support
			    // fragment's; if not found it is null and initialize shows a toast instead of
			    // configuring the banner.
			    cycleViewPager = (CycleViewPager) activity.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager);
			    mXlistView = (XListView) view.findViewById(R.id.xListView);
			    //上拉设置为false 避免 无数据情况下的滑动
			    mXlistView.setPullLoadEnable(false);
			    // This fragment receives the refresh and load-more callbacks of the list.
			    mXlistView.setXListViewListener(this);
			    
			    lengzha = (LinearLayout) view.findViewById(R.id.lengzha);
			    rezha = (LinearLayout) view.findViewById(R.id.rezha);
			    tudu = (LinearLayout) view.findViewById(R.id.tudu);
			    daigang = (LinearLayout) view.findViewById(R.id.daigang);
			    xianluo = (LinearLayout) view.findViewById(R.id.xianluo);
			    share = (ImageView)view.findViewById(R.id.id_img_title_share);
			    
			    lengzha.setOnClickListener(this);
			    rezha.setOnClickListener(this);
			    tudu.setOnClickListener(this);
			    daigang.setOnClickListener(this);
			    xianluo.setOnClickListener(this);
			    share.setOnClickListener(this);
			    
			    // onRefresh and onLoadMore post to this handler, so they rely on onCreateView
			    // having run.
			    mHandler = new Handler();
			} catch (InflateException e) {
			    /* inflation failed, return the previous view as it is */
			}

	    return view;
	}
	
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	Log.e("onAttach","onAttach");
		Log.e("flag","--------"+flag);
        // With flag "back" the host is finished as soon as the fragment attaches; the flag is
        // reset only in onResume.
        if (flag.equals("back")) {
			activity.finish();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context  = getActivity();
        activity = getActivity();
        // Per-instance queue, separate from the one VolleyNetWork manages.
        requestQueue = Volley.newRequestQueue(activity);
        Log.e("onCreate","onCreate");
    }
    
    /**
     * Connected: the banner is built from cached SysariaUtils.pics (then ImageLoader is
     * configured) or, when none are cached, pictures are requested; list data is requested in both
     * cases. Not connected: NoWifiDialog is shown without a title bar.
     */
    private void isNetConnection() {
		NetworkConnectedUtils conn = new NetworkConnectedUtils(context);
		boolean wifi = conn.isNetworkConnected();
		if (wifi) {
			views.clear();
			if (SysariaUtils.pics.size() == 0) {
				VolleyNetWork.volleyGetPic(context, getPicUrl, getPicFlag);
			}else {
				initialize();
				configImageLoader();
			}
			VolleyNetWork.volleyGetMainData(context, url);
		}else {
			NoWifiDialog.FLAG = "MainActivity";
			noWifiDialog = new NoWifiDialog(context);
			noWifiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			noWifiDialog.show();
		}
	}

    @Override
    public void onStop() {
    	super.onStop();
    	// Shuts VolleyNetWork's queue and then cancels everything in this fragment's queue; the
    	// filter returns true, so it matches every request.
    	VolleyNetWork.closeRequestQueue();
		//取消所有请求
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
		// Example: flag "back" gives no loading on this resume and sets "normal", so the following
		// resume runs isNetConnection again.
		if (flag.equals("back")) {
	    	flag = "normal";

		}else {
			isNetConnection();
		}
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	//停止本页的请求队列及其线程
    	requestQueue.stop();
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    }
    
    /**
     * Binds mData to a new adapter only when it is non-null, but sets the row click handler in
     * every case.
     */
    public static void initXListView() {
    	Log.e("initXlistView","initXlistView");
    	if (mData != null ) {
            mXlListViewAdapter = new XListViewAdapter(context, mData);
            mXlistView.setAdapter(mXlListViewAdapter);
		}

        mXlistView.setOnItemClickListener(new OnItemClickListener() {

	        @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                    int position, long id) {
                Intent aIntent = new Intent(activity, ResourceDetailsActivity.class);
				aIntent.putExtra("activity", "MainActivity");
				//传递对象
				aIntent.putExtra("proBean", mData.get(position-1));
                context.startActivity(aIntent);
                // The host is finished after the details screen is started.
                activity.finish();
            }
        }); 
    }
    
    private void onLoad() {
    	//后台数据加载完成后调用 隐藏刷新 和加载控件
    	mXlistView.stopRefresh();
    	mXlistView.stopLoadMore();
    	// The refresh label is fixed text rather than a measured time.
    	mXlistView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // After a 1000 ms delay the old rows are cleared and the adapter notified, then loading
        // restarts; onLoad hides the header right after the requests are issued, not when their
        // responses arrive.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新数据 因为数据重复刷新要调用clear() 清空数据，并通知列表；还没有数据时不用清空
            	if (mData != null) {
            		mData.clear();
            		if (mXlListViewAdapter != null) {
            			mXlListViewAdapter.notifyDataSetChanged();
            		}
            	}
            	isNetConnection();
            	
            	//刷新完成后调用
            	onLoad();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // No data is fetched here; after one second only the footer is hidden.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	//加载完更多数据后调用
            	onLoad();
            }
        }, 1000);
    }
    
    /**
     * Builds the banner from SysariaUtils.pics. Example: pics A, B, C give infos [A, B, C] and
     * views [C, A, B, C, A], so the pager has a neighbour on each side to wrap to. It needs at
     * least one picture, since infos.get(infos.size() - 1) on an empty list throws;
     * isNetConnection calls it only when the size is not zero.
     */
    public static void initialize() {
    	infos.clear();

        for (int i = 0; i < SysariaUtils.pics.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(SysariaUtils.pics.get(i).getImageUrl());
            infos.add(info);
        }
        //将最后一个ImageView添加进来
        views.clear();
        // Prepends a copy of the last picture.
        views.add(ViewFactory.getImageView(context, infos.get(infos.size() - 1).getUrl()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(context, infos.get(i).getUrl()));
        }
        //将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(context, infos.get(0).getUrl()));

        // Every setting call is skipped when the banner fragment was not found.
        if (cycleViewPager != null) {
    		  // 在加载数据前设置是否循环
            cycleViewPager.setCycle(true);
            // 设置轮播
            cycleViewPager.setData(views, infos, mAdCycleViewListener);
            //设置轮播效果
            cycleViewPager.setWheel(true);

            // 设置轮播时间
            cycleViewPager.setTime(2000);
            //设置圆点指示图标组居中显示
            cycleViewPager.setIndicatorCenter();
		}else {
			Toast.makeText(context, "加载图片失败", Toast.LENGTH_LONG).show();
		}

    }
    
    /**
     * Acts only while the banner is cycling. pics is indexed with position - 1, so position 1 maps
     * to the first picture. A link equal to one of two product-type strings opens
     * ProTypeDetailsActivity with that type and keeps the host. Any other link goes to
     * AdvertisementActivity as the "url" extra, and the host is finished.
     */
    private static CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
            	//点击展示的图片轮播
            	String url = SysariaUtils.pics.get(position-1).getLinkUrl();
            	Intent aIntent = new Intent(activity, ProTypeDetailsActivity.class);
				aIntent.putExtra("cityName", "全国");
				if (url.equals("带钢")) {
					aIntent.putExtra("proType", "带钢");
					context.startActivity(aIntent);
				}else if (url.equals("冷轧")) {
					aIntent.putExtra("proType", "冷轧");
					context.startActivity(aIntent);
				}else {
					Intent mainIntent = new Intent(activity, AdvertisementActivity.class);
					mainIntent.putExtra("url", url);
		            activity.startActivity(mainIntent);
		            activity.finish();
				}
	        }

        }
    };
    
    /**
     * Images show stub, empty-URI and error drawables, and are cached in memory and on disk.
     * Loader threads run at NORM_PRIORITY - 2, that is 3. LIFO order loads the most recently
     * requested images first, and disk files are named by MD5. Only one size of each image is kept
     * in memory.
     */
    public static void configImageLoader() {
		// 初始化ImageLoader
		DisplayImageOptions options=new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_stub).showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_error).cacheInMemory(true)
				.cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY-2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}
	
	@Override
	public void onClick(View v) {
		// Built before the switch and shared by the five product cases, each of which adds its own
		// proType, starts it and finishes the host.
		Intent aIntent = new Intent(activity, ProTypeDetailsActivity.class);
		aIntent.putExtra("cityName", "全国");
		switch (v.getId()) {
		// The share icon opens ShareActivity instead and also finishes the host; ids not listed do
		// nothing.
		case R.id.id_img_title_share:
			Intent shareIntent = new Intent(activity,ShareActivity.class);
			context.startActivity(shareIntent);
			activity.finish();
			break;

		case R.id.lengzha:
			aIntent.putExtra("proType", "冷轧");
			context.startActivity(aIntent);
			activity.finish();
			break;

		case R.id.rezha:
			aIntent.putExtra("proType", "热轧");
			context.startActivity(aIntent);
			activity.finish();
			break;

		case R.id.tudu:
			aIntent.putExtra("proType", "涂镀");
			context.startActivity(aIntent);
			activity.finish();
			break;

		case R.id.daigang:
			aIntent.putExtra("proType", "带钢");
			context.startActivity(aIntent);
			activity.finish();
			break;

		case R.id.xianluo:
			aIntent.putExtra("proType", "线螺");
			context.startActivity(aIntent);
			activity.finish();
			break;
		
		default:
			break;
		}
		
	}
}
