// Stand-in school server: minimal JSON reader and writer (objects become LinkedHashMap, arrays ArrayList, numbers Long/Double).
package schoolserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {
    private final String s;
    private int p;

    private Json(String s) {
        this.s = s;
    }

    public static Object parse(String text) {
        Json j = new Json(text);
        Object v = j.value();
        if (j.skip() != j.s.length()) {
            throw new IllegalArgumentException("JSON trailing text at " + j.p);
        }
        return v;
    }

    private int skip() {
        while (p < s.length() && Character.isWhitespace(s.charAt(p))) {
            p++;
        }
        return p;
    }

    private char next(String allowed) {
        skip();
        if (p >= s.length() || allowed.indexOf(s.charAt(p)) < 0) {
            throw new IllegalArgumentException("JSON: one of " + allowed + " expected at " + p);
        }
        return s.charAt(p++);
    }

    private Object value() {
        skip();
        char c = p < s.length() ? s.charAt(p) : ' ';
        if (c == '{' || c == '[') {
            p++;
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            skip();
            if (p < s.length() && s.charAt(p) == (c == '{' ? '}' : ']')) {
                p++;
            } else {
                do {
                    if (c == '{') {
                        next("\"");
                        String k = str();
                        next(":");
                        m.put(k, value());
                    } else {
                        l.add(value());
                    }
                } while (next(c == '{' ? ",}" : ",]") == ',');
            }
            return c == '{' ? m : l;
        }
        if (c == '"') {
            p++;
            return str();
        }
        for (Object[] w : new Object[][]{{"true", true}, {"false", false}, {"null", null}}) {
            if (s.startsWith((String) w[0], p)) {
                p += ((String) w[0]).length();
                return w[1];
            }
        }
        int b = p;
        while (p < s.length() && "+-0123456789.eE".indexOf(s.charAt(p)) >= 0) {
            p++;
        }
        String n = s.substring(b, p);
        if (n.isEmpty()) {
            throw new IllegalArgumentException("JSON bad value at " + p);
        }
        return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
    }

    private String str() {
        StringBuilder b = new StringBuilder();
        for (char c = s.charAt(p++); c != '"'; c = s.charAt(p++)) {
            if (c == '\\') {
                c = s.charAt(p++);
                int k = "nrtbf".indexOf(c);
                if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(p, p + 4), 16);
                    p += 4;
                } else if (k >= 0) {
                    c = "\n\r\t\b\f".charAt(k);
                }
            }
            b.append(c);
        }
        return b.toString();
    }

    public static String write(Object v) {
        StringBuilder b = new StringBuilder();
        write(v, b);
        return b.toString();
    }

    private static void write(Object v, StringBuilder b) {
        if (v instanceof Map) {
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                quote(String.valueOf(e.getKey()), b.append(b.charAt(b.length() - 1) == '{' ? "" : ","));
                write(e.getValue(), b.append(':'));
            }
            b.append('}');
        } else if (v instanceof List) {
            b.append('[');
            for (Object o : (List<?>) v) {
                write(o, b.append(b.charAt(b.length() - 1) == '[' ? "" : ","));
            }
            b.append(']');
        } else if (v == null || v instanceof Number || v instanceof Boolean) {
            b.append(v);
        } else {
            quote(v.toString(), b);
        }
    }

    private static void quote(String s, StringBuilder b) {
        b.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        b.append('"');
    }
}
