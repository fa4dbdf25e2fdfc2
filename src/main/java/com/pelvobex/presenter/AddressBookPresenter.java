/*
 * Fetches the contact list and the detail of one manager or teacher, each on a new background
 * thread. Each thread fills a parameter map with the cached schoolId and hands it to
 * HttpClient.getData with the shared handler. Every call first stores its path in requestType, and
 * onSuccess switches on that field to pick the model class for the reply, so only one request
 * should be in flight per presenter. Outcomes reach the one listener through onLoadComplete as a
 * parsed model or an HttpErrorModel.
 */
package com.pelvobex.presenter;

import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.HttpClient;
import com.pelvobex.common.ParseJsonUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.model.AddressBookListModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.ManagerDetailModel;
import com.pelvobex.model.TeacherDetailModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Contact list of the cached school and the detail of one manager or teacher. Same pattern as
 * HomePresenter: one shared handler routed by requestType.
 */
public class AddressBookPresenter {
    /**
     * Receives one callback per handled reply; a parsed model means success and an HttpErrorModel
     * means failure.
     */
    ILoadPVListener mListener;
    /**
     * Path of the newest request, overwritten by every call; a reply is parsed by whatever value
     * this holds when the reply arrives.
     */
    String requestType = "";

    public AddressBookPresenter(ILoadPVListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Passes the cancel to the one handler that all three requests share.
     */
    public void closeHttp(){
        HttpHandler.onCancel();
    }

    public void getList(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Written inside run, on the worker thread, so the field changes only after the
                // thread starts.
                requestType = "contact/list";
                Map<String,String> paramMap = new HashMap<String,String>();
                // Appending "" turns the cached value into text; a null reference would be sent as
                // "null".
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                HttpClient.getData("contact/list", paramMap, true, HttpHandler);
            }
        }).start();
    }

    public void getManagerDetail(final String id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "contact/managerDetail";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("id", id);
                HttpClient.getData("contact/managerDetail", paramMap, true, HttpHandler);
            }
        }).start();
    }

    public void getTeacherDetail(final String id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "contact/teacherDetail";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("id", id);
                HttpClient.getData("contact/teacherDetail", paramMap, true, HttpHandler);
            }
        }).start();
    }

    HttpClient.HttpHandler HttpHandler = new HttpClient.HttpHandler() {
        @Override
        public void onFailure(HttpErrorModel errorModel) {
            // A transport failure skips parsing and goes to the listener as given.
            mListener.onLoadComplete(errorModel);
        }
        @Override
        public void onSuccess(Object result) {
            // No default branch, so a requestType outside these three cases calls no listener.
            switch (requestType){
                case "contact/list":
                    try {
                        // An HttpErrorModel handed to onSuccess is passed on unparsed.
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // The cast assumes a String reply; any other type, like bad JSON,
                            // throws into the catch below.
                            AddressBookListModel model = ParseJsonUtils.getBean((String) result, AddressBookListModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // Any exception is answered with HttpErrorModel.createError(), so the
                        // listener still hears back.
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "contact/managerDetail":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            ManagerDetailModel model = ParseJsonUtils.getBean((String) result, ManagerDetailModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "contact/teacherDetail":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            TeacherDetailModel model = ParseJsonUtils.getBean((String) result, TeacherDetailModel.class);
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
