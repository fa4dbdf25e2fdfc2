/*
 * Drives the circle screens: label lists, paged post lists, post detail, praises, comments,
 * removal of posts and labels, and file upload, each run on a new background thread. Every call
 * fills a map with the cached schoolId plus its own arguments and records its path in requestType.
 * It then sends the map through HttpClient.getData, or HttpClient.upload for files, with the one
 * shared handler. onSuccess picks the model class by requestType, and the five write actions all
 * come back as HttpSuccessModel, so the caller has to remember which one it sent. Upload replies
 * and upload failures both pass through CommonPresenter.uploadModel, so a failed upload normally
 * reaches the listener as an UploadImgModel carrying the error's code and message.
 */
package com.pelvobex.presenter;

import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.HttpClient;
import com.pelvobex.common.ParseJsonUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.model.AddLabelListModel;
import com.pelvobex.model.CircleDetailModel;
import com.pelvobex.model.CircleListModel;
import com.pelvobex.model.CirclePraiseModel;
import com.pelvobex.model.CirclePraiseListModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.LabelInfoModel;
import com.pelvobex.model.LabelListModel;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Circle posts, praises and labels of the cached school. Same pattern as HomePresenter: one
 * shared handler routed by requestType, so keep one request in flight per presenter.
 */
public class CirclePresenter {
    /**
     * Receives one onLoadComplete per handled reply, as a parsed model or an HttpErrorModel; the
     * model class is the only hint of which request answered.
     */
    ILoadPVListener mListener;
    /**
     * Written by each call on its worker thread and read by the handler when the reply comes; the
     * initial "" matches no case in onSuccess.
     */
    String requestType = "";

    public CirclePresenter(ILoadPVListener mListener) {
        this.mListener = mListener;
    }

    public void closeHttp(){
        // Passes the cancel to the handler that all thirteen requests share.
        HttpHandler.onCancel();
    }

    /**
     * System labels are parsed as LabelListModel, while getGroupLabelList's labels use
     * AddLabelListModel.
     */
    public void getSysLabelList(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set inside run, so the field changes only once this worker thread is running,
                // not when the method returns.
                requestType = "group-label/sysList";
                Map<String,String> paramMap = new HashMap<String,String>();
                // Appending "" turns the cached schoolId into text; a null reference would be sent
                // as the text "null".
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                HttpClient.getData("group-label/sysList", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Sends page and labelId; the reply is parsed as CircleListModel.
     */
    public void getGroupList(final int page, final String labelId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "group/list";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                // The int page becomes text, e.g. 2 is sent as "2".
                paramMap.put("page", page + "");
                // labelId goes out as given, with no check for null or empty.
                paramMap.put("labelId", labelId);
                HttpClient.getData("group/list", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * flag "1" praises post id, "0" takes the praise back.
     */
    public void groupPraise(final String flag, final String id){
        // The praise reply is parsed as CirclePraiseModel, not as the HttpSuccessModel of the
        // other write actions.
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "group/praise";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                // flag is not checked here; any text other than "1" or "0" reaches the server
                // unchanged.
                paramMap.put("flag", flag);
                paramMap.put("id", id);
                HttpClient.getData("group/praise", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Sends post id to "group/delete"; the reply shares the HttpSuccessModel case with four other
     * write actions.
     */
    public void deleteGroup(final String id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "group/delete";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("id", id);
                HttpClient.getData("group/delete", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Reads one label's info by labelId; the reply is parsed as LabelInfoModel.
     */
    public void labelInfo(final String labelId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onSuccess routes this path to LabelInfoModel.
                requestType = "group-label/info";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("labelId", labelId);
                HttpClient.getData("group-label/info", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * page arrives as text here, unlike the int page of getGroupList.
     */
    public void groupPraiseList(final String id, final String page){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "group/praiseList";
                // A fresh map per call, so the parameters of one request never leak into another.
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("id", id);
                // page is sent as the caller's text, so "2" and "02" are passed on unchanged.
                paramMap.put("page", page);
                HttpClient.getData("group/praiseList", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * This label list is parsed as AddLabelListModel rather than LabelListModel.
     */
    public void getGroupLabelList(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "group-label/list";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                HttpClient.getData("group-label/list", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * ids is sent as given, e.g. the List.toString() text "[3, 7]".
     */
    public void removeLabel(final String ids){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "group-label/remove";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                // No splitting or checking is done; the server gets the ids text exactly as
                // passed.
                paramMap.put("ids", ids);
                HttpClient.getData("group-label/remove", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Uploads the local file at path; isVideo goes along as "1" or "0".
     */
    public void uploadImg(final String path, final boolean isVideo){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set before the upload starts so onFailure can see that it is an upload and
                // reroute the error.
                requestType = "common/upload";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("isVideo", isVideo ? "1" : "0");
                // Goes through HttpClient.upload rather than getData, with no boolean flag; its
                // failures are rerouted by onFailure into the upload case.
                HttpClient.upload("common/upload", path, paramMap, HttpHandler);
            }
        }).start();
    }

    /**
     * classIds is sent as JSON array text.
     */
    public void addGroup(final String resJson, final String content, final String labelId,
                         final List<String> classIds, final String resType, final String className){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "group/add";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                // resJson is forwarded as the caller prepared it; no JSON is built or checked
                // here.
                paramMap.put("resJson", resJson);
                paramMap.put("content", content);
                paramMap.put("labelId", labelId);
                // For example the list "3", "7" is sent as the text ["3","7"].
                paramMap.put("classIds", new JSONArray(classIds).toString());
                paramMap.put("resType", resType);
                paramMap.put("className", className);
                // All seven fields travel in one request; the reply is read as HttpSuccessModel.
                HttpClient.getData("group/add", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Reads one post by id; the reply is parsed as CircleDetailModel.
     */
    public void getGroupDetail(final String id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "group/detail";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("id", id);
                HttpClient.getData("group/detail", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * commentId "" comments on post id; otherwise it replies to that comment.
     */
    public void addComment(final String id, final String content, final String commentId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "group/addComment";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("id", id);
                paramMap.put("content", content);
                paramMap.put("commentId", commentId);
                // Both a comment and a reply use this one path and share the HttpSuccessModel
                // case.
                HttpClient.getData("group/addComment", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Sends id to "group/deleteComment"; the reply is read as HttpSuccessModel.
     */
    public void deleteComment(final String id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "group/deleteComment";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("id", id);
                HttpClient.getData("group/deleteComment", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Shared by every request and created with the presenter, so it exists before the first call
     * and outlives any one request.
     */
    HttpClient.HttpHandler HttpHandler = new HttpClient.HttpHandler() {
        @Override
        public void onFailure(HttpErrorModel errorModel) {
            // A failed upload is reported like one the server refused (see "common/upload" below).
            if (requestType.equals("common/upload")) {
                // onSuccess then meets an HttpErrorModel in the upload case, and uploadModel keeps
                // its code and msg.
                onSuccess(errorModel);
                return;
            }
            // Any other failure goes to the listener unparsed, whatever the request type.
            mListener.onLoadComplete(errorModel);
        }
        @Override
        public void onSuccess(Object result) {
            // No default case: a requestType outside these paths, such as the initial "", gives no
            // callback.
            switch (requestType){
                case "group-label/sysList":
                    try {
                        // An HttpErrorModel passed into onSuccess is forwarded as is.
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // The cast assumes a String reply; another type or malformed JSON
                            // throws into the catch.
                            LabelListModel model = ParseJsonUtils.getBean((String) result, LabelListModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // Any exception becomes HttpErrorModel.createError(), so the listener
                        // still gets exactly one callback.
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "group/list":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // The reply is parsed as CircleListModel; no paging state is kept in
                            // this presenter.
                            CircleListModel model = ParseJsonUtils.getBean((String) result, CircleListModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "group/praise":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // Praise has its own model, unlike the other write actions below.
                            CirclePraiseModel model = ParseJsonUtils.getBean((String) result, CirclePraiseModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "group/delete":
                case "group-label/remove":
                case "group/add":
                case "group/addComment":
                case "group/deleteComment":
                    // These five paths differ only in the request sent; each reply is read as
                    // HttpSuccessModel.
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            HttpSuccessModel model = ParseJsonUtils.getBean((String) result, HttpSuccessModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "group/detail":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            CircleDetailModel model = ParseJsonUtils.getBean((String) result, CircleDetailModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "group-label/info":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            LabelInfoModel model = ParseJsonUtils.getBean((String) result, LabelInfoModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "group/praiseList":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // Praise lists use CirclePraiseListModel, distinct from the
                            // single-praise CirclePraiseModel.
                            CirclePraiseListModel model = ParseJsonUtils.getBean((String) result, CirclePraiseListModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "group-label/list":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            AddLabelListModel model = ParseJsonUtils.getBean((String) result, AddLabelListModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                // Upload skips the instanceof test because uploadModel converts an HttpErrorModel
                // itself.
                case "common/upload":
                    try {
                        // CommonPresenter.uploadModel is static and package-visible, so both
                        // presenters parse uploads the same way.
                        mListener.onLoadComplete(CommonPresenter.uploadModel(result));
                    }catch (Exception e){
                        e.printStackTrace();
                        // If uploadModel throws, the listener gets a plain HttpErrorModel instead
                        // of an UploadImgModel.
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
            }
        }
    };
}
