/*
 * Stand-in for the Facebook SDK's GraphResponse (Facebook's service can't be reached here): the
 * answer of a stand-in Graph request, its JSON object or its error message.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;
    private final String errorMessage;

    GraphResponse(GraphRequest request, JSONObject jsonObject, String errorMessage) {
        this.jsonObject = jsonObject;
        this.errorMessage = errorMessage;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return "{Response: " + (jsonObject != null ? jsonObject.toString() : errorMessage) + "}";
    }
}
