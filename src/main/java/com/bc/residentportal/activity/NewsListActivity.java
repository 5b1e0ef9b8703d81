/*
 * Shows a pull-to-refresh list of community items for one category, chosen by the intent's "mark"
 * and starting from a serialized "data" list passed in the intent. Pulling down asks the server
 * for page 1 and replaces listData, and pulling up asks for page morePage and appends. Each
 * category task posts a JSON body with name, sqId and page, reads the array under the matching
 * response key with Gson, and turns every record into a map of title, time, content and id. It
 * then messages newsListHandler to refresh the adapter and end the pull gesture. Failures go to
 * requestFailed, and tapping a row opens NewsDetailsActivity with that row's id and the same mark.
 */
package com.bc.residentportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bc.residentportal.R;
import com.bc.residentportal.adapter.NewsListAdapter;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.http.HttpUtils;
import com.bc.residentportal.model.WebWzsyJymk;
import com.bc.residentportal.model.WebWzsySqdjDjwz;
import com.bc.residentportal.model.WebWzsySqdjSqhd;
import com.bc.residentportal.model.WebWzsySqdjSqzc;
import com.bc.residentportal.model.WebWzsySqfc;
import com.bc.residentportal.utils.Constants;
import com.bc.residentportal.utils.DBHelperUtils;
import com.bc.residentportal.utils.ThemeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListActivity extends BaseActivity {

	/**
	 * Category codes; the numbers equal the case labels used by both refresh switches in initView.
	 */
	public enum NewsListMark {
		JOB(0), TRAINING(1), LABOR(2),
		SQFC(3), DJWZ(4), ZJHD(5), ZCFG(6);

		private final int nameNum;

		private NewsListMark(int nameNum) {
			this.nameNum = nameNum;
		}

		public int getNameNum() {
			return nameNum;
		}
	};
	/**
	 * Progress spinner created in init and cancelled in initView or after a successful response,
	 * so init must run before initView.
	 */
	private SweetAlertDialog pDialog;
	/**
	 * Rows shown by the list; initView replaces it with the intent list, and the tasks then clear
	 * or append to that same object before notifying the adapter.
	 */
	List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
	private NewsListAdapter mAdapter;
	private PullToRefreshListView listView;
	/**
	 * Next page for a pull-up. It starts at 2 because a pull-down fetches page 1, and it is reset
	 * to 2 after each refresh. Each successful load-more raises it, so loading page 2 leaves it at
	 * 3.
	 */
	private int morePage = 2;
	private final int refreshPage = 1;

	@Override
	protected void init() {
		setContentView(R.layout.activity_newslist);

		// Non-cancelable spinner shown while the screen is built.
		pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
				.setTitleText(null);
		pDialog.show();
		pDialog.setCancelable(false);

	}

	@Override
	protected void initTheme() {
		ThemeUtil.onActivityCreateSetTheme(this);
	}

	@Override
	protected void initTitle() {
		super.initTitle();

		Bundle bundle = getIntent().getExtras();

		setRightButtonVisible(View.GONE);
		setLeftButtonImageResource(R.drawable.back);
		
		// The title text comes from the "title" extra, so the launching intent must carry extras.
		setTopTitleTextResource(bundle.getString("title"));
	}

	@Override
	protected void initView() {

		listView = findViewById(R.id.newsListView);

		final Bundle bundle = getIntent().getExtras();
		// Defaults to 1 when no "mark" extra is present; it is final so the anonymous listeners
		// below can read it.
		final Integer mark = getIntent().getIntExtra("mark", 1);

		// The "data" extra must be a serializable list of row maps whose "id" is an Integer,
		// because the click handler casts it.
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> listDataTemp = (List<Map<String, Object>>) bundle
				.getSerializable("data");
		listData = listDataTemp;

		mAdapter = new NewsListAdapter(listView.getContext(), listData);
		// The initial rows are already local, so the spinner can close as soon as the adapter is
		// set.
		pDialog.cancel();
		listView.setAdapter(mAdapter);

		// 设置刷新模式：同时支持下拉刷新，上拉加载更多
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置刷新事件监听器
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label;
				label = DateUtils
						.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

				// Stamps the pull-down header with the current date and time as the last update.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// sqId comes from the first row of the local user table and falls back to
				// Constants.USER_SQID when the table is empty.
				DBHelperUtils dbHelperUtils = DBHelperUtils
						.getInstance(NewsListActivity.this);
				List<Map<String, String>> list = dbHelperUtils.query("user",
						new String[] { "sqId" }, null);
				String sqId = Constants.USER_SQID;
				if (list.size() > 0) {
					sqId = list.get(0).get("sqId");
				}
				// Marks 0 to 2 all use the job request with sort = mark + 1, so mark 1 requests
				// sort 2. Marks 3 to 6 each have their own task, and any other mark sends no
				// request. Passing true requests page 1 and replaces the rows.
				switch (mark) {
				case 0:
					JobDataTask(true, 1, sqId);
					break;
				case 1:
					JobDataTask(true, 2, sqId);
					break;
				case 2:
					JobDataTask(true, 3, sqId);
					break;
				case 3:
					SqfcDataTask(true, sqId);
					break;
				case 4:
					DjwzDataTask(true, sqId);
					break;
				case 5:
					ZzhdDataTask(true, sqId);
					break;
				case 6:
					ZcfgDataTask(true, sqId);
					break;

				default:
					break;
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				DBHelperUtils dbHelperUtils = DBHelperUtils
						.getInstance(NewsListActivity.this);
				List<Map<String, String>> list = dbHelperUtils.query("user",
						new String[] { "sqId" }, null);
				String sqId = Constants.USER_SQID;
				if (list.size() > 0) {
					sqId = list.get(0).get("sqId");
				}
				
				// Same mapping as the pull-down switch, but false requests page morePage and
				// appends the results.
				switch (mark) {
				case 0:
					JobDataTask(false, 1, sqId);
					break;
				case 1:
					JobDataTask(false, 2, sqId);
					break;
				case 2:
					JobDataTask(false, 3, sqId);
					break;
				case 3:
					SqfcDataTask(false, sqId);
					break;
				case 4:
					DjwzDataTask(false, sqId);
					break;
				case 5:
					ZzhdDataTask(false, sqId);
					break;
				case 6:
					ZcfgDataTask(false, sqId);
					break;

				default:
					break;
				}
			}
		});
		
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	// One Intent is reused for every click, so extras from an earlier click remain on it
        	// unless overwritten.
        	Intent intent = new Intent();
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent.setClass(NewsListActivity.this, NewsDetailsActivity.class);
				Log.i("WH0", mark+"");
				// position 0 is the pull-to-refresh header
				if(position <= listData.size() && listData.size() > 0){
					intent.putExtra("id",(Integer)listData.get(position - 1).get("id"));
				}
				// The mark is forwarded so the details screen can pick the matching server page.
				intent.putExtra("mark", mark);
				startActivity(intent);
			}
		});
	}

	/**
	 * This handler is created on the main thread with the default constructor, so handleMessage
	 * runs there. The message code (0 after refresh, 1 after load-more) is not read, and both
	 * cases refresh the adapter and close the pull indicator.
	 */
	Handler newsListHandler = new Handler() {
		public void handleMessage(Message msg) {
			mAdapter.notifyDataSetChanged();
			listView.onRefreshComplete();
		}
	};
	
	@Override
	protected void leftButtonOnClickListener() {
		finish();
	}

	/**
	 * 就业
	 */
	private void JobDataTask(final boolean refresh, Integer sort, String sqId) {
		// sort selects among the three job subcategories, 1, 2 or 3, which come from marks 0 to 2.
		Log.i("WH", sort+"");
		// Errors from put are only printed, so the request is still sent with whichever fields
		// were added.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("name", "jyxx");
			jsonObject.put("sort", sort);
			jsonObject.put("sqId", sqId);
			if (refresh) {
				jsonObject.put("page", refreshPage);
			} else {
				jsonObject.put("page", morePage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The reply is read from the "jyxx" key, the same string sent as the request name.
		HttpUtils.JsonObjectRequest("dd39bae9cd0042af56741d34ad15bc92",
				"http://203.0.113.10:10001/web/app", jsonObject, new HttpUtils.Listener() {

					@Override
					public void onResponse(JSONObject result) {

						try {

							Gson gson = new Gson();

							List<WebWzsyJymk> mList = gson
									.fromJson(result.getString("jyxx"),
											new TypeToken<List<WebWzsyJymk>>() {
											}.getType());
							// Clearing happens only after the array has been read, so a missing
							// key leaves the old rows in place.
							if (refresh) {
								listData.clear();
							}
							for (int i = 0; i < mList.size(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								WebWzsyJymk temp = mList.get(i);
								map.put("title", temp.getJymktitle());
								// The insert time is formatted as year-month-day hour:minute in
								// the default locale and time zone.
								map.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(temp
										.getInserttime()));
								map.put("content", temp.getContent());
								// This id is what the click handler later casts to Integer and
								// sends to the details screen.
								map.put("id", temp.getJymkid());

								listData.add(map);
							}

							// After a refresh the next pull-up must ask for page 2; after a
							// load-more the counter moves past the page just appended.
							if (refresh) {
								morePage = 2;
								newsListHandler.sendEmptyMessage(0);
							} else {
								morePage++;
								newsListHandler.sendEmptyMessage(1);
							}

							pDialog.cancel();
						} catch (JSONException e) {
							e.printStackTrace();
							// A missing "jyxx" key throws JSONException, which then takes the same
							// path as a network failure.
							onErrorResponse(e);
						}

					}

					@Override
					public void onErrorResponse(Exception error) {
						requestFailed(error);
					}
				});
	}
	
	/**
	 * Same flow as JobDataTask with request name and response key "sqfc" and no sort field.
	 */
	private void SqfcDataTask(final boolean refresh, String sqId) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("name", "sqfc");
			jsonObject.put("sqId", sqId);
			// The page is refreshPage for a pull-down and morePage for a pull-up, the same rule as
			// in JobDataTask.
			if (refresh) {
				jsonObject.put("page", refreshPage);
			} else {
				jsonObject.put("page", morePage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils.JsonObjectRequest("3a05fa3bc22b5dacb647d58829f89879",
				"http://203.0.113.10:10001/web/app", jsonObject, new HttpUtils.Listener() {

					@Override
					public void onResponse(JSONObject result) {

						try {

							Gson gson = new Gson();

							List<WebWzsySqfc> mList = gson
									.fromJson(result.getString("sqfc"),
											new TypeToken<List<WebWzsySqfc>>() {
											}.getType());
							if (refresh) {
								listData.clear();
							}
							for (int i = 0; i < mList.size(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								WebWzsySqfc temp = mList.get(i);
								map.put("title", temp.getSqfctitle());
								map.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(temp
										.getInserttime()));
								map.put("content", temp.getContent());
								map.put("id", temp.getSqfcid());

								listData.add(map);
							}
							// morePage is advanced only here, after the rows were appended, so a
							// failed load-more retries the same page.
							if (refresh) {
								morePage = 2;
								newsListHandler.sendEmptyMessage(0);
							} else {
								morePage++;
								newsListHandler.sendEmptyMessage(1);
							}

							pDialog.cancel();
						} catch (JSONException e) {
							e.printStackTrace();
							onErrorResponse(e);
						}

					}

					@Override
					public void onErrorResponse(Exception error) {
						requestFailed(error);
					}
				});

	}
	
	/**
	 * Same flow as JobDataTask with request name and response key "djwz" and no sort field.
	 */
	private void DjwzDataTask(final boolean refresh, String sqId) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("name", "djwz");
			jsonObject.put("sqId", sqId);
			if (refresh) {
				jsonObject.put("page", refreshPage);
			} else {
				jsonObject.put("page", morePage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils.JsonObjectRequest("e8118ef2e2abb7653067919ce3c1f869",
				"http://203.0.113.10:10001/web/app", jsonObject, new HttpUtils.Listener() {

					@Override
					public void onResponse(JSONObject result) {

						try {

							Gson gson = new Gson();

							List<WebWzsySqdjDjwz> mList = gson
									.fromJson(result.getString("djwz"),
											new TypeToken<List<WebWzsySqdjDjwz>>() {
											}.getType());
							
							if (refresh) {
								listData.clear();
							}
							
							for (int i = 0; i < mList.size(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								WebWzsySqdjDjwz temp = mList.get(i);
								map.put("title", temp.getDjwztitle());
								map.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(temp
										.getInserttime()));
								map.put("content", temp.getContent());
								map.put("id", temp.getDjwzid());

								listData.add(map);
							}
							
							if (refresh) {
								morePage = 2;
								newsListHandler.sendEmptyMessage(0);
							} else {
								morePage++;
								newsListHandler.sendEmptyMessage(1);
							}
							
							pDialog.cancel();
						} catch (JSONException e) {
							e.printStackTrace();
							onErrorResponse(e);
						}

					}

					@Override
					public void onErrorResponse(Exception error) {
						requestFailed(error);
					}
				});

	}
	
	/**
	 * Same flow as JobDataTask with request name and response key "sqhd" and no sort field.
	 */
	private void ZzhdDataTask(final boolean refresh, String sqId) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("name", "sqhd");
			jsonObject.put("sqId", sqId);
			if (refresh) {
				jsonObject.put("page", refreshPage);
			} else {
				jsonObject.put("page", morePage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils.JsonObjectRequest("7e753ef506e29dc933151242923bf1fc",
				"http://203.0.113.10:10001/web/app", jsonObject, new HttpUtils.Listener() {

					@Override
					public void onResponse(JSONObject result) {

						try {

							Gson gson = new Gson();

							List<WebWzsySqdjSqhd> mList = gson
									.fromJson(result.getString("sqhd"),
											new TypeToken<List<WebWzsySqdjSqhd>>() {
											}.getType());
							
							if (refresh) {
								listData.clear();
							}
							
							for (int i = 0; i < mList.size(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								WebWzsySqdjSqhd temp = mList.get(i);
								map.put("title", temp.getSqhdtitle());
								map.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(temp
										.getInserttime()));
								map.put("content", temp.getContent());
								map.put("id", temp.getSqhdid());

								listData.add(map);
							}
							if (refresh) {
								morePage = 2;
								newsListHandler.sendEmptyMessage(0);
							} else {
								morePage++;
								newsListHandler.sendEmptyMessage(1);
							}

							pDialog.cancel();
						} catch (JSONException e) {
							e.printStackTrace();
							onErrorResponse(e);
						}

					}

					@Override
					public void onErrorResponse(Exception error) {
						requestFailed(error);
					}
				});

	}
	
	/**
	 * 政策法规
	 */
	private void ZcfgDataTask(final boolean refresh, String sqId) {

		// Same flow as JobDataTask with request name and response key "sqzc" and no sort field.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("name", "sqzc");
			jsonObject.put("sqId", sqId);
			if (refresh) {
				jsonObject.put("page", refreshPage);
			} else {
				jsonObject.put("page", morePage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils.JsonObjectRequest("041202ea09606536e4f4cf49aed5a80a",
				"http://203.0.113.10:10001/web/app", jsonObject, new HttpUtils.Listener() {

					@Override
					public void onResponse(JSONObject result) {

						try {
							Gson gson = new Gson();
							List<WebWzsySqdjSqzc> mList = gson
									.fromJson(result.getString("sqzc"),
											new TypeToken<List<WebWzsySqdjSqzc>>() {
											}.getType());
							
							
							if (refresh) {
								listData.clear();
							}
							
							for (int i = 0; i < mList.size(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								WebWzsySqdjSqzc temp = mList.get(i);
								map.put("title", temp.getSqzctitle());
								map.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(temp
										.getInserttime()));
								map.put("content", temp.getContent());
								map.put("id", temp.getSqzcid());

								listData.add(map);
							}

							if (refresh) {
								morePage = 2;
								newsListHandler.sendEmptyMessage(0);
							} else {
								morePage++;
								newsListHandler.sendEmptyMessage(1);
							}

							pDialog.cancel();
						} catch (JSONException e) {
							e.printStackTrace();
							onErrorResponse(e);
						}

					}

					@Override
					public void onErrorResponse(Exception error) {
						requestFailed(error);
					}
				});

	}

	/** A failed or unreadable list request ends the refresh and says so. */
	private void requestFailed(Exception error) {
		// Ends the pull animation so the list accepts another gesture; the user sees a generic
		// failure message, and the error detail is only logged.
		listView.onRefreshComplete();
		new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText(null).setContentText("请求失败！").show();
		Log.d("TAG", error.toString());
	}
}
