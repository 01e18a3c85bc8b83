// Stand-in for the shop backend that can't be had here: one request as a route sees it.
package shopserver;

import com.sun.net.httpserver.Headers;

import java.util.Map;

public class Call {
    private final Map<String, String> fields;
    private final Headers headers;
    /** The logged-in user row: set when the route needs a user, or when a valid apitoken came along. */
    public Map<String, Object> user;
    /** The success message of the envelope. */
    public String msg = "操作成功";

    Call(Map<String, String> fields, Headers headers) {
        this.fields = fields;
        this.headers = headers;
    }

    /** Form field, "" if absent. */
    public String p(String name) {
        String v = fields.get(name);
        return v == null ? "" : v;
    }

    /** Request header, "" if absent. */
    public String header(String name) {
        String v = headers.getFirst(name);
        return v == null ? "" : v;
    }
}
