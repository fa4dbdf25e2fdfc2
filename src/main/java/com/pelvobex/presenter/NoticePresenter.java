/*
 * Sends the school's notice requests and hands each parsed reply to one ILoadPVListener. Every
 * public request method starts its own thread, writes the endpoint path into the shared
 * requestType, builds a parameter map that always carries the cached schoolId, and calls
 * HttpClient.getData with the single HttpHandler field. When a reply arrives, that handler picks
 * the model class to parse from whatever requestType holds at that moment, which is the path of
 * the latest request started. Client failures, error results and parse failures all reach the
 * listener as HttpErrorModel values, so callers tell outcomes apart by the type they receive.
 */
package com.pelvobex.presenter;

import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.HttpClient;
import com.pelvobex.common.ParseJsonUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.MessageListModel;
import com.pelvobex.model.HttpSuccessNoticeModel;
import com.pelvobex.model.NoticeModelConfirmModel;
import com.pelvobex.model.NoticePublishModel;
import com.pelvobex.model.NoticeRangeModel;
import com.pelvobex.model.NoticeTemplateModel;
import com.pelvobex.model.ParkNoticeDetailModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Notices: the paged list (rows as MessageListModel), the detail with its comments, commenting,
 * the range list, the template list, publishing, and the two-step template load (confirmModel,
 * then modelCache). Same pattern as HomePresenter: one shared handler routed by requestType.
 */
public class NoticePresenter {
    /**
     * Receives every result of this presenter, whether a parsed model or an HttpErrorModel;
     * onFailure and each switch branch call it.
     */
    ILoadPVListener mListener;
    /**
     * Starts empty, which matches no case in the handler's switch, so a success arriving before
     * any request method ran delivers nothing; each request overwrites it with its own path just
     * before sending.
     */
    String requestType = "";

    public NoticePresenter(ILoadPVListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Delegates to the shared handler's onCancel; since every request here goes through that one
     * handler, this is the single place to stop them.
     */
    public void closeHttp(){
        HttpHandler.onCancel();
    }

    /**
     * Asks for the range list; its reply is parsed as NoticeRangeModel.
     */
    public void getRangeList(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "notice/range";
                Map<String,String> paramMap = new HashMap<String,String>();
                // The cached school id is turned into text by concatenation, so a null from the
                // cache is sent as the text "null" rather than throwing.
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                HttpClient.getData("notice/range", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Publishes a notice; all five arguments go into the map unchanged and the reply is parsed as
     * NoticePublishModel.
     */
    public void add(final String title, final String content, final String readJson, final String titleBg, final String isConfirm){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // requestType is set before the call so that the handler routes this reply to the
                // NoticePublishModel branch.
                requestType = "notice/add";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("title", title);
                paramMap.put("content", content);
                paramMap.put("readJson", readJson);
                paramMap.put("titleBg", titleBg);
                paramMap.put("isConfirm", isConfirm);
                HttpClient.getData("notice/add", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * The reply is parsed as NoticeModelConfirmModel, the cached notice content.
     */
    public void modelCache(final String state){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "notice/modelCache";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                // state is passed through unchanged; the handler does not look at it.
                paramMap.put("state", state);
                HttpClient.getData("notice/modelCache", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * The reply is parsed as HttpSuccessNoticeModel, after which the screen asks modelCache again.
     */
    public void confirmModel(final String modelId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "notice/confirmModel";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("modelId", modelId);
                HttpClient.getData("notice/confirmModel", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * page is sent as decimal text, e.g. 2 becomes "2"; the reply is parsed as MessageListModel.
     */
    public void getNoticeList(final int page){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "notice/list";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("page", page+"");
                HttpClient.getData("notice/list", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Loads one notice with its comments; the reply is parsed as ParkNoticeDetailModel.
     */
    public void getNoticeDetail(final String id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "notice/detail";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("id", id);
                HttpClient.getData("notice/detail", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * commentId "" comments on the notice; otherwise it replies to that comment.
     */
    public void addComment(final String id, final String commentId, final String content){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "notice/addComment";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("id", id);
                // Sent even when empty, so the server receives an empty commentId for a comment on
                // the notice itself.
                paramMap.put("commentId", commentId);
                paramMap.put("content", content);
                HttpClient.getData("notice/addComment", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Shares the addComment branch of the handler, so both calls yield an HttpSuccessModel and the
     * listener cannot tell from the type which of the two finished.
     */
    public void delComment(final String id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "notice/delComment";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                paramMap.put("id", id);
                HttpClient.getData("notice/delComment", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Loads the template list; the reply is parsed as NoticeTemplateModel.
     */
    public void getModelList(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "notice/modelList";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                HttpClient.getData("notice/modelList", paramMap, true, HttpHandler);
            }
        }).start();
    }

    /**
     * One handler instance serves every request of this presenter and holds no per-request data,
     * so routing depends entirely on requestType.
     */
    HttpClient.HttpHandler HttpHandler = new HttpClient.HttpHandler() {
        @Override
        public void onFailure(HttpErrorModel errorModel) {
            // Client failures skip the switch and reach the listener whatever requestType is.
            mListener.onLoadComplete(errorModel);
        }
        @Override
        public void onSuccess(Object result) {
            // A requestType with no case here, such as the initial empty string, falls through the
            // switch and the listener is not called.
            switch (requestType){
                case "notice/list":
                    try {
                        // The client can deliver an HttpErrorModel through onSuccess too; it is
                        // passed on unchanged instead of being parsed.
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // The cast to String and the parse share the try block, so a result of
                            // another type and malformed JSON both end in the catch.
                            MessageListModel model = ParseJsonUtils.getBean((String) result, MessageListModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // The listener gets a fresh generic error, so a screen waiting for a reply
                        // is still answered when parsing fails.
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "notice/detail":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            ParkNoticeDetailModel model = ParseJsonUtils.getBean((String) result, ParkNoticeDetailModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                // Both comment endpoints share one branch because both replies are parsed as plain
                // success models.
                case "notice/addComment":
                case "notice/delComment":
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
                case "notice/modelList":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            NoticeTemplateModel model = ParseJsonUtils.getBean((String) result, NoticeTemplateModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "notice/range":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            NoticeRangeModel model = ParseJsonUtils.getBean((String) result, NoticeRangeModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "notice/add":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            NoticePublishModel model = ParseJsonUtils.getBean((String) result, NoticePublishModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "notice/modelCache":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            NoticeModelConfirmModel model = ParseJsonUtils.getBean((String) result, NoticeModelConfirmModel.class);
                            mListener.onLoadComplete(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "notice/confirmModel":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete(result);
                        }else {
                            // The confirm reply is parsed as HttpSuccessNoticeModel, a different
                            // type from the NoticeModelConfirmModel of modelCache, so the listener
                            // can tell the two steps of the template load apart.
                            HttpSuccessNoticeModel model = ParseJsonUtils.getBean((String) result, HttpSuccessNoticeModel.class);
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
