/*
 * Fetches a class's weekly food list and course list on background threads and hands each outcome
 * to one ILoadPVListener. Both fetch methods start a new thread, write their path into
 * requestType, read schoolId and classId from CacheUtils and pass the parameters to
 * HttpClient.getData together with the shared HttpHandler field. When a response arrives, the
 * handler chooses how to parse it by reading requestType at that moment. One fetch should
 * therefore finish before the next starts; otherwise the last-written path decides parsing for
 * both responses.
 */
package com.pelvobex.presenter;

import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.HttpClient;
import com.pelvobex.common.ParseJsonUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.model.FoodCourseListModel;
import com.pelvobex.model.HttpErrorModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FoodClassPresenter {
    ILoadPVListener mListener;
    /**
     * Path of the most recent request. It starts empty, which matches no switch case, so a success
     * that arrives before any fetch reaches no listener.
     */
    String requestType = "";

    public FoodClassPresenter(ILoadPVListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Delegates cancellation to the shared handler. requestType is not reset, so it keeps the path
     * of the last fetch.
     */
    public void closeHttp(){
        HttpHandler.onCancel();
    }

    /**
     * weeks is forwarded unchanged as a request parameter; nothing here validates or converts it.
     */
    public void getFoodList(final String weeks){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set before the request is sent, so that onSuccess can match the response to the
                // food/list branch.
                requestType = "food/list";
                Map<String,String> paramMap = new HashMap<String,String>();
                // String concatenation turns the cached value into text, and a null reference
                // would be sent as the four letters null.
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("classId", CacheUtils.getInstance().loadCache(StaticDataUtils.classId)+"");
                paramMap.put("weeks", weeks);
                HttpClient.getData("food/list", paramMap, true, HttpHandler);
            }
        }).start();
    }

    public void getCourseList(final String weeks){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "course/list";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("classId", CacheUtils.getInstance().loadCache(StaticDataUtils.classId)+"");
                paramMap.put("weeks", weeks);
                HttpClient.getData("course/list", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Single callback object reused by every request of this presenter; its onSuccess switches on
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
                case "food/list":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // The food/list body is passed on as a raw JSONObject, unlike
                            // course/list. A body that is not a JSON object throws, and the catch
                            // below reports it.
                            JSONObject jsonObject = new JSONObject(result.toString());
                            mListener.onLoadComplete(jsonObject);
                        }
                    }catch (Exception e){
                        // Any failure in this branch is turned into a generic HttpErrorModel, so
                        // the listener still gets a result instead of nothing.
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "course/list":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // The (String) cast expects the body as text. Any other type throws
                            // ClassCastException, which the catch turns into a generic error.
                            FoodCourseListModel model = ParseJsonUtils.getBean((String) result, FoodCourseListModel.class);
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
