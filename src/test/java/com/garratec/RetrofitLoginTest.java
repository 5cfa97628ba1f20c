package com.garratec;

import com.garratec.utils.RetrofitHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Logging in through the app's own RetrofitHelper and API, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitLoginTest {

    private final String[] answer = new String[1];

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private JSONObject call(retrofit2.Call<ResponseBody> call) throws Exception {
        answer[0] = null;
        new RetrofitHelper().callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                try {
                    answer[0] = response.body().string();
                } catch (java.io.IOException e) {
                    answer[0] = e.toString();
                }
            }

            @Override
            public void onError(int code, String response) {
                answer[0] = "error " + code;
            }
        });
        TestServer.await(() -> answer[0] != null);
        return new JSONObject(answer[0]);
    }

    @Test
    public void registeredAccountLogsInAndWrongPasswordIsRefused() throws Exception {
        RetrofitHelper helper = new RetrofitHelper();
        JSONObject registered = call(helper.api().register("Ann", "Lee", "ann.retrofit@example.com", "secret", "3"));
        assertTrue(registered.getBoolean("success"));

        JSONObject login = call(helper.api().login("ann.retrofit@example.com", "secret", ""));
        assertTrue(login.getBoolean("success"));
        JSONObject user = login.getJSONArray("user_details").getJSONObject(0);
        assertEquals(registered.getJSONArray("user_details").getJSONObject(0).getString("user_id"), user.getString("user_id"));
        assertEquals("3", user.getString("user_role"));

        JSONObject wrong = call(helper.api().login("ann.retrofit@example.com", "wrong", ""));
        assertFalse(wrong.getBoolean("success"));
        assertEquals("Invalid email or password.", wrong.getString("msg"));
    }
}
