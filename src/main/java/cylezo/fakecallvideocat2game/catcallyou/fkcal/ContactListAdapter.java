/*
 * Binds a list of CallItem contacts to RecyclerView rows that show photo, name, number and age.
 * Each row's delete button gets a DeleteClickListener that shares this adapter's items and
 * CallDatabase with the confirm dialog. Each row's call area saves the chosen position and contact
 * in CallSettings and opens TimerFragment through OpningAct. The context must therefore be an
 * OpningAct for the call click to work.
 */
package cylezo.fakecallvideocat2game.catcallyou.fkcal;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cylezo.fakecallvideocat2game.catcallyou.AppConfig;
import cylezo.fakecallvideocat2game.catcallyou.OpningAct;
import cylezo.fakecallvideocat2game.catcallyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> {

	Context context;
	List<CallItem> items;
	CallDatabase helper;
	
	public ContactListAdapter(Context context, List<CallItem> items) {
		this.context = context;
		this.items = items;
		this.helper = new CallDatabase(context);
	}

	@Override
	public void onBindViewHolder(ContactViewHolder viewHolder, final int position) {
		final CallItem contactItem = items.get(position);
		// Image type 1 means getImage holds a drawable resource id as text, which is parsed to an
		// int; any other type is read as a file path.
		if(contactItem.getImageType()==1) {
			viewHolder.userPhoto.setImageResource(Integer.parseInt(contactItem.getImage()));
		}else{
			viewHolder.userPhoto.setImageURI(Uri.fromFile(new File(contactItem.getImage())));
		}
		viewHolder.nameText.setText(contactItem.getName());
		viewHolder.numberText.setText(contactItem.getNumber());
		viewHolder.ageText.setText(contactItem.getAge());
		// the first three entries cannot be deleted
		viewHolder.deleteButton.setVisibility(position != 0 && position != 1 && position != 2 ?
                View.VISIBLE : View.GONE);
		viewHolder.deleteButton.setId(position);
		// The listener captures the position at bind time, and ConfirmDeleteListener removes the
		// item from the list at that index.
		viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, contactItem, position));
		viewHolder.callLayout.setId(position);
		viewHolder.callLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// The position and contact are saved before TimerFragment opens, because TimerFragment
			// reads the position back from CallSettings in setupViews.
			CallSettings.setSelectedPosition(context, position);
			CallSettings.setCaller(context, contactItem);
		
				Bundle bundle=new Bundle();
				// The same position is also passed as a long under "position" in the fragment
				// arguments.
				bundle.putLong("position", position);
			((OpningAct)context).showFragmentWithArgs(new TimerFragment(),AppConfig.setTimeFragmentTag,bundle);
				
			}
		});
	}

	@Override
	public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View itemView = LayoutInflater.from(context)
				.inflate(R.layout.vct_item_list, viewGroup, false);

		return new ContactViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}


	public class ContactViewHolder extends RecyclerView.ViewHolder {
		CircleImageView userPhoto;
		ImageView deleteButton;
		TextView nameText;
		TextView numberText;
		TextView ageText;
		LinearLayout callLayout;

		public ContactViewHolder(View v) {
			super(v);
			callLayout = v.findViewById(R.id.ll_video_call);
			userPhoto = v.findViewById(R.id.userPic);
			nameText = v.findViewById(R.id.tv_name);
			numberText = v.findViewById(R.id.tv_number);
			ageText = v.findViewById(R.id.tv_age);
			deleteButton = v.findViewById(R.id.iv_delete);
		}
	}
}
