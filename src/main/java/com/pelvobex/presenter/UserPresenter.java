/*
 * Runs the login, SMS code, password reset and device binding requests on background threads and
 * reports each parsed result to the listener given at construction. Every public method starts a
 * thread that stores an endpoint key in requestType, fills a parameter map and sends it through
 * HttpClient.getData with one shared handler. The handler switches on that key to choose the model
 * class. Password, SMS-code and token logins all parse into UserModel, code sending parses into
 * SmsCodeModel, and reset and binding parse into HttpSuccessModel. Errors reach the listener
 * through the same onLoadComplete call as successes.
 */
package com.pelvobex.presenter;

import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.HttpClient;
import com.pelvobex.common.LebaoweixiaoApplication;
import com.pelvobex.common.MD5;
import com.pelvobex.common.ParseJsonUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.SystemUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.SmsCodeModel;
import com.pelvobex.model.UserModel;

import java.util.HashMap;
import java.util.Map;

public class UserPresenter {

    /**
     * Gets every outcome of this presenter's requests, success models and HttpErrorModel instances
     * alike.
     */
    ILoadPVListener mListener;

    public UserPresenter(ILoadPVListener listener) {
        mListener = listener;
    }

    public void closeHttp() {
        // Delegates to onCancel on the handler shared by all six request methods.
        HttpHandler.onCancel();
    }

    /**
     * Holds the key of the most recently started request. It starts empty, and a success arriving
     * while it matches no case below leaves the listener uncalled.
     */
    String requestType = "";

    /**
     * A single handler serves every request, so the key in requestType is the only thing that
     * tells it which model to build.
     */
    HttpClient.HttpHandler HttpHandler = new HttpClient.HttpHandler() {
        @Override
        public void onSuccess(Object result) {
            switch (requestType) {
                // Token login falls through into the login case because both replies parse into
                // UserModel; codeLogin also stores "auth-app/login", so its reply is handled here
                // too.
                case "auth-app/tokenLogin":
                case "auth-app/login":
                    try {
                        // Error models arrive here unparsed and are forwarded as they are; any
                        // other result is cast to String and parsed, and a failed cast or parse is
                        // caught below.
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            UserModel requestModel = ParseJsonUtils.getBean((String) result, UserModel.class);
                            mListener.onLoadComplete(requestModel);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Parse or cast failures become a generic HttpErrorModel so that the
                        // listener is still notified.
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                // The reply to a code request is parsed into SmsCodeModel.
                case "sms/sendCode":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            SmsCodeModel requestModel = ParseJsonUtils.getBean((String) result, SmsCodeModel.class);
                            mListener.onLoadComplete(requestModel);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                // Password reset replies carry no user data and are parsed into the generic
                // HttpSuccessModel.
                case "auth/forgot":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            HttpSuccessModel requestModel = ParseJsonUtils.getBean((String) result, HttpSuccessModel.class);
                            mListener.onLoadComplete(requestModel);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                // Device binding is parsed the same way as reset but keeps its own case, because
                // its key differs.
                case "auth-app/deviceBind":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            HttpSuccessModel successModel = ParseJsonUtils.getBean((String) result, HttpSuccessModel.class);
                            mListener.onLoadComplete(successModel);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
            }
        }

        @Override
        public void onFailure(HttpErrorModel response) {
            // Failures bypass the switch and reach the listener whatever requestType holds.
            mListener.onLoadComplete(response);
        }
    };

    /**
     * 用户登录
     */
    public void appLogin(final String account, final String password) {
        // A fresh thread per call keeps the caller from waiting on the network; the result comes
        // back through the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "auth-app/login";
                Map<String, String> params = new HashMap<>();
                params.put("account", account);
                // The password is not sent as typed: MD5.MD5Pwd receives both the account and the
                // password, and its return value is sent instead.
                params.put("password", MD5.MD5Pwd(account, password));
                // The device number from Utils.getImeiStr is sent by every request in this
                // presenter.
                params.put("deviceNo", Utils.getImeiStr());
                params.put("brand", SystemUtils.getDeviceBrand());
                params.put("model", SystemUtils.getSystemModel());
                params.put("system_version", SystemUtils.getSystemVersion());
                // appLogin, codeLogin, tokenLogin and deviceBind all send the fixed type "1".
                params.put("type", "1");
                params.put("platform", "app");
                // The version name is read through the application context, and the network type
                // through the application instance.
                params.put("version", Utils.getVersionName(LebaoweixiaoApplication.applicationContext));
                params.put("network_type", LebaoweixiaoApplication.getInstance().getNetworkType());
                HttpClient.getData("auth-app/login", params, true, HttpHandler);
            }
        }).start();
    }

    /**
     * 验证码发送
     */
    public void sendCode(final String tel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "sms/sendCode";
                Map<String, String> params = new HashMap<>();
                params.put("tel", tel);
                params.put("deviceNo", Utils.getImeiStr());
                HttpClient.getData("sms/sendCode", params, true, HttpHandler);
            }
        }).start();
    }

    /**
     * 验证码登录
     */
    public void codeLogin(final String mobile, final String smsCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The stored key is "auth-app/login" while the request goes to
                // "auth-app/smsLogin". The handler has no smsLogin case, so this key is what
                // routes the reply to UserModel parsing.
                requestType = "auth-app/login";
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                // The SMS code is sent with the mobile number in place of an account and password.
                params.put("smsCode", smsCode);
                params.put("deviceNo", Utils.getImeiStr());
                params.put("brand", SystemUtils.getDeviceBrand());
                params.put("model", SystemUtils.getSystemModel());
                params.put("system_version", SystemUtils.getSystemVersion());
                params.put("type", "1");
                params.put("platform", "app");
                params.put("version", Utils.getVersionName(LebaoweixiaoApplication.applicationContext));
                params.put("network_type", LebaoweixiaoApplication.getInstance().getNetworkType());
                HttpClient.getData("auth-app/smsLogin", params, true, HttpHandler);
            }
        }).start();
    }

    /**
     * token登录
     */
    public void tokenLogin() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "auth-app/tokenLogin";
                Map<String, String> params = new HashMap<>();
                // The access token comes from the cache and is converted to a string by
                // concatenation before being sent.
                params.put("accessToken", "" + CacheUtils.getInstance().loadCache(StaticDataUtils.accessToken));
                params.put("deviceNo", Utils.getImeiStr());
                params.put("version", Utils.getVersionName(LebaoweixiaoApplication.applicationContext));
                params.put("type", "1");
                params.put("brand", SystemUtils.getDeviceBrand());
                params.put("model", SystemUtils.getSystemModel());
                params.put("platform", "app");
                params.put("system_version", SystemUtils.getSystemVersion());
                params.put("network_type", LebaoweixiaoApplication.getInstance().getNetworkType());
                // The isTokenLogin flag is saved as "true" before the request is sent, so it is
                // set whatever the outcome of the request.
                CacheUtils.getInstance().saveCache(StaticDataUtils.isTokenLogin, "true");
                HttpClient.getData("auth-app/tokenLogin", params, true, HttpHandler);
            }
        }).start();
    }

    /**
     * 修改密码
     */
    public void forgot(final String mobile, final String code, final String newPwd) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "auth/forgot";
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("smsCode", code);
                // newPwd is sent as passed in to this method, together with the SMS code that
                // authorises the reset.
                params.put("newPwd", newPwd);
                params.put("deviceNo", Utils.getImeiStr());
                HttpClient.getData("auth/forgot", params, true, HttpHandler);
            }
        }).start();
    }

    /**
     * 设备绑定
     */
    public void deviceBind(final String smsCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "auth-app/deviceBind";
                Map<String, String> params = new HashMap<>();
                // Binding sends only the SMS code, the device number, the model and the type; no
                // account, school id or token is included.
                params.put("smsCode", smsCode);
                params.put("deviceNo", Utils.getImeiStr());
                params.put("model", SystemUtils.getSystemModel());
                params.put("type", "1");
                HttpClient.getData("auth-app/deviceBind", params, true, HttpHandler);
            }
        }).start();
    }

}
