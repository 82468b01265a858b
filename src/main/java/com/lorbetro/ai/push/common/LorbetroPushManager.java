/*
 * Picks a push client for the chosen platform. When that client reports its device id, this class
 * sets the user alias in the vendor SDK and binds the user id, device id and platform name on the
 * server. platform and deviceId are static, so all instances share them. setAlias and bindDevice
 * log and return early until setPlatform and a device id have filled those fields and a local user
 * exists, so they can simply be called again, for example after login.
 */
package com.lorbetro.ai.push.common;

import android.content.Context;

import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.model.beans.DeviceBindResult;
import com.lorbetro.ai.model.beans.UserInfo;
import com.lorbetro.ai.model.impl.DeviceBindModel;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.net.RetrofitClient;
import com.lorbetro.ai.net.ApiCallback;
import com.lorbetro.ai.net.api.PushService;
import com.lorbetro.ai.push.umeng.AndroidPushClient;
import com.lorbetro.ai.push.mipush.XiaomiPushClient;
import com.lorbetro.androidlib.util.Logger;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.xiaomi.mipush.sdk.MiPushClient;

import retrofit2.Response;

/**
 * 消息管理入口，处理获取推送设备id成功之后的别名设置与设备绑定
 */

public class LorbetroPushManager {
    private Context context;
    /**
     * Static and shared by every instance. It is written by setPlatform and read by the callback,
     * setAlias and bindDevice.
     */
    private static PushPlatform platform;
    private UserLocalModel userModel;//用户本地数据
    /**
     * Stays null until a client reports success, and bindDevice refuses to run while it is null.
     */
    private static String deviceId;
    private static String appKey;
    private DeviceBindModel deviceBindModel;//设备绑定

    public LorbetroPushManager(Context context) {
        this.context = context;
        userModel = new UserLocalModel(context);
        PushService pushService = RetrofitClient.getInstance().create(PushService.class);
        deviceBindModel = new DeviceBindModel(pushService);
    }

    /**
     * 设置push平台，以便实例化不同的push client
     *
     * @param platform 平台
     */
    public void setPlatform(final PushPlatform platform) {
        // Set before any client gets the callback, because the callback logs platform.name().
        LorbetroPushManager.platform = platform;
        // huawei falls to default, so no client is created here and this callback never fires for
        // it.
        switch (platform) {
            case android:
                PushClient pushAndroidClient = new AndroidPushClient();
                pushAndroidClient.setCallback(pushCallback);
                pushAndroidClient.setContext(context);
                break;
            case xiaomi:
                PushClient pushXiaomiClient = new XiaomiPushClient();
                pushXiaomiClient.setCallback(pushCallback);
                pushXiaomiClient.setContext(context);
                break;
            default:
                break;
        }
    }

    /**
     * The same callback is given to whichever client setPlatform creates.
     */
    private PushCallback pushCallback = new PushCallback() {
        @Override
        public void onSuccess(String deviceId) {
            Logger.debug(platform.name() + "推送注册成功会返回deviceId " + deviceId);
            // setAlias needs only the platform and the user, but deviceId must be stored before
            // bindDevice, which reads the static field.
            setAlias();
            LorbetroPushManager.deviceId = deviceId;
            bindDevice();
        }

        @Override
        public void onFailure(String error) {
            Logger.debug(platform.name() + "推送初始化失败 " + error);
        }
    };

    /**
     * 设置用户别名,最好在用户登录成功之后调用
     */
    public void setAlias() {
        if (platform == null) {
            Logger.info("设置别名时未初始化完成");
            return;
        }
        UserInfo info = userModel.getUser();
        if (info == null) {
            Logger.error("设置别名时未获取到用户信息");
            return;
        }
        Logger.debug("setAlias " + info.getId() + ", " + platform.name());
        // huawei reaches default, so no alias is set for it.
        switch (platform) {
            case xiaomi:
                MiPushClient.setAlias(AppContext.getContext(), info.getId(), null);
                break;

            case android:
                PushAgent mPushAgent = PushAgent.getInstance(AppContext.getContext());
                // On this platform the alias is registered under the type "uid".
                mPushAgent.addAlias(info.getId(), "uid", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Logger.debug("onMessage " + isSuccess + ",s = " + message);
                    }
                });
                break;
            default:
                break;
        }
    }
    /**
     * 绑定设备与用户信息
     */
    public void bindDevice() {
        if (deviceId == null) {
            Logger.error("推送device id未初始化完成");
            return;
        }
        UserInfo info = userModel.getUser();
        if (info == null) {
            Logger.error("绑定推送信息未获取到用户信息");
            return;
        }
        // The enum constant's name is the value sent, for example "xiaomi".
        deviceBindModel.bindDevice(info.getId(), deviceId, platform.name(), new ApiCallback() {
            @Override
            public void onResponse(Object result) {
                handleResponse((Response) result);
            }

            public void handleResponse(Response<DeviceBindResult> response) {
                super.onResponse(response);
                if (response.isSuccessful()) {
                    Logger.debug("绑定设备信息成功：" + response.body().getMessage());
                } else {
                    Logger.error("绑定设备信息失败：" + response.code());
                }
            }
        });
    }

    /**
     * name() of each constant is logged and sent to the server, so renaming a constant changes the
     * bound platform value.
     */
    public enum PushPlatform {
        xiaomi,     //小米
        android,    //友盟
        huawei,     //华为
    }
}
