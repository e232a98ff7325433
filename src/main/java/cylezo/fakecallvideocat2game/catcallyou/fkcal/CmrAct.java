/*
 * Plays the chosen caller's video on a loop and shows the name passed in the intent. When camera
 * permission is already granted, it opens the front camera onto a TextureView once that view's
 * surface exists. Recording starts only inside that surface callback, so the recorder is built on
 * an open camera. stopRecording is reached from the end button, onDestroy and surface destruction,
 * and its null check makes the later calls do nothing.
 */
package cylezo.fakecallvideocat2game.catcallyou.fkcal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import cylezo.fakecallvideocat2game.catcallyou.AppConfig;
import cylezo.fakecallvideocat2game.catcallyou.BaseAct;
import cylezo.fakecallvideocat2game.catcallyou.OpningAct;
import cylezo.fakecallvideocat2game.catcallyou.R;
import cylezo.fakecallvideocat2game.catcallyou.RecPhoneAct;

import java.io.File;
import java.io.IOException;

/**
 * The answered video call: the chosen cat's video, the caller's name and the front camera's
 * preview. With the record setting on, the call is recorded into Movies/AppConfig.appTitle until
 * it ends.
 */
public class CmrAct extends BaseAct {
    private VideoView videoView;
    private Camera camera;
    private MediaRecorder recorder;

    private Uri getCallerVideoUri() {
        String video = CallSettings.getCallerVideo(this);
        if (CallSettings.getCallerType(this) == 1) {
            return Uri.parse("android.resource://" + getPackageName() + "/" + video);
        }
        return Uri.fromFile(new File(video));
    }

    private void setupPreview() {
        TextureView textureView = findViewById(R.id.camera_preview);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                camera = Camera.open(RecPhoneAct.findFrontCameraId());
                try {
                    camera.setPreviewTexture(surface);
                    camera.startPreview();
                    // Recording starts only after the preview runs, and only when the isRecord
                    // flag in AppConfig's recording preferences is true.
                    if (getSharedPreferences(AppConfig.recordPrefsName, Context.MODE_PRIVATE).getBoolean("isRecord", false)) {
                        startRecording();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The recorder is stopped first because it uses this camera; then the camera is
                // released and the field cleared. Returning true tells the TextureView it may
                // release the surface.
                stopRecording();
                camera.stopPreview();
                camera.release();
                camera = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    private void startRecording() throws IOException {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), AppConfig.appTitle);
        folder.mkdirs();
        // MediaRecorder.setCamera needs an unlocked camera; stopRecording locks it again.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // The setters follow MediaRecorder's required order: source, then output format, then
        // encoder and file, then prepare and start.
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // The millisecond timestamp gives each recorded call its own file name.
        recorder.setOutputFile(new File(folder, "call_" + System.currentTimeMillis() + ".mp4").getPath());
        recorder.prepare();
        recorder.start();
    }

    private void stopRecording() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
            // Locking again takes the camera back from the recorder, before the surface callback
            // stops its preview.
            camera.lock();
        }
    }

    /**
     * Ends the call and goes home, as rejecting a call does.
     */
    private void endCall() {
        stopRecording();
        Intent intent = new Intent(this, OpningAct.class);
        // NEW_TASK with CLEAR_TASK drops this call and every other activity in the task, so back
        // does not return to the call.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vct_act_cmr);
        TextView nameText = findViewById(R.id.tv_caller_name);
        nameText.setText(getIntent().getStringExtra("name"));
        videoView = findViewById(R.id.cat_video);
        videoView.setVideoURI(getCallerVideoUri());
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is set once the player is prepared, so the video repeats until the call
                // ends.
                mediaPlayer.setLooping(true);
                videoView.start();
            }
        });
        findViewById(R.id.iv_end_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endCall();
            }
        });
        // Without the permission the camera is never opened and nothing is recorded, but the video
        // still plays.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            setupPreview();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Does nothing after endCall or surface destruction, because the recorder is null by then.
        stopRecording();
    }
}
