/*
 * Plays a saved video from the path given in the fragment's arguments. The VideoView loops it with
 * no media controls, and the screen has back and share buttons. onCreateView reads "vdo_path"
 * before calling initViews, because initViews passes the parsed Uri to the VideoView. Sharing
 * first asks the media scanner to index the file. Only in the scan callback does it open a video
 * share chooser, using the content Uri that the scan reports.
 */
package cylezo.fakecallvideocat2game.catcallyou;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class SaveFullVideoFrgmnt extends Fragment implements View.OnClickListener {

    View rootView;
    ImageView backButton, shareButton;
    private VideoView videoView;
    private MediaController mediaController;
    private Uri videoUri;
    String videoPath;

    private void initViews(View view) {
        backButton = view.findViewById(R.id.ll_back);
        shareButton = view.findViewById(R.id.ll_share);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);


        videoView = view.findViewById(R.id.video);
        // A null controller means no playback controls are drawn over the video.
        mediaController = null;

        try {
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(videoUri);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoView.requestFocus();
        // Playback starts in the prepared callback, not here, because the video is not ready yet
        // when initViews returns.
        videoView.setOnPreparedListener(new VideoPreparedListener());
    }

    /**
     * The share intent is built only after the scan completes, so EXTRA_STREAM carries the Uri the
     * scanner assigned rather than the raw file path. The message fills both subject and title.
     */
    public void shareVideo(final String message, String vdoPath) {
        // Create an intent with an ACTION_SEND action.
        MediaScannerConnection.scanFile(requireActivity(), new String[]{vdoPath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(final String path, final Uri uri) {
                        final Intent videoSharingIntent = new Intent(Intent.ACTION_SEND);
                        videoSharingIntent.setType("video/*");
                        videoSharingIntent.putExtra(Intent.EXTRA_SUBJECT, message);
                        videoSharingIntent.putExtra(Intent.EXTRA_TITLE, message);
                        videoSharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        videoSharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        startActivity(Intent.createChooser(videoSharingIntent, "share this video"));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                requireActivity().getSupportFragmentManager().popBackStack();
                break;

            case R.id.ll_share:
                // The share text ends with the store link prefix plus this app's package name.
                shareVideo("Video Call with Cat and record call with cat and Share Video !! \n https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName(), videoPath);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.vct_act_save_full_video, container, false);
        Bundle bundle = getArguments();
        // Without arguments, videoPath and videoUri stay null, and initViews passes a null Uri to
        // the VideoView.
        if (bundle != null) {
            videoPath = bundle.getString("vdo_path");
            videoUri = Uri.parse(videoPath);
        }
        initViews(rootView);
        return rootView;
    }

    class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mediaplayer) {
            // Looping is set on the underlying player, so the video repeats until the view goes
            // away.
            mediaplayer.setLooping(true);
            videoView.start();
        }
    }
}
