/*
 * Connects the game SDK's platform interface to YSDK for login, payment, sharing and activity
 * lifecycle. initPlatform registers the YSDK callbacks, a screen capturer and a share callback,
 * sends an activation report and signals init success. loginPlatform shows either the login-way
 * picker or, when YSDK holds a login record, the switch dialog. YSDK login results reach loginRet,
 * which saves the tickets with DBUtil; after the switch dialog's three-second delay, mapUserInfo
 * reads them back and calls loginVerifyToken. Static fields (isLogin, isGoLogin, tencent_open_id,
 * platformUser, payMan) carry login state that payPlatform later needs, so payment expects a
 * completed login.
 */
package com.game.usdk.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.platform.pay.BaseTencentPay;
import com.game.usdk.platform.pay.MidasPay;
import com.game.usdk.platform.third.GDTReportManager;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.games63.gamessdk.callback.DataCallback;
import com.games63.gamessdk.model.HttpRequestEntity;
import com.games63.gamessdk.model.RequestModel;
import com.games63.gamessdk.model.UserInformation;
import com.games63.gamessdk.net.DoRequestUtils;
import com.games63.gamessdk.utils.util.Logger;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.immersiveicon.OnStateChangeListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.json.JSONObject;

/**
 * Instance fields hold dialogs, the handler and the login listener of one object, while static
 * fields keep login state shared by every instance, so a new instance still sees the last openid
 * and login flag.
 */
public class TencentPlatformSDK extends Platform {

    /**
     * Replaced by initPlatform; used for dialogs, the screen capture and the activation request,
     * so the context given must be an Activity or the cast throws.
     */
    private Activity activity;

    /**
     * Set only by loginPlatform; sendLoginSuccessReq does nothing while it is null, so
     * game-account verification needs a prior loginPlatform call.
     */
    private GameULoginListener loginListener;

    /**
     * Created lazily on first show and then reused.
     */
    private LoginSelectDialog loginSelectDialog;

    /**
     * Created lazily; set back to null after the automatic dismissal, so the next show builds a
     * new dialog bound to the current activity.
     */
    private LoginSwitchDialog loginSwitchDialog;

    /**
     * Built in sendLoginSuccessReq and handed to MidasPay in payPlatform; null until the first
     * login verification starts.
     */
    public static GameUPlatformUser platformUser;

    /**
     * Bound to the main looper so posted work that touches dialogs runs on the UI thread;
     * removeCallbacksAndMessages(null) on it cancels every pending post, including queued hide
     * requests.
     */
    private Handler mHandler;
    /**
     * Replaced by each payPlatform call; onPaySuccess forwards to it only when it is a MidasPay.
     */
    private static BaseTencentPay payMan;

    // 支付相关参数
    private String payData = "";

    /**
     * Wraps iysdkCallBack; registered as user and Bugly listener and also given to MidasPay, so
     * login and pay events all arrive in iysdkCallBack.
     */
    private static YSDKCallBack ysdkCallBack;
    /**
     * Taken from the inherited switchAccountListener when init succeeds.
     */
    private static GameUSwitchAccountListener logoutListener;

    /**
     * True from mapUserInfo until any logout or a new loginPlatform; it gates the onLogout
     * handling, the same-openid check in saveYYBRetData and one expiry toast.
     */
    private static boolean isLogin = false;

    /**
     * False after init, true once loginPlatform runs; before that, YSDK login callbacks only save
     * tickets and never start a game login.
     */
    private static boolean isGoLogin = false;

    /**
     * Written by onResume and read by initPlatform to replay a resume that happened without a
     * platform context.
     */
    private static boolean isResumeContextNull = false;

    /**
     * The platform string of the login record, captured when verification is sent and passed to
     * MidasPay for payment.
     */
    private static String currentLoginPlatform = "";

    /**
     * openid of the last accepted login; starts empty, so the first non-empty openid always counts
     * as new.
     */
    private static String tencent_open_id = "";

    /**
     * The context must be an Activity because of the cast.
     */
    public TencentPlatformSDK(Context context) {
        super(context);
        activity = (Activity)context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPlatform(final Context context, GameUInitListener listener) {
        // Overrides the activity from the constructor with the one given to init.
        activity = (Activity)context;

        // Reset so login callbacks fired during startup cannot trigger a game login.
        isGoLogin = false;

        //0 设置debug模式
        GameUSDKCheckList.isDebug = true;
        //1 true 表示测试环境， false 表示 正式环境
        GameUSDKCheckList.isSandbox = true;
        //设置日志级别
        LoggerU.setDebugLevel(Log.DEBUG);

        // 加载参数(tencent)
        GameUParams params = GameUSDK.getInstance().getParams();
        // YYB_DEBUG is only read and logged; it changes no behaviour here.
        if(params != null && params.contains("YYB_DEBUG")){
            int debugFlag = params.getInt("YYB_DEBUG");
            writeLog("debugFlag => " + debugFlag);
        }

        writeLog("===== initPlatform ====== activity:"+activity);

        // 广点通联运初始化
        GDTReportManager.getInstance(context).init(((Activity) context).getApplication());

        // 注册 ysdkCallBack 回调
        ysdkCallBack = new YSDKCallBack(activity,iysdkCallBack);


        //前台支持关键代码：YSDKApi.onCreate
        YSDKApi.onCreate(activity);
        // Listeners are set right after YSDKApi.onCreate so callbacks caused by handleIntent below
        // already reach ysdkCallBack.
        YSDKApi.setUserListener(ysdkCallBack);
        YSDKApi.setBuglyListener(ysdkCallBack);
        // Passes the launch intent to YSDK so a login carried by the intent that started the
        // activity is processed.
        YSDKApi.handleIntent(activity.getIntent());
        writeLog("isResumeContextNull:"+isResumeContextNull);
        // If onResume ran earlier with a null platform context, the resume is replayed here on the
        // real activity.
        if(isResumeContextNull){
            YSDKApi.onResume(activity);
        }

        // Captures the window for sharing: the decor view's drawing cache is cut below the status
        // bar, e.g. display 1080x1920 with frame.top 60 gives a 1080x1860 bitmap starting at y =
        // 60.
        YSDKApi.setScreenCapturer(new IScreenImageCapturer() {
            @Override public Bitmap caputureImage() {
                View view = activity.getWindow().getDecorView();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                Rect frame = new Rect();
                view.getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;

                WindowManager windowManager = activity.getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                int height = outMetrics.heightPixels;
                Bitmap bp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, width,
                        height - statusBarHeight);
                // The cache is destroyed and disabled after the crop so the view stops keeping a
                // drawing cache.
                view.destroyDrawingCache();
                view.setDrawingCacheEnabled(false);
                return bp;
            }
        });

        // Share results are only logged; no listener of the game is called.
        ShareApi.getInstance().regShareCallBack(new ShareCallBack() {
            @Override public void onSuccess(ShareRet shareRet) {
                Log.d("Share",
                        "分享成功！"
                                + "  分享路径："
                                + shareRet.shareType.name()
                                + " 透传信息："
                                + shareRet.extInfo);
            }

            @Override public void onError(ShareRet shareRet) {
                Log.d("Share",
                        "分享失败"
                                + "  分享路径："
                                + shareRet.shareType.name()
                                + " 错误码："
                                + shareRet.retCode
                                + " 错误信息："
                                + shareRet.retMsg
                                + " 透传信息："
                                + shareRet.extInfo);
            }

            @Override public void onCancel(ShareRet shareRet) {
                Log.d("Share",
                        "分享用户取消！"
                                + "  分享路径："
                                + shareRet.shareType.name()
                                + " 透传信息："
                                + shareRet.extInfo);
            }
        });

        //初始化appid
        TencentConfig.GAME_QQ_APPID = GameUSDK.getInstance().getParams().getString("GAME_QQ_APPID");
        // With no GAME_QQ_APPID the init listener is not called at all in this branch, neither
        // success nor failure.
        if (TextUtils.isEmpty(TencentConfig.GAME_QQ_APPID)){
            LoggerU.e("GAME_QQ_APPID is NOT config! please check! ");
        }else{
            // Fills the shared UserInformation with device info, the fixed plate "yyb" and the
            // package name as game id before the report request uses it.
            UserInformation userInformation = UserInformation.getInstance();
            userInformation.initCellPhoneInfo(context);

            userInformation.setData_deviceplate("yyb");
            userInformation.setData_c_game_id(context.getPackageName());

            Bundle bundle = new Bundle();
            bundle.putString("ajax","1");
            bundle.putString("callback","1");

            DataCallback<JSONObject> activeReportCallBack = new DataCallback<JSONObject>() {
                @Override
                public void callbackSuccess(JSONObject paramObject) {
                    writeLog("activereport :"+paramObject);
                }

                @Override
                public void callbackError(String error) {
                    writeLog("active error:"+error);
                }
            };
            // The activation report runs asynchronously and its result is only logged; initSuccess
            // below does not wait for it.
            HttpRequestEntity requestEntity = new HttpRequestEntity(bundle,true);
            requestEntity.put("SUB_GAME_ID",activity.getPackageName());
            DoRequestUtils.doRequest(activity,activeReportCallBack,new RequestModel("http://clickdata.example/controller/pt.php",activity,requestEntity, false));

            // ====== ysdk初始化成功 ======
            writeLog("ysdk init finish!,appid:"+TencentConfig.GAME_QQ_APPID);
            // Init success is reported only in this branch, after the callbacks above are
            // registered.
            listener.initSuccess();

            logoutListener = switchAccountListener;

            // 广点通，上报启动统计
            try {
                // Launch reporting is guarded by a null check and a catch-all so a reporting
                // failure cannot break init.
                if(platformContext != null){
                    GDTReportManager.getInstance(platformContext).reportAppStart();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * 通用输出日志
     */
    public static void writeLog(String log){
        // Prefixes every line so this adapter's logs can be filtered.
        LoggerU.i("[tencent] ==> "+log);
    }


    /**
     * Single sink for YSDK events, reached through ysdkCallBack.
     */
    public IYSDKCallBack iysdkCallBack = new IYSDKCallBack() {
        @Override
        public void onLoginSuccess(UserLoginRet ret) {
            writeLog("iysdkCallBack onLoginSuccess(),isGoLogin:"+isGoLogin+"\n,ret:"+ret.toString());
            // Delegates to loginRet; its boolean result is ignored here.
            loginRet(ret);
        }

        @Override
        public void onLogout(String flag) {
            // A YSDK logout only clears local state after a requested login has completed;
            // otherwise it is ignored.
            if(isGoLogin && isLogin){
                letUserLogout();
            }

        }

        @Override
        public void onPaySuccess(PayRet payRet) {

            // The channel is stored statically on MidasPay before the deduct request reads it.
            if(payRet != null){
                writeLog("onPaySuccess:"+payRet.payChannel);
                MidasPay.payChannel = String.valueOf(payRet.payChannel);
            }

            // Starts the deduct request on the current MidasPay; with no payment in progress the
            // success is only logged.
            if(payMan instanceof MidasPay){
                ((MidasPay)payMan)._payOfDeductRequest(platformContext);
            }else{
                writeLog("tencent onPaySuccess but pay request be ignore! payMan:"+payMan);
            }

            // 广点通联运
            GDTReportManager.getInstance(platformContext).reportGDTPayData();

        }

        @Override
        public void onPayFail(String flag) {
            // Failure is only logged; the pay listener is not notified here.
            writeLog("onPayFail:"+flag);
        }
    };

    /**
     * Returns true only for flag 0; every other flag shows a toast and returns false.
     */
    public boolean loginRet(UserLoginRet ret) {
        // ret 里面包括token、openid等信息
        writeLog("tencent OnLoginNotify，flag:" + ret.flag);
        // Flags whose toast reports failure, cancellation, refusal, expiry or missing verification
        // also call letUserLogout and clear the saved tickets; flags whose toast asks to install
        // or upgrade an app only show the toast.
        switch (ret.flag) {
            case 0:
                // 登录成功, 保存 ysdk登录相关票据 & 读起登录
                boolean isOpenIdUpdate = saveYYBRetData(ret); // 是否有更新openid或首次登陆
                // Tickets are saved on every successful callback, even when no game login follows.
                writeLog("isGoLogin:"+isGoLogin+",isOpenIdUpdate:"+isOpenIdUpdate);
                // Both must hold: e.g. a token refresh for the same openid while isLogin is true
                // gives isOpenIdUpdate false, so only tokens are updated and no second
                // verification starts.
                if(isGoLogin && isOpenIdUpdate){
                    letUserLogin(ret);// 读起
                }
                return true;
            case 1002:
                showToastTips("QQ登录失败，请重试");
                letUserLogout();
                break;
            case 1003:
                showToastTips("QQ登录异常(网络)，请重试");
                letUserLogout();
                break;
            case 1004:
                showToastTips("手机未安装手Q，请安装后重试");
                break;
            case 1005:
                showToastTips("手机手Q版本太低，请升级后重试");
                break;
            case 2000:
                showToastTips("手机未安装微信，请安装后重试");
                break;
            case 2001:
                showToastTips("手机微信版本太低，请升级后重试");
                break;
            case 1001:
                showToastTips("用户取消授权，请重试");
                letUserLogout();
                break;
            case 2004:
                showToastTips("微信登录失败，请重试");
                letUserLogout();
                break;
            case 2002:
                showToastTips("用户取消授权，请重试");
                letUserLogout();
                break;
            case 2003:
                showToastTips("用户拒绝了授权，请重试");
                letUserLogout();
                break;
            // The expiry toast appears only while logged in, but the session is cleared either
            // way.
            case 3100:
                if(isLogin){
                    showToastTips("您尚未登录或者登录已过期，请重试");
                }
                letUserLogout();
                break;
            case 3101:
                showToastTips("您的账号没有进行实名认证，请实名认证后重试");
                letUserLogout();
                break;
            // Unlisted flags share the message and handling of 3101.
            default:
                showToastTips("您的账号没有进行实名认证，请实名认证后重试");
                letUserLogout();
                break;
        }

        return false;
    }

    private void showToastTips(String tips) {
        // Uses the inherited platformContext, not the activity field.
        CommonUtils.showToast(platformContext,tips);
    }

    /**
     * Called only from loginRet once a requested login has a new openid.
     */
    private void letUserLogin(UserLoginRet ret) {
        writeLog("letUserLogin ~ ");
        // Posted to the main thread, so the picker closes after this method returns.
        hideLoginSelectDialog();

        // A null ret falls back to the platform value of a fresh UserLoginRet.
        ePlatform pf = ePlatform.getEnum(ret == null ? new UserLoginRet().platform : ret.platform);
        // Platform None means no usable session, so local tickets are cleared instead of showing
        // the switch dialog.
        if (pf == ePlatform.None){
            // 清除本地的支付token
            showToastTips("登录已失效，请重新登录");
            writeLog("letUserLogin() 登录已失效，请重新登录 ");
            letUserLogout();
        }else{
            //显示平台Icon
            ImmersiveIconApi.getInstance().regOnStateChangeListener(new OnStateChangeListener() { @Override
                public void onStateChange(String msg, boolean isSwitchOn) {
                }
            });
            // Loads the platform icon only on the path that goes on to verification.
            IconApi.getInstance().loadIcon();
            // 显示Dialog (等待登录 or 切换账号)
            showLoginSwitchDialog(activity);
        }
    }


    @Override
    public void loginPlatform(Context context, GameULoginListener listener) {
        // 登录选择框
        writeLog("===== loginPlatform ======");
        // Needed later by sendLoginSuccessReq, which skips verification without it.
        this.loginListener = listener;

        // Reads YSDK's stored login record without starting a new login.
        ePlatform tempPlat = getPlatform();
        writeLog("loginPlatform ePlatform:"+tempPlat.platformStr());

        // 默认优先使用缓存登录
        isGoLogin = true;
        // Clearing isLogin makes saveYYBRetData treat the next callback as a new login even for
        // the same openid.
        isLogin = false;

        // No record means the user must pick a way; with a record the cached tickets are used
        // directly after the switch dialog's delay.
        if(tempPlat == ePlatform.None) {

            // 登录选择
            showLoginSelectDialog(activity);
        }else{
            // 已有登录记录，直接登录
            showLoginSwitchDialog(activity);
        }
    }

    /**
     * Persists the login tickets and returns whether the game login should run: false only when
     * the openid equals the last accepted one and isLogin is true.
     */
    private boolean saveYYBRetData(UserLoginRet ret){
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        try {
            jsonObject.put("platform", String.valueOf(ret.platform));
            jsonObject.put("openkey", ret.getAccessToken());
            jsonObject.put("paytoken", ret.getPayToken());
            jsonObject.put("openid", ret.open_id);
            jsonObject.put("msg", ret.msg);
            jsonObject.put("pf", ret.pf);
            jsonObject.put("pfkey", ret.pf_key);
            jsonObject.put("appstyle", "4");
            // pagestyle is stored as a number while appstyle is a string; readers of the cached
            // JSON see those types.
            jsonObject.put("pagestyle", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonData = jsonObject.toString();
        writeLog("saveYYBRetData ："+jsonData);
        // This entry is read by mapUserInfo and payPlatform and removed by letUserLogout.
        DBUtil.setString(platformContext,"tencent_yyb", "tencent_yyb_data",jsonData);

        boolean result = false;// openid 是否有更新
        // tencent_open_id is non-null from its initializer, so equals works even if ret.open_id is
        // null.
        boolean isSameID = tencent_open_id.equals(ret.open_id);
        LoggerU.d("last_open_id:"+tencent_open_id+",new_open_id:"+ret.open_id);
        LoggerU.i("letUserLogin() ==> isSame:"+isSameID+",isLogin:"+isLogin);
        if(isSameID && isLogin){
            writeLog("letUserLogin() => last open_id 无变化，忽略登录，只更新token!");
            result = false;
        }else{
            // Stored only when the login is accepted, so a refresh for the same session keeps the
            // old value.
            tencent_open_id = ret.open_id;//标记上次登陆用户
            result = true;
        }

        return result;
    }

    // =================== 登录切换账号 弹框 & 发起 loginVerifyToken  begin =====================
    @SuppressLint("NewApi")
    private synchronized void showLoginSwitchDialog(Activity activity) {
        // Shows a short waiting dialog, then after three seconds closes it and starts verification
        // unless the user chose to switch account.
        writeLog("===== showLoginSwitchDialog() ===== ");

        // isDestroyed needs API 17, which the NewApi suppression covers; a destroyed or null
        // activity skips the whole flow, so no verification is scheduled.
        if(activity != null && !(activity.isDestroyed())){
            // 如果 已经show了 先 hide()
            hideLoginSelectDialog();

            Logger.d("loginSwitchDialog 为空，初始化");
            // The switch callback is bound once, when the dialog is created.
            if(loginSwitchDialog == null){
                // create
                loginSwitchDialog = new LoginSwitchDialog(activity);
                loginSwitchDialog.setLoginSwitchListn(new LoginSwitchDialog.DialogCallback() {
                    @Override
                    public void onDismiss() {
                        Logger.d("loginDialog dismiss()");
                    }

                    @Override
                    public void onSwitchAccount() {
                        // 切换账号
                        loginSwitchDialog.dismiss();
                        // Cancels the pending three-second task so the old account is not verified
                        // after the user asked to switch.
                        if(mHandler!=null){
                            mHandler.removeCallbacksAndMessages(null);
                        }

                        // Clears isLogin and the saved tickets before the picker starts a fresh
                        // YSDK login.
                        letUserLogout();// 清理登录相关数据

                        // 显示登陆方式选择Dialog
                        showLoginSelectDialog(activity);
                    }
                });
            }


            // show may fail on a window that is going away; the error is logged and the delayed
            // verification is still scheduled.
            try {
                //3 打开 弹框
                if(loginSwitchDialog != null && (!loginSwitchDialog.isShowing())){
                    //再次判断非空
                    loginSwitchDialog.show();
                }
            }catch(Exception e){
                e.printStackTrace();
                Logger.e("show logining dialog error!");
            }

            // 延迟3000毫秒 关闭loginDialog 并且 发起登录校验
            mHandler.postDelayed(new Runnable() {
                // Each call posts its own task; the first to run removes all others from the
                // handler, so two calls within three seconds still verify once.
                @Override
                public void run() {
                    //5 关闭loginDialog
                    if(loginSwitchDialog != null && loginSwitchDialog.isShowing()){
                        loginSwitchDialog.dismiss();
                        // Dropped so the next show creates a new dialog.
                        loginSwitchDialog = null;
                    }
                    if(mHandler != null){
                        // Removes duplicate verification tasks and any queued hide requests.
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    // 5 登录校验
                    mapUserInfo(activity);
                }
            }, 3000);
        }else{
            // No verification happens in this case.
            Logger.e("=== showLoginSwitchDialog activity is NULL! === ");
        }

    }

    /**
     * Sends the cached tickets for game-account verification and marks the user as logged in.
     */
    private void mapUserInfo(Context context) {
        writeLog("=====mapUserInfo()======");
        String cacheYYBData = DBUtil.getString(context,"tencent_yyb","tencent_yyb_data");
        // Works from the cache rather than a UserLoginRet, so it depends on saveYYBRetData having
        // run.
        sendLoginSuccessReq(cacheYYBData);// 读起登陆操作

        // Set as soon as the request is sent, not when verification answers.
        isLogin = true;// 登录成功，可支付

        // 广点通联运
        try{
            // Registration reporting failures are swallowed so they cannot break login.
            GDTReportManager.getInstance(context).reportGDTRegisterData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: cacheYYBData must hold the JSON written by saveYYBRetData, since its openid
     * and openkey become the platform user's uid and token.
     */
    private void sendLoginSuccessReq(String cacheYYBData){
        // Taken from the current YSDK record, so it reflects the platform of the latest login.
        currentLoginPlatform = getPlatform().platformStr();
        if (null != loginListener) {
            writeLog("sendLoginSuccessReq() , currentLoginPlatform:"+currentLoginPlatform+"cacheYYBData:"+cacheYYBData);
            com.alibaba.fastjson.JSONObject jobj = JSON.parseObject(cacheYYBData);
            String openid = jobj.getString("openid");
            String openkey = jobj.getString("openkey");
            // Replaces any previous user; payPlatform reads this static instance.
            platformUser = new GameUPlatformUser(platformContext);
            platformUser.setPtoken(openkey);
            platformUser.setPuid(openid);
            // The name is left empty because the cached tickets carry none.
            platformUser.setPuname("");

            JSONObject obj = new JSONObject();
            try {
                obj.put("login_type",""+currentLoginPlatform);
                // The whole cached ticket JSON travels as a string inside the user data.
                obj.put("yyb_data",""+cacheYYBData);// 未来调用充值接口需要发送的相关登录信息
            } catch (Exception e) {
                e.printStackTrace();
            }

            platformUser.setPdata(obj.toString());
            // payExtData is the inherited field that receives the same login type and ticket JSON.
            payExtData = obj.toString();
            writeLog("set payExtData:"+payExtData);
            // Starts the inherited game-account verification with the saved login listener.
            loginVerifyToken(platformContext,platformUser, loginListener);// 发起游戏账号登录
        }
    }
    
    /**
     * Returns None unless the stored record has flag 0; otherwise the enum of its platform value.
     */
    private ePlatform getPlatform() {
        // 读取本地登录记录
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        writeLog("=== getPlatform():\n"+ret.toString());
        // Any non-zero flag, not just a missing record, yields None.
        return ( ret.flag == 0 ? ePlatform.getEnum(ret.platform) : ePlatform.None);
    }


    private synchronized void showLoginSelectDialog(Context context) {
        writeLog("===== showLoginSelectDialog() ===== ");

        // The picker is created once with the first context passed and reused for later calls.
        if(loginSelectDialog == null){
            // create
            loginSelectDialog = new LoginSelectDialog(context);
            loginSelectDialog.setLoginSelectListn(new LoginSelectDialog.DialogCallback() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onLogin(int loginWay) {
                    // loginWay 1 selects ePlatform.QQ; any other value selects ePlatform.WX, and
                    // the result comes back through loginRet.
                    if(loginWay == 1){
                        YSDKApi.login(ePlatform.QQ);
                    }else {
                        YSDKApi.login(ePlatform.WX);
                    }
                }
            });
        }

        if(loginSelectDialog != null){
            // The picker is only closed by hideLoginSelectDialog or by the dialog itself.
            loginSelectDialog.show();
        }

    }

    // 隐藏登录
    public synchronized void hideLoginSelectDialog() {
    	
    	// Posted rather than run directly so the dialog is dismissed on the main thread; a later
    	// removeCallbacksAndMessages(null) can cancel it before it runs.
    	mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// Dismiss errors are swallowed so a closing window does not crash login.
				try{
		    		if(loginSelectDialog != null && loginSelectDialog.isShowing()){
			            loginSelectDialog.dismiss();
			    	}
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
			}
		});
    }
    // =================== 登录 弹框 end =====================

    @Override
    public void payPlatform(Context context, GameUOrder order, String moid,String data, GameUPayListener listener) {
        // Expects data to be JSON with a pay_data string and needs a prior login for the cached
        // tickets and platformUser.
        writeLog("===== payPlatform ======");
        writeLog("payPlatform resp ext data:"+data);

        try {
            // Cleared first so a parse failure leaves it empty instead of keeping the previous
            // order's value.
            payData = null;
            payData = JSON.parseObject(data).getString("pay_data");
            writeLog("parse get payData:"+payData);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Bad pay data is only logged; the pay listener gets no callback.
        if(TextUtils.isEmpty(payData)){
            writeLog("支付参数 [payData] 异常");
        }else{
            // The cached login tickets go to MidasPay together with the order id and login
            // platform.
            String cacheYYBData = DBUtil.getString(context,"tencent_yyb","tencent_yyb_data");

            // 支付
            payMan = new MidasPay(context);
            ((MidasPay)payMan).setYSDKCallBack(ysdkCallBack);// 设置mdsApi的callBack
            // The listener reaches the payment object, which owns reporting the result.
            payMan.setPayListener(listener);
            // Null if no verification has started since launch.
            payMan.setPlatformUser(platformUser);
            ((MidasPay)payMan).setMoid(moid);
            ((MidasPay)payMan).setYYBCachePaydata(cacheYYBData);
            ((MidasPay)payMan).setCurrentLoginPlatform(currentLoginPlatform);
            // YSDK's pay result later returns through iysdkCallBack.onPaySuccess or onPayFail.
            payMan.pay(order, payData);
        }

    }

    /**
     * Logs out of YSDK and always reports success, without clearing the saved tickets.
     */
    @Override
    public void logout(Context context, GameULogoutListener listener) {
        super.logout(context,listener);
        isLogin = false;
        YSDKApi.logout();
        // Called right after the YSDK logout call, without waiting for any YSDK result.
        listener.logoutSuccess();
    }

    /**
     * Clears the session and the stored tickets; tencent_open_id is kept, but with isLogin false
     * the next login still counts as new.
     */
    public void letUserLogout(){
        isLogin = false;
        YSDKApi.logout();
        DBUtil.remove(platformContext,"tencent_yyb", "tencent_yyb_data");
    }

    /**
     * Adds nothing to the inherited behaviour.
     */
    @Override
    public void reportData(GameUGameData data) {
        super.reportData(data);
    }

    /**
     * Asks for confirmation; only the quit button destroys YSDK and reports exit, while continue
     * just closes the dialog with no listener call.
     */
    @Override
    public void exit(final Context context, final GameUExitListener listener) {
        super.exit(context, listener);

    	// The dialog uses the context passed in, which must be able to host a window.
    	AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(context);
        normalDialog.setTitle("退出游戏");
        normalDialog.setMessage("客官，不多玩一会吗？");
        normalDialog.setNegativeButton("不玩了",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	if(platformContext != null){
                    		// Destroys YSDK before exitSuccess so it is shut down before the game
                    		// exits.
                    		YSDKApi.onDestroy( (Activity)platformContext);
                    	}
                        listener.exitSuccess();
                    }
                });
        normalDialog.setPositiveButton("继续玩",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The exit listener is not called when the player keeps playing.
                        dialog.dismiss();
                    }
                });
        normalDialog.show();

    }

    /**
     * Forwarded so YSDK follows the activity's lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        writeLog("onPause~:"+platformContext);
        // platformContext is cast to Activity, so it must be one.
        YSDKApi.onPause((Activity)platformContext);
    }

    @Override
    public void onResume() {
        // 记录 platformContext 是否为空，initPlatform 时据此补调 YSDKApi.onResume
        super.onResume();
        writeLog("onResume~:"+platformContext);
        isResumeContextNull = platformContext == null;
        // Called even when the context is null.
        YSDKApi.onResume((Activity) platformContext);

    }

    /**
     * YSDK is destroyed after the inherited handling.
     */
    @Override
    public void onDestroy() {
        writeLog("onDestroy~");
        super.onDestroy();
        // Also destroyed from the exit dialog, so both paths can run onDestroy.
        YSDKApi.onDestroy((Activity)platformContext);
    }


    /**
     * Forwarded so YSDK can finish logins that return through activity results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 设置支持 登陆回调(onActivityResult)
        writeLog("onActivityResult~ requestCode"+requestCode+",resultCode:"+resultCode);
        // Login results delivered here reach iysdkCallBack via the registered listener.
        YSDKApi.onActivityResult(requestCode,resultCode,data);

    }

    /**
     * Forwarded so a login returning by a new intent reaches YSDK.
     */
    @Override
    public void onNewIntent(Intent newIntent) {
        // 2 设置支持 登陆回调(handleIntent)
        writeLog("onNewIntent~");
        // The inherited handling runs before YSDK sees the intent.
        super.onNewIntent(newIntent);
        //前台支持关键代码：YSDKApi.handleIntent
        YSDKApi.handleIntent(newIntent);
    }

    /**
     * Forwarded after the inherited handling, like onResume.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        writeLog("onRestart~");
        // platformContext must be an Activity for the cast.
        YSDKApi.onRestart((Activity) platformContext);
    }

    /**
     * Unlike onRestart, YSDK is told to stop before the inherited handling runs.
     */
    @Override
    public void onStop() {
        writeLog("onStop~");
        YSDKApi.onStop((Activity) platformContext);
        super.onStop();
    }

}
