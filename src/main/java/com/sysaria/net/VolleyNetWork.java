/*
 * Static helpers send the app's HTTP requests through Volley and write the parsed results straight
 * into static fields and static methods of activities and fragments. GET calls go through
 * VolleyRequest.RequestJsonGet with an anonymous VolleyJsonInterface, whose onMySuccess and
 * onMyError callbacks parse the JSON with JsonToBean. POST calls build a JsonObjectRequest
 * directly and add it either to the application-wide queue or to this class's own requestQueue.
 * All calls share one static loadingDialog: creatLoadingDialog replaces whatever dialog is held,
 * and dismissLoadingDialog closes it and clears the field. The target screens' static views and
 * lists must already exist when a response arrives, and methods that cast the context to Activity
 * need an Activity.
 */
package com.sysaria.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.sysaria.adapter.JiCaiXListViewAdapter;
import com.sysaria.adapter.PopupCityAdapter;
import com.sysaria.analyze.JsonToBean;
import com.sysaria.application.SysariaApplication;
import com.sysaria.bean.JiCaiBean;
import com.sysaria.bean.MsgCenterBean;
import com.sysaria.bean.ProBean;
import com.sysaria.fragments.HomeMainTabFragment;
import com.sysaria.tewoodemo.InformationCentreActivity;
import com.sysaria.tewoodemo.MainActivity;
import com.sysaria.tewoodemo.ModifyInformationActivity;
import com.sysaria.tewoodemo.MyOrderActivity;
import com.sysaria.tewoodemo.ProTypeDetailsActivity;
import com.sysaria.tewoodemo.R;
import com.sysaria.tewoodemo.RegisterActivity;
import com.sysaria.tewoodemo.RegisterNextActivity;
import com.sysaria.tewoodemo.ResourceDetailsActivity;
import com.sysaria.tewoodemo.SearchActivity;
import com.sysaria.tewoodemo.TewoojicaiActivity;
import com.sysaria.utils.SDcardUtils;
import com.sysaria.utils.SysariaUtils;
import com.sysaria.utils.UpdateManager;
import com.sysaria.views.LoginFailureDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyNetWork {

	/**
	 * Default loading text, passed to creatLoadingDialog by every method here that shows a dialog.
	 */
	private static String msg = "正在加载数据，请稍后...";

	/**
	 * Read only by checkUpdate, to choose between the update prompt without a cancel button (true)
	 * and the one that also offers cancel (false).
	 */
	public static boolean isUpdate = false;
	/**
	 * One dialog shared by all requests: a newer request's dialog replaces the older one, and
	 * whichever callback finishes first dismisses it and sets the field to null.
	 */
	public static Dialog loadingDialog;
	
	/**
	 * Cancels any dialog still held, builds a new one through SysariaUtils.createLoadingDialog
	 * with the given text, and shows it. Because the old one is cancelled first, overlapping
	 * requests leave only the latest dialog on screen.
	 */
	private static void creatLoadingDialog(Context mContext , String msg){
		if (loadingDialog != null){
			loadingDialog.cancel();
			loadingDialog = null;
		}
		
		if (mContext != null && loadingDialog == null){
			loadingDialog = SysariaUtils.createLoadingDialog(mContext, msg);
		}

		if ( !loadingDialog.isShowing() ){
			loadingDialog.show();
		}
		
	}
	
	/**
	 * Dismisses and cancels only a dialog that is showing, but clears the field in every case, so
	 * the next creatLoadingDialog starts fresh. With no dialog held it does nothing.
	 */
	static void dismissLoadingDialog(){
		if (loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog.cancel();	
		}
		loadingDialog = null;
	}

	/**
	 * 校验验证码
	 * @param mContext
	 * @param phone 手机号
	 * @param code 验证码
	 */
	public static void getVerificationCodeRequest(final Context mContext, final String phone , final String code){
		creatLoadingDialog(mContext , msg);

		// Phone and code are appended as path segments, e.g. appUrl +
		// "sms/check_code/<phone>/<code>".
		VolleyRequest.RequestJsonGet(mContext, SysariaUtils.appUrl+"sms/check_code/"+phone+"/"+code, "register",
				new VolleyJsonInterface(mContext,
						VolleyJsonInterface.mListener,
						VolleyJsonInterface.mErrorListener
				) {
			
			@Override
			public void onMySuccess(JSONObject result){
				Log.e("url", "check_code"+phone);
				Log.e("result", "-----"+result.toString());
				// Only the exact text "success" counts as a pass; any other message from the
				// server is shown to the user as a toast.
				String msg = JsonToBean.JsonToMessage(result);
				if (msg.equals("success")){
					// Opens the next registration step and finishes the current screen, so
					// mContext must be an Activity.
					Intent nextIntent = new Intent(mContext , RegisterNextActivity.class);
					mContext.startActivity(nextIntent);
					((Activity) mContext).finish();
				}else{
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				}
				// Runs after either branch, so the dialog closes whether the code was accepted or
				// not.
				dismissLoadingDialog();
			}

			@Override
			public void onMyError(VolleyError error) { dismissLoadingDialog(); }
		});
	}

	public static void registerRequest(final Context mContext,String phone){

		creatLoadingDialog(mContext , msg);

		// Asks the server to send an SMS code to phone; the request tag "register" is the same one
		// the code check uses.
		VolleyRequest.RequestJsonGet(mContext, SysariaUtils.appUrl+"sms/register/"+phone, "register",
				new VolleyJsonInterface(mContext,
				VolleyJsonInterface.mListener,
				VolleyJsonInterface.mErrorListener
						) {

					@Override
					public void onMySuccess(JSONObject result){
						Log.e("获取验证码", "获取验证码");
						Log.e("result", "----"+result);
							String msg = JsonToBean.JsonToMessage(result);
							if (!msg.equals("success")) {
								// The server's daily send-limit message is replaced by a prompt
								// saying the limit of five is reached and to register again
								// tomorrow; every other failure text is shown unchanged.
								if (msg.equals("验证码超出同模板同号码天发送上限")) {
									msg = "已达五次上限，请明日再注册";
								}
								Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
							}else {
								// On success the static getVerification button in RegisterActivity
								// is restyled and disabled and RegisterActivity's countdown
								// starts, so that screen's static views must exist when the
								// response arrives.
								RegisterActivity.getVerification.setBackgroundResource(R.drawable.validate_corners_bg);
								RegisterActivity.getVerification.setEnabled(false);
								RegisterActivity.startTimer();
							}
						dismissLoadingDialog();
					}

					@Override
					public void onMyError(VolleyError error) { dismissLoadingDialog(); }
				});
	}

	/**
	 * 自动登陆
	 * @param mContext
	 * @param userName 用户名
	 * @param passWord 密码
	 */
	public static void autoLoginRequest(final Context mContext ,final String userName,final String passWord){

		// Login runs silently, without a loading dialog; username and password are passed through
		// Uri.encode so characters such as & or = cannot break the query string.
		VolleyRequest.RequestJsonGet(mContext, SysariaUtils.appUrl+"app/service/login?"+"username="+Uri.encode(userName)+"&password="+Uri.encode(passWord), "login",
				new VolleyJsonInterface(mContext,
						VolleyJsonInterface.mListener,
						VolleyJsonInterface.mErrorListener
				) {

			@Override
			public void onMySuccess(JSONObject result){
				Log.e("自动登陆", "==========自动登陆");
				Log.e("result", "--------"+result.toString());
				// A non-null bean becomes the global SysariaUtils.user; a null result is treated
				// as an unknown user and only logged.
				SysariaUtils.user = JsonToBean.JsonToUserBean(result);
				if (SysariaUtils.user != null) {
					// Stores the login flag, user name and password under the "saveUserName"
					// store, using the same keys as the other two login methods.
					SDcardUtils ss = new SDcardUtils(mContext);
					ss.saveDataToShared("saveUserName", "isLogin", "true");
					ss.saveDataToShared("saveUserName" ,"userName", userName );
					ss.saveDataToShared("saveUserName" , "psd", passWord);
					// “我的”页在应答前已显示“点此登录”，登录后改为用户名
					TextView name = (TextView) ((Activity) mContext).findViewById(R.id.id_tv_user_name);
					// findViewById returns null when the current Activity has no such view, so the
					// guard skips the rename on other screens.
					if (name != null) name.setText(SysariaUtils.user.getNickname());
				}else{
					Log.e("没有此用户", "没有此用户");
					}
				}

			// Errors are ignored; SysariaUtils.user keeps whatever value it had.
			@Override
			public void onMyError(VolleyError error) {}
		});

	}

	/**
	 * Sends the same login request as autoLoginRequest. On success it opens MainActivity with
	 * extra page=3 and finishes the caller; a null user or an error leaves the current screen
	 * unchanged.
	 */
	public static void RegisterAutoLoginRequest(final Context mContext ,final String userName,final String passWord){

		VolleyRequest.RequestJsonGet(mContext, SysariaUtils.appUrl+"app/service/login?"+"username="+Uri.encode(userName)+"&password="+Uri.encode(passWord), "login",
				new VolleyJsonInterface(mContext,
						VolleyJsonInterface.mListener,
						VolleyJsonInterface.mErrorListener
				) {

			@Override
			public void onMySuccess(JSONObject result){
				Log.e("注册后自动登陆", "==========注册后自动登陆");
				Log.e("result", "--------"+result.toString());
				SysariaUtils.user = JsonToBean.JsonToUserBean(result);
				if (SysariaUtils.user != null) {
					SDcardUtils ss = new SDcardUtils(mContext);
					ss.saveDataToShared("saveUserName", "isLogin", "true");
					ss.saveDataToShared("saveUserName" ,"userName", userName );
					ss.saveDataToShared("saveUserName" , "psd", passWord);
					Intent aIntent = new Intent(mContext , MainActivity.class);
					aIntent.putExtra("page" ,3);
					mContext.startActivity(aIntent);
					((Activity) mContext).finish();
				}

			}

			@Override
			public void onMyError(VolleyError error) {}
		});
	}

	/**
	 * 获取版本升级信息
	 * @param mContext
	 */
	public static void checkUpdate(final Context mContext) {

		creatLoadingDialog(mContext, msg);

		String url = SysariaUtils.appUrl + "app/service/get_version/android";

		VolleyRequest.RequestJsonGet(mContext, url, "update",
				new VolleyJsonInterface(mContext,
						VolleyJsonInterface.mListener,
						VolleyJsonInterface.mErrorListener
				) {

			@Override
			public void onMySuccess(JSONObject result){
				Log.e("result", "---"+result);
				// JsonToUpdate yields the server's version as text; null, an empty string and the
				// literal "null" all mean no update is offered.
				String newVersion = JsonToBean.JsonToUpdate(result);
				// Closed before any toast or alert, so those never appear on top of the loading
				// dialog.
				dismissLoadingDialog();
				// Local version code, compared below with the server value as floats.
				int s = UpdateManager.getVersionVode(mContext);
				if (newVersion == null || newVersion.equals("") || newVersion.equals("null")){
					Toast.makeText(mContext,
							"当前已是最新版本，无需更新...", Toast.LENGTH_SHORT).show();
				}else{
					// The server value must parse as a number. For example, server "12" becomes
					// 12.0 and local code 11 becomes 11.0, so an update is offered; a server value
					// of 11 or lower leads to the toast instead.
					float fnewVersion = Float.valueOf( newVersion );
					float appVersion = Float.valueOf( s) ;
					if ( fnewVersion > appVersion ){
						// With isUpdate set, the prompt cannot be cancelled and has only the
						// update button, so the user must press it to close the dialog.
						if (isUpdate){
							AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
							builder.setMessage("有新版本啦"  );
							builder.setTitle("提示");
							builder.setCancelable(false);
							builder.setPositiveButton("立即更新", 
									new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									// Opens a fixed download page with ACTION_VIEW, letting the
									// system pick the app that handles the link.
									Uri uri = Uri
											.parse("http://zhushou.360.cn/detail/index/soft_id/3225124");
									Intent it = new Intent(Intent.ACTION_VIEW, uri);
									mContext.startActivity(it);
								}
							});
							builder.create().show();
						}else{
							// Same prompt, except it also offers a cancel button, so the user may
							// skip the update.
							final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
							builder.setMessage("已有最新版本啦"  );
							builder.setTitle("提示");
							builder.setCancelable(false);
							builder.setPositiveButton("立即更新", 
									new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									Uri uri = Uri
											.parse("http://zhushou.360.cn/detail/index/soft_id/3225124");
									Intent it = new Intent(Intent.ACTION_VIEW, uri);
									mContext.startActivity(it);
								}
							});

							// Pressing cancel closes the prompt, because AlertDialog buttons
							// dismiss their dialog after the click.
							builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									builder.create().dismiss();
								}
							});
							builder.create().show();
						}
					}
					else {
						Toast.makeText(mContext,
								"当前已是最新版本，无需更新...", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onMyError(VolleyError error) { dismissLoadingDialog(); }
		});
	}

	/**
	 * 登陆请求
	 * @param mContext
	 * @param userName 登陆用户的用户名
	 * @param passWord 登陆用户的密码
	 */
	public static void loginRequest(final Context mContext ,final String userName,final String passWord) {

		creatLoadingDialog(mContext, msg);
		
		// Same encoded login request as the automatic variants, but shown with a loading dialog
		// and followed by navigation or a failure dialog.
		VolleyRequest.RequestJsonGet(mContext, SysariaUtils.appUrl+"app/service/login?"+"username="+Uri.encode(userName)+"&password="+Uri.encode(passWord), "login",
				new VolleyJsonInterface(mContext,
						VolleyJsonInterface.mListener,
						VolleyJsonInterface.mErrorListener
						) {

					@Override
					public void onMySuccess(JSONObject result){
						Log.e("登陆", "-------登陆");
						Log.e("result", "-------"+result);
						SysariaUtils.user = JsonToBean.JsonToUserBean(result);
						// Dismissed before either navigation or the failure dialog, so neither is
						// covered by the loading dialog.
						dismissLoadingDialog();
						if (SysariaUtils.user != null) {
							SDcardUtils ss = new SDcardUtils(mContext);
							ss.saveDataToShared("saveUserName", "isLogin", "true");
							ss.saveDataToShared("saveUserName" ,"userName", userName );
							ss.saveDataToShared("saveUserName" , "psd", passWord);
							// Successful manual login opens MainActivity with extra page=2, while
							// login after registration uses page=3.
							Intent aIntent = new Intent( mContext , MainActivity.class);
							aIntent.putExtra("page" , 2);
							mContext.startActivity(aIntent);
							((Activity) mContext).finish();
						}else{
							LoginFailureDialog failureDialog = new LoginFailureDialog( mContext );
							// Called before show(), because window features must be requested
							// before the dialog's content is created.
							failureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							failureDialog.show();
						}
					}

					@Override
					public void onMyError(VolleyError error) { dismissLoadingDialog(); }
				});
	}

	/**
	 * 获取个人信息
	 * @param mContext
	 * @param url 请求链接
	 */
	public static void getModifyInfor(final Context mContext,final String url){
		creatLoadingDialog(mContext, msg);
		// The path is built from SysariaUtils.user.getUserId(), so a user must be logged in before
		// this is called.
		VolleyRequest.RequestJsonGet(mContext, SysariaUtils.appUrl +"app/service/cominfo/"+SysariaUtils.user.getUserId(),"getModifyInfor",
				new VolleyJsonInterface(mContext,
						VolleyJsonInterface.mListener,
						VolleyJsonInterface.mErrorListener
						) {

					@Override
					public void onMySuccess(JSONObject result){
						// The parsed profile is kept in ModifyInformationActivity.user. Its fields
						// are then copied one by one into the existing global user object, so
						// every holder of SysariaUtils.user sees the new values, and reInitView
						// redraws the screen.
						ModifyInformationActivity.user = JsonToBean.JsonToUserBeanMsg(result);
						dismissLoadingDialog();
						// A null parse result changes nothing beyond closing the dialog.
						if( ModifyInformationActivity.user != null ){
							SysariaUtils.user.setUserId(ModifyInformationActivity.user.getUserId());
							SysariaUtils.user.setNickname(ModifyInformationActivity.user.getNickname());
							SysariaUtils.user.setUserName(ModifyInformationActivity.user.getUserName());
							SysariaUtils.user.setDistrict(ModifyInformationActivity.user.getDistrict());
							SysariaUtils.user.setShortname(ModifyInformationActivity.user.getShortname());
							SysariaUtils.user.setMobile(ModifyInformationActivity.user.getMobile());
							SysariaUtils.user.setVariety_buy(ModifyInformationActivity.user.getVariety_buy());
							SysariaUtils.user.setVariety_sell(ModifyInformationActivity.user.getVariety_sell());

							ModifyInformationActivity.reInitView();
						}
					}

					@Override
					public void onMyError(VolleyError error) { dismissLoadingDialog(); }
				});
	}


	/** 获取轮播图片信息
	 * @param mContext
	 * @param url 请求链接
	 * @param flag 标记是banner轮播图片还是 上方广告图片
	 */
	public static void volleyGetPic(final Context mContext ,  final String url , final String flag) {
		// flag goes to RequestJsonGet as the third argument, the slot the other calls fill with
		// fixed names such as "login" or "jicai".
		VolleyRequest.RequestJsonGet(mContext, url, flag, 
				new VolleyJsonInterface(mContext,
						VolleyJsonInterface.mListener,
						VolleyJsonInterface.mErrorListener
						) {

					@Override
					public void onMySuccess(JSONObject result) {
						// Replaces the global picture list, then HomeMainTabFragment's static
						// initialize and configImageLoader run in that order.
						SysariaUtils.pics = JsonToBean.JsonToAdBean(result);
						HomeMainTabFragment.initialize();
						HomeMainTabFragment.configImageLoader();
					}

					@Override
					public void onMyError(VolleyError error) {
						// Appending "" turns a null message into the text "null", so Log.e always
						// gets a string.
						Log.e("error is :" , error.getMessage()+"" );
					}
				});
	}

	/**
	 * @param mContext
	 * @param url 请求链接
	 * @param flag 标识刷新还是加载更多
	 */
	public static void getMsgCenterData(final Context mContext , final String url , final String flag) {
		creatLoadingDialog(mContext, msg);
		VolleyRequest.RequestJsonGet(mContext, url, "msgCenter", 
				new VolleyJsonInterface(mContext,
						VolleyJsonInterface.mListener,
						VolleyJsonInterface.mErrorListener
						) {

					@Override
					public void onMySuccess(JSONObject result) {
						// "refresh" replaces the list and "loadmore" appends to it. For example, a
						// refresh returning 10 items leaves 10, and a following load-more with 10
						// more leaves 20. Any other flag leaves the list as it is but still
						// rebuilds the view.
						if (flag.equals("refresh")){
							InformationCentreActivity.data = JsonToBean.JsonToMsgBean(result);
						}else if (flag.equals("loadmore")){
							ArrayList<MsgCenterBean> data = JsonToBean.JsonToMsgBean(result);
							// Load-more needs data to be non-null already, normally from an
							// earlier refresh.
							InformationCentreActivity.data.addAll(data);
						}
						InformationCentreActivity.initXlistView();
						dismissLoadingDialog();
					}

					@Override
					public void onMyError(VolleyError error) {
						Log.e("error is :" , "--------"+error.getMessage() );
						// Closes the dialog on failure too, so a failed page never leaves it on
						// screen.
						dismissLoadingDialog();
					}
				});
	}

	/**
	 * 货源请求数据
	 * @param mContext
	 * @param url 货源页面请求链接
	 */
	public static void volleyGetMainData(final Context mContext, final String url) {

		// 货源页面的请求队列只建一次，页面停止时由 closeRequestQueue 取消其请求
		if (requestQueue == null) requestQueue = Volley.newRequestQueue(mContext.getApplicationContext());

		// These pairs become the JSON body sent by the JsonObjectRequest below.
		Map<String , String> params = new HashMap<String, String>();
		params.put("mallType", "1");
		params.put("searchWaitFlag", "0");

		JSONObject jsonObject = new JSONObject(params);

		JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
				Method.POST, url, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// The dialog is created inside the response callback and closed at its
						// end, so it shows only while the response is parsed on the main thread.
						creatLoadingDialog(mContext, msg);
						HomeMainTabFragment.mData = JsonToBean.JsonToProBean(response);
						// An empty result hides the list view; otherwise the view is shown and
						// rebuilt from mData.
						if (HomeMainTabFragment.mData.size() == 0){
							HomeMainTabFragment.mXlistView.setVisibility(View.GONE);
						}else{
							HomeMainTabFragment.mXlistView.setVisibility(View.VISIBLE);
							HomeMainTabFragment.initXListView();
						}
						dismissLoadingDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Only logged; the list keeps its previous contents.
						Log.e("error", error.getMessage(), error);
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("mallType", "1");
				params.put("searchWaitFlag", "0");
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();

				return headers;
			}
		};
		// 10 s initial timeout with up to 2 retries; a backoff multiplier of 1.0 doubles the
		// timeout on each retry, giving 10 s, 20 s and then 40 s.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 2, 1.0f));
		// Uses this class's own queue, so closeRequestQueue can cancel these requests.
		requestQueue.add(jsonRequest);
	}

	/**
	 * 我的订单数据请求
	 * @param mContext
	 * @param url 我的订单数据请求连接
	 */
	public static void getMyOrderData(final Context mContext, final String url) {

		// Uses the application-wide queue, which closeRequestQueue does not touch.
		RequestQueue requestQueue = SysariaApplication.getHttpQueues();

		Map<String , String> params = new HashMap<String, String>();
		params.put("pageFlg", "1");
		params.put("pageIndex", "1");
		params.put("pageSize", "10");
		// Taken from the logged-in user, so SysariaUtils.user must be non-null before this is
		// called.
		params.put("memID", SysariaUtils.user.getUserName() );

		JSONObject jsonObject = new JSONObject(params);

		JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
				Method.POST, url, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						creatLoadingDialog(mContext, msg);
						// Results are appended to MyOrderActivity.data rather than replacing it;
						// initListView then redraws from the whole list.
						MyOrderActivity.data.addAll(JsonToBean.JsonToMyOrderBeanData(response));
						MyOrderActivity.initListView();
						dismissLoadingDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("error", error.getMessage(), error);
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("pageFlg", "1");
				params.put("pageIndex", "1");
				params.put("pageSize", "10");
				params.put("memID", "member01");
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();

				return headers;
			}
		};
		// No retry policy is set here, so Volley's default policy applies.
		requestQueue.add(jsonRequest);
	}
	
	/**
	 * 货源详情页面数据请求
	 * @param mContext
	 * @param url 货源详情页面请求链接
	 */
	public static void getResourceDetailsData(final Context mContext, final String url) {

		RequestQueue requestQueue = SysariaApplication.getHttpQueues();

		Map<String , String> params = new HashMap<String, String>();
		// ResourceDetailsActivity.mProBean must already be set, since its merge mark selects the
		// child records.
		params.put("mergeMark", ResourceDetailsActivity.mProBean.getMergeMark() );
		params.put("pageIndex", "1");
		params.put("rows", "10000");
		params.put("searchWaitFlag", "0");

		JSONObject jsonObject = new JSONObject(params);

		JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
				Method.POST, url, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						creatLoadingDialog(mContext, msg);
						// Replaces the child list on each response instead of appending to it.
						ResourceDetailsActivity.childData = JsonToBean.JsonToProChildData(response);
						ResourceDetailsActivity.initListView();
						dismissLoadingDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("error", error.getMessage(), error);
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("mergeMark", ResourceDetailsActivity.mProBean.getMergeMark() );
				params.put("pageIndex", "1");
				params.put("rows", "10");
				params.put("searchWaitFlag", "0");
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();

				return headers;
			}
		};
		// Same policy as the other POST calls here: 10 s, 20 s and 40 s attempts.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 2, 1.0f));
		requestQueue.add(jsonRequest);
	}

	/**
	 * 集采页面数据请求
	 * @param mContext
	 * @param url 请求链接
	 * @param flag 标识刷新还是加载更多
	 */
	public static void getJiCaiData(final Context mContext , final String flag, final String url) {
		Log.e("url", "-------"+url);
		// The parameters run flag first, then url, unlike getMsgCenterData, which takes url before
		// flag.
		VolleyRequest.RequestJsonGet(mContext, url,"jicai", 
				new VolleyJsonInterface(mContext,
						VolleyJsonInterface.mListener,
						VolleyJsonInterface.mErrorListener
		 
						) {

					@Override
					public void onMySuccess(JSONObject result) {
						creatLoadingDialog(mContext, VolleyNetWork.msg);
						Log.e("flag", "---"+flag);
						// "more" appends to the current list; any other flag clears the old list
						// and replaces it with the parsed one.
						if (flag.equals("more")) {
							ArrayList<JiCaiBean> jicai = JsonToBean.JsonToJiCaiBean(result);
							TewoojicaiActivity.data.addAll(jicai);
						}else{
							TewoojicaiActivity.data.clear();
							TewoojicaiActivity.data = JsonToBean.JsonToJiCaiBean(result);
						}
						Log.e("data", "--------"+TewoojicaiActivity.data.size());
						// A non-empty list gets a new adapter; an empty one hides the list and
						// shows a toast. In that case the adapter set below is whatever mAdapter
						// already held.
						if (TewoojicaiActivity.data.size() != 0) {
							TewoojicaiActivity.xListView.setVisibility(View.VISIBLE);
							TewoojicaiActivity.mAdapter = new JiCaiXListViewAdapter(mContext,TewoojicaiActivity.data);
						}else{
							TewoojicaiActivity.xListView.setVisibility(View.INVISIBLE);
							Toast.makeText(mContext, "对不起，暂无您要找的集采信息...", Toast.LENGTH_SHORT).show();
						}

						TewoojicaiActivity.xListView.setAdapter(TewoojicaiActivity.mAdapter);
						dismissLoadingDialog();
					}

					@Override
					public void onMyError(VolleyError error) {
						// Only logged; no dialog was created before the response, so there is
						// nothing to dismiss.
						Log.e("error is :" , "--------"+error.getMessage() );
					}
				});

	}

	/**
	 * 不同类型产品数据请求 Volley
	 * @param mContext
	 * @param url 不同类型商品数据请求链接
	 * @param params 不同类型商品数据请求携带参数
	 */
	public static void getProTypeDetailsData(final Context mContext, final String url, JSONObject params) {

		RequestQueue requestQueue = SysariaApplication.getHttpQueues();
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, params,new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				// The response is routed by comparing url with ProTypeDetailsActivity.typeUrl or
				// cityUrl; any other url is ignored.
				if ( url.equals(ProTypeDetailsActivity.typeUrl)) {

					creatLoadingDialog(mContext, msg);
					ArrayList<ProBean> newData = JsonToBean.JsonToProBean(jsonObject);
					// isLoadMore appends the new page; otherwise the new list replaces the old
					// one.
					if (ProTypeDetailsActivity.isLoadMore) {
						ProTypeDetailsActivity.data.addAll(newData);
					}else{
						ProTypeDetailsActivity.data = newData;
					}
					dismissLoadingDialog();
					// An empty list shows the noInfor view in place of the list.
					if (ProTypeDetailsActivity.data.size() == 0){
						ProTypeDetailsActivity.detailLv.setVisibility(View.GONE);
						ProTypeDetailsActivity.noInfor.setVisibility(View.VISIBLE);
					}else{
						ProTypeDetailsActivity.detailLv.setVisibility(View.VISIBLE);
						ProTypeDetailsActivity.noInfor.setVisibility(View.GONE);
						ProTypeDetailsActivity.initListView();
					}
				}else if( url.equals(ProTypeDetailsActivity.cityUrl) ){
					creatLoadingDialog(mContext, msg);

					// Clears the old city list, then points cityData at the newly parsed list.
					ProTypeDetailsActivity.cityData.clear();

					ProTypeDetailsActivity.cityData = JsonToBean.JsonToCityList(jsonObject);
					dismissLoadingDialog();
				}
			}
		}, new Response.ErrorListener() {
			// Errors are ignored, so the screen keeps its current data.
			@Override
			public void onErrorResponse(VolleyError volleyError) {}
		}){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				// Tells the server the body is JSON in UTF-8 and asks for JSON back.
				headers.put( "Accept" , "application/json");
				headers.put( "Content-Type" , "application/json; charset=UTF-8" );

				return headers;
			}
		};
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 2, 1.0f));
		requestQueue.add(request);
	}

	/**
	 * 集采搜索商品种类请求数据 Volley
	 * @param mContext
	 * @param url 不同类型商品数据请求链接
	 * @param params 不同类型商品数据请求携带参数
	 */
	public static void getData( final Context mContext , final String url, JSONObject params) {

		// The dialog is shown before sending here, unlike getProTypeDetailsData, which shows it
		// only while parsing.
		creatLoadingDialog(mContext, msg);

		RequestQueue requestQueue = SysariaApplication.getHttpQueues();
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, params,new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				// The response is routed by comparing url with SearchActivity.typeUrl or
				// SearchActivity.cityUrl; any other url only closes the dialog.
				if ( url.equals(SearchActivity.typeUrl)) {

					SearchActivity.data = JsonToBean.JsonToProBean(jsonObject);

					SearchActivity.initListView();
				}else if( url.equals( SearchActivity.cityUrl) ){

					// The city popup list is inflated on the first city response and reused
					// afterwards; only its adapter is replaced.
					if ( SearchActivity.lvCityGroup == null ){
						SearchActivity.cityGroupList = ( (LayoutInflater) mContext .getSystemService(Context.LAYOUT_INFLATER_SERVICE) ) .inflate( R.layout.popup_city_group_list, null);
						SearchActivity.lvCityGroup = ( ListView ) SearchActivity.cityGroupList .findViewById( R.id.popup_city_group_lv );
					}

					SearchActivity.cityData = JsonToBean.JsonToCityList( jsonObject );
					PopupCityAdapter cityAdapter = new PopupCityAdapter( mContext , SearchActivity.cityData );
					SearchActivity.lvCityGroup.setAdapter( cityAdapter );

				}
				// Placed after both branches, so the dialog closes for every successful response.
				dismissLoadingDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// On failure data becomes null before initListView, so initListView must accept a
				// null list.
				SearchActivity.data = null;
				SearchActivity.initListView();
				dismissLoadingDialog();
			}
		}){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put( "Accept" , "application/json");
				headers.put( "Content-Type" , "application/json; charset=UTF-8" );

				return headers;
			}
		};
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 2, 1.0f));
		requestQueue.add(request);
	}


	/**
	 * Created by volleyGetMainData from the application context on its first call and kept for
	 * reuse, separate from SysariaApplication's queue.
	 */
	public static RequestQueue requestQueue;

	/**
	 * Cancels every request in this class's queue; requests sent through the application-wide
	 * queue are not affected. The queue stays alive for later calls.
	 */
	public static void closeRequestQueue(){

		if( requestQueue != null ){
			requestQueue.cancelAll(new RequestQueue.RequestFilter() {

				@Override
				public boolean apply(Request<?> request) {
					// Accepting every request means everything pending in the queue is cancelled,
					// and Volley delivers no response for a cancelled request.
					return true;
				}
			});
		}
	}
}
