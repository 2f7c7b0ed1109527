/*
 * Lets the user pick one of the images passed in under "image_list", show it in a clip view,
 * rotate it, crop it into new cached files, and then pass the list on to the feedback page. Once
 * loaded, the activity and its horizontal thumbnail adapter hold one shared list. Selection lives
 * in each item's isChecked flag, which both sides read and change. Thumbnail taps and deletions
 * call back into the activity through ImageSelectListener, which reloads the clip view. Cropping
 * writes files on a worker thread and hands the new paths to the handler, which rewrites the
 * checked item on the main thread.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellazo.base.activity.BaseAppCompatActivity;
import cn.tellazo.base.callback.ImageSelectListener;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.mycenter.FeedBackActivity;

import com.norvelix.android.base.view.ClipImageLayout;
import com.imagetools.core.util.BitmapUtils;
import com.imagetools.core.util.FileUtils;
import com.imagetools.core.util.IdUtils;
import cn.tellazo.base.util.ImageLoader;
import com.nui.multiphotopicker.model.ImageItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片编辑页：裁剪，预览
 */

public class ImageEditActivity extends BaseAppCompatActivity implements View.OnClickListener, ImageSelectListener {

    /**
     * Set to this activity in onCreate; the worker thread in saveClippedImage uses it to find the
     * cache directories and the image loader.
     */
    private Context context;


    private ImageView backButton, clipButton, rotateButton;
    private RecyclerView imageRecyclerView;
    private ClipImageLayout clipLayout;
    private TextView nextButton;

    /**
     * Starts empty so the adapter has a list in initViews. loadIntentData replaces it with the
     * intent's list, which may be null, and updateSelection then gives that same object to the
     * adapter, so removals made by the adapter are seen here too.
     */
    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    private ImageListAdapter adapter;


    /**
     * Receives the map built in saveClippedImage and points the first checked item at the new
     * cropped file and thumbnail, with a fresh id. It then shows the new file and rebinds the
     * list. The message's what value is not read, and only the first checked item is changed.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map map = (Map) msg.obj;
            for (int i = 0; i < imageItems.size(); i++) {
                if (imageItems.get(i).isChecked) {
                    imageItems.get(i).imageId = IdUtils.generateId();
                    imageItems.get(i).thumbnailPath = map.get("thumbPath").toString();
                    imageItems.get(i).sourcePath = map.get("path").toString();

                    clipLayout.setZoomImg(Uri.fromFile(new File(imageItems.get(i).sourcePath)));
                    adapter.setImages(imageItems);
                    break;

                }
            }
        }
    };

    /**
     * 初始化
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);

        context = this;


        // Views and the adapter must exist before loadIntentData, since updateSelection writes to
        // both.
        initViews();

        loadIntentData();

    }

    /**
     * 初始化布局
     */
    protected void initViews() {

        backButton = findViewById(R.id.iv_back);
        clipButton = findViewById(R.id.iv_clip);
        rotateButton = findViewById(R.id.iv_roate);
        nextButton = findViewById(R.id.tv_next);
        clipLayout = findViewById(R.id.ll_clip_img);
        imageRecyclerView = findViewById(R.id.rv_img);
        clipButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecyclerView.setLayoutManager(manager);

        adapter = new ImageListAdapter(this, imageItems);
        imageRecyclerView.setAdapter(adapter);
    }

    /**
     * 加载传入数据
     */
    protected void loadIntentData() {

        // Also called from onNewIntent, so a repeat launch replaces the whole list rather than
        // merging into it.
        imageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra
                ("image_list");
        updateSelection();
    }

    /**
     * 更新已选择图片
     */
    private void updateSelection() {
        // Shows the first checked item. If none is checked, the last item becomes checked and
        // shown, so a non-empty list always has a checked item afterward; for example, three
        // unchecked items leave the third checked. An empty path leaves the clip view as it was.
        String showPath = "";
        boolean selected = false;

        if (imageItems != null) {
            for (int i = 0; i < imageItems.size(); i++) {
                if (imageItems.get(i).isChecked) {
                    showPath = imageItems.get(i).sourcePath;
                    selected = true;
                    break;
                }
            }
        }

        if (!selected && imageItems != null && imageItems.size() >= 1) {
            imageItems.get(imageItems.size() - 1).isChecked = true;
            showPath = imageItems.get(imageItems.size() - 1).sourcePath;
        }

        clipLayout.setWidthf(1);
        if (!TextUtils.isEmpty(showPath)) {
            clipLayout.setZoomImg(Uri.fromFile(new File(showPath)));
        }
        adapter.setImages(imageItems);
        if (imageItems != null) {
            int position = 0;
            // Lists of zero or one item scroll to position 0; longer lists scroll to the last
            // index, so three items scroll to position 2.
            if (imageItems.size() > 1) {
                position = imageItems.size() - 1;
            }
            imageRecyclerView.scrollToPosition(position);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because loadIntentData reads getIntent(); without it the old
        // list would be loaded again.
        setIntent(intent);
        loadIntentData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_next) {
            //下一步
            Intent intent = new Intent(ImageEditActivity.this, FeedBackActivity.class);
            // Passes the list with any cropped paths already applied; this page finishes, so going
            // back does not return to it.
            intent.putExtra("image_list", imageItems);
            startActivity(intent);
            finish();

        } else if (v.getId() == R.id.iv_clip) {
            //裁剪图片
            saveClippedImage();

        } else if (v.getId() == R.id.iv_roate) {
            rotateImage();
        }
    }

    @Override
    public void onImageSelected(ImageItem imageItem) {
        // The adapter has already moved the checked flag to imageItem before calling this, so only
        // the clip view needs changing here.
        clipLayout.reset();
        clipLayout.setZoomImg(Uri.fromFile(new File(imageItem.sourcePath)));
    }

    @Override
    public void onImageRemoved(int lastPosition) {
        // The adapter calls this after removing an item and moving the checked flag if needed;
        // updateSelection then ensures some item is checked and rebinds the list.
        clipLayout.reset();

        for (int i = 0; i < imageItems.size(); i++) {
            if (imageItems.get(i).isChecked) {
                clipLayout.setZoomImg(Uri.fromFile(new File(imageItems.get(i).sourcePath)));
                break;
            }
        }
        updateSelection();
    }

    //旋转图片
    private void rotateImage() {
        clipLayout.rotate();

    }

    /**
     * 保存图片
     */
    private void saveClippedImage() {
        isFinishing();

        // The clip is taken here, on the main thread; the file writes run off it, and the result
        // goes back through the handler, which updates the views. A failed write changes nothing.
        final Bitmap clipped = clipLayout.clip();
        // Paths are a cache directory plus a new file name and a .jpg suffix. The thumbnail is
        // made by decoding the saved full image through ImageLoader and saving that bitmap again,
        // so it is written only after the first save succeeds.
        new Thread() {
            @Override
            public void run() {
                String cacheImagePath;//缓存图片地址
                String cacheThumbImagePath = "";//缓存缩略图地址

                //保存图片
                cacheImagePath = FileUtils.getImageCacheDir(context) + FileUtils.newFileName() + ".jpg";
                cacheThumbImagePath = FileUtils.getThumbCacheDir(context) + FileUtils.newFileName() + ".jpg";

                try {
                    FileUtils.createDir(FileUtils.imageCacheDir);
                    FileUtils.createDir(FileUtils.thumbCacheDir);
                    BitmapUtils.saveBitmap(cacheImagePath, clipped, 100, "jpg");
                    //保存略缩图
                    Bitmap sourceBitmap = ImageLoader.getLoader(context).decodeBitmap(cacheImagePath, true);
                    BitmapUtils.saveBitmap(cacheThumbImagePath, sourceBitmap, 100, "jpg");
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                //处理返回值
                Map map = new HashMap<>();
                // These keys must match the ones the handler reads, "path" and "thumbPath".
                map.put("path", cacheImagePath);
                map.put("thumbPath", cacheThumbImagePath);
                Message message = new Message();
                message.what = 101;
                message.obj = map;
                handler.sendMessage(message);
            }
        }.start();


    }


    /**
     * Shows at most maxVisibleCount tiles: the images, followed by an add tile while fewer than
     * three images exist. Click listeners capture positions at bind time, so every change is
     * followed by notifyDataSetChanged to rebind them with current positions.
     */
    public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int maxVisibleCount = 3;
        private ArrayList<ImageItem> images;
        private Context context;

        private Drawable transparentDrawable;
        private ImageSelectListener listener;
        private int itemWidth, itemHeight;

        private int borderWidth;

        /**
         * Tiles are square, 50dp per side converted to pixels. The listener is set only when the
         * context implements ImageSelectListener; the activity passes itself and does implement
         * it.
         */
        public ImageListAdapter(Context context, ArrayList<ImageItem> images) {
            this.context = context;
            this.images = images;
            itemHeight = DensityUtil.dp2px(context, 50);
            itemWidth = itemHeight;
            transparentDrawable = new ColorDrawable(getResources().getColor(android.R.color
                    .transparent));
            if (context instanceof ImageSelectListener) {
                listener = (ImageSelectListener) context;
            }
            borderWidth = DensityUtil.dp2px(context, 1);
        }

        public ArrayList<ImageItem> getImages() {
            return images;
        }

        public void setImages(ArrayList<ImageItem> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * TargetApi covers setCropToPadding, which needs API 16.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.list_item_publish, null);
            ImageViewHolder viewHolder = new ImageViewHolder(view);

            // The cast requires the image view's parent in list_item_publish to be a FrameLayout,
            // or it throws ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder
                    .imageView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            viewHolder.imageView.setLayoutParams(layoutParams);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.imageView.setCropToPadding(true);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ImageViewHolder viewHolder = ((ImageViewHolder) holder);
            // The last slot becomes the add tile only while there is room. With two images,
            // position 2 is the add tile; with three, all three slots are images.
            if (position == getItemCount() - 1 && hasRoomForMore()) {
                viewHolder.imageView.setBackgroundDrawable(transparentDrawable);
                viewHolder.deleteButton.setVisibility(View.INVISIBLE);
                viewHolder.imageView.setImageResource(R.mipmap.ic_add);
                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the current list to the chooser so more images can be added to it.
                        Intent intent = new Intent(ImageEditActivity.this, ImageChooseActivity
                                .class);
                        intent.putExtra("image_list", images);
                        startActivity(intent);
                    }
                });
            } else {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                final ImageItem image = images.get(position);

                ImageLoader.getLoader(context).displayImage
                        (viewHolder.imageView, image.thumbnailPath, image
                                .sourcePath);
                // The red border marks the checked item; every other tile gets the transparent
                // background so recycled views lose an old border.
                if (image.isChecked) {
                    viewHolder.imageView.setBackgroundResource(R.drawable.rect_border_red);
                } else {
                    viewHolder.imageView.setBackgroundDrawable(transparentDrawable);
                }
                ImageLoader.getLoader(context).displayImage
                        (viewHolder.imageView, image.thumbnailPath, image
                                .sourcePath);
                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clears the first checked flag before checking this image, keeping one
                        // selection. The listener then loads it into the clip view.
                        for (int i = 0; i < getItemCount(); i++) {
                            if (images.get(i).isChecked) {
                                images.get(i).isChecked = false;
                                break;
                            }
                        }

                        image.isChecked = true;
                        notifyDataSetChanged();
                        listener.onImageSelected(image);
                    }
                });
                // 删除
                viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Selection moves before removal, while position still indexes the tapped
                        // item. Deleting checked B from [A,B,C] checks A and leaves [A,C];
                        // deleting checked A at 0 checks B and leaves [B,C]. A lone checked item
                        // is removed with no new selection.
                        if (image.isChecked) {//如果为选中，且尚有图片，选中前一张
                            if (position >= 1) {
                                selectImageAt(viewHolder.imageView, position - 1);
                            } else if (images.size() > 1) {
                                selectImageAt(viewHolder.imageView, position + 1);
                            }
                        }

                        images.remove(position);

                        notifyDataSetChanged();
                        // When the last image is deleted, the chooser opens with imageItems, the
                        // same now-empty list, and this page closes.
                        if (images.size() == 0) {
                            Intent intent = new Intent(ImageEditActivity.this,
                                    ImageChooseActivity.class);
                            intent.putExtra("image_list", imageItems);
                            startActivity(intent);
                            ImageEditActivity.this.finish();
                        } else {
                            listener.onImageRemoved(position);
                        }


                    }
                });
            }
        }

        /**
         * Only moves the checked flag; the caller's notifyDataSetChanged redraws the borders.
         */
        private void selectImageAt(ImageView imageView, int position) {
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i).isChecked) {
                    images.get(i).isChecked = false;
                    break;
                }
            }

            images.get(position).isChecked = true;

        }


        /**
         * Counts the add tile. A null list gives 1 (add tile only), two images give 3, and three
         * or more images give 3 with no add tile, so images past the third are not shown.
         */
        @Override
        public int getItemCount() {
            if (images == null) {
                return 1;
            } else if (images.size() < maxVisibleCount) {
                return images.size() + 1;
            } else {
                return maxVisibleCount;
            }
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            //assign views in item xml file here
            public ImageView imageView, deleteButton;

            public ImageViewHolder(View parent) {
                super(parent);
                imageView = parent.findViewById(R.id.iv_show);
                deleteButton = parent.findViewById(R.id.iv_delete);
            }
        }

        /**
         * Must agree with getItemCount: when this is true, the last position is the add tile
         * rather than an image.
         */
        private boolean hasRoomForMore() {
            return images == null || images.size() < maxVisibleCount;
        }
    }


}
