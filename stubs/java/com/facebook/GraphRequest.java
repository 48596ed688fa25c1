/*
 * Stand-in for the Facebook SDK's GraphRequest (Facebook's service can't be reached here): the
 * "me" request answers the account that the token was signed in for, with the fields asked for
 * in the "fields" parameter (id, name, first_name, last_name, email; others are left out, as
 * Graph leaves out what it doesn't have). executeAsync answers on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.StandInAccounts;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public GraphResponse executeAndWait() {
        if (accessToken == null) return new GraphResponse(this, null, "An active access token must be used to query information about the current user.");
        if (accessToken.isExpired()) return new GraphResponse(this, null, "Error validating access token: session has expired.");
        JSONObject account = StandInAccounts.account(accessToken.getToken());
        if (account == null) return new GraphResponse(this, null, "Invalid OAuth access token.");
        String fields = parameters.getString("fields");
        JSONObject answer = new JSONObject();
        try {
            if (fields == null) {
                answer.put("id", account.get("id"));
                answer.put("name", account.get("name"));
            } else {
                for (String field : fields.split(",")) {
                    String name = field.trim();
                    if (account.has(name)) answer.put(name, account.get(name));
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(this, null, e.getMessage());
        }
        return new GraphResponse(this, answer, null);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = executeAndWait();
            if (callback != null) callback.onCompleted(response.getJSONObject(), response);
        });
    }
}
