/*
 * Loads a student's card record and parent list and binds a card number to an identity, each on a
 * new background thread. Each thread sends the cached schoolId plus the call's arguments through
 * HttpClient.getData with one shared handler. Each call writes its path to requestType before
 * sending, and onSuccess switches on that field, so calls on one presenter must not overlap or a
 * reply is parsed as the wrong model. The listener gets a CardStudentModel, ParentListModel or
 * HttpSuccessModel, or an HttpErrorModel.
 */
package com.pelvobex.presenter;

import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.HttpClient;
import com.pelvobex.common.ParseJsonUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.model.CardStudentModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.ParentListModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Attendance cards of a student: the student with its cards, its parents, and binding a card.
 * Same pattern as HomePresenter: one shared handler routed by requestType.
 */
public class AttencePresenter {
    /**
     * Gets one onLoadComplete per handled reply; a successful bind comes back as a plain
     * HttpSuccessModel.
     */
    ILoadPVListener mListener;
    /**
     * Overwritten by each call on its worker thread; onSuccess reads it to choose the model class.
     */
    String requestType = "";

    public AttencePresenter(ILoadPVListener mListener) {
        this.mListener = mListener;
    }

    public void closeHttp(){
        // Cancellation is sent to the handler shared by all three requests.
        HttpHandler.onCancel();
    }

    public void getCardStudent(final String id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "attence-card/student";
                Map<String,String> paramMap = new HashMap<String,String>();
                // The cached schoolId goes out as text; a null reference would become "null".
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("id", id);
                HttpClient.getData("attence-card/student", paramMap, true, HttpHandler);
            }
        }).start();
    }

    public void getParentList(final String id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "attence-card/parentList";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("id", id);
                HttpClient.getData("attence-card/parentList", paramMap, true, HttpHandler);
            }
        }).start();
    }

    public void bind(final String identityId, final String identityType, final String cardNo){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "attence-card/bind";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                // identityId, identityType and cardNo are sent exactly as given, with no checks
                // here.
                paramMap.put("identityId", identityId);
                paramMap.put("identityType", identityType);
                paramMap.put("cardNo", cardNo);
                // Sent with the same shared handler, so its reply is routed by requestType just
                // like the two reads.
                HttpClient.getData("attence-card/bind", paramMap, true, HttpHandler);
            }
        }).start();
    }

    HttpClient.HttpHandler HttpHandler = new HttpClient.HttpHandler() {
        @Override
        public void onFailure(HttpErrorModel errorModel) {
            // Transport failures bypass parsing for all three request types.
            mListener.onLoadComplete(errorModel);
        }
        @Override
        public void onSuccess(Object result) {
            // No default case: an unknown requestType produces no callback.
            switch (requestType){
                case "attence-card/student":
                    try {
                        // Error models reaching onSuccess pass through unchanged.
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // Assumes a String reply; a wrong type or bad JSON throws into the
                            // catch.
                            CardStudentModel model = ParseJsonUtils.getBean((String) result, CardStudentModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // Replaces any exception with a generic HttpErrorModel.createError().
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "attence-card/parentList":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            ParentListModel model = ParseJsonUtils.getBean((String) result, ParentListModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "attence-card/bind":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // Bind replies are parsed as HttpSuccessModel, the same class
                            // CirclePresenter uses for its write actions.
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
