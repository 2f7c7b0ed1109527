/*
 * Plays one video full screen from the launching intent's "videoUrl", "title" and "seek" extras,
 * and starts it at once with the player's own title, back and fullscreen buttons hidden. A
 * progress listener jumps to the requested position the first time progress reports a point before
 * it, and the seekDone flag keeps that jump to a single time. The shared GSYVideoManager is paused
 * in onPause, and all its videos are released on back press and again on destroy.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.gotgoodbargain.R;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoPlayActivity extends NetBaseAppCompatActivity {

    private String videoUrl;
    private String videoTitle;
    private int seekPosition;

    @BindView(R.id.videoPlayer)
    StandardGSYVideoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gsy_video_play);
        ButterKnife.bind(this);

        videoUrl=getIntent().getStringExtra("videoUrl");
        videoTitle=getIntent().getStringExtra("title");
        // A missing "seek" extra gives 0, which the listener's greater-than-zero check treats as
        // no jump.
        seekPosition=getIntent().getIntExtra("seek",0);


        player.setBackgroundResource(R.color.colorE5E5E5);
        player.setUpLazy(videoUrl,true,null,null,videoTitle);
        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);
        player.setRotateViewAuto(true);
        player.setRotateWithSystem(false);
        player.getFullscreenButton().setVisibility(View.GONE);
        player.setAutoFullWithSize(true);
        player.setReleaseWhenLossAudio(false);
        player.setShowFullAnimation(false);
        player.setIsTouchWiget(false);
        // A simulated tap on the start button begins playback without user input.
        player.getStartButton().performClick();

        // Example: with seek 30000, a first report of currentPosition 0 calls seekTo(30000) once,
        // and later reports skip because seekDone is now true.
        player.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            // 大于0的时候 跳转到对应的位置
            if(seekPosition>0&&currentPosition<seekPosition&&!seekDone){
                player.seekTo(seekPosition);
                seekDone=true;
            }
        });

        player.seekTo(seekPosition);
    }

    // set once the initial seek has been applied from the progress listener
    private boolean seekDone = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Pauses through the shared manager rather than through the player view.
            GSYVideoManager.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

}
