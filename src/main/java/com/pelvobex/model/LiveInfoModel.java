package com.pelvobex.model;

import java.util.List;

/**
 * Wraps one object of settings: a name, five int flags, a scope text, an int flow_pattern, a list
 * of class ids and a categ string.
 */
public class LiveInfoModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String name;
        /**
         * The five is_ flags are plain ints that default to 0 when absent. Nothing here limits
         * them to any range.
         */
        private int is_open_p;
        private int is_open_t;
        private int is_sound_p;
        private int is_sound_t;
        private int is_sound_d;
        private String scopeTxt;
        /**
         * Held as an int here, while SourceConfModel keeps its flowPattern as a String.
         */
        private int flow_pattern;
        /**
         * The ids are strings. The field has no initializer, so it stays null rather than empty
         * unless filled.
         */
        private List<String> classIds;
        private String categ;

        public String getName() { return name; }
        public int getIs_open_p() { return is_open_p; }
        public int getIs_open_t() { return is_open_t; }
        public int getIs_sound_p() { return is_sound_p; }
        public int getIs_sound_t() { return is_sound_t; }
        public int getIs_sound_d() { return is_sound_d; }
        public String getScopeTxt() { return scopeTxt; }
        public int getFlow_pattern() { return flow_pattern; }
        public List<String> getClassIds() { return classIds; }
        public String getCateg() { return categ; }
    }
}
