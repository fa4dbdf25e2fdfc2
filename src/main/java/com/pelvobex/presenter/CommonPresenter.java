/*
 * Runs requests used by several screens: the server address list, the version check, a file upload
 * and the class list, each from a new thread that sends the cached schoolId through HttpClient
 * with one shared handler. The handler switches on requestType to turn each reply into a model.
 * The address list is the exception: its first ip is saved to the cache and then the raw
 * JSONObject is passed on. The static uploadModel is shared with CirclePresenter, so both
 * uploaders hand a failed upload to the listener as an UploadImgModel carrying the error's code
 * and message.
 */
package com.pelvobex.presenter;

import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.HttpClient;
import com.pelvobex.common.ParseJsonUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.model.ClassListModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.UploadImgModel;
import com.pelvobex.model.VersionModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests shared by several screens: server address, app version, picture upload and the class
 * list of the cached school. Same pattern as HomePresenter: one shared handler routed by
 * requestType, so keep one request in flight per presenter.
 */
public class CommonPresenter {
    /**
     * Receives each outcome; the ipList case passes a raw JSONObject rather than a model.
     */
    ILoadPVListener mListener;
    /**
     * Written on the worker thread by each call and read by the handler to route the reply.
     */
    String requestType = "";

    public CommonPresenter(ILoadPVListener mListener) {
        this.mListener = mListener;
    }

    public void closeHttp(){
        // Cancels through the handler shared by all four requests.
        HttpHandler.onCancel();
    }

    /**
     * The first address of the reply is cached under StaticDataUtils.serverUrl, which HttpClient
     * then uses as its base address.
     */
    public void getIpList(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "common/ipList";
                Map<String,String> paramMap = new HashMap<String,String>();
                // The cached schoolId goes out as text, even for the address lookup itself.
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                HttpClient.getData("common/ipList", paramMap, true, HttpHandler);
            }
        }).start();
    }

    public void checkVersion(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "common/version";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                HttpClient.getData("common/version", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Uploads the local file at path; the reply carries the file's address.
     */
    public void uploadImg(final String path){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set before the upload starts so onFailure can recognise an upload and reroute
                // its error.
                requestType = "common/upload";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                // Unlike CirclePresenter.uploadImg, no isVideo field is sent.
                HttpClient.upload("common/upload", path, paramMap, HttpHandler);
            }
        }).start();
    }

    public void getClassList(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "common/classList";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                HttpClient.getData("common/classList", paramMap, true, HttpHandler);
            }
        }).start();
    }

    HttpClient.HttpHandler HttpHandler = new HttpClient.HttpHandler() {
        @Override
        public void onFailure(HttpErrorModel errorModel) {
            // A failed upload is reported like one the server refused (see "common/upload" below).
            if (requestType.equals("common/upload")) {
                // uploadModel then turns the HttpErrorModel into an UploadImgModel with the same
                // code and msg.
                onSuccess(errorModel);
                return;
            }
            // Other failures reach the listener unparsed.
            mListener.onLoadComplete(errorModel);
        }
        @Override
        public void onSuccess(Object result) {
            // No default case, so a requestType outside these four paths gives no callback.
            switch (requestType){
                case "common/ipList":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // Reply data is a list of {ip}; the first entry becomes the server address.
                            JSONObject jsonObject = new JSONObject(result.toString());
                            // An empty data array or a missing ip key throws here, so nothing is
                            // cached and the listener gets createError().
                            String ip = jsonObject.getJSONArray("data").getJSONObject(0).getString("ip");
                            // Cached before the listener is called, so code run from
                            // onLoadComplete can already read the new address.
                            CacheUtils.getInstance().saveCache(StaticDataUtils.serverUrl, ip);
                            // The listener gets the whole parsed JSONObject, not a model class.
                            mListener.onLoadComplete(jsonObject);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "common/version":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // The cast assumes a String reply; other types or bad JSON end in
                            // createError().
                            VersionModel model = ParseJsonUtils.getBean((String) result, VersionModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "common/upload":
                    try {
                        // uploadModel handles both the error model and the reply text, so no
                        // instanceof test is needed here.
                        mListener.onLoadComplete(uploadModel(result));
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "common/classList":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            ClassListModel model = ParseJsonUtils.getBean((String) result, ClassListModel.class);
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

    /**
     * The UploadImgModel of a "common/upload" reply. A failed upload keeps its code and message,
     * since the uploaders tell a failure by the model's code.
     */
    static UploadImgModel uploadModel(Object result) throws Exception {
        // For example an error with code C and msg M becomes the text {"code":C,"msg":M}, which is
        // parsed like a server reply; a null msg is left out, since JSONObject.put drops null
        // values.
        if (result instanceof HttpErrorModel) {
            HttpErrorModel error = (HttpErrorModel) result;
            result = new JSONObject().put("code", error.getCode()).put("msg", error.getMsg()).toString();
        }
        // A non-error result must be a String; anything else throws to the caller, whose catch
        // sends createError().
        return ParseJsonUtils.getBean((String) result, UploadImgModel.class);
    }
}
