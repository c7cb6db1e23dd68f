package taltelin.mcardio.helpers.evp;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * The app's own small video player (not a library): a platform VideoView in a frame that plays
 * one Uri, looping and starting by itself once prepared when asked to.
 */
public class EasyVideoPlayer extends FrameLayout {

    private final VideoView video;
    private boolean loop = false, autoPlay = false;

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The flags are read when the video is ready, so they may be set after the source.
        video.setOnPreparedListener(mp -> {
            mp.setLooping(loop);
            if (autoPlay) video.start();
        });
    }

    public void setSource(Uri source) {
        video.setVideoURI(source);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
