package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the file host the H5 pages take their audio from: a file added here is served
 * under /media/&lt;name&gt; (its body names the file); any other name is not found.
 */
public class MediaRoutes {

    private final BackendStandIn backend;

    MediaRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    /** Puts a file on the host and returns its URL. */
    public String addFile(final String name) {
        backend.route("/media/" + name, p -> {
            JSONObject body = new JSONObject();
            body.put("file", name);
            return body;
        });
        return url(name);
    }

    public String url(String name) {
        return backend.url() + "/media/" + name;
    }
}
