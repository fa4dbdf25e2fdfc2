/*
 * Runs the ticket and class-list requests on background threads and passes each parsed response to
 * the listener given at construction. Each public request method starts a new thread. That thread
 * records its endpoint in requestType, builds a parameter map that includes the cached school id,
 * and calls HttpClient.getData with the single shared handler. When a response arrives, the
 * handler switches on requestType to pick the model class, so requestType has to be set before
 * getData is called. Errors reach the listener through the same onLoadComplete callback as
 * successes, whether they come in as an HttpErrorModel or are raised while parsing.
 */
package com.pelvobex.presenter;

import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.HttpClient;
import com.pelvobex.common.ParseJsonUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.TicketClassListModel;
import com.pelvobex.model.TicketIdentListModel;
import com.pelvobex.model.TicketListModel;
import com.pelvobex.model.TicketUseDetailListModel;

import java.util.HashMap;
import java.util.Map;

public class TicketPresenter {

    /**
     * Receives every outcome, success model and error model alike, through onLoadComplete; it is
     * set once in the constructor and never replaced.
     */
    ILoadPVListener mListener;

    public TicketPresenter(ILoadPVListener listener) {
        mListener = listener;
    }

    /**
     * Delegates to onCancel on the one handler that every request method of this presenter passes
     * to HttpClient.
     */
    public void closeHttp() {
        HttpHandler.onCancel();
    }

    /**
     * Holds the endpoint key of the most recently started request, and the handler reads it to
     * decide how to parse a reply. It starts empty, and the switch has no default, so a success
     * arriving while it matches no case never reaches the listener.
     */
    String requestType = "";

    /**
     * One handler instance is reused by all five request methods, which is why the reply type is
     * recovered from requestType rather than from the call itself.
     */
    HttpClient.HttpHandler HttpHandler = new HttpClient.HttpHandler() {
        @Override
        public void onSuccess(Object result) {
            switch (requestType) {
                case "camera-ticket/list":
                    try {
                        // A result may arrive here already as an HttpErrorModel; it is forwarded
                        // unchanged instead of parsed. Otherwise it is cast to String and parsed
                        // as JSON, and a failed cast or parse falls into the catch below.
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            TicketListModel requestModel = ParseJsonUtils.getBean((String) result, TicketListModel.class);
                            mListener.onLoadComplete(requestModel);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Any exception is turned into a generic error from
                        // HttpErrorModel.createError, so the listener still gets a callback
                        // instead of none.
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                // Same pattern as the list case, with the reply parsed into TicketIdentListModel.
                case "camera-ticket/identityList":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            TicketIdentListModel requestModel = ParseJsonUtils.getBean((String) result, TicketIdentListModel.class);
                            mListener.onLoadComplete(requestModel);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                // Recharge replies are parsed into the generic HttpSuccessModel rather than a
                // ticket-specific model.
                case "camera-ticket/recharge":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            HttpSuccessModel requestModel = ParseJsonUtils.getBean((String) result, HttpSuccessModel.class);
                            mListener.onLoadComplete(requestModel);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                // Usage-record replies are parsed into TicketUseDetailListModel, with the same
                // error handling as the cases above.
                case "camera-ticket/record":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            TicketUseDetailListModel requestModel = ParseJsonUtils.getBean((String) result, TicketUseDetailListModel.class);
                            mListener.onLoadComplete(requestModel);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                // The class list uses the "common/" prefix rather than "camera-ticket/", and its
                // reply is parsed into TicketClassListModel.
                case "common/classList":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            TicketClassListModel requestModel = ParseJsonUtils.getBean((String) result, TicketClassListModel.class);
                            mListener.onLoadComplete(requestModel);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
            }
        }

        @Override
        public void onFailure(HttpErrorModel response) {
            // Failures skip the requestType switch and go straight to the listener, so they are
            // delivered even when requestType matches no case.
            mListener.onLoadComplete(response);
        }
    };

    /**
     * 电子票列表
     */
    public void getTicketList(final String tab, final int page) {
        // Each call starts a new thread, so the method returns at once and the result arrives
        // later through the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set before getData so that the handler parses this reply as a TicketListModel.
                requestType = "camera-ticket/list";
                Map<String, String> params = new HashMap<>();
                // The cached school id is turned into a string by concatenating it with an empty
                // string; every request in this presenter sends it under the same key.
                params.put("schoolId", "" + CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId));
                // The int page is sent as its decimal text, so page 2 becomes "2"; tab is passed
                // through as given.
                params.put("page", "" + page);
                params.put("tab", tab);
                HttpClient.getData("camera-ticket/list", params, true, HttpHandler);
            }
        }).start();
    }

    /**
     * 电子票 - 充值
     */
    public void recharge(final String dataJson, final String ticketAccountId, final String ticketId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set first so the handler maps the reply to HttpSuccessModel.
                requestType = "camera-ticket/recharge";
                Map<String, String> params = new HashMap<>();
                params.put("schoolId", "" + CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId));
                // dataJson is already a JSON string built by the caller and is sent without
                // change, alongside the account and ticket ids.
                params.put("dataJson", dataJson);
                params.put("ticketAccountId", ticketAccountId);
                params.put("ticketId", ticketId);
                HttpClient.getData("camera-ticket/recharge", params, true, HttpHandler);
            }
        }).start();
    }

    /**
     * 充值电子票列表
     */
    public void getTicketIdentityList(final String classId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "camera-ticket/identityList";
                Map<String, String> params = new HashMap<>();
                params.put("schoolId", "" + CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId));
                // classId filters the identity list on top of the school id.
                params.put("classId", classId);
                HttpClient.getData("camera-ticket/identityList", params, true, HttpHandler);
            }
        }).start();
    }

    /**
     * 电子票使用明细
     */
    public void recordList(final String doYm, final int page) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "camera-ticket/record";
                Map<String, String> params = new HashMap<>();
                params.put("schoolId", "" + CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId));
                // doYm is sent exactly as the caller formatted it; page is converted to text as in
                // getTicketList.
                params.put("doYm", doYm);
                params.put("page", "" + page);
                HttpClient.getData("camera-ticket/record", params, true, HttpHandler);
            }
        }).start();
    }

    /**
     * 班级列表
     */
    public void getClassList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "common/classList";
                Map<String, String> params = new HashMap<>();
                // The class list needs only the school id.
                params.put("schoolId", "" + CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId));
                HttpClient.getData("common/classList", params, true, HttpHandler);
            }
        }).start();
    }

}
