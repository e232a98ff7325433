/*
 * Shows the entries of the wallpapers array in a grid. The adapter and the click listener both
 * index that array by position, so the cell tapped and the wallpaper set match. Setting goes
 * through WallpaperManager, and a toast reports the outcome.
 */
package wallpaper;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cylezo.fakecallvideocat2game.catcallyou.R;

import java.io.IOException;

/**
 * The cats' pictures; tapping one sets it as the device's wallpaper.
 */
public class WallpaperFragment extends Fragment {
    /**
     * Count, items and clicks all read this array, so adding a drawable here adds a selectable
     * cell.
     */
    static final int[] wallpapers = {R.drawable.vct_s1, R.drawable.vct_s2, R.drawable.vct_s3};

    private void setWallpaper(int resId) {
        try {
            // setResource reads the drawable and sets it as the wallpaper; only an IOException
            // turns into the failure toast.
            WallpaperManager.getInstance(requireActivity()).setResource(resId);
            Toast.makeText(requireActivity(), "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(requireActivity(), "Wallpaper not set", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vct_wallpaper, container, false);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this fragment's entry from the activity's back stack.
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        });
        GridView gridView = view.findViewById(R.id.gridView);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return wallpapers.length;
            }

            @Override
            public Object getItem(int position) {
                return wallpapers[position];
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, since the array never changes.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid offers one and inflates only otherwise; the
                // image is set every time because a reused cell still shows its earlier picture.
                View cell = convertView != null ? convertView : inflater.inflate(R.layout.vct_grid_item, parent, false);
                ((ImageView) cell.findViewById(R.id.image)).setImageResource(wallpapers[position]);
                return cell;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View cell, int position, long id) {
                setWallpaper(wallpapers[position]);
            }
        });
        return view;
    }
}
