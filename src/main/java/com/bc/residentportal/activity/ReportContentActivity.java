/*
 * Collects a report's text together with picked pictures, recorded or chosen audio clips and one
 * video. It sends the gathered files in a single multipart upload and hands the text back over
 * LiveEventBus. The add buttons open Matisse pickers or a recording dialog. Their results come
 * back through onActivityResult or the "recorder" channel, and each result becomes a thumbnail
 * with its own delete callback. The shared files list is the upload payload: every add appends a
 * File, and every delete removes an equal File. Child counts of each layout decide how many more
 * items may be picked and when the add buttons hide.
 */
package com.bc.residentportal.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bc.residentportal.R;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.customView.PublishMomentImage;
import com.bc.residentportal.http.MultipartRequest;
import com.bc.residentportal.http.ResidentPortalApp;
import com.bc.residentportal.model.GifSizeFilter;
import com.bc.residentportal.model.Glide4Engine;
import com.bc.residentportal.utils.ThemeUtil;
import com.bc.residentportal.utils.recorderUtils.PlaybackDialogFragment;
import com.bc.residentportal.utils.recorderUtils.RecordAudioDialogFragment;
import com.bc.residentportal.utils.recorderUtils.RecordingItem;
import com.kelan.mvvmsmile.bus.livedatabus.LiveEventBus;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportContentActivity extends BaseActivity {

    /**
     * Request codes that tell the two Matisse results apart in onActivityResult.
     */
    private static final int REQUEST_CODE_PHOTO = 1005;
    private static final int REQUEST_CODE_VIDEO = 1006;
    @Override
    protected void init() {
        setContentView(R.layout.activity_report_content);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        setRightButtonVisible(View.GONE);
        setLeftButtonImageResource(R.drawable.back);
        setTopTitleTextResource("事项内容");
    }
    @Override
    protected void initTheme() {
        ThemeUtil.onActivityCreateSetTheme(this);
    }
    @Override
    protected void leftButtonOnClickListener() {
        finish();
    }

    LinearLayout imageLayout;
    LinearLayout audioLayout;
    LinearLayout videoLayout;
    EditText contentText;
    /**
     * Upper bound passed to the next image picker. It is recomputed after every add or delete as 4
     * minus the children in imageLayout, so a layout holding three children leaves room for 1.
     */
    private int matisseNum = 3;
    /**
     * Recomputed on each audio delete as 3 minus the children left in audioLayout.
     */
    private int audioNum = 2;
    private List<String> photoUris = new ArrayList<>();
    private List<String> audioUris = new ArrayList<>();
    private String videoUri = "";
    /**
     * Every added picture, video and audio path is appended here.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Files sent by uploadFile. Deletes build a new File from the same path string, because
     * List.remove matches by File.equals, which compares paths.
     */
    private List<File> files = new ArrayList<>();
    private File video;

    @Override
    protected void initView() {
        super.initView();
        imageLayout = findViewById(R.id.images_layout);
        audioLayout = findViewById(R.id.audio_layout);
        videoLayout = findViewById(R.id.video_layout);
        contentText = findViewById(R.id.report_content);
        Button doneButton = findViewById(R.id.content_done);
        doneButton.setOnClickListener((v -> {
            // Only an exactly empty field is rejected; text made only of spaces passes.
            if ("".contentEquals(contentText.getText())) {
                Toast.makeText(ReportContentActivity.this, "请填写内容", Toast.LENGTH_SHORT).show();
                return;
            }
            //上传服务器
            uploadFile();
            LiveEventBus.get().with("content").postValue(contentText.getText().toString());
            finish();
        }));
        findViewById(R.id.add_image).setOnClickListener((v -> {
            // The image picker shows images only, filtered by the project's GifSizeFilter, and
            // maxSelectable follows matisseNum so repeated picks stay within the layout's cap.
            Matisse.from(ReportContentActivity.this)
                    .choose(MimeType.ofImage())
                    .showSingleMediaType(true)
                    .theme(R.style.Matisse_Dracula)
                    .countable(true)
                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                    .maxSelectable(matisseNum)
                    .capture(false)
                    .originalEnable(false)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .imageEngine(new Glide4Engine())
                    .forResult(REQUEST_CODE_PHOTO);
        }));
        findViewById(R.id.add_audio).setOnClickListener((v -> {
            RxPermissions rxPermissions = new RxPermissions(ReportContentActivity.this);
            // requestEach emits once for the permission. The recorder dialog opens only when it is
            // granted; a denial does nothing.
            rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            RecordAudioDialogFragment fragment = RecordAudioDialogFragment.newInstance();
                            fragment.show(getSupportFragmentManager(), RecordAudioDialogFragment.class.getSimpleName());
                            fragment.setOnCancelListener(fragment::dismiss);
                        }
                    });
        }));
        // The recorder signals completion on "recorder". The file path is read from the
        // "audio_path" preference rather than the event payload, and the observer stops with this
        // activity's lifecycle.
        LiveEventBus.get().with("recorder", String.class).observe(this, s -> {
            SharedPreferences aFileSave = getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE);
            String filePath = aFileSave.getString("audio_path", "");
            addAudio(filePath);
        });
        // The video picker allows exactly one item, and the result reuses the first path only.
        findViewById(R.id.add_video).setOnClickListener(v -> {
            Matisse.from(ReportContentActivity.this)
                    .choose(MimeType.ofVideo())
                    .showSingleMediaType(true)
                    .theme(R.style.Matisse_Dracula)
                    .countable(true)
                    .maxSelectable(1)
                    .capture(false)
                    .maxOriginalSize(90)
                    .originalEnable(false)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .imageEngine(new Glide4Engine())
                    .forResult(REQUEST_CODE_VIDEO);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The RESULT_OK checks make a cancelled picker leave everything unchanged.
        if (requestCode == REQUEST_CODE_PHOTO && resultCode == RESULT_OK) {
            // photoUris is replaced by this batch, not extended, so it only ever holds the latest
            // pick.
            photoUris = Matisse.obtainPathResult(data);
            addPhotoImages(photoUris);
        } else if (requestCode == REQUEST_CODE_VIDEO && resultCode == RESULT_OK) {
            List<String> path = Matisse.obtainPathResult(data);
            videoUri = path.get(0);
            urls.add(path.get(0));
            files.add(new File(path.get(0)));
            PublishMomentImage imageView = new PublishMomentImage(ReportContentActivity.this, null, 0);
            imageView.setVideoPhotoUrl(path.get(0));
            // Inserting at childCount - 1 keeps the layout's current last child at the end.
            videoLayout.addView(imageView, videoLayout.getChildCount() - 1);
            // Hiding the add button allows one video at a time; the delete callback shows it
            // again.
            findViewById(R.id.add_video).setVisibility(View.GONE);
            imageView.setDeleteImageInterface(() -> {
                this.video = null;
                files.remove(new File(path.get(0)));
                videoLayout.removeView(imageView);
                findViewById(R.id.add_video).setVisibility(View.VISIBLE);
            });
        } else if (requestCode == 3006 && data != null) {
            Uri uri = data.getData();
            addAudio(uri.getPath(), uri);
        }
    }

    /**
     * Walks the list backwards and inserts each thumbnail at index 0, so the selection order is
     * kept at the front. For [a, b, c], c goes in first, then b before it, then a, giving a, b, c.
     */
    private void addPhotoImages(List<String> photoUrls) {
        for (int i = photoUrls.size() - 1; i >= 0; i--) {
            files.add(new File(photoUrls.get(i)));
            urls.add(photoUrls.get(i));
            PublishMomentImage imageView = new PublishMomentImage(ReportContentActivity.this, null, 0);
            imageView.setPhotoUrl(photoUrls.get(i));
            imageLayout.addView(imageView, 0);
            // photoUrls is photoUris itself, which shrinks on each delete: keep this picture's path.
            String photoUrl = photoUrls.get(i);
            imageView.setDeleteImageInterface(() -> {
                photoUris.remove(photoUrl);
                files.remove(new File(photoUrl));
                imageLayout.removeView(imageView);
                // A delete frees a slot, so the cap is recomputed and the add button returns.
                matisseNum = 4 - imageLayout.getChildCount();
                findViewById(R.id.add_image).setVisibility(View.VISIBLE);
            });
        }
        // More than three children means the cap is reached, so the add button is hidden.
        if (imageLayout.getChildCount() > 3) {
            findViewById(R.id.add_image).setVisibility(View.GONE);
        }
        matisseNum = 4 - imageLayout.getChildCount();
    }

    /**
     * urls and audioUris get the URI's path string, while files gets the real filesystem path from
     * MediaStore. The delete callback removes by that filesystem path.
     */
    private void addAudio(String audioUrl, Uri uri) {
        urls.add(audioUrl);
        audioUris.add(audioUrl);
        String audioFilePath = getAudioFilePathFromUri(uri);
        files.add(new File(audioFilePath));
        View view = LayoutInflater.from(ReportContentActivity.this)
                .inflate(R.layout.custom_audio_image, null);
        // 250 × 250 raw pixels, not density-scaled.
        view.setLayoutParams(new LinearLayout.LayoutParams(250, 250));
        ImageView imageView = view.findViewById(R.id.publish_audio_root);
        ImageView deleteBtn = view.findViewById(R.id.publish_delete_audio);
        deleteBtn.setOnClickListener(v -> {
            files.remove(new File(audioFilePath));
            audioLayout.removeView(view);
            findViewById(R.id.add_audio).setVisibility(View.VISIBLE);
            audioNum = 3 - audioLayout.getChildCount();
        });
        // Index 0 puts the newest clip first.
        audioLayout.addView(view, 0);
        imageView.setOnClickListener((v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the clip in whatever external app handles the URI as audio/mp3.
            intent.setDataAndType(uri, "audio/mp3");
            startActivity(intent);
        }));
        // More than two children hides the add button.
        if (audioLayout.getChildCount() > 2) {
            findViewById(R.id.add_audio).setVisibility(View.GONE);
        }
    }

    /**
     * Variant for clips from the in-app recorder. Its thumbnail opens PlaybackDialogFragment
     * instead of an external player.
     */
    private void addAudio(String path) {
        urls.add(path);
        audioUris.add(path);
        files.add(new File(path));
        View view = LayoutInflater.from(ReportContentActivity.this)
                .inflate(R.layout.custom_audio_image, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(250, 250));
        ImageView imageView = view.findViewById(R.id.publish_audio_root);
        ImageView deleteBtn = view.findViewById(R.id.publish_delete_audio);
        deleteBtn.setOnClickListener(v -> {
            files.remove(new File(path));
            audioLayout.removeView(view);
            findViewById(R.id.add_audio).setVisibility(View.VISIBLE);
            audioNum = 3 - audioLayout.getChildCount();
        });
        audioLayout.addView(view, 0);
        SharedPreferences aFileSave = getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE);
        // The duration is read once, when the clip is added. Each thumbnail keeps the value stored
        // at that moment, even if a later recording overwrites the preference.
        long elapsedMillis = aFileSave.getLong("elpased", 0);
        imageView.setOnClickListener((v -> {
            RecordingItem item = new RecordingItem();
            item.setFilePath(path);
            item.setLength((int) elapsedMillis);

            PlaybackDialogFragment fragmentPlay = PlaybackDialogFragment.newInstance(item);
            fragmentPlay.show(getSupportFragmentManager(),
                    PlaybackDialogFragment.class.getSimpleName());
        }));
        if (audioLayout.getChildCount() > 2) {
            findViewById(R.id.add_audio).setVisibility(View.GONE);
        }
    }

    /**
     * Sends every File in files under the part name "file", with one form field. Volley delivers
     * both callbacks on the main thread, so the toast can be shown directly.
     */
    private void uploadFile() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "");
        MultipartRequest request = new MultipartRequest("http://203.0.113.10:10001/web/image/addPicture",
                "file", files, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LiveEventBus.get().with("filepaths").postValue(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(ReportContentActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        });
        ResidentPortalApp.getHttpQueue().add(request);

    }

    /**
     * Multiplies dp by screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reads the DATA column of the first row the content resolver returns for the URI.
     */
    private String getAudioFilePathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
        cursor.close();
        return path;
    }
}
