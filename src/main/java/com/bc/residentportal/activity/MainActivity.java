/*
 * On start, the first "user" row from the database is restored into the fields and Constants.
 * Plain entries open a screen with their label as title. Four buttons open FormActivity with an
 * index from 0 to 3, and three personal fields open an editor for a result. loadUser fills those
 * fields from the server. onActivityResult replaces one of them, chosen by result code. Each of
 * the seven news buttons calls loadNews, which builds its request from one NEWS row and passes the
 * parsed rows to NewsListActivity.
 */
package com.bc.residentportal.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bc.residentportal.R;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.http.HttpUtils;
import com.bc.residentportal.model.Jmxx;
import com.bc.residentportal.utils.Constants;
import com.bc.residentportal.utils.DBHelperUtils;
import com.bc.residentportal.utils.ThemeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen: one entry for each of the app's screens and the user's personal data.
 */
public class MainActivity extends BaseActivity {

    // Per news mark 0-6: call name, sort (or null), field prefix of its model (title, id), task tag.
    private static final String[][] NEWS = {
            {"jyxx", "1", "jymk", "dd39bae9cd0042af56741d34ad15bc92"},
            {"jyxx", "2", "jymk", "dd39bae9cd0042af56741d34ad15bc92"},
            {"jyxx", "3", "jymk", "dd39bae9cd0042af56741d34ad15bc92"},
            {"sqfc", null, "sqfc", "3a05fa3bc22b5dacb647d58829f89879"},
            {"djwz", null, "djwz", "e8118ef2e2abb7653067919ce3c1f869"},
            {"sqhd", null, "sqhd", "7e753ef506e29dc933151242923bf1fc"},
            {"sqzc", null, "sqzc", "041202ea09606536e4f4cf49aed5a80a"}};
    /**
     * Entry i here is news mark i, the row of NEWS it uses, so both arrays must keep the same
     * order and the same length of seven.
     */
    private static final int[] NEWS_IDS = {R.id.main_news_job, R.id.main_news_training,
            R.id.main_news_labour, R.id.main_news_style, R.id.main_news_party,
            R.id.main_news_activity, R.id.main_news_policy};

    /**
     * Defaults taken from Constants when the activity is built; initView replaces them from the
     * database when a user row exists.
     */
    private String userId = Constants.PERSON_USERID;
    private String sqId = Constants.USER_SQID;
    /**
     * Kept so that both the server answer and the edit results can update these three views.
     */
    private TextView nationText, phoneText, residentialText;
    private SweetAlertDialog pDialog;

    @Override
    protected void initTheme() {
        ThemeUtil.onActivityCreateSetTheme(this);
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        setRightButtonVisible(View.GONE);
        setLeftButtonVisible(View.GONE);
        setTopTitleTextResource("居民服务");
    }

    @Override
    protected void initView() {
        super.initView();
        List<Map<String, String>> users = DBHelperUtils.getInstance(this)
                .query("user", new String[]{"userId", "userName", "sqId"}, null);
        // Only the first row is used; with no rows, the Constants values remain.
        if (users.size() > 0) {
            userId = users.get(0).get("userId");
            sqId = users.get(0).get("sqId");
            // After a restart the other screens' page links still need the user in Constants.
            Constants.PERSON_USERID = userId;
            Constants.PERSON_USERNAME = users.get(0).get("userName");
            Constants.USER_SQID = sqId;
        }
        for (int i = 0; i < NEWS_IDS.length; i++) {
            // A final copy of i for the lambda; the clicked view's label becomes the list title.
            final int mark = i;
            findViewById(NEWS_IDS[i]).setOnClickListener(v ->
                    loadNews(mark, ((TextView) v).getText().toString()));
        }
        entry(R.id.main_selfservice, SelfServiceActivity.class);
        entry(R.id.main_eventhistory, EventHistoryActivity.class);
        entry(R.id.main_sqhl, SqhlActivity.class);
        entry(R.id.main_tenementmanage, TenementmanageActivity.class);
        entry(R.id.main_bmcs, BmcsFoundActivity.class);
        entry(R.id.main_fl, FlActivity.class);
        entry(R.id.main_changetheme, ChangeThemeActivity.class);
        entry(R.id.main_password, PersonagePasswordActivity.class);
        // Index i becomes FormActivity's "form" extra, so this order must match that screen's
        // handlers: 0 event report, 1 house sale, 2 resident talk, 3 matchmaking.
        int[] forms = {R.id.main_form_ereport, R.id.main_form_housesell,
                R.id.main_form_husbandmansay, R.id.main_form_sqhl};
        for (int i = 0; i < forms.length; i++) {
            final int form = i;
            findViewById(forms[i]).setOnClickListener(v -> startActivity(
                    new Intent(this, FormActivity.class).putExtra("form", form)));
        }
        // The editor receives the current text under its own key, for example "phonecontent" for
        // the phone field.
        nationText = personal(R.id.main_nation, PersonageNationActivity.class, "民族", "nationcontent");
        phoneText = personal(R.id.main_phone, PersonagePhoneActivity.class, "联系电话", "phonecontent");
        residentialText = personal(R.id.main_residential, PersonageResidentialActivity.class,
                "居住小区", "residentialcontent");
        // Called last, so the three text views exist before its callback fills them.
        loadUser();
    }

    /** The view opens cls with its own label as "title". */
    private void entry(int id, final Class<?> cls) {
        // The view must be a TextView; its label is cast and sent as the title.
        findViewById(id).setOnClickListener(v -> startActivity(new Intent(this, cls)
                .putExtra("title", ((TextView) v).getText().toString())));
    }

    /** The view shows a personal value and opens cls for a result with it. */
    private TextView personal(int id, final Class<?> cls, final String title, final String key) {
        final TextView text = findViewById(id);
        // All three editors share request code 1; the result code tells them apart in
        // onActivityResult.
        text.setOnClickListener(v -> startActivityForResult(new Intent(this, cls)
                .putExtra("title", title).putExtra(key, text.getText().toString()), 1));
        return text;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 sets the nation, 4 the phone and 5 the residential area; any other code,
        // RESULT_OK and RESULT_CANCELED included, changes nothing.
        switch (resultCode) {
            case 2:
                nationText.setText(data.getStringExtra("nation"));
                break;
            case 4:
                phoneText.setText(data.getStringExtra("phone"));
                break;
            case 5:
                residentialText.setText(data.getStringExtra("residential"));
                break;
        }
    }

    private void loadUser() {
        JSONObject params = new JSONObject();
        try {
            params.put("name", "getUserById");
            // The id sent is the one restored from the database, or from Constants when no row
            // exists.
            params.put("UserId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.JsonObjectRequest("4449401eb715e48a24240adc10400e31", "http://203.0.113.1:10001/web/app", params, new HttpUtils.Listener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The value is a JSON string parsed into Jmxx; the null check covers a reply
                    // whose value is JSON null.
                    Jmxx jmxx = new Gson().fromJson(response.getString("getUserById"), Jmxx.class);
                    if (jmxx != null) {
                        nationText.setText(jmxx.getMz_name());
                        phoneText.setText(jmxx.getLxdh());
                        residentialText.setText(jmxx.getXq());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                Log.d("TAG", error.toString());
            }
        });
    }

    /** Loads the first page of news list mark, as NewsListActivity's rows, and opens the list. */
    private void loadNews(final int mark, final String title) {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(null);
        pDialog.show();
        pDialog.setCancelable(false);
        // For example, mark 1 sends name "jyxx" with sort 2 and reads each row's fields
        // "jymktitle" and "jymkid".
        final String[] news = NEWS[mark];
        JSONObject params = new JSONObject();
        try {
            params.put("name", news[0]);
            if (news[1] != null) {
                // The sort is stored as text in the table and sent as a number.
                params.put("sort", Integer.parseInt(news[1]));
            }
            params.put("sqId", sqId);
            // Only the first page is requested here.
            params.put("page", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.JsonObjectRequest(news[3], "http://203.0.113.10:10001/web/app", params, new HttpUtils.Listener() {
            @Override
            public void onResponse(JSONObject result) {
                try {
                    Gson gson = new Gson();
                    ArrayList<HashMap<String, Object>> data = new ArrayList<>();
                    // Each array element becomes a row with keys title, time, content and id; the
                    // first three are the keys NewsListAdapter displays.
                    for (JsonElement e : gson.fromJson(result.getString(news[0]), JsonArray.class)) {
                        JsonObject o = e.getAsJsonObject();
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("title", gson.fromJson(o.get(news[2] + "title"), String.class));
                        // Gson parses "inserttime" into a Date with its default date handling, and
                        // the value is shown as year-month-day hour:minute.
                        map.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                                .format(gson.fromJson(o.get("inserttime"), Date.class)));
                        map.put("content", gson.fromJson(o.get("content"), String.class));
                        map.put("id", gson.fromJson(o.get(news[2] + "id"), Integer.class));
                        data.add(map);
                    }
                    // The dialog closes only once every row has been parsed, just before the list
                    // opens.
                    pDialog.cancel();
                    // The rows travel as an ArrayList of HashMaps; both are Serializable, which
                    // lets them go into the intent as an extra.
                    startActivity(new Intent(MainActivity.this, NewsListActivity.class)
                            .putExtra("title", title).putExtra("mark", mark).putExtra("data", data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                pDialog.cancel();
                new SweetAlertDialog(MainActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(null).setContentText("请求失败！").show();
                Log.d("TAG", error.toString());
            }
        });
    }
}
