package com.pelvobex.activity.jpush;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push alias helper: the push service is not bundled, so handleAction only keeps
 * the alias of a set-alias action (action 2) and logs it.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";
    private static TagAliasOperatorHelper instance;
    private String alias;

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null)
            instance = new TagAliasOperatorHelper();
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean == null)
            return;
        if (bean.action == 2 && bean.isAliasAction) {
            alias = bean.alias;
        }
        Log.i(TAG, "action " + bean.action + " seq " + sequence + " alias " + bean.alias);
    }

    public String getAlias() {
        return alias;
    }

    public static class TagAliasBean {
        int action;
        String alias;
        boolean isAliasAction;

        public void setAction(int action) {
            this.action = action;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setAliasAction(boolean aliasAction) {
            this.isAliasAction = aliasAction;
        }
    }
}
