/*
 * Shows a grid of thumbnails for the video files in the app's folder under the public Movies
 * directory, and opens SaveFullVideoFrgmnt for the one tapped. setupViews shows a blocking
 * progress dialog and runs loadVideos on a background thread, which fills parallel thumbnail and
 * path lists and builds the GridAdapter. Dismissing the dialog then attaches the adapter, or shows
 * the empty-state text if no adapter was built. The grid reads the reversed lists by position and
 * passes the matching path on tap.
 */
package cylezo.fakecallvideocat2game.catcallyou.fkcal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cylezo.fakecallvideocat2game.catcallyou.AppConfig;
import cylezo.fakecallvideocat2game.catcallyou.OpningAct;
import cylezo.fakecallvideocat2game.catcallyou.R;
import cylezo.fakecallvideocat2game.catcallyou.SaveFullVideoFrgmnt;

import java.io.File;
import java.util.ArrayList;

public class RecentFragment extends Fragment{
	/**
	 * Static, so the last listing is shared by every instance of this fragment.
	 */
	static File[] listFile;
	/**
	 * Number of files found in the last listing; GridAdapter reports it as its item count.
	 */
	int videoCount = 0;
	Bitmap mThumbnail;
	GridView gridView;
	TextView no_image;
	/**
	 * Static, and overwritten by getView with each position it draws.
	 */
	static int position = 0;
	RelativeLayout rel_text;
	ArrayList<Bitmap> thumbs = new ArrayList<>();
	ArrayList<Bitmap> thumbsReversed = new ArrayList<>();
	ArrayList<String> videoPathReversed = new ArrayList<>();
	ArrayList<String> videoPath = new ArrayList<>();
    Context context;
    GridAdapter adapter;
    View rootView;

    public RecentFragment(){

	}

    private void initEmptyState() {
    }
    private void setupViews(View view){
        initEmptyState();
        no_image= view.findViewById(R.id.no_image);
        rel_text = view.findViewById(R.id.rel_text);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			requireActivity().getSupportFragmentManager().popBackStack();
		}
	});
         // The dialog is not cancelable, so the screen waits for the worker thread. The worker
         // calls dismiss outside its try block, so the dialog closes even after an exception.
         final ProgressDialog pdialog= new ProgressDialog(requireActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();

        // load thumbnails off the UI thread; the dialog dismissal attaches the adapter
        new Thread(new Runnable() {
            public void run() {
                try{
                    loadVideos();
                    // adapter is assigned only if loadVideos and requireActivity both succeed;
                    // otherwise it stays null and the dismiss listener shows the empty-state text.
                    context = requireActivity();
                    gridView = view.findViewById(R.id.gridView);
                    adapter = new GridAdapter(context);
                    // The one-second sleep keeps the dialog up for at least that long after
                    // loading finishes.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pdialog.dismiss();
            }
        }).start();

        pdialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(adapter!=null){
                    gridView.setAdapter(adapter);
                }else {
                    rel_text.setVisibility(View.VISIBLE);
                }
            }
        });



	}
	

    public void loadVideos(){
        // A view made again lists afresh.
        thumbs.clear();
        videoPath.clear();
        thumbsReversed.clear();
        videoPathReversed.clear();
        // Files are looked up in Movies/AppConfig.appTitle on public external storage; if that
        // path is not a directory, all four lists stay empty.
        String path = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_MOVIES)+ "/" + AppConfig.appTitle;
		File file = new File(path);
		if (file.isDirectory()) {
			listFile = file.listFiles();
			videoCount = listFile.length;
			
				for (int i = 0; i < listFile.length; i++){

					// One full-screen-kind thumbnail is made per file. A file that yields no
					// thumbnail still adds its null entry, so thumbnail and path indexes stay
					// aligned.
					mThumbnail = ThumbnailUtils
						.createVideoThumbnail(listFile[i].getAbsolutePath(),
							MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
					thumbs.add(mThumbnail);
					videoPath.add(listFile[i].getAbsolutePath());
				}
			// newest first
			for (int i = thumbs.size()-1; i >= 0; i--) {
				// Thumbnails and paths are reversed together, so index i of thumbsReversed always
				// matches index i of videoPathReversed.
				thumbsReversed.add(thumbs.get(i));
				videoPathReversed.add(videoPath.get(i));
			}
		}
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView= inflater.inflate(R.layout.vct_act_recent, container, false);
        setupViews(rootView);
        return rootView;
	}





	/**
	 * Cell i shows thumbsReversed[i] and, when tapped, opens videoPathReversed[i].
	 */
	class GridAdapter extends BaseAdapter {
		LayoutInflater inflater;
        Context context;

		public GridAdapter(Context context) {
			this.context =context;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Matches the size of thumbsReversed, because exactly one thumbnail is added per listed
			// file.
			return videoCount;
		}

		@Override
		public Object getItem(int arg0) {
			// Items are identified only by their position.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup arg2) {
			RecentFragment.position = position;
			GridViewHolder holder;

			View vi = convertView;
			// Cells are reused: a view is inflated and tagged with a new holder only when no
			// convertView is offered.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.vct_grid_item, null);
				holder = new GridViewHolder();
				holder.thumbnail = vi.findViewById(R.id.image);
				vi.setTag(holder);
			} else {
				holder = (GridViewHolder) convertView.getTag();
			}
			holder.thumbnail.setId(position);
            // Whenever a cell is drawn with files present, the empty-state text is hidden.
            if (videoCount==0)rel_text.setVisibility(View.VISIBLE);
			else rel_text.setVisibility(View.INVISIBLE);
			holder.thumbnail.setImageBitmap(thumbsReversed.get(position));
			holder.thumbnail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Bundle bundle=new Bundle();
					// The path for the captured position is read at tap time and passed under
					// "vdo_path".
					bundle.putString("vdo_path",videoPathReversed.get(position));
					((OpningAct)requireActivity()).showFragmentWithArgs(new SaveFullVideoFrgmnt(), AppConfig.saveFullVideoActTag,bundle);
				
				}
			});

			
			return vi;
		}
	}

	class GridViewHolder {
		ImageView thumbnail = null;
	}
}
