/*
 * Loads the message overview and paged message lists, and marks a message as read, reporting each
 * outcome to one ILoadPVListener. Every call runs on a new thread, writes its path into the shared
 * requestType and sends the cached schoolId plus call-specific parameters through
 * HttpClient.getData. The shared HttpHandler reads requestType when the response arrives to choose
 * the model class, so calls must not overlap or a response may be parsed as the wrong model.
 */
package com.pelvobex.presenter;

import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.HttpClient;
import com.pelvobex.common.ParseJsonUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.MessageIndexModel;
import com.pelvobex.model.MessageListModel;

import java.util.HashMap;
import java.util.Map;

public class MessagePresenter {
    ILoadPVListener mListener;
    /**
     * Path of the request most recently started. onSuccess switches on it, and the initial empty
     * value matches no case.
     */
    String requestType = "";

    public MessagePresenter(ILoadPVListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Cancellation is delegated to the shared handler; requestType is left as it is.
     */
    public void closeHttp(){
        HttpHandler.onCancel();
    }

    /**
     * Needs only the cached schoolId. A successful body is parsed into MessageIndexModel.
     */
    public void getMessageIndex(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "message/index";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                HttpClient.getData("message/index", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * page is turned into text by concatenation, so a page of 2 is sent as "2". module is sent
     * unchanged, and appCateg is fixed to app.
     */
    public void getMessageList(final String module, final int page){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "message/list";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("module", module);
                paramMap.put("page", page+"");
                paramMap.put("appCateg", "app");
                HttpClient.getData("message/list", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Marks the message with this id as read. Success is reported as an HttpSuccessModel rather
     * than a list, so the listener can tell this result apart by type.
     */
    public void setRead(final String id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "message/setRead";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("id", id);
                HttpClient.getData("message/setRead", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * One handler serves all three calls. onFailure forwards the error without looking at
     * requestType.
     */
    HttpClient.HttpHandler HttpHandler = new HttpClient.HttpHandler() {
        @Override
        public void onFailure(HttpErrorModel errorModel) {
            mListener.onLoadComplete(errorModel);
        }
        @Override
        public void onSuccess(Object result) {
            switch (requestType){
                case "message/index":
                    try {
                        // Errors can also arrive through onSuccess, so they are forwarded before
                        // any String cast is tried.
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            MessageIndexModel model = ParseJsonUtils.getBean((String) result, MessageIndexModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // Cast or parse exceptions become a generic HttpErrorModel, so a malformed
                        // body still produces a callback.
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "message/list":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            MessageListModel model = ParseJsonUtils.getBean((String) result, MessageListModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "message/setRead":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // The setRead response is parsed into the same generic success model
                            // that MinePresenter uses for its edit requests.
                            HttpSuccessModel model = ParseJsonUtils.getBean((String) result, HttpSuccessModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
            }
        }
    };
}
