/*
 * Lets the user pick up to three images from the device's image buckets, or take one with the
 * camera, and passes the picked list to ImageEditActivity. The selection lives in two structures
 * kept in step: selectedImages, keyed by imageId for lookups and counting, and selectedList, which
 * keeps the order of selection. A previous selection arrives through the "image_list" extra.
 * onCreate injects the views, sends a media scan broadcast, sets up the grid adapter and then
 * loads the images.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellazo.base.activity.BaseAppCompatActivity;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nui.multiphotopicker.adapter.ImageGridAdapter;
import com.nui.multiphotopicker.util.ImageBucketHelper;
import com.nui.multiphotopicker.model.ImageBucket;
import com.nui.multiphotopicker.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageChooseActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.grid)
    private GridView gridView;// 显示图片的GridView

    @ViewInject(R.id.tv_count)
    private TextView countView;

    @ViewInject(R.id.ll_sure)
    private LinearLayout sureLayout; //确定button

    private ImageGridAdapter adapter;// GridView的适配器对象

    /**
     * Enforced in onSelectClick and on the camera result, and shown as the denominator in the
     * count text.
     */
    private final int maxSelectCount = 3;// 最多可选的图片数

    private List<ImageBucket> buckets = new ArrayList<ImageBucket>();// 里面存的都是一些文件夹对象

    private List<ImageItem> imageItems = new ArrayList<ImageItem>();// 所有文件夹里的图片项

    /**
     * The map's size is the number of selected images, and the index of the last selected item is
     * derived from it.
     */
    private HashMap<String, ImageItem> selectedImages = new HashMap<>();

    /**
     * Insertion order is kept here, and this list is what gets sent as "image_list".
     */
    private ArrayList<ImageItem> selectedList = new ArrayList<>();

    private static final int cameraRequestCode = 0;

    /**
     * Set by openCamera just before the camera launches, and read back in onActivityResult.
     */
    private String cameraPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_choose);
        // Injection must run before initGridView, which uses gridView.
        ViewUtils.inject(this);
        scanMediaFile();
        initGridView();
        loadImages();
    }

    @OnClick({R.id.back, R.id.ll_sure})
    public void click(View view) {

        switch (view.getId()) {

            case R.id.back:
                this.onBackPressed();
                break;

            case R.id.ll_sure:
                // With nothing selected, the screen just closes.
                if (selectedImages == null || selectedImages.size() == 0) {
                    finish();
                    break;
                }
                // Only the most recently added item is left checked. For example, with 2 selected
                // the index is 2 - 1 = 1, the second item added, which assumes the map and the
                // list have the same size.
                for (ImageItem imageItem : selectedList) {
                    imageItem.isChecked = false;
                }
                selectedList.get(selectedImages.size() - 1).isChecked = true;
                Intent intent = new Intent(this, ImageEditActivity.class);
                intent.putExtra("image_list", selectedList);
                LogUtils.e("TAG", "pic size goto editPage = " + selectedList.size());
                startActivity(intent);
                // The picker finishes once the editor has been started.
                finish();
                break;
        }

    }

    /**
     * 获取最新的图片 ，保证每次都有最新的图片。
     */
    private void scanMediaFile() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        sendBroadcast(intent);
    }

    /**
     * 初始化GridView的适配器
     */
    protected void initGridView() {

        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 点击后颜色为透明
        adapter = new ImageGridAdapter(this, imageItems);
        gridView.setAdapter(adapter);
        // selectListener is a field initialized at declaration, so it is already set when this
        // runs.
        adapter.setOnImageClickListener(selectListener);

    }

    /**
     * 加载本地图片数据
     */
    protected void loadImages() {

        buckets = ImageBucketHelper.getInstance(this).getImageBuckets(true);

        imageItems.clear();
        // Every bucket's images are flattened into one list in bucket order, and the adapter shows
        // this same list instance.
        for (int i = 0; i < buckets.size(); ++i) {
            imageItems.addAll(buckets.get(i).imageList);
        }
        //获取已选图片。
        ArrayList<ImageItem> imagePaths = (ArrayList<ImageItem>)
                getIntent().getSerializableExtra("image_list");

        if (imagePaths != null) {

            for (int i = 0; i < imagePaths.size(); i++) {
                ImageItem item = imagePaths.get(i);
                // Items from the caller's earlier selection go into both the map and the list.
                selectedImages.put(item.imageId, imagePaths.get(i));
                selectedList.add(item);
            }
        }

        // An extra item with a fixed id and no other fields set is appended to the list the grid
        // shows.
        ImageItem imageItem = new ImageItem();
        imageItem.imageId = "xxxyyyzzz";
        imageItems.add(imageItem);
        // Every item's flag is reset from map membership, so stale isSelected values from earlier
        // use do not carry over.
        for (int i = 0; i < imageItems.size(); ++i) {
            ImageItem item = imageItems.get(i);

            if (selectedImages.containsKey(item.imageId)) {
                item.isSelected = true;
            } else {
                item.isSelected = false;
            }
        }
        adapter.notifyDataSetChanged();

        // Shows the count against the limit, for example "完成(2/3)" with two images already
        // selected.
        countView.setText("完成(" + (selectedImages != null ? selectedImages.size() : 0) + "/" + maxSelectCount + ")");
    }

    /**
     * 提供给 Activity 的接口
     */
    private ImageGridAdapter.OnImageClickListener selectListener = new ImageGridAdapter.OnImageClickListener() {

        @Override
        public void onItemClick(ImageItem item, int position) {

            // Only position 0 opens the camera, and taps on other positions do nothing here.
            if (position == 0) {
                openCamera();
            }
        }

        @Override
        public void onSelectClick(ImageItem item, int position) {

            // The item is re-read from imageItems by position, so the passed-in item is not used.
            item = imageItems.get(position);
            if (item.isSelected == true) {
                item.isSelected = false;
                selectedImages.remove(item.imageId);
                // Breaking right after the remove stops the loop before it advances the iterator
                // of the modified list, which would otherwise throw
                // ConcurrentModificationException.
                for (ImageItem imageItem : selectedList) {
                    if (item.imageId.equals(imageItem.imageId)) {
                        selectedList.remove(imageItem);
                        break;
                    }
                }
            } else {
                // At the limit a new pick is refused. With 3 already selected, a fourth tap only
                // shows the toast and changes nothing.
                if (selectedImages.size() >= maxSelectCount) {
                    ToastUtils.show("最多选择" + maxSelectCount + "张图片");
                    return;
                }
                item.isSelected = true;
                selectedImages.put(item.imageId, item);
                selectedList.add(item);
            }
            // Both branches fall through to refresh the counter and redraw the grid.
            countView.setText("完成(" + selectedImages.size() + "/" + maxSelectCount + ")");
            adapter.notifyDataSetChanged();
        }

    };

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 必须确保这个文件所在的文件夹存在
        File file = new File(Environment
                .getExternalStorageDirectory() + "/pk/",
                System.currentTimeMillis() + ".jpg");

        // The parent folder is created when the file is missing, and an existing file of the same
        // name is deleted.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else if (file.exists()) {
            file.delete();
        }
        cameraPath = file.getPath();
        // FileProvider builds a content Uri for the file, and the authority must match a provider
        // declared for this app or the call throws.
        Uri imgUri = FileProvider.getUriForFile(this,
                getPackageName() + ".myfileprovider",
                file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        // The captured photo is written to imgUri, and the result comes back to onActivityResult
        // under cameraRequestCode.
        startActivityForResult(intent, cameraRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed captures are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case cameraRequestCode:
                    // A camera shot is added only while the selection is below maxSelectCount.
                    if (selectedImages.size() < maxSelectCount && !TextUtils.isEmpty(cameraPath)) {
                        ImageItem item = new ImageItem();
                        // The new item takes its id from the current time and has only sourcePath
                        // set.
                        item.imageId = "" + System.currentTimeMillis();
                        item.sourcePath = cameraPath;

                        selectedImages.put(item.imageId, item);
                        selectedList.add(item);

                        Intent intent = new Intent(this,
                                ImageEditActivity.class);
                        // As in the confirm button's handler, only the newest item stays checked.
                        // The camera item was just added, so it is the one marked.
                        for (ImageItem imageItem : selectedList) {
                            imageItem.isChecked = false;
                        }
                        selectedList.get(selectedImages.size() - 1).isChecked = true;
                        intent.putExtra("image_list", selectedList);
                        startActivity(intent);
                        // After a successful shot the picker closes and the editor takes over.
                        finish();
                    }
                    break;

            }
        }
    }
}
