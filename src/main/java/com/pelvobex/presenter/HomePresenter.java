/*
 * Loads the data behind the home screen: module lists, adverts, points, school counts, today's
 * staff and student attendance, and camera counts. Each getter starts its own thread, stores its
 * path in requestType, builds parameters, mostly schoolId from CacheUtils, and calls
 * HttpClient.getData with the one shared HttpHandler. The handler parses a successful body into
 * the model class that matches requestType and passes it, or an HttpErrorModel, to the single
 * ILoadPVListener. Because every getter overwrites the same requestType, responses are parsed
 * correctly only when calls are made one after another, each waiting for its result.
 */
package com.pelvobex.presenter;

import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.HttpClient;
import com.pelvobex.common.ParseJsonUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.model.AdvertListModel;
import com.pelvobex.model.AttenceStaffModel;
import com.pelvobex.model.AttenceStudentModel;
import com.pelvobex.model.CameraCountModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.IndexModel;
import com.pelvobex.model.IntegralIndexModel;
import com.pelvobex.model.LanouIndexModel;
import com.pelvobex.model.SchoolCountModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HomePresenter {
    ILoadPVListener mListener;
    /**
     * Last requested path, read by onSuccess when a response arrives. The empty initial value
     * matches no case, and neither does any path without a case, so such responses produce no
     * callback.
     */
    String requestType = "";

    public HomePresenter(ILoadPVListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Delegates cancellation to the shared handler. This does not clear requestType.
     */
    public void closeHttp(){
        HttpHandler.onCancel();
    }

    /**
     * Requests the module list. It sends appCateg app along with the cached schoolId, and the
     * result is parsed into IndexModel.
     */
    public void getIndexModel(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "module/app";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("appCateg", "app");

                HttpClient.getData("module/app", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Same parameters as getIndexModel but a different path, so the response is parsed into
     * LanouIndexModel instead of IndexModel.
     */
    public void getLanouIndexModel(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "module-lan/index";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("appCateg", "app");

                HttpClient.getData("module-lan/index", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Needs only schoolId. A successful body becomes an AdvertListModel.
     */
    public void getAdvert(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "school/advert";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                HttpClient.getData("school/advert", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Sends both schoolId and classId from the cache, so both must have been stored before this
     * call to give meaningful values.
     */
    public void getIntegral(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "integral/index";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("classId", CacheUtils.getInstance().loadCache(StaticDataUtils.classId)+"");
                HttpClient.getData("integral/index", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Requests school-wide counts for the cached schoolId. The result is parsed into
     * SchoolCountModel.
     */
    public void getSchoolCount(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "school/count";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                HttpClient.getData("school/count", paramMap, true, HttpHandler);
            }
        }).start();
    }

    public void getStaffIndex(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "attence-staff/index";
                Map<String,String> paramMap = new HashMap<String,String>();
                // A new formatter is built on each call because SimpleDateFormat instances are not
                // thread-safe, and each request runs on its own thread.
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                // Today's date in the device's default time zone, as a four-digit year, two-digit
                // month and two-digit day joined by hyphens.
                paramMap.put("doDate", fmt.format(new Date()));
                HttpClient.getData("attence-staff/index", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Mirrors getStaffIndex with the student attendance path, and it also sends today's date as
     * doDate.
     */
    public void getStudentIndex(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "attence-student/index";
                Map<String,String> paramMap = new HashMap<String,String>();
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("doDate", fmt.format(new Date()));
                HttpClient.getData("attence-student/index", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Requests the camera count for the cached schoolId. A successful body becomes a
     * CameraCountModel.
     */
    public void getCameraCount(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "live/count";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                HttpClient.getData("live/count", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Shared by all eight getters. onFailure ignores requestType, while onSuccess depends on it.
     */
    HttpClient.HttpHandler HttpHandler = new HttpClient.HttpHandler() {
        @Override
        public void onFailure(HttpErrorModel errorModel) {
            // Transport failures reach the listener unchanged, whichever request caused them.
            mListener.onLoadComplete(errorModel);
        }
        @Override
        public void onSuccess(Object result) {
            // Each case repeats the same pattern: forward an HttpErrorModel as is, otherwise cast
            // to String and parse into the case's model, and report any exception as a generic
            // error.
            switch (requestType){
                case "module/app":
                    try {
                        // HttpClient can report an error through onSuccess as well, so the result
                        // is checked before it is parsed.
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // If the body is not a String, the cast throws; if it does not fit
                            // IndexModel, the parser may throw. Either way the catch sends the
                            // listener an error instead.
                            IndexModel model = ParseJsonUtils.getBean((String) result, IndexModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // Replaces the exception with a generic error model, so the listener
                        // cannot tell a cast failure from a parse failure.
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "module-lan/index":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            LanouIndexModel model = ParseJsonUtils.getBean((String) result, LanouIndexModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "school/advert":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            AdvertListModel model = ParseJsonUtils.getBean((String) result, AdvertListModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "integral/index":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            IntegralIndexModel model = ParseJsonUtils.getBean((String) result, IntegralIndexModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "school/count":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            SchoolCountModel model = ParseJsonUtils.getBean((String) result, SchoolCountModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "attence-staff/index":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // Staff and student attendance use different models even though their
                            // requests differ only in path.
                            AttenceStaffModel model = ParseJsonUtils.getBean((String) result, AttenceStaffModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "attence-student/index":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            AttenceStudentModel model = ParseJsonUtils.getBean((String) result, AttenceStudentModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "live/count":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // Parsed into CameraCountModel; the listener has to check the runtime
                            // type of each result to tell the models apart.
                            CameraCountModel model = ParseJsonUtils.getBean((String) result, CameraCountModel.class);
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
