/*
 * Shows a form for a new contact with a photo, name, number, age and a looping video preview, and
 * saves it through CallDatabase. Clicking the photo row or the video area starts a picker.
 * onActivityResult turns the returned content URI into a file path in imagePath or videoPath and
 * shows the chosen media. submitContact checks the fields in a fixed order and either shows one
 * Snackbar or writes the row, sends a local AppConfig.addUserKey broadcast and leaves the screen.
 * The CallDatabase opened in bindViews is closed again in onDestroyView.
 */
package cylezo.fakecallvideocat2game.catcallyou.fkcal;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import cylezo.fakecallvideocat2game.catcallyou.AppConfig;
import cylezo.fakecallvideocat2game.catcallyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AddContactFragment extends Fragment implements View.OnClickListener {

	RelativeLayout userRow;
	LinearLayout addVideoLayout;
    CircleImageView userPhoto;
	ImageView backButton;
	ImageView submitButton;
    EditText nameField;
    EditText numberField;
    EditText ageField;
    VideoView videoView;
    CallDatabase contactStore;
    /**
     * File path resolved from the picked image's content URI; it stays null until a pick resolves,
     * and submitContact reads null as no image chosen.
     */
    String imagePath;
    /**
     * Path resolved by getVideoPath, which can give null or an empty string; submitContact only
     * checks it for null.
     */
    String videoPath;
    private MediaController mediaController;

    /**
     * Request codes that onActivityResult uses to tell the image pick (1) from the video pick (2),
     * so the two must differ.
     */
    int imagePickRequest = 1;
    int videoPickRequest = 2;

	public AddContactFragment() {
	}

    private void pickImage()
    {
        // ACTION_PICK with an image type lets the user choose from image sources, and the result
        // comes back to onActivityResult under imagePickRequest.
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, imagePickRequest);
    }
    private void pickVideo() {
        // ACTION_GET_CONTENT limited to "video/mp4" is wrapped in a chooser, and the result comes
        // back under videoPickRequest.
        Intent intent = new Intent();
        intent.setType("video/mp4");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Video"), videoPickRequest);
    }

    private void bindViews(View view)
    {
        backButton = view.findViewById(R.id.iv_back);
        userRow = view.findViewById(R.id.rv_user);
        userPhoto = view.findViewById(R.id.userPic);
        nameField = view.findViewById(R.id.et_name);
        numberField = view.findViewById(R.id.et_number);
        ageField = view.findViewById(R.id.et_age);
        videoView = view.findViewById(R.id.videoview);
        addVideoLayout = view.findViewById(R.id.tv_add_video);
        submitButton= view.findViewById(R.id.tv_submit);

        // All four clickable views route to this fragment's onClick, which tells them apart by
        // their layout ids.
        backButton.setOnClickListener(this);
        userRow.setOnClickListener(this);
        addVideoLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The store is opened once, when the views are bound, and closed with them; submitContact
        // expects it to be open already.
        contactStore = new CallDatabase(requireActivity());
        contactStore.open();
    }

	private void submitContact()
    {
        // The checks run in order, and the first one that fails picks both the message and the
        // view the Snackbar anchors to. For example, with no image and an empty name, only
        // please_select_image is shown.
        int messageResource=-1;
        View viewToShow=null;

        if(imagePath == null){
            viewToShow=nameField;
            messageResource=R.string.please_select_image;
        }else if(nameField.getText().toString().isEmpty()){
            viewToShow=nameField;
            messageResource=R.string.enter_user_name;
        }else if(numberField.getText().toString().isEmpty()){
            viewToShow=numberField;
            messageResource=R.string.enter_phone_number;
        }else if(videoPath == null) {
            viewToShow = ageField;
            messageResource = R.string.please_select_video;
        }else{
            contactStore.addContact(nameField.getText().toString(),numberField.getText().toString(),ageField.getText().toString(),imagePath,videoPath,0);
            // A successful save shows no Snackbar; it broadcasts and closes the screen instead.
            notifyContactAdded();
            return;
        }
        Snackbar.make(viewToShow, messageResource, Snackbar.LENGTH_SHORT).show();

    }

    void notifyContactAdded(){
        // The intent carries no extras, so receivers registered for AppConfig.addUserKey learn
        // only that a contact was added.
        Intent intent=new Intent(AppConfig.addUserKey);
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
        stopVideoAndExit();
    }

    public String getImagePath(Uri uri){
        // Queries the DATA column for the URI through the activity's managedQuery and returns the
        // first row's value as a file path.
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = requireActivity().managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    /**
     * On API 28 and up a media document URI has an id of the form prefix:id. For example,
     * "video:42" looks up _ID 42 in the external video table. An empty string comes back when no
     * row matches. Any other URI is queried itself, and null comes back when that query returns
     * no cursor.
     */
    public String getVideoPath(Uri contentUri) {
        String videoPath = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && "com.android.providers.media.documents".equals(contentUri.getAuthority())) {
            final String docId = DocumentsContract.getDocumentId(contentUri);
            final String[] split = docId.split(":");
            final String id = split[1];

            final String column = MediaStore.Video.Media.DATA;
            final String[] projection = {column};
            final String selection = MediaStore.Video.Media._ID + "=?";
            final String[] selectionArgs = new String[]{id};

            // The id is bound through the ? placeholder in selection rather than joined into the
            // query string.
            Cursor cursor = requireActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
            int columnIndex = cursor.getColumnIndex(projection[0]);
            if (cursor.moveToFirst()) {
                videoPath = cursor.getString(columnIndex);
            }

            cursor.close();
        } else {
            final String column = MediaStore.Video.Media.DATA;
            final String[] projection = {column};

            Cursor cursor = requireActivity().getContentResolver().query(contentUri, projection, null, null, null);

            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                cursor.moveToFirst();

                videoPath = cursor.getString(columnIndex);
                cursor.close();
            } else {
                return null;
            }
        }
        return videoPath;
    }

    public void stopVideoAndExit(){
        // The screen is popped first, and the preview is then stopped if it is still playing.
        requireActivity().onBackPressed();
        if (videoView.isPlaying()) {
            videoView.pause();
            videoView.stopPlayback();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing, so imagePath and videoPath keep any earlier values.
        if(resultCode==Activity.RESULT_OK){
            if(requestCode==imagePickRequest){
                InputStream inputStream = null;
                try {
                    Uri imageUri = data.getData();
                    // The path is stored before the stream is opened, so it is kept even if
                    // opening the stream then fails.
                    imagePath=getImagePath(imageUri);

                    Log.e("tag","image_path______"+imagePath);
                    inputStream = requireActivity().getContentResolver().openInputStream(imageUri);
                    // The full-size image is decoded straight from the content URI to fill the
                    // photo view.
                    Bitmap image = BitmapFactory.decodeStream(inputStream);
                    userPhoto.setImageBitmap(image);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(requireActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else if(requestCode==videoPickRequest){
                Uri videoUri = data.getData();
                videoPath= getVideoPath(videoUri);
                Log.e("tag","video_path______"+videoPath);

                // The picker area is swapped for the video view only when a path was found, but
                // the URI is set on the view either way.
                if(videoPath!=null){
                    addVideoLayout.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                }

                // A null controller means the preview shows no playback controls.
                mediaController = null;
                try {
                    videoView.setMediaController(mediaController);
                    videoView.setVideoURI(videoUri);
                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
                videoView.requestFocus();
                // Playback starts in VideoPreparedListener once the player has prepared the URI.
                videoView.setOnPreparedListener(new VideoPreparedListener());
            }
        }
    }
    class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // Looping keeps the preview repeating until stopVideoAndExit pauses it.
            mediaPlayer.setLooping(true);
            // start playing video
            videoView.start();
        }

    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back only pops the screen; nothing picked is saved.
                requireActivity().onBackPressed();
                break;
            case R.id.rv_user:
                pickImage();
                break;
            case R.id.tv_add_video:
                pickVideo();
                break;
            case R.id.tv_submit:
                submitContact();
                break;
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.vct_act_add_new_contact, container, false);
		// bindViews wires the clicks and opens the store, so it must run before the view is
		// returned.
		bindViews(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes the store opened in bindViews; each new view opens a fresh one.
		contactStore.close();
	}
}
