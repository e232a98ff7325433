/*
 * Shows a chat list backed by the messages field. sendMessage appends the user's text and then the
 * next canned reply. The adapter built in onCreateView reads that same list, so
 * notifyDataSetChanged is enough to show both new lines.
 */
package fakechat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cylezo.fakecallvideocat2game.catcallyou.R;

import java.util.ArrayList;

/**
 * The fake chat: each sent message is shown, and the cat answers with its next reply.
 */
public class FakeChatFragment extends Fragment implements View.OnClickListener {
    EditText messageField;
    ArrayAdapter<String> adapter;
    ArrayList<String> messages = new ArrayList<>();
    String[] catReplies;
    /**
     * Grows by one per sent message; the modulo in sendMessage cycles it through the replies, so
     * with three replies the cat answers 0, 1, 2, 0.
     */
    int replyIndex = 0;

    private void sendMessage() {
        String message = messageField.getText().toString().trim();
        // Text that is empty after trimming sends nothing and leaves the field as it is.
        if (message.isEmpty()) {
            return;
        }
        messages.add("Me: " + message);
        // Needs at least one reply; an empty array would make the modulo divide by zero.
        messages.add("Cat: " + catReplies[replyIndex++ % catReplies.length]);
        adapter.notifyDataSetChanged();
        messageField.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                requireActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.iv_send:
                sendMessage();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vct_fake_chat, container, false);
        catReplies = getResources().getStringArray(R.array.cat_replies);
        messageField = view.findViewById(R.id.et_message);
        adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, messages);
        ((ListView) view.findViewById(R.id.lv_chat)).setAdapter(adapter);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.iv_send).setOnClickListener(this);
        return view;
    }
}
