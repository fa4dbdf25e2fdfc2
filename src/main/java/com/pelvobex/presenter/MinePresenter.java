/*
 * Handles the account screen: searching schools, switching school and identity, loading help
 * entries, and changing the password or profile picture. Each method starts a thread, writes its
 * path into requestType and calls HttpClient.getData with parameters and the shared HttpHandler.
 * On success the handler picks a model class from requestType. The three edit requests
 * (school/chanage, user/editPwd and user/editHeadPic) all yield HttpSuccessModel, so a listener
 * cannot tell which one finished from the result type alone. Because requestType is shared, each
 * call should wait for its result before the next starts.
 */
package com.pelvobex.presenter;

import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.HttpClient;
import com.pelvobex.common.ParseJsonUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.model.HelpListModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.SchoolListModel;

import java.util.HashMap;
import java.util.Map;

public class MinePresenter {
    ILoadPVListener mListener;
    /**
     * Holds the exact path string of the latest request. The case labels in onSuccess must match
     * it character for character, including the leading slash on the school list path.
     */
    String requestType = "";

    public MinePresenter(ILoadPVListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Delegates cancellation to the shared handler and leaves requestType unchanged.
     */
    public void closeHttp(){
        HttpHandler.onCancel();
    }

    /**
     * Unlike most requests, this one sends no cached schoolId. It sends only the page, converted
     * by concatenation (page 3 becomes "3"), and the keyword, which is put into the map as given,
     * even if null.
     */
    public void getSchoolList(final int page, final String keyword){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The leading slash makes this value differ from the other paths, and the matching
                // case label repeats it exactly.
                requestType = "/school/list";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("page", page+"");
                paramMap.put("keyword", keyword);
                HttpClient.getData("/school/list", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Uses the schoolId passed by the caller rather than the cached one, because the target school
     * is being chosen here. This code does not update the cache.
     */
    public void changeSchool(final String schoolId, final String identityId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "school/chanage";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", schoolId);
                paramMap.put("identityId", identityId);
                HttpClient.getData("school/chanage", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Reads the cached schoolId. A successful body is parsed into HelpListModel.
     */
    public void getHelpList(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "help/list";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                HttpClient.getData("help/list", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Sends only the old and new password, with no schoolId. They are put into the map exactly as
     * passed, without checks here.
     */
    public void changePwd(final String oldPwd, final String newPwd){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "user/editPwd";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("oldPwd", oldPwd);
                paramMap.put("newPwd", newPwd);
                HttpClient.getData("user/editPwd", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Sends the cached schoolId with pic as given. A successful result becomes an
     * HttpSuccessModel.
     */
    public void changeHeadPic(final String pic){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "user/editHeadPic";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("pic", pic);
                HttpClient.getData("user/editHeadPic", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Shared by every request of this presenter. onFailure ignores requestType, and onSuccess
     * dispatches on it.
     */
    HttpClient.HttpHandler HttpHandler = new HttpClient.HttpHandler() {
        @Override
        public void onFailure(HttpErrorModel errorModel) {
            // Transport failures reach the listener unchanged, whichever request caused them.
            mListener.onLoadComplete(errorModel);
        }
        @Override
        public void onSuccess(Object result) {
            // With no default branch, a requestType that matches no case leaves the listener
            // without any callback for that success.
            switch (requestType){
                case "/school/list":
                    try {
                        // An HttpErrorModel delivered through onSuccess is forwarded before the
                        // String cast would fail on it.
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            SchoolListModel model = ParseJsonUtils.getBean((String) result, SchoolListModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // Any cast or parse exception becomes a generic error model, so the
                        // listener still receives exactly one result for this response.
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "school/chanage":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // Switching school returns only a success model; any new school data
                            // has to be fetched with a separate call.
                            HttpSuccessModel model = ParseJsonUtils.getBean((String) result, HttpSuccessModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "help/list":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            HelpListModel model = ParseJsonUtils.getBean((String) result, HelpListModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "user/editPwd":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // The password change reuses the generic success model, and the
                            // listener knows it was this request only from the order of its calls.
                            HttpSuccessModel model = ParseJsonUtils.getBean((String) result, HttpSuccessModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "user/editHeadPic":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // The head picture update is parsed the same way as the other edits,
                            // into HttpSuccessModel.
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
