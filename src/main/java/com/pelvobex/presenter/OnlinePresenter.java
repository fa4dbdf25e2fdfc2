/*
 * Sends camera and live-stream requests for the cached school and hands each parsed response to
 * one listener. Each public request method starts its own thread, writes its endpoint path into
 * the shared requestType field, builds a string map that starts with the cached schoolId, and
 * calls HttpClient.getData with the single shared HttpHandler. When a response arrives, onSuccess
 * chooses the model class by switching on whatever requestType holds at that moment. Keeping one
 * request in flight per presenter, and waiting for onLoadComplete before the next, keeps each
 * response parsed with its own model. Transport failures, error models and parse exceptions all
 * reach the listener through the same onLoadComplete call as successful models.
 */
package com.pelvobex.presenter;

import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.HttpClient;
import com.pelvobex.common.ParseJsonUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.model.CheckLogModel;
import com.pelvobex.model.CheckOnlineModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.LiveInfoModel;
import com.pelvobex.model.LiveLogModel;
import com.pelvobex.model.LiveStateModel;
import com.pelvobex.model.MealListModel;
import com.pelvobex.model.OnlineHisModel;
import com.pelvobex.model.OnlineListModel;
import com.pelvobex.model.OpenTimeListModel;
import com.pelvobex.model.PayH5Model;
import com.pelvobex.model.SourceConfModel;
import com.pelvobex.model.YsTokenModel;
import com.pelvobex.model.OnlineSourceModel;
import com.pelvobex.model.shargeStateModel;

import java.util.HashMap;
import java.util.Map;

public class OnlinePresenter {
    /**
     * Receives every outcome of every request as an untyped Object, so callers must check its
     * runtime type (an HttpErrorModel or one of the model classes) to tell success from failure.
     */
    ILoadPVListener mListener;
    /**
     * Starts empty, which matches no case in the switch, so a response arriving before any request
     * method has run its thread is dropped without notifying the listener.
     */
    String requestType = "";

    public OnlinePresenter(ILoadPVListener listener) {
        mListener = listener;
    }

    /**
     * One handler instance serves all requests made through this presenter; it carries no
     * per-request state of its own and relies on requestType to know what it is parsing.
     */
    HttpClient.HttpHandler HttpHandler = new HttpClient.HttpHandler() {
        @Override
        public void onFailure(HttpErrorModel model) {
            // Failures are forwarded unchanged, without consulting requestType, so the listener
            // gets the same HttpErrorModel whichever endpoint failed.
            mListener.onLoadComplete(model);
        }

        @Override
        public void onSuccess(Object result) {
            // Any path with no matching case, including the initial empty string, falls through
            // the switch silently and the listener is never called.
            switch (requestType) {
                case "live/list2":
                    try {
                        // getData may deliver an HttpErrorModel through onSuccess as well as
                        // through onFailure, so every case checks for it first and passes it on as
                        // is.
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            // The cast assumes a non-error result is the raw JSON String; any
                            // other type throws ClassCastException, which the catch below turns
                            // into a generic error just like a JSON parse failure.
                            OnlineListModel model = ParseJsonUtils.getBean((String) result, OnlineListModel.class);
                            mListener.onLoadComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse problems are reported as a freshly created generic error rather
                        // than rethrown, so the listener always hears back once a case has
                        // matched.
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "live/checkOnline":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            CheckOnlineModel model = ParseJsonUtils.getBean((String) result, CheckOnlineModel.class);
                            mListener.onLoadComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "live/source":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            OnlineSourceModel model = ParseJsonUtils.getBean((String) result, OnlineSourceModel.class);
                            mListener.onLoadComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "live/shargeState":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            shargeStateModel model = ParseJsonUtils.getBean((String) result, shargeStateModel.class);
                            mListener.onLoadComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "charge/liveState":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            LiveStateModel model = ParseJsonUtils.getBean((String) result, LiveStateModel.class);
                            mListener.onLoadComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "charge/liveMealList":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            MealListModel model = ParseJsonUtils.getBean((String) result, MealListModel.class);
                            mListener.onLoadComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "pay/h5":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            PayH5Model model = ParseJsonUtils.getBean((String) result, PayH5Model.class);
                            mListener.onLoadComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "live/getYsToken":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            YsTokenModel model = ParseJsonUtils.getBean((String) result, YsTokenModel.class);
                            mListener.onLoadComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "live/getSourceConf":
                    try {
                        // The error object is mutated in place to carry code "410" before being
                        // forwarded; this is the only case that alters an error, so a listener can
                        // single out failures of the source-configuration request by that code.
                        if (result instanceof HttpErrorModel) {
                            ((HttpErrorModel) result).setCode("410");
                            mListener.onLoadComplete(result);
                        } else {
                            SourceConfModel model = ParseJsonUtils.getBean((String) result, SourceConfModel.class);
                            mListener.onLoadComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "live/startLog":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            LiveLogModel model = ParseJsonUtils.getBean((String) result, LiveLogModel.class);
                            mListener.onLoadComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "live/endLog":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            // live/endLog, live/set and live/timeSet all yield HttpSuccessModel,
                            // so a listener handling more than one of these must remember which
                            // call it made, since the type alone does not say.
                            HttpSuccessModel model = ParseJsonUtils.getBean((String) result, HttpSuccessModel.class);
                            mListener.onLoadComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "live/info":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            LiveInfoModel model = ParseJsonUtils.getBean((String) result, LiveInfoModel.class);
                            mListener.onLoadComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "live/set":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            // Same HttpSuccessModel as endLog and timeSet; only the requestType at
                            // arrival decides which branch ran.
                            HttpSuccessModel model = ParseJsonUtils.getBean((String) result, HttpSuccessModel.class);
                            mListener.onLoadComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "live/loglist":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            // The history list response for getLiveHis is parsed here; its page
                            // and date filters were chosen by the caller and are not echoed back
                            // by this code.
                            OnlineHisModel model = ParseJsonUtils.getBean((String) result, OnlineHisModel.class);
                            mListener.onLoadComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "live/timeList":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            OpenTimeListModel model = ParseJsonUtils.getBean((String) result, OpenTimeListModel.class);
                            mListener.onLoadComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "live/timeSet":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            HttpSuccessModel model = ParseJsonUtils.getBean((String) result, HttpSuccessModel.class);
                            mListener.onLoadComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
                case "live/checkLog":
                    try {
                        if (result instanceof HttpErrorModel) {
                            mListener.onLoadComplete(result);
                        } else {
                            // Response to checkLogin; note the method name differs from the path
                            // it sets, so search by path when tracing this case.
                            CheckLogModel model = ParseJsonUtils.getBean((String) result, CheckLogModel.class);
                            mListener.onLoadComplete(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onLoadComplete(HttpErrorModel.createError());
                    }
                    break;
            }
        }
    };

    /**
     * Cancels through the shared handler, so it affects whatever request this presenter currently
     * has in flight; there is no per-request cancel.
     */
    public void closeHttp() {
        HttpHandler.onCancel();
    }

    /**
     * Sends page and keyword for paging the camera list; the response arrives later on the
     * listener, not as a return value.
     */
    public void getCameraList(final int page, final String keyword) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // requestType is written inside the worker thread, not before start(), so when two
                // requests are started back to back the order of these writes depends on thread
                // scheduling.
                requestType = "live/list2";
                Map<String, String> values = new HashMap<String, String>();
                // Concatenating with "" turns the cached value into a String; if loadCache returns
                // null the literal text "null" is sent, because Java string concatenation renders
                // null that way.
                values.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId) + "");
                // The int page becomes its decimal text, e.g. page 3 is sent as "3".
                values.put("page", page + "");
                // HashMap accepts null values, so a null keyword is placed in the map as is and
                // left to getData to handle.
                values.put("keyword", keyword);

                // The path passed here must equal the requestType set above, otherwise the
                // response would be parsed by a different case.
                HttpClient.getData("live/list2", values, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Sends the camera id under the key "id"; the reply is parsed as CheckOnlineModel.
     */
    public void checkOnline(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "live/checkOnline";
                Map<String, String> values = new HashMap<String, String>();
                values.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId) + "");
                values.put("id", id);

                HttpClient.getData("live/checkOnline", values, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Requests the source of camera id. The response is parsed as OnlineSourceModel.
     */
    public void getCameraSource(final String id) {
        // Same map shape as checkOnline (schoolId plus "id"); only the path and therefore the
        // parsed model differ.
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "live/source";
                Map<String, String> values = new HashMap<String, String>();
                values.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId) + "");
                values.put("id", id);

                HttpClient.getData("live/source", values, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Needs no arguments; the only parameter sent is the cached schoolId.
     */
    public void getYsToken() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "live/getYsToken";
                Map<String, String> values = new HashMap<String, String>();
                values.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId) + "");

                HttpClient.getData("live/getYsToken", values, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Unlike getCameraSource, the camera id travels under the key "cameraId", and failures come
     * back to the listener with code "410".
     */
    public void getSourceConf(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "live/getSourceConf";
                Map<String, String> values = new HashMap<String, String>();
                values.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId) + "");
                values.put("cameraId", id);

                HttpClient.getData("live/getSourceConf", values, true, HttpHandler);
            }
        }).start();
    }


    /**
     * categ is always sent as "2" here, while setLiveInfo takes categ from its caller; timelong is
     * passed through as the caller's string without checks.
     */
    public void playStart(final String cameraId, final String timelong) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "live/startLog";
                Map<String, String> values = new HashMap<String, String>();
                values.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId) + "");
                values.put("cameraId", cameraId);
                values.put("categ", "2");
                values.put("timelong", timelong);

                HttpClient.getData("live/startLog", values, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Sends only the given logId besides schoolId; the reply is an HttpSuccessModel.
     */
    public void playEnd(final String logId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "live/endLog";
                Map<String, String> values = new HashMap<String, String>();
                values.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId) + "");
                values.put("logId", logId);

                HttpClient.getData("live/endLog", values, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Fetches the camera settings by "id"; the reply is parsed as LiveInfoModel.
     */
    public void getLiveInfo(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "live/info";
                Map<String, String> values = new HashMap<String, String>();
                values.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId) + "");
                values.put("id", id);

                HttpClient.getData("live/info", values, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Each of the ten arguments is placed unchanged under a key of the same name, so every value
     * must already be in the string form the server expects; classIdsJson is sent as one prebuilt
     * JSON string, not expanded here.
     */
    public void setLiveInfo(final String id, final String name, final String isOpenP, final String isOpenT, final String isSoundP, final String isSoundT, final String isSoundD, final String classIdsJson, final String flowPattern, final String categ) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "live/set";
                Map<String, String> values = new HashMap<String, String>();
                values.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId) + "");
                values.put("id", id);
                values.put("name", name);
                values.put("isOpenP", isOpenP);
                values.put("isOpenT", isOpenT);
                values.put("isSoundP", isSoundP);
                values.put("isSoundT", isSoundT);
                values.put("isSoundD", isSoundD);
                values.put("classIdsJson", classIdsJson);
                values.put("flowPattern", flowPattern);
                values.put("categ", categ);


                // The reply is an HttpSuccessModel, indistinguishable by type from the endLog and
                // timeSet replies.
                HttpClient.getData("live/set", values, true, HttpHandler);
            }
        }).start();
    }

    /**
     * doDate is passed through in whatever format the caller supplies; page is converted to text
     * as in getCameraList.
     */
    public void getLiveHis(final String cameraId, final String doDate, final int page) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "live/loglist";
                Map<String, String> values = new HashMap<String, String>();
                values.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId) + "");
                values.put("cameraId", cameraId);
                values.put("doDate", doDate);
                values.put("page", page + "");

                HttpClient.getData("live/loglist", values, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Requests the time list for one camera by "id"; the reply is parsed as OpenTimeListModel.
     */
    public void getTimeList(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "live/timeList";
                Map<String, String> values = new HashMap<String, String>();
                values.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId) + "");
                values.put("id", id);

                HttpClient.getData("live/timeList", values, true, HttpHandler);
            }
        }).start();
    }

    /**
     * Despite the method name, this calls live/checkLog; rages and cameraId are sent unchanged and
     * the reply is parsed as CheckLogModel.
     */
    public void checkLogin(final String rages, final String cameraId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "live/checkLog";
                Map<String, String> values = new HashMap<String, String>();
                values.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId) + "");
                values.put("rages", rages);
                values.put("cameraId", cameraId);

                HttpClient.getData("live/checkLog", values, true, HttpHandler);
            }
        }).start();
    }

    /**
     * listJson is sent as a single prebuilt JSON string under "listJson"; the reply is an
     * HttpSuccessModel.
     */
    public void setTime(final String id, final String listJson) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestType = "live/timeSet";
                Map<String, String> values = new HashMap<String, String>();
                values.put("schoolId", CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId) + "");
                values.put("id", id);
                values.put("listJson", listJson);

                HttpClient.getData("live/timeSet", values, true, HttpHandler);
            }
        }).start();
    }
}
