/*
 * Stand-in for Huawei HMS's instance id (HMS is not served by any registry we reach).
 * A push token is made once per app id and kept in the app's preferences, as a device keeps it;
 * so is the anonymous app id (AAID) that getAAID answers.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("hms_instance_id", Context.MODE_PRIVATE);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (appId == null || appId.isEmpty()) throw new ApiException(907135000, "app id missing");
        String key = "token_" + appId + "_" + scope;
        String token = store().getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            store().edit().putString(key, token).apply();
        }
        return token;
    }

    public Task<AAIDResult> getAAID() {
        TaskCompletionSource<AAIDResult> source = new TaskCompletionSource<>();
        String aaid = store().getString("aaid", null);
        if (aaid == null) {
            aaid = UUID.randomUUID().toString();
            store().edit().putString("aaid", aaid).apply();
        }
        AAIDResult result = new AAIDResult();
        result.setId(aaid);
        source.setResult(result);
        return source.getTask();
    }
}
