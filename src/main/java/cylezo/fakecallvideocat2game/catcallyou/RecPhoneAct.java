/*
 * Simulates an incoming video call. On create it plays a ringtone, vibrates once, loops a frame
 * animation and, once camera permission is granted, shows the front camera on a TextureView. The
 * call ends in one of three ways, and each stops the ringtone and finishes this screen. Answering
 * opens CmrAct with the caller's name and number. Rejecting, or pressing Back, opens OpningAct in
 * a fresh task. Fifteen seconds with neither opens SplashAct. A non-null delayHandler marks that
 * answer or reject was chosen; it blocks a second choice and stops onRestart from reposting the
 * timeout.
 */
package cylezo.fakecallvideocat2game.catcallyou;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cylezo.fakecallvideocat2game.catcallyou.fkcal.CallSettings;
import cylezo.fakecallvideocat2game.catcallyou.fkcal.CmrAct;

import java.io.IOException;
import java.util.Timer;

public class RecPhoneAct extends BaseAct {
    Timer timer;
    /**
     * Holds the frame animation started most recently; answering or rejecting replaces the idle
     * loop with an arrow loop.
     */
    AnimationDrawable frameAnimation;

    /**
     * Built in onCreate and posted on uiHandler for 15 s. Answer, reject and onStop remove it, and
     * onRestart posts it again.
     */
    Runnable timeoutTask;

    /**
     * Created when the field is initialized on the main thread, so its tasks run on the UI thread.
     */
    Handler uiHandler = new Handler();

    private TextureView previewTexture;

    /**
     * Stays null until the texture surface becomes available, and is released when that surface is
     * destroyed.
     */
    private Camera camera;

    private MediaPlayer ringtonePlayer;

    private AudioManager audioManager;

    private Vibrator vibrator;

    private ImageView answerImage;

    private ImageView ignoreImage;

    private ImageView custAnswerImage;

    private ImageView custIgnoreImage;

    /**
     * Null until answer or reject is chosen. It is set only once and never cleared, so it works as
     * a one-shot latch for the whole screen.
     */
    private Handler delayHandler;

    /**
     * Read once from CallSettings in onCreate and forwarded unchanged to CmrAct when the call is
     * answered.
     */
    private String callerName;

    private String callerNumber;

    /**
     * Ten frames of 200 ms each make one 2 s cycle that repeats. The last image is added twice, so
     * it stays on screen for 400 ms before the loop wraps.
     */
    private AnimationDrawable createApplyAnimation() {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_animationapply1), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_animationapply2), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_animationapply3), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_animationapply4), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_animationapply5), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_animationapply6), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_animationapply7), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_animationapply8), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_animationapply9), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_animationapply9), 200);
        animationDrawable.setOneShot(false);
        return animationDrawable;
    }

    /**
     * Nine 200 ms frames: the four arrow images twice, then the first one again. One cycle lasts
     * 1.8 s, and the first image shows for 400 ms across the wrap.
     */
    private AnimationDrawable createRightArrowAnimation() {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_right_01), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_right_02), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_right_03), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_right_04), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_right_01), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_right_02), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_right_03), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_right_04), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_right_01), 200);
        animationDrawable.setOneShot(false);
        return animationDrawable;
    }

    /**
     * Mirror of createRightArrowAnimation with the left-arrow images; same 1.8 s loop.
     */
    private AnimationDrawable createLeftArrowAnimation() {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_left_01), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_left_02), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_left_03), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_left_04), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_left_01), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_left_02), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_left_03), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_left_04), 200);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.vct_gs5_call_circle_arrow_left_01), 200);
        animationDrawable.setOneShot(false);
        return animationDrawable;
    }

    /**
     * Returns the index of the first camera that reports it faces front. It returns -1 when none
     * does, including when there are zero cameras.
     */
    public static int findFrontCameraId() {
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return cameraId;
    }

    /**
     * Camera work is deferred to the listener, so the camera opens only once the texture has a
     * surface. onCreate calls this when permission is already granted; otherwise
     * onRequestPermissionsResult calls it.
     */
    private void setupPreview() {
        TextureView textureView = findViewById(R.id.textureView);
        previewTexture = textureView;
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The camera must be open before getCameraDisplayOrientation runs, because that
                // method reads the camera field. The texture is attached and the orientation set
                // before startPreview.
                RecPhoneAct.this.camera = Camera.open(findFrontCameraId());
                try {
                    RecPhoneAct.this.camera.setPreviewTexture(surface);
                    RecPhoneAct.this.camera.setDisplayOrientation(getCameraDisplayOrientation());
                    RecPhoneAct.this.camera.startPreview();
                } catch (IOException e) {
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The preview is stopped before release. Returning true tells TextureView that the
                // listener is done with the SurfaceTexture, so the view frees it.
                RecPhoneAct.this.camera.stopPreview();
                RecPhoneAct.this.camera.release();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    /**
     * Answer path. The 15 s timeout is cancelled before the hand-off is posted, so SplashAct
     * cannot also be started. Once a hand-off is posted, answering or rejecting again does nothing.
     */
    public void answerCall() {
        if (delayHandler != null) {
            return;
        }
        answerImage.setVisibility(View.VISIBLE);
        // Slides the custom answer image 200 px to the right over 1 s and keeps it at the end
        // position. The hand-off fires at 700 ms, so the screen is usually gone before the slide
        // finishes.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 200.0f, 0.0f, 0.0f);
        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new LinearInterpolator());
        uiHandler.removeCallbacks(timeoutTask);
        delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the ringtone before leaving; onDestroy later stops it again and releases
                // it.
                RecPhoneAct.this.ringtonePlayer.stop();
                Intent intent = new Intent(RecPhoneAct.this, CmrAct.class);
                intent.putExtra("name", RecPhoneAct.this.callerName);
                intent.putExtra("number", RecPhoneAct.this.callerNumber);
                // FLAG_ACTIVITY_CLEAR_TOP means that if a CmrAct is already in the task, the
                // activities above it are removed instead of stacking another one.
                intent.putExtra("position", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                RecPhoneAct.this.startActivity(intent);
                RecPhoneAct.this.finish();
            }
        }, 700);
        try {
            // RESULT_CANCELED is set on every path through this screen, so a caller that started
            // it for a result sees cancel either way.
            setResult(RESULT_CANCELED);
            frameAnimation = createRightArrowAnimation();
            answerImage.setImageDrawable(frameAnimation);
            frameAnimation.start();
            timer = new Timer();
        } catch (Exception e) {
        }
        custAnswerImage.startAnimation(translateAnimation);
    }

    /**
     * Reject path, the mirror of answerCall. It slides the custom ignore image 200 px to the left
     * over 2 s and hands off to OpningAct after 700 ms. The same delayHandler guard ignores a
     * second answer or reject, and the timeout is removed before the post.
     */
    public void rejectCall() {
        if (delayHandler != null) {
            return;
        }
        ignoreImage.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, -200.0f, 0.0f, 0.0f);
        translateAnimation2.setDuration(2000);
        translateAnimation2.setFillAfter(true);
        translateAnimation2.setInterpolator(new LinearInterpolator());
        delayHandler = new Handler();
        uiHandler.removeCallbacks(timeoutTask);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecPhoneAct.this.ringtonePlayer.stop();
                Intent intent = new Intent(RecPhoneAct.this, OpningAct.class);
                // NEW_TASK together with CLEAR_TASK makes OpningAct the root of a cleared task, so
                // Back from there cannot return to this call screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                RecPhoneAct.this.startActivity(intent);
                RecPhoneAct.this.finish();
            }
        }, 700);
        try {
            setResult(RESULT_CANCELED);
            frameAnimation = createLeftArrowAnimation();
            ignoreImage.setImageDrawable(frameAnimation);
            frameAnimation.start();
            timer = new Timer();
        } catch (Exception e) {
        }
        custIgnoreImage.startAnimation(translateAnimation2);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through rejectCall instead of closing the screen. A second Back during
        // the 700 ms wait hits the delayHandler guard and does nothing.
        rejectCall();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vct_act_call);
        // Caller details are read once, so changes saved later in CallSettings are not seen by
        // this screen.
        callerName = CallSettings.getCallerName(this);
        callerNumber = CallSettings.getCallerNumber(this);
        answerImage = findViewById(R.id.canswer1);
        ignoreImage = findViewById(R.id.cignore1);
        custAnswerImage = findViewById(R.id.cust_answer);
        custIgnoreImage = findViewById(R.id.cust_ignore);
        // MediaPlayer.create returns an already prepared player, so start can follow directly.
        // Looping is not set, so the tone plays once per start.
        ringtonePlayer = MediaPlayer.create(this, R.raw.vct_ringtn);
        ringtonePlayer.start();
        // Keeps retrying until the audio service answers
        while (true) {
            try {
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.getRingerMode();
                break;
            } catch (Exception e) {
            }
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // A single 1000 ms vibration, not a repeating pattern.
        vibrator.vibrate(1000L);
        ImageView customGif = findViewById(R.id.screen1gif);
        try {
            setResult(RESULT_CANCELED);
            frameAnimation = createApplyAnimation();
            customGif.setImageDrawable(frameAnimation);
            frameAnimation.start();
            timer = new Timer();
        } catch (Exception e) {
        }
        // Returning false leaves the event unconsumed. The listener runs for every MotionEvent
        // delivered to the view; rejectCall acts on the first only.
        custIgnoreImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                RecPhoneAct.this.rejectCall();
                return false;
            }
        });
        // Same as the reject listener: answerCall runs for every touch event delivered, and acts
        // on the first only.
        custAnswerImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                RecPhoneAct.this.answerCall();
                return false;
            }
        });
        // When the timeout fires, the call ends through SplashAct, which opens OpningAct after its
        // own 3 s.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                RecPhoneAct.this.ringtonePlayer.stop();
                RecPhoneAct.this.startActivity(new Intent(RecPhoneAct.this, SplashAct.class));
                RecPhoneAct.this.finish();
            }
        };
        uiHandler.postDelayed(timeoutTask, 15000);
        // The preview starts here only if camera permission is already granted. Otherwise
        // permission is requested with code 21, and onRequestPermissionsResult starts it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            setupPreview();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 21);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A hand-off still pending would stop the player released below.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        // Stop comes before release; after release the player can no longer be used.
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
        }
    }

    /**
     * Ringing pauses whenever the screen leaves the foreground, and goes on in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The isPlaying check keeps pause from being called on a player that a hand-off has
        // already stopped, since pausing a stopped MediaPlayer is an invalid state.
        if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
            ringtonePlayer.pause();
        }
    }

    /**
     * A call left unanswered with Home does not time out in the background: its 15 s start again
     * on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        uiHandler.removeCallbacks(timeoutTask);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The timeout is reposted only when no choice has been made, because after answer or
        // reject the pending hand-off controls the exit. Example: the user presses Home 10 s into
        // ringing and comes back; the call now has a fresh 15 s from the return.
        if (delayHandler == null) {
            uiHandler.postDelayed(timeoutTask, 15000);
        }
    }

    /**
     * Camera permission granted under code 21: the preview is set up now.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only one permission was asked for. A denied or
        // empty result leaves no preview, and the call goes on without it.
        if (requestCode == 21 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupPreview();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, when the player is already started. After a
        // pause it resumes from the same position.
        if (ringtonePlayer != null) {
            ringtonePlayer.start();
        }
    }

    /**
     * Finds the preview rotation for the front camera. It adds the display rotation in degrees to
     * the sensor orientation modulo 360, then mirrors the result with (360 - r) % 360. Example:
     * sensor at 270 with rotation 0 gives 270, which becomes 90. With rotation 90, (270 + 90) %
     * 360 = 0, which stays 0 because the outer % 360 maps 360 to 0.
     */
    public int getCameraDisplayOrientation() {
        int degrees;
        // The camera field must already be open. This method is reached only from
        // onSurfaceTextureAvailable, after Camera.open.
        camera.getParameters();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(findFrontCameraId(), cameraInfo);
        int rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            // Not reached for the four Surface rotation constants; any other value is treated as 0
            // degrees.
            default:
                degrees = 0;
                break;
        }
        int result = (cameraInfo.orientation + degrees) % 360;
        return (360 - result) % 360;
    }
}
