/*
 * Connects a Unity game to a game-platform SDK, a share module, a crash reporter, a push service
 * and device sensors, all inside a single activity. Unity calls the public methods, and most of
 * them post the SDK call to the UI thread. Results go back through AndroidCallbackUnity.Callback
 * with fields joined by "|@#", while battery and Wi-Fi values go through UnitySendMessage. State
 * is shared across calls: login stores mUid, which payment reads; getShareUrl fills the static
 * bitmap and qr_description, which the media-saving methods read; and three boolean flags keep
 * receiver registration in onCreate, onResume and onPause in step. initFNSDK runs in onCreate, and
 * the login listener is only installed after initialisation succeeds.
 */
package com.drabelor.union;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.share.FNShare;
import com.lanvelor.fnsdk.core.share.FNShareFactory;
import com.lanvelor.fnsdk.core.share.FNShareItem;
import com.lanvelor.fnsdk.core.share.FNShareListener;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.almefen.VoiceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that Unity drives through its public methods; it owns the SDK listeners, the helper
 * objects and the three broadcast receivers for its whole lifetime.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MainActivity extends UnityPlayerActivity {

	private static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * A one-character string holding the control character 0x0001; it separates fields in the
	 * login log text and in the support-function report sent by initSupportFuncCallBackUnity.
	 */
	private static final String Separator = Character.toString((char) 0x0001);
	/**
	 * Same text as the "|@#" literals used in the other payloads, so every callback built here
	 * splits the same way on the Unity side.
	 */
	private static final String Sep = "|@#";
	/**
	 * Set to this activity in onCreate; saveToMedia, saveToMediaFromPath and ScanImageToMediaStore
	 * use it for the content resolver and for broadcasts, so they depend on onCreate having run.
	 */
	public static Activity context;
	/**
	 * Written by getShareUrl on success and read as the image description by saveToMedia and
	 * saveToMediaFromPath; it is null until a share URL has been fetched.
	 */
	private static String qr_description;
	/**
	 * The latest QR image, which getShareUrl decodes and may later replace with the icon-merged
	 * copy; saveToMedia writes whatever this holds at call time.
	 */
	private static Bitmap bitmap;

	/**
	 * Only gates toast(); logging is unaffected.
	 */
	private Boolean mIsDebug = false;
	/**
	 * Stays false until SetBatteryCreated; before that the battery and Wi-Fi receivers keep
	 * updating their fields but send nothing to Unity.
	 */
	private Boolean mIsBatteryWifiCreated = false;
	/**
	 * Recomputed from the raw pid on every call to checkBindPhoneAnywhere and userSupports, not
	 * cached once.
	 */
	private Boolean mIsSlienceEdition = false;// 是否为4399无声版本
	/**
	 * Each of these three flags is true while its receiver is registered. onResume registers only
	 * when a flag is false, and unregisterReceivers only unregisters when it is true, so nothing
	 * is registered twice or unregistered when not registered (which would throw
	 * IllegalArgumentException).
	 */
	private boolean mBatteryReceiverTag = false;
	private boolean mWifiStateListenerTag = false;
	private boolean mNetWorkStateReceiverTag = false;
	/**
	 * Set by a login success, by UpdateUid and by verifyLogin0; koutou reads it as the paying uid,
	 * so it is null if payment starts before any of these has run.
	 */
	private String mUid;

	private VoiceHelper voiceHelper;

	private LocationHelper locationHelper;

	private BatteryReceiver batteryReceiver;

	private WifiStateListener wifiStateListener;

	private ChatInputField mChatInputField;

	/**
	 * Shared by checkUpdate; only onCancelForceUpdate and onNotNewVersion do more than log and
	 * show a debug toast.
	 */
	private SsjjFNUpdateListener mSsjjFNUpdateListener = new SsjjFNUpdateListener() {

		@Override
		public void onCancelForceUpdate() {
			String msg = "用户取消强制更新";
			// Declining a forced update shuts down the SDK and kills the process through
			// releaseSDKAndExitApp.
			releaseSDKAndExitApp();
			log(msg);
			toast(msg);
		}

		@Override
		public void onCancelNormalUpdate() {
			String msg = "用户取消普通更新";
			log(msg);
			toast(msg);
		}

		@Override
		public void onCheckVersionFailure() {
			String msg = "检测版本失败";
			log(msg);
			toast(msg);
		}

		@Override
		public void onException(String exception) {
			String msg = "更新异常";
			log(msg);
			toast(msg);
		}

		@Override
		public void onForceUpdateLoading() {
			String msg = "强制更新加载中...";
			log(msg);
			toast(msg);
		}

		@Override
		public void onNetWorkError() {
			String msg = "检查更新网络错误";
			log(msg);
			toast(msg);
		}

		@Override
		public void onNormalUpdateLoading() {
			String msg = "普通更新加载中...";
			log(msg);
			toast(msg);
		}

		@Override
		public void onNotNewVersion() {
			String msg = "未发现新版本";
			// The one update outcome that Unity is told about.
			AndroidCallbackUnity.getInstance().Callback("FnSdkNotNewVersion", msg);
			log(msg);
			toast(msg);
		}

		@Override
		public void onNotSDCard() {
			String msg = "未发现SD卡";
			log(msg);
			toast(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both the crash reporter and push registration sit in one try block, so a failure in
		// either is logged and the rest of onCreate still runs; if the reporter throws, push
		// registration is skipped.
		try {
			CrashReport.initCrashReport(getApplicationContext(), "a2aacf37a1",
					false);

			// The callback only logs the token or the error code; nothing is sent to Unity.
			XGPushManager.registerPush(this.getApplicationContext(), new XGIOperateCallback() {
				@Override
				public void onSuccess(Object data, int flag) {
					log("+++ register push sucess. token:" + data);
				}

				@Override
				public void onFail(Object data, int errCode, String msg) {
					log("+++ register push fail. token:" + data + ", errCode:" + errCode + ",msg:" + msg);
				}
			});

		} catch (Exception e) {

			log("fnsdk" + e.toString());
		}

		// Posts SDK initialisation to the UI thread; the user listener is installed from its
		// success callback.
		initFNSDK();
		locationHelper = new LocationHelper(this);
		FNShare.getInstance().init(UnityPlayer.currentActivity);
		// Static hand-off so that PhotoHelper.onActivityResult and onHandPhoto can reach this
		// activity.
		PhotoHelper.mainActivity = this;
		voiceHelper = new VoiceHelper(this);
		mChatInputField = new ChatInputField(this);
		context = this;

		// The battery receiver is registered here with its flag set, so the first onResume skips
		// it. intentFilter is declared further down but, as an instance field initializer, it is
		// already built by the time onCreate runs. Because battery-changed is a sticky broadcast,
		// onReceive fires right after registration with the current level.
		batteryReceiver = new BatteryReceiver();
		mBatteryReceiverTag = true;
		registerReceiver(batteryReceiver, intentFilter);
	}

	@SuppressWarnings("unused")
	// 设置是否为Debug模式，只控制是否在手机上显示toast提示
	public void setDebug(String isDebug) {
		// Only a case-insensitive "true" turns debug toasts on; any other text turns them off, and
		// null throws NullPointerException.
		if (isDebug.equalsIgnoreCase("true")) {
			mIsDebug = true;
		} else {
			mIsDebug = false;
		}
	}

	@SuppressWarnings("unused")
	public void setAndroidCallbackUnityObjectName(String gameObjectName) {
		AndroidCallbackUnity.getInstance().Init(gameObjectName);
	}

	public void initFNSDK() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Initialisation uses the activity Unity currently shows, not necessarily this
				// instance.
				SsjjFNSDK.getInstance().init(UnityPlayer.currentActivity, new SsjjFNInitListener() {
					@Override
					public void onSucceed() {
						// Because the user listener is only set here, a failed init leaves no
						// login callbacks in place, and Unity receives only FnSdkInitFailed.
						setUserListener();
						log("初始化成功");
						LogCurrentAppVersion();
						boolean sur = MainActivity.this.isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog);
						// Payload such as "1.0|5|@#true": version name, "|", version code, then
						// whether the platform exit dialog is supported. The login path later
						// sends a longer form of this payload that adds the channel.
						AndroidCallbackUnity.getInstance().Callback("BackPackageInfo",
								getVersionName() + "|" + getVersionCode() + "|@#" + sur);
						// The location lookup and the network type are only pushed once init
						// succeeds. netWorkStateReceiver is null between onPause and onResume, so
						// in that case no SetInternetType is sent.
						if (locationHelper != null) {
							locationHelper.GetLocationInfo();
						}
						if (netWorkStateReceiver != null) {
							AndroidCallbackUnity.getInstance().Callback("SetInternetType",
									netWorkStateReceiver.InternetType);
						}
					}

					@Override
					public void onFailed(String msg) {
						AndroidCallbackUnity.getInstance().Callback("FnSdkInitFailed", msg);
						log("初始化失败");
					}
				});
			}
		});
	}

	private void LogCurrentAppVersion() {
		// Logs a fixed text and does not read the package version.
		Log.i("UnityAndroid", "AppVersion:1.3");
	}

	public void setUserListener() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Installed on the UI thread; every callback below comes from the SDK.
				SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
					/** 登录成功回调,参数:玩家基本信息[用户名，FNUID，拓展信息] */
					@Override
					public void onLoginSucceed(SsjjFNUser user) {

						// 登录成功后回传设备信息
						AndroidCallbackUnity.getInstance().Callback("BackDeviceInfo", GetDeviceInfo());

						// Unity receives, in this order: BackDeviceInfo, BackPackageInfo (now with
						// the channel), BackUserName and LoginComplete.
						String sychannel = "";
						boolean sur = isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog);
						sychannel = FNInfo.getSYChannel();
						log("isSurportFunc FUNC_showPlatformExitDialog :" + sur);
						// For example, version "1.0", code 5, exit dialog supported and channel
						// "ch" give "1.0|5|@#true|@#ch".
						AndroidCallbackUnity.getInstance().Callback("BackPackageInfo", getVersionName() + "|"
								+ getVersionCode() + Sep + sur + Sep + sychannel);

						String msg = "";

						// This text uses the 0x0001 separator and only reaches the log and
						// setMsgText; Unity gets the "|@#" form built below.
						msg += "name = " + user.name;
						msg += Separator + "uid = " + user.uid;
						msg += Separator + "ext = " + user.ext;

						msg += "\n\n 正在进行登录验证...";
						// Stored for koutou, which sends it as the payment uid.
						mUid = user.uid;
						setMsgText(msg);

						// Builds uid|@#ext|@#rawPid|@#rawPTag|@#pid, for example
						// "u1|@#e|@#p|@#t|@#q"; a null ext becomes the text "null" through string
						// concatenation.
						String info = "";
						info += user.uid;
						info += "|@#" + user.ext;
						info += "|@#" + FNInfo.getRawFNPid();
						info += "|@#" + FNInfo.getRawFNPTag();
						info += "|@#" + FNInfo.getFNPid();

						AndroidCallbackUnity.getInstance().Callback("BackUserName", user.name);
						AndroidCallbackUnity.getInstance().Callback("LoginComplete", info);
						log(msg);
						log(info);

					}

					/** 登录失败回调,参数:提示 */
					@Override
					public void onLoginFailed(String msg) {
						// The SDK's failure text is passed to Unity unchanged.
						AndroidCallbackUnity.getInstance().Callback("LoginError", msg);
						setMsgText("登录失败");
					}

					@Override
					public void onLoginCancel() {

						AndroidCallbackUnity.getInstance().Callback("LoginCancel", "");
						setMsgText("登录取消");
						toast("登录取消");
						log("-------LoginCancel-------");
					}

					/** 切换登录回调,参数:玩家基本信息 */
					@Override
					public void onSwitchUser(SsjjFNUser user) {
						log("-----onSwitchUser------");
						// Replays logout first, so Unity sees LoginOutSuccess before the new
						// user's login payloads.
						onLogout();
						onLoginSucceed(user);
					}

					/** 注销回调 */
					@Override
					public void onLogout() {
						log("-----onlogout------");
						AndroidCallbackUnity.getInstance().Callback("LoginOutSuccess", "注销成功");
						setMsgText("注销成功");
						toast("注销成功");
					}

					/** 注销异常回调,参数:错误提示 */
					@Override
					public void onLogoutException(String msg) {
						// Only logged; Unity is not told.
						log("注销异常");
					}
				});
			}
		});
	}

	public void login() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				log("-----login------");
				// The result comes back through the listener set in setUserListener, so this only
				// reports anything after init has succeeded.
				SsjjFNSDK.getInstance().login(UnityPlayer.currentActivity);
			}
		});

	}

	public void checkBindPhoneAnywhere() {
		log("查询绑定手机1");
		// Only a raw pid equal to the literal "274" takes this path; for any other pid the method
		// does nothing and Unity never gets a callback.
		mIsSlienceEdition = FNInfo.getRawFNPid().equals("274");
		if (mIsSlienceEdition) {
			log("查询绑定手机2");
			SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "4399SenselessGetBindInfo", null,
					new SsjjFNListener() {

						@Override
						public void onCallback(int code, String msg, SsjjFNParams data) {
							log("查询绑定手机回调");
							// Only the bound code reaches Unity; an unbound state and a failed
							// query are both only logged.
							if (code == SpecialApi4399.CODE_SUCCESS_SENSELESS_BINDED) {// 4399查询到已绑定
								log("查询绑定手机回调已绑定");
								AndroidCallbackUnity.getInstance().Callback("CheckBindPhoneAnywhereOk", "");

							} else {
								log("未绑定手机或者查询失败，原因为:" + msg);
							}
						}
					});
		}
	}

	public void userSupports() {
		log("用户中心1");
		// The same pid test picks between the account-settings special call and the web-user
		// assistant function below.
		mIsSlienceEdition = FNInfo.getRawFNPid().equals("274");
		if (mIsSlienceEdition) {
			log("用户中心2");
			SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "4399SenselessAccountSetFunc", null,
					new SsjjFNListener() {

						@Override
						public void onCallback(int code, String msg, SsjjFNParams data) {
							log("绑定手机回调");
							if (code == SpecialApi4399.CODE_SUCCESS_SENSELESS_BINDED) {// 4399绑定手机成功
								log("绑定手机成功");
								AndroidCallbackUnity.getInstance().Callback("BindPhoneSucceed", "");
							} else {
								log("绑定手机失败，原因为:" + msg);
							}
						}
					});
		} else {
			// Other pids open the assistant function chosen by the value under the
			// "4399_api_assi_funcs" key; only a failure code is logged.
			SsjjFNParams s = new SsjjFNParams();
			s.addObj("4399_api_assi_funcs", SpecialApi4399.AssiFunc.WEB_USER);
			SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "4399AssiSupportFunc", s,
					new SsjjFNListener() {

						@Override
						public void onCallback(int code, String msg, SsjjFNParams data) {
							if (code == SpecialApi4399.CODE_FAILED) {
								log("userSupports err:" + msg);
							}
						}
					});
		}
	}

	public void customservice() {
		SsjjFNParams s = new SsjjFNParams();
		// Runs for every pid, unlike the two methods above; success is silent and failure is only
		// logged.
		s.addObj("4399_api_assi_funcs", SpecialApi4399.AssiFunc.SHOW_OCS);

		SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "4399AssiSupportFunc", s,
				new SsjjFNListener() {

					@Override
					public void onCallback(int code, String msg, SsjjFNParams data) {
						if (code == SpecialApi4399.CODE_FAILED) {
							log("customservice err:" + msg);
						}
					}
				});
	}

	public void shareLink(String title, String desc, String link, String thumbPath) {

		// Offers the link to every target in the share module's support list; the SDK reports the
		// chosen target in item.shareTo.
		final FNShareItem item = FNShareFactory.createLink(title, desc, link, thumbPath);
		FNShareListener fnShareListener = new FNShareListener() {

			@Override
			public void onSucceed(FNShareItem item) {
				log("shareLink 分享成功" + item.title + item.shareTo);
				// Success sends "Link|@#<target>|@#<link>". Failure and cancel both send
				// ShareFailed without the link, so Unity cannot tell them apart.
				AndroidCallbackUnity.getInstance().Callback("ShareSucceed", "Link|@#" + item.shareTo + "|@#" + link);
			}

			@Override
			public void onFail(FNShareItem item, String err) {
				log("shareLink 分享失败" + item.title + ",Err:" + err);
				AndroidCallbackUnity.getInstance().Callback("ShareFailed", "Link|@#" + item.shareTo);
			}

			@Override
			public void onCancel(FNShareItem item) {
				log("shareLink 分享取消" + item.title);
				AndroidCallbackUnity.getInstance().Callback("ShareFailed", "Link|@#" + item.shareTo);
			}
		};

		List<String> list = FNShare.getInstance().getSurportList();
		FNShare.getInstance().share(UnityPlayer.currentActivity, list, item, fnShareListener);
	}

	public void shareImg(final String imagePath) {
		final FNShareItem item = FNShareFactory.createImage(imagePath);
		FNShareListener fnShareListener = new FNShareListener() {

			@Override
			public void onSucceed(FNShareItem item) {
				log("shareImg 分享成功" + item.title + item.shareTo);
				// Every outcome of an image share carries the image path, so Unity can match the
				// result to its request.
				AndroidCallbackUnity.getInstance().Callback("ShareSucceed", "Img|@#" + item.shareTo + "|@#" + imagePath);
			}

			@Override
			public void onFail(FNShareItem item, String err) {
				log("shareImg 分享失败" + item.title + ",Err:" + err);
				AndroidCallbackUnity.getInstance().Callback("ShareFailed", "Img|@#" + item.shareTo + "|@#" + imagePath);
			}

			@Override
			public void onCancel(FNShareItem item) {
				log("shareImg 分享取消" + item.title);
				AndroidCallbackUnity.getInstance().Callback("ShareFailed", "Img|@#" + item.shareTo + "|@#" + imagePath);
			}
		};
		List<String> list = FNShare.getInstance().getSurportList();
		// The size is only logged; an empty list is still passed to share.
		log("shareImg shareToList size " + list.size());

		FNShare.getInstance().share(UnityPlayer.currentActivity, list, item, fnShareListener);
	}

	public void shareImgWithText(final String imagePath, final String contentStr) {
		final FNShareItem item = FNShareFactory.createImageWithText(imagePath, contentStr);
		FNShareListener fnShareListener = new FNShareListener() {

			@Override
			public void onSucceed(FNShareItem item) {
				log("shareImgWithText 分享成功" + item.title);
				// Same shape as shareImg, with the "ImgWithText" prefix.
				AndroidCallbackUnity.getInstance().Callback("ShareSucceed",
						"ImgWithText|@#" + item.shareTo + "|@#" + imagePath);
			}

			@Override
			public void onFail(FNShareItem item, String err) {
				log("shareImgWithText 分享失败" + item.title + ",Err:" + err);
				AndroidCallbackUnity.getInstance().Callback("ShareFailed",
						"ImgWithText|@#" + item.shareTo + "|@#" + imagePath);
			}

			@Override
			public void onCancel(FNShareItem item) {
				log("shareImgWithText 分享取消" + item.title);
				AndroidCallbackUnity.getInstance().Callback("ShareFailed",
						"ImgWithText|@#" + item.shareTo + "|@#" + imagePath);
			}
		};
		List<String> list = FNShare.getInstance().getSurportList();
		log("shareImg shareToList size " + list.size());

		FNShare.getInstance().share(UnityPlayer.currentActivity, list, item, fnShareListener);
	}

	public void mergePhoto(String mergePath, String paramStr) {

		log("mergePhoto " + mergePath + ", " + paramStr);
		SsjjFNParams param = new SsjjFNParams();
		// 参数串按 "@@@@" 分隔，依次为键、值
		String[] params = paramStr.split("@@@@", -1);
		for (int i = 0; i < params.length; i += 2) {
			param.add(params[i], params[i + 1]);
			log("mergePhoto param " + params[i] + ", " + params[i + 1]);
		}
		SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "createShareImage", param, new SsjjFNListener() {

			@Override
			public void onCallback(int code, String msg, SsjjFNParams data) {

				// Code 0 means success; the saved path is only logged and is not sent to Unity.
				if (code == 0) {
					String savePath = data.get("savePath");
					log("mergePhoto " + "savePath" + savePath + msg);
				} else {
					log("mergePhoto failed, code" + code + msg);
				}
			}
		});

	}

	public void loadShareConfig(String uid, String roleId, String roleName, String roleLevel, String serverId,
			String serverName, String localPath) {
		SsjjFNParams param = new SsjjFNParams();
		param.add("uid", uid);
		param.add("roleId", roleId);
		param.add("roleName", roleName);
		param.add("roleLevel", roleLevel);
		param.add("serverId", serverId);
		param.add("serverName", serverName);
		// The result of the config load is ignored, and the asset copy below runs at once without
		// waiting for it.
		SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "loadShareConfig", param, new SsjjFNListener() {
			@Override
			public void onCallback(int code, String msg, SsjjFNParams data) {
			}
		});

		File dir = new File(localPath + "/share");
		// Logs whether the share folder already existed before the copy.
		log("loadShareConfig " + dir.getPath() + dir.exists());

		// Copies the asset tree prefabs/share into localPath/share, overwriting files that already
		// exist.
		copyFileOrDir("share", localPath);
	}

	// 拷贝整个目录的内容
	private void copyFileOrDir(String path, String dirRoot) {
		// Walks the asset tree depth first. Asset names carry the "prefabs/" prefix, while target
		// paths under dirRoot do not.
		log("copyFileOrDir " + path);
		AssetManager assetManager = this.getAssets();
		String assets[] = null;
		try {
			// AssetManager.list returns an empty array for a plain file, so an empty result means
			// "copy as a file". An empty asset folder also takes this branch; its open then fails
			// and copyFile only logs the error.
			assets = assetManager.list("prefabs/" + path);
			if (assets.length == 0) {
				copyFile(path, dirRoot);
			} else {
				// Creates a folder before its children are copied; mkdir makes a single level,
				// which works because the recursion creates each parent first. dirRoot itself must
				// already exist.
				String fullPath = dirRoot + "/" + path;
				File dir = new File(fullPath);
				if (!dir.exists())
					dir.mkdir();
				for (int i = 0; i < assets.length; ++i) {
					// For example, "share" with child "a.png" recurses with "share/a.png", which
					// opens prefabs/share/a.png and writes dirRoot/share/a.png.
					copyFileOrDir(path + "/" + assets[i], dirRoot);
				}
			}
		} catch (IOException ex) {
			// The exception is caught inside the recursive call that raised it, so only that
			// subtree is skipped and the caller carries on with the next sibling.
			Log.e("tag", "I/O Exception", ex);
		}
	}

	private void copyFile(String filename, String dirRoot) {
		log("copyFile start " + filename);
		AssetManager assetManager = this.getAssets();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = assetManager.open("prefabs/" + filename);
			// The target path mirrors the asset path, and FileOutputStream truncates any existing
			// file.
			String newFileName = dirRoot + "/" + filename;
			out = new FileOutputStream(newFileName);
			// Copies in 1 KB chunks until read returns -1.
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			out.flush();
			out.close();
			log("copyFile ok " + newFileName);
		} catch (Exception e) {
			// Any failure is logged with its message and the method returns normally.
			log("copyFile err:" + e.getMessage());
		}
	}

	// 获取二维码地址
	public void getShareUrl(String uid, String roleId, String roleName, String roleLevel, String serverId,
			String serverName, String callbackInfo, String localPath, String qrScale) {
		// Parsed before anything else, so a non-numeric qrScale throws NumberFormatException and a
		// null one throws NullPointerException, and the SDK is never called.
		final float scale = Float.parseFloat(qrScale);
		SsjjFNParams param = new SsjjFNParams();
		param.add("uid", uid);
		param.add("roleId", roleId);
		param.add("roleName", roleName);
		param.add("roleLevel", roleLevel);
		param.add("serverId", serverId);
		param.add("serverName", serverName);
		param.add("callbackInfo", callbackInfo);

		SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "getShareUrl", param, new SsjjFNListener() {
			private String url;
			private String iconurl;
			private String title;
			private String qr_description;

			@Override
			public void onCallback(int code, String msg, SsjjFNParams data) {

				if (code == 0) {
					// These four are the listener's own fields, kept so the icon thread below can
					// read them after onCallback returns.
					this.url = data.get("url");
					String qrdata = data.get("qrdata");
					iconurl = data.get("iconurl");
					title = data.get("title");
					qr_description = data.get("desc");
					// The static copy is the one saveToMedia and saveToMediaFromPath read.
					MainActivity.qr_description = qr_description;

					// Each successful call replaces the shared bitmap; the icon thread later
					// replaces it again with the merged image.
					bitmap = base64ToBitmap(qrdata);

					// 异步任务
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							try {
								// Runs on its own thread so the icon download does not block the
								// SDK callback.
								URL icon_url = new URL(iconurl);
								HttpURLConnection connection = (HttpURLConnection) icon_url.openConnection();
								// Sets a 3000 ms read timeout; no connect timeout is set.
								connection.setReadTimeout(3000);

								int rescode = connection.getResponseCode();

								if(rescode == HttpURLConnection.HTTP_OK) {
									InputStream inputStream = connection.getInputStream();
									Bitmap logo = BitmapFactory.decodeStream(inputStream);
									// If the logo cannot be decoded (null) or the scale is outside
									// (0, 1], addQRCodeIcon returns the same bitmap, so the plain
									// QR code is written again.
									bitmap = addQRCodeIcon(bitmap, logo, scale);
								} else {
									Log.i(TAG, "fnsdk: [demo]: 获取分享icon失败：" + rescode);
								}

								//回调获取到的信息
								FileOutputStream mergedQrOutput = new FileOutputStream(localPath);
								// Overwrites the plain QR file at localPath with the merged image,
								// at JPEG quality 100.
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, mergedQrOutput);
								mergedQrOutput.close();

								// This second GetShareUrl, with the same payload text, is also
								// sent when the icon request returns a status other than 200, so
								// Unity normally receives the callback twice.
								AndroidCallbackUnity.getInstance().Callback("GetShareUrl", url + "|@#" + iconurl + "|@#" + title + "|@#" + qr_description);
							} catch (Exception e) {
								// A bad icon URL or an I/O error ends here: the second write and
								// the second callback are skipped and the first file is kept.
								Log.i(TAG, "fnsdk: [demo]: 合并游戏Icon失败：" + e);
							}
						}
					};
					Thread thread = new Thread(runnable);

					try {
						// The plain QR code is written before the first callback, so the file
						// already exists when Unity is told.
						FileOutputStream qrOutput = new FileOutputStream(localPath);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, qrOutput);
						qrOutput.close();
					} catch (Exception e) {
						Log.i(TAG, "fnsdk: [demo]: 保存QRcode.jpg失败：" + e);
					}

					// The payload is url|@#iconurl|@#title|@#desc. These are the anonymous
					// listener's own fields; the static qr_description, which saveToMedia uses,
					// is set above.
					AndroidCallbackUnity.getInstance().Callback("GetShareUrl", url + "|@#" + iconurl + "|@#" + title + "|@#" + qr_description);
					// The icon is merged only now, so the two writes of localPath and bitmap
					// never overlap.
					thread.start();
				} else {
					// Failure is only logged; Unity gets no callback.
					Log.i(TAG, "fnsdk: [demo]: getShareUrl 失败 code：" + code + ", " + msg);
				}
			}
		});
	}

	/**
	 * 将Base64编码转化为Bitmap图片
	 *
	 * @param string base64编码
	 * @return bitmap
	 */
	public static Bitmap base64ToBitmap(String string) {
		// Base64.DEFAULT decoding throws IllegalArgumentException on malformed input, and
		// decodeByteArray returns null when the bytes are not an image.
		byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
	}

	//保存到系统媒体库
	public void saveToMedia(String filePath) {
		try {
			CreatePicturesFolderIfNotExist();
			// mkdir creates only the last level, so the folder is only created when DCIM already
			// exists.
			String externalDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
			File file = new File(externalDir);
			if (!file.exists()) {
				file.mkdir();
			}
			// The fixed file name means each call overwrites the previous export.
			String imgName = "dcxb_qr_code.jpg";
			File file2 = new File(file, imgName);
			String urlString = "";
			try {
				FileOutputStream fos = new FileOutputStream(file2);
				// Writes the shared bitmap from getShareUrl. If none has been fetched, compress
				// throws on null, and this inner catch logs it.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();

				// insertImage copies the file into the media store with a fixed title and the last
				// share description, and returns the new content URI string, or null on failure.
				urlString = MediaStore.Images.Media.insertImage(context.getContentResolver(),
						file2.getAbsolutePath(), "大城小兵", qr_description);

				ScanImageToMediaStore(urlString);
			} catch (Exception e) {
				Log.i(TAG, "save To Meida dir failed:" + e);
				e.printStackTrace();
			}

			// The bitmap is inserted a second time directly from memory. This runs whether or not
			// the file-based insert above succeeded, so one call can add two gallery entries.
			urlString = MediaStore.Images.Media.insertImage(context.getContentResolver(),
					bitmap, "大城小兵", qr_description);

			ScanImageToMediaStore(urlString);
		} catch (Exception e) {
			// Catches failures outside the inner block, including a null bitmap at this second
			// insert.
			Log.i(TAG, "fnsdk: [demo]: SaveToMedia 失败：" + e);
		}
	}

	//保存到系统媒体库
	public void saveToMediaFromPath(String filePath) {
		// The file at filePath is inserted with the last share description, which is null if
		// getShareUrl has not succeeded.
		Log.i("xxl", filePath);
		File filePaths = new File(filePath);
		String urlString = "";
		try {
			CreatePicturesFolderIfNotExist();
			urlString = MediaStore.Images.Media.insertImage(context.getContentResolver(),
					filePaths.getAbsolutePath(), "大城小兵", qr_description);

			ScanImageToMediaStore(urlString);
		} catch (Exception e) {
			Log.i("xxl", "saveToMediaFromPath 失败：" + e);
		}
	}

	//创建Pictures目录
	public void CreatePicturesFolderIfNotExist() {
		// mkdirs creates any missing parent folders; nothing is created when external storage
		// returns null.
		File externalDir = Environment.getExternalStorageDirectory();
		Log.i("xxl", "environmentPath:" + Environment.getExternalStorageDirectory());
		if (externalDir != null) {
			File file = new File(externalDir, "Pictures");
			if (!file.exists()) {
				file.mkdirs();
			}
		}
	}

	public void ScanImageToMediaStore(String urlString) {
		try {
			// Resolves the content URI from insertImage to a file path. A null URL string from a
			// failed insert makes Uri.parse throw, and the catch below logs it.
			String locationPath = getRealPathFromURLString(urlString);
			File outputFile = new File(locationPath);
			Log.i("xxl", "output file exist?" + outputFile.exists());
			Log.i("xxl", "output file path:" + outputFile.getAbsolutePath());

			// Adds a row with JPEG MIME type and the resolved file path.
			ContentValues values = new ContentValues(2);
			values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.ImageColumns.DATA, outputFile.getAbsolutePath());
			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile)));
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.parse("file://" + outputFile.getAbsolutePath())));

			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile)));
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.parse("file://" + outputFile.getAbsolutePath())));
		} catch (Exception e) {
			Log.i("xxl", "ScanImageToMediaStore 失败：" + e);
		}
	}

	public String getRealPathFromURLString(String contentUrl) {
		Uri uri = Uri.parse(contentUrl);
		return getRealPathFromURI(uri);
	}

	/**
	 * Returns null when the query fails, the DATA column is missing or the cursor is empty; the
	 * cursor is closed in every case.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		Cursor cursor = null;
		String locationPath = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = getContentResolver().query(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// The result of moveToFirst is not checked, so on an empty cursor getString throws and
			// the catch leaves locationPath null.
			cursor.moveToFirst();
			locationPath = cursor.getString(column_index);
		} catch (Exception e) {
			Log.i("xxl", "getRealPathFromURI 失败：" + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return locationPath;
	}

	public static Bitmap addQRCodeIcon(Bitmap qrCode, Bitmap icon) {
		// With the default 0.25 scale, the icon covers a quarter of the QR code's width and
		// height.
		return addQRCodeIcon(qrCode, icon, 0.25f);
	}

	public static Bitmap addQRCodeIcon(Bitmap qrCode, Bitmap icon, float scale) {
		Bitmap retBmp = null;
		// A null QR code gives null.
		if (qrCode == null) {
			return retBmp;
		}

		// Returns the same QR object, not a copy, so callers cannot tell from the result whether
		// an icon was drawn.
		if (icon == null || scale <= 0 || scale > 1) {
			// 图标不存在，或者等比例率不合法，则直接返回二维码
			retBmp = qrCode;
		} else {
			// 待合成图标的二维码背景
			Bitmap qrbgBmp = qrCode.copy(Bitmap.Config.ARGB_8888, true);
			// The ARGB_8888 copy is mutable, which a Canvas needs, and drawing on it leaves the
			// source bitmap unchanged.
			Canvas canvas = new Canvas(qrbgBmp);

			Paint paint = new Paint();
			paint.setAntiAlias(true);

			// 背景和缩放后的icon宽高
			int bgW = qrbgBmp.getWidth();
			int bgH = qrbgBmp.getHeight();
			// The cast truncates: a 401-pixel width at 0.25 gives an icon 100 pixels wide.
			int scaleW = (int) (bgW * scale);
			int scaleH = (int) (bgH * scale);

			// 原始bitmap区域
			Rect src = new Rect();
			// The whole icon is the source; drawBitmap stretches it into dst, so a non-square icon
			// on a square code gets distorted.
			src.left = 0;
			src.right = icon.getWidth();
			src.top = 0;
			src.bottom = icon.getHeight();

			// 缩放后bitmap区域
			Rect dst = new Rect();
			// Centres the icon: for a 400-pixel code at 0.25, scaleW is 100, left is (400-100)/2 =
			// 150 and right is 250.
			dst.left = (bgW - scaleW) / 2;
			dst.right = dst.left + scaleW;
			dst.top = (bgH - scaleH) / 2;
			dst.bottom = dst.top + scaleH;

			// 将icon缩放后绘制到背景中，并保存到内存
			canvas.drawBitmap(icon, src, dst, paint);
			// A save directly followed by restore leaves the drawn pixels as they are.
			canvas.save();
			canvas.restore();

			retBmp = qrbgBmp;
		}

		return retBmp;
	}

	public static void copyFileFromAssets(Context context, String fileName, String path) {
		// path is appended directly to the storage folder text, so it must start with "/" (for
		// example "/x/a.txt"), and its parent folder must already exist.
		String storagePath = Environment.getExternalStorageDirectory() + path;
		// 获取应用程序的AssetManager
		AssetManager assetManager = context.getAssets();
		try {
			// 打开指定资源对应的输入流
			InputStream is = assetManager.open(fileName);
			// 创建一个FileOutputStream对象
			OutputStream os = new FileOutputStream(new File(storagePath));
			// 定义一个数组
			byte[] buff = new byte[1024];
			// 定义读取到的字节数
			int len = 0;
			// 循环读取
			while ((len = is.read(buff)) != -1) {
				// Copies 1 KB at a time until the asset is exhausted; only IOException is caught.
				os.write(buff, 0, len);
			}
			os.flush();
			os.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void UpdateUid(String uid) {
		log("-----UpdateUid------" + uid);
		// Replaces the login uid, so later koutou calls pay with this value.
		mUid = uid;
	}

	public void joinQQGroup(String QQKey) {
		Intent intent = new Intent();
		// The key is appended unencoded to the end of the fixed URI, so it must already be safe to
		// place in a URL query.
		intent.setData(
				Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + QQKey));

		try {
			// startActivity throws ActivityNotFoundException when no installed app handles the
			// scheme; that case is reported to Unity as JoinQQFailed.
			startActivity(intent);
			log("-----joinQQGroup------" + "Succeed");

		} catch (Exception e) {
			// 未安装手Q或安装的版本不支持
			AndroidCallbackUnity.getInstance().Callback("JoinQQFailed", "");
			log("-----joinQQGroup------" + "Failed");
		}
	}

	public void koutou(final String productName, final String productDesc, final String price,
			final String productCount, final int rate, final String productId, final String coinName,
			final String ServerID, final String RoleName, final String RoleID, final String Level,
			final String callbackInfo) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The order is built on the UI thread; uid comes from mUid and may be null if no
				// login has happened.
				SsjjFNProduct info = new SsjjFNProduct();
				info.uid = mUid;
				info.productName = productName;
				info.productDesc = productDesc;
				info.price = price;
				info.productCount = productCount;
				info.rate = rate;
				info.productId = productId;
				info.coinName = coinName;
				info.callbackInfo = callbackInfo;
				info.serverId = ServerID;
				info.roleName = RoleName;
				info.roleId = RoleID;
				info.level = Level;

				// Only success reaches Unity, echoing the order's callbackInfo; failure and cancel
				// only show a toast, and only in debug mode.
				SsjjFNSDK.getInstance().pay(UnityPlayer.currentActivity, info, new SsjjFNPayListener() {
					@Override
					public void onFailed(String msg) {
						toast("订单失败 " + msg);
					}

					@Override
					public void onCancel() {
						toast("订单取消 ");
					}

					@Override
					public void onSucceed() {
						AndroidCallbackUnity.getInstance().Callback("FnSdkPaySuccess", info.callbackInfo);
						toast("订单成功");
					}
				});
			}
		});
	}

	public void showUserCenter() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SsjjFNSDK.getInstance().showUserCenter(UnityPlayer.currentActivity);
			}
		});
	}

	public void showBBS() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SsjjFNSDK.getInstance().showBBS(UnityPlayer.currentActivity);
			}
		});
	}

	public void showGameCenter() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SsjjFNSDK.getInstance().showGameCenter(UnityPlayer.currentActivity);
			}
		});
	}

	public void showFloatBar() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SsjjFNSDK.getInstance().showFloatBar(UnityPlayer.currentActivity);
			}
		});
	}

	public void hideFloatBar() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SsjjFNSDK.getInstance().hideFloatBar(UnityPlayer.currentActivity);
			}
		});
	}

	public void logout() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				log("-----logout------");
				SsjjFNSDK.getInstance().logout(UnityPlayer.currentActivity);
			}
		});
	}

	public void switchUser() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				log("-----switchUser------");
				// When the platform cannot switch users, logout followed by login gives the same
				// effect, and the listener reports both steps.
				boolean isSupportSwitch = SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_switchUser);
				if (isSupportSwitch) {
					log("-----isSupportSwitch------:true");
					SsjjFNSDK.getInstance().switchUser(UnityPlayer.currentActivity);
				} else {
					log("-----isSupportSwitch------:false");
					SsjjFNSDK.getInstance().logout(UnityPlayer.currentActivity);
					SsjjFNSDK.getInstance().login(UnityPlayer.currentActivity);
				}
			}
		});
	}

	public void releaseSDKAndExitApp() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Cleanup happens only in the SDK's completion callback. Receivers and the share
				// module are released explicitly because killProcess ends the process right after
				// finish(), before later lifecycle steps can be relied on.
				SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
					@Override
					public void onCompleted() {
						log("SDK释放完资源，游戏可以退出");
						unregisterReceivers();
						FNShare.getInstance().release(UnityPlayer.currentActivity);
						finish();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
			}
		});
	}

	public void showExitDialog() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The platform's own exit dialog is used when supported; otherwise a local
				// confirmation is shown. Both exit paths end in releaseSDKAndExitApp.
				if (isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)) {
					SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {

						@Override
						public void onExit() {
							// 释放SDK及游戏可以退出
							releaseSDKAndExitApp();
						}

						// Cancelling leaves the game running unchanged.
						@Override
						public void onCancel() {
							// 取消退出
						}
					});
				} else {
					AlertDialog.Builder bld = new AlertDialog.Builder(UnityPlayer.currentActivity);

					bld.setMessage("确定退出吗？");
					bld.setPositiveButton("退出", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							releaseSDKAndExitApp();
						}
					});
					bld.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					bld.show();
				}
			}
		});
	}

	public void setOauth(String oauthJson) {

		log("setOauth:" + oauthJson);
		// Called on the caller's thread; Unity is told "succeed" right after the call, whatever
		// the SDK did with the data.
		SsjjFNSDK.getInstance().setOauthData(UnityPlayer.currentActivity, oauthJson);
		AndroidCallbackUnity.getInstance().Callback("SetOauthSucceedCallback", "succeed");

	}

	public void uploadImg(final String imagePath, final String loadingImg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// loadingImg only appears in this log line.
				log("UploadImg=" + imagePath + ",loadingImg=" + loadingImg);

				SsjjFNParams params = new SsjjFNParams();
				params.add("imagePath", imagePath);
				SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "uploadImage", params,
						new SsjjFNListener() {
							@Override
							public void onCallback(int code, String msg, SsjjFNParams data) {
								log("UploadImg onCallback code=" + code + ",msg=" + msg);

								// Success sends url|@#imagePath and failure sends msg|@#imagePath,
								// so both carry the original path.
								if (code == 0) {
									String url = data.get("url");
									AndroidCallbackUnity.getInstance().Callback("UploadImgSucceedCallback",
											url + "|@#" + imagePath);
								} else {
									AndroidCallbackUnity.getInstance().Callback("UploadImgFaildCallback",
											msg + "|@#" + imagePath);
								}
							}
						});
			}
		});
	}

	public void checkUpdate() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Reuses the shared update listener, so cancelling a forced update exits the app.
				SsjjFNSDK.getInstance().checkAndUpdateVersion(UnityPlayer.currentActivity, mSsjjFNUpdateListener);
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Forwarded so the SDK sees intents delivered to this running activity.
		SsjjFNSDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// PhotoHelper sees each result first, and the SDK then receives the same request code,
		// result code and data.
		PhotoHelper.onActivityResult(requestCode, resultCode, data);

		SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {

		super.onStart();
		// Each lifecycle override forwards its step to the SDK after the base class call.
		SsjjFNSDK.getInstance().onStart();
	}

	/** 网络状态广播*/
	private NetWorkStateReceiver netWorkStateReceiver;

	/** 创建BatteryReceiver 用的IntentFilter*/
	IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	TelephonyManager Tel;

	@Override
	protected void onResume() {
		super.onResume();

		try {
			// On the first resume after onCreate the battery flag is already true, so this only
			// runs after onPause has unregistered the receiver and cleared the reference.
			if (!mBatteryReceiverTag) {
				batteryReceiver = new BatteryReceiver();
				mBatteryReceiverTag = true;
				registerReceiver(batteryReceiver, intentFilter);
			}

			if (!mWifiStateListenerTag) {
				// The constructor already reads the Wi-Fi state; CheckCurrentWifiState runs again
				// after registration and pushes the state to Unity if SetBatteryCreated was
				// called.
				if (wifiStateListener == null)
					wifiStateListener = new WifiStateListener();
				IntentFilter intentF = new IntentFilter();

				// Only supplicant connection changes are delivered to this receiver.
				intentF.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);

				registerReceiver(wifiStateListener, intentF);

				mWifiStateListenerTag = true;
				wifiStateListener.CheckCurrentWifiState();
			}

			if (!mNetWorkStateReceiverTag) {
				if (netWorkStateReceiver == null)
					netWorkStateReceiver = new NetWorkStateReceiver();
				mNetWorkStateReceiverTag = true;

				IntentFilter filter = new IntentFilter();
				filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				registerReceiver(netWorkStateReceiver, filter);

				// Paired with ResetReceiverTag(false) in unregisterReceivers, so the receiver is
				// always told which state it is in.
				netWorkStateReceiver.ResetReceiverTag(true);
			}

		} catch (Exception ex) {
			// A registration failure is only printed, and the SDK's onResume below still runs
			// because it is outside the try block.
			ex.printStackTrace();
		}

		SsjjFNSDK.getInstance().onResume();
	}

	@Override
	protected void onStop() {
		// The chat input window is taken down in onStop, onPause and onDestroy.
		mChatInputField.removeInputMethodWindow();
		super.onStop();
		SsjjFNSDK.getInstance().onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SsjjFNSDK.getInstance().onRestart();
	}

	@Override
	protected void onPause() {
		mChatInputField.removeInputMethodWindow();
		super.onPause();
		// Unregistering here means the receivers are only live between onResume and onPause, apart
		// from the battery receiver's first registration in onCreate.
		unregisterReceivers();
		SsjjFNSDK.getInstance().onPause();
	}

	private void unregisterReceivers() {
		try {
			// Each flag is cleared before unregisterReceiver and the reference is nulled, so
			// onResume builds a new receiver. One try covers all three, so an exception skips the
			// receivers after it.
			if (batteryReceiver != null && mBatteryReceiverTag) {
				mBatteryReceiverTag = false;
				unregisterReceiver(batteryReceiver);
				batteryReceiver = null;
			}
			if (wifiStateListener != null && mWifiStateListenerTag) {
				mWifiStateListenerTag = false;
				unregisterReceiver(wifiStateListener);
				wifiStateListener = null;
			}
			if (netWorkStateReceiver != null && mNetWorkStateReceiverTag) {
				mNetWorkStateReceiverTag = false;
				netWorkStateReceiver.ResetReceiverTag(false);
				unregisterReceiver(netWorkStateReceiver);
				netWorkStateReceiver = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		mChatInputField.removeInputMethodWindow();
		// After a normal onPause every flag is already false, so this usually unregisters nothing.
		unregisterReceivers();
		super.onDestroy();
		SsjjFNSDK.getInstance().onDestroy();
	}

	public void logGiftCode(String uid, String roleId, String roleName, String lv, String serverId, String serverName,
			String giftCode) {
		SsjjFNParams params = new SsjjFNParams();
		params.add("uid", uid);
		params.add("roleId", roleId);
		params.add("roleName", roleName);
		params.add("roleLevel", lv);
		params.add("serverId", serverId);
		params.add("serverName", serverName);
		params.add("giftCode", giftCode);
		// Runs on the caller's thread; the result is only logged.
		SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "logGiftCodeActive", params, new SsjjFNListener() {
			@Override
			public void onCallback(int code, String msg, SsjjFNParams data) {
				log("logGiftCode" + code + ":" + msg);
			}
		});
	}

	public void logLoginFinish(final String uid) {
		// The log* reporting calls are posted to the UI thread and ignore any result.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SsjjFNSDK.getInstance().logLoginFinish(uid);
			}
		});
	}

	public void logSelectServer(final String roleLevel, final String userName, final String serverId) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SsjjFNSDK.getInstance().logSelectServer(roleLevel, userName, serverId);
			}
		});
	}

	public void logCreateRole(final String roleId, final String roleName, final String serverId,
			final String serverName) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
			}
		});
	}

	public void logEnterGame(final String roleId, final String roleName, final String roleLevel,
			final String serverId, final String serverName) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
			}
		});
	}

	public void logRoleLevel(final String roleLevel, final String serverId) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
			}
		});
	}

	public void ucUpdateRoleInfo(String id, String name, String lv) {
		SsjjFNParams params = new SsjjFNParams();
		params.add("roleId", id);
		params.add("roleName", name);
		params.add("roleLevel", lv);
		SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "ucUpdateRoleInfo", params,
				new SsjjFNListener() {

					@Override
					public void onCallback(int code, String msg, SsjjFNParams data) {
						// Only the outcome text is logged, marked as success or failure.
						if (code == SpecialApiUC.CODE_UPDATE_ROLE_INFO_SUCCESS) {
							log("ucUpdateRoleInfo 修改成功：" + msg);
						} else {
							log("ucUpdateRoleInfo 修改失败：" + msg);
						}
					}

				});
	}

	public void qihooRegRealName() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each special API below runs only when the platform reports support for it;
				// otherwise the call does nothing.
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_qihooRegRealName)) {
					SsjjFNSpecial.getInstance().qihooRegRealName(UnityPlayer.currentActivity,
							new SsjjFNSpecialAdapter.QihooRegRealNameListener() {
								@Override
								public void onCompleted(String str) {
								}
							});
				}
			}
		});
	}

	public void qihooQueryAntiAddiction() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_qihooQueryAntiAddiction)) {
					SsjjFNSpecial.getInstance().qihooQueryAntiAddiction(UnityPlayer.currentActivity,
							new SsjjFNSpecialAdapter.QihooQueryAntiAddictionListener() {
								@Override
								public void onCompleted(String result) {
									if ("0".equals(result)) {
									} else if ("1".equals(result)) {
									} else if ("2".equals(result)) {
									}
								}
							});
				}
			}
		});
	}

	public void ucShowVipPage() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_ucShowVipPage)) {
					SsjjFNSpecial.getInstance().ucShowVipPage(UnityPlayer.currentActivity,
							new SsjjFNSpecialAdapter.UCShowVipPageListener() {
								@Override
								public void onExitPage() {
								}

								@Override
								public void onFailed() {
								}
							});
				}
			}
		});
	}

	public void momoGetFriendList() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoGetFriendList)) {
					// The progress dialog cannot be cancelled by the user, so every callback path
					// dismisses it.
					final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "朋友信息",
							"正在获取朋友信息，请稍后...", true, false);
					int authType = 0;
					SsjjFNSpecial.getInstance().momoGetFriendList(authType,
							new SsjjFNSpecialAdapter.MomoFriendListListener() {
								@Override
								public void onFriendListSuccess(ArrayList<SsjjFNSpecialAdapter.MomoUserInfo> friendList) {
									// Shows the friends' names, one per line.
									StringBuffer sb = new StringBuffer();
									for (SsjjFNSpecialAdapter.MomoUserInfo info : friendList) {
										sb.append(info.name).append("\n");
									}
									new AlertDialog.Builder(UnityPlayer.currentActivity).setTitle("朋友资料")
											.setMessage(sb.toString()).show();
									dialog.dismiss();
								}

								@Override
								public void onFriendListFailed() {
									dialog.dismiss();
								}
							});
				}
			}
		});
	}

	public void momoGetUserInfo() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoGetUserInfo)) {
					final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "信息", "正在获取信息，请稍后...",
							true, false);
					SsjjFNSpecial.getInstance().momoGetUserInfo(new SsjjFNSpecialAdapter.MomoGetUserInfoListener() {
						@Override
						public void onGetInfoSuccess(SsjjFNSpecialAdapter.MomoUserInfo userInfo) {
							new AlertDialog.Builder(UnityPlayer.currentActivity).setTitle("个人资料")
									.setMessage(userInfo.toString()).show();
							dialog.dismiss();
						}

						@Override
						public void onGetInfoFailed() {
							Toast.makeText(UnityPlayer.currentActivity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}
					});
				}
			}
		});
	}

	public void momoGetUserInfo(final String otherUserId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoGetUserInfo)) {
					// A null id only shows a toast and makes no request.
					if (otherUserId == null) {
						Toast.makeText(UnityPlayer.currentActivity, "请先获取好友列表资料。", Toast.LENGTH_SHORT).show();
					} else {
						final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "信息",
								"正在获取信息，请稍后...", true, false);
						SsjjFNSpecial.getInstance().momoGetUserInfo(otherUserId,
								new SsjjFNSpecialAdapter.MomoGetUserInfoListener() {
									@Override
									public void onGetInfoSuccess(SsjjFNSpecialAdapter.MomoUserInfo userInfo) {
										new AlertDialog.Builder(UnityPlayer.currentActivity).setTitle("他人资料")
												.setMessage(userInfo.toString()).show();
										dialog.dismiss();
									}

									@Override
									public void onGetInfoFailed() {
										Toast.makeText(UnityPlayer.currentActivity, "获取用户信息失败", Toast.LENGTH_SHORT)
												.show();
										dialog.dismiss();
									}
								});
					}
				}
			}
		});
	}

	public void momoGetShareWithUiItent() {
		runOnUiThread(new Runnable() {
			@SuppressLint("SdCardPath")
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoGetShareWithUiItent)) {
					final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "分享", "正在分享，请稍后...",
							true, false);
					// Type, content, image path and callback id are fixed values in the code.
					int type = 2;
					String content = "分享内容";
					String imageUrl = "/mnt/sdcard/test.png";
					String callbackId = "U678";
					SsjjFNSpecial.getInstance().momoGetShareWithUiItent(UnityPlayer.currentActivity, type, content,
							imageUrl, callbackId, new SsjjFNSpecialAdapter.MomoShareListener() {
								@Override
								public void onShareSuccess() {
									Toast.makeText(UnityPlayer.currentActivity, "分享成功", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

								@Override
								public void onShareFailed() {
									Toast.makeText(UnityPlayer.currentActivity, "分享失败", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

								@Override
								public void onShareCancel() {
									Toast.makeText(UnityPlayer.currentActivity, "分享取消", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}
							});
				}
			}
		});
	}

	public void momoShareToFeed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoShareToFeed)) {
					final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "分享到留言板",
							"正在分享，请稍后...", true, false);
					String content = "分享内容";
					// No image file is passed for the feed share.
					File imageFile = null;
					String callbackId = "U678";
					SsjjFNSpecial.getInstance().momoShareToFeed(UnityPlayer.currentActivity, content, imageFile,
							callbackId, new SsjjFNSpecialAdapter.MomoShareListener() {
								@Override
								public void onShareSuccess() {
									Toast.makeText(UnityPlayer.currentActivity, "分享成功", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

								@Override
								public void onShareFailed() {
									Toast.makeText(UnityPlayer.currentActivity, "分享失败", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

								@Override
								public void onShareCancel() {
									Toast.makeText(UnityPlayer.currentActivity, "分享取消", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}
							});
				}
			}
		});
	}

	public void momoShareToFriend() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoShareToFriend)) {
					final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "分享到好友",
							"正在分享，请稍后...", true, false);
					// An empty friend id is passed.
					String friendId = "";
					String content = "分享内容";
					String callbackId = "U678";
					SsjjFNSpecial.getInstance().momoShareToFriend(UnityPlayer.currentActivity, friendId, content,
							callbackId, new SsjjFNSpecialAdapter.MomoShareListener() {
								@Override
								public void onShareSuccess() {
									Toast.makeText(UnityPlayer.currentActivity, "分享成功", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

								@Override
								public void onShareFailed() {
									Toast.makeText(UnityPlayer.currentActivity, "分享失败", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

								@Override
								public void onShareCancel() {
									Toast.makeText(UnityPlayer.currentActivity, "分享取消", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}
							});
				}
			}
		});
	}

	public void momoShowUserCenterLogo() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoShowUserCenterLogo)) {
					// The logo is shown at a fixed position value.
					int position = 2;
					SsjjFNSpecial.getInstance().momoShowUserCenterLogo(UnityPlayer.currentActivity, position);
				}
			}
		});
	}

	public void momoHideUserCenterLogo() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoHideUserCenterLogo)) {
					SsjjFNSpecial.getInstance().momoHideUserCenterLogo(UnityPlayer.currentActivity);
				}
			}
		});
	}

	public void momoShowUserCenter() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoShowUserCenter)) {
					SsjjFNSpecial.getInstance().momoShowUserCenter(UnityPlayer.currentActivity);
				}
			}
		});
	}

	public void momoFeedback() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoFeedback)) {
					SsjjFNSpecial.getInstance().momoFeedback(UnityPlayer.currentActivity);
				}
			}
		});
	}

	private boolean isSurportFunc(String funcTag) {
		// Private shortcut used by the login and exit-dialog paths.
		return SsjjFNSDK.getInstance().isSurportFunc(funcTag);
	}

	public void initSupportFuncCallBackUnity() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Of the eight tags, the first seven each add "tag, separator, result, separator"
				// and the last adds no trailing separator, giving "tag1␁true␁…␁tag8␁false", where
				// ␁ is the 0x0001 separator.
				String[] funcs = { SsjjFNTag.FUNC_hideFloatBar, SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_showBBS,
						SsjjFNTag.FUNC_showFloatBar, SsjjFNTag.FUNC_showGameCenter,
						SsjjFNTag.FUNC_showPlatformExitDialog, SsjjFNTag.FUNC_showUserCenter,
						SsjjFNTag.FUNC_switchUser };
				String msg = "";
				for (int i = 0; i < funcs.length - 1; ++i) {
					boolean result = SsjjFNSDK.getInstance().isSurportFunc(funcs[i]);
					if (result) {
						msg += funcs[i] + Separator + "true" + Separator;
					} else {
						msg += funcs[i] + Separator + "false" + Separator;
					}

				}
				boolean result = SsjjFNSDK.getInstance().isSurportFunc(funcs[funcs.length - 1]);
				if (result) {
					msg += funcs[funcs.length - 1] + Separator + "true";
				} else {
					msg += funcs[funcs.length - 1] + Separator + "false";
				}

				AndroidCallbackUnity.getInstance().Callback("FnSdkInitSupprotFunction", msg);
				log(msg);
			}
		});
	}

	private void log(String msg) {
		// A null message is logged as "null", and each newline is followed by the prefix, so every
		// logcat line carries it.
		if (msg == null)
			msg = "null";
		msg = msg.replace("\n", "\nfnsdk: [demo]: ");
		Log.i(TAG, "fnsdk: [demo]: " + msg);
	}

	private void toast(final String msg) {
		// The Thread object is only used as a Runnable on the UI thread and is never started; the
		// toast appears only in debug mode.
		runOnUiThread(new Thread() {
			public void run() {
				if (mIsDebug)
					Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void setMsgText(final String text) {
		runOnUiThread(new Thread() {
			public void run() {

			}
		});
	}

	private String getCurMsg() {
		String msg = "";

		return msg;
	}

	private void testVerifyLogin(final SsjjFNUser user) {
		// Posts verifyLogin0 to the UI thread, where an AsyncTask is created and executed.
		runOnUiThread(new Thread() {
			public void run() {
				verifyLogin0(user);
			}
		});
	}

	private void verifyLogin0(final SsjjFNUser user) {
		new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				String url = "http://fnsdk.4399sy.com/sdk/api/login.php";
				url += "?";
				// Each query value is URL-encoded before it is appended.
				url += "name=" + URLEncoder.encode(user.name);
				url += "&uid=" + URLEncoder.encode(user.uid);
				url += "&ext=" + URLEncoder.encode(user.ext);

				log("ext = " + user.ext);
				log(url);

				String ret = "";
				try {
					HttpGet httpGet = new HttpGet(url);
					HttpClient httpclient = new DefaultHttpClient();
					HttpResponse httpResponse = httpclient.execute(httpGet);
					// Only an HTTP 200 body is kept; any other status or an exception leaves an
					// empty string.
					if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
						ret = EntityUtils.toString(httpResponse.getEntity());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return ret;
			}

			@Override
			protected void onPostExecute(String result) {
				log("" + result);
				boolean isLoginOk = false;
				String msg = "";
				// An empty or blank result skips parsing and reports failure with an empty detail
				// text.
				if (result != null && result.trim().length() > 0) {
					try {
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");
						if (code == 1) {
							// "content" holds JSON as a string and is parsed a second time:
							// {"code":1,"content":"{\"uid\":\"9\",\"name\":\"a\"}"} sets mUid to
							// "9".
							JSONObject content = new JSONObject(json.getString("content"));
							String uid = content.getString("uid");
							mUid = uid;
							String name = content.getString("name");
							msg = "\nname = " + name;
							msg += "\nuid = " + uid;

							isLoginOk = true;
						} else {
							// Any other code gives text such as "code = 0" followed by a newline
							// and the server's msg.
							msg = "code = " + code + "\n" + json.getString("msg");
						}
					} catch (JSONException e) {
						// A malformed reply is only printed; isLoginOk stays false and the failure
						// text is shown.
						e.printStackTrace();
					}
				}

				String text = "";
				if (isLoginOk) {
					// getCurMsg returns "", so the text begins with the blank lines.
					text = getCurMsg() + "\n\n登录验证成功！\n" + msg;
				} else {
					text = getCurMsg() + "\n\n登录验证失败！\n" + msg;
				}
				setMsgText(text);
				log(msg);
			}
		}.execute();
	}

	private String getVersionName() {
		String versionName = "";
		try {
			// Returns "" if the package lookup fails.
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	private int getVersionCode() {
		int versionCode = 0;
		try {
			// Returns 0 if the package lookup fails.
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private String GetDeviceInfo() {
		// Builds "product|model|release|<sim op code> <sim op name>|<net type> <extra>|". Every
		// section ends in "|", and a missing service or active network drops its section, so the
		// field count varies.
		String rString = "";
		rString += Build.PRODUCT;
		rString += "|";
		rString += Build.MODEL;
		rString += "|";
		rString += Build.VERSION.RELEASE;
		rString += "|";

		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (null != telManager) {
			rString += telManager.getSimOperator() + " " + telManager.getSimOperatorName();
			rString += "|";
		}

		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != connManager) {
			NetworkInfo netInfo = connManager.getActiveNetworkInfo();
			if (null != netInfo) {
				rString += netInfo.getTypeName() + " " + netInfo.getExtraInfo();
				rString += "|";
			}
		}
		return rString;
	}

	public void TakePhoto(final String callbackUrl) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// PhotoHelper starts the photo flow on the UI thread; its result returns through
				// onActivityResult.
				PhotoHelper.onHandPhoto(callbackUrl);
			}
		});
	}

	public void startRecord() {

		// The voice calls run directly on the caller's thread.
		voiceHelper.startRecord();
	}

	public void stopRecord() {
		voiceHelper.stopRecord();
	}

	public void playAudio(String str) {

		voiceHelper.playAudio(str);
	}

	public void stopAudio() {
		voiceHelper.stopAudio();
	}

	public void SetVoiceVolume(float volume) {
		voiceHelper.SetVoiceVolume(volume);
	}

	public void ShowInputMethod(final float x, final float y, final float size, final String text, final float rate,
			final String color, final int length) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// The field is set in onCreate; the check only guards against a call arriving
				// before that.
				if (mChatInputField != null) {
					mChatInputField.addInputMethodWindow(x, y, size, text, rate, color, length);
				}
			}
		});
	}

	public void reStart() {
		try {
			Context context = getBaseContext();
			Intent intent = getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(getBaseContext().getPackageName());
			// CLEAR_TASK needs Honeycomb or later; older versions fall back to CLEAR_TOP.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			} else {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}

			// FLAG_CANCEL_CURRENT replaces any earlier restart intent with this request code. The
			// RTC alarm fires 100 ms later, outliving the process that System.exit ends.
			PendingIntent restartIntent = PendingIntent.getActivity(context, 223344, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);

			System.exit(0);

		} catch (Exception e) {
			// A null launch intent throws before the exit, so the app keeps running and only the
			// error is logged.
			log("-----reStartError-----" + e);
		}
	}

	public void copyToClipboard(final String copyText) {

		runOnUiThread(new Runnable() {

			@SuppressLint("NewApi") @Override
			public void run() {

				try {
					// The legacy text clipboard is used below Honeycomb; newer versions set a
					// plain-text ClipData.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

						ClipboardManager cbm = (ClipboardManager) MainActivity.this.getSystemService(
								Context.CLIPBOARD_SERVICE);

						cbm.setText(copyText);
					} else {
						android.content.ClipboardManager cbm = (android.content.ClipboardManager) MainActivity.this
								.getSystemService(Context.CLIPBOARD_SERVICE);

						ClipData cd = ClipData.newPlainText("invitation code", copyText);

						cbm.setPrimaryClip(cd);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void registerPush(String name) {

		// The three push methods pass name straight to the push library with the application
		// context.
		XGPushManager.registerPush(this.getApplicationContext(), name);
	}

	public void setPushTag(String name) {
		XGPushManager.setTag(this.getApplicationContext(), name);
	}

	public void delPushTag(String name) {
		XGPushManager.deleteTag(this.getApplicationContext(), name);
	}

	// 创建标识
	public void SetBatteryCreated(String name) {
		// Sets the forward flag and pushes the current battery percent and Wi-Fi state at once.
		// Between onPause and onResume batteryReceiver is null, so the call does nothing and the
		// flag stays unchanged.
		if (batteryReceiver != null) {
			mIsBatteryWifiCreated = true;
			UnityPlayer.UnitySendMessage("BatteryWifiMsgReceiver", "OnReturnBatteryMsg",
					String.valueOf(batteryReceiver.batteryPercent));
			SendWifiState(wifiStateListener);
		}

	}

	private void SendWifiState(WifiStateListener wifiListener) {
		// A null listener sends nothing.
		if (wifiListener != null) {
			UnityPlayer.UnitySendMessage("BatteryWifiMsgReceiver", "OnReturnWifiState",
					wifiListener.isWifiConnected + "");
		}
	}

	private class BatteryReceiver extends BroadcastReceiver {

		/**
		 * Stays 0 until the first broadcast, which comes from the sticky intent at registration.
		 */
		public int batteryPercent = 0;

		@Override
		public void onReceive(Context context, Intent intent) {
			// The level is stored on every broadcast and only forwarded once SetBatteryCreated has
			// run; errors from UnitySendMessage are swallowed.
			batteryPercent = GetBatteryPercent(intent);
			if (!mIsBatteryWifiCreated) {
				batteryPercent = GetBatteryPercent(intent);
			} else {
				try {
					UnityPlayer.UnitySendMessage("BatteryWifiMsgReceiver", "OnReturnBatteryMsg",
							String.valueOf(batteryPercent));
				} catch (Exception e) {

				}
			}
		}

		private int GetBatteryPercent(Intent intent) {
			int curBattery = intent.getExtras().getInt(BatteryManager.EXTRA_LEVEL);
			int totalBattery = intent.getExtras().getInt(BatteryManager.EXTRA_SCALE);

			// Integer percentage: a level of 3 on a scale of 5 gives 60, and 2 of 3 gives 66
			// because the division truncates.
			return curBattery * 100 / totalBattery;
		}
	}

	public class WifiStateListener extends BroadcastReceiver {

		/**
		 * Updated both from the Wi-Fi network state and from supplicant change broadcasts.
		 */
		public boolean isWifiConnected = false;

		public WifiStateListener() {
			CheckCurrentWifiState();
		}

		public void CheckCurrentWifiState() {

			// A missing Wi-Fi network entry counts as disconnected.
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			isWifiConnected = wifiInfo != null && wifiInfo.isConnected();

			if (mIsBatteryWifiCreated) {
				SendWifiState(this);
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Other actions are ignored; a missing connected extra defaults to false, which counts
			// as disconnected.
			if (intent.getAction().equals(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)) {
				boolean isConnected = intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false);
				if (isConnected) {
					isWifiConnected = true;
				} else {
					isWifiConnected = false;
				}
				if (mIsBatteryWifiCreated)
					SendWifiState(this);
			}

		}

	}

}
