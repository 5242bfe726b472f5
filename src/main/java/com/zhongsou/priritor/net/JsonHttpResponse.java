package com.zhongsou.priritor.net;

import com.google.gson.JsonObject;

/** The answer of a JsonHttpRequest: the JSON object of its body. */
public class JsonHttpResponse {

    private final JsonObject body;

    public JsonHttpResponse(JsonObject body) {
        this.body = body;
    }

    public JsonObject getBody() {
        return body;
    }
}
