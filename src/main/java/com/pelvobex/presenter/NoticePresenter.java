package com.pelvobex.presenter;

import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.HttpClient;
import com.pelvobex.common.ParseJsonUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessNoticeModel;
import com.pelvobex.model.NoticeModelConfirmModel;
import com.pelvobex.model.NoticePublishModel;
import com.pelvobex.model.NoticeRangeModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Notice publishing: the range list, publishing, and the two-step template load (confirmModel,
 * then modelCache). Same pattern as HomePresenter: one shared handler routed by requestType.
 */
public class NoticePresenter {
    ILoadPVListener mListener;
    String requestType = "";

    public NoticePresenter(ILoadPVListener mListener) {
        this.mListener = mListener;
    }

    public void closeHttp(){
        HttpHandler.onCancel();
    }

    public void getRangeList(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "notice/range";
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"");
                HttpClient.getData("notice/range", paramMap, true, HttpHandler);
            }
        }).start();
    }

    public void add(final String title, final String content, final String readJson, final String titleBg, final String isConfirm){
        new Thread(new Runnable() {
            @Override
            public void run() {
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

    HttpClient.HttpHandler HttpHandler = new HttpClient.HttpHandler() {
        @Override
        public void onFailure(HttpErrorModel errorModel) {
            mListener.onLoadComplete(errorModel);
        }
        @Override
        public void onSuccess(Object result) {
            switch (requestType){
                case "notice/range":
                    try {
                        if (result instanceof HttpErrorModel){
                            mListener.onLoadComplete((HttpErrorModel) result);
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
                            mListener.onLoadComplete((HttpErrorModel) result);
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
                            mListener.onLoadComplete((HttpErrorModel) result);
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
                            mListener.onLoadComplete((HttpErrorModel) result);
                        }else {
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
