/*
 * Lets the user rate a product from an order, write a review and attach up to three photos, then
 * posts it. On start it asks the server whether this order and product, read from the intent as
 * oid and pid, were already reviewed; if so it shows the saved score and text locked, and the
 * submit button turns into back. Each photo slot's request code travels through the chooser and
 * startActivityForResult to onActivityResult, then to upload. The file names the upload returns
 * are kept in upload1 to upload3 and joined into the review on submit.
 */
package com.velvetor.zookparts.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpIsComment;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpUpLoad;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.FileUtils;
import com.velvetor.zookparts.utils.Imgbase64;
import com.velvetor.zookparts.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description:订单评论
 */
public class OrderEvaluateActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private TextView txt_title, txt_submit;
    @Bind(R.id.iv_up_1)
    ImageView ivUp1;

    private EditText txt_content;
    private RatingBar ratingBar;
    /**
     * Answer of the review check; it stays null until the check returns a ZpIsComment, and submit
     * treats null as not yet reviewed.
     */
    private ZpIsComment zpIsComment;
    /**
     * Read from the intent extras "oid" and "pid" in initView; both stay 0 when an extra is
     * missing.
     */
    private int oid, pid;// 订单id
    /**
     * Whole-number rating kept in step with the rating bar by its listener; it is the score that
     * submit sends.
     */
    int score;

    @Bind(R.id.progressBar1)
    ProgressBar progressBar1;

    @Bind(R.id.iv_up_2)
    ImageView ivUp2;
    @Bind(R.id.progressBar2)
    ProgressBar progressBar2;

    @Bind(R.id.iv_up_3)
    ImageView ivUp3;
    @Bind(R.id.progressBar3)
    ProgressBar progressBar3;

    /**
     * Request codes for startActivityForResult, one per photo slot; the same values pick the slot
     * in onActivityResult, upload and the progress-bar helpers.
     */
    private static final int SELECT_IMAGE1 = 101;
    private static final int SELECT_IMAGE2 = 102;
    private static final int SELECT_IMAGE3 = 103;

    /**
     * Output file handed to the camera; each camera launch replaces it, and onActivityResult reads
     * it back when the result carries no data.
     */
    private File mTmpFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_evaluate);
        // Binding has to come before initView, which sets click listeners on the three photo
        // slots; unbound they would be null.
        ButterKnife.bind(this);
        // initView also reads oid and pid, so it has to run before the check request that sends
        // them.
        initView();

        // 先判断是否已经评论过
        addRequest(ServerUtils.toComment(oid, pid, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // A refused check (e.g. an expired login) leaves the form as a failed one does.
                if (response.getClass().equals(ZpMessage.class)) {
                    return;
                }
                zpIsComment = (ZpIsComment) response;
                // The saved score and text are shown, the text field is locked and the submit
                // button is relabelled as back.
                if (zpIsComment.iscomment()) {// 已经评论过
                    txt_submit.setText("返回");
                    txt_content.setEnabled(false);
                    ratingBar.setRating(zpIsComment.getComment().getFenshu());
                    txt_content.setText(zpIsComment.getComment().getXinde());
                    showToast("您已经评价过了");
                } else {
                    txt_submit.setText("提交");
                    txt_content.setEnabled(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));

    }

    private void initView() {
        pid = getIntent().getIntExtra("pid", 0);
        oid = getIntent().getIntExtra("oid", 0);

        txt_content = (EditText) findViewById(R.id.content);
        txt_title = (TextView) findViewById(R.id.title_text);
        txt_submit = (TextView) findViewById(R.id.txt_submit);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        txt_submit.setOnClickListener(this);
        txt_title.setText("评分");
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast drops the fraction, so a rating of 3.5 gives a score of 3.
                score = (int) rating;
            }
        });

        ivUp1.setOnClickListener(this);
        ivUp2.setOnClickListener(this);
        ivUp3.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does nothing, so the slot keeps its earlier photo and file name.
        if (resultCode == Activity.RESULT_OK) {
            String imagePath;
            // A camera given an output file returns no data Intent, so the path comes from the
            // temp file of the last camera launch.
            if (data == null) {
                if (mTmpFile == null) {
                    showToast( "图片文件为空");
                    return;
                }
                imagePath = mTmpFile.getAbsolutePath();
            } else {
                // A gallery pick returns a content Uri, which Utils.getImagePath turns into a file
                // path.
                Uri uri = data.getData();
                imagePath = Utils.getImagePath(uri, this);
            }

            // The request code identifies which of the three slots gets the upload; its preview
            // shows the picture once the upload succeeds.
            switch (requestCode) {
                case SELECT_IMAGE1:
                    upload(Imgbase64.bitmaptoString(imagePath), "", SELECT_IMAGE1, imagePath);
                    break;
                case SELECT_IMAGE2:
                    upload(Imgbase64.bitmaptoString(imagePath), "", SELECT_IMAGE2, imagePath);
                    break;
                case SELECT_IMAGE3:
                    upload(Imgbase64.bitmaptoString(imagePath), "", SELECT_IMAGE3, imagePath);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The three slot clicks open the picture chooser with their own request code; the submit
        // button and the back arrow are handled below.
        switch (v.getId()) {
            case R.id.iv_up_1:
                selectSystemimg(SELECT_IMAGE1);
                break;
            case R.id.iv_up_2:
                selectSystemimg(SELECT_IMAGE2);
                break;
            case R.id.iv_up_3:
                selectSystemimg(SELECT_IMAGE3);
                break;
            case R.id.txt_submit:// 提交评论信息
                int fenshu = score;
                String content = txt_content.getText().toString();
                // The photos go with the comment: the names of the slots uploaded, joined by commas.
                StringBuilder imgs = new StringBuilder();
                // For example, upload1 "a.jpg", an empty upload2 and upload3 "c.jpg" give
                // "a.jpg,c.jpg"; a comma goes only before a name that is not the first.
                for (String upload : new String[]{upload1, upload2, upload3}) {
                    if (!TextUtils.isEmpty(upload))
                        imgs.append(imgs.length() == 0 ? "" : ",").append(upload);
                }
                // Only an order not yet reviewed is posted. Otherwise the button acts as back. If the
                // check did not answer, the server decides.
                if (zpIsComment == null || !zpIsComment.iscomment()) {// 没有评论则提交评论
                    addRequest(ServerUtils.productComment(oid, pid, fenshu, content, imgs.toString(), new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object response) {
                            ZpMessage message = (ZpMessage) response;
                            // Status "1" means the review was taken and the screen closes; any
                            // other status shows the server's message and keeps the form open for
                            // another try.
                            if (!"1".equals(message.getStatus())) {
                                showToast( (message.getMessage()));
                            } else {
                                showToast( "评价成功");
                                finish();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }));
                } else {// 返回
                    // Already reviewed: the button reads back and only closes the screen.
                    finish();
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void selectSystemimg(final int index) {
        // Item 0 launches the camera and item 1 the gallery; index, the slot's request code, is
        // passed to both so that the result comes back to the right slot.
        final String[] items = new String[]{"拍照", "相册中选择"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择图片");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        getImageFromCamera2(index);
                        break;
                    case 1:
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, index);
                        break;
                }
            }
        });
        builder.create().show();
    }

    protected void getImageFromCamera2(int index) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Checks that some app can take the picture before making the temp file, so no file is
        // created when none can.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            mTmpFile = FileUtils.createTmpFile(this);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
            startActivityForResult(cameraIntent, index);
        } else {
            showToast( "没有找到照相机");
        }
    }

    /**
     * Server file names of the uploaded photos, one per slot; an empty name means the slot has
     * none and submit leaves it out. A new upload to a slot replaces its name.
     */
    String upload1 = "";
    String upload2 = "";
    String upload3 = "";

    /**
     * url holds the encoded picture, not a link; index is the slot's request code and imagePath is
     * the local file used for the preview.
     */
    private void upload(String url, String filt_name, final int index, final String imagePath) {
        // Shows the slot's progress bar; each response path below hides it again.
        showLoadingDialog(index);
        Log.d("upload", "上传图片url1:" + url);
        addRequest(ServerUtils.upload(getUploadmap(url, filt_name), new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // A ZpMessage answer stores no file name; only status "0" shows a toast, and any
                // other status just hides the bar.
                if (response.getClass().equals(ZpMessage.class)) {
                    ZpMessage message = (ZpMessage) response;
                    if ("0".equals(message.getStatus())) {
                        showToast( "上传失败");
                    }
                    hideLoadingDialog(index);
                } else {
                    ZpUpLoad zpUpLoad = (ZpUpLoad) response;
                    // The preview is drawn from the local file only after the server returns a
                    // name, so a slot shows its new picture only once that name is stored.
                    switch (index) {
                        case SELECT_IMAGE1:
                            upload1 = zpUpLoad.getFilename();
                            Utils.shwoPicasso(ivUp1, imagePath, OrderEvaluateActivity.this);
                            break;
                        case SELECT_IMAGE2:
                            upload2 = zpUpLoad.getFilename();
                            Utils.shwoPicasso(ivUp2, imagePath, OrderEvaluateActivity.this);
                            break;
                        case SELECT_IMAGE3:
                            upload3 = zpUpLoad.getFilename();
                            Utils.shwoPicasso(ivUp3, imagePath, OrderEvaluateActivity.this);
                            break;
                        default:
                            break;
                    }
                    Log.d("233333", "图片:" + zpUpLoad.getWebsite() + zpUpLoad.getFilename());
                    hideLoadingDialog(index);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast( "上传失败");
                hideLoadingDialog(index);
            }
        }));
    }

    /**
     * Builds the upload form; file_content carries the string made by Imgbase64.bitmaptoString
     * from the picked image.
     */
    private Map<String, Object> getUploadmap(String file_url, String filt_name) {
        Map<String, Object> map = new HashMap<>();
        map.put("file_name", "dfd.jpg");
        map.put("file_content", file_url);
        return map;
    }

    /**
     * An index other than the three request codes changes no bar; hideLoadingDialog does the same.
     */
    private void showLoadingDialog(int index) {
        switch (index) {
            case SELECT_IMAGE1:
                progressBar1.setVisibility(View.VISIBLE);
                break;
            case SELECT_IMAGE2:
                progressBar2.setVisibility(View.VISIBLE);
                break;
            case SELECT_IMAGE3:
                progressBar3.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void hideLoadingDialog(int index) {
        switch (index) {
            case SELECT_IMAGE1:
                progressBar1.setVisibility(View.GONE);
                break;
            case SELECT_IMAGE2:
                progressBar2.setVisibility(View.GONE);
                break;
            case SELECT_IMAGE3:
                progressBar3.setVisibility(View.GONE);
                break;
        }
    }
}
